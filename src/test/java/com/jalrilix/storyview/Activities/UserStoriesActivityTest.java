/*
 * Checks the story list screen for one searched user. open() stores that user as the current one,
 * builds the activity and waits until billing is ready and the stories reply has been handled. The
 * tests then tap rows, and the effect of a tap depends on whether "inviewotherstory" is owned in
 * the FakeStore installed before each test. Without that product a tap only asks to buy it; with
 * it an image row opens an ImageDialog and a video row starts VideoActivity.
 */
package com.jalrilix.storyview.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.Gson;
import com.jalrilix.storyview.Dialog.ImageDialog;
import com.jalrilix.storyview.FakeStore;
import com.jalrilix.storyview.POJO.SearchedUserModel;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.StoryServer;
import com.jalrilix.storyview.Utils.AppSettings;
import com.jalrilix.storyview.Utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserStoriesActivityTest {
    String server;
    FakeStore store;

    /**
     * Logs in first so later story calls run in a session, then installs the store before any
     * activity binds to billing.
     */
    @Before
    public void login() throws Exception {
        StoryServer.login();
        server = StoryServer.start();
        store = FakeStore.install();
    }

    /**
     * Builds the SearchedUserModel from JSON, with the picture URL on the running server. The
     * tests below get two stories for alice (2001) and a private account with none for carol
     * (2003).
     */
    UserStoriesActivity open(String name, int pk, boolean isPrivate) throws Exception {
        AppSettings.getInstance().setCurrentUser(new Gson().fromJson("{\"pk\":" + pk + ",\"username\":\"" + name
                + "\",\"profile_pic_url\":\"" + server + "/media/pic_" + name + ".png\",\"is_private\":" + isPrivate + "}",
                SearchedUserModel.class));
        UserStoriesActivity a = Robolectric.buildActivity(UserStoriesActivity.class).setup().get();
        // Billing setup and the stories reply finish separately, so the wait needs both: billing
        // initialized, and either the adapter set or the no-stories text shown.
        StoryServer.waitFor(() -> a.billingProcessor.isInitialized()
                && (a.userStoryAdapter != null || a.tvNoStories.getVisibility() == View.VISIBLE));
        return a;
    }

    @Test
    public void listsStoriesAndTapNeedsViewPurchase() throws Exception {
        UserStoriesActivity a = open("alice", 2001, false);
        assertEquals(2, a.lvUserStories.getAdapter().getCount());
        assertEquals("alice", a.tvUsername.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable; a public account has none,
        // while a private one shows a lock.
        assertNull(a.tvUsername.getCompoundDrawables()[2]);

        // Without the view purchase, a tap only sends a buy request for "inviewotherstory" to the
        // store and opens no dialog.
        a.lvUserStories.performItemClick(null, 0, 0);
        assertEquals(Collections.singletonList("inviewotherstory"), store.buyRequests);
        assertNull(ShadowDialog.getLatestDialog());

        // Calls the purchase callback directly with a signed purchase, then checks the stored
        // ownership flag and the Analytics log line.
        a.onProductPurchaseSuccess("inviewotherstory", new TransactionDetails(new PurchaseInfo(
                "{\"productId\":\"inviewotherstory\",\"orderId\":\"o1\",\"purchaseToken\":\"t\"}", "sig")));
        assertTrue(UserPrefs.getBooleanPrefs("inviewotherstory"));
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.startsWith("purchase productId=inviewotherstory")));
    }

    @Test
    public void privateUserShowsLockAndNoStoriesAndBackFinishes() throws Exception {
        // A private account shows the lock, hides the list and shows the no-stories text.
        UserStoriesActivity a = open("carol", 2003, true);
        assertNotNull(a.tvUsername.getCompoundDrawables()[2]);
        assertEquals(View.VISIBLE, a.tvNoStories.getVisibility());
        assertEquals(View.GONE, a.lvUserStories.getVisibility());

        a.btnBack.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withViewPurchaseImageOpensDialogAndVideoOpensPlayer() throws Exception {
        // Added before open() so getPurchases reports it when billing starts; the extra wait gives
        // the library time to load that list.
        store.owned.add("inviewotherstory");
        UserStoriesActivity a = open("alice", 2001, false);
        StoryServer.waitFor(() -> a.isProductPurchased("inviewotherstory"));

        a.lvUserStories.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ImageDialog && dialog.isShowing());
        // The dialog's download button starts a purchase of "indownloadstory", which the store
        // records.
        dialog.findViewById(R.id.downloadbtn).performClick();
        assertEquals(Arrays.asList("indownloadstory"), store.buyRequests);

        // Row 1 is a video, so the tap starts VideoActivity with that story's media URL as the
        // videoUrl extra.
        a.lvUserStories.performItemClick(null, 1, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server + "/media/3002_2001.mp4", next.getStringExtra("videoUrl"));
    }
}
