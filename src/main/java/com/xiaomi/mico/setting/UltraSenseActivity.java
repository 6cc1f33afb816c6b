/*
 * Screen with one switch for the speaker's ultra sense setting. onCreate loads the current value
 * from the server under a progress dialog and sets the switch. Each later toggle sends the new
 * value, and a failed save puts the switch back. No device id is passed, so there is no stereo
 * pair handling as in the sound tuning screen.
 */
package com.xiaomi.mico.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.databinding.ActivityUltraSenseBinding;

public class UltraSenseActivity extends BaseActivity {

    private static final String TAG = "UltraSenseActivity";
    private ActivityUltraSenseBinding binding;


    public static void start(Context context) {
        Intent intent = new Intent(context, UltraSenseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + this.getClass().getName());
        binding = ActivityUltraSenseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.setOnBackPressedListener(this::onBackPressed);
        loadStatus();
        binding.ultraSenseItem.getSlidingButton().setOnCheckedChangeListener((compoundButton, isChecked) -> onSwitchChanged(compoundButton, isChecked));
    }

    /**
     * On failure the switch keeps its layout default and only a toast shows; nothing retries.
     */
    private void loadStatus() {
        showProgressDialog(null);
        ApiHelper.getUltraSenseStatus(new ApiRequest.Listener<Remote.Response.UltraSenseStatus>() {
            @Override
            public void onSuccess(Remote.Response.UltraSenseStatus result) {
                dismissProgressDialog();
                binding.ultraSenseItem.getSlidingButton().setChecked(result.isOn(), false);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                ToastUtil.showToastDefault(getContext().getString(R.string.common_net_error));
            }
        }).bindToLifecycle(this);
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        sendUltraSenseStatus(isChecked);
    }

    /**
     * Success needs no UI change because the switch already shows the user's choice; the progress
     * dialog covers the wait in both outcomes.
     */
    private void sendUltraSenseStatus(boolean enabled) {
        showProgressDialog(null);
        ApiHelper.setUltraSenseStatus(enabled, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo result) {
                dismissProgressDialog();
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                // On failure the switch returns to !enabled, its state before the user's toggle.
                binding.ultraSenseItem.getSlidingButton().setChecked(!enabled, false);
                ToastUtil.showToastResId(R.string.common_save_fail);
            }
        }).bindToLifecycle(this);
    }

}
