/*
 * Stand-in for the maker's UI library time picker dialog (miuix.appcompat.app.TimePickerDialog),
 * which no served package provides: the platform's time picker dialog, whose buttons can give
 * haptic feedback.
 */
package miuix.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class TimePickerDialog extends android.app.TimePickerDialog {
    private boolean hapticFeedbackEnabled;

    public TimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute,
            boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
    }

    public void setHapticFeedbackEnabled(boolean enabled) {
        hapticFeedbackEnabled = enabled;
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            View button = getButton(which);
            if (button != null) {
                button.setHapticFeedbackEnabled(hapticFeedbackEnabled);
            }
        }
    }
}
