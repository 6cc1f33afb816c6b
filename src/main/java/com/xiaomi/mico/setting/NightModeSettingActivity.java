/*
 * Shows and edits a speaker's night mode: a main switch, light and volume sub-switches, and start
 * and stop times. On creation it fetches the device's state into the nightMode field and mirrors
 * it into the views. Each user change mutates that same object and sends it, tagged with an
 * operation code (1 main, 2 light, 3 volume, 4 start, 5 stop), to the device or to both speakers
 * of its stereo pair. A successful send triggers a re-fetch. A failure shows a toast and undoes
 * the change through applySetting, which relies on previousTime for the two time codes.
 */
package com.xiaomi.mico.setting;

import com.elvishew.xlog.XLog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.MicoApiHelper;
import com.xiaomi.mico.api.model.bean.MicoResponse;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.NightMode;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.StereoData;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.widget.TitleDesAndMore;
import com.xiaomi.mico.common.widget.TitleDescAndSwitcher;
import com.xiaomi.mico.widget.DialogUtilsKt;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import miuix.appcompat.app.ActionBar;

import kotlin.Unit;

/**
 * 夜间模式设置
 */
@RouterUri(path = "mico://device/sleep_mode_v1")
public class NightModeSettingActivity extends DeviceScopedMiuixActivity {
    @BindView(R.id.night_mode_switcher)
    TitleDescAndSwitcher nightModeSwitcher;
    @BindView(R.id.night_lamp_switch)
    TitleDescAndSwitcher nightLampSwitcher;
    @BindView(R.id.night_mode_volume_switch)
    TitleDescAndSwitcher nightVolumeSwitcher;
    @BindView(R.id.sub_content)
    View subContent;
    @BindView(R.id.light_volume_container)
    View lightVolumeContain;
    @BindView(R.id.start_time_view)
    TitleDesAndMore startTimeView;
    @BindView(R.id.end_time_view)
    TitleDesAndMore endTimeView;

