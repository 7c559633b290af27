/*
 * Robolectric tests of DownloadActivity: section toggles and back, the app list's store links,
 * buying and restoring in-app products through FakeStore, the rewards that change preference
 * values, logout, and hiding the banner once remove-ads is bought. Helpers open the activity
 * through a full setup, click a view and then run pending main-looper work, and read the URI of
 * the next ACTION_VIEW intent.
 */
package com.jalrilix.storyview.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.jalrilix.storyview.FakeStore;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.StoryServer;
import com.jalrilix.storyview.Utils.Constants;
import com.jalrilix.storyview.Utils.UserPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    static DownloadActivity open() {
        // setup() drives the activity through create, start and resume, so views and listeners
        // exist.
        return Robolectric.buildActivity(DownloadActivity.class).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Running idle lets work posted by the click finish before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String nextUri(Activity a) {
        // getNextStartedActivity removes the intent from the queue, so a later call sees the one
        // after it; with none started it returns null and the next line throws.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        return next.getDataString();
    }

    @Test
    public void sectionsToggleAndBackFinishes() {
        DownloadActivity a = open();
        // Each pair is a clicked view and the section it shows; the first click must show it and
        // the second hide it again.
        for (int[] pair : new int[][]{{R.id.tvBuy, R.id.layoutBuyDetails}, {R.id.tvReward, R.id.layoutReward}, {R.id.btnApps, R.id.lvApps}}) {
            click(a, pair[0]);
            assertEquals(View.VISIBLE, a.findViewById(pair[1]).getVisibility());
            click(a, pair[0]);
            assertEquals(View.GONE, a.findViewById(pair[1]).getVisibility());
        }
        click(a, R.id.btnBack);
        assertTrue(a.isFinishing());
    }

    @Test
    public void appRowOpensItsStorePage() {
        DownloadActivity a = open();
        assertEquals(3, a.lvApps.getAdapter().getCount());
        // Position 1 is the second of the three rows, whose package appears in the expected store
        // URI.
        a.lvApps.performItemClick(null, 1, 0);
        assertEquals("market://details?id=com.example.placeholder.two", nextUri(a));
    }

    @Test
    public void unpaidProductsAreRequested() throws Exception {
        FakeStore store = FakeStore.install();
        DownloadActivity a = open();
        // Buying is only tried after the billing processor reports it is initialized.
        StoryServer.waitFor(() -> a.billingProcessor.isInitialized());
        click(a, R.id.download_buy);
        click(a, R.id.remove_ads);
        // One request per click, in click order.
        assertEquals(Arrays.asList("indownloadstory", Constants.KEYREMOVEADDS), store.buyRequests);
    }

    @Test
    public void ownedProductShowsAlertAndRestoreSetsFlag() throws Exception {
        FakeStore store = FakeStore.install();
        store.owned.add("indownloadstory");
        DownloadActivity a = open();
        // Waits until ownership of the product is known before the buy click.
        StoryServer.waitFor(() -> a.isProductPurchased("indownloadstory"));
        click(a, R.id.download_buy);
        assertEquals(a.getString(R.string.already_purchased),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAlertMsg)).getText().toString());
        // An owned product sends no buy request and does not set its flag by itself; only restore
        // below sets it.
        assertTrue(store.buyRequests.isEmpty());
        assertFalse(UserPrefs.getBooleanPrefs("indownloadstory"));
        click(a, R.id.restore);
        assertTrue(UserPrefs.getBooleanPrefs("indownloadstory"));
    }

    @Test
    public void rewardsSetRateFlagOrResetViewCounter() {
        DownloadActivity a = open();
        click(a, R.id.rateUs);
        // rateUs stores this boolean and opens the app's own store page.
        assertTrue(UserPrefs.getBooleanPrefs("lksdf;ksd;gnlsngd"));
        assertEquals("market://details?id=com.jalrilix.storyview", nextUri(a));

        // A non-zero value makes the reset to 0 by btnVideo observable.
        UserPrefs.setIntegerPrefs("skdflknsdlfknksldf", 5);
        click(a, R.id.btnVideo);
        assertEquals(0, UserPrefs.getIntegerPrefs("skdflknsdlfknksldf"));
    }

    @Test
    public void logoutClearsPrefsAndRestartsSplash() {
        UserPrefs.setBooleanPrefs("12651745817364971239724129494", true);
        // Port 1 refuses connections, so only the requested URI is checked; startsWith allows a
        // suffix after the URL in the loader's key.
        UserPrefs.setStringPrefs("proPic", "http://127.0.0.1:1/pic.png");
        DownloadActivity a = open();
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(a.profilePic).startsWith("http://127.0.0.1:1/pic.png"));

        click(a, R.id.btnLogout);
        assertFalse(UserPrefs.getBooleanPrefs("12651745817364971239724129494"));
        assertEquals("", UserPrefs.getStringPrefs("proPic"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly new task plus clear task, so no earlier screen stays on the
        // back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(a.isFinishing());
    }

    @Test
    public void bannerShownUntilRemoveAdsOwned() {
        DownloadActivity a = open();
        assertEquals(View.VISIBLE, a.adView.getVisibility());
        // Calls the purchase callback directly with hand-built details rather than going through a
        // store.
        a.onProductPurchaseSuccess(Constants.KEYREMOVEADDS, new TransactionDetails(new PurchaseInfo(
                "{\"productId\":\"" + Constants.KEYREMOVEADDS + "\",\"orderId\":\"o1\",\"purchaseToken\":\"t\"}", "sig")));
        assertEquals(View.GONE, a.adView.getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.startsWith("purchase productId=" + Constants.KEYREMOVEADDS)));
        // A freshly opened activity also hides the banner, so the ownership outlives the first
        // instance.
        assertEquals(View.GONE, open().adView.getVisibility());
    }
}
