/*
 * onTouchEvent passes each event to a ScaleGestureDetector. onScale clamps every step so the
 * running zoom stays between 1 and 4. On the first step from 1 it copies the fitted matrix and
 * switches to MATRIX scaling, then applies the step around the pinch focus. Zooming is the only
 * gesture: there is no panning.
 */
package com.jalrilix.storyview.UI;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with a pinch, between its fitted size and four times that.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;
    private final Matrix zoomMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    /**
     * Zoom relative to the fitted image, where 1 means fitted.
     */
    private float zoom = 1f;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // At zoom 3, a factor of 1.5 is capped at 4/3 and zoom becomes 4. At zoom 1.2, a
                // factor of 0.5 is raised to 1/1.2 and zoom becomes 1.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                if (zoom == 1f) {
                    // The first pinch starts from the fitted image.
                    zoomMatrix.set(getImageMatrix());
                    // With MATRIX scaling, the view draws with the matrix given to setImageMatrix
                    // rather than recomputing one for the scale type.
                    setScaleType(ScaleType.MATRIX);
                }
                zoom *= factor;
                // Scaling around the focus point keeps the spot under the fingers in place.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // super.onTouchEvent is not called. The view takes every touch, and click listeners set on
        // it do not fire.
        return true;
    }
}
