/*
 * Follows the same flow as the other receive-message dialog, but is driven by a sender device. It
 * shows the sender's name and, on confirm, opens the 4k03 speech screen for that device's id. show
 * returns without creating a dialog when no activity is on the stack. The sender and dialog are
 * stored on the view before it is shown, and both buttons end up in onClick, which closes the
 * dialog either way.
 */
package com.xiaomi.mico.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.util.ActivityStackManager;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.speech.view.Speech4k03Activity;

public class SpeechReceiveMessageDialog4k03 extends LinearLayout {

    private CommonAlertDialog dialog;

    @BindView(R.id.tv_msg_from)
    @SuppressLint("NonConstantResourceId")
    TextView tvMsgFrom;

    /**
     * Stored by setMsgFrom so onClick can read its deviceID. It is set only through show.
     */
    private Admin.Mico sender;

    public static void show(String title, Admin.Mico sender) {
        if (ActivityStackManager.getInstance().peekActivity() == null) {
            return;
        }
        SpeechReceiveMessageDialog4k03 view = (SpeechReceiveMessageDialog4k03) LayoutInflater.from(ActivityStackManager.getInstance().peekActivity()).inflate(R.layout.layout_speech_receive_message_dialog_4k03, null);
        CommonAlertDialog dialog;
        dialog = new CommonAlertDialog.Builder(ActivityStackManager.getInstance().peekActivity())
                .setView(view)
                .setWindowGravity(Gravity.CENTER)
                .setCancelable(true)
                .setDimEnabled(false)
                .create();
        dialog.setFullWidth(false);
        // setMsgFrom reads sender.name at once, so the sender passed to show must not be null.
        view.setMsgFrom(sender);
        view.setDialog(dialog);
        dialog.show();
    }

    public SpeechReceiveMessageDialog4k03(Context context) {
        super(context);
    }

    private void setDialog(CommonAlertDialog dialog) {
        this.dialog = dialog;
    }

    private void setMsgFrom(Admin.Mico msgFrom) {
        this.sender = msgFrom;
        // Only the name is displayed. The whole sender is kept for the confirm action.
        String name = msgFrom.name;
        tvMsgFrom.setText(name);
    }

    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            Intent intent = new Intent(getContext(), Speech4k03Activity.class);
            // Passes the sender's device id to the started activity under key_did.
            intent.putExtra("key_did", sender.deviceID);
            getContext().startActivity(intent);
        }
        // Runs for every click, so both confirm and dismiss close the dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public SpeechReceiveMessageDialog4k03(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeechReceiveMessageDialog4k03(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
