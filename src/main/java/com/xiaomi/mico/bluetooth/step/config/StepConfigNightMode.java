/*
 * Runs the night-mode setup step, which shows a start and an end time and lets the user change
 * either one through a time picker dialog. On continue it sends the resulting settings for the
 * current device to the server and then leaves the step. The nightMode field is shared state: the
 * constructor seeds it with light and mode on, the server fetch replaces it, and the picker and
 * save paths read and write its start and stop strings. For devices with a screen it also fetches
 * screen modes into the shared step params. It plays a Lottie animation chosen by hardware type
 * and pauses it on exit.
 */
package com.xiaomi.mico.bluetooth.step.config;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.elvishew.xlog.h_2;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.bluetooth.step.BaseConfigStep;
import flow.StepListener;
import com.xiaomi.mico.common.application.Hardware;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import android.widget.TimePicker;
import com.xiaomi.mico.common.widget.dialog.CommonDialog2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StepConfigNightMode extends BaseConfigStep {

    @BindView(R.id.animation_view) LottieAnimationView animationView;
    @BindView(R.id.start_time) TextView startTime;
    @BindView(R.id.end_time) TextView endTime;
    @BindView(R.id.desc) TextView desc;
    /**
     * Holds the settings that will be saved; the picker writes start and stop as zero-padded HH:mm
     * strings, and both the labels and the picker read them back.
     */
    private Remote.Response.NightMode nightMode;

    public StepConfigNightMode(StepListener ctx, ViewGroup parent) {
        super(ctx, parent);
        inflateView(R.id.step_night_mode, R.layout.step_config_night_mode);
        ButterKnife.bind(this, getView());

        nightMode = new Remote.Response.NightMode();
        nightMode.setLight(true);
        nightMode.setMode(true);
        // The labels show the defaults of a fresh NightMode until the server fetch below replaces
        // them.
        startTime.setText(formatTime(nightMode.getStart()));
        endTime.setText(getContext().getString(R.string.night_mode_end_time_str, formatTime(nightMode.getStop())));

        loadNightMode();
        // Without a screen, no screen modes are fetched and the description switches to a
        // different tip.
        if (BindDeviceInfo.getInstance().hasScreen()) {
            loadScreenModes();
        } else {
            desc.setText(R.string.init_set_night_mode_tip2);
        }

        Hardware hw = MicoManager.getInstance().getCurrentMico().getHardwareType();
        // X08A and X08B share one animation, and so do X08C and X08E; any hardware not listed
        // falls back to the no-screen animation with no image folder set.
        if (hw == Hardware.LX04) {
            animationView.setImageAssetsFolder("night_mode_lx04");
            animationView.setAnimation(String.format("%s/data.json", "night_mode_lx04"));
        } else if (hw == Hardware.X08A || hw == Hardware.X08B) {
            animationView.setImageAssetsFolder("night_mode_x08a/images");
            animationView.setAnimation(String.format("%s/data.json", "night_mode_x08a"));
        } else if (hw == Hardware.X08C || hw == Hardware.X08E) {
            animationView.setImageAssetsFolder("night_mode_x08c/images");
            animationView.setAnimation(String.format("%s/data.json", "night_mode_x08c"));
        } else if (hw == Hardware.X10A){
            animationView.setImageAssetsFolder("night_mode_x10a/images");
            animationView.setAnimation(String.format("%s/data.json", "night_mode_x10a"));
        } else if (hw == Hardware.X6A){
            animationView.setImageAssetsFolder("night_mode_x6a/images");
            animationView.setAnimation(String.format("%s/data.json", "night_mode_x6a"));
        } else {
            animationView.setAnimation("night_mode_noscreen/data.json");
        }
        animationView.playAnimation();
    }

    /**
     * Turns an HH:mm string into a locale-dependent 12-hour label with an AM/PM marker. For
     * example, "21:30" gives "PM 09:30" under an English locale. It returns null when the string
     * has no colon. The year, month and day passed to Date do not matter, since the pattern prints
     * only the marker, the hour and the minute.
     */
    private String formatTime(String time) {
        if (!time.contains(":")) {
            return null;
        }
        String[] splits = time.split(":");
        if (splits.length < 2) {
            return null;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("a hh:mm", Locale.getDefault());
        Date date = new Date(0, 0, 0, Integer.parseInt(splits[0]), Integer.parseInt(splits[1]));
        return formatter.format(date);
    }

    private void loadNightMode() {
        showLoading();
        ApiHelper.getNightModeStatus(new ApiRequest.Listener<Remote.Response.NightMode>() {
            @Override
            public void onSuccess(Remote.Response.NightMode result) {
                hideLoading();
                nightMode = result;
                // The fetched start and stop are replaced with the class defaults, so the labels
                // and any later save use the defaults unless the user picks new times.
                nightMode.start = Remote.Response.NightMode.DEFAULT_START_TIME;
                nightMode.stop = Remote.Response.NightMode.DEFAULT_STOP_TIME;
                startTime.setText(formatTime(nightMode.getStart()));
                endTime.setText(getContext().getString(R.string.night_mode_end_time_str, formatTime(nightMode.getStop())));
            }

            @Override
            public void onFailure(ApiError error) {
                // On failure the locally seeded nightMode stays in place and the step stays open.
                hideLoading();
            }
        });
    }

    private void loadScreenModes() {
        ApiHelper.getScreenMode(new ApiRequest.Listener<Remote.Response.ScreenModes>() {
            @Override
            public void onSuccess(Remote.Response.ScreenModes result) {
                List<Remote.Response.ScreenMode> modes = result.modes;
                // Modes are stored under StepConfigScreen.MODES_KEY in the shared step params only
                // when the list is non-empty; a failure leaves the params untouched.
                if (modes != null && !modes.isEmpty()) {
                    getParams().put(StepConfigScreen.MODES_KEY, result.modes);
                }
            }

            @Override
            public void onFailure(ApiError ignored) {
            }
        });
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onTimePicked(TimePicker picker, int requestCode, DialogInterface dialog, int which) {
        // Builds a zero-padded 24-hour string, so hour 7 and minute 5 give "07:05", the same form
        // that showTimePicker parses back. Any request code other than REQUEST_START_TIME updates
        // the stop time.
        String time = String.format("%02d:%02d", picker.getCurrentHour(), picker.getCurrentMinute());
        if (requestCode == REQUEST_START_TIME) {
            nightMode.start = time;
            startTime.setText(formatTime(nightMode.getStart()));
        } else {
            nightMode.stop = time;
            endTime.setText(getContext().getString(R.string.night_mode_end_time_str, formatTime(nightMode.getStop())));
        }
    }

    /**
     * Opens a 24-hour picker preset to oldTime when that value parses as HH:mm. An empty or
     * unparsable value leaves the picker at its own default time, and a parse error is passed to
     * h_2.k. Confirm hands the picker's time to onTimePicked, so nightMode changes only on
     * confirm.
     */
    private void showTimePicker(String oldTime, @StringRes int title, int requestCode) {
        TimePicker picker = new TimePicker(getContext());
        picker.setIs24HourView(true);

        if (!TextUtils.isEmpty(oldTime)) {
            DateFormat format = new SimpleDateFormat("HH:mm");
            try {
                format.parse(oldTime);
                // After parse, the format's own calendar holds the parsed hour and minute, which
                // is why they are read from it here.
                Calendar calendar = format.getCalendar();
                picker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                picker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            } catch (ParseException e) {
                h_2.k(e);
            }
        }
        new CommonDialog2.Builder(getContext())
                .setTitle(title)
                .setView(picker, 0, getContext().getResources().getDimensionPixelSize(R.dimen.passport_dialog_title_vertical_padding), 0, 0)
                .setBottomMargin(getContext().getResources().getDimensionPixelSize(R.dimen.common_margin_bottom))
                .setNegativeButton(R.string.common_cancel, (d, w) -> dismissDialog(d, w))
                .setPositiveButton(R.string.common_confirm, (d, w) -> onTimePicked(picker, requestCode, d, w))
                .create().show();
    }

    private void saveNightMode(Remote.Response.NightMode nightMode) {
        showLoading();
        // The step exits whether the save succeeds or fails, and a failure is not reported.
        ApiHelper.setNightMode(MicoManager.getInstance().getCurrentDeviceId(), nightMode, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo result) {
                hideLoading();
                onExit();
            }

            @Override
            public void onFailure(ApiError error) {
                hideLoading();
                onExit();
            }
        });
    }

    /**
     * These request codes only tell onTimePicked which time to update.
     */
    private static final int REQUEST_START_TIME = 4;
    private static final int REQUEST_END_TIME = 5;

    @OnClick({R.id.start_time_layout, R.id.end_time_layout, R.id.continue_btn, R.id.skip_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_time_layout:
                // Each click records a SLEEP_MODE_INIT_CLICK count event, tagged with the action
                // and the current device type, before acting.
                StatManger.INSTANCE.recordCountEvent(StatKey.SLEEP_MODE_INIT_CLICK, "behavior","time_begin", "rom_model", MicoManager.getInstance().getCurrentMicoType());
                showTimePicker(nightMode.getStart(), R.string.hongshui_start_title, REQUEST_START_TIME);
                break;
            case R.id.end_time_layout:
                StatManger.INSTANCE.recordCountEvent(StatKey.SLEEP_MODE_INIT_CLICK, "behavior","time_end", "rom_model", MicoManager.getInstance().getCurrentMicoType());
                showTimePicker(nightMode.getStop(), R.string.hongshui_end_title, REQUEST_END_TIME);
                break;
            case R.id.continue_btn:
                StatManger.INSTANCE.recordCountEvent(StatKey.SLEEP_MODE_INIT_CLICK, "behavior","confirm", "rom_model", MicoManager.getInstance().getCurrentMicoType());
                saveNightMode(nightMode);
                break;
            case R.id.skip_btn:
                StatManger.INSTANCE.recordCountEvent(StatKey.SLEEP_MODE_INIT_CLICK, "behavior","skip", "rom_model", MicoManager.getInstance().getCurrentMicoType());
                onExit();
                break;
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        // The animation is paused after the base exit so it does not keep running once the step is
        // left.
        animationView.pauseAnimation();
    }

    @Override
    public String getStepName() {
        return StepConfigNightMode.class.getSimpleName();
    }
}