    /**
     * This is the last state fetched from the device, or a local object made by the main switch
     * or a time pick before any fetch succeeds. While it is null, the lamp and volume switches do
     * nothing.
     */
    private NightMode nightMode;
    private Unbinder unbinder;
    /**
     * Holds the start or stop value replaced by the most recent time pick, so a failed send with
     * code 4 or 5 can put it back. Both times share this single slot.
     */
    private String previousTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.micoapi_night_mode);
        unbinder = ButterKnife.bind(this);
        // Sent with code 1. Without the NIGHT_MODE_DETAIL capability, the light and volume flags
        // are forced to follow the main switch, because their switches are hidden further down in
        // onCreate.
        nightModeSwitcher.getSlidingButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                subContent.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Created locally so the toggle can still be sent when the first fetch has not
                // succeeded yet.
                if (nightMode == null) {
                    nightMode = new NightMode();
                }
                nightMode.setMode(isChecked);
                if (!getMico().hasCapability(MicoCapability.NIGHT_MODE_DETAIL)) {
                    nightMode.setLight(isChecked);
                    nightMode.setVolume(isChecked);
                }
                sendNightModeToDevices(nightMode, 1);
            }
        });
        nightLampSwitcher.getSlidingButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignored until a state object exists, so toggling before any fetch or main switch
                // change moves only the switch itself.
                if (nightMode != null) {
                    nightMode.setLight(isChecked);
                    sendNightModeToDevices(nightMode, 2);
                }
            }
        });
        nightVolumeSwitcher.getSlidingButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (nightMode != null) {
                    nightMode.setVolume(isChecked);
                    sendNightModeToDevices(nightMode, 3);
                }
            }
        });
        // Hidden until the fetched state says night mode is on. Passing true makes the first fetch
        // show the progress dialog.
        subContent.setVisibility(View.GONE);
        fetchNightModeStatus(true);

        // This hardware gets its own description text for the main switch.
        if ("LX01".equals(getMico().hardware)) {
            nightModeSwitcher.setDescription(getString(R.string.micoapi_night_mode_desc_for_p2));
        }

        if (!getMico().hasCapability(MicoCapability.NIGHT_MODE_DETAIL)) {
            lightVolumeContain.setVisibility(View.GONE);
        } else {
            lightVolumeContain.setVisibility(View.VISIBLE);
        }

        // On K03 the volume switch is hidden, while the light switch stays visible.
        if (MicoManager.getInstance().isCurrentMicoK03(getMico())) {
            nightVolumeSwitcher.setVisibility(View.GONE);
        }

        PersonalCenterStatUtil.recordClickEvent("show_night_mode_settings");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and the click listeners set up by ButterKnife.bind in
        // onCreate.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Copies every field of nightMode into the views; with no state yet it leaves them untouched.
     * Called after each successful fetch and after a failed send is undone.
     */
    private void refreshViews() {
        if (nightMode != null) {
            nightModeSwitcher.getSlidingButton().setChecked(nightMode.isNightMode(), false); // 主开关
            subContent.setVisibility(nightMode.isNightMode() ? View.VISIBLE : View.GONE); // 子内容布局
            nightLampSwitcher.getSlidingButton().setChecked(nightMode.isNightLight(), false); // 灯光开关
            nightVolumeSwitcher.getSlidingButton().setChecked(nightMode.isNightVolume(), false); // 音量降低开关
            startTimeView.setDescription(nightMode.getStart());
            endTimeView.setDescription(nightMode.getStop());
        }
    }

    @OnClick({R.id.start_time_view, R.id.end_time_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.end_time_view:
                // Without state, the pickers open at 08:00 for stop and 23:00 for start. Codes 5
                // and 4 tell onTimeSelected which time to replace.
                String stopTime = nightMode != null ? nightMode.getStop() : "08:00";
                showTimePicker(endTimeView, stopTime, R.string.micoapi_night_mode_time_end, 5);
                break;
            case R.id.start_time_view:
                String startTime = nightMode != null ? nightMode.getStart() : "23:00";
                showTimePicker(startTimeView, startTime, R.string.micoapi_night_mode_time_start, 4);
                break;
        }
    }

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle(R.string.micoapi_night_mode);
    }

    private void showTimePicker(TitleDesAndMore viewToUpdate, String time, int stringId, int operation) {
        // Defaults to the current time of day, which is kept when time is empty or does not parse
        // as HH:mm.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            try {
                simpleDateFormat.parse(time);
                // The parsed value is read back from the formatter's own calendar, so "23:00"
                // gives hour 23 and minute 0.
                hour = simpleDateFormat.getCalendar().get(Calendar.HOUR_OF_DAY);
                minute = simpleDateFormat.getCalendar().get(Calendar.MINUTE);
            } catch (ParseException e) {
                XLog.e(e);
            }
        }
        DialogUtilsKt.showTimePickerDialog(this, getString(stringId), hour, minute, Boolean.TRUE, (hourOfDay, minuteValue) -> onTimeSelected(viewToUpdate, operation, hourOfDay, minuteValue));
    }

    /**
     * Called by the dialog with the picked hour and minute. It returns Unit because the callback
     * is a Kotlin function.
     */
    private Unit onTimeSelected(TitleDesAndMore viewToUpdate, int operation, Integer hourOfDay, Integer minuteValue) {
        // Zero-pads both parts, so hour 7 and minute 5 become "07:05".
        String selectedTime = String.format("%02d:%02d", hourOfDay, minuteValue);
        viewToUpdate.setDescription(selectedTime);
        if (nightMode == null) {
            nightMode = new NightMode();
        }
        // The old value is saved before it is overwritten, so applySetting can restore it if the
        // send fails.
        if (operation == 4) {
            previousTime = nightMode.start;
            nightMode.start = selectedTime;
        } else {
            previousTime = nightMode.stop;
            nightMode.stop = selectedTime;
        }
        sendNightModeToDevices(nightMode, operation);
        return Unit.INSTANCE;
    }

    // Restores the setting identified by operation after a failed update
    private void applySetting(int operation) {
        // Codes 1 to 3 flip the flag back, which undoes the toggle only because onFailure calls
        // this while the flag still equals the sent value. Codes 4 and 5 copy previousTime back.
        // nightMode must be non-null; every caller that sends creates it or checks it first.
        switch (operation) {
            case 1:
                nightMode.setMode(!nightMode.isNightMode());
                break;
            case 2:
                nightMode.setLight(!nightMode.isNightLight());
                break;
            case 3:
                nightMode.setVolume(!nightMode.isNightVolume());
                break;
            case 4:
                nightMode.start = previousTime;
                break;
            case 5:
                nightMode.stop = previousTime;
                break;
        }
        refreshViews();
    }

    private void sendNightModeToDevices(final NightMode nightMode, final int operation) {
        // The dialog is shown once even when two requests go out, and each request dismisses it
        // when it completes.
        showProgressDialog();
        String deviceId = getPageDeviceId();
        // The stored stereo group list is parsed from JSON on every send. An empty or missing list
        // goes straight to the single-device send.
        List<StereoData.StereoGroup> stereoGroups = GsonUtil.getGson().fromJson(MicoManager.getInstance().getStereoGroupJson(), new TypeToken<List<StereoData.StereoGroup>>() {
        }.getType());
        // A device in a stereo pair applies the setting to both speakers
        if (ContainerUtil.isNotEmpty(stereoGroups)) {
            for (StereoData.StereoGroup stereoGroup : stereoGroups) {
                if (stereoGroup != null) {
                    if ((stereoGroup.leftDeviceId.equalsIgnoreCase(deviceId)) || (stereoGroup.rightDeviceId.equalsIgnoreCase(deviceId))) {
                        sendNightModeToDevice(stereoGroup.leftDeviceId, nightMode, operation);
                        sendNightModeToDevice(stereoGroup.rightDeviceId, nightMode, operation);
                        // Returning after the first matching pair skips the single-device send
                        // below.
                        return;
                    }
                }
            }
        }
        sendNightModeToDevice(deviceId, nightMode, operation);
    }

    private void sendNightModeToDevice(String deviceId, NightMode nightMode, final int operation) {
        if (nightMode != null) {
            // Flag value at send time, captured so a later failure can tell whether the user has
            // changed it since.
            final boolean sentFlag = currentFlag(operation);
            MicoApiHelper.setNightMode(deviceId, nightMode, new ApiRequest.Listener<MicoResponse.NullInfo>() {
                @Override
                public void onSuccess(MicoResponse.NullInfo result) {
                    // Re-reads the state from the page device. Passing false keeps the fetch from
                    // opening another progress dialog.
                    fetchNightModeStatus(false);
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(ApiError error) {
                    dismissProgressDialog();
                    Toast.makeText(getContext(), R.string.micoapi_night_mode_set_failed, Toast.LENGTH_LONG).show();
                    // For a stereo pair, take code 2 with light sent as true: if both requests
                    // fail, the first failure sees true equal to the sent value and flips it to
                    // false; the second then sees false and leaves it. Time codes always restore,
                    // which is harmless because copying previousTime twice gives the same value.
                    if (operation > 3 || currentFlag(operation) == sentFlag) {
                        applySetting(operation);
                    }
                }
            }).bindToLifecycle(NightModeSettingActivity.this);
        }
    }

    private boolean currentFlag(int operation) {
        // Maps code 2 to the light flag, code 3 to the volume flag, and any other code to the main
        // switch. For codes 4 and 5, onFailure's check never reads the result.
        return operation == 2 ? nightMode.isNightLight() : operation == 3 ? nightMode.isNightVolume() : nightMode.isNightMode();
    }

    /**
     * Replaces nightMode with the device's reply and refreshes the views. On failure, the previous
     * state and views are kept.
     */
    private void fetchNightModeStatus(boolean isFirstFetch) {
        if (isFirstFetch) {
            showProgressDialog();
        }
        MicoApiHelper.getNightModeStatus(getPageDeviceId(), new ApiRequest.Listener<NightMode>() {
            @Override
            public void onSuccess(NightMode result) {
                dismissProgressDialog();
                nightMode = result;
                refreshViews();
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                Toast.makeText(getContext(), R.string.micoapi_msg_fetch_failed, Toast.LENGTH_LONG).show();
            }
        }).bindToLifecycle(NightModeSettingActivity.this);
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }
}
