package com.jalrilix.storyview.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's body text. No font file ships with the app, so it keeps the system font.
 */
public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
