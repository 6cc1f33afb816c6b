package com.xiaomi.mico.widget;

import com.xiaomi.mico.R;

/**
 * Styleable attribute ids of the slider, the date picker wheel, the flow layout, the tag group and the settings row. Each field gives R's id of the same name.
 */
public abstract class StyleableIds {
    public static final int[] SettingItemView = R.styleable.SettingItemView;
    public static final int SettingItemView_siLeftIcon = R.styleable.SettingItemView_siLeftIcon;
    public static final int SettingItemView_siLeftIconTint = R.styleable.SettingItemView_siLeftIconTint;
    public static final int SettingItemView_siRightIcon = R.styleable.SettingItemView_siRightIcon;
    public static final int SettingItemView_siRightIconTint = R.styleable.SettingItemView_siRightIconTint;
    public static final int SettingItemView_siRightText = R.styleable.SettingItemView_siRightText;
    public static final int SettingItemView_siShowDivider = R.styleable.SettingItemView_siShowDivider;
    public static final int SettingItemView_siTitle = R.styleable.SettingItemView_siTitle;
    public static final int SettingItemView_siTitleColor = R.styleable.SettingItemView_siTitleColor;
    public static final int[] FlowLayout = R.styleable.FlowLayout;
    public static final int FlowLayout_flowHorizontalSpacing = R.styleable.FlowLayout_flowHorizontalSpacing;
    public static final int FlowLayout_flowVerticalSpacing = R.styleable.FlowLayout_flowVerticalSpacing;
    public static final int[] SelectableTagGroup = R.styleable.SelectableTagGroup;
    public static final int SelectableTagGroup_tagGroupPadding = R.styleable.SelectableTagGroup_tagGroupPadding;
    public static final int SelectableTagGroup_tagGroupSpacing = R.styleable.SelectableTagGroup_tagGroupSpacing;
    public static final int SelectableTagGroup_tagItemHorizontalPadding = R.styleable.SelectableTagGroup_tagItemHorizontalPadding;
    public static final int SelectableTagGroup_tagItemMinWidth = R.styleable.SelectableTagGroup_tagItemMinWidth;
    public static final int SelectableTagGroup_tagItemSingleLine = R.styleable.SelectableTagGroup_tagItemSingleLine;
    public static final int SelectableTagGroup_tagSelectedBackgroundColor = R.styleable.SelectableTagGroup_tagSelectedBackgroundColor;
    public static final int SelectableTagGroup_tagSelectedTextColor = R.styleable.SelectableTagGroup_tagSelectedTextColor;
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
