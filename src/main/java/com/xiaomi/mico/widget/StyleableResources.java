/*
 * Holds two kinds of static tables: per-widget int arrays of fixed values, and int index constants
 * that name positions inside those arrays. Each constant is named after its array, an underscore
 * and an entry name, and its value is the zero-based slot of that entry, so BadgeView_badgeSize,
 * equal to 5, selects the sixth element of BadgeView. Each of the sixteen index runs starts at 0
 * and ends one below the length of its matching array. The class declares no methods, so reading
 * the tables is left to code that uses the static fields.
 */
package com.xiaomi.mico.widget;

/**
 * Being abstract with only static members, the class is never instantiated itself; its fields are
 * reached through the class name.
 */
public abstract class StyleableResources {
    /**
     * Within each group the entry names are in alphabetical order and the indices rise by one from
     * 0, following the element order of the array, so adding an entry means shifting the later
     * indices and inserting the element at the same slot.
     */
    public static final int BadgeView_badgeColor = 0;

    public static final int BadgeView_badgeCount = 1;

    public static final int BadgeView_badgeMaxCount = 2;

    public static final int BadgeView_badgeMode = 3;

    public static final int BadgeView_badgeNumber = 4;

    public static final int BadgeView_badgeSize = 5;

    /**
     * hasNumber sorts after every badge-prefixed name, so it takes the last slot, 6, of the
     * seven-element BadgeView array.
     */
    public static final int BadgeView_hasNumber = 6;

    /**
     * BaseButton has a single entry, so 0 is the only valid position in its one-element array.
     */
    public static final int BaseButton_buttonType = 0;

    public static final int DatePickerContentCalendarView_datePickerContentCalendarEndYear = 0;

    public static final int DatePickerContentCalendarView_datePickerContentCalendarShowLunar = 1;

    public static final int DatePickerContentCalendarView_datePickerContentCalendarShowLunarText = 2;

    public static final int DatePickerContentCalendarView_datePickerContentCalendarStartYear = 3;

    public static final int DatePickerContentTimePickerView_datePickerContentIs24HourFormat = 0;

    public static final int DatePickerContentTimePickerView_datePickerContentWheelLineCount = 1;

    public static final int DatePickerContentWheelView_datePickerContentWheelColumnGap = 0;

    public static final int DatePickerContentWheelView_datePickerContentWheelLineCount = 1;

    /**
     * FlowLayout has nine entries, indices 0 through 8, and the tbg-prefixed names come last
     * because they sort after the others.
     */
    public static final int FlowLayout_flowHorizontalSpacing = 0;

    public static final int FlowLayout_flowVerticalSpacing = 1;

    public static final int FlowLayout_itemSpacing = 2;

    public static final int FlowLayout_lineSpacing = 3;

    public static final int FlowLayout_tbgChildSpacing = 4;

    public static final int FlowLayout_tbgChildSpacingForLastRow = 5;

    public static final int FlowLayout_tbgFlow = 6;

    public static final int FlowLayout_tbgRowSpacing = 7;

    public static final int FlowLayout_tbgRtl = 8;

    public static final int MiuixDivider_dividerColor = 0;

    public static final int MiuixDivider_dividerHorizontalMargin = 1;

    public static final int MiuixDivider_dividerThickness = 2;

    public static final int MiuixDivider_dividerVerticalGap = 3;

    public static final int MiuixIcon_miuixIconBackground = 0;

    public static final int MiuixIcon_miuixIconTint = 1;

    public static final int SelectableTagGroup_tagGroupPadding = 0;

    public static final int SelectableTagGroup_tagGroupSpacing = 1;

    public static final int SelectableTagGroup_tagItemHorizontalPadding = 2;

    public static final int SelectableTagGroup_tagItemMinWidth = 3;

    public static final int SelectableTagGroup_tagItemSingleLine = 4;

    public static final int SelectableTagGroup_tagSelectedBackgroundColor = 5;

    public static final int SelectableTagGroup_tagSelectedTextColor = 6;

    /**
     * These two entries are declared after the SelectableTagGroup ones, while the arrays declare
     * SelectableTag first; declaration order does not matter, only each index value within its own
     * group.
     */
    public static final int SelectableTag_tagSelected = 0;

    public static final int SelectableTag_tagType = 1;

    public static final int SettingItemView_siLeftIcon = 0;

    public static final int SettingItemView_siLeftIconTint = 1;

    public static final int SettingItemView_siRightIcon = 2;

    public static final int SettingItemView_siRightIconTint = 3;

    public static final int SettingItemView_siRightText = 4;

    public static final int SettingItemView_siShowDivider = 5;

    public static final int SettingItemView_siTitle = 6;

    public static final int SettingItemView_siTitleColor = 7;

    /**
     * SliderView is the longest group, indexed 0 to 14; SliderView_sliderStepCount, value 13,
     * selects the fourteenth of its fifteen elements.
     */
    public static final int SliderView_sliderAccentColor = 0;

    public static final int SliderView_sliderEnabled = 1;

    public static final int SliderView_sliderHeaderIcon = 2;

