/*
 * Builds the two-button confirmation dialog through a Builder that collects its settings in an
 * AlertParams. The dismiss listener is the one value kept on the builder itself rather than in the
 * params. create makes the dialog, copies the params onto its controller, and then sets cancelling
 * and the dismiss listener; show also displays the result. A custom view goes in a padded frame
 * below the message, with an optional margin under it.
 */
package com.xiaomi.mico.common.widget.dialog;

import android.content.Context;
import android.view.View;

/**
 * The confirmation dialog of the settings and setup pages: a title, a message (or a custom view
 * such as a time picker, with a margin below it) and two buttons.
 */
public class CommonDialog2 extends CommonAlertDialog {

    protected CommonDialog2(Context context) {
        super(context);
    }

    public static class Builder {
        private final AlertController.AlertParams params;
        /**
         * Stored here because AlertParams.apply does not pass dismiss listeners to the controller.
         */
        private OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.params = new AlertController.AlertParams(context);
        }

        public Builder setTitle(int titleId) {
            params.mTitle = params.mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.mTitle = title;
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

        public Builder setMessageGravity(int gravity) {
            // 0, the default, leaves the message at the TextView's own gravity.
            params.mMessageGravity = gravity;
            return this;
        }

        /**
         * The four values are pixel paddings of the frame that wraps the view. A view still
         * attached to another parent is detached when the content is installed.
         */
        public Builder setView(View view, int left, int top, int right, int bottom) {
            params.mView = view;
            params.mViewSpacingSpecified = true;
            params.mViewSpacingLeft = left;
            params.mViewSpacingTop = top;
            params.mViewSpacingRight = right;
            params.mViewSpacingBottom = bottom;
            return this;
        }

        public Builder setBottomMargin(int margin) {
            // In pixels, and applied only under the custom view, so it does nothing without
            // setView.
            params.mContentMarginBottom = margin;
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

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public CommonDialog2 create() {
            CommonDialog2 dialog = new CommonDialog2(params.mContext);
            params.apply(getController(dialog));
            // mCancelable is never changed by this builder, so it stays at its default of true:
            // Back and a touch outside both close the dialog.
            dialog.setCancelable(params.mCancelable);
            dialog.setCanceledOnTouchOutside(params.mCancelable);
            // Passing null when no listener was set leaves the dialog with no dismiss listener.
            dialog.setOnDismissListener(onDismissListener);
            return dialog;
        }

        public CommonDialog2 show() {
            CommonDialog2 dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
