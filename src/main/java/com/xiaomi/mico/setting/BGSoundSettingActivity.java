/*
 * Lets the user choose which of seven background sounds, numbered 1 to 7, the device listens for.
 * Each resume fetches the device's enabled list into selectedSounds, checks the matching switches,
 * and then attaches listeners. Each later switch change edits the set and writes the whole set
 * back with setEnvironDetect. Turning a sound on, where the device supports DB detect, first asks
 * for the DB detect state through DbDetectListener, which may make the user close it before the
 * sound is added. Listeners are detached around programmatic setChecked calls so that syncing the
 * UI is not handled as user input.
 */
package com.xiaomi.mico.setting;

import logging.Logger;
import logging.Logs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.widget.ActionBarUtilsKt;
import com.xiaomi.mico.widget.SwitchItemView;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import java.util.Iterator;
import java.util.TreeSet;

import miuix.appcompat.app.ActionBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

import androidx.core.content.ContextCompat;

@RouterUri(path = "mico://device/bg_sound")
public class BGSoundSettingActivity extends DeviceScopedMiuixActivity {
    @BindView(R.id.smoke_alarm_switch)
    SwitchItemView smokeAlarmSwitcher;
    @BindView(R.id.baby_crying_switch)
    SwitchItemView babySwitcher;
    @BindView(R.id.fire_alarm_switch)
    SwitchItemView fireSwitcher;
    @BindView(R.id.water_sensor_switch)
    SwitchItemView waterSwitcher;
    @BindView(R.id.cat_crying_switch)
    SwitchItemView catSwitcher;
    @BindView(R.id.dog_barking_switch)
    SwitchItemView dogSwitcher;
    @BindView(R.id.glass_break_switch)
    SwitchItemView snapSwitcher;
    /**
     * Sound type codes as sent in the "open" array.
     */
    private final int babyType = 1;
    private final int catType = 2;
    private final int dogType = 3;
    private final int waterType = 4;
    private final int fireType = 5;
    private final int smokeAlarmType = 6;
    private final int snapType = 7;
    /**
     * Raw TreeSet of Integer codes: duplicates collapse and iteration is ascending, so a selection
     * made as 6, 1, 3 is saved as [1,3,6].
     */
    private final TreeSet selectedSounds = new TreeSet();
    // sound type of each switcher, in the order of switchers
    private int[] switcherTypes = {smokeAlarmType, babyType, fireType, waterType, catType, dogType, snapType};
    private SwitchItemView[] switchers;
    private String eventTime;
    private String eventName;

    /**
     * Turning a switch off, or turning it on for a device without DB detect support, goes straight
     * to updateSelection. Turning it on with support defers to DbDetectListener, which later calls
     * back through updateSelectionOf or closeDbDetectOf. oldSwitcher is the switch captured in
     * attachSwitchListeners.
     */
    private void onSwitchChanged(SwitchItemView oldSwitcher, int type, SwitchItemView switchItemView, boolean isChecked) {
        if (!isChecked || !MicoDeviceUtils.isDbDetectSupported(getMico())) {
            updateSelection(type, isChecked);
        } else {
            ApiHelper.getDBDetect(getPageDeviceId(), new DbDetectListener(this, oldSwitcher, isChecked, type));
        }
    }

    /**
     * The set is cleared and the listeners are detached before the request, so the setChecked
     * calls in syncSwitchStates do not trigger saves. Both outcomes reattach the listeners. On
     * failure the set stays empty and the switches keep their current state.
     */
    private void fetchEnvironDetect() {
        showProgressDialog();
        selectedSounds.clear();
        clearSwitchListeners();
        ApiHelper.getEnvironDetect(getPageDeviceId(), new ApiRequest.Listener<RemoteResponse.BGSoundStatus>() {

            public void onSuccess(RemoteResponse.BGSoundStatus status) {
                Logger.tag("BGSoundSetting:").logMessage("getEnvironDetect onSuccess" + status);
                try {
                    selectedSounds.addAll(status.open);
                    syncSwitchStates();
                } catch (Exception e) {
                    Logger.tag("BGSoundSetting:").logException(e);
                }
                attachSwitchListeners();
                dismissProgressDialog();
            }

            public void onFailure(ApiError error) {
                Logger.tag("BGSoundSetting:").logMessage("getEnvironDetect onFailure" + error);
                attachSwitchListeners();
                ToastUtil.showToastResId(R.string.common_operation_failed_please_retry_later);
                dismissProgressDialog();
            }
        }).bindToLifecycle(this);
    }

