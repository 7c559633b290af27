/*
 * Drives ServiceTasks end to end under Robolectric, with the StoryServer test server as the far
 * side. The call helper clears the shared got slots and runs a task whose listener stores either
 * the result or the error. It then waits until one slot is filled and returns the result as JSON,
 * or null when the error callback fired. setUp starts the server, drops all cookies and seeds
 * preferences, so a test has a session only if it logs in first. The tray and search requests are
 * expected to reuse the cookies that the login stores.
 */
package com.jalrilix.storyview.Tasker;

import com.jalrilix.storyview.StoryServer;
import com.jalrilix.storyview.Utils.AppSettings;
import com.jalrilix.storyview.Utils.Constants;
import com.jalrilix.storyview.Utils.UserPrefs;

import cz.msebera.android.httpclient.cookie.Cookie;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ServiceTasksTest {
    static final String TRAY = "https://i.instagram.com/api/v1/feed/reels_tray/";
    final Object[] got = new Object[2]; // [0] onRemoteCallComplete, [1] onRemoteErrorOccur

    @Before
    public void setUp() throws Exception {
        StoryServer.start();
        // withoutSessionTrayAnswersLoginRequired depends on this, since it never logs in.
        AppSettings.clearCookies();
        UserPrefs.setStringPrefs("ljanfhlh2ouyo3iukdjbgvkf#fda", "storyfan");
        UserPrefs.setStringPrefs(Constants.KEYPASSWORD, "letmein1");
    }

    JSONObject call(String url, String... params) throws Exception {
        // Without this reset, a slot left over from an earlier call would end the wait at once.
        got[0] = got[1] = null;
        new ServiceTasks(url, params, new CompleteListener() {
            public void onRemoteCallComplete(Object result) { got[0] = result; }
            public void onRemoteErrorOccur(Object error) { got[1] = error; }
        }, RuntimeEnvironment.getApplication()).execute();
        StoryServer.waitFor(() -> got[0] != null || got[1] != null);
        return (JSONObject) got[0];
    }

    @Test
    public void loginKeepsSessionForTrayAndSearch() throws Exception {
        // The task is given the plain word private_login here rather than a URL.
        assertEquals("ok", call("private_login").getString("status"));
        Cookie csrf = null;
        for (Cookie c : AppSettings.getInstance().getCookies()) {
            if (c.getName().equals("csrftoken")) csrf = c;
        }
        assertNotNull(csrf);
        // Both sides are cut to whole seconds, so 1700000000123 ms and 1700000000999 ms both
        // compare as 1700000000.
        assertEquals(csrf.getExpiryDate().getTime() / 1000, Long.parseLong(UserPrefs.getStringPrefs("sdfsdf")) / 1000);

        JSONArray tray = call(TRAY).getJSONArray("tray");
        assertEquals(3, tray.length());
        assertEquals("alice", tray.getJSONObject(0).getJSONObject("user").getString("username"));

        JSONArray users = call("https://i.instagram.com/api/v1/users/search?q=", "Alice Archer").getJSONArray("users");
        assertEquals(1, users.length());
        assertEquals("alice", users.getJSONObject(0).getString("username"));
    }

    @Test
    public void unreachableServerGoesToError() throws Exception {
        // The test expects nothing to answer on port 1, so every request should end in
        // onRemoteErrorOccur.
        System.setProperty("storyview.server", "http://127.0.0.1:1");
        for (String url : new String[]{"private_login", TRAY, "https://i.instagram.com/api/v1/users/search?q="}) {
            // The url is the assertion message, so a failure names the request that broke.
            assertNull(url, call(url, "ali"));
            assertNotNull(url, got[1]);
        }
    }

    @Test
    public void withoutSessionTrayAnswersLoginRequired() throws Exception {
        // The refusal is expected through onRemoteCallComplete as a normal answer, not through the
        // error callback.
        JSONObject answer = call(TRAY);
        assertEquals("fail", answer.getString("status"));
        assertEquals("login_required", answer.getString("message"));
    }
}
