/*
 * Holds a flat table of named int constants, grouped by name prefix, with no methods and no other
 * state. Each is a public static final int set to a literal, so it is a compile-time constant.
 * Java copies such a value into any class that reads it when that class is compiled, so a changed
 * value reaches a caller only after the caller is recompiled.
 */
package voip.resources;

/**
 * Going down the file, the values strictly increase as the names run in alphabetical order, so no
 * two constants share a value.
 */
public abstract class ResourceIds {
    /**
     * The abc_ group has 27 names, from 2131951629 to 2131951655, each one more than the line
     * above.
     */
    public static final int abc_action_bar_home_description = 2131951629;
    public static final int abc_action_bar_up_description = 2131951630;
    public static final int abc_action_menu_overflow_description = 2131951631;
    public static final int abc_action_mode_done = 2131951632;
    public static final int abc_activity_chooser_view_see_all = 2131951633;
    public static final int abc_activitychooserview_choose_application = 2131951634;
    public static final int abc_capital_off = 2131951635;
    public static final int abc_capital_on = 2131951636;
    public static final int abc_menu_alt_shortcut_label = 2131951637;
    public static final int abc_menu_ctrl_shortcut_label = 2131951638;
    public static final int abc_menu_delete_shortcut_label = 2131951639;
    public static final int abc_menu_enter_shortcut_label = 2131951640;
    public static final int abc_menu_function_shortcut_label = 2131951641;
    public static final int abc_menu_meta_shortcut_label = 2131951642;
    public static final int abc_menu_shift_shortcut_label = 2131951643;
    public static final int abc_menu_space_shortcut_label = 2131951644;
    public static final int abc_menu_sym_shortcut_label = 2131951645;
    public static final int abc_prepend_shortcut_label = 2131951646;
    public static final int abc_search_hint = 2131951647;
    public static final int abc_searchview_description_clear = 2131951648;
    public static final int abc_searchview_description_query = 2131951649;
    public static final int abc_searchview_description_search = 2131951650;
    public static final int abc_searchview_description_submit = 2131951651;
    public static final int abc_searchview_description_voice = 2131951652;
    public static final int abc_shareactionprovider_share_with = 2131951653;
    public static final int abc_shareactionprovider_share_with_application = 2131951654;
    public static final int abc_toolbar_collapse_description = 2131951655;
    /**
     * The value jumps by 190 here: 2131951845 minus 2131951655.
     */
    public static final int appbar_scrolling_view_behavior = 2131951845;
    /**
     * This stands alone at 2131951965; the five bottomsheet_ names that follow run from 2131951970
     * to 2131951974 without gaps.
     */
    public static final int bottom_sheet_behavior = 2131951965;
    public static final int bottomsheet_action_collapse = 2131951970;
    public static final int bottomsheet_action_expand = 2131951971;
    public static final int bottomsheet_action_expand_halfway = 2131951972;
    public static final int bottomsheet_drag_handle_clicked = 2131951973;
    public static final int bottomsheet_drag_handle_content_description = 2131951974;
    /**
     * The three character_counter_ names take 2131952032 to 2131952034 in a row.
     */
    public static final int character_counter_content_description = 2131952032;
    public static final int character_counter_overflowed_content_description = 2131952033;
    public static final int character_counter_pattern = 2131952034;
    /**
     * A single value, 2131952186, with gaps on both sides.
     */
    public static final int clear_text_end_icon_content_description = 2131952186;
    /**
     * This pair is not consecutive: 2131952774 and then 2131952780, a step of 6.
     */
    public static final int error_a11y_label = 2131952774;
    public static final int error_icon_content_description = 2131952780;
    public static final int exposed_dropdown_menu_content_description = 2131952823;
    /**
     * The two fab_transformation_ names are consecutive: 2131952856 and 2131952857.
     */
    public static final int fab_transformation_scrim_behavior = 2131952856;
    public static final int fab_transformation_sheet_behavior = 2131952857;
    /**
     * Three single values follow: 2131953035, 2131953059 and 2131953165.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131953035;
    public static final int icon_content_description = 2131953059;
    public static final int item_view_role_description = 2131953165;
    /**
     * The m3_sys_motion_easing_ group has 11 names, from 2131953353 to 2131953363 without gaps.
     */
    public static final int m3_sys_motion_easing_emphasized = 2131953353;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131953354;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131953355;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131953356;
    public static final int m3_sys_motion_easing_legacy = 2131953357;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131953358;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131953359;
    public static final int m3_sys_motion_easing_linear = 2131953360;
    public static final int m3_sys_motion_easing_standard = 2131953361;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131953362;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131953363;
    /**
     * The value jumps by 8 after the m3_ group. The material_ names form one unbroken run of 20,
     * from 2131953371 to 2131953390, covering clock, hour, minute, motion, slider and timepicker
     * names.
     */
    public static final int material_clock_display_divider = 2131953371;
    public static final int material_clock_toggle_content_description = 2131953372;
    public static final int material_hour_selection = 2131953373;
    public static final int material_hour_suffix = 2131953374;
    public static final int material_minute_selection = 2131953375;
    public static final int material_minute_suffix = 2131953376;
    public static final int material_motion_easing_accelerated = 2131953377;
    public static final int material_motion_easing_decelerated = 2131953378;
    public static final int material_motion_easing_emphasized = 2131953379;
    public static final int material_motion_easing_linear = 2131953380;
    public static final int material_motion_easing_standard = 2131953381;
    public static final int material_slider_range_end = 2131953382;
    public static final int material_slider_range_start = 2131953383;
    public static final int material_timepicker_am = 2131953384;
    public static final int material_timepicker_clock_mode_description = 2131953385;
    public static final int material_timepicker_hour = 2131953386;
    public static final int material_timepicker_minute = 2131953387;
    public static final int material_timepicker_pm = 2131953388;
    public static final int material_timepicker_select_time = 2131953389;
    public static final int material_timepicker_text_input_mode_description = 2131953390;
    /**
     * The mtrl_ group is the longest: 56 names from 2131953708 to 2131953763, each one more than
     * the last, so the badge, checkbox, chip, picker, switch and timepicker names share one
     * sequence.
     */
    public static final int mtrl_badge_numberless_content_description = 2131953708;
    public static final int mtrl_checkbox_button_icon_path_checked = 2131953709;
    public static final int mtrl_checkbox_button_icon_path_group_name = 2131953710;
    public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131953711;
    public static final int mtrl_checkbox_button_icon_path_name = 2131953712;
    public static final int mtrl_checkbox_button_path_checked = 2131953713;
    public static final int mtrl_checkbox_button_path_group_name = 2131953714;
    public static final int mtrl_checkbox_button_path_name = 2131953715;
    public static final int mtrl_checkbox_button_path_unchecked = 2131953716;
    public static final int mtrl_checkbox_state_description_checked = 2131953717;
    public static final int mtrl_checkbox_state_description_indeterminate = 2131953718;
    public static final int mtrl_checkbox_state_description_unchecked = 2131953719;
    public static final int mtrl_chip_close_icon_content_description = 2131953720;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131953721;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131953722;
    public static final int mtrl_picker_a11y_next_month = 2131953723;
    public static final int mtrl_picker_a11y_prev_month = 2131953724;
    public static final int mtrl_picker_announce_current_selection = 2131953725;
    public static final int mtrl_picker_cancel = 2131953726;
    public static final int mtrl_picker_confirm = 2131953727;
    public static final int mtrl_picker_date_header_selected = 2131953728;
    public static final int mtrl_picker_date_header_title = 2131953729;
    public static final int mtrl_picker_date_header_unselected = 2131953730;
    public static final int mtrl_picker_day_of_week_column_header = 2131953731;
    public static final int mtrl_picker_invalid_format = 2131953732;
    public static final int mtrl_picker_invalid_format_example = 2131953733;
    public static final int mtrl_picker_invalid_format_use = 2131953734;
    public static final int mtrl_picker_invalid_range = 2131953735;
    public static final int mtrl_picker_navigate_to_year_description = 2131953736;
    public static final int mtrl_picker_out_of_range = 2131953737;
    public static final int mtrl_picker_range_header_only_end_selected = 2131953738;
    public static final int mtrl_picker_range_header_only_start_selected = 2131953739;
    public static final int mtrl_picker_range_header_selected = 2131953740;
    public static final int mtrl_picker_range_header_title = 2131953741;
    public static final int mtrl_picker_range_header_unselected = 2131953742;
    public static final int mtrl_picker_save = 2131953743;
    public static final int mtrl_picker_text_input_date_hint = 2131953744;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131953745;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131953746;
    public static final int mtrl_picker_text_input_day_abbr = 2131953747;
    public static final int mtrl_picker_text_input_month_abbr = 2131953748;
    public static final int mtrl_picker_text_input_year_abbr = 2131953749;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131953750;
    public static final int mtrl_picker_toggle_to_day_selection = 2131953751;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131953752;
    public static final int mtrl_picker_toggle_to_year_selection = 2131953753;
    public static final int mtrl_switch_thumb_group_name = 2131953754;
    public static final int mtrl_switch_thumb_path_checked = 2131953755;
    public static final int mtrl_switch_thumb_path_morphing = 2131953756;
    public static final int mtrl_switch_thumb_path_name = 2131953757;
    public static final int mtrl_switch_thumb_path_pressed = 2131953758;
    public static final int mtrl_switch_thumb_path_unchecked = 2131953759;
    public static final int mtrl_switch_track_decoration_path = 2131953760;
    public static final int mtrl_switch_track_path = 2131953761;
    public static final int mtrl_timepicker_cancel = 2131953762;
    public static final int mtrl_timepicker_confirm = 2131953763;
    /**
     * The five password and path names run from 2131954245 to 2131954249 without gaps.
     */
    public static final int password_toggle_content_description = 2131954245;
    public static final int path_password_eye = 2131954246;
    public static final int path_password_eye_mask_strike_through = 2131954247;
    public static final int path_password_eye_mask_visible = 2131954248;
    public static final int path_password_strike_through = 2131954249;
    /**
     * A single value, 2131954899, between the path_ run and the srl_ run.
     */
    public static final int search_menu_title = 2131954899;
    /**
     * The srl_ group has 17 names, from 2131955574 to 2131955590, footer names before header
     * names.
     */
    public static final int srl_component_falsify = 2131955574;
    public static final int srl_content_empty = 2131955575;
    public static final int srl_footer_failed = 2131955576;
    public static final int srl_footer_finish = 2131955577;
    public static final int srl_footer_loading = 2131955578;
    public static final int srl_footer_nothing = 2131955579;
    public static final int srl_footer_pulling = 2131955580;
    public static final int srl_footer_refreshing = 2131955581;
    public static final int srl_footer_release = 2131955582;
    public static final int srl_header_failed = 2131955583;
    public static final int srl_header_finish = 2131955584;
    public static final int srl_header_loading = 2131955585;
    public static final int srl_header_pulling = 2131955586;
    public static final int srl_header_refreshing = 2131955587;
    public static final int srl_header_release = 2131955588;
    public static final int srl_header_secondary = 2131955589;
    public static final int srl_header_update = 2131955590;
    /**
     * The last and largest value, 2131955595, sits 5 above srl_header_update.
     */
    public static final int status_bar_notification_info_overflow = 2131955595;
}
