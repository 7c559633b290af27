package com.jalrilix.storyview;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the story server stand-in (stubs/storyserver.py) once on a free port and
 * points the storyview.server setting at it; waits for background work to reach the main looper.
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
