/*
 * A set-up step that lets the user pick an alarm time on a circular seek bar and choose repeat
 * days, then saves the alarm through the API. The seek bar reports minutes since midnight, which
 * the time view shows at 5-minute steps. Continue builds an alarm from the time view and the
 * repeat view, and requires a repeat selection before it calls the API. The step exits only after
 * a successful save or a skip. A failed save leaves the user on the step.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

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
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.DisplayUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.AlarmClockRepeatTimeView;
import com.xiaomi.mico.common.widget.AlarmClockTimeView;
import com.xiaomi.mico.common.widget.CircleSeekBarTimePicker;

public class StepAlarm extends ViewStep {

    /**
     * Stored as the alarm's circle value for every alarm built here.
     */
    public static final int REPEAT_ALL  = 6;

    @BindView(R.id.seekbar)
    CircleSeekBarTimePicker circleSeekBarTimePicker;

    @BindView(R.id.alarm_clock_time)
    AlarmClockTimeView alarmClockTimeView;

    @BindView(R.id.alarm_clock_repeat_time)
    AlarmClockRepeatTimeView alarmClockRepeatTimeView;

    @BindView(R.id.clock_time_layout)
    RelativeLayout clockTimeLayout;

    public StepAlarm(StepListener context, ViewGroup container) {
        super(context, container);
        inflateView(R.id.step_set_alarm_clock, R.layout.activity_guide_set_alarm_clock);
        ButterKnife.bind(this, getView());

        // Both sides get the same size, so the clock area stays square at the size the display
        // utility returns.
        int clockSize = DisplayUtils.getClockSize(getContext());
        ViewGroup.LayoutParams params =  clockTimeLayout.getLayoutParams();
        params.height = clockSize;
        params.width = clockSize;
        clockTimeLayout.setLayoutParams(params);

        circleSeekBarTimePicker.setOnSeekBarChangeListener(new CircleSeekBarTimePicker.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircleSeekBarTimePicker seekCircle, int curValue) {
                // The value is in minutes; the time view only follows 5-minute steps.
                int hour = curValue / 60;
                int minute = curValue % 60;
                // For example 125 gives hour 2 and minute 5, which is shown; 127 gives minute 7
                // and leaves the display unchanged.
                if (minute % 5 == 0) {
                    alarmClockTimeView.setTime(hour, minute);
                }
            }
        });
        // Under the listener's arithmetic, 480 minutes is hour 8, minute 0.
        circleSeekBarTimePicker.setCurProcess(480);
    }

    /**
     * Builds the alarm only from what the views show now; the id is not set here, so saveAlarm
     * sends whatever default the model gives it.
     */
    private Remote.Response.Alarm buildAlarm() {
        Remote.Response.Alarm alarm = new Remote.Response.Alarm();
        // Requires a current device; the volume is that hardware type's alarm volume.
        alarm.volume = MicoManager.getInstance().getCurrentMico().getHardwareType().getAlarmVolume();
        alarm.timestamp = alarmClockTimeView.getTimestamp(true);
        alarm.circle = REPEAT_ALL;
        alarm.event = "";
        // A null selection means no repeat days were picked, which the continue handler rejects.
        alarm.extra = alarmClockRepeatTimeView.getSelected();
        return alarm;
    }

    @OnClick({R.id.step_select_room_continue_btn, R.id.skip_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip_btn:
                // Skip exits without building or saving an alarm.
                onExit();
                StatManger.INSTANCE.recordCountEvent(StatKey.INIT_SKIP, "operation", "alarm");
                break;
            case R.id.step_select_room_continue_btn:
                Remote.Response.Alarm alarm = buildAlarm();
                // Only a hint is shown, and the step stays open so the user can choose repeat
                // days.
                if (alarm.extra == null) {
                    ToastUtil.showToastResId(R.string.hint_set_alarm_clock);
                    return;
                }
                saveAlarm(alarm);
                StatManger.INSTANCE.recordCountEvent(StatKey.INIT_CREATE_ALARM);
                break;
        }
    }

    private void saveAlarm(Remote.Response.Alarm alarm) {
        // The timestamp is divided by 1000 before sending, so the API gets a value 1000 times
        // coarser than the time view returns.
        MicoApi.saveAlarm(alarm.id, alarm.timestamp / 1000L, alarm.circle, alarm.volume, alarm.event, alarm.extra, new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                onAlarmSaved((Remote.Response.NullInfo) o);
            }

            // A successful save ends the step; the response body is not used.
            public void onAlarmSaved(Remote.Response.NullInfo o) {
                onExit();
            }

            @Override
            public void onFailure(ApiError error) {
                // On failure only a short toast appears; the step stays so the user can press
                // continue again.
                ToastUtil.showToastResIdDuration(R.string.alarm_save_fail, Toast.LENGTH_SHORT);
            }
        });

    }

    @Override public String getStepName() {
        return "StepSetAlarm";
    }
}