    public static final int SliderView_sliderHeaderIconTint = 3;

    public static final int SliderView_sliderHeaderTextSize = 4;

    public static final int SliderView_sliderHeaderTitle = 5;

    public static final int SliderView_sliderLabelLeft = 6;

    public static final int SliderView_sliderLabelRight = 7;

    public static final int SliderView_sliderMax = 8;

    public static final int SliderView_sliderMin = 9;

    public static final int SliderView_sliderPosition = 10;

    public static final int SliderView_sliderProgress = 11;

    public static final int SliderView_sliderShowHeader = 12;

    public static final int SliderView_sliderStepCount = 13;

    public static final int SliderView_sliderTrackType = 14;

    public static final int StatusTag_statusTagIcon = 0;

    public static final int StatusTag_statusTagSize = 1;

    public static final int StatusTag_statusTagText = 2;

    public static final int StatusTag_statusTagType = 3;

    /**
     * SwitchItemView runs from 0 to 10 against an eleven-element array, so an index of 11 or more
     * would throw ArrayIndexOutOfBoundsException there.
     */
    public static final int SwitchItemView_switchBackgroundColor = 0;

    public static final int SwitchItemView_switchChecked = 1;

    public static final int SwitchItemView_switchCornerRadius = 2;

    public static final int SwitchItemView_switchDescription = 3;

    public static final int SwitchItemView_switchDescriptionTextSize = 4;

    public static final int SwitchItemView_switchEnabled = 5;

    public static final int SwitchItemView_switchPosition = 6;

    public static final int SwitchItemView_switchTitle = 7;

    public static final int SwitchItemView_switchTitleDescriptionGap = 8;

    public static final int SwitchItemView_switchTitleTextSize = 9;

    public static final int SwitchItemView_switchVerticalPadding = 10;

    public static final int TextInputView_inputBackground = 0;

    public static final int TextInputView_inputEnabled = 1;

    public static final int TextInputView_inputError = 2;

    public static final int TextInputView_inputHelper = 3;

    public static final int TextInputView_inputHint = 4;

    public static final int TextInputView_inputPosition = 5;

    public static final int TextInputView_inputPrefix = 6;

    public static final int TextInputView_inputSuffix = 7;

    public static final int TextInputView_inputText = 8;

    public static final int TextInputView_inputType = 9;

    public static final int ToolBarView_toolBarOverlayColor = 0;

    public static final int ToolBarView_toolBarShowOverlay = 1;

    /**
     * Every array lists its elements in ascending numeric order, so index 0 always holds the
     * smallest value of its array.
     */
    public static final int[] BadgeView = new int[] { 2130968780, 2130968781, 2130968783, 2130968784, 2130968785, 2130968787, 2130969542 };

    public static final int[] BaseButton = new int[] { 2130968880 };

    public static final int[] DatePickerContentCalendarView = new int[] { 2130969191, 2130969192, 2130969193, 2130969194 };

    public static final int[] DatePickerContentTimePickerView = new int[] { 2130969195, 2130969197 };

    /**
     * The element at index 1 here equals the one at index 1 of DatePickerContentTimePickerView, so
     * both line-count constants, each with value 1, reach the same value through different arrays.
     */
    public static final int[] DatePickerContentWheelView = new int[] { 2130969196, 2130969197 };

    public static final int[] FlowLayout = new int[] { 2130969468, 2130969469, 2130969687, 2130969827, 2130971037, 2130971038, 2130971039, 2130971042, 2130971043 };

    public static final int[] MiuixDivider = new int[] { 2130969253, 2130969258, 2130969265, 2130969267 };

    public static final int[] MiuixIcon = new int[] { 2130970074, 2130970075 };

    public static final int[] SelectableTag = new int[] { 2130971012, 2130971015 };

    public static final int[] SelectableTagGroup = new int[] { 2130971007, 2130971008, 2130971009, 2130971010, 2130971011, 2130971013, 2130971014 };

    public static final int[] SettingItemView = new int[] { 2130970564, 2130970565, 2130970566, 2130970567, 2130970568, 2130970569, 2130970570, 2130970571 };

    public static final int[] SliderView = new int[] { 2130970583, 2130970584, 2130970585, 2130970586, 2130970587, 2130970588, 2130970589, 2130970590, 2130970591, 2130970592, 2130970595, 2130970596, 2130970597, 2130970598, 2130970600 };

    public static final int[] StatusTag = new int[] { 2130970755, 2130970756, 2130970757, 2130970758 };

    public static final int[] SwitchItemView = new int[] { 2130970817, 2130970818, 2130970819, 2130970820, 2130970821, 2130970822, 2130970825, 2130970832, 2130970833, 2130970834, 2130970835 };

    public static final int[] TextInputView = new int[] { 2130969638, 2130969639, 2130969640, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647 };

    /**
     * The two elements pair with ToolBarView_toolBarOverlayColor at 0 and
     * ToolBarView_toolBarShowOverlay at 1.
     */
    public static final int[] ToolBarView = new int[] { 2130971193, 2130971194 };
}
