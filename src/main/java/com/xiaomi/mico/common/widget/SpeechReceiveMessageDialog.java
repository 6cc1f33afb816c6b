/*
 * Pops up a message-notice dialog over the topmost activity, showing a title and a sender, and on
 * confirm opens the speech screen for the given family. show does nothing when the activity stack
 * is empty. Otherwise it inflates this layout against that activity, wraps it in a centred
 * cancelable dialog, fills the text fields, stores the family name and the dialog, then shows it.
 * onClick handles both the confirm and dismiss buttons and closes the dialog either way.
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
import com.xiaomi.mico.common.util.ActivityStackManager;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.speech.view.SpeechActivity;

public class SpeechReceiveMessageDialog extends LinearLayout {

    private CommonAlertDialog dialog;

    @BindView(R.id.tv_msg_family)
    @SuppressLint("NonConstantResourceId")
    TextView tvMsgFamily;
    @BindView(R.id.tv_msg_from)
    @SuppressLint("NonConstantResourceId")
    TextView tvMsgFrom;

    /**
     * Held only so it can be passed as the family_name extra when confirm is clicked.
     */
    private String familyName;

    public static void show(String title, String family, String msgFrom) {
        if (ActivityStackManager.getInstance().peekActivity() == null) {
            return;
        }
        // Inflating runs onFinishInflate and binds the text views, so the setters below can use
        // them right away.
        SpeechReceiveMessageDialog view = (SpeechReceiveMessageDialog) LayoutInflater.from(ActivityStackManager.getInstance().peekActivity()).inflate(R.layout.layout_speech_receive_message_dialog, null);
        CommonAlertDialog dialog;
        dialog = new CommonAlertDialog.Builder(ActivityStackManager.getInstance().peekActivity())
                .setView(view)
                .setWindowGravity(Gravity.CENTER)
                .setCancelable(true)
                .setDimEnabled(false)
                .create();
        dialog.setFullWidth(false);
        view.setFamily(family);
        view.setTitle(title);
        view.setMsgFrom(msgFrom);
        view.setDialog(dialog);
        dialog.show();
    }

    public SpeechReceiveMessageDialog(Context context) {
        super(context);
    }

    private void setDialog(CommonAlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The title goes into the view bound as tv_msg_family.
     */
    private void setTitle(String title) {
        tvMsgFamily.setText(title);
    }

    private void setFamily(String family) {
        familyName = family;
    }

    private void setMsgFrom(String msgFrom) {
        // A missing sender, an empty one, or the literal text "null" all show the default string
        // instead. For example, "null" displays R.string.speech_no_message_from_text.
        if (msgFrom == null || "".equals(msgFrom) || "null".equals(msgFrom) || msgFrom.length() < 1) {
            tvMsgFrom.setText(R.string.speech_no_message_from_text);
        } else {
            tvMsgFrom.setText(msgFrom);
        }
    }

    @OnClick
    public void onClick(View view) {
        // The activity is started from this view's context, which is the activity used to inflate
        // it.
        if (view.getId() == R.id.btn_confirm) {
            Intent intent = new Intent(getContext(), SpeechActivity.class);
            intent.putExtra("family_name", familyName);
            getContext().startActivity(intent);
        }
        // Runs for every click routed here, so confirm and dismiss both close the dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public SpeechReceiveMessageDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeechReceiveMessageDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
