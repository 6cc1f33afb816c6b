/*
 * Shows the device's DLNA on/off switch and writes changes back through ApiHelper. onCreate binds
 * the views and then loads the current status behind a progress dialog. If that load fails, the
 * activity closes. The change listener is attached only after a successful load, so setting the
 * initial value sends no request. Each later toggle calls setDlnaStatus, whose callbacks set the
 * switch to the confirmed or previous value and show or hide the description.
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

import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.SwitchCustomWidth;
import com.xiaomi.mico.common.widget.TitleBar;

public class DlnaSettingActivity extends BaseActivity {
    @BindView(R.id.dlna_switcher)
    SwitchCustomWidth slidingButton;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.dlna_desc)
    TextView dlnaDesc;

    /**
     * Held so onDestroy can release the bindings; it is null only if onCreate did not reach bind.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: "+ getClass().getName());
        setContentView(R.layout.activity_dlna_setting);
        unbinder = ButterKnife.bind(this);
        titleBar.setOnBackClickListener(this::onBackPressed);
        loadDlnaStatus();
        PersonalCenterStatUtil.recordClickEvent("show_dlna_settings");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    private void loadDlnaStatus() {
        showProgressDialog(null);
        ApiHelper.getDlnaStatus(new ApiRequest.Listener<Integer>() {
            @Override
            public void onSuccess(Integer response) {
                // Status 1 means enabled. Any other value, 0 included, shows the switch off and
                // hides the description.
                onDlnaStatusLoaded(response);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                Toast.makeText(getContext(),
                        R.string.bind_device_error_write_wifi_resp_timeout,
                        Toast.LENGTH_LONG).show();
                // A failed load leaves nothing to show, so the screen closes after the toast.
                finish();
            }
        }).bindToLifecycle(this);
    }

    private void onDlnaStatusLoaded(Integer status) {
        slidingButton.setChecked(status == 1, false);
        updateDescVisibility(status == 1);
        // Attached after the initial setChecked, so loading the status never triggers a save.
        slidingButton.setOnCheckedChangeListener((button, isChecked) -> onSwitchChanged(button, isChecked));
    }

    private void onSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        setDlnaStatus(isChecked);
    }

    /**
     * The switch already shows the new value when this runs. Success confirms it and updates the
     * description. Failure flips the switch back to !enabled without changing the description.
     */
    private void setDlnaStatus(boolean enabled) {
        // The server takes 1 for on and 0 for off.
        ApiHelper.setDlnaStatus(enabled ? 1 : 0, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo response) {
                // unbind in onDestroy nulls slidingButton, and a response that arrives after that
                // is ignored by this check.
                if (null != slidingButton) {
                    slidingButton.setChecked(enabled, false);
                    updateDescVisibility(enabled);
                    ToastUtil.showToastResId(R.string.common_save_success);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (null != slidingButton) {
                    slidingButton.setChecked(!enabled, false);
                    Toast.makeText(getContext(), R.string.common_save_fail, Toast.LENGTH_LONG).show();
                }
            }
        }).bindToLifecycle(this);
    }

    /**
     * The description is shown only while DLNA is on.
     */
    private void updateDescVisibility(boolean visible) {
        if (visible) {
            dlnaDesc.setVisibility(View.VISIBLE);
        } else {
            dlnaDesc.setVisibility(View.GONE);
        }
    }
}
