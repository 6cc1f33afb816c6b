/*
 * Exercises the Kotlin dialog helpers on a themed Robolectric activity. The alert test checks that
 * its buttons appear only when given text. The spinner test checks that its dialog is returned
 * unshown and that a null context gives null.
 */
package com.xiaomi.mico.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import miuix.appcompat.app.AlertDialog;
import miuix.appcompat.app.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsKtTest {

    /**
     * Each call builds a fresh activity and sets the app's Miuix theme on it before any dialog is
     * built with it.
     */
    private Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(com.xiaomi.mico.R.style.AppThemeMiuixLightNoTitle);
        return activity;
    }

    @Test
    public void alertShowsItsTextsAndOnlyTheButtonsThatHaveText() {
        List<AlertDialog> confirmed = new ArrayList<>();
        // Only the positive button has text. The negative button gets a callback but null text,
        // which must leave it absent or hidden.
        DialogUtilsKt.showAlertDialog(activity(), "Unbind", "The speaker forgets this account.", null,
                "Unbind", dialog -> { confirmed.add(dialog); return Unit.INSTANCE; },
                null, dialog -> Unit.INSTANCE, null, null, null, com.xiaomi.mico.R.style.DialogThemeMiuixLight);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("The speaker forgets this account.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // Either no negative button or one that is not visible passes.
        assertTrue(negative == null || negative.getVisibility() != android.view.View.VISIBLE);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs click handling posted to the main looper before the callback and the dismissal are
        // checked.
        ShadowLooper.idleMainLooper();
        // The callback ran exactly once, with the dialog itself as its argument.
        assertEquals(List.of(dialog), confirmed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void spinnerIsBuiltUnshownWithItsTitleAndANullContextBuildsNothing() {
        // A null context returns null and builds no dialog.
        assertNull(DialogUtilsKt.showSpinnerDialog(null, "Loading", false));
        ProgressDialog dialog = DialogUtilsKt.showSpinnerDialog(activity(), "Binding", false);
        assertFalse(dialog.isShowing());
        dialog.show();
        // The title passed in is shown in the message view.
        assertEquals("Binding", ((TextView) dialog.findViewById(com.xiaomi.mico.R.id.message)).getText().toString());
    }
}
