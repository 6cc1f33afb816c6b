/*
 * Shows whether earthquake warnings are on and, while they are, the device's address for them.
 * onCreate starts two separate server reads: the stored device location, rendered into the address
 * row, and the warning setting, which sets the switch. Turning the switch on opens a tip screen
 * (request code 100), and only an OK result from it sends the enable request. Turning it off asks
 * for confirmation first. Server outcomes go through setSwitchState, which also shows the address
 * row only while the switch is on.
 */
package com.xiaomi.mico.setting.earthquake;

import logging.Logger3;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MicoLocation;
import com.xiaomi.mico.base.DeviceScopedLegacyActivity;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.ViewUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDescContentAndMore;
import com.xiaomi.mico.common.widget.TitleLongDescAndSwitcher;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.device.DeviceHelper;
import com.xiaomi.smarthome.router.annotation.RouterUri;

@RouterUri(path = "mico://device/earthquake_warning")
public class EarthquakeWarningActivity extends DeviceScopedLegacyActivity {
    @BindView(R.id.title_bar)
    @SuppressLint("NonConstantResourceId")
    TitleBar titleBar;

    @BindView(R.id.earthquake_warning_switcher)
    @SuppressLint("NonConstantResourceId")
    TitleLongDescAndSwitcher earthquakeWarningSwitcher;

    @BindView(R.id.address_td)
    @SuppressLint("NonConstantResourceId")
    TitleDescContentAndMore addressTd;

