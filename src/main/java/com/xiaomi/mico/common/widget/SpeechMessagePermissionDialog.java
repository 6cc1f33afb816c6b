/*
 * Shows a centred, cancelable, undimmed dialog whose content is this layout, and calls a listener
 * when one specific view is clicked. show inflates the layout, which triggers the ButterKnife
 * binding in onFinishInflate. It then wires the dialog and listener into the view, shows the
 * dialog and returns the view. onClick dismisses the dialog first and only then notifies the
 * listener.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;

public class SpeechMessagePermissionDialog extends LinearLayout {

    private CommonAlertDialog dialog;
    private OnPermissionConfirmListener confirmListener;

    public interface OnPermissionConfirmListener {
        void onConfirm();
    }

    public static SpeechMessagePermissionDialog show(Context context, OnPermissionConfirmListener confirmListener) {
        SpeechMessagePermissionDialog view = (SpeechMessagePermissionDialog) LayoutInflater.from(context).inflate(R.layout.layout_speech_message_permission_dialog, null);
        CommonAlertDialog dialog;
        dialog = new CommonAlertDialog.Builder(context)
                .setView(view)
                .setWindowGravity(Gravity.CENTER)
                .setCancelable(true)
                .setDimEnabled(false)
                .create();
        dialog.setFullWidth(false);
        // The dialog is handed to the view before show, so any click can already dismiss it.
        view.setDialog(dialog);
        view.setOnConfirmListener(confirmListener);
        dialog.show();
        return view;
    }

    public SpeechMessagePermissionDialog(Context context) {
        super(context);
    }

    private void setDialog(CommonAlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The generated binding routes clicks here from the same view id that is checked below.
     */
    @OnClick
    public void onClick(View view) {
        // Only clicks on this view act. Dismiss comes before onConfirm, so the listener runs with
        // the dialog already closing. The dialog field is set only through show, so this path
        // relies on the view having been created there.
        if (view.getId() == 2131362208) {
            dialog.dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setOnConfirmListener(OnPermissionConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public SpeechMessagePermissionDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeechMessagePermissionDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
