/*
 * Lets the user set up or edit a single countdown timer and returns it to the caller. onCreate
 * takes the alarm from the "data" extra, or builds one that is 10 minutes ahead at the device's
 * timer volume. populateViews then fills the volume bar, the 1–60 minute picker and the
 * description from that alarm, so alarm and minutePicker must be set before it runs. The
 * description is edited through an input dialog. Confirming rebuilds the alarm from the widgets
 * and returns it in "data" with RESULT_OK, while back returns RESULT_CANCELED with no data.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import app.ui.binding2.TimeSettingBinding;

import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDesAndMore;
import com.xiaomi.mico.common.widget.dialog.InputViewDialog;
import com.xiaomi.mico.widget.MicoNumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class TimeSettingForTimerActivity extends BaseActivity {
    private TimeSettingBinding binding;
    private MicoNumberPicker minutePicker;
    private Remote.Response.Alarm alarm;

    private TitleDesAndMore descriptionView;
    private SeekBar volumeSeekBar;
    private boolean hasRepeatOption;

    /**
     * The timestamp is recomputed here rather than reused from the picker listener, so the
     * countdown is measured from the moment of confirming. A description equal to the fixed
     * resource string is sent as an empty event.
     */
    private Intent buildResultIntent() {
        Intent intent = new Intent();
        alarm.volume = volumeSeekBar.getProgress();
        alarm.timestamp = computeTimestamp();

        String description = descriptionView.getDescription();
        if (description.equals(getString(2131955871))) {
            description = "";
        }
        alarm.event = description;

        intent.putExtra("data", alarm);
        return intent;
    }

    private void onCommentButtonClicked(View view) {
        onCommentSettingClick();
    }

    private void populateViews() {
        // The volume row is hidden when the device lacks ALARM_VOLUME, but volumeSeekBar is still
        // filled below, so buildResultIntent always reads a volume.
        if (MicoDeviceUtils.isCapabilityUnsupported(MicoCapability.ALARM_VOLUME)) {
            binding.volumeContainer.setVisibility(View.GONE);
        } else {
            binding.volumeContainer.setVisibility(View.VISIBLE);
        }

        volumeSeekBar = binding.volumeSeekBar;
        volumeSeekBar.setProgress(alarm.volume);

        long diff = alarm.timestamp - System.currentTimeMillis();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        long hours = timeUnit.toHours(diff);
        // Adding 30 seconds rounds to the nearest minute instead of truncating: an alarm created
        // 10 minutes ahead and shown a few ms later gives diff 599,990 ms, which truncates to 9
        // but gives 629,990 ms → 10 with the offset.
        long minutes = timeUnit.toMinutes(diff + TimeUnit.SECONDS.toMillis(30));

        // A full hour stays 60, the picker's top value, instead of becoming 0.
        minutePicker.setValue((int) (minutes == 60 ? minutes : minutes % 60));
        if (!TextUtils.isEmpty(alarm.event)) {
            descriptionView.setDescription(alarm.event);
        }

    }

    /**
     * Adds the picked minutes to the current clock time and returns epoch milliseconds; for
     * example, a picker value of 5 read at 12:00:00 yields 12:05:00. The result depends on when it
     * is called, not on the alarm's old timestamp.
     */
    public long computeTimestamp() {
        int minutes = minutePicker.getValue();
        Calendar time = new GregorianCalendar();
        time.setTime(new Date());
        time.add(Calendar.MINUTE, minutes);
        return time.getTimeInMillis();
    }

    /**
     * The dialog is prefilled with the current description, where the fixed resource string is
     * mapped to empty, and it accepts 0 to 20 characters on one line. The callback only updates
     * the view; the alarm's event is written in buildResultIntent.
     */
    void onCommentSettingClick() {
        String description = descriptionView.getDescription();
        if (description.equals(getString(2131955871))) {
            description = "";
        }

        new InputViewDialog(this)
                .setLines(1)
                .setMaxLength(20)
                .setMinLength(0)
                .setHint(2131955870)
                .setDefaultText(description)
                .setInputCallback(new InputViewDialog.InputCallback() {
                    @Override
                    public void onInput(String value) {
                        descriptionView.setDescription(value);
                    }
                }).show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TimeSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The result is stored but not read by any code in this class.
        hasRepeatOption = MicoManager.getInstance().getCurrentMico().hasCapability(MicoCapability.ALARM_REPEAT_OPTION_V2);

        binding.titleBar.setOnBackListener(new TitleBar.OnBackListener() {
            @Override
            public void onBack() {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }).setOnConfirmListener(new TitleBar.OnConfirmListener() {
            @Override
            public void onConfirm() {
                setResult(Activity.RESULT_OK, buildResultIntent());
                finish();
            }
        });

        descriptionView = binding.descriptionView;
        // An incoming alarm is edited in place and returned, so its id and other fields pass back
        // to the caller unchanged.
        if (getIntent() != null && getIntent().hasExtra("data")) {
            alarm = (Remote.Response.Alarm) getIntent().getSerializableExtra("data");
        } else {
            alarm = new Remote.Response.Alarm();
            alarm.volume = MicoManager.getInstance().getCurrentMico().getHardwareType().getTimerVolume();
            alarm.timestamp = System.currentTimeMillis();
            alarm.timestamp += TimeUnit.MINUTES.toMillis(10);
        }

        minutePicker = binding.minutePicker;
        // The picker's range of 1–60 means a timer can run from one minute to one hour;
        // populateViews relies on 60 being the top value.
        minutePicker.setMinValue(1);
        minutePicker.setMaxValue(60);
        minutePicker.setOnLongPressUpdateInterval(100);
        minutePicker.setFormatter(MicoNumberPicker.DEFAULT_FORMATTER);
        minutePicker.setOnValueChangedListener((picker, oldVal, newVal1) -> alarm.timestamp = computeTimestamp());

        populateViews();
        binding.descriptionView.setOnClickListener(this::onCommentButtonClicked);


    }
}
