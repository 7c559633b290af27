/*
 * Drives the splash screen under Robolectric against the local story server and checks each way it
 * can end: the no-connection alert, the first-run policy screen, an automatic login that opens the
 * main screen, a refused or failed login that reveals the login button, and the login button's own
 * path. Each test builds the activity with splash() and then reads the latest dialog, the next
 * started activity or a view's visibility. Tests that wait on a server reply poll with
 * StoryServer.waitFor, which keeps running the main looper until the condition holds.
 */
package com.jalrilix.storyview.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalrilix.storyview.R;
import com.jalrilix.storyview.StoryServer;
import com.jalrilix.storyview.Utils.AppSettings;
import com.jalrilix.storyview.Utils.Constants;
import com.jalrilix.storyview.Utils.UserPrefs;

import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Runs before each test. start() launches the server only on its first call but always resets
     * the storyview.server property, which undoes the unreachable address set by the remote-error
     * test. Clearing the cookies makes every test begin with an empty cookie list.
     */
    @Before
    public void setUp() throws Exception {
        StoryServer.start();
        AppSettings.clearCookies();
    }

    /**
     * Clicks, then drains the main looper, so that a second click in the same test, such as on an
     * alert opened by the first one, is not dropped.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncing reset
    }

    /**
     * setup() creates, starts and resumes the activity, so any alert or activity launched during
     * startup can be read as soon as this returns.
     */
    static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Puts one session cookie into the shared cookie list so a test can check that a code path
     * empties it; setUp removes it again before the next test.
     */
    static void keepCookie() {
        AppSettings.getInstance().setCookies(new ArrayList<>(Collections.singletonList(new BasicClientCookie("sessionid", "old"))));
    }

    @Test
    public void noConnectionShowsAlertWhoseOkFinishes() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash shows the connection alert instead of moving on.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity a = splash();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.err_internet_connection), ((TextView) alert.findViewById(R.id.tvAlertMsg)).getText().toString());
        // No policy screen is requested while offline.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        click(alert.findViewById(R.id.btnConfirm));
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstRunOpensPolicyForResult() {
        // On a fresh install none of the checked prefs are set, so startup asks for PolicyActivity
        // for a result with request code 1.
        SplashActivity a = splash();
        ShadowActivity.IntentForResult policy = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PolicyActivity.class.getName(), policy.intent.getComponent().getClassName());
        assertEquals(1, policy.requestCode);
        // Declining the policy with RESULT_CANCELED closes the splash.
        shadowOf(a).receiveResult(policy.intent, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());

        // A second splash asks for the policy again and keeps the login button hidden until the
        // policy is accepted with RESULT_OK; after that the button shows and the activity stays
        // open.
        SplashActivity b = splash();
        assertEquals(View.GONE, b.btnLogin.getVisibility());
        shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, b.btnLogin.getVisibility());
        assertFalse(b.isFinishing());
    }

    @Test
    public void loggedInFlagLogsInAndOpensMain() throws Exception {
        // With both flags set and a username and password stored, startup logs in by itself; the
        // server accepts the password "letmein1".
        UserPrefs.setBooleanPrefs("lasnljalkfanbkfha", true);
        UserPrefs.setBooleanPrefs("12651745817364971239724129494", true);
        UserPrefs.setStringPrefs("ljanfhlh2ouyo3iukdjbgvkf#fda", "storyfan");
        UserPrefs.setStringPrefs(Constants.KEYPASSWORD, "letmein1");
        SplashActivity a = splash();
        // The login reply arrives off the main thread, so waitFor runs the looper until the splash
        // has started the main screen and finished.
        StoryServer.waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The login reply's fields are written to prefs: the picture URL on the server, the
        // display name and the pk 1001.
        assertTrue(UserPrefs.getStringPrefs("proPic").endsWith("/media/pic_storyfan.png"));
        assertEquals("Story Fan", UserPrefs.getStringPrefs("dfsdfsd"));
        assertEquals("1001", UserPrefs.getStringPrefs("sdfsdfdsf"));
        // The first Analytics log line records the login with both the username and the pk.
        assertEquals("login username=storyfan pk=1001", ShadowLog.getLogsForTag("Analytics").get(0).msg);
    }

    @Test
    public void refusedLoginShowsLoginButton() throws Exception {
        UserPrefs.setBooleanPrefs("lasnljalkfanbkfha", true);
        UserPrefs.setBooleanPrefs("12651745817364971239724129494", true);
        UserPrefs.setStringPrefs("ljanfhlh2ouyo3iukdjbgvkf#fda", "storyfan");
        // Same setup as the previous test but with a password the server refuses, so the splash
        // stays, shows the login button and starts nothing.
        UserPrefs.setStringPrefs(Constants.KEYPASSWORD, "wrong");
        SplashActivity a = splash();
        StoryServer.waitFor(() -> a.btnLogin.getVisibility() == View.VISIBLE);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void remoteErrorShowsLoginButtonAndClearsCookies() throws Exception {
        UserPrefs.setBooleanPrefs("lasnljalkfanbkfha", true);
        UserPrefs.setBooleanPrefs("12651745817364971239724129494", true);
        keepCookie();
        // Points the app away from the running server so the login call fails; setUp restores the
        // property for later tests.
        System.setProperty("storyview.server", "http://127.0.0.1:1");
        SplashActivity a = splash();
        StoryServer.waitFor(() -> a.btnLogin.getVisibility() == View.VISIBLE);
        // The failure path also empties the cookie kept above.
        assertTrue(AppSettings.getInstance().getCookies().isEmpty());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void loginButtonClearsPrefsAndOpensLoginAfterSecurityAlert() {
        UserPrefs.setBooleanPrefs("lasnljalkfanbkfha", true);
        // Seeds a pref and a cookie so the test can see the button wipe both.
        UserPrefs.setStringPrefs("proPic", "pic");
        keepCookie();
        SplashActivity a = splash();
        // The click clears prefs and cookies at once, before any dialog is answered; a cleared
        // pref reads back as an empty string.
        click(a.btnLogin);
        assertEquals("", UserPrefs.getStringPrefs("proPic"));
        assertTrue(AppSettings.getInstance().getCookies().isEmpty());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.security), ((TextView) alert.findViewById(R.id.tvAlertMsg)).getText().toString());
        // Only confirming the security alert starts LoginActivity and finishes the splash.
        click(alert.findViewById(R.id.btnConfirm));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
