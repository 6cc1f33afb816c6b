/*
 * Builder gathers the title, message, buttons and cancelable flag into one
 * AlertController.AlertParams. build creates the dialog, applies those params to its controller,
 * and maps the optional DialogListener onto the platform show and dismiss listeners.
 */
package com.xiaomi.mico.common.widget.dialog;

import android.content.Context;

/**
 * A title, a message and two buttons, with a listener told when the dialog shows and when it
 * goes away (however it is closed).
 */
public class MicoDialog extends CommonAlertDialog {

    public interface DialogListener {
        void onShow();

        void onDismiss();
    }

    /**
     * Protected, so dialogs are made through Builder.build or a subclass.
     */
    protected MicoDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final AlertController.AlertParams params;
        private DialogListener listener;

        public Builder(Context context) {
            // Every text setter below resolves its resource ID through this params context.
            this.params = new AlertController.AlertParams(context);
        }

        public Builder setCancelable(boolean cancelable) {
            params.mCancelable = cancelable;
            return this;
        }

        public Builder setListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTitle(int titleId) {
            params.mTitle = params.mContext.getText(titleId);
            return this;
        }

        public Builder setMessage(int messageId) {
            params.mMessage = params.mContext.getText(messageId);
            return this;
        }

        public Builder setPositiveButton(int textId, OnClickListener onClickListener) {
            params.mPositiveButtonText = params.mContext.getText(textId);
            params.mPositiveButtonListener = onClickListener;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener onClickListener) {
            params.mNegativeButtonText = params.mContext.getText(textId);
            params.mNegativeButtonListener = onClickListener;
            return this;
        }

        public MicoDialog build() {
            MicoDialog dialog = new MicoDialog(params.mContext);
            params.apply(getController(dialog));
            // One flag drives both the back key and touches outside the window: false blocks both.
            dialog.setCancelable(params.mCancelable);
            dialog.setCanceledOnTouchOutside(params.mCancelable);
            // Without a listener, build installs no show or dismiss listener.
            if (listener != null) {
                dialog.setOnShowListener(d -> listener.onShow());
                dialog.setOnDismissListener(d -> listener.onDismiss());
            }
            return dialog;
        }
    }
}
