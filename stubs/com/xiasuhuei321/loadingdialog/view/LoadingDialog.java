/*
 * Stand-in for the LoadingDialog library (com.xiasuhuei321.loadingdialog, not served where this
 * build fetches from), in the minified names its callers use: a modal dialog with a spinner and a
 * text. Called members only: p sets the text, v shows the dialog, f closes it; Speed names the
 * spinner's speeds.
 */
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {
    public enum Speed {
        SPEED_ONE,
        SPEED_TWO
    }

    private final Dialog dialog;
    private final TextView text;

    public LoadingDialog(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        content.addView(text);
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(content);
    }

    /** Sets the text under the spinner. */
    public LoadingDialog p(String loadingText) {
        text.setText(loadingText);
        return this;
    }

    /** Shows the dialog. */
    public void v() {
        dialog.show();
    }

    /** Closes the dialog. */
    public void f() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
