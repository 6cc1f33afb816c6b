/*
 * Checks DialogHelper's two entry points: the confirm dialog's text and the order of its
 * callbacks. It also checks that a finishing activity gets no tip dialog yet still has its dismiss
 * callback run.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import miuix.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    private Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets an AppCompat alert dialog theme on the activity that each test builds its dialog
        // on.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
        return activity;
    }

    @Test
    public void confirmShowsTheMessageAndRunsConfirmThenDismiss() {
        List<String> events = new ArrayList<>();
        AlertDialog dialog = DialogHelper.showConfirmDialog(activity(),
                () -> events.add("confirmed"), () -> events.add("dismissed"));

        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Couldn't create the stereo pair. Please try again.", message.getText().toString());
        assertEquals("Go to Settings", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets posted work run, so a dismiss callback queued by the click has happened before the
        // asserts; confirm must come first, dismiss second.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("confirmed", "dismissed"), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFinishingActivityGetsNoDialogButItsCleanupStillRuns() {
        Activity activity = activity();
        // Calling finish marks the activity as finishing, which is the case under test.
        activity.finish();
        List<String> events = new ArrayList<>();
        assertNull(DialogHelper.showTipDialog(activity, () -> events.add("confirmed"), () -> events.add("dismissed")));
        // Only the dismiss callback runs; confirm never does, since there was no dialog to press.
        assertEquals(List.of("dismissed"), events);
    }
}
