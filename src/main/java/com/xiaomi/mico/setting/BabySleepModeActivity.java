/*
 * Edits baby sleep mode: an on/off switch plus start and end times shown as HH:mm. onCreate loads
 * the current mode; on success it stores and shows it, and on failure it shows a toast and closes
 * the screen. Toggling the switch or confirming a picked time calls saveSleepMode, which sends the
 * switch state and the two displayed times. A failed save only shows a toast, so the screen keeps
 * the edited values. The time rows ignore taps until the load has succeeded.
 */
package com.xiaomi.mico.setting;

import logging.Logger;
import logging.Logs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import android.widget.TimePicker;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDesAndMore;
import com.xiaomi.mico.common.widget.TitleDescAndSwitcher;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BabySleepModeActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.mode_switch)
    TitleDescAndSwitcher modeSwitch;
    @BindView(R.id.start_time)
    TitleDesAndMore startTime;
    @BindView(R.id.end_time)
    TitleDesAndMore endTime;

    /**
     * Holds the values loaded in onCreate; edits change the views, not this object.
     */
    ThirdPartyResponse.BabySleepMode sleepMode;

    /**
     * The values are zero-padded, so 7 hours and 5 minutes give "07:05". The description must be
     * set before saving, because saveSleepMode reads the times from the rows.
     */
    private void applyPickedTime(TimePicker timePicker, TitleDesAndMore option, DialogInterface dialog, int selection) {
        String selectedTime = String.format("%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        option.setDescription(selectedTime);
        saveSleepMode();
    }

    /**
     * preselectedTime comes from sleepMode, so the picker opens at the time loaded on entry even
     * after the row has been edited.
     */
    private void showTimePicker(TitleDesAndMore option, String preselectedTime, int title) {
        TimePicker timePicker = new TimePicker(getContext());
        timePicker.setIs24HourView(Boolean.TRUE);
        if (!TextUtils.isEmpty(preselectedTime)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            try {
                // parse fills the format's own calendar, from which the hour and minute are read.
                // Text that cannot be parsed is logged, and the picker keeps its default time.
                dateFormat.parse(preselectedTime);
                timePicker.setCurrentHour(dateFormat.getCalendar().get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(dateFormat.getCalendar().get(Calendar.MINUTE));
            } catch (ParseException e) {
                Logs.logException(e);
            }
        }
        CommonAlertDialog.Builder timePickerBuilder = new CommonAlertDialog.Builder(getContext());
        // The positive button is labelled cancel and only dismisses; the negative button is
        // labelled OK and applies the picked time.
        timePickerBuilder
                .setTitle(title)
                .setViewWithPadding(timePicker, 0, getResources().getDimensionPixelSize(R.dimen.personal_setting_default_item_horizontal_margin), 0, 0)
                .setFocusable(true)
                .setPositiveButton(R.string.cancel, (dialog, selection) -> dialog.dismiss())
                .setNegativeButton(R.string.dialog_ok, (dialog, selection) -> applyPickedTime(timePicker, option, dialog, selection))
                .create()
                .show();
    }

    void showSleepMode() {
        modeSwitch.getSlidingButton().setChecked(sleepMode.isOpen, false);
        startTime.setDescription(sleepMode.start);
        endTime.setDescription(sleepMode.end);
    }

    void saveSleepMode() {
        // Everything sent is read from the views, so the saved values are exactly what the screen
        // shows.
        ApiHelper.setSleepMode(modeSwitch.getSlidingButton().isChecked(), startTime.getDescription(), endTime.getDescription(), new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil.showToastResId(R.string.baby_sleep_mode_save_fail);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_sleep_mode_activity);
        ButterKnife.bind(this);
        titleBar.setOnBackListener(new TitleBar.OnBackListener() {
            @Override
            public void onBack() {
                BabySleepModeActivity.this.onBackPressed();
            }
        });
        // If this call fails the activity finishes, so the user never edits without loaded data.
        ApiHelper.getSleepMode(new ApiRequest.Listener<ThirdPartyResponse.BabySleepMode>() {
            @Override
            public void onSuccess(ThirdPartyResponse.BabySleepMode result) {
                sleepMode = result;
                showSleepMode();
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil.showToastResId(R.string.data_parse_error);
                finish();
            }
        }).bindToLifecycle(this);
        modeSwitch.getSlidingButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                saveSleepMode();
            }
        });
    }

    @OnClick({R.id.end_time, R.id.start_time})
    public void onViewClicked(View view) {
        // sleepMode stays null until getSleepMode succeeds; the pickers need it for their starting
        // time.
        if (sleepMode == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.end_time:
                showTimePicker(endTime, sleepMode.end, R.string.alarm_edit_end_time);
                break;
            case R.id.start_time:
                showTimePicker(startTime, sleepMode.start, R.string.alarm_edit_start_time);
                break;
        }
    }
}
