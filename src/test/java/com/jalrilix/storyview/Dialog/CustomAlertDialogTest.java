/*
 * Checks how CustomAlertDialog chooses its buttons from the texts it is given and what it reports
 * to its listener. show() displays a dialog and drains the main looper, and the @After drain runs
 * after each test. Together these let the click debounce reset between clicks.
 */
package com.jalrilix.storyview.Dialog;

import android.app.Activity;
import android.view.View;

import org.junit.After;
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
public class CustomAlertDialogTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void reenableClicks() {
        shadowOf(getMainLooper()).idle(); // ButterKnife's click debounce re-enables through the looper
    }

    CustomAlertDialog show(CustomAlertDialog d) {
        d.show();
        shadowOf(getMainLooper()).idle(); // attaches it, so ButterKnife's click debounce can re-enable
        return d;
    }

    /**
     * Checks, in this order, the confirm button, the separator between the buttons and the cancel
     * button; the separator is shown only when both buttons are.
     */
    static void assertShown(CustomAlertDialog d, boolean confirm, boolean separator, boolean cancel) {
        assertEquals(confirm, d.btnConfirm.getVisibility() == View.VISIBLE);
        assertEquals(separator, d.verticalSeprator.getVisibility() == View.VISIBLE);
        assertEquals(cancel, d.btnCancel.getVisibility() == View.VISIBLE);
    }

    @Test
    public void buttonTextsChooseTheButtons() {
        // The four-argument form shows only a confirm button, and clicking it dismisses the
        // dialog.
        CustomAlertDialog one = show(new CustomAlertDialog(activity, "T", "M", "OK"));
        assertEquals("M", one.tvAlertMsg.getText().toString());
        assertShown(one, true, false, false);
        one.btnConfirm.performClick();
        assertFalse(one.isShowing());

        assertShown(show(new CustomAlertDialog(activity, "T", "M", "Yes", "No", null)), true, true, true);
        // An empty confirm text hides both the confirm button and the separator, leaving only
        // cancel.
        assertShown(show(new CustomAlertDialog(activity, "T", "M", "", "No", null)), false, false, true);
    }

    @Test
    public void listenerGetsTheChoiceAndBackIsIgnored() {
        List<Boolean> choices = new ArrayList<>();
        // With a listener, each button passes its choice to it, true for confirm and false for
        // cancel, and the dialog stays open.
        CustomAlertDialog d = show(new CustomAlertDialog(activity, "T", "M", "Yes", "No",
                (dialog, ok) -> choices.add(ok)));
        d.btnConfirm.performClick();
        // Drained between the clicks so the cancel click is not dropped by the debounce.
        shadowOf(getMainLooper()).idle();
        d.btnCancel.performClick();
        // Back adds no choice and leaves the dialog showing.
        d.onBackPressed();
        assertEquals(List.of(true, false), choices);
        assertTrue(d.isShowing());
    }
}
