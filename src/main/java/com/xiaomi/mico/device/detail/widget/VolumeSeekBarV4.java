/*
 * Shows a volume slider card with a title and a live current-volume subtitle, rounding shown
 * values up to a step multiple with MIN_VOLUME as the floor. Construction inflates the layout,
 * binds the views and installs one SeekBar listener; that listener and setProgress both pass
 * values through roundToStep. While the user drags, the enable listener hears false; on release
 * the rounded value goes to the progress listener and the enable listener hears true.
 */
package com.xiaomi.mico.device.detail.widget;

import app.res2.Dimens;
import app.res2.StringResources;
import app.resources.ColorResources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.diagnostics.LogChannels;

import com.miui.support.drawable.CardDrawable;
import com.xiaomi.mico.device.detail.AppResources;

public class VolumeSeekBarV4 extends FrameLayout {

    /**
     * Floor for every rounded value: roundToStep maps 0 through 4 to 4, so the bar never reports
     * below 4, even at its left end.
     */
    public static final int MIN_VOLUME = 4;

    /**
     * Multiple that values above the floor round up to; it is read on every rounding, so a change
     * applies from the next move on.
     */
    private int stepSize = STEP_SIZE_ONE;

    public static final int STEP_SIZE_ONE = 1;

    public static final int STEP_SIZE_FOUR = 4;

    TextView subTitleTv;

    TextView titleTv;

    SeekBar seekBar;

    private OnProgressChangedListener onProgressChangedListener;

    private OnEnableChangeListener onEnableChangeListener;

    public VolumeSeekBarV4(Context context) {
        this(context, null);
    }

    public VolumeSeekBarV4(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(AppResources.layout.view_device_volume_seekbar_v4, this);
        initBg();
        subTitleTv = findViewById(AppResources.Id.seekbar_sub_title);
        titleTv = findViewById(AppResources.Id.seekbar_title);
        seekBar = findViewById(AppResources.Id.seek_bar);
        findViewById(AppResources.Id.root_view).setBackground(initBg());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int roundProgress = roundToStep(progress);

                // A user drag that lands off-step is corrected by setProgress, which fires this
                // callback again with fromUser false and the rounded value, and that second call
                // updates the subtitle; for example, with step 4 a drag to 9 gives ceil(9/4)*4 =
                // 12.
                if (fromUser && roundProgress != progress) {
                    seekBar.setProgress(roundProgress);
                    return;
                }
                subTitleTv.setText(getContext().getString(StringResources.common_volume_current, roundProgress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (onEnableChangeListener != null) {
                    onEnableChangeListener.onEnableChanged(false);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The rounding, reporting and re-enable call below all run only when a progress
                // listener is set.
                if (onProgressChangedListener != null) {
                    int roundProgress = roundToStep(seekBar.getProgress());
                    seekBar.setProgress(roundProgress);
                    subTitleTv.setText(getContext().getString(StringResources.common_volume_current, roundProgress));
                    onProgressChangedListener.onProgressChanged(roundProgress);
                    LogChannels.voicePrintLogger.log("onStopTrackingTouch volume change: " + roundProgress);
                    if (onEnableChangeListener != null) {
                        onEnableChangeListener.onEnableChanged(true);
                    }
                }
            }
        });
    }

    private CardDrawable initBg() {
        return new CardDrawable.a_2()
                .b(getContext().getColor(ColorResources.color_bg_card))
                .e(getResources().getDimensionPixelSize(Dimens.size_16dp), 1)
                .c(0.0f)
                .d(0.08f)
                .f(getContext().getColor(ColorResources.color_text_primary))
                .a();
    }

    /**
     * Rounds up, not to the nearest step: with step 4, 5 becomes 8 and 8 stays 8; with step 1, any
     * value above 4 is left unchanged.
     */
    private int roundToStep(int progress) {
        if (progress <= MIN_VOLUME) {
            return MIN_VOLUME;
        }

        return (int) Math.ceil((double) progress / stepSize) * stepSize;
    }

    public void setVolumeStepSize(int step) {
        stepSize = step;
    }

    public void setEnable(boolean enable) {
        seekBar.setEnabled(enable);
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setOnEnableChangeListener(OnEnableChangeListener listener) {
        this.onEnableChangeListener = listener;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.onProgressChangedListener = listener;
    }

    /**
     * Programmatic update: the subtitle and the bar get the rounded value, but the progress
     * listener is not called.
     */
    public void setProgress(int progress) {
        int roundProgress = roundToStep(progress);
        subTitleTv.setText(getContext().getString(StringResources.common_volume_current, roundProgress));
        seekBar.setProgress(roundProgress);
    }

    public void setTitleTv(String title) {
        titleTv.setText(title);
    }

    public interface OnEnableChangeListener{
        void onEnableChanged(boolean enable);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }
}
