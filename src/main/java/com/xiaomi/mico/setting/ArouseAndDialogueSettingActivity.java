/*
 * Shows a device settings screen with up to three switches, for continuous conversation, nearby
 * wake-up and the wake-up response, and keeps each switch in step with the server. onCreate binds
 * the views, registers for ApiDoneEvent and calls initView, which hides rows the device lacks and,
 * for each shown row, raises expectedCount before starting that row's status load. Unless the
 * screen is closing, each load ends by posting one ApiDoneEvent, and onApiDoneEvent counts these
 * to close the progress dialog, or to close the screen when nothing loaded. Switch changes go to
 * the set* methods, which send the new value and put the switch back on failure. The LAN wake-up
 * path also keeps the loaded DeviceState and sends its updates through it.
 */
package com.xiaomi.mico.setting;

import logging.Logger;
import logging.Logs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.diagnostics.LogChannels;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.DeviceState;
import com.xiaomi.mico.api.model.LanGroupInfo;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.SwitchCustomWidth;
import com.xiaomi.mico.utils.ThreadPoolUtils;
import com.xiaomi.mico.widget.ActionBarUtilsKt;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened through the router path below. The page device comes from DeviceScopedMiuixActivity,
 * whose getPageDeviceId and getMico are used throughout.
 */
@RouterUri(path = "mico://device/wakeup_dialogue")
public class ArouseAndDialogueSettingActivity extends DeviceScopedMiuixActivity {

