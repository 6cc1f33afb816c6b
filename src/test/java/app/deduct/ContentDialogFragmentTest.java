/*
 * Checks that the deduct dialog fragment shows its dialog and is not brought back when the
 * activity is recreated.
 */
package app.deduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentDialogFragmentTest {

    /** The renewal reminder is shown, then the screen turns: no empty full-screen dialog is left. */
    @Test
    public void aRecreatedActivityKeepsNoEmptyDialog() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new DeductContractDialogHelper(controller.get()).showDeductDialog(3);
        // Runs the queued main-looper work so that the fragment transaction and the showing of the
        // dialog complete before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        ContentDialogFragment shown = (ContentDialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("");
        assertEquals(true, shown.getDialog().isShowing());

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the fragment manager holds no fragment under the tag the helper used.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(""));
    }
}
