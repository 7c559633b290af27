/*
 * Checks the video screen for one story URL on the running server: playback and a view count when
 * it opens, closing, and downloading. A download first goes through a purchase of
 * "indownloadstory". Only after onProductPurchaseSuccess does the file appear under
 * Downloads/Story View, and the outcome is reported in a CustomAlertDialog that alertWhenShown
 * waits for and reads.
 */
package com.jalrilix.storyview.Activities;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.jalrilix.storyview.Dialog.CustomAlertDialog;
import com.jalrilix.storyview.FakeStore;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.StoryServer;
import com.jalrilix.storyview.Utils.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    String url;

    @Before
    public void setUp() throws Exception {
        // The URL of one video the server serves; downloadIsBoughtThenSaved also reads it directly
        // to compare bytes.
        url = StoryServer.start() + "/media/3002_2001.mp4";
    }

    @After
    public void reenableClicks() {
        shadowOf(getMainLooper()).idle(); // ButterKnife's click debounce re-enables through the looper
    }

    /**
     * The videoUrl extra is the only input the activity gets here.
     */
    VideoActivity open() {
        return Robolectric.buildActivity(VideoActivity.class,
                new Intent().putExtra("videoUrl", url)).setup().get();
    }

    /**
     * The alert appears after background work, so this polls until the latest dialog is a
     * CustomAlertDialog and then returns its message text.
     */
    static String alertWhenShown() throws Exception {
        StoryServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAlertMsg)).getText().toString();
    }

    @Test
    public void playsCountsViewAndCloses() {
        VideoActivity a = open();
        assertEquals(url, shadowOf(a.videoView).getVideoURIString());
        // Opening the video adds one to the counter stored under "skdflknsdlfknksldf".
        assertEquals(1, UserPrefs.getIntegerPrefs("skdflknsdlfknksldf"));
        a.closebtn.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void downloadIsBoughtThenSaved() throws Exception {
        FakeStore store = FakeStore.install();
        VideoActivity a = open();
        // The download button needs billing to be ready, so the test waits for it.
        StoryServer.waitFor(() -> a.billingProcessor.isInitialized());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Story View/3002_2001.mp4");
        // The click only asks the store to buy; the store cancels that request, so no file is
        // saved yet.
        a.downloadbtn.performClick();
        assertEquals("indownloadstory", store.buyRequests.get(0));
        assertFalse(file.exists());

        // Reporting the purchase stores the product flag and starts the download; the alert then
        // names the saved file's full path.
        a.onProductPurchaseSuccess("indownloadstory", new TransactionDetails(new PurchaseInfo(
                "{\"productId\":\"indownloadstory\",\"orderId\":\"o1\",\"purchaseToken\":\"t\"}", "sig")));
        assertTrue(UserPrefs.getBooleanPrefs("indownloadstory"));
        assertEquals(a.getString(R.string.download_saved, file.getAbsolutePath()), alertWhenShown());
        // The saved file must match the server's bytes exactly.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void failedDownloadIsTold() throws Exception {
        VideoActivity a = open();
        // A name the server does not have makes downloadMedia fail, which shows the
        // download_failed alert.
        a.downloadMedia(url.replace("3002_2001", "missing"));
        assertEquals(a.getString(R.string.download_failed), alertWhenShown());
    }
}
