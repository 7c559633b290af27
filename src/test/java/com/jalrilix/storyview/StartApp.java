/*
 * Runs the launch path once and leaves text output and an image: it starts the splash, accepts the
 * privacy policy if asked, prints the visible texts of each screen and saves the splash window as
 * target/splash.png. GraphicsMode NATIVE is needed so that drawing produces real pixels.
 */
package com.jalrilix.storyview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrilix.storyview.Activities.PolicyActivity;
import com.jalrilix.storyview.Activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, under Robolectric, against the server that the
 * storyview.server property names (README: "Start the app"). Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // A result request here means this is a first run.
        ShadowActivity.IntentForResult next = shadowOf(splash.get()).getNextStartedActivityForResult();
        if (next != null) {
            // First run: the privacy policy, accepted.
            PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, next.intent).setup().get();
            // Waits until the policy's progress view is gone or the activity has closed, so the
            // printed text is the loaded policy.
            StoryServer.waitFor(() -> policy.findViewById(R.id.progress).getVisibility() == View.GONE || policy.isFinishing());
            print("Policy", policy);
            policy.findViewById(R.id.btnAccept).performClick();
            // The policy activity was built separately, so its acceptance is passed back to the
            // splash by hand as RESULT_OK.
            shadowOf(splash.get()).receiveResult(next.intent, Activity.RESULT_OK, null);
        }
        // Lets the splash act on the result before it is printed and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        print("Splash", splash.get());
        View root = splash.get().getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view; draw fills it and it is written as
        // PNG, where the quality value of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/splash.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(String screen, Activity activity) {
        System.out.println("== " + screen);
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first walk that prints each shown TextView's text in child order, buttons included
     * because Button extends TextView; views that are neither TextViews nor groups are skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
