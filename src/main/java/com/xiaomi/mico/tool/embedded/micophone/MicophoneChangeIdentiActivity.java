/*
 * Requests and confirms a change of the main device for the account's ossId, in two steps. The
 * secondary button asks the server to create a change order. The main button then sends that
 * order's id together with the validation code typed into the identity view. The launching
 * activity passes ossId, the new device id and the bound phone number through start(), and
 * onCreate reads them back under the same extra keys. The done button starts disabled and is
 * enabled only inside server callbacks. A positive verification opens MicophoneManagerActivity
 * with the new device as the bound device.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.VoipModel;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;

public class MicophoneChangeIdentiActivity extends BaseActivity {
    private static final String TAG = "MicophoneChangeIdentiActivity";
    @BindView(R.id.title_bar)
    public TitleBar titleBar;
    @BindView(R.id.btn)
    Button doneBtn;
    @BindView(R.id.micophone_identity_wrapper)
    MicoPhoneIdentityView micoPhoneIdentityView;
    private Unbinder unbinder;

    /**
     * Read from the launch intent in onCreate. ossId goes into both server calls, newDeviceId only
     * into the confirmation, and bindPhone pre-fills the view and is passed on after success.
     */
    private String ossId;
    private String newDeviceId;
    /**
     * Filled only by the change-order reply in changeMainDevices and sent back in
     * confirmChangeMainDevices; it stays null until that reply arrives.
     */
    private String changeOrderId;
    private String bindPhone;

    /**
     * The extra keys here must match the getStringExtra keys in onCreate; the deviceId argument is
     * stored under "newDeviceId".
     */
    public static void start(Activity activity, String ossId, String deviceId, String bindPhone) {
        Intent intent = new Intent(activity, MicophoneChangeIdentiActivity.class);
        intent.putExtra("ossId", ossId);
        intent.putExtra("newDeviceId", deviceId);
        intent.putExtra("bindPhone", bindPhone);
        activity.startActivity(intent);
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micophone_change_identi);
        unbinder = ButterKnife.bind(this);
        ossId = getIntent().getStringExtra("ossId");
        newDeviceId = getIntent().getStringExtra("newDeviceId");
        bindPhone = getIntent().getStringExtra("bindPhone");
        titleBar.setOnBackPressListener(() -> {
            finish();
        });
        // The identity view shows the bound number read-only, so the validation code is the only
        // input on this screen.
        micoPhoneIdentityView.setDesVisibility(View.GONE);
        micoPhoneIdentityView.setPhoneNumber(bindPhone);
        micoPhoneIdentityView.setPhoneNumEtEnable(false);
        // Kept disabled until changeMainDevices gets a reply, because the confirmation needs the
        // change order id from that reply.
        doneBtn.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.btn, R.id.secondary_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // An empty code is rejected locally with a toast and no request is sent; the
                // button stays enabled.
                if (TextUtils.isEmpty(micoPhoneIdentityView.getValidateCode())) {
                    ToastUtil.showToastDefault(getString(R.string.validate_code_empty_tip));
                    return;
                }
                // Disabled while the request is in flight so the user cannot send duplicate
                // confirmations; both callbacks of confirmChangeMainDevices enable it again.
                doneBtn.setEnabled(false);
                confirmChangeMainDevices();
                break;
            case R.id.secondary_btn:
                // Requests a new change order. On success the identity view starts its countdown
                // and the done button is enabled.
                changeMainDevices();
                break;
        }
    }

    public void confirmChangeMainDevices() {
        // Parses the logged-in user id as a long and sends it with ossId, the change order id, the
        // new device id and the entered code. The Boolean delivered to onSuccess decides the
        // outcome: true opens MicophoneManagerActivity, and false shows the code error in the
        // identity view.
        ApiHelper.confirmChangeMainDevices(Long.valueOf(LoginManager.getInstance().getPassportInfo().getUserId()), ossId, changeOrderId, newDeviceId, micoPhoneIdentityView.getValidateCode(), new ApiRequest.Listener() {
            public void onVerifyResult(Boolean verified) {
                doneBtn.setEnabled(true);
                LogChannels.voipLogger.log(TAG + " getVerifyCode " + verified);
                if (verified) {
                    Intent intent = new Intent(MicophoneChangeIdentiActivity.this, MicophoneManagerActivity.class);
                    // If a MicophoneManagerActivity is already in the task, CLEAR_TOP finishes the
                    // activities above it, including this one. The extras carry newDeviceId as the
                    // bound device.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("ossId", ossId);
                    intent.putExtra("bindDeviceId", newDeviceId);
                    intent.putExtra("bindPhone", bindPhone);
                    startActivity(intent);
                } else {
                    micoPhoneIdentityView.setValidateCodeErrorVisible(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                doneBtn.setEnabled(true);
                LogChannels.voipLogger.log(TAG + " confirmChangeMainDevices %s" + apiError.toString());
                ToastUtil.showToastDefault(apiError.getMessage());
            }

            @Override
            public void onSuccess(Object o) {
                onVerifyResult((Boolean) o);
            }
        });
    }

    public void changeMainDevices() {
        ApiHelper.changeMainDevices(Long.parseLong(LoginManager.getInstance().getPassportInfo().getUserId()), ossId, new ApiRequest.Listener() {
            public void onOrderCreated(VoipModel.ChangeDeviceOrder changeDeviceOrder) {
                // Stored for confirmChangeMainDevices; a second request overwrites it with the
                // newer order id.
                changeOrderId = changeDeviceOrder.ossChangeDeviceOrderID;
                doneBtn.setEnabled(true);
                micoPhoneIdentityView.startCountdown();
            }

            @Override
            public void onFailure(ApiError apiError) {
                LogChannels.voipLogger.log(TAG + " changeMainDevices %s" + apiError.toString());
                doneBtn.setEnabled(true);
                ToastUtil.showToastDefault(apiError.getMessage());
            }

            @Override
            public void onSuccess(Object o) {
                onOrderCreated((VoipModel.ChangeDeviceOrder) o);
            }
        });
    }
}
