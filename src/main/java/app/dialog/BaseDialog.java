package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A dialog that shows a view the caller inflated, with no title and no frame of its own (the view's
 * layout draws the card); the caller wires the view's buttons and dismisses it.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Shows {@code content} in a new dialog and hands the dialog back. */
    public static BaseDialog showDialog(Context context, View content) {
        BaseDialog dialog = new BaseDialog(context);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return dialog;
    }
}
