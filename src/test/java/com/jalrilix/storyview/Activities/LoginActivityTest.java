/*
 * Drives LoginActivity against StoryServer with a right account, a wrong password and an empty
 * field, checking the next activity, stored preferences, the analytics log line and the alert
 * text.
 */
package com.jalrilix.storyview.Activities;

import android.content.Intent;
import android.widget.TextView;

import com.jalrilix.storyview.Dialog.CustomAlertDialog;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.StoryServer;
import com.jalrilix.storyview.Utils.Constants;
import com.jalrilix.storyview.Utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static com.jalrilix.storyview.Activities.SplashActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Before
    public void setUp() throws Exception {
        // A server is started before each test, so every login reaches it.
        StoryServer.start();
    }

    static LoginActivity login(String user, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.etUsername.setText(user);
        a.etPassword.setText(password);
        // click comes from SplashActivityTest, shared between test classes.
        click(a.btnLogin);
        return a;
    }

    static String alertAfterwards() throws Exception {
        // Waits specifically for a CustomAlertDialog, since the latest dialog can be the progress
        // dialog first.
        StoryServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAlertMsg)).getText().toString();
    }

    @Test
    public void rightAccountOpensMainAsNewTask() throws Exception {
        // The account and password the server accepts.
        LoginActivity a = login("storyfan", "letmein1");
        StoryServer.waitFor(a::isFinishing);
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        // A successful login stores the picture URL, the pk 1001 under its key, and the password
        // under KEYPASSWORD.
        assertTrue(UserPrefs.getStringPrefs("proPic").endsWith("/media/pic_storyfan.png"));
        assertEquals("1001", UserPrefs.getStringPrefs("sdfsdfdsf"));
        assertEquals("letmein1", UserPrefs.getStringPrefs(Constants.KEYPASSWORD));
        // The first Analytics line is the one built by loginEvent.
        assertEquals("login username=storyfan pk=1001", ShadowLog.getLogsForTag("Analytics").get(0).msg);
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity a = login("storyfan", "nope");
        // The server's own error message is shown unchanged.
        assertEquals("The password you entered is incorrect. Please try again.", alertAfterwards());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertEquals("", UserPrefs.getStringPrefs("proPic"));
    }

    @Test
    public void emptyFieldShowsAlertAndSendsNothing() throws Exception {
        LoginActivity a = login("storyfan", "");
        assertEquals(a.getString(R.string.err_empty_credentials), alertAfterwards());
        // Only the alert appeared, with no progress dialog, which shows no request was sent.
        assertEquals(1, ShadowDialog.getShownDialogs().size()); // no progress dialog: no request
        assertEquals("", UserPrefs.getStringPrefs("ljanfhlh2ouyo3iukdjbgvkf#fda"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
