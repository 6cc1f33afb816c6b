/*
 * A dialog whose content, buttons and key handling are delegated to an AlertController, with a
 * Builder that gathers settings into AlertParams. Builder setters only write AlertParams fields.
 * create() builds the dialog, applies those params to its controller and copies the cancel, key
 * and dismiss listeners across. show() and the Builder's showDialog() and showFullScreen() then
 * display the window and set its width. The controller's content is installed in onCreate, so it
 * must be configured before the first show. dismiss() wraps the platform dismiss with
 * DismissListener callbacks and hides the soft keyboard.
 */
package com.xiaomi.mico.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.xiaomi.mico.common.util.DisplayUtils;
import com.xiaomi.mico.common.widget.dialog.AlertController.AlertParams;

public class CommonAlertDialog extends Dialog implements DialogInterface {
    /**
     * Created in the constructor with this dialog and its window. It owns the content view, the
     * buttons and the first pass of key handling.
     */
    private AlertController controller;
    /**
     * Used for the input method service, the Activity-finishing check in show() and the
     * screen-width math.
     */
    private Context context;
    private DismissListener dismissListener;
    public CharSequence[] items;
    /**
     * When true, show() sets the window width to MATCH_PARENT; when false, the width is the screen
     * width minus 40dp.
     */
    private boolean fullWidth = true;

    /**
     * beforeDismiss runs before the keyboard is hidden and the window is dismissed. afterDismiss
     * runs after, even when the platform dismiss threw an IllegalArgumentException, because
     * dismiss() catches that exception.
     */
    public interface DismissListener {
        void afterDismiss();

        void beforeDismiss();
    }

    protected CommonAlertDialog(Context context) {
        // Delegates with a fixed theme resource id.
        this(context, 2132017897);
    }

