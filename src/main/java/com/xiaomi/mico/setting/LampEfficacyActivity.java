/*
 * Shows one switch for a speaker's lamp effect setting and keeps it in step with the server.
 * onCreate binds the views, then loadData fetches the current value for the current device; each
 * toggle sends the new value, to both speakers when the device belongs to a stereo group.
 * lampStatus holds the value shown or being sent, and savedStatus the last value the server
 * confirmed, so a failed save can roll the switch back.
 */
package com.xiaomi.mico.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.StereoData;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import logging.AppLog;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDescAndSwitcher;

import java.util.List;

public class LampEfficacyActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.lamp_efficacy_switcher)
    TitleDescAndSwitcher lampEfficacySwitcher;

    /**
     * 1 means on and 0 means off, as set by onSwitchChanged and read by refreshSwitch.
     */
    private int lampStatus;
    /**
     * Last value confirmed by the server; lampStatus is restored from it when a save fails.
     */
    private int savedStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + this.getClass().getName());
        setContentView(R.layout.activity_lamp_efficacy);
        ButterKnife.bind(this);
        setupViews();
        loadData();
        PersonalCenterStatUtil.recordClickEvent("show_lamp_efficacy_settings");
    }

    private void setupViews() {
        StatusBarUtil.setStatusBarDarkMode(this, true);
        titleBar.setLeftIconClickListener(this::finish);
        titleBar.setTitleTextColorBlack();
        // The title text is made fully transparent, so the bar shows no visible title.
        titleBar.getTitleView().setAlpha(0);

        // Every change of the sliding button triggers a save request.
        lampEfficacySwitcher.getSlidingButton().setOnCheckedChangeListener(this::onSwitchChanged);
    }

    private void onSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        // Maps checked to 1 and unchecked to 0, so turning the switch on sends 1.
        lampStatus = isChecked ? 1 : 0;
        sendLampStatus();
    }

    /**
     * Shows on only when lampStatus is exactly 1; any other value shows off.
     */
    private void refreshSwitch() {
        lampEfficacySwitcher.getSlidingButton().setChecked(lampStatus == 1, false);
    }

    private void sendLampStatus() {
        showProgressDialog("");
        boolean isStereo = false;
        String deviceId = MicoManager.getInstance().getCurrentDeviceId();
        // Stereo groups are parsed from JSON held by MicoManager, and the loop runs only when
        // ContainerUtil.hasData reports entries.
        List<StereoData.StereoGroup> stereoGroups = GsonUtil.getGson().fromJson(MicoManager.getInstance().getStereoGroupJson(),
                new TypeToken<List<StereoData.StereoGroup>>() {
                }.getType());
        // A device in a stereo pair applies the setting to both speakers
        if (ContainerUtil.hasData(stereoGroups)) {
            for (StereoData.StereoGroup group : stereoGroups) {
                // Null entries in the parsed list are skipped.
                if (group == null) continue;
                // Ids are compared ignoring case; the first matching group wins and the loop
                // stops, so at most two requests are sent. If the current device is the right
                // speaker of a pair, the left one is sent first, then the right.
                if (group.leftDeviceId.equalsIgnoreCase(deviceId) || group.rightDeviceId.equalsIgnoreCase(deviceId)) {
                    sendLampStatusToDevice(group.leftDeviceId);
                    sendLampStatusToDevice(group.rightDeviceId);
                    isStereo = true;
                    break;
                }
            }
        }
        // Falls back to the current device alone when no group matched.
        if (!isStereo) {
            sendLampStatusToDevice(deviceId);
        }
    }

    private void sendLampStatusToDevice(String deviceId) {
        // Each request carries the lampStatus current at send time; the callbacks then commit or
        // roll back that value.
        ApiHelper.setPlayLedStatus(deviceId, lampStatus, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo response) {
                dismissProgressDialog();
                // Only a confirmed save moves savedStatus forward.
                savedStatus = lampStatus;
                refreshSwitch();
                ToastUtil.showToastResId(R.string.common_save_success);
            }

            @Override
            public void onFailure(ApiError error) {
                AppLog.logger.log("child mode status request failed", error);
                dismissProgressDialog();
                ToastUtil.showToastResId(R.string.common_save_fail1);
                // Rolls the value back to the last confirmed one so the switch shows what the
                // server holds; a failed attempt to turn on from 0 returns the switch to off.
                lampStatus = savedStatus;
                refreshSwitch();
            }
        });

    }

    /**
     * Entry point for other screens; the given context only needs to be able to start an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LampEfficacyActivity.class);
        context.startActivity(intent);
    }

    private void loadData() {
        showProgressDialog("");
        // Reads only the current device, even when it belongs to a stereo pair.
        ApiHelper.getPlayLedStatus(MicoManager.getInstance().getCurrentDeviceId(), new ApiRequest.Listener<Integer>() {
            @Override
            public void onSuccess(Integer response) {
                dismissProgressDialog();
                // The server's value becomes both the confirmed and the shown state.
                savedStatus = response;
                lampStatus = savedStatus;
                refreshSwitch();
            }

            @Override
            public void onFailure(ApiError error) {
                AppLog.logger.log("child mode status request failed", error);
                dismissProgressDialog();
                ToastUtil.showToastResId(R.string.common_error_hint);
                // When the initial value cannot be read, the switch is disabled, so no save can be
                // sent from an unknown starting state.
                lampEfficacySwitcher.getSlidingButton().setEnabled(false);
            }
        });
    }
}
