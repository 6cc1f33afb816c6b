/*
 * Shows and edits the current device's child-mode settings: the child-mode switch, the watch-time
 * restriction with its per-session and per-day limits, the forbidden viewing window, the
 * anti-addiction work mode and a password reset. loadData fetches the status into originalStatus
 * and clones it into editingStatus. Changes made on this screen, and the work-mode result, are
 * written into editingStatus and sent by saveChildModeStatus. A successful save clones the edit
 * into originalStatus, a failed one restores editingStatus from originalStatus, and both paths end
 * in refreshViews, which draws the screen from editingStatus. The forbidden window and the work
 * mode are edited in other activities whose results come back through onActivityResult.
 */
package com.xiaomi.mico.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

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
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.application.AppFeatureConfig;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.StatusBarUtil;
import android.widget.NumberPicker;
import com.xiaomi.mico.common.widget.PrivacyAgreementViewForChildMode;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDescAndSwitcher;
import com.xiaomi.mico.common.widget.TitleDescContentAndMore;
import com.xiaomi.mico.common.widget.dialog.CommonDialog2;

import java.util.Arrays;

public class ChildModeActivity extends BaseActivity {
    private static final String logTag = "MICO.ChildMode";
    private static final Logger logger = XLog.tag(logTag).build();

    /**
     * Request code for the work-mode screen; onActivityResult matches it before reading extra_type
     * and extra_mode back.
     */
    public static final int antiAddictionRequestCode = 666;

    /**
     * Built on the first reset request and reused after that; onDestroy dismisses it and drops the
     * reference.
     */
    private CommonDialog2 resetPwdDialog;

