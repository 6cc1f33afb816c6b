/*
 * Stand-in for the maker's UI library dialog (miuix.appcompat.app.AlertDialog), which no served
 * package provides: an AndroidX AlertDialog built by a Builder with the members the app calls,
 * showing an icon, a title, a message, an optional comment line and check box, a list of plain,
 * single or multiple choice items, a custom view and up to two buttons.
 */
package miuix.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builder collects every setting and create() applies them to a new dialog. The comment line,
 * check box and choice list are stacked with the custom view in a vertical LinearLayout that
 * becomes the dialog's view. The check box is kept on the dialog so isChecked can read it. Message
 * gravity and the buttons' haptic flag wait for the show listener and onStart, because those views
 * exist only once the dialog is shown. Tapping a plain item dismisses the dialog; tapping a
 * single-choice item does not.
 */
public class AlertDialog extends androidx.appcompat.app.AlertDialog {

    private boolean hapticFeedbackEnabled;
    private CheckBox checkBox;

    protected AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /** With false the dialog shows and hides without the window's animations. */
    public void setAnimationEnabled(boolean enabled) {
        if (!enabled && getWindow() != null) {
            getWindow().setWindowAnimations(0);
        }
    }

    /** Whether the dialog's check box is ticked (false when it has none). */
    public boolean isChecked() {
        return checkBox != null && checkBox.isChecked();
    }

    /** The buttons give haptic feedback when pressed. */
    public void setHapticFeedbackEnabled(boolean enabled) {
        hapticFeedbackEnabled = enabled;
    }

    /** The text view that shows the message (once the dialog is shown). */
    public TextView getMessageView() {
        return findViewById(android.R.id.message);
    }

    @Override
    public void onStart() {
        super.onStart();
        for (int which : new int[] {BUTTON_POSITIVE, BUTTON_NEGATIVE}) {
            View button = getButton(which);
            if (button != null) {
                button.setHapticFeedbackEnabled(hapticFeedbackEnabled);
            }
        }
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
        private boolean canceledOnTouchOutside = true;
        private boolean hapticFeedbackEnabled;
        private int messageGravity = Gravity.NO_GRAVITY;
        private CharSequence[] items;
        private boolean[] checkedItems;
        private int checkedItem = -1;
        private DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        private DialogInterface.OnClickListener singleChoiceListener;
        private DialogInterface.OnClickListener itemsListener;
        private int iconRes;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnCancelListener cancelListener;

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

        public Builder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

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

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setHapticFeedbackEnabled(boolean enabled) {
            hapticFeedbackEnabled = enabled;
            return this;
        }

        /** Where the message stands in its line (a Gravity value). */
        public Builder setMessageGravity(int gravity) {
            messageGravity = gravity;
            return this;
        }

        /** Items with check boxes; the listener hears each change, checkedItems follows them. */
        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                DialogInterface.OnMultiChoiceClickListener listener) {
            this.items = items;
            this.checkedItems = checkedItems;
            this.multiChoiceListener = listener;
            return this;
        }

        /** Plain items; the listener hears the one tapped, which closes the dialog. */
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.itemsListener = listener;
            return this;
        }

        /** Items of which one is checked; the listener hears the one picked. */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                DialogInterface.OnClickListener listener) {
            this.items = items;
            this.checkedItem = checkedItem;
            this.singleChoiceListener = listener;
            return this;
        }

        public Builder setSingleChoiceItems(int itemsId, int checkedItem,
                DialogInterface.OnClickListener listener) {
            return setSingleChoiceItems(context.getResources().getTextArray(itemsId), checkedItem, listener);
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context, theme);
            dialog.setTitle(title);
            if (iconRes != 0) {
                dialog.setIcon(iconRes);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            View content = content(dialog);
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
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            dialog.setHapticFeedbackEnabled(hapticFeedbackEnabled);
            dialog.setOnDismissListener(dismissListener);
            dialog.setOnCancelListener(cancelListener);
            if (message != null && messageGravity != Gravity.NO_GRAVITY) {
                dialog.setOnShowListener(d -> {
                    TextView messageView = dialog.findViewById(android.R.id.message);
                    if (messageView != null) {
                        messageView.setGravity(messageGravity);
                    }
                });
            }
            return dialog;
        }

        /**
         * The custom view, with the comment line, the check box and the choice list above it when
         * there are any.
         */
        private View content(AlertDialog dialog) {
            if (TextUtils.isEmpty(comment) && checkBoxText == null && items == null) {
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
                dialog.checkBox = checkBox;
            }
            if (items != null) {
                layout.addView(choiceList(dialog));
            }
            if (view != null) {
                layout.addView(view);
            }
            return layout;
        }

        private ListView choiceList(AlertDialog dialog) {
            ListView list = new ListView(context);
            list.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            boolean multiple = checkedItems != null || multiChoiceListener != null;
            if (itemsListener != null) {
                list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
                list.setOnItemClickListener((parent, itemView, position, id) -> {
                    itemsListener.onClick(dialog, position);
                    dialog.dismiss();
                });
                return list;
            }
            list.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<>(context, multiple
                    ? android.R.layout.simple_list_item_multiple_choice
                    : android.R.layout.simple_list_item_single_choice, items));
            for (int i = 0; i < items.length; i++) {
                list.setItemChecked(i, multiple ? checkedItems != null && i < checkedItems.length && checkedItems[i] : i == checkedItem);
            }
            list.setOnItemClickListener((parent, itemView, position, id) -> {
                if (multiple) {
                    boolean checked = list.isItemChecked(position);
                    if (checkedItems != null && position < checkedItems.length) {
                        checkedItems[position] = checked;
                    }
                    if (multiChoiceListener != null) {
                        multiChoiceListener.onClick(dialog, position, checked);
                    }
                } else if (singleChoiceListener != null) {
                    singleChoiceListener.onClick(dialog, position);
                }
            });
            return list;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
