/*
 * Edits the start and end of the forbidden video-watching window in a child mode status and saves
 * it to the current device. The status arrives in the launch intent, and onCreate clones it into
 * editingStatus so the time pickers change only the copy. Each confirmed picker writes hour and
 * minute into that copy and redraws the matching row as two-digit "HH:mm". The save button sends
 * the edited copy through ApiHelper. On success the copy becomes savedStatus and is returned with
 * RESULT_OK. On failure a toast is shown and the screen stays open with the edits kept. The
 * title-bar back button returns RESULT_CANCELED.
 */
package com.xiaomi.mico.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.Remote.Response.ChildModeStatus;
import com.xiaomi.mico.api.model.Remote.Response.WallClockTime;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.StatusBarUtil;
import android.widget.TimePicker;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDescContentAndMore;
import com.xiaomi.mico.common.widget.dialog.CommonDialog2;

public class ChildModeForbidTimeActivity extends BaseActivity {

    private static final String TAG = "MICO.ChildModeForbidTime";
    private static final Logger logger = XLog.tag(TAG).build();

    /**
     * The launch intent must carry a ChildModeStatus under this key, since onCreate calls clone on
     * it directly.
     */
    public static final String EXTRA_CHILD_MODE_STATUS = "child_mode_status";
    /**
     * Key under which the confirmed status is placed in the RESULT_OK intent.
     */
    public static final String EXTRA_CHILD_MODE_STATUS_RESULT = "child_mode_status_result";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.start_view)
    TitleDescContentAndMore startView;
    @BindView(R.id.end_view)
    TitleDescContentAndMore endView;

    private ApiRequest request;

    /**
     * savedStatus is the last confirmed state, while editingStatus is the working copy that the
     * pickers change and that save sends.
     */
    private ChildModeStatus savedStatus;
    private ChildModeStatus editingStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: "+ getClass().getName());
        setContentView(R.layout.activity_child_mode_forbid_time);
        ButterKnife.bind(this);
        setupTitleBar();
        savedStatus = (ChildModeStatus) getIntent().getSerializableExtra(EXTRA_CHILD_MODE_STATUS);
        // Picker edits touch only this copy, and savedStatus is replaced only after a successful
        // save.
        editingStatus = savedStatus.clone();
        updateStartTimeView();
        updateEndTimeView();
    }

    private void setupTitleBar() {
        StatusBarUtil.setStatusBarDarkMode(this, true);
        // The left button finishes without setting a result, while the back button below reports
        // RESULT_CANCELED explicitly.
        titleBar.setOnLeftButtonClickListener(this::finishActivity);
        titleBar.setTitleTextColorBlack();
        titleBar.getTitleView().setAlpha(0f);
        titleBar.setOnBackClickListener(this::cancelAndFinish);
    }

    private void finishActivity() {
        finish();
    }

    private void cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * A single handler serves both time rows and the save button, telling them apart by view id.
     */
    @OnClick({R.id.end_view, R.id.start_view, R.id.save_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_view:
                showStartTimePicker();
                break;
            case R.id.end_view:
                showEndTimePicker();
                break;
            case R.id.save_btn:
                saveStatus();
                break;
        }
    }

    /**
     * Builds a fresh 24-hour picker on each open, seeded from the edited start time, so reopening
     * shows the last confirmed value: a start of 21:05 opens at 21 and 05. Cancel only dismisses
     * the dialog, leaving editingStatus untouched.
     */
    private void showStartTimePicker() {
        TimePicker timePicker = new TimePicker(getContext());
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(editingStatus.eyeProtection.forbidWatchVideoStartTime.hour);
        timePicker.setCurrentMinute(editingStatus.eyeProtection.forbidWatchVideoStartTime.minute);
        new CommonDialog2.Builder(getContext())
                .setTitle(R.string.child_mode_start_time)
                .setView(timePicker, 0, 30, 0, 0)
                .setBottomMargin(getResources().getDimensionPixelSize(R.dimen.common_margin_bottom))
                .setNegativeButton(R.string.common_cancel, ChildModeForbidTimeActivity::dismissStartTimeDialog)
                .setPositiveButton(R.string.common_confirm, (d, w) -> onStartTimeSet(timePicker, d, w))
                .create()
                .show();
    }

    /**
     * Runs from the dialog's confirm button. It copies the picker's current values, for example 7
     * and 30, into the end time and redraws the row as 07:30.
     */
    private void onEndTimeSet(TimePicker timePicker, DialogInterface dialogInterface, int w) {
        editingStatus.eyeProtection.forbidWatchVideoEndTime.hour = timePicker.getCurrentHour();
        editingStatus.eyeProtection.forbidWatchVideoEndTime.minute = timePicker.getCurrentMinute();
        updateEndTimeView();
    }

    private static void dismissEndTimeDialog(DialogInterface d, int w) {
        d.dismiss();
    }

    /**
     * Mirrors onEndTimeSet for the start of the window.
     */
    private void onStartTimeSet(TimePicker timePicker, DialogInterface dialogInterface, int w) {
        editingStatus.eyeProtection.forbidWatchVideoStartTime.hour = timePicker.getCurrentHour();
        editingStatus.eyeProtection.forbidWatchVideoStartTime.minute = timePicker.getCurrentMinute();
        updateStartTimeView();
    }

    private static void dismissStartTimeDialog(DialogInterface d, int w) {
        d.dismiss();
    }

    private void showEndTimePicker() {
        TimePicker timePicker = new TimePicker(getContext());
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(editingStatus.eyeProtection.forbidWatchVideoEndTime.hour);
        timePicker.setCurrentMinute(editingStatus.eyeProtection.forbidWatchVideoEndTime.minute);
        new CommonDialog2.Builder(getContext())
                .setTitle(R.string.child_mode_end_time)
                .setView(timePicker, 0, 30, 0, 0)
                .setBottomMargin(getResources().getDimensionPixelSize(R.dimen.common_margin_bottom))
                .setNegativeButton(R.string.common_cancel, ChildModeForbidTimeActivity::dismissEndTimeDialog)
                .setPositiveButton(R.string.common_confirm, (d, w) -> onEndTimeSet(timePicker, d, w))
                .create()
                .show();
    }

    /**
     * %02d pads both parts to two digits, so hour 8 and minute 5 display as 08:05.
     */
    private void updateStartTimeView() {
        WallClockTime startTime = editingStatus.eyeProtection.forbidWatchVideoStartTime;
        String content = String.format("%02d:%02d", startTime.hour, startTime.minute);
        startView.setContent(content);
    }

    private void updateEndTimeView() {
        WallClockTime endTime = editingStatus.eyeProtection.forbidWatchVideoEndTime;
        String content = String.format("%02d:%02d", endTime.hour, endTime.minute);
        endView.setContent(content);
    }

    /**
     * Sends the whole edited status, wrapped by buildOpenChildModeMessage, for the current device
     * id. The progress dialog stays up until one of the two callbacks dismisses it.
     */
    private void saveStatus() {
        showProgressDialog("");
        ApiHelper.setChildModeStatus(MicoManager.getInstance().getCurrentDeviceId(), Remote.Request.buildOpenChildModeMessage(editingStatus), new ApiRequest.Listener<ChildModeStatus>() {
            @Override
            public void onSuccess(ChildModeStatus response) {
                dismissProgressDialog();
                ToastUtil.showToastResId(R.string.common_save_success);
                // Cloning again keeps the returned object separate from editingStatus.
                savedStatus = editingStatus.clone();
                Intent intent = new Intent();
                intent.putExtra(EXTRA_CHILD_MODE_STATUS_RESULT, savedStatus);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            // editingStatus keeps the user's edits, so pressing save again retries with the same
            // values.
            @Override
            public void onFailure(ApiError error) {
                logger.i("child mode status request failed", error);
                dismissProgressDialog();
                ToastUtil.showToastResId(R.string.common_save_fail1);
            }
        });
    }
}
