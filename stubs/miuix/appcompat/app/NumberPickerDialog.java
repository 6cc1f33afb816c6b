/*
 * Stand-in for the maker's UI library number picker dialog, which no served package provides: a
 * dialog with the platform's number picker (0 to 100) and an OK button that hands the picked
 * value to the listener.
 */
package miuix.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

public class NumberPickerDialog extends AlertDialog {
    public interface OnNumberSetListener {
        void onNumberSet(NumberPicker picker, int value);
    }

    private final NumberPicker picker;

    public NumberPickerDialog(Context context, OnNumberSetListener listener, int value) {
        super(context, 0);
        picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(100);
        picker.setValue(value);
        setView(picker);
        setButton(BUTTON_POSITIVE, getContext().getText(android.R.string.ok),
                (dialog, which) -> listener.onNumberSet(picker, picker.getValue()));
        setButton(BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel),
                (DialogInterface.OnClickListener) null);
    }
}
