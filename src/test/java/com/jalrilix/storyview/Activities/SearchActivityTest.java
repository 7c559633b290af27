/*
 * Tests SearchActivity against StoryServer: searching lists users, logs the keyword, saves it once
 * in history, and a tap opens the user's stories; an unknown keyword shows history, which can be
 * replayed or cleared after confirmation. With remove-ads set, the results use the plain adapter,
 * so tapped positions map straight to users. search() resets the current user, enters a keyword,
 * sends the IME search action and waits for either result view.
 */
package com.jalrilix.storyview.Activities;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;

import com.jalrilix.storyview.Adapter.SearchUserListAdapter;
import com.jalrilix.storyview.Adapter.ZDBAdapter;
import com.jalrilix.storyview.POJO.SearchedUserModel;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.StoryServer;
import com.jalrilix.storyview.Utils.AppSettings;
import com.jalrilix.storyview.Utils.Constants;
import com.jalrilix.storyview.Utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Before
    public void login() throws Exception {
        StoryServer.login();
    }

    static int historyCount() {
        // Opens the database, counts history rows and closes the cursor and database, so each call
        // reads a fresh count.
        ZDBAdapter db = new ZDBAdapter(RuntimeEnvironment.getApplication()).open();
        android.database.Cursor c = db.getHistory();
        int n = c.getCount();
        c.close();
        db.close();
        return n;
    }

    static SearchActivity search(String keyword) throws Exception {
        // Cleared so the later getCurrentUser check reflects only taps made in this test.
        AppSettings.getInstance().setCurrentUser(null);
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        a.etSearch.setText(keyword);
        a.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search ends with either the results list or the no-users text visible.
        StoryServer.waitFor(() -> a.lvSearchResults.getVisibility() == View.VISIBLE
                || a.tvNoUsers.getVisibility() == View.VISIBLE);
        return a;
    }

    static String user(ListAdapter adapter, int i) {
        return ((SearchedUserModel) adapter.getItem(i)).getUsername();
    }

    @Test
    public void searchListsUsersSavesKeywordAndOpensTappedUser() throws Exception {
        SearchActivity a = search("ali");
        ListAdapter results = a.lvSearchResults.getAdapter();
        // The keyword ali matches alice and alina, in that order.
        assertEquals(2, results.getCount());
        assertEquals("alice", user(results, 0));
        assertEquals("alina", user(results, 1));
        // History is hidden while results are shown.
        assertEquals(View.GONE, a.lvHistory.getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("search keyword=ali")));
        assertEquals(1, historyCount());

        a.lvSearchResults.performItemClick(null, 0, 0);
        // The tapped user is stored in AppSettings before UserStoriesActivity starts.
        assertEquals("alice", AppSettings.getInstance().getCurrentUser().getUsername());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserStoriesActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unknownKeywordShowsNoUsersAndRepeatFromHistoryIsSavedOnce() throws Exception {
        SearchActivity a = search("zzz");
        assertEquals(View.GONE, a.lvSearchResults.getVisibility());
        assertEquals(View.VISIBLE, a.lvHistory.getVisibility());
        // With no users found, history shows the one saved keyword.
        assertEquals(1, a.lvHistory.getAdapter().getCount());

        a.lvHistory.performItemClick(null, 0, 0);
        // Tapping a history row reruns the search; the test waits until its progress dialog has
        // closed.
        StoryServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("zzz", a.etSearch.getText().toString());
        // Two searches log two lines but leave one history row, so a repeated keyword is not saved
        // twice.
        assertEquals(2, ShadowLog.getLogsForTag("Analytics").stream().filter(l -> l.msg.equals("search keyword=zzz")).count());
        assertEquals(1, historyCount());
    }

    @Test
    public void clearHistoryAfterConfirmation() {
        ZDBAdapter db = new ZDBAdapter(RuntimeEnvironment.getApplication()).open();
        // A saved keyword makes the clear button visible when the activity opens.
        db.insertHistoryData("ali");
        db.close();
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.btnClearHistory.getVisibility());

        a.btnClearHistory.performClick();
        // Idling shows the confirmation dialog before its confirm button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, historyCount());
        assertEquals(View.GONE, a.btnClearHistory.getVisibility());
    }

    @Test
    public void withRemoveAdsPlainAdapterAndTapPositionUsedAsIs() throws Exception {
        // With remove-ads set, no ad rows are mixed into the results list.
        UserPrefs.setBooleanPrefs(Constants.KEYREMOVEADDS, true);
        SearchActivity a = search("ali");
        assertTrue(a.lvSearchResults.getAdapter() instanceof SearchUserListAdapter);
        // Position 1 is alina directly, since no ad rows shift the positions.
        a.lvSearchResults.performItemClick(null, 1, 0);
        assertEquals("alina", AppSettings.getInstance().getCurrentUser().getUsername());
    }
}
