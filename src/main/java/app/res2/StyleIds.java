/*
 * Copies style resource IDs from the generated R class into public int constants, each reading the
 * R.style entry of the same name when the class initializes, so callers can apply a theme or
 * widget style through these fields.
 */
package app.res2;

/**
 * Abstract with only static fields, so it cannot be created with new; a field compiles only while
 * its R.style entry exists.
 */
public abstract class StyleIds {


    /**
     * Theme is the most general entry here; the others name their own styles and read their own
     * R.style values.
     */
    public static final int Theme = R.style.Theme;

    // MIUIX themes
    public static final int AppThemeMiuix = R.style.AppThemeMiuix;
    /**
     * Each theme ID is independent; any parent and child relation among these styles lives in the
     * style resources, not in this class.
     */
    public static final int AppThemeMiuixLight = R.style.AppThemeMiuixLight;
    public static final int AppThemeMiuixLight_DetailPage = R.style.AppThemeMiuixLight_DetailPage;
    public static final int AppThemeMiuixLightNoTitle = R.style.AppThemeMiuixLightNoTitle;
    public static final int AppThemeMiuixLightOverlay = R.style.AppThemeMiuixLightOverlay;
    public static final int AppThemeMiuixLightFullScreen = R.style.AppThemeMiuixLightFullScreen;
    public static final int AppThemeMiuix_Combination_DetailPage = R.style.AppThemeMiuix_Combination_DetailPage;
    public static final int DialogThemeMiuixLight = R.style.DialogThemeMiuixLight;
    /**
     * The warning dialog theme is a separate style from the plain light dialog theme.
     */
    public static final int DialogThemeMiuixWarningLight = R.style.DialogThemeMiuixWarningLight;

    // MIUIX DialogButton styles
    public static final int DialogThemeMiuixDestructiveButton = R.style.DialogThemeMiuixDestructiveButton;
    /**
     * The destructive, negative and positive button styles are three separate IDs.
     */
    public static final int DialogThemeMiuixNegativeButton = R.style.DialogThemeMiuixNegativeButton;
    public static final int DialogThemeMiuixPositiveButton = R.style.DialogThemeMiuixPositiveButton;

    /**
     * In R.style, dots in style names become underscores, so these underscore names match whatever
     * dotted or underscored names the resources declare.
     */
    public static final int App = R.style.App;

    public static final int App_TextAppearance = R.style.App_TextAppearance;

    public static final int App_TextAppearance_Button = R.style.App_TextAppearance_Button;

    public static final int App_Widget = R.style.App_Widget;

    /**
     * App_Widget_Button is its own style, distinct from the coloured button styles below.
     */
    public static final int App_Widget_Button = R.style.App_Widget_Button;

	public static final int App_TextAppearance_Button_Large = R.style.App_TextAppearance_Button_Large;
	/**
	 * Default, Gray, Orange and Primary button styles each have a _Large twin, four pairs in all.
	 */
	public static final int App_Widget_Button_Default = R.style.App_Widget_Button_Default;
    public static final int App_Widget_Button_Default_Large = R.style.App_Widget_Button_Default_Large;
    public static final int App_Widget_Button_Gray = R.style.App_Widget_Button_Gray;
    public static final int App_Widget_Button_Gray_Large = R.style.App_Widget_Button_Gray_Large;
    public static final int App_Widget_Button_Orange = R.style.App_Widget_Button_Orange;
    public static final int App_Widget_Button_Orange_Large = R.style.App_Widget_Button_Orange_Large;
    public static final int App_Widget_Button_Primary = R.style.App_Widget_Button_Primary;
    public static final int App_Widget_Button_Primary_Large = R.style.App_Widget_Button_Primary_Large;

    /**
     * The action bar styles are four separate IDs.
     */
    public static final int Widget_ActionBar_Light = R.style.Widget_ActionBar_Light;
    public static final int Widget_ActionBar_Light_Transparent = R.style.Widget_ActionBar_Light_Transparent;

    public static final int Widget_ActionBar_Light_DetailPage = R.style.Widget_ActionBar_Light_DetailPage;
    public static final int Widget_ActionBar_Combination_DetailPage = R.style.Widget_ActionBar_Combination_DetailPage;

    /**
     * The switch width styles come as a plain entry and a V5 one.
     */
    public static final int sound_bar_seekbar = R.style.sound_bar_seekbar;
    public static final int SwitchCustomWidth = R.style.SwitchCustomWidth;
    public static final int SwitchCustomWidthV5 = R.style.SwitchCustomWidthV5;
}
