/*
 * Child-mode privacy consent panel, shown inside an AlertDialog passed in through setDialog.
 * Consent is kept as a boolean preference, and the static helpers read it, clear it, and derive
 * from it whether the agreement still needs to be offered. The right button stores consent only
 * when the checkbox is ticked, the left button just closes the dialog, and the link opens the
 * child privacy policy page. As with PrivacyAgreementView, the back key is swallowed while the
 * dialog is open.
 */
package com.xiaomi.mico.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.bluetooth.BluetoothHelpUrls;
import com.xiaomi.mico.common.util.PrivacyDotUtil;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;

public class PrivacyAgreementViewForChildMode extends LinearLayout {

    private AlertDialog dialog;

    @BindView(R.id.ck_protocol)
    CheckBox ckProtocol;

    public PrivacyAgreementViewForChildMode(Context context) {
        super(context);
    }

    public PrivacyAgreementViewForChildMode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacyAgreementViewForChildMode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears the stored consent, so shouldShowChildAgreement returns true again.
     */
    public static void resetPrivacyDialogFlag(Context context) {
        PreferenceUtils.putBoolean2(context, "KEY_HAS_SHOW_CHILD_MODE_PRIVACY_DIALOG", false);
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Reads false until the flag is first written.
     */
    public static boolean isPrivacyDialogShown(Context context) {
        return PreferenceUtils.getBoolean2(context, "KEY_HAS_SHOW_CHILD_MODE_PRIVACY_DIALOG", false);
    }

    /**
     * The child user agreement is offered at start-up until the child mode privacy has been agreed
     * to (the flag that agreeing writes and logging out clears).
     */
    public static boolean shouldShowChildAgreement(Context context) {
        return !isPrivacyDialogShown(context);
    }

    /**
     * Opens the child privacy policy in CommonWebActivity, with a title taken from resources, the
     * title shown at the top and no close control.
     */
    public static void openChildModePrivacy(Context context) {
        String title = context.getString(2131952070);
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("common_web_title", title);
        intent.putExtra("common_web_url", BluetoothHelpUrls.getChildPrivacyPolicyUrl());
        intent.putExtra("show_title_on_the_top", true);
        intent.putExtra("show_close_on_top", false);
        context.startActivity(intent);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only binds views and click handlers; unlike PrivacyAgreementView there is no text to
        // build here.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.bt_right, R.id.bt_left, R.id.privacy_link})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closing without agreeing writes nothing, so shouldShowChildAgreement still returns
            // true afterwards.
            case R.id.bt_left:
                dismissDialog();
                break;
            case R.id.bt_right:
                // An unticked checkbox leaves the dialog open and shows a hint. A ticked one
                // closes the dialog, saves the flag and reports agreement under the child key.
                if (ckProtocol.isChecked()) {
                    dismissDialog();
                    PreferenceUtils.putBoolean2(view.getContext(), "KEY_HAS_SHOW_CHILD_MODE_PRIVACY_DIALOG", true);
                    PrivacyDotUtil.agreePrivacy(getContext(), "micoapp-kid");
                } else {
                    ToastUtil.showToastResId(2131953324);
                }
                break;
            case R.id.privacy_link:
                openChildModePrivacy(getContext());
                break;
        }
    }

    public interface ChildModeListener {

    }

    public void setListener(ChildModeListener listener) {

    }

    /**
     * dialog must be non-null. The no-op dismiss listener replaces any earlier one, and the right
     * button can close the dialog only after this has been called.
     */
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
        this.dialog.setOnDismissListener(di -> {
        });
        // Consume the back key and show a hint instead of closing the dialog
        this.dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ToastUtil.showToastResId(2131954578);
                return true;
            }
            return false;
        });
    }
}
