/*
 * Shows the aux-in instructions screen, with a seek bar from 0 to 10 that mirrors the device's
 * line-in soft volume. onCreate sets the range and a placeholder value of 1. It then asks the
 * device for "linein"/"get_soft_vol" and, on the main thread, moves the bar to the reply.
 * Releasing the bar sends "set_soft_vol" with the released value, raised to at least 1. Both
 * remote calls only log failures, and only for ApiErrorException.
 */
package com.xiaomi.mico.setting;

import android.os.Bundle;
import android.widget.SeekBar;

import java.util.Locale;

import app.diagnostics.LogChannels;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ObservableApiHelper;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import miuix.appcompat.app.ActionBar;

import schedulers.RxSchedulers;

@RouterUri(path = "mico://device/aux_in")
public class AuxInDescActivity extends DeviceScopedMiuixActivity {
    @BindView(R.id.aux_in_seekbar)
    SeekBar auxInSeekBar;

    /**
     * Runs on the main thread because of observeOn in onCreate; SeekBar clamps the value to the
     * 0..10 range set there.
     */
    private void applyAuxInVol(RemoteResponse.AuxInVol response) {
        LogChannels.auxInLogger.logFormat("get aux in vol： %d", response.vol);
        auxInSeekBar.setProgress(response.vol);
    }

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle(R.string.option_menu_aux_in_desc);
        actionBar.setSubtitle(R.string.aux_in_desc);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aux_in_description);
        ButterKnife.bind(this);
        PersonalCenterStatUtil.recordClickEvent("show_aux_in_instructions");
        // Until the get_soft_vol reply arrives, or if it fails, the bar shows 1.
        auxInSeekBar.setMax(10);
        auxInSeekBar.setProgress(1);
        // Any throwable that is not an ApiErrorException is dropped without a log line.
        ObservableApiHelper.remote(getPageDeviceId(), "linein", "get_soft_vol", "{}", RemoteResponse.AuxInVol.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response
 -> this.applyAuxInVol(response),
                        throwable -> {
                            if (throwable instanceof ApiError.ApiErrorException) {
                                LogChannels.auxInLogger.logFormat(" get aux in vol Error %s %s ", ((ApiError.ApiErrorException) throwable).getCode(), ((ApiError.ApiErrorException) throwable).getMessage());
                            }
                        });
        auxInSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Only the release sends a request, so one drag costs one call rather than one per
            // step.
            public void onStopTrackingTouch(SeekBar seekBar) {
                // the volume never goes below 1
                int prog = seekBar.getProgress() > 1 ? seekBar.getProgress() : 1;
                // Locale.ROOT keeps the number in ASCII digits whatever the user's locale, so the
                // JSON stays parseable.
                ObservableApiHelper.remote(getPageDeviceId(), "linein", "set_soft_vol", String.format(Locale.ROOT, "{\"vol\":%d}", prog), Remote.Response.NullInfo.class)
                        .observeOn(RxSchedulers.mainThread())
                        .subscribe(response
 -> LogChannels.auxInLogger.logFormat("auxIn  set_soft_vol %s", prog),
                                throwable -> {
                                    if (throwable instanceof ApiError.ApiErrorException) {
                                        LogChannels.auxInLogger.logFormat(" set aux in vol Error %s %s ", ((ApiError.ApiErrorException) throwable).getCode(), ((ApiError.ApiErrorException) throwable).getMessage());
                                    }
                                });
            }
        });
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }
}
