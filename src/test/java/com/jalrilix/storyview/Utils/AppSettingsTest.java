/*
 * Checks the AppSettings helpers and the clearing of UserPrefs under Robolectric. The
 * storyview.server property is put back after each test.
 */
package com.jalrilix.storyview.Utils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    /**
     * JUnit builds a new instance for each test, so this captures the value as it was before that
     * test ran.
     */
    final String server = System.getProperty("storyview.server");

    @After
    public void restore() {
        // System.setProperty rejects a null value, so a property that was unset at the start must
        // be cleared instead.
        if (server == null) System.clearProperty("storyview.server");
        else System.setProperty("storyview.server", server);
    }

    @Test
    public void serverUrlReplacesOnlyTheOriginWhenSet() {
        String url = "https://i.instagram.com/api/v1/users/search?q=Alice%20Archer";
        System.setProperty("storyview.server", "http://127.0.0.1:9");
        // Only the scheme and host are swapped; the path and the encoded query stay as given.
        assertEquals("http://127.0.0.1:9/api/v1/users/search?q=Alice%20Archer", AppSettings.serverUrl(url));
        System.clearProperty("storyview.server");
        assertEquals(url, AppSettings.serverUrl(url));
    }

    @Test
    public void parsingHelpers() throws Exception {
        // A missing key yields an empty string rather than an exception.
        assertEquals("", AppSettings.getkeyValue_Str(new JSONObject("{\"status\":\"ok\"}"), "message"));
        long time = 1700000000000L;
        // Date.toString prints no milliseconds, so this round trip matches only because the value
        // is a whole number of seconds.
        assertEquals(time, AppSettings.getTimeInMillis(new Date(time).toString()));
        // Unparseable text yields 0 instead of throwing.
        assertEquals(0, AppSettings.getTimeInMillis("not a date"));
    }

    @Test
    public void clearUserPreferencesClearsEveryKind() {
        UserPrefs.setBooleanPrefs("b", true);
        UserPrefs.setIntegerPrefs("i", 5);
        UserPrefs.setStringPrefs("s", "x");
        // Afterwards each getter must return its empty default: false, 0 and the empty string.
        UserPrefs.getInstance().clearUserPreferences();
        assertFalse(UserPrefs.getBooleanPrefs("b"));
        assertEquals(0, UserPrefs.getIntegerPrefs("i"));
        assertEquals("", UserPrefs.getStringPrefs("s"));
    }
}
