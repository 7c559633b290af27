/*
 * Builds dialogs without a title bar and offers an entrance animation that subclasses run on their
 * content view.
 */
package com.jalrilix.storyview.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * A titleless dialog in the given theme that can animate its content in.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int theme) {
        super(context, theme);
        // A window feature must be requested before content is set. Calling it in the constructor
        // puts it ahead of any subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * A short grow-and-fade entrance.
     */
    protected void animate(View view) {
        AnimationSet set = new AnimationSet(true);
        // Both pivots are 0.5 relative to the view, so it grows from 80% to full size around its
        // center while fading in over 300 ms.
        set.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(300);
        view.startAnimation(set);
    }
}
