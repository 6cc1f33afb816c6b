/*
 * Inflates a sound-effect layout with three vertical sliders (low, medium, high), each paired with
 * a text label, and keeps three int fields that mirror the slider values. Each constructor
 * inflates the layout and then binds the views. The starting field values are pushed into the
 * sliders by a runnable posted to the low slider. While a slider is dragged, only its label
 * changes. On release, all three fields are re-read from the sliders. Setters write the field and
 * the slider together, and getters return the fields, so a getter reflects the last release or
 * setter call, not a position in the middle of a drag.
 */
package com.xiaomi.mico.widget.view;

import sound.RecordIds;
import sound.SoundLayoutIds;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 音效设置
 */
public class DashedLineLayoutView extends LinearLayout {

    public interface SlideMusicEffectListener {
    }

    private VerticalProgressSliderView mediumSlider;
    private VerticalProgressSliderView highSlider;
    private VerticalProgressSliderView lowSlider;
    private TextView mediumText;
    private TextView highText;
    private TextView lowText;

    /**
     * These defaults stay in effect until a setter or a slider release replaces them.
     */
    private int lowSoundValue = 5;
    private int mediumSoundValue = 0;
    private int highSoundValue = -5;

    public DashedLineLayoutView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public DashedLineLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public DashedLineLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // Passing true attaches the inflated views as children of this layout, which is what lets
        // findViewById in bindViews find them, so bindViews must run after the inflate.
        LayoutInflater.from(context).inflate(SoundLayoutIds.layout_sound_setting, this, true);
        bindViews();
    }

    private void bindViews() {
        lowSlider = (VerticalProgressSliderView) findViewById(RecordIds.slide_effect_low);
        mediumSlider = (VerticalProgressSliderView) findViewById(RecordIds.slide_effect_medium);
        highSlider = (VerticalProgressSliderView) findViewById(RecordIds.slide_effect_high);
        lowText = (TextView) findViewById(RecordIds.low_text);
        mediumText = (TextView) findViewById(RecordIds.medium_text);
        highText = (TextView) findViewById(RecordIds.high_text);

        // The values are applied later through the UI thread's message queue rather than during
        // construction. applySoundValues reads the fields when it runs, so a setter called before
        // then is not overwritten by the defaults 5, 0 and -5.
        lowSlider.post(() -> {
            applySoundValues();
        });

        lowSlider.setOnSeekChangeListener(new VerticalProgressSliderView.OnSeekChangeListener() {
            @Override
            public void onProgressChanged(int value, float progress) {
                // Only the label is updated here; lowSoundValue stays unchanged until the slider
                // is released.
                lowText.setText(String.valueOf(value));
            }

            @Override
            public void onSliderReleased() {
                // Releasing any one slider re-reads all three, so all three fields stay in step
                // with the sliders.
                readSliderValues();
            }
        });

        mediumSlider.setOnSeekChangeListener(new VerticalProgressSliderView.OnSeekChangeListener() {
            @Override
            public void onProgressChanged(int value, float progress) {
                mediumText.setText(String.valueOf(value));
            }

            @Override
            public void onSliderReleased() {
                readSliderValues();
            }
        });

        highSlider.setOnSeekChangeListener(new VerticalProgressSliderView.OnSeekChangeListener() {
            @Override
            public void onProgressChanged(int value, float progress) {
                highText.setText(String.valueOf(value));
            }

            @Override
            public void onSliderReleased() {
                readSliderValues();
            }
        });
    }

    private void applySoundValues() {
        lowSlider.setValue(lowSoundValue);
        mediumSlider.setValue(mediumSoundValue);
        highSlider.setValue(highSoundValue);
    }

    private void readSliderValues() {
        lowSoundValue = lowSlider.getValue();
        mediumSoundValue = mediumSlider.getValue();
        highSoundValue = highSlider.getValue();
    }

    public int getHighSoundValue() {
        return highSoundValue;
    }

    public int getLowSoundValue() {
        return lowSoundValue;
    }

    public int getMediumSoundValue() {
        return mediumSoundValue;
    }

    /**
     * Returns a new array on each call, ordered low, medium, high. With the defaults it is {5, 0,
     * -5}.
     */
    public int[] getSoundValue() {
        return new int[]{lowSoundValue, mediumSoundValue, highSoundValue};
    }

    /**
     * Each per-band setter logs, stores and moves its own slider.
     */
    public void setSoundValues(int low, int medium, int high) {
        setLowSoundValue(low);
        setMediumSoundValue(medium);
        setHighSoundValue(high);
    }

    /**
     * Only the sliders are switched; the labels keep their text.
     */
    public void setEnable(boolean enable) {
        lowSlider.setEnable(enable);
        mediumSlider.setEnable(enable);
        highSlider.setEnable(enable);
    }

    /**
     * 设置高音频
     */
    public void setHighSoundValue(int highSoundValue) {
        Log.i("DashedLineLayoutView", "setHighSoundValue : " + highSoundValue);
        // The field is stored before the slider is moved, so the getter matches immediately,
        // without waiting for a release.
        this.highSoundValue = highSoundValue;
        highSlider.setValue(highSoundValue);
    }

    /**
     * 设置低音频
     */
    public void setLowSoundValue(int lowSoundValue) {
        Log.i("DashedLineLayoutView", "setLowSoundValue : " + lowSoundValue);
        this.lowSoundValue = lowSoundValue;
        lowSlider.setValue(lowSoundValue);
    }

    public void setMediumSoundValue(int mediumSoundValue) {
        Log.i("DashedLineLayoutView", "setMediumSoundValue : " + mediumSoundValue);
        this.mediumSoundValue = mediumSoundValue;
        mediumSlider.setValue(mediumSoundValue);
    }

    public void setOnSetSlideMusicEffectListener(SlideMusicEffectListener listener) {

    }
}
