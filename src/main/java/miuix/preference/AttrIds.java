package miuix.preference;

/**
 * Theme attribute ids of the preferences, the pop-up menus' blur and the action bar's buttons. Each field
 * gives R's id of the same name.
 */
public abstract class AttrIds {
    public static final int preferenceCardStyleEnable = R.attr.preferenceCardStyleEnable;
    public static final int commentPreferenceStyle = R.attr.commentPreferenceStyle;
    public static final int dividerPreferenceStyle = R.attr.dividerPreferenceStyle;
    public static final int datePickerPanelPreferenceStyle = R.attr.datePickerPanelPreferenceStyle;
    public static final int menuBlurOptions = R.attr.menuBlurOptions;
    public static final int actionBarButtonMaterial = R.attr.actionBarButtonMaterial;
}
