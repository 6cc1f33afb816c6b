/*
 * Holds a flat table of named int constants in an abstract class, so callers read its static
 * fields and cannot create an instance of it directly. Most fields get their value where they are
 * declared. The miuix_appcompat floating-window and fragment-transition fields are blank finals
 * that the static initializer fills in when the class loads. Both kinds form one ascending run of
 * distinct values, and no two fields here share a value.
 */
package app.resources3;

public abstract class AnimatorRes {
    /**
     * Fields with an initializer like this one are compile-time constants, so javac copies the
     * number into every class that reads them. Changing a value therefore means recompiling those
     * readers as well.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int accelerate_quart = 2130771980;
    public static final int accelerate_sextic = 2130771981;
    public static final int action_bar_fade_in = 2130771982;
    public static final int action_bar_fade_out = 2130771983;
    /**
     * The run jumps here from 2130771983 to 2130771986, and it jumps again further down, so
     * neighbouring fields do not always differ by one.
     */
    public static final int action_menu_in = 2130771986;
    public static final int action_menu_item_in = 2130771987;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771994;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771995;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771996;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771997;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771998;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771999;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130772000;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772001;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772002;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772003;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772004;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772005;
    public static final int decelerate_12_degree = 2130772008;
    public static final int decelerate_cubic = 2130772009;
    public static final int decelerate_quart = 2130772010;
    public static final int decelerate_sextic = 2130772011;
    public static final int decelerate_square = 2130772012;
    /**
     * dialog_anim_noanim resumes at 2130772017 after decelerate_square at 2130772012.
     */
    public static final int dialog_anim_noanim = 2130772017;
    public static final int dialog_anim_pop_in_center = 2130772018;
    public static final int dialog_anim_pop_out_center = 2130772019;
    public static final int dialog_anim_slide_in_bottom = 2130772020;
    public static final int dialog_anim_slide_in_bottom_exist_ime = 2130772021;
    public static final int dialog_anim_slide_out_bottom = 2130772022;
    public static final int dialog_anim_slide_out_bottom_exist_ime = 2130772023;
    public static final int drop_down_popup_enter = 2130772026;
    public static final int drop_down_popup_exit = 2130772027;
    public static final int fragment_fast_out_extra_slow_in = 2130772035;
    public static final int immersion_menu_enter = 2130772040;
    public static final int immersion_menu_enter_bottom = 2130772041;
    public static final int immersion_menu_enter_center = 2130772042;
    public static final int immersion_menu_enter_left_bottom = 2130772043;
    public static final int immersion_menu_enter_left_top = 2130772044;
    public static final int immersion_menu_enter_right_bottom = 2130772045;
    public static final int immersion_menu_enter_right_top = 2130772046;
    public static final int immersion_menu_enter_top = 2130772047;
    public static final int immersion_menu_exit = 2130772048;
    public static final int immersion_menu_exit_bottom = 2130772049;
    public static final int immersion_menu_exit_center = 2130772050;
    public static final int immersion_menu_exit_left_bottom = 2130772051;
    public static final int immersion_menu_exit_left_top = 2130772052;
    public static final int immersion_menu_exit_right_bottom = 2130772053;
    public static final int immersion_menu_exit_right_top = 2130772054;
    public static final int immersion_menu_exit_top = 2130772055;
    /**
     * This field and the other miuix_appcompat fields without an initializer are blank finals,
     * each assigned once in the static block below. They are not compile-time constants, so
     * readers load them from this class at run time, and they cannot appear as case labels in a
     * switch.
     */
    public static final int miuix_appcompat_floating_window_anim_in_full_screen;
    public static final int miuix_appcompat_floating_window_anim_out_full_screen;
    public static final int miuix_appcompat_floating_window_enter_anim;
    public static final int miuix_appcompat_floating_window_enter_anim_auto_dpi;
    public static final int miuix_appcompat_floating_window_enter_anim_auto_dpi_land;
    public static final int miuix_appcompat_floating_window_enter_anim_land;
    public static final int miuix_appcompat_floating_window_enter_anim_normal_rom_enter;
    /**
     * This field is initialized inline yet sits between blank finals in the value run:
     * enter_anim_normal_rom_enter is 2130772071, this one is 2130772072 and
     * enter_anim_normal_rom_exit is 2130772073.
     */
    public static final int miuix_appcompat_floating_window_enter_anim_normal_rom_enter_alpha = 2130772072;
    public static final int miuix_appcompat_floating_window_enter_anim_normal_rom_exit;
    public static final int miuix_appcompat_floating_window_enter_anim_normal_rom_exit_alpha = 2130772074;
    public static final int miuix_appcompat_floating_window_exit_anim;
    public static final int miuix_appcompat_floating_window_exit_anim_auto_dpi;
    public static final int miuix_appcompat_floating_window_exit_anim_auto_dpi_land;
    public static final int miuix_appcompat_floating_window_exit_anim_land;
    public static final int miuix_appcompat_floating_window_exit_anim_normal_rom_enter;
    public static final int miuix_appcompat_floating_window_exit_anim_normal_rom_exit;
    public static final int miuix_appcompat_fragment_transition_activity_close_enter;
    public static final int miuix_appcompat_fragment_transition_activity_close_exit;
    public static final int miuix_appcompat_fragment_transition_activity_open_enter;
    public static final int miuix_appcompat_fragment_transition_activity_open_exit;
    /**
     * spring_phy_default, at 2130772111, stands apart from the run that ends at 2130772084 in the
     * static block.
     */
    public static final int spring_phy_default = 2130772111;

    static {
        // The order of assignments here differs from the declaration order and has no effect,
        // since each blank final receives exactly one value. The compiler rejects the class if any
        // blank final is left unassigned or is assigned twice.
        miuix_appcompat_floating_window_anim_in_full_screen = 2130772065;
        miuix_appcompat_floating_window_anim_out_full_screen = 2130772066;
        miuix_appcompat_fragment_transition_activity_close_enter = 2130772081;
        miuix_appcompat_fragment_transition_activity_close_exit = 2130772082;
        miuix_appcompat_fragment_transition_activity_open_enter = 2130772083;
        miuix_appcompat_fragment_transition_activity_open_exit = 2130772084;
        // Example of the interleaving: exit_anim gets 2130772075, directly after the inline
        // enter_anim_normal_rom_exit_alpha value of 2130772074.
        miuix_appcompat_floating_window_exit_anim = 2130772075;
        miuix_appcompat_floating_window_exit_anim_land = 2130772078;
        miuix_appcompat_floating_window_enter_anim = 2130772067;
        miuix_appcompat_floating_window_enter_anim_land = 2130772070;
        miuix_appcompat_floating_window_exit_anim_normal_rom_exit = 2130772080;
        miuix_appcompat_floating_window_enter_anim_normal_rom_enter = 2130772071;
        miuix_appcompat_floating_window_enter_anim_normal_rom_exit = 2130772073;
        miuix_appcompat_floating_window_exit_anim_normal_rom_enter = 2130772079;
        miuix_appcompat_floating_window_enter_anim_auto_dpi = 2130772068;
        miuix_appcompat_floating_window_enter_anim_auto_dpi_land = 2130772069;
        miuix_appcompat_floating_window_exit_anim_auto_dpi = 2130772076;
        miuix_appcompat_floating_window_exit_anim_auto_dpi_land = 2130772077;
    }
}
