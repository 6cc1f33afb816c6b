/*
 * Shows and toggles the account's earthquake warning, and shows the device location it uses.
 * onCreate starts two independent requests: one fills the location description, the other sets the
 * switch. Turning the switch on first goes through EarthquakeWarningOpenTipActivity, and only a
 * RESULT_OK from it sends the enable request. Turning it off first asks for confirmation. When the
 * server rejects a change or the request fails, the switch goes back to its previous state.
 * Tapping the location row opens EarthquakeLocationSettingActivity, and an address it returns
 * updates the description directly without reloading.
 */
package com.xiaomi.mico.setting;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.LbsResponse;
import com.xiaomi.mico.api.model.MicoLocation;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDescContentAndMore;
import com.xiaomi.mico.common.widget.TitleLongDescAndSwitcher;
import com.xiaomi.mico.common.widget.dialog.CommonDialog2;

public class EarthquakeWarningActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    @SuppressLint("NonConstantResourceId")
    TitleBar titleBar;
    @BindView(R.id.earthquake_warning_switcher)
    @SuppressLint("NonConstantResourceId")
    TitleLongDescAndSwitcher earthquakeWarningSwitcher;
    @BindView(R.id.earthquake_warning_position)
    @SuppressLint("NonConstantResourceId")
    TitleDescContentAndMore addressTd;
    /**
     * onActivityResult treats every request code other than REQUEST_CODE_SELECT_ADDRESS as the
     * result of this tip screen.
     */
    public static final int REQUEST_CODE_OPEN_TIP = 100;
    private LbsResponse.EarthQuakeAlarmConfig alarmConfig;
    /**
     * Used as the prefix of XLog error messages.
     */
    private static final String TAG = "EarthquakeAlarmActivity";

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.d("当前activity名称: " + getClass().getName());
        setContentView(R.layout.activity_setting_earthquake_warning);
        ButterKnife.bind(this);
        titleBar.setOnBackClickListener(this::onBackPressed);
        // The description holds the address, a line break and an explanation, so it needs more
        // than one line.
        addressTd.setDescriptionSingleLine(false);
        loadAddress();
        loadWarningConfig();
        // Switch changes are routed to onSwitchChanged; changes made in code go through
        // setSwitchChecked.
        earthquakeWarningSwitcher.getSlidingButton().setOnCheckedChangeListener((v, isCheck) -> {
            onSwitchChanged(v, isCheck);
        });
    }

    private void onSwitchChanged(CompoundButton view, boolean isChecked) {
        // Switching on does not call the server here; the switch state is decided when the tip
        // screen returns.
        if (isChecked) {
            startActivityForResult(new Intent(this, EarthquakeWarningOpenTipActivity.class), REQUEST_CODE_OPEN_TIP);
        } else {
            showDisableConfirmDialog();
        }
    }

    /**
     * Confirming sends the disable request, while cancelling or dismissing the dialog puts the
     * switch back on.
     */
    private void showDisableConfirmDialog() {
        new CommonDialog2.Builder(getContext())
                .setTitle(R.string.common_remind)
                .setMessage(getString(R.string.disable_earthquake_warning_dialog_tip))
                .setPositiveButton(R.string.common_confirm, this::onDisableConfirmed)
                .setNegativeButton(R.string.common_cancel, this::onDisableCancelled)
                .setOnDismissListener(this::onDisableDismissed)
                .show();
    }

    private void onDisableConfirmed(DialogInterface dialog, int which) {
        updateWarningConfig(false);
    }

    private void onDisableCancelled(DialogInterface dialog, int which) {
        setSwitchChecked(true);
    }

    private void onDisableDismissed(DialogInterface dialog) {
        setSwitchChecked(true);
    }

    /**
     * A progress dialog covers the whole request and is closed on every outcome. If the server
     * returns true, the switch shows the requested state and an open or close event is counted. If
     * it returns false, the switch shows the opposite state and a failure toast appears. For
     * example, a rejected disable (enable = false, result false) puts the switch back on. A
     * request failure also reverts the switch and shows a long toast.
     */
    private void updateWarningConfig(final boolean enable) {
        showProgressDialog(null);
        ApiHelper.updateEarthquakeWarningConfig(enable, new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    setSwitchChecked(enable);
                    StatManger.INSTANCE.recordCountEvent(enable ? StatKey.EARTHQUAKE_WARNING_OPEN : StatKey.EARTHQUAKE_WARNING_CLOSE);
                } else {
                    setSwitchChecked(!enable);
                    ToastUtil.showToastResId(R.string.common_failed);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(ApiError error) {
                XLog.e(TAG + " updateEarthquakeWarningConfig: " + error);
                setSwitchChecked(!enable);
                dismissProgressDialog();
                Toast.makeText(getContext(), R.string.bind_device_error_write_wifi_resp_timeout, Toast.LENGTH_LONG).show();
            }
        })
                .bindToLifecycle(this);
    }

    /**
     * All changes to the switch made in code go through this method.
     */
    private void setSwitchChecked(boolean isChecked) {
        earthquakeWarningSwitcher.getSlidingButton().setChecked(isChecked, false);
    }

    /**
     * A null value shows an error toast and leaves the switch as laid out. A request failure shows
     * a toast and closes the activity.
     */
    private void loadWarningConfig() {
        showProgressDialog(null);
        ApiHelper.getEarthquakeWarningConfig(
                new ApiRequest.Listener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean globalEnable) {
                        if (globalEnable != null) {
                            setSwitchChecked(globalEnable);
                        } else {
                            dismissProgressDialog();
                            ToastUtil.showToastDefault(getString(R.string.common_unknown_error_with_desc, "getEarthquakeWarningConfig response null"));
                            return;
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        XLog.e(TAG + " getEarthquakeWarningConfig onFailure: " + error);
                        dismissProgressDialog();
                        Toast.makeText(getContext(), R.string.bind_device_error_write_wifi_resp_timeout, Toast.LENGTH_LONG).show();
                        finish();
                    }
                }).bindToLifecycle(this);
    }

    @OnClick({R.id.earthquake_warning_position})
    @SuppressLint("NonConstantResourceId")
    public void onClickView(View view) {
        // fromWarning = true makes the location screen show the warning title. Its result comes
        // back with REQUEST_CODE_SELECT_ADDRESS.
        EarthquakeLocationSettingActivity.start(this,false,true);
    }

    /**
     * A null response leaves the description unchanged, and a null position shows the no-location
     * text. Failures are ignored.
     */
    public void loadAddress() {
        Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
        ApiHelper.getMicoLocation(mico.deviceID, mico.getHardwareType().getAIClientId(),
                new ApiRequest.Listener<MicoLocation>() {
                    @Override
                    public void onSuccess(MicoLocation response) {
                        if (response != null) {
                            if (response.position != null) {
                                String city = response.position.city;
                                String district = response.position.district;
                                String name = response.position.name;
                                updateAddressDescription(city, district, name);
                            } else {
                                updateAddressDescription("", "", "");
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                    }
                }).bindToLifecycle(this);
    }

    /**
     * If any of the three parts is empty, the no-location line is shown instead. For example, city
     * "A", district "B" and detail "" give the no-location text. Otherwise the line reads "A B
     * detail". Both cases append the explanation after a line break.
     */
    private void updateAddressDescription(String city, String district, String detail) {
        if (ContainerUtil.isEmpty(detail) || ContainerUtil.isEmpty(district) || ContainerUtil.isEmpty(city)) {
            String descNoLocation = getString(R.string.setting_earthquake_warning_location_desc_no_location) + "\n";
            addressTd.setDescription(descNoLocation + getString(R.string.setting_earthquake_warning_location_desc));
        } else {
            addressTd.setDescription(String.format("%s %s %s", city, district, detail) + "\n" + getString(R.string.setting_earthquake_warning_location_desc));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EarthquakeLocationSettingActivity.REQUEST_CODE_SELECT_ADDRESS) {
            // Only RESULT_OK with a non-null address updates the description. Cancelled results,
            // which may still carry an address, are ignored.
            if (resultCode == RESULT_OK) {
                ThirdPartyResponse.POIResponse address = data == null ? null : (ThirdPartyResponse.POIResponse) data.getSerializableExtra("SELECTED_ADDRESS");
                if (address == null)
                    return;
                ThirdPartyResponse.TrafficAddress selectedAddress = new ThirdPartyResponse.TrafficAddress(address);
                updateAddressDescription(selectedAddress.city, selectedAddress.district, selectedAddress.name);
            }
        } else {
            // Any result other than RESULT_OK from the tip screen turns the switch back off.
            // RESULT_OK shows it as on and sends the enable request, which reverts the switch if
            // it does not succeed.
            boolean checked = resultCode == RESULT_OK;
            earthquakeWarningSwitcher.getSlidingButton().setChecked(checked, false);
            if (checked) {
                updateWarningConfig(true);
            }
        }
    }


}
