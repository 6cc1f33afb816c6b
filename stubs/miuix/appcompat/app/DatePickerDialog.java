/*
 * Stand-in for the maker's UI library date picker dialog (miuix.appcompat.app.DatePickerDialog),
 * which no served package provides: the platform's date picker dialog, whose buttons can give
 * haptic feedback.
 */
package miuix.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DatePickerDialog extends android.app.DatePickerDialog {
    private boolean hapticFeedbackEnabled;

    public DatePickerDialog(Context context, OnDateSetListener listener, int year, int month,
            int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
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
