/*
 * Edits one alarm or timer, chosen by the TYPE extra. The user sets volume on a seek bar, a time
 * on a 24-hour TimePicker, a reminder text and, for alarms, a repeat option. The record arrives in
 * the "data" extra, or is built with a hardware default volume and a time of now (plus ten minutes
 * for timers). alarm is the shared state: the picker listener keeps alarm.timestamp current, the
 * dialogs write circle, extra and event into it, and refreshUi redraws the views from it.
 * Confirming returns it as "data" with RESULT_OK; going back returns RESULT_CANCELED.
 */
package com.xiaomi.mico.tool.embedded.activity;

import logging.Logger3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.AlarmCircle;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.util.BiMap;
import android.widget.TimePicker;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDesAndMore;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.common.widget.dialog.InputViewDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimeSettingActivity extends BaseActivity {

    /**
     * Maps the lowercase weekday keys used in alarm.extra to indexes 0 (mon) through 6 (sun). The
     * same indexes select entries of the alarm_weekdays array and slots of selectedDays.
     */
    private static final BiMap weekdayMap = new BiMap()
            .put("mon", 0)
            .put("tue", 1)
            .put("wed", 2)
            .put("thu", 3)
            .put("fri", 4)
            .put("sat", 5)
            .put("sun", 6);

    @BindView(2131365242)
    TitleBar titleBar;
    @BindView(2131364758)
    SeekBar seekBar;
    @BindView(2131365221)
    TimePicker timepicker;
    @BindView(2131364611)
    TitleDesAndMore mRepeaterOptions;
    @BindView(2131362486)
    TitleDesAndMore commentSetting;

    private Remote.Response.Alarm alarm;
    // 0: alarm, 1: timer
    private int type;

    /**
     * Read once in onCreate from the current device's capability. It picks the options array and
     * the version (2 or 1) passed to AlarmCircle.
     */
    private boolean hasRepeatOptionV2;
    /**
     * Holds one flag per weekday in weekdayMap order. refreshUi rebuilds it, and onDaysSelected
     * reads it after the day dialog closes.
     */
    private boolean[] selectedDays;

    private Intent buildIntent() {
        Intent intent = new Intent();
        // Volume and time are read from the views again here, so the result matches them even if
        // no listener fired.
        alarm.volume = seekBar.getProgress();
        alarm.timestamp = getTimestamp();

        String alarmEvent = commentSetting.getDescription();
        // The placeholder shown when no reminder is set is not a real reminder, so it is stored as
        // an empty event.
        if (alarmEvent.equals(getString(R.string.alarm_event_default_click))) {
            alarmEvent = "";
        }
        alarm.event = alarmEvent;
        alarm.timeReminder = alarm.buildTimeReminder(getContext(), alarm.timestamp, alarm.event);
        Logger3.tag("TimeSettingActivity").w("buildIntent: " + alarm.timeReminder);

        intent.putExtra("data", alarm);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_setting);

        ButterKnife.bind(this);

        this.hasRepeatOptionV2 = MicoManager.getInstance().getCurrentMico().hasCapability(MicoCapability.ALARM_REPEAT_OPTION_V2);
        titleBar.setOnBackListener(new TitleBar.OnBackListener() {
            @Override
            public void onBack() {
                setResult(RESULT_CANCELED);
                finish();
            }
        }).setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                setResult(RESULT_OK, buildIntent());
                finish();
            }
        });

        type = getIntent().getIntExtra("TYPE", 0);
        if (getIntent() != null && getIntent().hasExtra("data")) {
            alarm = (Remote.Response.Alarm) getIntent().getSerializableExtra("data");
        } else {
            alarm = new Remote.Response.Alarm();
            int defaultVolume = 50;
            if (type == 0) {
                defaultVolume = MicoManager.getInstance().getCurrentMico().getHardwareType().getAlarmVolume();
            } else if (type == 1) {
                defaultVolume = MicoManager.getInstance().getCurrentMico().getHardwareType().getTimerVolume();
            }
            alarm.volume = defaultVolume;
            alarm.timestamp = System.currentTimeMillis();
            if (type == 1) {
                // A new timer starts ten minutes ahead, which refreshUi shows on the picker as
                // 0:10.
                alarm.timestamp += TimeUnit.MINUTES.toMillis(10);
            }
        }

        timepicker.setIs24HourView(true);
        // Keeps alarm.timestamp in step with the picker, so the refreshUi run after a repeat
        // choice redraws the chosen time instead of the old one.
        timepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                alarm.timestamp = getTimestamp();
            }
        });

        refreshUi();
    }

    private void refreshUi() {
        seekBar.setProgress(alarm.volume);
        if (type == 1) {
            // Adds half a minute so that truncating to whole minutes rounds to the nearest one.
            // For example, 9 min 45 s left becomes 10 min 15 s, which gives 0 hours and 10
            // minutes.
            long duration = alarm.timestamp - System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1) / 2;
            int hour = (int) TimeUnit.MILLISECONDS.toHours(duration);
            int minute = (int) (TimeUnit.MILLISECONDS.toMinutes(duration) % 60);
            timepicker.setCurrentHour(hour);
            timepicker.setCurrentMinute(minute);
        } else {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(new Date(alarm.timestamp));
            timepicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timepicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            mRepeaterOptions.setDescription(AlarmCircle.getRepeatOptionDesc(getContext(), alarm.circle));

            // Reset before parsing so days from an earlier circle or extra do not stay checked.
            selectedDays = new boolean[7];
            if (this.hasRepeatOptionV2) {
                // custom weekdays, stored in extra
                if (alarm.circle == 6) {
                    if (!TextUtils.isEmpty(alarm.extra)) {
                        // Days are space-separated weekday keys, lowercased before lookup, so "Mon
                        // fri" sets slots 0 and 4. Each token must be a key in weekdayMap.
                        String[] items = alarm.extra.toLowerCase().split(" ");
                        for (int i = 0; i < items.length; i++) {
                            selectedDays[(int) weekdayMap.getValue(items[i])] = true;
                        }
                    }
                    mRepeaterOptions.setDescription(formatWeekdays(this, alarm.extra));
                }
            }
        }
        // The repeat row applies only to alarms and is hidden for timers.
        mRepeaterOptions.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        if (type == 1) {
            timepicker.setIs24HourView(true);
        }
        if (!TextUtils.isEmpty(alarm.event)) {
            commentSetting.setDescription(alarm.event);
        }
    }

    public long getTimestamp() {
        int hour = timepicker.getCurrentHour();
        int min = timepicker.getCurrentMinute();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        // Alarms take today's date with the picked hour and minute and seconds zeroed, so a time
        // earlier than now yields a past timestamp. Timers add the picked hours and minutes to
        // now; for example, 1:15 picked at 10:00:20 gives 11:15:20.
        if (type == 0) {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, min);
            calendar.set(Calendar.SECOND, 0);
        } else {
            calendar.add(Calendar.HOUR_OF_DAY, hour);
            calendar.add(Calendar.MINUTE, min);
        }
        return calendar.getTimeInMillis();
    }

    @OnClick
    void onRepeatSettingClick() {
        // Saves the seek bar first, because the refreshUi run after a choice resets the seek bar
        // from alarm.volume.
        alarm.volume = seekBar.getProgress();
        // The preselected index and the chosen index are converted with the same version as the
        // array from getRepeatArrayResId, so list positions and circle values stay in step.
        int selected = AlarmCircle.circle2index(alarm.circle, this.hasRepeatOptionV2 ? 2 : 1);
        CommonAlertDialog dialog = new CommonAlertDialog.Builder(this)
                .setTitle(R.string.alarm_option_repeat_title)
                .setSingleChoiceItems(getRepeatArrayResId(), selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alarm.circle = AlarmCircle.index2circle(which, hasRepeatOptionV2 ? 2 : 1);

                        // With the second option set, position 6 opens the weekday dialog, whose
                        // done button runs refreshUi. Every other choice redraws at once.
                        if (hasRepeatOptionV2 && which == 6) {
                            showDaySelectDialog();
                        } else {
                            refreshUi();
                        }
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    @OnClick
    void onCommentSettingClick() {
        // The placeholder text is not offered for editing, so the dialog starts empty instead.
        String previous = commentSetting.getDescription().equals(getString(R.string.alarm_event_default_click)) ?
                "" : commentSetting.getDescription();
        new InputViewDialog(TimeSettingActivity.this)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setMaxLength(20)
                .setInputMode(0)
                .setTitle(R.string.edit_alarm_remind_title)
                .setDefaultText(previous)
                .setInputCallback(new InputViewDialog.InputCallback() {
                    @Override
                    public void onInput(String text) {
                        commentSetting.setDescription(text);
                        alarm.event = text;
                    }
                })
                .show();
    }

    /**
     * Turns stored weekday keys into localized names joined with ",". For example, "mon wed" gives
     * entries 0 and 2 of alarm_weekdays; empty or null input gives "".
     */
    public static String formatWeekdays(Context context, String weekdays) {
        if (TextUtils.isEmpty(weekdays)) {
            return "";
        }
        String[] items = weekdays.toLowerCase().split(" ");
        String[] formatted = new String[items.length];
        String[] localDayOfWeek = context.getResources().getStringArray(R.array.alarm_weekdays);

        for (int i = 0; i < items.length; i++) {
            int index = (int) weekdayMap.getValue(items[i]);
            formatted[i] = localDayOfWeek[index];
        }
        return TextUtils.join(",", formatted);
    }

    private void onDaysSelected(DialogInterface dialog, int which) {
        List<String> selectedDaysItems = new ArrayList<>();
        // Collects checked days in mon-to-sun order, whatever the click order. For example, slots
        // 0 and 2 give "mon wed", the same format that refreshUi and formatWeekdays parse.
        for (int i = 0; i < 7; i++) {
            if (selectedDays[i]) {
                selectedDaysItems.add((String) weekdayMap.getKey(i));
            }
        }

        alarm.extra = TextUtils.join(" ", selectedDaysItems);
        // refreshUi redraws the repeat row from the new extra.
        refreshUi();

        dialog.dismiss();
    }

    private void showDaySelectDialog() {
        CommonAlertDialog multiDialog = new CommonAlertDialog.Builder(this)
                .setTitle(R.string.alarm_custom_title)
                .setNegativeButton(R.string.common_done, (DialogInterface dialog, int which) -> this.onDaysSelected(dialog, which))
                .setMultiChoiceItems(R.array.alarm_weekdays, selectedDays, (DialogInterface dialog, int which, boolean isChecked) -> {})
                .create();
        multiDialog.show();
    }

    private int getRepeatArrayResId() {
        // Must agree with the version passed to circle2index and index2circle in
        // onRepeatSettingClick.
        return this.hasRepeatOptionV2 ? R.array.time_repeat_options_v2 : R.array.time_repeat_options;
    }
}
