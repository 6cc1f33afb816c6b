/*
 * Builds the choice dialog through a Builder that fills an AlertParams step by step. create makes
 * the dialog, stores the items on it, copies the params onto the dialog's controller and sets its
 * cancel behaviour; show does the same and then displays the result. Which list is built depends
 * on the calls made: setItems gives a plain list that closes on a tap, and setMultiChoiceItems
 * gives a checkbox list that stays open.
 */
package com.xiaomi.mico.common.widget.dialog;

import android.content.Context;

/**
 * The choice dialog of the setup and settings pages: a title and message with up to two buttons,
 * or a list of items to pick one (or several) of.
 */
public class ChoiceDialog extends CommonAlertDialog {

    /**
     * Protected so that callers get instances through Builder.
     */
    protected ChoiceDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final AlertController.AlertParams params;

        public Builder(Context context) {
            this.params = new AlertController.AlertParams(context);
        }

        public Builder setTitle(int titleId) {
            // getText keeps any styling in the resource string, which a plain string would lose.
            params.mTitle = params.mContext.getText(titleId);
            return this;
        }

        public Builder setMessage(int messageId) {
            params.mMessage = params.mContext.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.mMessage = message;
            return this;
        }

        public Builder setPositiveButton(int textId, OnClickListener listener) {
            params.mPositiveButtonText = params.mContext.getText(textId);
            params.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener) {
            params.mNegativeButtonText = params.mContext.getText(textId);
            params.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            params.mOnCancelListener = listener;
            return this;
        }

        /**
         * A tap on a plain item reports its index to the listener and then dismisses the dialog.
         */
        public Builder setItems(CharSequence[] items, OnClickListener listener) {
            params.mItems = items;
            params.mOnItemClickListener = listener;
            return this;
        }

        public Builder setItems(int itemsId, OnClickListener listener) {
            // Loads the string-array resource and passes it to the CharSequence[] form.
            return setItems(params.mContext.getResources().getTextArray(itemsId), listener);
        }

        /**
         * The checkedItems array is updated in place on every tap, so the caller can read the
         * choices from it after the dialog closes. Its length may differ from that of items.
         */
        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, OnMultiChoiceClickListener listener) {
            params.mItems = items;
            params.mCheckedItems = checkedItems;
            params.mOnCheckboxClickListener = listener;
            params.mIsMultiChoice = true;
            return this;
        }

        public ChoiceDialog create() {
            ChoiceDialog dialog = new ChoiceDialog(params.mContext);
            dialog.items = params.mItems;
            params.apply(getController(dialog));
            // mCancelable stays at its default of true, since this builder never changes it, so
            // Back and a touch outside both cancel the dialog and run the cancel listener.
            dialog.setCancelable(params.mCancelable);
            dialog.setCanceledOnTouchOutside(params.mCancelable);
            dialog.setOnCancelListener(params.mOnCancelListener);
            return dialog;
        }

        public ChoiceDialog show() {
            ChoiceDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
