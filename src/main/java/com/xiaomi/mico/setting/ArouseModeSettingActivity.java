/*
 * Shows one switch for the wakeup setting that the server returns, and writes changes back to the
 * server. onCreate binds the views, wires the back icon and starts the load. The switch gets its
 * listener only after the current state arrives. Each toggle records a count event and then sends
 * 1 for on or 0 for off. A failed load shows a message and closes the screen. A failed save puts
 * the switch back to its old position.
 */
package com.xiaomi.mico.setting;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import miuix.slidingwidget.widget.SlidingButton;
import com.xiaomi.mico.common.widget.TitleBar;

public class ArouseModeSettingActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.arouse_mode_switcher)
    SlidingButton mSwitcher;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arouse_mode_setting);
        // The unbinder is kept so that onDestroy can clear the bound view fields.
        unbinder = ButterKnife.bind(this);

        titleBar.setOnLeftIconClickListener(new TitleBar.OnLeftIconClickListener() {
            @Override
            public void onLeftIconClick() {
                onBackPressed();
            }
        });

        loadWakeupState();
    }

    private void loadWakeupState() {
        // The dialog stays up until one of the two callbacks dismisses it, on both success and
        // failure.
        showProgressDialog((CharSequence) null);
        MicoApi.getWakeupState(new ApiCallbacks.ApiCallback<Remote.Response.WakeupState>() {
            @Override
            public void onSuccess(Remote.Response.WakeupState info) {
                // The switch is bound before the dialog is dismissed, so it is already in the
                // server's state when the screen becomes usable.
                bindWakeupState(info);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                Toast.makeText(getContext(), R.string.bind_device_error_write_wifi_resp_timeout, Toast.LENGTH_LONG).show();
                finish();
            }
        }).bindToLifecycle(this);
    }

    private void bindWakeupState(Remote.Response.WakeupState state) {
        // The value is set before the listener is attached, so this initial state is not sent back
        // to the server as a user change.
        mSwitcher.setChecked(state.isOn(), false);
        mSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                StatManger.INSTANCE.recordCountEvent(StatKey.DISTRIBUTE_WAKEUP, "status", isChecked ? "on" : "off");
                // Example: switching on records status "on" and sends 1, while switching off
                // records "off" and sends 0.
                setWakeupEnabled(isChecked);
            }
        });
    }

    private void setWakeupEnabled(final boolean enable) {
        MicoApi.setWakeupState(enable?1:0, new ApiCallbacks.ApiCallback<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo info) {
            }

            @Override
            public void onFailure(ApiError error) {
                // Revert the switch when saving fails
                if (mSwitcher != null) {
                    // Example: a failed attempt to turn it on (enable true) sets the switch back
                    // to off.
                    mSwitcher.setChecked(!enable, false);
                    Toast.makeText(getContext(), R.string.common_save_fail, Toast.LENGTH_LONG).show();
                }
            }
        }).bindToLifecycle(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stays null if the activity is destroyed before onCreate reaches the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
