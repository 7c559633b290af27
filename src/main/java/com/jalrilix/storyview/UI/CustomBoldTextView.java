/*
 * Every constructor calls setTypeface with BOLD after super has applied the attributes, so any
 * style from XML or the theme is forced to bold.
 */
package com.jalrilix.storyview.UI;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's bold text, in the system font.
 */
public class CustomBoldTextView extends TextView {
    public CustomBoldTextView(Context context) {
        super(context);
        // All three constructors must do this, since the layout inflater calls the two-argument
        // constructor.
        setTypeface(getTypeface(), Typeface.BOLD);
    }

    public CustomBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }

    public CustomBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