    private static final int flag = 1;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.child_mode_switcher)
    TitleDescAndSwitcher childModeSwitcher;
    @BindView(R.id.complete_child_info)
    TitleDescContentAndMore completeChildInfoView;
    @BindView(R.id.title_description_switcher)
    TitleDescAndSwitcher watchTimeSwitcher;
    @BindView(R.id.work_mode)
    TitleDescContentAndMore workMode;
    @BindView(R.id.once_view)
    TitleDescContentAndMore onceView;
    @BindView(R.id.day_view)
    TitleDescContentAndMore dayView;
    @BindView(R.id.forbid_view)
    TitleDescContentAndMore forbidView;
    @BindView(R.id.tvChildModePrivacy)
    TextView tvChildModePrivacy;
    @BindView(R.id.pwd_reset_view)
    TitleDescContentAndMore pwdResetView;
    // 1440 minutes stands for "no limit"
    private static final int[] onceTimeOptions = {1440, 15, 30, 45, 60, 90, 120};
    /**
     * Daily-cap choices in minutes; a picker index maps straight to an entry here, so index 1
     * means 0 minutes a day.
     */
    private static final int[] dayTimeOptions = {1440, 0, 30, 40, 50, 60, 90, 120, 150, 180};

    /**
     * Last state the server confirmed, whether loaded or saved; rollbacks clone from it. It stays
     * null until a load succeeds or a forbid-time result arrives.
     */
    private Remote.Response.ChildModeStatus originalStatus;
    /**
     * Working copy changed by the switches, the pickers and the work-mode result;
     * saveChildModeStatus sends it and refreshViews draws from it.
     */
    private Remote.Response.ChildModeStatus editingStatus;

    /**
     * Request code for ChildModeForbidTimeActivity, whose result replaces both status copies.
     */
    static final int forbidTimeRequestCode = 3140;

    /**
     * The four limit rows show only while watch time is restricted; callers must already have a
     * non-null eyeProtection, as refreshViews checks.
     */
    private void updateRestrictedViews() {
        int visibility = editingStatus.eyeProtection.watchTimeRestricted ? View.VISIBLE : View.GONE;
        workMode.setVisibility(visibility);
        onceView.setVisibility(visibility);
        dayView.setVisibility(visibility);
        forbidView.setVisibility(visibility);
    }

    /**
     * Formats the forbidden window with two-digit fields: start 21:0 and end 7:30 give "21:00 -
     * 07:30". Returns an empty string when no status has loaded, when hasWatchTimeRestriction is
     * false, or when either end is missing.
     */
    private String getForbidTimeText() {
        if (editingStatus != null && editingStatus.hasWatchTimeRestriction()) {
            Remote.Response.EyeProtection eye = editingStatus.eyeProtection;
            Remote.Response.WallClockTime start = eye.forbidWatchVideoStartTime;
            Remote.Response.WallClockTime end = eye.forbidWatchVideoEndTime;
            if (start != null && end != null) {
                return String.format("%02d:%02d - %02d:%02d", start.hour, start.minute,
                        end.hour, end.minute);
            }
        }
        return "";
    }

    private String getWorkModeText() {
        // workMode 1 selects the all-mode text; any other value, including the 0 that a missing
        // extra_mode yields, gives the child-mode text.
        if (editingStatus.eyeProtection.workMode == 1) {
            return getString(R.string.child_mode_anti_addiction_enable_all_mode);
        } else {
            return getString(R.string.child_mode_anti_addiction_enable_child_mode);
        }
    }

    /**
     * Needs the ButterKnife fields bound first. Wires both switches to handlers that save at once,
     * and decides which rows appear from feature flags and the current device's hardware type.
     */
    private void initViews() {
        StatusBarUtil.setStatusBarDarkMode(this, true);
        titleBar.setOnBackClickListener(this::closeActivity);
        titleBar.setTitleTextColorBlack();
        titleBar.getTitleView().setAlpha(0);
        childModeSwitcher.setVisibility(AppFeatureConfig.isChildModeSwitchEnabled() ? View.VISIBLE : View.GONE);
        childModeSwitcher.getSlidingButton().setOnCheckedChangeListener(this::onChildModeSwitched);
        watchTimeSwitcher.getSlidingButton().setOnCheckedChangeListener(this::onWatchTimeRestrictedSwitched);
        boolean isSmartSpeaker = MicoManager.getInstance().getCurrentMico().getHardwareType().isSmartSpeaker();
        // The watch-time switch needs both the feature flag and a smart speaker, while the
        // password-reset row is hidden on any other hardware whatever the flags say.
        if (AppFeatureConfig.isWatchTimeRestrictionEnabled() && isSmartSpeaker) {
            watchTimeSwitcher.setVisibility(View.VISIBLE);
        } else {
            watchTimeSwitcher.setVisibility(View.GONE);
        }
        if (!isSmartSpeaker) {
            pwdResetView.setVisibility(View.GONE);
        }
        String str = getString(R.string.child_mode_privacy);
        SpannableString spannableString = new SpannableString(str);
        // A single span over the whole string makes the entire text one link that opens the
        // child-mode agreement.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyAgreementViewForChildMode.showAgreement(getContext());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Runs after the default link styling, so this colour and the removed underline
                // override it.
                ds.setColor(getContext().getResources().getColor(R.color.color_4185DE));
                ds.setUnderlineText(false);
            }
        }, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvChildModePrivacy.append(spannableString);
        // Without LinkMovementMethod the ClickableSpan would be drawn but would receive no taps.
        tvChildModePrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Saves at once; if the save fails, the rollback in saveChildModeStatus redraws the switch
     * with the confirmed value.
     */
    private void onChildModeSwitched(CompoundButton buttonView, boolean isChecked) {
        editingStatus.isChildMode = isChecked;
        saveChildModeStatus();
    }

    private void onWatchTimeRestrictedSwitched(CompoundButton buttonView, boolean isChecked) {
        // With no eye-protection block the toggle is ignored and nothing is saved.
        if (editingStatus.eyeProtection == null) {
            return;
        }
        editingStatus.eyeProtection.watchTimeRestricted = isChecked;
        saveChildModeStatus();
    }

    private static void cancelDayTimePicker(DialogInterface dialog, int button) {
        dialog.dismiss();
    }

    /**
     * Maps the picker index to minutes through dayTimeOptions, so index 3 gives 40, and then
     * saves.
     */
    private void onDayTimePicked(NumberPicker numberPicker, DialogInterface dialog, int button) {
        int day = dayTimeOptions[numberPicker.getValue()];
        editingStatus.eyeProtection.watchMaxMinutesEachDay = day;
        saveChildModeStatus();
    }

    private static void cancelOnceTimePicker(DialogInterface dialog, int button) {
        dialog.dismiss();
    }

    /**
     * Same as the daily handler but reads onceTimeOptions, so index 3 here gives 45.
     */
    private void onOnceTimePicked(NumberPicker numberPicker, DialogInterface dialog, int button) {
        int duration = onceTimeOptions[numberPicker.getValue()];
        editingStatus.eyeProtection.watchTimeMaxMinutesEachTime = duration;
        saveChildModeStatus();
    }

    /**
     * Starts the reset request and closes the dialog at once; the outcome arrives later only as a
     * toast.
     */
    private void onResetPwdConfirmed(DialogInterface dialogInterface, int which) {
        resetChildProtectionPwd();
        dialogInterface.dismiss();
    }

    /**
     * Shows a progress dialog until the fetch returns. Success sets both copies and redraws.
     * Failure leaves them as they were and disables both switches, so they cannot start a save
     * before any status exists.
     */
    private void loadData() {
        showProgressDialog("");
        ApiHelper.getChildModeStatus(MicoManager.getInstance().getCurrentDeviceId(), new ApiRequest.Listener<Remote.Response.ChildModeStatus>() {
            @Override
            public void onSuccess(Remote.Response.ChildModeStatus data) {
                dismissProgressDialog();
                originalStatus = data;
                // Cloned so later edits never change the confirmed copy that rollbacks rely on.
                editingStatus = originalStatus.clone();
                refreshViews();
            }

            @Override
            public void onFailure(ApiError error) {
                logger.i("child mode status request failed", error);
                dismissProgressDialog();
                ToastUtil.showToastResId(R.string.common_error_hint);
                childModeSwitcher.getSlidingButton().setEnabled(false);
                watchTimeSwitcher.getSlidingButton().setEnabled(false);
            }
        });
    }

    private static void cancelResetPwd(DialogInterface dialog, int button) {
        dialog.dismiss();
    }

    /**
     * Pushes editingStatus into every row. It does nothing before a status has loaded and skips
     * the limit rows when eyeProtection is absent. The work-mode row shows the mode text, a bar,
     * then the type's description, or nothing after the bar when the type is null.
     */
    private void refreshViews() {
        if (editingStatus != null) {
            childModeSwitcher.getSlidingButton().setChecked(editingStatus.isChildMode, false);
            if (editingStatus.eyeProtection != null) {
                watchTimeSwitcher.getSlidingButton().setChecked(editingStatus.eyeProtection.watchTimeRestricted, false);
                Remote.Response.EyeProtection.AntiAddictionType type = editingStatus.eyeProtection.antiAddictionType;
                String name = type == null ? "" : type.getDesc();
                workMode.setDescription(getWorkModeText() + " | " + name);
                onceView.setContent(formatDuration(editingStatus.eyeProtection.watchTimeMaxMinutesEachTime));
                dayView.setContent(formatDuration(editingStatus.eyeProtection.watchMaxMinutesEachDay));
                forbidView.setContent(getForbidTimeText());
                updateRestrictedViews();
            }
        }
    }

    /**
     * Changes no state and shows no progress dialog; results are shown only as toasts, and a null
     * error produces just the log line.
     */
    private void resetChildProtectionPwd() {
        ApiHelper.resetChildProtectionPwd(MicoManager.getInstance().getCurrentDeviceId(), new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo info) {
                ToastUtil.showToastWithContextText(ChildModeActivity.this, getString(R.string.child_mode_reset_pwd_success));
                Log.d("ChildModeActivity", "resetChildProtectionPwd success:" + GsonUtil.toJson2(info));
            }

            @Override
            public void onFailure(ApiError error) {
                if (error != null) {
                    ToastUtil.showToastWithContextText(ChildModeActivity.this, error.getMessage());
                }
                Log.d("ChildModeActivity", "resetChildProtectionPwd failed:" + GsonUtil.toJson2(error));
            }
        });
    }

    /**
     * Sends the whole editingStatus, not only the changed field. On success the reply body is not
     * used, and the local edit becomes the confirmed state. On failure the edit is thrown away by
     * cloning originalStatus back and redrawing, so every row returns to the last confirmed
     * values.
     */
    private void saveChildModeStatus() {
        showProgressDialog("");
        ApiHelper.setChildModeStatus(MicoManager.getInstance().getCurrentDeviceId(),
                Remote.Request.buildOpenChildModeMessage(editingStatus), new ApiRequest.Listener<Remote.Response.ChildModeStatus>() {
                    @Override
                    public void onSuccess(Remote.Response.ChildModeStatus data) {
                        dismissProgressDialog();
                        originalStatus = editingStatus.clone();
                        refreshViews();
                        ToastUtil.showToastResId(R.string.common_save_success);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        logger.i("child mode status request failed", error);
                        dismissProgressDialog();
                        ToastUtil.showToastResId(R.string.common_save_fail1);
                        editingStatus = originalStatus.clone();
                        refreshViews();
                    }
                });
    }

    /**
     * Labels come from formatDuration, so position i shows dayTimeOptions[i], for example 90 as
     * one hour thirty minutes. Wrapping is off, so the wheel stops at both ends. Save hands the
     * picker itself to onDayTimePicked, which reads its index.
     */
    private void showDayTimePicker() {
        String[] options = new String[dayTimeOptions.length];
        for (int i = 0; i < dayTimeOptions.length; i++) {
            options[i] = formatDuration(dayTimeOptions[i]);
        }
        int optionIndex = Arrays.binarySearch(dayTimeOptions, editingStatus.eyeProtection.watchMaxMinutesEachDay);
        final NumberPicker picker = new NumberPicker(getContext());
        picker.setDisplayedValues(options);
        picker.setMinValue(0);
        picker.setMaxValue(options.length - 1);
        picker.setWrapSelectorWheel(false);
        picker.setValue(optionIndex);
        new CommonDialog2.Builder(getContext())
                .setTitle(R.string.child_mode_day_time)
                .setView(picker, 0, 20, 0, 0)
                .setBottomMargin(getResources().getDimensionPixelSize(R.dimen.common_margin_bottom))
                .setNegativeButton(R.string.cancel, (dialog, which) -> cancelDayTimePicker(dialog, which))
                .setPositiveButton(R.string.common_save, (dialog, which) -> onDayTimePicked(picker, dialog, which))
                .create().show();
    }

    /**
     * Same layout as the daily picker, but it uses the per-session options and confirms with an OK
     * button.
     */
    private void showOnceTimePicker() {
        String[] options = new String[onceTimeOptions.length];
        for (int i = 0; i < onceTimeOptions.length; i++) {
            options[i] = formatDuration(onceTimeOptions[i]);
        }
        int optionIndex = Arrays.binarySearch(onceTimeOptions, editingStatus.eyeProtection.watchTimeMaxMinutesEachTime);
        final NumberPicker picker = new NumberPicker(getContext());
        picker.setDisplayedValues(options);
        picker.setMinValue(0);
        picker.setMaxValue(options.length - 1);
        picker.setWrapSelectorWheel(false);
        picker.setValue(optionIndex);
        new CommonDialog2.Builder(getContext())
                .setTitle(R.string.child_mode_once_time)
                .setView(picker, 0, 30, 0, 0)
                .setBottomMargin(getResources().getDimensionPixelSize(R.dimen.common_margin_bottom))
                .setNegativeButton(R.string.cancel, (dialog, which) -> cancelOnceTimePicker(dialog, which))
                .setPositiveButton(R.string.ok, (dialog, which) -> onOnceTimePicked(picker, dialog, which))
                .create().show();
    }

    /**
     * Back can cancel the dialog, but a touch outside it does not.
     */
    private void showResetPwdDialog() {
        if (resetPwdDialog == null) {
            resetPwdDialog = new CommonDialog2.Builder(this)
                    .setTitle(getString(R.string.child_mode_confirm_reset_pwd))
                    .setMessage(R.string.child_mode_tip_reset_pwd)
                    .setPositiveButton(getString(R.string.common_confirm), (dialog, which) -> onResetPwdConfirmed(dialog, which))
                    .setNegativeButton(getString(R.string.common_cancel), (dialog, which) -> cancelResetPwd(dialog, which))
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        resetPwdDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The forbid-time screen returns a complete status, which becomes the confirmed state
        // without a save here; only the forbid row is redrawn.
        if (requestCode == forbidTimeRequestCode && resultCode == RESULT_OK) {
            originalStatus = (Remote.Response.ChildModeStatus) data.getSerializableExtra("child_mode_status_result");
            editingStatus = originalStatus.clone();
            forbidView.setContent(getForbidTimeText());
        }
        // Type and mode are written only into editingStatus, so a failed save that follows rolls
        // back to the last confirmed values. A missing extra_mode reads as 0.
        if (requestCode == antiAddictionRequestCode && resultCode == RESULT_OK) {
            Remote.Response.EyeProtection.AntiAddictionType type = (Remote.Response.EyeProtection.AntiAddictionType)
                    data.getSerializableExtra("extra_type");
            int workMode = data.getIntExtra("extra_mode", 0);
            editingStatus.eyeProtection.antiAddictionType = type;

            editingStatus.eyeProtection.workMode = workMode;

            // The save redraws every row, whether it succeeds or fails.
            saveChildModeStatus();
        }
    }

    /**
     * No extras are needed, because the screen takes the device from MicoManager.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChildModeActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.day_view, R.id.once_view, R.id.forbid_view, R.id.pwd_reset_view, R.id.work_mode,
            R.id.complete_child_info})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.day_view: {
                showDayTimePicker();
                break;
            }
            case R.id.once_view: {
                showOnceTimePicker();
                break;
            }
            // This screen receives originalStatus, the confirmed copy, while the work-mode screen
            // below receives values from editingStatus.
            case R.id.forbid_view: {
                Intent intent = new Intent(getContext(), ChildModeForbidTimeActivity.class);
                intent.putExtra("child_mode_status", originalStatus);
                getContext().startActivityForResult(intent, forbidTimeRequestCode);
                break;
            }
            case R.id.pwd_reset_view: {
                showResetPwdDialog();
                break;
            }
            case R.id.work_mode: {
                Intent intent = new Intent(this, ChildModeAntiAddictionFunctionSelectActivity.class);
                intent.putExtra("extra_type", editingStatus.eyeProtection.antiAddictionType);
                intent.putExtra("extra_mode", editingStatus.eyeProtection.workMode);
                startActivityForResult(intent, antiAddictionRequestCode);
                break;
            }
            case R.id.complete_child_info: {
                ChildrenProfileActivity.start(getContext());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Turns minutes into text with the units appended and no spaces: 1440 gives the no-limit
     * string, 45 gives 45 plus the minute unit, 120 gives 2 plus the hour unit, and 90 gives 1
     * hour then 30 minutes.
     */
    private String formatDuration(int d) {
        if (d == 1440) {
            return getResources().getString(R.string.child_mode_not_limit);
        }
        String str_hour = getResources().getString(R.string.common_hour);
        String str_minute = getResources().getString(R.string.common_minute);
        int h = d / 60;
        int m = d % 60;
        if (h == 0) {
            return m + str_minute;
        } else {
            if (m == 0) {
                return h + str_hour;
            } else {
                return h + str_hour + m + str_minute;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + this.getClass().getName());
        // The layout must be set before ButterKnife.bind, and binding must come before initViews,
        // which uses the bound fields; loadData runs last so its callbacks find the views and
        // listeners ready.
        setContentView(R.layout.activity_child_mode);
        ButterKnife.bind(this);
        initViews();
        loadData();
        PersonalCenterStatUtil.recordClickEvent("show_children_mode_settings");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a dialog that is still showing is dismissed and dropped; a hidden one keeps its
        // reference.
        if (resetPwdDialog != null && resetPwdDialog.isShowing()) {
            resetPwdDialog.dismiss();
            resetPwdDialog = null;
        }
    }
}
