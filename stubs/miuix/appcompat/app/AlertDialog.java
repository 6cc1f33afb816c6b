/*
 * Stand-in for the maker's UI library dialog (miuix.appcompat.app.AlertDialog), which no served
 * package provides: an AndroidX AlertDialog built by a Builder with the members the app calls,
 * showing a title, a message, an optional comment line and check box, a custom view and up to two
 * buttons.
 */
package miuix.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialog extends androidx.appcompat.app.AlertDialog {

    protected AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private final int theme;
        private CharSequence title;
        private CharSequence message;
        private CharSequence comment;
        private CharSequence checkBoxText;
        private boolean checkBoxChecked;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private View view;
        private boolean cancelable = true;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder setTitle(int titleRes) { return setTitle(context.getText(titleRes)); }
        public Builder setTitle(CharSequence title) { this.title = title; return this; }
        public Builder setMessage(int messageRes) { return setMessage(context.getText(messageRes)); }
        public Builder setMessage(CharSequence message) { this.message = message; return this; }

        /** A smaller line shown under the message. */
        public Builder setComment(CharSequence comment) { this.comment = comment; return this; }

        public Builder setCheckBox(boolean checked, CharSequence text) {
            checkBoxChecked = checked;
            checkBoxText = text;
            return this;
        }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textRes), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textRes), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setView(View view) { this.view = view; return this; }
        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context, theme);
            dialog.setTitle(title);
            if (message != null) {
                dialog.setMessage(message);
            }
            View content = content();
            if (content != null) {
                dialog.setView(content);
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            dialog.setCancelable(cancelable);
            dialog.setOnDismissListener(dismissListener);
            return dialog;
        }

        /** The custom view, with the comment line and the check box above it when there are any. */
        private View content() {
            if (TextUtils.isEmpty(comment) && checkBoxText == null) {
                return view;
            }
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            if (!TextUtils.isEmpty(comment)) {
                TextView commentView = new TextView(context);
                commentView.setText(comment);
                layout.addView(commentView);
            }
            if (checkBoxText != null) {
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText(checkBoxText);
                checkBox.setChecked(checkBoxChecked);
                layout.addView(checkBox);
            }
            if (view != null) {
                layout.addView(view);
            }
            return layout;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