    protected CommonAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        // getWindow() is valid here because the Dialog superclass constructor has already run.
        this.controller = new AlertController(context, this, getWindow());
        this.context = context;
    }

    /**
     * Static accessor that Builder.create() uses to hand the controller to AlertParams.apply().
     */
    static AlertController getController(CommonAlertDialog commonAlertDialog) {
        return commonAlertDialog.controller;
    }

    /**
     * Returns whatever the controller's getButton gives for the which value passed in.
     */
    public TextView findTextView(int which) {
        return this.controller.getButton(which);
    }

    /**
     * Does nothing until the controller has a view, since that view's window token is needed to
     * hide the keyboard.
     */
    private void hideKeyboard() {
        if (this.controller.getView() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.context.getSystemService("input_method");
            inputMethodManager.hideSoftInputFromWindow(this.controller.getView().getWindowToken(), 0);
        }
    }

    @Override
    public void dismiss() {
        DismissListener listener = this.dismissListener;
        if (listener != null) {
            listener.beforeDismiss();
        }
        hideKeyboard();
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The field is read again, so a listener replaced or cleared inside beforeDismiss decides
        // whether afterDismiss is called.
        DismissListener currentListener = this.dismissListener;
        if (currentListener != null) {
            currentListener.afterDismiss();
        }
    }

    /**
     * Sets the controller's dismiss-on-click flag and does not change the window size. When the
     * flag is true, it also calls sendDismissMessage right away.
     */
    public void setFullScreen(boolean dismissOnClick) {
        this.controller.setDismissOnClick(dismissOnClick);
        if (dismissOnClick) {
            this.controller.sendDismissMessage();
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setEdgeToEdge(boolean showBorder) {
        this.controller.setShowBorder(showBorder);
    }

    public void setCustomViewPadding(View view, int left, int top, int right, int bottom) {
        this.controller.setViewPadding(view, left, top, right, bottom);
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    /**
     * The edge-to-edge flag is set on the controller before show() so the installed content picks
     * it up. The translucent status and navigation flags are also set before show(). The insets
     * listener is attached only after the window is shown.
     */
    public void showEdgeToEdge() {
        setEdgeToEdge(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        show();
        // Pad the decor view's bottom by the system bar inset
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                int bottomInset;
                // API 30 and above read the bottom system-bar inset through getInsets. Older
                // versions use getSystemWindowInsetBottom.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    bottomInset = windowInsetsCompat.getInsets(WindowInsets.Type.systemBars()).bottom;
                } else {
                    bottomInset = windowInsetsCompat.getSystemWindowInsetBottom();
                }
                // Only the bottom padding is replaced, and the other three sides are kept. For
                // example, a 48px navigation-bar inset gives a bottom padding of 48px.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomInset);
                // The insets are returned unconsumed, so child views still receive them.
                return windowInsetsCompat;
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        this.controller.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller gets the key first. Returning true stops the event from reaching the
        // default Dialog handling.
        if (this.controller.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.controller.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The title is also passed to the controller's setMessage, so it appears in the
        // controller's message area.
        this.controller.setMessage(title);
    }

    @Override
    public void show() {
        Context dialogContext = this.context;
        // If the context is a finishing Activity, the method does nothing at all, and no window
        // sizing happens either.
        if (!(dialogContext instanceof Activity) || !((Activity) dialogContext).isFinishing()) {
            super.show();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            if (this.fullWidth) {
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                // Worked example: on a 1080px-wide screen where dp2px(40) gives 120, the window
                // width becomes 960px.
                attributes.width = DisplayUtils.getScreenWidth(this.context) - DisplayUtils.dp2px(this.context, 40.0f);
            }
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(attributes);
        }
    }

    /**
     * Setters return the Builder so calls can be chained. Nothing reaches a dialog until create()
     * applies the collected params.
     */
    public static class Builder {
        private Context context;
        /**
         * Holds every setting. Setters that take a resource id resolve the text through
         * params.mContext at the moment they are called.
         */
        private final AlertParams params;

        public Builder(Context context) {
            this.context = context;
            this.params = new AlertParams(context);
        }

        public Builder setTitle(CharSequence title) {
            this.params.mTitle = title;
            return this;
        }

        public Builder setButtonPanelPaddingBottom(int paddingBottom) {
            this.params.mButtonPanelPaddingBottom = paddingBottom;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.params.mMessage = message;
            return this;
        }

        /** Side padding, in pixels, of the message. */
        public Builder setContentPadding(int padding) {
            this.params.mContentPadding = padding;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.params.mMessageGravity = gravity;
            return this;
        }

        public Builder setMessage(int messageId) {
            AlertParams alertParams = this.params;
            // The text is resolved now. A later setMessage(CharSequence) call overwrites it, and
            // the last call wins.
            alertParams.mMessage = alertParams.mContext.getText(messageId);
            return this;
        }


        public Builder setPositiveButton(int textId, OnClickListener onClickListener) {
            AlertParams alertParams = this.params;
            alertParams.mPositiveButtonText = alertParams.mContext.getText(textId);
            this.params.mPositiveButtonListener = onClickListener;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener onClickListener) {
            AlertParams alertParams = this.params;
            alertParams.mNegativeButtonText = alertParams.mContext.getText(textId);
            this.params.mNegativeButtonListener = onClickListener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener onClickListener) {
            AlertParams alertParams = this.params;
            alertParams.mNegativeButtonText = text;
            alertParams.mNegativeButtonListener = onClickListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.params.mCancelable = cancelable;
            return this;
        }

        /**
         * Despite its name, this only sets the mNoButtonPadding flag in params.
         */
        public Builder setFocusable(boolean noButtonPadding) {
            this.params.mNoButtonPadding = noButtonPadding;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            this.params.mOnCancelListener = onCancelListener;
            return this;
        }

        public Builder setDismissListener(DismissListener dismissListener) {
            this.params.mDismissListener = dismissListener;
            return this;
        }

        public Builder setTitle(int titleId) {
            AlertParams alertParams = this.params;
            alertParams.mTitle = alertParams.mContext.getText(titleId);
            return this;
        }


        public Builder setWindowGravity(int gravity) {
            this.params.mWindowGravity = gravity;
            return this;
        }

        public Builder setIcon(int iconId) {
            this.params.mIconId = iconId;
            return this;
        }
        public Builder setTitleGravity(int titleGravity) {
            this.params.mTitleGravity = titleGravity;
            return this;
        }

        /**
         * The items come from a text-array resource. The listener is stored as the item-click
         * listener.
         */
        public Builder setItems(int itemsId, OnClickListener onClickListener) {
            AlertParams alertParams = this.params;
            alertParams.mItems = alertParams.mContext.getResources().getTextArray(itemsId);
            this.params.mOnItemClickListener = onClickListener;
            return this;
        }

        public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems, OnMultiChoiceClickListener onMultiChoiceClickListener) {
            AlertParams alertParams = this.params;
            alertParams.mItems = alertParams.mContext.getResources().getTextArray(itemsId);
            alertParams.mOnCheckboxClickListener = onMultiChoiceClickListener;
            // The array reference is stored as given, with no copy made.
            alertParams.mCheckedItems = checkedItems;
            alertParams.mIsMultiChoice = true;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, OnClickListener onClickListener) {
            AlertParams alertParams = this.params;
            alertParams.mItems = items;
            alertParams.mOnItemClickListener = onClickListener;
            // checkedItem is the index of the preselected entry in items.
            alertParams.mCheckedItem = checkedItem;
            alertParams.mIsSingleChoice = true;
            return this;
        }

        public Builder setSingleChoiceItems(int itemsId, int checkedItem, OnClickListener onClickListener) {
            AlertParams alertParams = this.params;
            alertParams.mItems = alertParams.mContext.getResources().getTextArray(itemsId);
            alertParams.mOnItemClickListener = onClickListener;
            alertParams.mCheckedItem = checkedItem;
            alertParams.mIsSingleChoice = true;
            return this;
        }

        public Builder setView(View view) {
            AlertParams alertParams = this.params;
            alertParams.mView = view;
            // Clears the spacing flag, so no custom padding is applied. setViewWithPadding sets
            // the flag and the four spacing values instead.
            alertParams.mViewSpacingSpecified = false;
            return this;
        }

        public Builder setViewWithPadding(View view, int left, int top, int right, int bottom) {
            AlertParams alertParams = this.params;
            alertParams.mView = view;
            alertParams.mViewSpacingSpecified = true;
            alertParams.mViewSpacingLeft = left;
            alertParams.mViewSpacingTop = top;
            alertParams.mViewSpacingRight = right;
            alertParams.mViewSpacingBottom = bottom;
            return this;
        }

        public CommonAlertDialog create() {
            // The dialog is built from params.mContext rather than the Builder's own context
            // field.
            CommonAlertDialog commonAlertDialog = new CommonAlertDialog(this.params.mContext);
            commonAlertDialog.items = this.params.mItems;
            this.params.apply(CommonAlertDialog.getController(commonAlertDialog));
            commonAlertDialog.setCancelable(this.params.mCancelable);
            // Making the dialog cancelable also turns on cancel-on-outside-touch. When it is not
            // cancelable, the outside-touch setting is left untouched here.
            if (this.params.mCancelable) {
                commonAlertDialog.setCanceledOnTouchOutside(true);
            }
            commonAlertDialog.setOnCancelListener(this.params.mOnCancelListener);
            OnKeyListener onKeyListener = this.params.mOnKeyListener;
            // A key listener is installed only when one is present in params.
            if (onKeyListener != null) {
                commonAlertDialog.setOnKeyListener(onKeyListener);
            }
            // This is set even when the listener is null, which leaves the dialog without dismiss
            // callbacks.
            commonAlertDialog.setDismissListener(this.params.mDismissListener);
            return commonAlertDialog;
        }

        public Builder setDimEnabled(boolean dimEnabled) {
            this.params.mDimEnabled = dimEnabled;
            return this;
        }

        public Builder setWindowAnimations(int resId) {
            this.params.mWindowAnimations = resId;
            return this;
        }

        /**
         * show() first sizes the window using fullWidth, which defaults to true. This method then
         * overrides the width with the screen width minus 40dp. The override runs even when show()
         * returned early for a finishing Activity.
         */
        public CommonAlertDialog showDialog() {
            final CommonAlertDialog dialog = create();
            dialog.show();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = DisplayUtils.getScreenWidth(this.context) - DisplayUtils.dp2px(this.context, 40.0f);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(attributes);
            return dialog;
        }

        /**
         * Edge-to-edge is set before show(), and the window width is then set to the full screen
         * width in pixels. Unlike showEdgeToEdge(), the translucent flags are set after show(),
         * and no insets listener pads the bottom.
         */
        public CommonAlertDialog showFullScreen() {
            final CommonAlertDialog dialog = create();
            dialog.setEdgeToEdge(true);
            dialog.show();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = DisplayUtils.getScreenWidth(this.context);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            dialog.getWindow().setAttributes(attributes);
            return dialog;
        }

    }
}
