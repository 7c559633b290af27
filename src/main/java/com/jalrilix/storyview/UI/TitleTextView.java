package com.jalrilix.storyview.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's title text. No font file ships with the app, so it keeps the system font.
 */
public class TitleTextView extends TextView {
    public TitleTextView(Context context) {
        super(context);
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
