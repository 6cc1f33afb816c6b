/*
 * Shows a single switch for the device's audio relay setting. On create it loads the current state
 * behind a progress dialog. On success it sets the switch and only then attaches the change
 * listener, so loading the state sends no write. On load failure it shows a toast and closes the
 * screen. Each toggle sends the new value, and a failed write flips the switch back. Callbacks
 * check slidingButton for null because unbind in onDestroy clears it.
 */
package com.xiaomi.mico.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvishew.xlog.XLog;
import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.widget.SwitchCustomWidth;
import com.xiaomi.mico.common.widget.TitleBar;

public class AudioRelaySettingActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.audio_relay_switcher)
    SwitchCustomWidth slidingButton;

    @BindView(R.id.tx_audio_relay_desc)
    TextView tvDesc;

    private Unbinder unbinder;

    private void loadAudioRelayStatus() {
        showProgressDialog(null);
        ApiHelper.getAudioRelayStatus(new ApiRequest.Listener<Remote.Response.AudioRelayStatus>() {
            @Override
            public void onSuccess(Remote.Response.AudioRelayStatus result) {
                // slidingButton is nulled by unbind in onDestroy, which may come first.
                if (slidingButton != null) {
                    updateSwitch(result.enable);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                Toast.makeText(getContext(), R.string.bind_device_error_write_wifi_resp_timeout, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    private void onSwitchChanged(CompoundButton compoundButton, boolean checked) {
        applyAudioRelay(checked);
    }

    /**
     * No progress dialog is shown here, so the switch stays usable while the write is in flight.
     */
    private void applyAudioRelay(boolean enable) {

        ApiHelper.setAudioRelayStatus(enable, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo result) {
                XLog.d("setAudioRelayStatus success ");
            }

            @Override
            public void onFailure(ApiError error) {
                if (slidingButton != null) {
                    // 设置失败，恢复UI状态
                    slidingButton.setChecked(!enable, false);
                    // Shown only while the views are still bound, together with the revert above.
                    Toast.makeText(getContext(), R.string.common_save_fail, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The listener is attached after the initial setChecked, so the loaded value is never sent
     * back as a change.
     */
    private void updateSwitch(boolean enable) {
        slidingButton.setChecked(enable, false);
        slidingButton.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> onSwitchChanged(buttonView, isChecked));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + this.getClass().getName());
        setContentView(R.layout.activity_audio_relay_setting);
        unbinder = ButterKnife.bind(this);

        titleBar.setOnBackClickListener(this::onBackPressed);

        // The description text starts hidden, and nothing in this class shows it again.
        tvDesc.setVisibility(View.GONE);
        loadAudioRelayStatus();
        PersonalCenterStatUtil.recordClickEvent("show_continuous_conversation_settings");
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound fields, which is what the null checks in the request callbacks
        // rely on.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