    private static final Logger logger = Logs.tag("ArouseAndDialogueSettingActivity").build();

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.conversation)
    View conversation;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.arouse_mode)
    View arouseMode;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.arouse_response)
    View arouseResponse;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.arouse_response_des)
    TextView arouseResponseDes;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.conversation_switcher)
    SwitchCustomWidth conversationSwitcher;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.arouse_mode_switcher)
    SwitchCustomWidth arouseModeSwitcher;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.arouse_response_switcher)
    SwitchCustomWidth arouseResponseSwitcher;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.conversation_line)
    View conversationLine;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.arouse_mode_line)
    View arouseModeLine;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.arouse_response_line)
    View arouseResponseLine;

    @BindView(R.id.txContinuousConversationDesc) TextView txContinuousConversationDesc;

    /**
     * Set by ButterKnife.bind in onCreate and used in onDestroy to null the bound view fields.
     */
    private Unbinder unbinder;
    /**
     * This device's entry from the LAN wake-up groups. It is only set on the LAN path, and
     * setArouseMode uses the LAN update call only when it is non-null.
     */
    private DeviceState deviceState;
    /**
     * Number of status loads expected to report. initView raises it once per shown row, and each
     * failed load lowers it.
     */
    private int expectedCount;
    /**
     * Number of loads that reported success; expectedCount minus this value is the number of loads
     * still pending.
     */
    private int doneCount;
    /**
     * Set in initView when the device has the NEARBY_WAKEUP_CLOUD capability. It selects the LAN
     * group calls for both reading and writing nearby wake-up.
     */
    private boolean useLanGroup;

    /**
     * Attempts made by loadConversationStatus; initView resets it to 0 before the first attempt.
     */
    private int conversationRetryCount = 0;

    /**
     * Returns true unless this device is the master of a group that has a wireless device list and
     * either the master lacks stereo support or a slave lacks it. Only slaves with a nonzero sound
     * channel that are found in the hidden list are checked, and only the first group mastered by
     * this device is examined. Example: the master supports stereo, slaves sit on channels 0 and
     * 1, and the channel-1 slave lacks stereo, so the result is false.
     */
    private boolean isConversationAllowedInGroup() {

        boolean multiDevices = false;
        boolean allHasTwsMode = false;

        List<Admin.DeviceGroupInfo> groupInfos = MicoManager.getInstance().getGroupInfos();
        if (groupInfos != null) {
            for (Admin.DeviceGroupInfo groupInfo : groupInfos) {
                if (groupInfo != null && groupInfo.getWirelessDeviceList() != null) {
                    String masterId = groupInfo.getMasterDeviceID();
                    if (masterId.equals(getPageDeviceId())) {
                        multiDevices = true;
                        if (!MicoDeviceUtils.supportsStereo(getMico())) {
                            // The master lacks stereo, so allHasTwsMode stays false and the group
                            // blocks continuous conversation.
                            break;
                        }
                        allHasTwsMode = true;
                        for (Admin.DeviceGroupInfo.SlaveDeviceInfo slaveDevice : groupInfo.getWirelessDeviceList()) {
                            try {
                                if (Integer.parseInt(slaveDevice.getSoundChannel()) == 0) {
                                    continue;
                                }
                                Admin.Mico slaveMico = MicoManager.getInstance().getMicoFromHiddenListByDeviceId
                                        (slaveDevice.getDeviceId());
                                if (slaveMico == null) {
                                    continue;
                                }
                                if (!MicoDeviceUtils.supportsStereo(slaveMico)) {
                                    allHasTwsMode = false;
                                    break;
                                }
                            } catch (Exception e) {
                                // A sound channel that does not parse as an integer lands here,
                                // and that slave does not change the result.
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                }
            }
        }

        return !multiDevices || allHasTwsMode;
    }

    /**
     * Leaves the row visible but dims it to 40% and stops the switch taking taps, so a setting
     * whose status could not be read cannot be changed.
     */
    private void disableSwitchRow(View row, SwitchCustomWidth switcher) {
        if (row == null) {
            return;
        }
        row.setAlpha(0.4f);
        switcher.setClickable(false);
    }

    /**
     * Reads the wake-up response state. The switch is checked when the device reports the response
     * as off, which matches setArouseResponse, whose statistic records "off" when the switch is
     * turned on.
     */
    private void requestArouseResponseStatus() {
        showProgressDialog();
        ApiHelper.getArouseResponseStatus(getPageDeviceId(), new ApiRequest.Listener<RemoteResponse.OneShot>() {
            @Override
            public void onSuccess(RemoteResponse.OneShot data) {
                onArouseResponseStatus(data);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                ToastUtil.showToastDefault(getContext().getString(R.string.arouse_respnnse) + " " +
                        getContext().getString(R.string.network_status_fail));
                disableSwitchRow(arouseResponse, arouseResponseSwitcher);
                EventBus.getDefault().post(new ApiDoneEvent(false));
            }

            public void onArouseResponseStatus(RemoteResponse.OneShot data) {
                dismissProgressDialog();
                arouseResponseSwitcher.setChecked(!data.isOn(), false);
                EventBus.getDefault().post(new ApiDoneEvent(true));
            }

        }).bindToLifecycle(this);
    }

    /**
     * Reads the continuous-conversation state, retrying after 1000 ms on each failure. The count
     * is checked before it is raised, so requests run at counts 0 to 3, four in all. The fifth
     * call disables the row and posts a failed ApiDoneEvent. The finishing and destroyed checks
     * keep a delayed retry from touching a closed screen.
     */
    private void loadConversationStatus() {
        if (isFinishing() || isDestroyed()) {

            return;
        }

        if (conversationRetryCount > 3) {
            disableSwitchRow(conversation, conversationSwitcher);
            ToastUtil.showToastDefault(getContext().getString(R.string.continue_conversation) +
                    " " + getContext().getString(R.string.network_status_fail));
            EventBus.getDefault().post(new ApiDoneEvent(false));
            logger.error("getConversationStatus error");
            return;
        }
        conversationRetryCount += 1;
        ApiHelper.getContinuousConversationStatus(getPageDeviceId(), new ApiRequest.Listener<RemoteResponse.VoiceInteraction>() {
            @Override
            public void onSuccess(RemoteResponse.VoiceInteraction data) {
                onConversationStatus(data);
            }

            @Override
            public void onFailure(ApiError error) {
                if (isFinishing() || isDestroyed()) {

                    return;
                }
                logger.error("getContinuousConversationStatus error no Awake device : " + error.getCode() + "," +
                        error.getMessage());
                // The delayed retry checks the activity state again before it loads.
                ThreadPoolUtils.postToMainDelayed(this::retryConversationLoad, 1000L);
            }

            private void retryConversationLoad() {
                if (isFinishing() || isDestroyed()) {

                    return;
                }
                loadConversationStatus();
            }

            public void onConversationStatus(RemoteResponse.VoiceInteraction data) {
                if (isFinishing() || isDestroyed()) {

                    return;
                }
                // When the group rules forbid the feature, the switch shows off whatever the
                // server reports.
                if (isConversationAllowedInGroup()) {
                    conversationSwitcher.setChecked(data.isOn(), false);
                } else {
                    conversationSwitcher.setChecked(false, false);
                }

                EventBus.getDefault().post(new ApiDoneEvent(true));
                // This may hide the whole conversation row when the device matches none of the
                // description cases.
                updateConversationDesc();
            }

        }).bindToLifecycle(this);
    }

    /**
     * Hides a switch row and its divider line; both views must be bound.
     */
    private void hideRow(View switcherRow, View line) {
        switcherRow.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    private void onConversationSwitchChanged(CompoundButton button, boolean isChecked) {
        setContinuousConversation(isChecked);
    }

    private void onArouseModeSwitchChanged(CompoundButton button, boolean isChecked) {
        setArouseMode(isChecked);
    }

    private void onArouseResponseSwitchChanged(CompoundButton button, boolean isChecked) {
        setArouseResponse(isChecked);
    }

    /**
     * Loads the nearby wake-up state, either from the LAN wake-up groups, keeping this device's
     * DeviceState, or from the per-device status call. A group list that does not contain this
     * device is reported as not supported, and the row is disabled.
     */
    private void loadArouseMode() {
        if (useLanGroup) {
            ApiHelper.lanAwakeGroup(new ApiRequest.Listener<List<LanGroupInfo.LanGroup>>() {
                @Override
                public void onSuccess(List<LanGroupInfo.LanGroup> data) {
                    onLanGroupLoaded(data);
                }

                @Override
                public void onFailure(ApiError error) {
                    ToastUtil.showToastDefault(getContext().getString(R.string.nearby_wake_up) + " " +
                            getContext().getString(R.string.network_status_fail));
                    disableSwitchRow(arouseMode, arouseModeSwitcher);
                    EventBus.getDefault().post(new ApiDoneEvent(false));
                }

                public void onLanGroupLoaded(List<LanGroupInfo.LanGroup> data) {
                    DeviceState state = null;
                    if (data != null) {
                        state = findCurrentDevice(data);
                    }

                    // deviceState is only written when the device was found. On a miss it keeps
                    // its earlier value, which is null on the first load, and setArouseMode falls
                    // back to the per-device call.
                    if (state != null) {
                        deviceState = state;
                        arouseModeSwitcher.setChecked(state.isOn(), false);
                        EventBus.getDefault().post(new ApiDoneEvent(true));
                    } else {
                        ToastUtil.showToastDefault(getContext().getString(R.string.nearby_wake_up) + " " +
                                getContext().getString(R.string.feature_not_supported)
                        );
                        disableSwitchRow(arouseMode, arouseModeSwitcher);
                        EventBus.getDefault().post(new ApiDoneEvent(false));
                    }
                }

            }).bindToLifecycle(this);
        } else {
            ApiHelper.getNearbyWakeupStatus(getPageDeviceId(), new ApiRequest.Listener<RemoteResponse.VoiceInteraction>() {
                @Override
                public void onSuccess(RemoteResponse.VoiceInteraction data) {
                    onNearbyWakeupStatus(data);
                }

                @Override
                public void onFailure(ApiError error) {
                    ToastUtil.showToastDefault(getContext().getString(R.string.nearby_wake_up) + " " +
                            getContext().getString(R.string.network_status_fail));
                    disableSwitchRow(arouseMode, arouseModeSwitcher);
                    EventBus.getDefault().post(new ApiDoneEvent(false));
                }

                public void onNearbyWakeupStatus(RemoteResponse.VoiceInteraction data) {
                    arouseModeSwitcher.setChecked(data.isOn(), false);
                    EventBus.getDefault().post(new ApiDoneEvent(true));
                }

            }).bindToLifecycle(this);
        }
    }

    /**
     * Returns the first entry whose deviceId matches the page device ID, ignoring case, after
     * copying the device's hardware onto that entry. Returns null when no group lists the device.
     */
    private DeviceState findCurrentDevice(List<LanGroupInfo.LanGroup> data) {
        Admin.Mico mico = getMico();
        logger.debug("loadCurrentDevice micoID=" + mico.deviceID);
        for (LanGroupInfo.LanGroup lanGroup : data) {
            // A group with no device list is skipped. Groups after it are still examined.
            if (lanGroup.devices == null || lanGroup.devices.isEmpty()) {
                continue;
            }
            for (DeviceState state : lanGroup.devices) {
                if (mico.deviceID.equalsIgnoreCase(state.deviceId)) {
                    state.hardware = mico.hardware;
                    return state;
                }
            }
        }
        return null;
    }

    /**
     * Sends the wake-up response value. On failure the switch is set back to the opposite of isOn;
     * on success the progress dialog closes and a statistic is recorded.
     */
    private void setArouseResponse(boolean isOn) {
        showProgressDialog();
        ApiHelper.setArouseResponseStatus(getPageDeviceId(), isOn, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo data) {
                onSettingSaved(data);
            }

            @Override
            public void onFailure(ApiError error) {

                dismissProgressDialog();
                if (arouseResponseSwitcher != null) {
                    arouseResponseSwitcher.setChecked(!isOn, false);
                    ToastUtil.showToastResId(R.string.other_error);
                }
            }

            public void onSettingSaved(Remote.Response.NullInfo data) {

                dismissProgressDialog();
                StatManger.INSTANCE.recordCountEvent(StatKey.CANCEL_ANSWER_SETTING_CLICK, "status", isOn ? "off" : "on", "rom_model", getMico().hardware);
            }

        }).bindToLifecycle(this);
    }

    /**
     * Picks the description text from the first device check that matches, in the order X10A,
     * S12A, X8, sub-device. A device that matches none has its conversation row and line hidden.
     */
    private void updateConversationDesc() {
        if (MicoDeviceUtils.usesX10aConversationDesc(getMico())) {
            txContinuousConversationDesc.setText(R.string.continuous_conversation_description_x10a);
        } else if (MicoDeviceUtils.usesS12aConversationDesc(getMico())) {
            txContinuousConversationDesc.setText(R.string.continuous_conversation_description_s12a);
        } else if (MicoDeviceUtils.usesX8ConversationDesc(getMico())) {
            txContinuousConversationDesc.setText(R.string.continuous_conversation_description_x8);
        } else if (!MicoDeviceUtils.usesSubDeviceConversationDesc(getMico())) {
            Logs.print("setConversationDesc hide conversation View");
            hideRow(conversation, conversationLine);
        } else {
            txContinuousConversationDesc.setText(R.string.continuous_conversation_sub_device_desc);
        }
    }

    /**
     * Enabling is refused locally, with the switch reset to off and a toast, for L17A hardware in
     * a stereo group or when isConversationAllowedInGroup returns false. Disabling is always sent.
     * The request value is 5 for on and 4 for off.
     */
    private void setContinuousConversation(boolean isOn) {

        if (isOn) {
            if ("L17A".equalsIgnoreCase(getMico().hardware) &&
                    MicoManager.getInstance().isInStereoGroup(getPageDeviceId())) {
                LogChannels.defaultLogger.log("stereo group not support continuous conversation");
                conversationSwitcher.setChecked(false, false);
                ToastUtil.showToastResId(R.string.L17A_tips_continuous_set_not_allowed);
                return;
            } else {
                if (!isConversationAllowedInGroup()) {
                    conversationSwitcher.setChecked(false, false);
                    ToastUtil.showToastResId(R.string.not_all_devices_is_tws);
                    return;
                }
            }
        }

        showProgressDialog();
        ApiHelper.setContinuousConversationStatus(getPageDeviceId(), isOn ? 5 : 4, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo data) {
                onSettingSaved(data);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                if (conversationSwitcher != null) {
                    // Restores the switch to the state it had before the tap.
                    conversationSwitcher.setChecked(!isOn, false);
                    ToastUtil.showToastResId(R.string.other_error);
                }
            }

            public void onSettingSaved(Remote.Response.NullInfo data) {

                dismissProgressDialog();

            }

        }).bindToLifecycle(this);
    }

    /**
     * With a LAN DeviceState the update goes through updateAwakeStatus with 1 or 0. Otherwise it
     * goes through the per-device call, whose statistic is recorded before the request and so also
     * counts attempts that fail.
     */
    private void setArouseMode(boolean isOn) {
        if (useLanGroup && deviceState != null) {
            showProgressDialog();
            ApiHelper.updateAwakeStatus(deviceState, isOn ? 1 : 0, new ApiRequest.Listener<Boolean>() {
                @Override
                public void onSuccess(Boolean success) {
                    onAwakeStatusUpdated(success);
                }

                @Override
                public void onFailure(ApiError error) {
                    dismissProgressDialog();
                    if (arouseModeSwitcher != null) {
                        arouseModeSwitcher.setChecked(!isOn, false);
                        ToastUtil.showToastResId(R.string.other_error);
                    }
                }

                public void onAwakeStatusUpdated(Boolean success) {
                    dismissProgressDialog();
                    if (success) {

                        // A true result flips the cached status between 0 and 1, and any nonzero
                        // value becomes 0. A false result leaves it as it was, and the switch is
                        // then set from deviceState.isOn(). Example: a cached 0 becomes 1 after a
                        // successful update.
                        deviceState.nearbyStatus = deviceState.nearbyStatus == 0 ? 1 : 0;
                    }

                    arouseModeSwitcher.setChecked(deviceState.isOn(), false);
                }

            }).bindToLifecycle(this);
        } else {
            showProgressDialog();

            StatManger.INSTANCE.recordCountEvent(StatKey.DISTRIBUTE_WAKEUP, "status", isOn ? "on" : "off");
            ApiHelper.setNearbyWakeupStatus(getPageDeviceId(), isOn ? 1 : 0, new ApiRequest.Listener<Remote.Response.NullInfo>() {
                @Override
                public void onSuccess(Remote.Response.NullInfo data) {
                    onSettingSaved(data);
                }

                @Override
                public void onFailure(ApiError error) {
                    dismissProgressDialog();
                    if (arouseModeSwitcher != null) {
                        arouseModeSwitcher.setChecked(!isOn, false);
                        ToastUtil.showToastResId(R.string.other_error);
                    }
                }

                public void onSettingSaved(Remote.Response.NullInfo data) {

                    dismissProgressDialog();

                }

            }).bindToLifecycle(this);
        }
    }

    /**
     * Decides which rows to show and starts their loads. Each started load raises expectedCount
     * first, so onApiDoneEvent works against the full total. For devices with the S12 response
     * description, only the nearby wake-up switch is hidden, not its row, and that setting is
     * neither loaded nor counted.
     */
    private void initView() {

        if (MicoDeviceUtils.supportsContinuousConversation(getMico())) {
            PersonalCenterStatUtil.recordClickEvent("show_continuous_conversation_settings");
            expectedCount++;
            conversationRetryCount = 0;
            loadConversationStatus();
            conversationSwitcher.setOnCheckedChangeListener(this::onConversationSwitchChanged);
        } else {
            hideRow(conversation, conversationLine);
        }
        if (MicoDeviceUtils.usesS12ArouseResponseDesc(getMico())) {

            arouseModeSwitcher.setVisibility(View.GONE);
            arouseResponseDes.setText(R.string.S12_arouse_response_des);
        } else {

            if (MicoDeviceUtils.supportsNearbyWakeup(getMico())) {
                arouseModeSwitcher.setVisibility(View.VISIBLE);
                arouseResponseDes.setText(R.string.arouse_response_des);
                if (getMico().hasCapability(MicoCapability.NEARBY_WAKEUP_CLOUD)) {

                    useLanGroup = true;

                }
                expectedCount ++;
                loadArouseMode();
                arouseModeSwitcher.setOnCheckedChangeListener(this::onArouseModeSwitchChanged);
            } else {

                hideRow(arouseMode, arouseModeLine);
            }
        }
        if (MicoDeviceUtils.supportsArouseResponse(getMico())) {

            expectedCount++;
            requestArouseResponseStatus();
            arouseResponseSwitcher.setOnCheckedChangeListener(this::onArouseResponseSwitchChanged);
        } else {
            hideRow(arouseResponse, arouseResponseLine);
        }

        Admin.Mico mico = getMico();
        if (mico != null) {
            String hardware = mico.hardware;
            // X10A and OH2P get the X10A description here. updateConversationDesc may set the text
            // again when the conversation status arrives.
            if ("X10A".equals(hardware) || "OH2P".equals(hardware)) {
                txContinuousConversationDesc.setText(R.string.continuous_conversation_description_x10a);
            }
        }
    }

    /**
     * Counts finished loads on the main thread. A failure lowers the expected total instead of
     * adding a success, so the counts are equal only when no load is pending. Example: with three
     * rows, one failure and two successes, both counts reach 2 and the dialog closes. If every
     * load fails, both counts reach 0, so a toast is shown and the screen finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onApiDoneEvent(ApiDoneEvent event) {

        logger.debugFormat("event %b", event.isSuccess);
        if (event.isSuccess) {
            doneCount++;
        } else {
            expectedCount--;
        }
        if (doneCount == expectedCount) {
            dismissProgressDialog();
            if (doneCount == 0) {
                ToastUtil.showToastResId(R.string.not_support_yet);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and the subscriber registered before initView starts loads whose results
        // use those views and events.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arouse_and_dialogue_setting);
        unbinder = ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        initView();

        ActionBarUtilsKt.setTitleRes(getAppCompatActionBar(), R.string.nearby_wake_up_response);
    }

    @Override
    protected void onDestroy() {
        // Clears the bound view fields and unregisters from the default EventBus. The isRegistered
        // check makes the unregister conditional.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    /**
     * Posted on the default EventBus once per status load to report whether that load succeeded.
     */
    public static class ApiDoneEvent {
        public final boolean isSuccess;

        public ApiDoneEvent(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }
}
