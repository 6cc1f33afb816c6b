/*
 * Runs the alarm step of device setup: a circular time picker drives a time display, and a
 * repeat-day selector picks which days the alarm repeats. Continue builds an alarm and sends it to
 * MicoApi.setAlarm, finishing the screen on success. Skip records a stat and finishes at once. The
 * alarm volume comes from the current device's hardware type.
 */
package com.xiaomi.mico.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.api.model.AlarmCircle;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.application.DeviceRegistry;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.DisplayUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.AlarmClockRepeatTimeView;
import com.xiaomi.mico.common.widget.AlarmClockTimeView;
import com.xiaomi.mico.common.widget.CircleSeekBarTimePicker;

public class AlarmRecallActivity extends BaseActivity {

    @BindView(R.id.seekbar)
    CircleSeekBarTimePicker circleSeekBarTimePicker;

    @BindView(R.id.alarm_clock_time)
    AlarmClockTimeView alarmClockTimeView;

    @BindView(R.id.alarm_clock_repeat_time)
    AlarmClockRepeatTimeView alarmClockRepeatTimeView;

    @BindView(R.id.clock_time_layout)
    RelativeLayout clockTimeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_set_alarm_clock);
        ButterKnife.bind(this);
        setBackEnabled(true);

        // The screen width is used for both sides, which keeps the clock area square and as wide
        // as the screen.
        int height = DisplayUtils.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = clockTimeLayout.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = height;
        clockTimeLayout.setLayoutParams(layoutParams);
        circleSeekBarTimePicker.setOnSeekBarChangeListener(new CircleSeekBarTimePicker.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircleSeekBarTimePicker seekBar, int progress) {
                // Progress counts minutes from midnight; for example, 487 becomes hour 8, minute
                // 7.
                int hour = progress / 60;
                int min = progress % 60;
                // Only 5-minute steps update the display: 487 (8:07) is skipped, while 490 sets
                // 8:10.
                if (min % 5 == 0) {
                    alarmClockTimeView.setTime(hour, min);
                }
            }
        });
        // The picker starts at 480 minutes, which is 8:00 under the split above.
        circleSeekBarTimePicker.setCurProcess(480);
        initAppState();
    }

    private Remote.Response.Alarm buildAlarm() {
        Remote.Response.Alarm alarm = new Remote.Response.Alarm();
        // Uses the alarm volume of the current device's hardware type, so a current device must
        // exist.
        alarm.volume = MicoManager.getInstance().getCurrentMico().getHardwareType().getAlarmVolume();
        // The timestamp is in milliseconds here; saveAlarm divides it by 1000 before sending.
        alarm.timestamp = alarmClockTimeView.getTimestamp(true);
        alarm.circle = AlarmCircle.CUSTOM.getCircle();
        alarm.event = "";
        // A null selection means no repeat day was chosen, which onClick rejects.
        alarm.extra = alarmClockRepeatTimeView.getSelected();
        return alarm;
    }

    @OnClick({R.id.step_select_room_continue_btn, R.id.skip_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.step_select_room_continue_btn:
                Remote.Response.Alarm alarm = buildAlarm();
                // With no days selected, the user gets a hint and nothing is saved or counted.
                if (null == alarm.extra) {
                    ToastUtil.showToastResId(R.string.hint_set_alarm_clock);
                    return;
                }
                saveAlarm(alarm);
                // The create stat is recorded as soon as the request is sent, before the server
                // responds.
                StatManger.INSTANCE.recordCountEvent(StatKey.INIT_CREATE_ALARM);
                break;
            case R.id.skip_btn:
                StatManger.INSTANCE.recordCountEvent(StatKey.INIT_SKIP, "operation", "alarm");
                finish();
                break;
        }
    }

    private void saveAlarm(Remote.Response.Alarm alarm) {
        showProgressDialog((CharSequence) null);
        MicoApi.setAlarm(alarm.id, alarm.timestamp / 1000L, alarm.circle, alarm.volume, alarm.event, alarm.extra, new ApiCallbacks.ApiCallback<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo data) {
                onAlarmSaved(data);
            }

            void onAlarmSaved(Remote.Response.NullInfo data) {
                dismissProgressDialog();
                finish();
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                // On failure the screen stays open, so the user can press continue again.
                ToastUtil.showToastResIdDuration(R.string.alarm_save_fail, Toast.LENGTH_SHORT);
            }
        });
    }

    private void initAppState() {
        DeviceRegistry.refresh();
    }
}