    private void clearSwitchListeners() {
        for (SwitchItemView switchItemView : switchers) {
            switchItemView.setOnCheckedChangeListener(null);
        }
    }

    /**
     * The broadcast is limited to the accessibility package; the device name is "" when getMico()
     * returns null.
     */
    private void sendCategoryBroadcast() {
        Logger.tag("BGSoundSetting:").debug("sendBroadcast");
        Intent intent = new Intent("com.miui.accessibility.esr.NOTIFICATIONS");
        intent.setPackage("com.miui.accessibility");
        intent.putExtra("category", eventName);
        intent.putExtra("device", getMico() != null ? getMico().getDisplayName() : "");
        intent.putExtra("time", eventTime);
        sendBroadcast(intent);
    }

    /**
     * Each lambda captures its own type and switcher, so the handler knows which sound it belongs
     * to without looking it up.
     */
    private void attachSwitchListeners() {
        for (int i = 0; i < switcherTypes.length; i++) {
            int type = switcherTypes[i];
            SwitchItemView switcher = switchers[i];
            switcher.setOnCheckedChangeListener((SwitchItemView switchItemView, boolean isChecked) -> {
                onSwitchChanged(switcher, type, switchItemView, isChecked);
            });
        }
    }

    /**
     * Sends the whole set, not a delta. For example, {1,4} becomes {"open":[1,4]}, and an empty
     * set becomes {"open":[]}.
     */
    private void saveEnvironDetect() {
        JSONObject params = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            Iterator iterator = selectedSounds.iterator();
            while (iterator.hasNext()) {
                int soundType = (Integer) iterator.next();
                jsonArray.put(soundType);
            }
            params.put("open", jsonArray);
        } catch (Exception e) {
            Logger.tag("BGSoundSetting:").logException(e);
        }
        Logger.tag("BGSoundSetting:").logMessage("setEnvironDetect params=" + params);
        showProgressDialog();
        ApiHelper.setEnvironDetect(this.getPageDeviceId(), params.toString(), new ApiRequest.Listener<Remote.Response.NullInfo>() {

            public void onSuccess(Remote.Response.NullInfo info) {
                Logger.tag("BGSoundSetting:").logMessage("setEnvironDetect onSuccess" + info);
                dismissProgressDialog();
            }

            public void onFailure(ApiError error) {
                Logger.tag("BGSoundSetting:").logMessage("setEnvironDetect onFailure" + error);
                ToastUtil.showToastResId(R.string.background_sound_set_fail);
                dismissProgressDialog();
                // On failure the state is refetched, so the set and the switches return to what
                // the device holds.
                fetchEnvironDetect();
            }
        }).bindToLifecycle(this);
    }

    /**
     * Callers detach listeners around this call so that these updates are not treated as user
     * changes.
     */
    private void syncSwitchStates() {
        for (int i = 0; i < switcherTypes.length; i++) {
            int type = switcherTypes[i];
            SwitchItemView switcher = switchers[i];
            switcher.setChecked(selectedSounds.contains(type));
        }
    }

    public static void start(Context context, String category, String time) {
        // Targets whichever device MicoManager reports as current.
        startWithDevice(context, category, time, MicoManager.getInstance().getCurrentMicoID());
    }

    public static void startWithDevice(Context context, String category, String time, String mDeviceId) {
        Intent intent = new Intent(context, BGSoundSettingActivity.class);
        intent.putExtra("extra_event", category);
        intent.putExtra("extra_time", time);
        intent.putExtra("deviceId", mDeviceId);
        context.startActivity(intent);
    }

    /**
     * Checking a type already in the set sends nothing; removing always saves. Example: with {2},
     * checking 2 does nothing, while unchecking 5 saves [2].
     */
    private void updateSelection(int soundType, boolean isChecked) {
        if (!isChecked || !selectedSounds.contains(soundType)) {
            if (isChecked) {
                selectedSounds.add(soundType);
            } else {
                selectedSounds.remove(soundType);
            }
            saveEnvironDetect();
        }
    }

    private void initViews() {
        // Must run after ButterKnife.bind has filled these fields; the order matches
        // switcherTypes.
        switchers = new SwitchItemView[]{smokeAlarmSwitcher, babySwitcher, fireSwitcher, waterSwitcher, catSwitcher, dogSwitcher, snapSwitcher};
    }

    /**
     * These static helpers give DbDetectListener access to the private methods.
     */
    static void closeDbDetectOf(BGSoundSettingActivity activity, int key) {
        activity.closeDbDetect(key);
    }

    static void clearSwitchListenersOf(BGSoundSettingActivity activity) {
        activity.clearSwitchListeners();
    }

    static void attachSwitchListenersOf(BGSoundSettingActivity activity) {
        activity.attachSwitchListeners();
    }

    static void updateSelectionOf(BGSoundSettingActivity activity, int soundType, boolean isChecked) {
        activity.updateSelection(soundType, isChecked);
    }

    /**
     * Turns DB detect off on the device and marks key as selected only after that succeeds. On
     * failure the switches are set back to match the selection.
     */
    private void closeDbDetect(int key) {
        JSONObject params = new JSONObject();
        try {
            // The device receives {"open":false}.
            params.put("open", false);
        } catch (JSONException e) {
            Logs.logException(e);
        }
        ApiHelper.setDBDetect(getPageDeviceId(), params.toString(), new ApiRequest.Listener<Remote.Response.NullInfo>() {

            public void onSuccess(Remote.Response.NullInfo info) {
                Logger.tag("BGSoundSetting:").logInfo("closeDBDetect success key : " + key);
                // Adds the sound and saves the list in a second request.
                updateSelection(key, true);
            }

            public void onFailure(ApiError error) {
                ToastUtil.showToastResId(R.string.background_sound_set_fail);
                Logs.logError("setDBDetect error " + error.getCode() + "," + error.getMessage());
                // The switch was checked but the type was never added, so syncing with listeners
                // detached sets it back to unchecked.
                clearSwitchListeners();
                syncSwitchStates();
                attachSwitchListeners();
            }
        }).bindToLifecycle(this);
    }

    /**
     * Returns Unit so that a method reference fits the Kotlin function parameter of
     * setUpClickListener.
     */
    private Unit finishActivity() {
        finish();
        return Unit.INSTANCE;
    }

    @Override
    public int getNavigationBarColor() {
        return ContextCompat.getColor(this, R.color.mi_theme_color_black_bg);
    }

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setExpandState(0);
        actionBar.setResizable(false);
        ActionBarUtilsKt.setUpClickListener(actionBar, this::finishActivity);
        actionBar.setTitle((CharSequence) null);
        ActionBarUtilsKt.tintUpIcon(actionBar, ContextCompat.getColor(this, R.color.mi_theme_color));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bg_sound_setting_layout);
        ButterKnife.bind(this);
        initViews();
        // Both extras are null when the screen is opened through the router URI, so no broadcast
        // is sent in that case.
        eventName = getIntent().getStringExtra("extra_event");
        eventTime = getIntent().getStringExtra("extra_time");
        if (eventName != null && ObjectUtils.isAppInstalled(this, "com.miui.accessibility")) {
            sendCategoryBroadcast();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume keeps the switches in line with the device after the user
        // returns from elsewhere.
        fetchEnvironDetect();
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }
}
