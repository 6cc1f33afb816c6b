package com.xiaomi.mico.setting;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import miuix.appcompat.app.ActionBar;

import app.ui.binding2.SingleSwitchBinding;

@RouterUri(path = "mico://device/shake")
public class ShakeActivity extends DeviceScopedMiuixActivity {
    private SingleSwitchBinding binding;

    /**
     * Lets the anonymous listeners set the switch through the activity instance they captured.
     */
    static void applyShakeState(ShakeActivity shakeActivity,boolean isShakeOn) {
        shakeActivity.setSwitchChecked(isShakeOn);
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @Override
    public void initActionBar(ActionBar bar) {
        super.initActionBar(bar);
        bar.setTitle(R.string.homepage_setting_shake);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SingleSwitchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Status is requested before the switch listener is attached.
        fetchShakeStatus();
        initSwitchListener();
    }

    private void initSwitchListener() {
        binding.switcher.getSlidingButton().setOnCheckedChangeListener(this::onSwitchChanged);
    }

    private void fetchShakeStatus() {
        showProgressDialog();
        ApiHelper.getShakeStatus(getPageDeviceId(), new ApiRequest.Listener<RemoteResponse.VoiceStatus>() {
            @Override
            public void onSuccess(RemoteResponse.VoiceStatus voiceStatus) {
                applyStatus(voiceStatus);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                // On a failed load the switch is left untouched and the error text is shown.
                ToastUtil.showToastDefault(error.toString());
            }

            public void applyStatus(RemoteResponse.VoiceStatus voiceStatus) {
                dismissProgressDialog();
                // Puts the server's on/off value into the switch once loading ends.
                applyShakeState(ShakeActivity.this,voiceStatus.isOn());
            }
        }).bindToLifecycle(this);
    }

    /**
     * Each check change goes straight to the server, with no debouncing.
     */
    private void onSwitchChanged(CompoundButton button, boolean isOn) {
        updateShakeStatus(isOn);
    }

    /**
     * isOn is final so the failure callback can restore !isOn, the value before this change.
     */
    private void updateShakeStatus(final boolean isOn) {
        showProgressDialog();
        ApiHelper.setShakeStatus(getPageDeviceId(), isOn, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo nullInfo) {
                onUpdated(nullInfo);
            }

            public void onUpdated(Remote.Response.NullInfo nullInfo) {
                dismissProgressDialog();
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                // restore the previous switch state
                applyShakeState(ShakeActivity.this,!isOn);
                ToastUtil.showToastDefault(error.toString());
            }
        }).bindToLifecycle(this);
    }


    private void setSwitchChecked(boolean isOn) {
        // Both the loaded status and the failure rollback reach the switch through this setter.
        binding.switcher.getSlidingButton().setChecked(isOn,false);
    }
}