    /**
     * Static, so it is shared by every instance and can be read without one. It is reset to false
     * in onCreate and set true only when a complete address is shown.
     */
    public static boolean addressResolved;

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558565);
        ButterKnife.bind(this);
        ViewUtil.setBottomPadding(findViewById(2131364652), 0);

        titleBar.setOnBackClickListener(this::onBackPressed);
        titleBar.setOnActionClickListener(this::openWarningIllustrate);

        // The row starts hidden. It appears only once a loaded or changed switch state is on.
        addressTd.setDescriptionSingleLine(false);
        addressTd.setVisibility(View.GONE);
        addressResolved = false;
        loadAddressFromLocation(false);
        loadWarningConfig();

        earthquakeWarningSwitcher.getSlidingButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
                onSwitchChanged(buttonView, isChecked);
            }
        );
    }

    /**
     * When the new intent has extra_open set to true, this reloads the address and, if a position
     * exists, turns warnings on. Without that flag the address is only refreshed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadAddressFromLocation(intent.getBooleanExtra("extra_open", false));
    }

    /**
     * With showWarning, the switch is turned on and the enable request sent whenever the location
     * has a position, even if the position's parts are empty. A null position shows the
     * placeholder text. A null location or a failure changes nothing.
     */
    public void loadAddressFromLocation(boolean showWarning) {
        Admin.Mico mico = getMico();
        DeviceHelper.getMicoLocation(mico.deviceID, mico.getHardwareType().getAIClientId(),
                new ApiRequest.Listener<MicoLocation>() {
                    @Override
                    public void onSuccess(MicoLocation location) {
                        if (location != null) {
                            if (location.position != null) {
                                String city = location.position.city;
                                String district = location.position.district;
                                String name = location.position.name;

                                showAddress(city, district ,name);
                                if (showWarning) {
                                    //地址存在时，直接显示，并打开开关
                                    setSwitchState(true);
                                    updateWarningConfig(true);
                                }

                            } else {
                                showAddress("", "" ,"");
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                    }
                });
    }

    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void onClickView(View view) {
        boolean byAutoStart = false;
        EarthquakeLocationSettingActivity.launch(this, byAutoStart, true, getPageDeviceId());
    }


    private void openWarningIllustrate() {
        Intent it = new Intent(this, WarningIllustrate.class);
        startActivity(it);
    }

    /**
     * Checking the switch does not enable anything yet: the tip screen's result decides.
     * Unchecking waits on the dialog.
     */
    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Intent intent = new Intent(this, EarthquakeWarningOpenTipActivity.class);
            intent.putExtra("deviceId", getPageDeviceId());
            startActivityForResult(intent, 100);
        } else{
            showDisableDialog();
        }
    }

    /**
     * The negative button is the one that disables. The positive button and dismissing the dialog
     * both put the switch back on.
     */
    private void showDisableDialog() {
        new CommonAlertDialog.Builder(getContext())
                .setTitle(2131952421)
                .setMessage(getString(2131952679))
                .setNegativeButton(2131952330, this::onDisableConfirmed)
                .setPositiveButton(2131952327, this::onDisableCancelled)
                .setOnCancelListener(this::onDisableDismissed)
                .showDialog();
    }

    private void onDisableConfirmed(DialogInterface dialog, int which) {
        updateWarningConfig(false);
    }

    private void onDisableCancelled(DialogInterface dialog, int which) {
        setSwitchState(true);
    }

    private void onDisableDismissed(DialogInterface dialog) {
        setSwitchState(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger3.log("onActivityResult " + requestCode + " " + resultCode);
        // Only request 100 is handled. OK enables and saves, and CANCELED turns the switch back
        // off; other result codes leave it as the user set it.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                setSwitchState(true);
                updateWarningConfig(true);
            } else if (resultCode == RESULT_CANCELED) {
                setSwitchState(false);
            }
        }
    }

    /**
     * Shows progress until the server answers. A TRUE reply keeps the requested state and records
     * a stat event. FALSE, null or a failure puts the switch back to the opposite state and shows
     * an error. For example, a disable that the server rejects leaves the switch on.
     */
    private void updateWarningConfig(final boolean enabled) {
        showProgressDialog();
        ApiHelper.updateEarthquakeWarningConfig(enabled, new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (Boolean.TRUE.equals(result)) {
                    setSwitchState(enabled);
                    StatManger.INSTANCE.recordCountEvent(enabled ? StatKey.EARTHQUAKE_WARNING_OPEN : StatKey.EARTHQUAKE_WARNING_CLOSE);
                } else {
                    setSwitchState(!enabled);
                    ToastUtil.showToastResId(2131952340);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(ApiError error) {
                Logger3.tag("EarthquakeAlarmActivity").log(" updateEarthquakeWarningConfig: " + error);
                setSwitchState(!enabled);
                dismissProgressDialog();
                Toast.makeText(EarthquakeWarningActivity.this.getContext(), 2131951929, Toast.LENGTH_LONG).show();
            }
        }).bindToLifecycle(this);
    }

    private void loadWarningConfig() {
        showProgressDialog();
        // A null reply shows a toast and leaves the switch untouched. A failure shows a toast and
        // closes the page.
        ApiHelper.getEarthquakeWarningConfig(new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean enabled) {
                if (enabled == null) {
                    dismissProgressDialog();
                    ToastUtil.showToastDefault(getString(2131952454, "getEarthquakeWarningConfig response null"));
                    return;
                }
                setSwitchState(enabled);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(ApiError error) {
                Logger3.tag("EarthquakeAlarmActivity").log(" getEarthquakeWarningConfig onFailure: " + error);
                dismissProgressDialog();
                Toast.makeText(getContext(), 2131951929, Toast.LENGTH_LONG).show();
                finish();
            }
        }).bindToLifecycle(this);
    }

    private void showAddress(String city, String district, String name) {
        // If any part is empty, the placeholder line is shown. When all three are present the row
        // shows, for example, "C D N" and addressResolved is set. The hint line is appended in
        // both cases, and addressResolved is never cleared here.
        if (ContainerUtil.isEmpty(name) || ContainerUtil.isEmpty(district) || ContainerUtil.isEmpty(city)) {
            addressTd.setDescription(getString(2131955035)
                    + "\n" +  getString(2131955034));
        } else {
            addressTd.setDescription(String.format("%s %s %s", city, district, name)
                    + "\n" +  getString(2131955034));
            addressResolved = true;

        }
    }

    /**
     * Ties the address row's visibility to the switch: visible when on, gone when off.
     */
    private void setSwitchState(boolean isChecked) {
        earthquakeWarningSwitcher.getSlidingButton().setChecked(isChecked, false);
        addressTd.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
