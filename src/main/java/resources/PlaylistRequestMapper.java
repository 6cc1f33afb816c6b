/*
 * Re-exports styleable entries from R for four views' custom attributes. Each int[] is an
 * attribute set to pass to obtainStyledAttributes, and each int after it, named set_attribute, is
 * that attribute's index in the TypedArray the set yields, so an index is only valid with its own
 * set.
 */
package resources;

import com.xiaomi.mico.R;

/**
 * Styleable attribute ids of the scroll bar drawable, the number and date picker panels and the search bar. Each field gives R's id of the same name.
 */
public abstract class PlaylistRequestMapper {
    /**
     * The scroll bar drawable's set; the radius, solidColor and width indexes below read from a
     * TypedArray obtained with this array.
     */
    public static final int[] ScrollBarAnimationDrawable = R.styleable.ScrollBarAnimationDrawable;
    public static final int ScrollBarAnimationDrawable_android_radius = R.styleable.ScrollBarAnimationDrawable_android_radius;
    public static final int ScrollBarAnimationDrawable_solidColor = R.styleable.ScrollBarAnimationDrawable_solidColor;
    public static final int ScrollBarAnimationDrawable_android_width = R.styleable.ScrollBarAnimationDrawable_android_width;
    /**
     * Number picker panel attributes: title, unit and picker label text, the custom header switch,
     * and the minimum, maximum and default values.
     */
    public static final int[] NumberPickerPanel = R.styleable.NumberPickerPanel;
    public static final int NumberPickerPanel_nppTitleText = R.styleable.NumberPickerPanel_nppTitleText;
    public static final int NumberPickerPanel_nppUnitText = R.styleable.NumberPickerPanel_nppUnitText;
    public static final int NumberPickerPanel_nppPickerLabel = R.styleable.NumberPickerPanel_nppPickerLabel;
    public static final int NumberPickerPanel_customHeaderTextEnabled = R.styleable.NumberPickerPanel_customHeaderTextEnabled;
    public static final int NumberPickerPanel_nppMinValue = R.styleable.NumberPickerPanel_nppMinValue;
    public static final int NumberPickerPanel_nppMaxValue = R.styleable.NumberPickerPanel_nppMaxValue;
    public static final int NumberPickerPanel_nppDefaultValue = R.styleable.NumberPickerPanel_nppDefaultValue;
    /**
     * Search bar attributes: whether the search icon and the back icon at the start or end show,
     * and the android hint, text and search button text.
     */
    public static final int[] SearchView = R.styleable.SearchView;
    public static final int SearchView_showSearchIcon = R.styleable.SearchView_showSearchIcon;
    public static final int SearchView_showBackIconStart = R.styleable.SearchView_showBackIconStart;
    public static final int SearchView_showBackIconEnd = R.styleable.SearchView_showBackIconEnd;
    public static final int SearchView_android_hint = R.styleable.SearchView_android_hint;
    public static final int SearchView_android_text = R.styleable.SearchView_android_text;
    public static final int SearchView_android_searchButtonText = R.styleable.SearchView_android_searchButtonText;
    /**
     * Calendar date picker panel attributes: the title text and switches for the lunar toggle, the
     * calendar, the time picker and the 24-hour clock.
     */
    public static final int[] CalendarDatePickerPanel = R.styleable.CalendarDatePickerPanel;
    public static final int CalendarDatePickerPanel_titleText = R.styleable.CalendarDatePickerPanel_titleText;
    public static final int CalendarDatePickerPanel_showLunarSwitch = R.styleable.CalendarDatePickerPanel_showLunarSwitch;
    public static final int CalendarDatePickerPanel_showCalendar = R.styleable.CalendarDatePickerPanel_showCalendar;
    public static final int CalendarDatePickerPanel_showTimePicker = R.styleable.CalendarDatePickerPanel_showTimePicker;
    public static final int CalendarDatePickerPanel_is24Hour = R.styleable.CalendarDatePickerPanel_is24Hour;
}
