package com.jalrilix.storyview;

import android.os.Looper;

import com.jalrilix.storyview.Tasker.CompleteListener;
import com.jalrilix.storyview.Tasker.ServiceTasks;
import com.jalrilix.storyview.Utils.Constants;
import com.jalrilix.storyview.Utils.UserPrefs;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the story server stand-in (stubs/storyserver.py) once on a free port and
 * points the storyview.server setting at it; logs in; waits for background work to reach the main looper.
 */
public final class StoryServer {
    private static String origin;

    public static synchronized String start() throws Exception {
        if (origin == null) {
            final Process process = new ProcessBuilder("python3", "stubs/storyserver.py", "0").start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            origin = line.substring(line.indexOf("http"));
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        }
        System.setProperty("storyview.server", origin);
        return origin;
    }

    /**
     * Starts the server and logs in with the test account through the app's own "private_login"
     * task, which keeps the session for the later calls.
     */
    public static void login() throws Exception {
        start();
        UserPrefs.setStringPrefs("ljanfhlh2ouyo3iukdjbgvkf#fda", "storyfan");
        UserPrefs.setStringPrefs(Constants.KEYPASSWORD, "letmein1");
        final boolean[] done = {false};
        new ServiceTasks("private_login", new CompleteListener() {
            public void onRemoteCallComplete(Object o) {
                done[0] = true;
            }

            public void onRemoteErrorOccur(Object o) {
                done[0] = true;
            }
        }, RuntimeEnvironment.getApplication()).execute();
        waitFor(() -> done[0]);
    }

    /**
     * Runs the main looper until done holds, for at most 10 s.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
