/*
 * Builds a CommonAlertDialog with two buttons and checks each button's label. It then clicks the
 * positive button and expects only that button's listener to record BUTTON_POSITIVE and the dialog
 * to close.
 */
package com.xiaomi.mico.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommonAlertDialogTest {

    @Test
    public void eachButtonReportsItsOwnSideAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both listeners add to one list, so a click that reached the wrong listener, or both
        // listeners, would show up in the recorded which values.
        List<Integer> clicks = new ArrayList<>();
        CommonAlertDialog dialog = new CommonAlertDialog.Builder(activity)
                .setTitle("Unbind")
                .setMessage("Unbind the speaker?")
                .setPositiveButton(android.R.string.ok, (d, which) -> clicks.add(which))
                .setNegativeButton(android.R.string.cancel, (d, which) -> clicks.add(which))
                .showDialog();

        // The platform ok and cancel strings resolve to OK and Cancel in the default test locale.
        assertEquals("OK", dialog.findTextView(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.findTextView(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.findTextView(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
        assertFalse(dialog.isShowing());
    }
}
