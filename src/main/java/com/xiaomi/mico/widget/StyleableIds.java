package com.xiaomi.mico.widget;

import com.xiaomi.mico.R;

/**
 * Styleable attribute ids of the slider and the date picker wheel. Each field gives R's id of the same name.
 */
public abstract class StyleableIds {
    public static final int[] DatePickerContentWheelView = R.styleable.DatePickerContentWheelView;
    public static final int DatePickerContentWheelView_datePickerContentWheelColumnGap = R.styleable.DatePickerContentWheelView_datePickerContentWheelColumnGap;
    public static final int DatePickerContentWheelView_datePickerContentWheelLineCount = R.styleable.DatePickerContentWheelView_datePickerContentWheelLineCount;
    public static final int[] SliderView = R.styleable.SliderView;
    public static final int SliderView_sliderAccentColor = R.styleable.SliderView_sliderAccentColor;
    public static final int SliderView_sliderCornerRadius = R.styleable.SliderView_sliderCornerRadius;
    public static final int SliderView_sliderEnabled = R.styleable.SliderView_sliderEnabled;
    public static final int SliderView_sliderHeaderIcon = R.styleable.SliderView_sliderHeaderIcon;
    public static final int SliderView_sliderHeaderIconTint = R.styleable.SliderView_sliderHeaderIconTint;
    public static final int SliderView_sliderHeaderTextSize = R.styleable.SliderView_sliderHeaderTextSize;
    public static final int SliderView_sliderHeaderTitle = R.styleable.SliderView_sliderHeaderTitle;
    public static final int SliderView_sliderLabelLeft = R.styleable.SliderView_sliderLabelLeft;
    public static final int SliderView_sliderLabelRight = R.styleable.SliderView_sliderLabelRight;
    public static final int SliderView_sliderMax = R.styleable.SliderView_sliderMax;
    public static final int SliderView_sliderMin = R.styleable.SliderView_sliderMin;
    public static final int SliderView_sliderPosition = R.styleable.SliderView_sliderPosition;
    public static final int SliderView_sliderProgress = R.styleable.SliderView_sliderProgress;
    public static final int SliderView_sliderShowCard = R.styleable.SliderView_sliderShowCard;
    public static final int SliderView_sliderShowHeader = R.styleable.SliderView_sliderShowHeader;
    public static final int SliderView_sliderStepCount = R.styleable.SliderView_sliderStepCount;
    public static final int SliderView_sliderTrackType = R.styleable.SliderView_sliderTrackType;
}
