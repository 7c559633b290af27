/*
 * Measures itself tall enough for all its rows and writes that height into its layout params, so a
 * parent scroll view scrolls the rows instead of the list.
 */
package com.jalrilix.storyview.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that measures all its rows, so it can sit inside a scroll view.
 */
public class ExpandableHeightListView extends ListView {
    public ExpandableHeightListView(Context context) {
        super(context);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold. With AT_MOST, the
        // list measures the full height of all its rows.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
        // Storing the measured height makes the parent lay out the full list. getLayoutParams must
        // be non-null, which holds once the view has a parent.
        getLayoutParams().height = getMeasuredHeight();
    }
}
