/*
 * Screen for one device's earthquake broadcast setting: a switch that turns alerts on or off, and
 * a row showing the address the alerts use. On start it fetches the device's config as JSON and
 * mirrors it into alarmConfig and both views. Changes are serialized back with
 * pushEarthquakeConfig. When an enabled config has no valid position, locateMico looks up the
 * device's own location; if that finds nothing, the location picker opens and its result comes
 * back through onActivityResult. A refused or failed push sets the switch to the opposite of what
 * was sent.
 */
package com.xiaomi.mico.setting;

import logging.Logger3;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.LbsResponse;
import com.xiaomi.mico.api.model.MicoLocation;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleDescContentAndMore;
import com.xiaomi.mico.common.widget.TitleLongDescAndSwitcher;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.device.DeviceHelper;
import com.xiaomi.mico.setting.earthquake.EarthquakeLocationSettingActivity;
import com.xiaomi.mico.widget.ActionBarUtilsKt;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import java.io.Serializable;

@RouterUri(path = "mico://device/earthquake_alarm")
public class EarthquakeAlarmActivity extends DeviceScopedMiuixActivity {

    /**
     * Filled by EarthquakeAlarmActivity_ViewBinding when ButterKnife.bind runs in onCreate, and
     * set back to null by its unbind.
     */
    @BindView(R.id.earthquake_alarm_switcher)
    TitleLongDescAndSwitcher earthquakeAlarmSwitcher;
    @BindView(R.id.address_td)
    TitleDescContentAndMore addressTd;
    /**
     * Working copy of the device's config and the object that gets serialized on each push. Loads,
     * switch flips, located addresses and picked addresses each edit or replace it. It stays null
     * until a load succeeds or the switch is first toggled.
     */
    private LbsResponse.EarthQuakeAlarmConfig alarmConfig;
    /**
     * True when the picker was opened automatically (openLocationSettings(true)) rather than by a
     * tap on the address row. pushEarthquakeConfig captures it for its stats event, and
     * onActivityResult resets it once a result carrying an address arrives.
     */
    private boolean pickingLocation;
    /**
     * Set in onActivityResult when the picker returns OK while the previous config had an empty
     * name.
     */
    private boolean unnamedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earthquake_alarm);
        ButterKnife.bind(this);
        ActionBarUtilsKt.setTitleRes(getAppCompatActionBar(), R.string.earthquake_broadcast);
        loadEarthquakeConfig();
        earthquakeAlarmSwitcher.getSlidingButton().setOnCheckedChangeListener(this::onSwitchChanged);
        PersonalCenterStatUtil.recordClickEvent("show_earthquake_broadcast_settings");
    }

    /**
     * Asks the user to confirm turning alerts off. The negative button is the one that commits the
     * close, through onCloseConfirmed. The positive button and cancelling the dialog both put the
     * switch back on without sending anything.
     */
    private void showCloseConfirmDialog() {
        new CommonAlertDialog.Builder(getContext())
                .setTitle(2131952345)
                .setMessage(getString(R.string.earthquake_close_alert))
                .setNegativeButton(R.string.common_cancel, this::onCloseConfirmed)
                .setPositiveButton(R.string.earthquake_open, this::onKeepEnabled)
                .setOnCancelListener(this::onCloseDialogDismissed)
                .showDialog();
    }

    /**
     * Shows the progress dialog and fetches the device's config. Each branch of both callbacks
     * dismisses the dialog.
     */
    private void loadEarthquakeConfig() {
        showProgressDialog();
        DeviceHelper.getEarthQuakeConfig(
                getPageDeviceId(), new ApiRequest.Listener<String>() {
                    @Override
                    public void onSuccess(String json) {
                        if (json != null) {
                            Logger3.tag("EarthquakeAlarmActivity").info(" getEarthquakeConfig onSuccess: " + json);
                            LbsResponse.EarthQuakeAlarmConfig earthQuakeAlarmConfig;
                            // A body of exactly "{}" means nothing is stored yet, so it becomes a
                            // disabled config instead of being parsed by Gson.
                            if (json.equals("{}")) {
                                earthQuakeAlarmConfig = new LbsResponse.EarthQuakeAlarmConfig();
                                earthQuakeAlarmConfig.enable = false;
                            } else {
                                earthQuakeAlarmConfig = GsonUtil.getGson().fromJson(json, LbsResponse.EarthQuakeAlarmConfig.class);
                            }
                            alarmConfig = earthQuakeAlarmConfig;
                            applySwitchState(earthQuakeAlarmConfig.enable);
                            // If the config is enabled with a stored position, the row shows "city
                            // district address" and the method returns. If it is enabled without
                            // one, the picker opens in modify mode, so pickingLocation becomes
                            // true and the choice arrives in onActivityResult.
                            if (earthQuakeAlarmConfig.enable) {
                                LbsResponse.EarthQuakeAlarmConfig.LocationData locationData = earthQuakeAlarmConfig.data;
                                if (locationData != null && locationData.positionData != null) {
                                    LbsResponse.EarthQuakeAlarmConfig.PositionData positionData = earthQuakeAlarmConfig.data.positionData;
                                    addressTd.setDescription(String.format("%s %s %s", positionData.city, positionData.district, positionData.address));
                                    dismissProgressDialog();
                                    return;
                                }
                                dismissProgressDialog();
                                openLocationSettings(true);
                            } else {
                                dismissProgressDialog();
                            }
                        } else {
                            dismissProgressDialog();
                            // A null body gets a failure toast that names the call.
                            ToastUtil.showToastDefault(getString(R.string.common_operation_failed, "getEarthQuakeConfig response null"));
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        Logger3.tag("EarthquakeAlarmActivity").error(" getEarthquakeConfig onFailure: " + error);
                        dismissProgressDialog();
                        Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_LONG).show();
                        // A failed load toasts a network error and closes the screen.
                        finish();
                    }
                }
        ).bindToLifecycle(this);
    }

    /**
     * Sends the disabled config: alarmConfig.enable was already set to false in onSwitchChanged.
     * No success toast is shown.
     */
    private void onCloseConfirmed(DialogInterface dialogInterface, int i) {
        pushEarthquakeConfig(alarmConfig, false);
    }

    private void onKeepEnabled(DialogInterface dialogInterface, int i) {
        applySwitchState(true);
    }

    private void onCloseDialogDismissed(DialogInterface dialog) {
        applySwitchState(true);
    }

    /**
     * When the user turns the switch on, the config is pushed at once with a success toast.
     * Turning it off asks for confirmation first. If no load has succeeded, an empty config is
     * created so that enable can be set on it.
     */
    private void onSwitchChanged(CompoundButton view, boolean checked) {
        if (alarmConfig == null) {
            alarmConfig = new LbsResponse.EarthQuakeAlarmConfig();
        }

        alarmConfig.enable = checked;

        if (checked) {
            pushEarthquakeConfig(alarmConfig, true);
        } else {
            showCloseConfirmDialog();
        }
    }

    /**
     * modify is true for the automatic opening after no position was found, and false for a tap on
     * the address row. It goes to the picker and is kept in pickingLocation for the stats of the
     * next push.
     */
    private void openLocationSettings(boolean modify) {
        pickingLocation = modify;
        EarthquakeLocationSettingActivity.launchForResult(this, modify, false, getPageDeviceId());
    }

    /**
     * Sends config as JSON and reconciles the UI with the outcome. toast only controls the success
     * toast on the enabled path.
     */
    private void pushEarthquakeConfig(final LbsResponse.EarthQuakeAlarmConfig config, final boolean toast) {
        showProgressDialog();
        final String configJson = GsonUtil.getGson().toJson(config);
        Logger3.tag("EarthquakeAlarmActivity").info(" updateEarthquakeConfig configJson: " + configJson);
        DeviceHelper.updateEarthQuakeConfig(
                getPageDeviceId(), configJson, new ApiRequest.Listener<Boolean>() {

                    // These values are captured when the request is made, so later changes to
                    // alarmConfig or pickingLocation alter neither the revert nor the stats.
                    private final String enabledStr = config.enable ? "open" : "close";
                    private final boolean enableExpected = config.enable;
                    private final boolean autoSetLocation = pickingLocation;

                    @Override
                    public void onSuccess(Boolean pushResponse) {
                        // locateMico() dismisses the progress dialog on its own
                        boolean progressHandled = true;
                        // On success: an enabled config with a valid position updates the row and
                        // the switch. An enabled config without one hands off to locateMico, which
                        // may push again with the address it finds.
                        if (pushResponse) {
                            if (enableExpected) {
                                LbsResponse.EarthQuakeAlarmConfig.LocationData data = config.data;
                                if (data != null && data.positionData != null) {
                                    LbsResponse.EarthQuakeAlarmConfig.PositionData positionData = config.data.positionData;
                                    if (positionData.isValid()) {
                                        addressTd.setDescription(String.format("%s %s %s", positionData.city,
                                                positionData.district, positionData.address));
                                        if (toast) {
                                            ToastUtil.showToastResId(R.string.set_success);
                                        }
                                        applySwitchState(true);
                                    } else {
                                        progressHandled = false;
                                        locateMico();
                                    }
                                } else {
                                    progressHandled = false;
                                    locateMico();
                                }
                            } else {
                                applySwitchState(false);
                            }

                            PersonalCenterStatUtil.recordClickEvent("show_earthquake_broadcast_settings",
                                    this.enabledStr, "success", "auto_set_location",
                                    String.valueOf(autoSetLocation));
                        } else {
                            // When the server refuses, the switch shows the opposite of what was
                            // sent; for example, a rejected enable leaves it off. The stat label
                            // is the string "faild" as written.
                            applySwitchState(!enableExpected);
                            ToastUtil.showToastResId(R.string.operation_failed);
                            PersonalCenterStatUtil.recordClickEvent("show_earthquake_broadcast_settings",
                                    this.enabledStr, "faild", "auto_set_location",
                                    String.valueOf(autoSetLocation));
                        }
                        if (progressHandled) {
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        Logger3.tag("EarthquakeAlarmActivity").error(" updateEarthquakeConfig: " + error);
                        dismissProgressDialog();
                        // A network failure reverts the switch in the same way as a refusal.
                        applySwitchState(!enableExpected);
                        Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_LONG).show();
                        PersonalCenterStatUtil.recordClickEvent("show_earthquake_broadcast_settings",
                                this.enabledStr, "faild", "auto_set_location",
                                String.valueOf(autoSetLocation));
                    }

                }
        ).bindToLifecycle(this);
    }

    /**
     * Keeps the address row visible exactly when the switch shows on.
     */
    private void applySwitchState(boolean enabled) {
        earthquakeAlarmSwitcher.getSlidingButton().setChecked(enabled, false);
        addressTd.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the device's own location, keyed by device ID and its hardware type's client ID. If
     * data comes back, its city, district and name become a new config that is pushed without a
     * toast. Otherwise the picker opens in modify mode. The progress dialog is dismissed in every
     * outcome, including right after the new push starts.
     */
    public void locateMico() {
        Admin.Mico mico = getMico();
        DeviceHelper.getMicoLocation(mico.deviceID, mico.getHardwareType().getAIClientId(), new ApiRequest.Listener<MicoLocation>() {
            @Override
            public void onSuccess(MicoLocation response) {
                if (response != null && response.hasData()) {
                    ThirdPartyResponse.POIResponse poiResponse = new ThirdPartyResponse.POIResponse();
                    poiResponse.city = response.position.city;
                    poiResponse.district = response.position.district;
                    poiResponse.name = response.position.name;
                    ThirdPartyResponse.TrafficAddress trafficAddress = new ThirdPartyResponse
                            .TrafficAddress(poiResponse);
                    // The new config is built from the address alone, so the old enable flag is
                    // copied across.
                    boolean enabledState = alarmConfig.enable;
                    alarmConfig = new LbsResponse.EarthQuakeAlarmConfig(trafficAddress);
                    alarmConfig.enable = enabledState;
                    pushEarthquakeConfig(alarmConfig, false);
                } else {
                    openLocationSettings(true);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
            }
        }).bindToLifecycle(this);
    }

    /**
     * 获取地址结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result with no Intent, shows alerts as off and prompts for
        // an initial location.
        if (requestCode != 1 || data == null) {
            applySwitchState(false);
            ToastUtil.showToastResId(R.string.earthquake_initial_location);
            return;
        }

        // The picker returns its choice as a Serializable under SELECTED_ADDRESS, and the cast
        // below requires a POIResponse.
        Serializable serializableExtra = data.getSerializableExtra("SELECTED_ADDRESS");
        if (serializableExtra == null) {
            applySwitchState(false);
            ToastUtil.showToastResId(R.string.earthquake_initial_location);
            return;
        }
        ThirdPartyResponse.TrafficAddress trafficAddress = new ThirdPartyResponse.TrafficAddress(
                (ThirdPartyResponse.POIResponse) serializableExtra);
        // On OK, the chosen address becomes an enabled config, appears in the row at once and is
        // pushed without a toast. The empty-name check looks at the old config before it is
        // replaced.
        if (resultCode == Activity.RESULT_OK) {
            if (TextUtils.isEmpty(alarmConfig.name)) {
                unnamedAddress = true;
            }
            alarmConfig = new LbsResponse.EarthQuakeAlarmConfig(trafficAddress);
            alarmConfig.enable = true;
            addressTd.setDescription(String.format("%s %s %s", trafficAddress.city, trafficAddress.district, trafficAddress.name));
            pushEarthquakeConfig(alarmConfig, false);
        } else {
            alarmConfig = new LbsResponse.EarthQuakeAlarmConfig(trafficAddress);
            alarmConfig.enable = true;
            if (TextUtils.isEmpty(alarmConfig.name)) {
                applySwitchState(false);
                ToastUtil.showToastResId(R.string.earthquake_initial_location);
            }
        }
        // This line runs only when an address came back; the early returns leave pickingLocation
        // unchanged. Any push above has already captured the old value.
        pickingLocation = false;
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @OnClick({R.id.address_td})
    public void onClickView(View view) {
        // Opens the picker in non-modify mode, so the next push reports auto_set_location as
        // false.
        openLocationSettings(false);
    }
}
