/*
 * Checks ImageDialog: loading a story image from the running server, counting a view, passing the
 * download on, closing, and pinch zoom. Every dialog gets downloads::add as its download callback,
 * so the list records each URL it hands over. The zoom test sends raw multi-touch events built by
 * touch() and compares the image matrix before and after.
 */
package com.jalrilix.storyview.Dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.jalrilix.storyview.StoryServer;
import com.jalrilix.storyview.Utils.UserPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageDialogTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> downloads = new ArrayList<>();

    ImageDialog show(String url) {
        ImageDialog d = new ImageDialog(activity, url, downloads::add);
        d.show();
        return d;
    }

    @Test
    public void showsImageCountsViewAndHandsOverDownload() throws Exception {
        String url = StoryServer.start() + "/media/3003_2002.png";
        // Clearing the memory cache forces the image to be loaded from the server, so the wait
        // below sees a freshly decoded bitmap.
        ImageLoader.getInstance().clearMemoryCache();
        ImageDialog d = show(url);
        // The loader's key for the view is the URL followed by an underscore and more text.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(d.imageview).startsWith(url + "_"));
        // Waits until the decoded bitmap is displayed; the server's image is 32 pixels wide.
        StoryServer.waitFor(() -> d.imageview.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) d.imageview.getDrawable()).getBitmap().getWidth() == 32);
        assertEquals(1, UserPrefs.getIntegerPrefs("skdflknsdlfknksldf"));
        d.downloadbtn.performClick();
        assertEquals(List.of(url), downloads);
        d.closebtn.performClick();
        assertFalse(d.isShowing());

        // With this flag set, a new dialog for the same URL leaves the counter at 1.
        UserPrefs.setBooleanPrefs("lksdf;ksd;gnlsngd", true);
        show(url);
        assertEquals(1, UserPrefs.getIntegerPrefs("skdflknsdlfknksldf"));
    }

    /**
     * Builds a touch event with one pointer for each x value, all at y = 200, with pointer ids 0,
     * 1, and so on in order. For example, touch(ACTION_MOVE, 50, 450) moves two fingers that are
     * 400 pixels apart.
     */
    static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        int[] ids = new int[xs.length];
        for (int i = 0; i < xs.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
            ids[i] = i;
        }
        return MotionEvent.obtain(0, 0, action, xs.length, ids, coords, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void pinchZoomsTheImage() {
        // Uses an empty URL, since only the touch handling is tested.
        ImageDialog d = show("");
        shadowOf(getMainLooper()).idle(); // lays the dialog out
        float[] before = new float[9], after = new float[9];
        d.imageview.getImageMatrix().getValues(before);
        d.imageview.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        // The second finger goes down; its pointer index 1 is shifted into the action's index
        // bits.
        d.imageview.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 400));
        // The fingers spread from 300 pixels apart to 400 and then 500, so matrix value 0, the x
        // scale, must grow by more than 10 percent.
        d.imageview.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 450));
        d.imageview.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 500));
        d.imageview.getImageMatrix().getValues(after);
        assertTrue(after[0] > before[0] * 1.1f);
    }
}
