/*
 * Runs a two-step privacy consent flow for child mode and stores each accepted step in preferences
 * so later runs skip it. Step 1 shows a description, a policy link and a checkbox that must be
 * ticked; agreeing records step 1 and opens a new step-2 instance that shares the same callback.
 * Step 2 hides the link and checkbox; agreeing records step 2, calls onAgree and, when opened from
 * family settings, starts ChildrenProfileChooseActivity. show checks the stored flags first, so a
 * user who accepted both steps gets onAgree at once with no dialog. resetPrivacyAuth clears both
 * flags.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Privacy;
import com.xiaomi.mico.bluetooth.BluetoothHelpUrls;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.setting.ChildrenProfileChooseActivity;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;

public class PrivacyAuthDialog {
    private static final String PRIVACY_AUTH_CHILD_K03_STEP1 = "PRIVACY_AUTH_CHILD_K03_STEP1";
    private static final String PRIVACY_AUTH_CHILD_K03_STEP2 = "PRIVACY_AUTH_CHILD_K03_STEP2";
    /**
     * Optional: every use checks it for null, and it is handed on to the step-2 instance.
     */
    private PrivacyAuthCallback callback = null;
    private BaseDialog dialog;
    private final Context context;
    /**
     * Only 1 and 2 have behaviour. onAgreeClick ignores other values, while fillAuthInfo,
     * setStepAccepted and isStepAccepted treat any value other than 1 as step 2.
     */
    private int step;
    private Privacy.PrivacyAuthInfo authInfo;
    private TextView descText, linkText, agreeButton, cancelButton;
    private CheckBox checkBox;

    public PrivacyAuthDialog(Context context) {
        this(context, 1);
    }

    /**
     * Used only to chain from step 1 to step 2, so the caller's callback carries over to the new
     * instance.
     */
    private PrivacyAuthDialog(Context context, int step, PrivacyAuthCallback callback) {
        this(context, step);
        this.callback = callback;
    }

    public PrivacyAuthDialog(Context context, int step) {
        this.context = context;
        fillAuthInfo(step);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void fillAuthInfo(int step) {
        this.step = step;
        Privacy.PrivacyAuthInfo authInfo = new Privacy.PrivacyAuthInfo();
        // Only the description differs between steps; the link text, web title and policy URL are
        // the same for both.
        authInfo.privacyDescTvId = step == 1 ? R.string.at_bluetooth_data : R.string.at_child_mode_key_0x03_privacy_flow_5;
        authInfo.privacyLinkTvId = R.string.book_at_bluetooth_privacy;
        authInfo.webTitle = context.getString(R.string.book_at_bluetooth_privacy);
        authInfo.webUrl = BluetoothHelpUrls.getChildPrivacyPolicyUrl();
        this.authInfo = authInfo;
    }

    private void openWebPage(View view) {
        CommonWebActivity.start(context, authInfo.webTitle, authInfo.webUrl, false);
    }

    private void onAgreeClick(boolean isFamilySetting, View view) {
        if (step == 1) {
            if (checkBox.isChecked()) {
                setStepAccepted(context, 1);
                dismissDialog();
                // Step 2 is a new instance with its own dialog. This dialog is dismissed first, so
                // the two are not shown together.
                new PrivacyAuthDialog(context, 2, callback).show(isFamilySetting);
            } else {
                ToastUtil.showToastResId(R.string.child_mode_key_0x03_privacy_flow_4);
            }
        } else if (step == 2) {
            setStepAccepted(context, 2);
            dismissDialog();
            if (callback != null) {
                callback.onAgree();
            }
            // context must be an Activity when isFamilySetting is true, because the cast requires
            // it.
            if (isFamilySetting) {
                ChildrenProfileChooseActivity.start((Activity) context);
            }
        }
    }

    /**
     * Cancel stores nothing at either step, so the next show starts again from the first
     * unaccepted step.
     */
    private void onCancelClick(View view) {
        dismissDialog();
        if (callback != null) {
            callback.onCancel();
        }
    }

    public static void resetPrivacyAuth(Context context) {
        PreferenceUtils.putBoolean2(context, PRIVACY_AUTH_CHILD_K03_STEP1, false);
        PreferenceUtils.putBoolean2(context, PRIVACY_AUTH_CHILD_K03_STEP2, false);
    }

    private void setStepAccepted(Context context, int step) {
        if (step == 1) {
            PreferenceUtils.putBoolean2(context, PRIVACY_AUTH_CHILD_K03_STEP1, true);
        } else {
            PreferenceUtils.putBoolean2(context, PRIVACY_AUTH_CHILD_K03_STEP2, true);
        }
    }

    public boolean isStepAccepted(Context context, int step) {
        return step == 1
                ? PreferenceUtils.getBoolean2(context, PRIVACY_AUTH_CHILD_K03_STEP1, false)
                : PreferenceUtils.getBoolean2(context, PRIVACY_AUTH_CHILD_K03_STEP2, false);
    }

    public PrivacyAuthDialog setCallback(PrivacyAuthCallback callback) {
        // Resets this instance to step 1 before storing the callback, so the flow restarts from
        // the first step, subject to the stored flags checked in show.
        fillAuthInfo(1);
        this.callback = callback;
        return this;
    }

    public void show(final boolean isFamilySetting) {
        // If step 1 was already accepted, the flow jumps to step 2, which then checks its own
        // flag. With both steps accepted, the chain ends in onAgree without showing anything, and
        // isFamilySetting starts no activity on that path.
        if (step == 1 && isStepAccepted(context, 1)) {
            new PrivacyAuthDialog(context, 2, callback).show(isFamilySetting);
            return;
        }
        if (step == 2 && isStepAccepted(context, 2)) {
            if (callback != null) {
                callback.onAgree();
            }
            return;
        }

        View dialog = LayoutInflater.from(context).inflate(R.layout.feedback_image_dialog, null);
        this.dialog = BaseDialog.showDialog(context, dialog);
        final TextView title = dialog.findViewById(R.id.tv_title);
        descText = dialog.findViewById(R.id.tv_privacy_desc);
        linkText = dialog.findViewById(R.id.tv_privacy_link);
        checkBox = dialog.findViewById(R.id.checkbox_privacy);
        descText.setText(authInfo.privacyDescTvId);
        linkText.setText(authInfo.privacyLinkTvId);
        // Step 2 is a plain confirmation with its own title and no checkbox; the step-2 branch of
        // onAgreeClick never reads the checkbox.
        if (step == 2) {
            title.setText(R.string.at_child_mode_key_0x03_privacy_flow_6);
            linkText.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }
        linkText.setOnClickListener(this::openWebPage);
        agreeButton = dialog.findViewById(R.id.bt_privacy_agree);
        agreeButton.setText(step == 1 ? R.string.at_child_mode_key_0x03_privacy_next : R.string.okay);
        // The lambda captures isFamilySetting so the flag reaches onAgreeClick and, through it,
        // the step-2 instance.
        agreeButton.setOnClickListener(x -> onAgreeClick(isFamilySetting, x));
        cancelButton = dialog.findViewById(R.id.bt_privacy_cancel);
        cancelButton.setText(step == 1 ? R.string.at_child_mode_key_0x03_privacy_cancel : R.string.notice_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    public abstract static class PrivacyAuthCallback {
        /**
         * Called when step 2 is accepted, either by a click or because it was stored earlier.
         * onCancel is optional and does nothing by default.
         */
        public abstract void onAgree();

        public void onCancel() {
        }
    }
}
