/*
 * Re-exports the preference widgets' styleable sets and attribute indices from R under identical
 * names. Each int[] is an attribute set to pass to obtainStyledAttributes, and each int after it
 * is a position in the TypedArray that set yields. A position is meaningful only with its own set.
 */
package miuix.preference;

/**
 * Styleable attribute ids of the preferences. Each field gives R's id of the same name.
 */
public abstract class StyleableIds {
    /**
     * Set for the base preference: obtainStyledAttributes(attrs, BasePreference) yields the
     * TypedArray that the nine indices below read, for example
     * getBoolean(BasePreference_cardEnable, fallback).
     */
    public static final int[] BasePreference = R.styleable.BasePreference;
    public static final int BasePreference_clickable = R.styleable.BasePreference_clickable;
    public static final int BasePreference_touchAnimationEnable = R.styleable.BasePreference_touchAnimationEnable;
    public static final int BasePreference_cardEnable = R.styleable.BasePreference_cardEnable;
    public static final int BasePreference_accessibilityEnable = R.styleable.BasePreference_accessibilityEnable;
    public static final int BasePreference_groupItemType = R.styleable.BasePreference_groupItemType;
    /**
     * The android_ entries stand for framework attributes such as android:hyphenationFrequency,
     * read from the same TypedArray as the app's own attributes.
     */
    public static final int BasePreference_android_hyphenationFrequency = R.styleable.BasePreference_android_hyphenationFrequency;
    public static final int BasePreference_android_breakStrategy = R.styleable.BasePreference_android_breakStrategy;
    public static final int BasePreference_android_lineBreakStyle = R.styleable.BasePreference_android_lineBreakStyle;
    public static final int BasePreference_android_lineBreakWordStyle = R.styleable.BasePreference_android_lineBreakWordStyle;
    /**
     * clickable, cardEnable and touchAnimationEnable recur in this set with indices of their own,
     * so CommentPreference_cardEnable must not be used to read a BasePreference TypedArray.
     */
    public static final int[] CommentPreference = R.styleable.CommentPreference;
    public static final int CommentPreference_verticalMarginChoice = R.styleable.CommentPreference_verticalMarginChoice;
    public static final int CommentPreference_android_text = R.styleable.CommentPreference_android_text;
    public static final int CommentPreference_clickable = R.styleable.CommentPreference_clickable;
    public static final int CommentPreference_cardEnable = R.styleable.CommentPreference_cardEnable;
    public static final int CommentPreference_touchAnimationEnable = R.styleable.CommentPreference_touchAnimationEnable;
    public static final int[] ChoicePreference = R.styleable.ChoicePreference;
    public static final int ChoicePreference_android_value = R.styleable.ChoicePreference_android_value;
    public static final int[] DatePickerPanelPreference = R.styleable.DatePickerPanelPreference;
    public static final int DatePickerPanelPreference_dpp_panel_title = R.styleable.DatePickerPanelPreference_dpp_panel_title;
    public static final int DatePickerPanelPreference_dpp_show_date_picker = R.styleable.DatePickerPanelPreference_dpp_show_date_picker;
    public static final int DatePickerPanelPreference_dpp_show_time_picker = R.styleable.DatePickerPanelPreference_dpp_show_time_picker;
    public static final int[] GalleryPreference = R.styleable.GalleryPreference;
    public static final int GalleryPreference_galleryLayout = R.styleable.GalleryPreference_galleryLayout;
    public static final int GalleryPreference_galleryLayoutArray = R.styleable.GalleryPreference_galleryLayoutArray;
    public static final int GalleryPreference_galleryTitleArray = R.styleable.GalleryPreference_galleryTitleArray;
    public static final int GalleryPreference_gallerySummaryArray = R.styleable.GalleryPreference_gallerySummaryArray;
    /**
     * Like the other cardEnable fields, this index is valid only against a TypedArray obtained
     * with the GalleryPreference set.
     */
    public static final int GalleryPreference_cardEnable = R.styleable.GalleryPreference_cardEnable;
}
