/*
 * Robolectric tests of MainActivity against StoryServer: the flattened story tray, opening items
 * as an image dialog or a video, the gate that asks for a rating, exit confirmation, the error
 * state, interstitial timing tied to visibility, remove-ads and restore. home() builds the
 * activity and waits for its adapter, and confirm() presses a dialog's confirm button with looper
 * idles around it.
 */
package com.jalrilix.storyview.Activities;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.clockbyte.admobadapter.AdmobAdapterWrapper;
import com.jalrilix.storyview.Adapter.UserListAdapter;
import com.jalrilix.storyview.Dialog.ImageDialog;
import com.jalrilix.storyview.FakeStore;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.StoryServer;
import com.jalrilix.storyview.Utils.Constants;
import com.jalrilix.storyview.Utils.UserPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The same preference keys DownloadActivityTest sets through its rateUs and btnVideo buttons.
     */
    static final String RATED = "lksdf;ksd;gnlsngd", VIEWS = "skdflknsdlfknksldf";
    String origin;
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The returned origin builds the expected media URLs below.
        origin = StoryServer.start();
        StoryServer.login();
    }

    MainActivity home() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        // The adapter is set only once stories have loaded, so tests can read it right away.
        StoryServer.waitFor(() -> a.adapter != null);
        return a;
    }

    static void confirm(android.app.Dialog d) {
        shadowOf(getMainLooper()).idle(); // attaches the dialog, so ButterKnife's click debounce can re-enable
        d.findViewById(R.id.btnConfirm).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static String alertText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAlertMsg)).getText().toString();
    }

    @Test
    public void trayIsFlattenedAndItemsOpen() throws Exception {
        FakeStore store = FakeStore.install();
        MainActivity a = home();
        // Three items, in order, from two users: the third item belongs to user 2002, named bob
        // below.
        String[] urls = {"3001_2001", "3002_2001", "3003_2002"};
        assertEquals(3, a.adapter.getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(origin + "/media/" + urls[i] + ".png",
                    a.adapter.getItem(i).getImage_versions2().getCandidates().get(0).getUrl());
        }
        assertEquals("bob", a.adapter.getItem(2).getUser().getUsername());
        // Clears the image memory cache before the dialog opens.
        ImageLoader.getInstance().clearMemoryCache();
        a.story_list.performItemClick(null, 0, 0);
        ImageDialog dialog = (ImageDialog) ShadowDialog.getLatestDialog();
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(
                (android.widget.ImageView) dialog.findViewById(R.id.imageview)).startsWith(origin + "/media/3001_2001.png_"));
        StoryServer.waitFor(() -> a.billingProcessor.isInitialized());
        dialog.findViewById(R.id.downloadbtn).performClick();
        // The download button of the image dialog asks the store for this product first.
        assertEquals("indownloadstory", store.buyRequests.get(0));
        // The second item is a video: it opens VideoActivity with the mp4 URL in the videoUrl
        // extra.
        a.story_list.performItemClick(null, 1, 0);
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(origin + "/media/3002_2001.mp4", video.getStringExtra("videoUrl"));
    }

    @Test
    public void rateGateAndExit() throws Exception {
        MainActivity a = home();
        // Setting VIEWS to 5 makes the next video tap show the rating prompt instead of playing.
        UserPrefs.setIntegerPrefs(VIEWS, 5);
        a.story_list.performItemClick(null, 1, 0);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.rate_us), alertText());
        confirm(ShadowDialog.getLatestDialog());
        // Confirming sets RATED and opens the store page, after which the same tap plays the video
        // even with VIEWS still at 5.
        assertTrue(UserPrefs.getBooleanPrefs(RATED));
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.jalrilix.storyview", store.getDataString());
        a.story_list.performItemClick(null, 1, 0);
        assertEquals(VideoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.onBackPressed();
        // Back shows an exit confirmation first and finishes only after it is confirmed.
        assertEquals(a.getString(R.string.exit_msg), alertText());
        assertFalse(a.isFinishing());
        confirm(ShadowDialog.getLatestDialog());
        assertTrue(a.isFinishing());
    }

    @Test
    public void errorShowsNoStories() throws Exception {
        // Port 1 refuses the connection, forcing the error path.
        System.setProperty("storyview.server", "http://127.0.0.1:1");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        String none = a.getString(R.string.no_unseen_stories_found);
        StoryServer.waitFor(() -> a.tvNoStories.getText().toString().equals(none));
        // On error the list is hidden and the no-stories text shown.
        assertEquals(android.view.View.GONE, a.story_list.getVisibility());
    }

    /** After a shown interstitial closes, the next request is due about 15 s later. */
    static boolean nextRequestIn15s() {
        // True when the next task on the main looper is due more than 14000 ms from now.
        return shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis() > 14000;
    }

    @Test
    public void interstitialShowsOnlyWhileVisible() throws Exception {
        MainActivity a = home();
        // With ads allowed the list is wrapped in AdmobAdapterWrapper.
        assertTrue(a.story_list.getAdapter() instanceof AdmobAdapterWrapper);
        ShadowLooper.idleMainLooper(9, java.util.concurrent.TimeUnit.SECONDS);
        // At 9 s no 15 s request is scheduled yet; one more second brings it, and after pause 15 s
        // more pass without a new one.
        assertFalse(nextRequestIn15s());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(nextRequestIn15s());
        controller.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(nextRequestIn15s());
    }

    @Test
    public void removeAdsPurchaseStopsAds() throws Exception {
        MainActivity a = home();
        // Calls the purchase callback directly with hand-built details.
        a.onProductPurchaseSuccess(Constants.KEYREMOVEADDS, new TransactionDetails(new PurchaseInfo(
                "{\"productId\":\"inremoveads\",\"orderId\":\"o1\",\"purchaseToken\":\"t\"}", "sig")));
        assertTrue(UserPrefs.getBooleanPrefs(Constants.KEYREMOVEADDS));
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("productId=inremoveads"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten more seconds pass without a 15 s request being scheduled, so the interstitial cycle
        // has stopped.
        assertFalse(nextRequestIn15s());

        MainActivity b = home();
        // A new activity with remove-ads owned uses the plain UserListAdapter and creates no
        // interstitial.
        assertTrue(b.story_list.getAdapter() instanceof UserListAdapter);
        assertNull(b.mInterstitialAd);
    }

    @Test
    public void restoreSetsOwnedFlag() throws Exception {
        FakeStore store = FakeStore.install();
        store.owned.add("indownloadstory");
        // Built directly rather than through home(), so the test waits on store ownership instead
        // of the adapter.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        StoryServer.waitFor(() -> a.isProductPurchased("indownloadstory"));
        // Ownership in the store alone does not set the flag; only inApp("Restore") does.
        assertFalse(UserPrefs.getBooleanPrefs("indownloadstory"));
        a.inApp("Restore");
        assertTrue(UserPrefs.getBooleanPrefs("indownloadstory"));
    }
}
