/*
 * Tests PolicyActivity: the loaded policy text, accept and cancel with their result codes and the
 * stored flag, and two load failures, a refused connection and a page without a policy, both
 * ending canceled.
 */
package com.jalrilix.storyview.Activities;

import android.app.Activity;
import android.view.View;

import com.jalrilix.storyview.StoryServer;
import com.sun.net.httpserver.HttpServer;
import com.jalrilix.storyview.Utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

import static com.jalrilix.storyview.Activities.SplashActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {
    @Before
    public void setUp() throws Exception {
        StoryServer.start();
    }

    static PolicyActivity loaded() throws Exception {
        PolicyActivity a = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        // The progress view going GONE marks the end of loading.
        StoryServer.waitFor(() -> a.progress.getVisibility() == View.GONE);
        return a;
    }

    @Test
    public void showsPolicyAndAcceptReturnsOk() throws Exception {
        PolicyActivity a = loaded();
        // The exact text, including the two leading line breaks.
        assertEquals("\n\nPrivacy Policy\nThis app shows stories of accounts you can already see. It keeps no copy of them on any server."
                + "\nSearches you make are stored only on your device and can be cleared at any time."
                + "\n\nDownloads\nSaved pictures and videos go to your device storage. Respect the rights of their owners.",
                a.tvPolicy.getText().toString());
        click(a.btnAccept);
        // Only accept sets this flag; the other tests check it stays false.
        assertTrue(UserPrefs.getBooleanPrefs("lasnljalkfanbkfha"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void cancelReturnsCanceled() throws Exception {
        PolicyActivity a = loaded();
        click(a.btnCancel);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertFalse(UserPrefs.getBooleanPrefs("lasnljalkfanbkfha"));
    }

    @Test
    public void fetchFailureOrPageWithoutPolicyReturnsCanceled() throws Exception {
        // A local server on a free port (port 0) returning a page with no policy in it.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("<html><body>Moved</body></html>".getBytes());
            exchange.close();
        });
        page.start();
        // Both cases must finish the activity with RESULT_CANCELED.
        for (String server : new String[]{"http://127.0.0.1:1", "http://127.0.0.1:" + page.getAddress().getPort()}) {
            System.setProperty("storyview.server", server);
            PolicyActivity a = Robolectric.buildActivity(PolicyActivity.class).setup().get();
            StoryServer.waitFor(a::isFinishing);
            // The server string is the assertion message, naming which case failed.
            assertEquals(server, Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        }
        page.stop(0);
        assertFalse(UserPrefs.getBooleanPrefs("lasnljalkfanbkfha"));
    }
}
