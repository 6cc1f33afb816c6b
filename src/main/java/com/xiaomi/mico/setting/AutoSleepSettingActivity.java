/*
 * Shows one switch for the device's auto-sleep setting, held in a view-binding object instead of
 * annotated fields. The current state is loaded behind a progress dialog. Each toggle sends the
 * new value, and a failed write flips the switch back and shows a toast. Both requests are tied to
 * this activity through bindToLifecycle.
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
import com.xiaomi.mico.databinding.AutoSleepSettingBinding;

public class AutoSleepSettingActivity extends BaseActivity {

    private AutoSleepSettingBinding binding;

    private void loadAutoSleepStatus() {
        showProgressDialog(null);
        ApiHelper.getAutoSleepStatus(new ApiRequest.Listener<Remote.Response.AutoSleepStatus>() {
            @Override
            public void onSuccess(Remote.Response.AutoSleepStatus result) {
                dismissProgressDialog();
                // The dialog is dismissed before the switch is set, so the dialog still closes if
                // setting the switch fails.
                binding.autoSleepItem.getSlidingButton().setChecked(result.isOn(), false);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                // Unlike the audio relay screen, a load failure keeps the activity open.
                ToastUtil.showToastDefault(getContext().getString(R.string.common_load_failed));
            }
        }).bindToLifecycle(this);
    }

    private void onSwitchChanged(CompoundButton compoundButton, boolean checked) {
        applyAutoSleep(checked);
    }

    /**
     * A progress dialog covers the write. On failure, the switch is set back to the opposite of
     * the value that was sent.
     */
    private void applyAutoSleep(boolean enable) {
        showProgressDialog(null);
        ApiHelper.setAutoSleepStatus(enable, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo result) {
                dismissProgressDialog();
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                binding.autoSleepItem.getSlidingButton().setChecked(!enable, false);
                ToastUtil.showToastResId(R.string.common_save_fail);
            }
        }).bindToLifecycle(this);
    }

    /**
     * Starts this screen from any context. No extras are needed, since the state is loaded from
     * the server.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AutoSleepSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + this.getClass().getName());
        binding = AutoSleepSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.setOnBackClickListener(this::onBackPressed);

        loadAutoSleepStatus();
        // The listener is attached right after the load starts, before its result arrives.
        binding.autoSleepItem.getSlidingButton().setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> onSwitchChanged(buttonView, isChecked));
    }

}
