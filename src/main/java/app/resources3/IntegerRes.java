/*
 * Named int constants in an abstract class, grouped by blank lines. Three of them are blank finals
 * set in the static initializer, and the rest are compile-time constants. The blank finals fill
 * gaps in the value run, so no two fields here share a value.
 */
package app.resources3;

public abstract class IntegerRes {
    public static final int abc_config_activityDefaultDur = 2131427328;
    public static final int abc_config_activityShortDur = 2131427329;
    public static final int abc_max_action_buttons = 2131427330;
    public static final int action_bar_appear_duration = 2131427331;
    public static final int action_bar_disappear_duration = 2131427332;

    /**
     * The value skipped between action_bar_disappear_duration and this field, 2131427333, belongs
     * to action_bar_end_menu_max_item_count, which is assigned in the static block.
     */
    public static final int action_bar_tab_layout_weight = 2131427334;
    public static final int action_button_exit_fade_duration = 2131427335;

    public static final int button_exit_fade_duration = 2131427338;
    public static final int cancel_button_image_alpha = 2131427339;
    /**
     * The four checkwidget groups repeat the same disable/normal and dark/light pattern in
     * consecutive values, from 2131427340 through 2131427355.
     */
    public static final int checkwidget_background_disable_alpha_dark = 2131427340;
    public static final int checkwidget_background_disable_alpha_light = 2131427341;
    public static final int checkwidget_background_normal_alpha_dark = 2131427342;
    public static final int checkwidget_background_normal_alpha_light = 2131427343;

    public static final int checkwidget_permanent_background_disable_alpha_dark = 2131427344;
    public static final int checkwidget_permanent_background_disable_alpha_light = 2131427345;
    public static final int checkwidget_permanent_background_normal_alpha_dark = 2131427346;
    public static final int checkwidget_permanent_background_normal_alpha_light = 2131427347;

    public static final int checkwidget_permanent_stroke_disable_alpha_dark = 2131427348;
    public static final int checkwidget_permanent_stroke_disable_alpha_light = 2131427349;
    public static final int checkwidget_permanent_stroke_normal_alpha_dark = 2131427350;
    public static final int checkwidget_permanent_stroke_normal_alpha_light = 2131427351;

    public static final int checkwidget_stroke_disable_alpha_dark = 2131427352;
    public static final int checkwidget_stroke_disable_alpha_light = 2131427353;
    public static final int checkwidget_stroke_normal_alpha_dark = 2131427354;
    public static final int checkwidget_stroke_normal_alpha_light = 2131427355;
    public static final int config_tooltipAnimTime = 2131427356;

    public static final int dialog_exit_duration = 2131427360;
    public static final int dialog_exit_duration_exist_ime = 2131427361;

    public static final int drop_down_menu_enter_duration = 2131427362;
    public static final int drop_down_menu_exit_duration = 2131427363;
    public static final int drop_down_menu_item_max_lines = 2131427364;

    public static final int immersion_menu_enter_duration = 2131427369;
    public static final int immersion_menu_exit_duration = 2131427370;

    public static final int miuix_theme_use_third_party_theme = 2131427418;


    public static final int status_bar_notification_info_maxnum = 2131427444;

    /**
     * Blank finals like this one are not compile-time constants: readers load the value from this
     * class at run time, and the field cannot serve as a switch case label.
     */
    public static final int action_bar_end_menu_max_item_count;

    /**
     * Set to 2131427359, just below dialog_exit_duration at 2131427360.
     */
    public static final int dialog_enter_duration;

    public static final int window_translucent_status;

    static {
        // Each blank final is assigned exactly once here, so reordering these lines changes
        // nothing.
        action_bar_end_menu_max_item_count = 2131427333;
        dialog_enter_duration = 2131427359;
        window_translucent_status = 2131427449;
    }
}
