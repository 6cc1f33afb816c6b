/*
 * Shows a privacy consent dialog for a housekeeping feature, filled from a PrivacyAuthInfo
 * supplied by the caller. show inflates the layout, sets the text from the info's resource ids,
 * and wires up the link, agree and cancel buttons. The click handlers rely on the views found in
 * show, so show must run before any click. Agreeing with the box ticked stores the consent in
 * UserPreference and posts a HouseKeepingPermission event on the default EventBus.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Privacy;
import com.xiaomi.mico.camera.CameraEvent;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;

import org.greenrobot.eventbus.EventBus;

public class HouseKeepingPrivacyDialog {
    private BaseDialog dialog;
    private final Context context;
    private TextView descText, linkText;
    private final Privacy.PrivacyAuthInfo authInfo;
    private CheckBox checkBox;

    public HouseKeepingPrivacyDialog(Context context, Privacy.PrivacyAuthInfo authInfo) {
        this.context = context;
        this.authInfo = authInfo;
    }

    private void dismissDialog() {
        // Clearing the reference after dismissal turns any second call into a no-op.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void openWebPage(View view) {
        CommonWebActivity.start(context, authInfo.webTitle, authInfo.webUrl, false);
    }

    private void onAgreeClick(View view) {
        // 如果是在隐私协议弹框的话
        if (checkBox.getVisibility() == View.VISIBLE) {
            if (checkBox.isChecked()) {
                UserPreference.setHouseKeeping(true);
                dismissDialog();
                EventBus.getDefault().post(new CameraEvent.HouseKeepingPermission(true));
            } else {
                // An unticked box leaves the dialog open and only shows a toast.
                ToastUtil.showToastResId(R.string.child_mode_key_0x03_privacy_flow_4);
            }
        } else {
            dismissDialog();
        }
    }

    private void onCancelClick(View view) {
        dismissDialog();
    }

    public void show() {
        View dialog = LayoutInflater.from(context).inflate(R.layout.feedback_image_dialog, null);
        this.dialog = BaseDialog.showDialog(context, dialog);
        descText = dialog.findViewById(R.id.tv_privacy_desc);
        linkText = dialog.findViewById(R.id.tv_privacy_link);
        checkBox = dialog.findViewById(R.id.checkbox_privacy);
        // privacyDescTvId and privacyLinkTvId are string resource ids, which is why the
        // setText(int) overload is used.
        descText.setText(authInfo.privacyDescTvId);
        linkText.setText(authInfo.privacyLinkTvId);
        linkText.setOnClickListener(this::openWebPage);
        View agreeButton = dialog.findViewById(R.id.bt_privacy_agree);
        agreeButton.setOnClickListener(this::onAgreeClick);
        View cancelButton = dialog.findViewById(R.id.bt_privacy_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

}
