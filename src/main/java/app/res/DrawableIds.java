/*
 * Holds a flat table of named int constants that other code reads by static reference, such as
 * DrawableIds.abc_btn_check_material, to get a numeric id with no lookup logic. Most fields get
 * their value in the declaration, which makes them compile-time constants copied into every class
 * that uses them. The two stretchable-widget fields get theirs in the static block at the end
 * instead, so reading them goes through this class and triggers its initialization first. There is
 * no method and no mutable state, and every value is distinct, so callers can compare ids with ==
 * and use them as map keys.
 */
package app.res;

/**
 * Declared abstract with no explicit constructor, so this class itself can never be created with
 * new; every member is static and is read through the class name.
 */
public abstract class DrawableIds {

    /**
     * Every field here with an initializer is a constant variable. javac inlines its value into
     * each class that refers to it, so changing a number here leaves earlier-compiled callers
     * holding the old value until they are recompiled too. Reading such a field never loads or
     * initializes DrawableIds.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230792;
    public static final int abc_action_bar_item_background_material = 2131230793;
    public static final int abc_btn_borderless_material = 2131230794;
    public static final int abc_btn_check_material = 2131230795;
    public static final int abc_btn_check_material_anim = 2131230796;
    /**
     * Values rise with name order across the whole table. A new entry keeps that pattern only if
     * its number fits between its alphabetical neighbours, and here none can: 2131230796 and
     * 2131230798 surround this line's 2131230797 with no free number.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230797;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230798;
    public static final int abc_btn_colored_material = 2131230799;
    public static final int abc_btn_default_mtrl_shape = 2131230800;
    public static final int abc_btn_radio_material = 2131230801;
    public static final int abc_btn_radio_material_anim = 2131230802;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230803;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230804;
    /**
     * The switch entries follow the radio ones with no gap, 2131230804 then 2131230805, so
     * adjacent values say nothing about whether two names belong to the same family.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230805;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230806;
    public static final int abc_cab_background_internal_bg = 2131230807;
    public static final int abc_cab_background_top_material = 2131230808;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230809;
    public static final int abc_control_background_material = 2131230810;
    public static final int abc_dialog_material_background = 2131230811;
    public static final int abc_edit_text_material = 2131230812;
    public static final int abc_ic_ab_back_material = 2131230813;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230814;
    public static final int abc_ic_clear_material = 2131230815;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230816;
    public static final int abc_ic_go_search_api_material = 2131230817;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230818;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230819;
    public static final int abc_ic_menu_overflow_material = 2131230820;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230821;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230822;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230823;
    public static final int abc_ic_search_api_material = 2131230824;
    public static final int abc_ic_voice_search_api_material = 2131230825;
    public static final int abc_item_background_holo_dark = 2131230826;
    public static final int abc_item_background_holo_light = 2131230827;
    public static final int abc_list_divider_material = 2131230828;
    public static final int abc_list_divider_mtrl_alpha = 2131230829;
    public static final int abc_list_focused_holo = 2131230830;
    public static final int abc_list_longpressed_holo = 2131230831;
    public static final int abc_list_pressed_holo_dark = 2131230832;
    public static final int abc_list_pressed_holo_light = 2131230833;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230834;
    public static final int abc_list_selector_background_transition_holo_light = 2131230835;
    public static final int abc_list_selector_disabled_holo_dark = 2131230836;
    public static final int abc_list_selector_disabled_holo_light = 2131230837;
    public static final int abc_list_selector_holo_dark = 2131230838;
    public static final int abc_list_selector_holo_light = 2131230839;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230840;
    public static final int abc_popup_background_mtrl_mult = 2131230841;
    public static final int abc_ratingbar_indicator_material = 2131230842;
    public static final int abc_ratingbar_material = 2131230843;
    public static final int abc_ratingbar_small_material = 2131230844;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230845;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230846;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230847;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230848;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230849;
    public static final int abc_seekbar_thumb_material = 2131230850;
    public static final int abc_seekbar_tick_mark_material = 2131230851;
    public static final int abc_seekbar_track_material = 2131230852;
    public static final int abc_spinner_mtrl_am_alpha = 2131230853;
    public static final int abc_spinner_textfield_background_material = 2131230854;
    public static final int abc_star_black_48dp = 2131230855;
    public static final int abc_star_half_black_48dp = 2131230856;
    public static final int abc_switch_thumb_material = 2131230857;
    public static final int abc_switch_track_mtrl_alpha = 2131230858;
    public static final int abc_tab_indicator_material = 2131230859;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230860;
    public static final int abc_text_cursor_material = 2131230861;
    public static final int abc_text_select_handle_left_mtrl = 2131230862;
    public static final int abc_text_select_handle_middle_mtrl = 2131230863;
    public static final int abc_text_select_handle_right_mtrl = 2131230864;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230865;
    public static final int abc_textfield_default_mtrl_alpha = 2131230866;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230867;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230868;
    public static final int abc_textfield_search_material = 2131230869;
    /**
     * The numbering jumps from 2131230870 here to 2131231217 on the next line, so the values are
     * not dense. Deriving one id from another by arithmetic, such as adding 1 or indexing an array
     * by id minus a base, lands mostly on numbers that match no field here.
     */
    public static final int abc_vector_test = 2131230870;
    /**
     * The btn entries carry no abc_ prefix but still sort after every abc_ name, since b follows
     * a, and their values start above the last abc_ value to match.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231217;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231218;
    public static final int btn_checkbox_unchecked_mtrl = 2131231219;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231220;
    /**
     * A second jump: the previous line's 2131231220 is followed by 2131231227 here, skipping six
     * numbers, so even names in one family are not spaced evenly.
     */
    public static final int btn_radio_off_mtrl = 2131231227;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231228;
    public static final int btn_radio_on_mtrl = 2131231229;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231230;
    /**
     * The action icons come in dark and light pairs whose values usually differ by one, with dark
     * first because it sorts before light: back_dark is 2131232343 and back_light is 2131232344.
     * Code that picks a variant by theme still has to name the field it wants rather than add 1,
     * as the favorite entries below show.
     */
    public static final int miuix_action_icon_add_secret_dark = 2131232341;
    public static final int miuix_action_icon_add_secret_light = 2131232342;
    public static final int miuix_action_icon_back_dark = 2131232343;
    public static final int miuix_action_icon_back_light = 2131232344;
    public static final int miuix_action_icon_blocklist_dark = 2131232345;
    public static final int miuix_action_icon_blocklist_light = 2131232346;
    public static final int miuix_action_icon_cancel_dark = 2131232347;
    public static final int miuix_action_icon_cancel_light = 2131232348;
    public static final int miuix_action_icon_confirm_dark = 2131232349;
    public static final int miuix_action_icon_confirm_light = 2131232350;
    public static final int miuix_action_icon_copy_dark = 2131232351;
    public static final int miuix_action_icon_copy_light = 2131232352;
    public static final int miuix_action_icon_cut_dark = 2131232353;
    public static final int miuix_action_icon_cut_light = 2131232354;
    public static final int miuix_action_icon_delete_dark = 2131232355;
    public static final int miuix_action_icon_delete_light = 2131232356;
    public static final int miuix_action_icon_deselect_all_dark = 2131232357;
    public static final int miuix_action_icon_deselect_all_light = 2131232358;
    public static final int miuix_action_icon_discard_dark = 2131232359;
    public static final int miuix_action_icon_discard_light = 2131232360;
    public static final int miuix_action_icon_edit_dark = 2131232361;
    public static final int miuix_action_icon_edit_light = 2131232362;
    public static final int miuix_action_icon_edit_message_dark = 2131232363;
    public static final int miuix_action_icon_edit_message_light = 2131232364;
    public static final int miuix_action_icon_favorite_dark = 2131232365;
    /**
     * The disable entries sort between favorite_dark and favorite_light, so this pair is
     * 2131232365 for dark and 2131232368 for light, three apart rather than one. The normal pair
     * after it is adjacent again at 2131232369 and 2131232370, and the unfavorite group further
     * down has the same layout.
     */
    public static final int miuix_action_icon_favorite_disable_dark = 2131232366;
    public static final int miuix_action_icon_favorite_disable_light = 2131232367;
    public static final int miuix_action_icon_favorite_light = 2131232368;
    public static final int miuix_action_icon_favorite_normal_dark = 2131232369;
    public static final int miuix_action_icon_favorite_normal_light = 2131232370;
    public static final int miuix_action_icon_immersion_close_dark = 2131232371;
    public static final int miuix_action_icon_immersion_close_light = 2131232372;
    public static final int miuix_action_icon_immersion_confirm_dark = 2131232373;
    public static final int miuix_action_icon_immersion_confirm_light = 2131232374;
    public static final int miuix_action_icon_immersion_delete_dark = 2131232375;
    public static final int miuix_action_icon_immersion_delete_light = 2131232376;
    public static final int miuix_action_icon_immersion_done_dark = 2131232377;
    public static final int miuix_action_icon_immersion_done_light = 2131232378;
    public static final int miuix_action_icon_immersion_more_dark = 2131232379;
    public static final int miuix_action_icon_immersion_more_light = 2131232380;
    public static final int miuix_action_icon_info_dark = 2131232381;
    public static final int miuix_action_icon_info_light = 2131232382;
    public static final int miuix_action_icon_memory_function_dark = 2131232383;
    public static final int miuix_action_icon_memory_function_light = 2131232384;
    public static final int miuix_action_icon_more_dark = 2131232385;
    public static final int miuix_action_icon_more_light = 2131232386;
    public static final int miuix_action_icon_move_dark = 2131232387;
    public static final int miuix_action_icon_move_light = 2131232388;
    public static final int miuix_action_icon_navigator_switch_dark = 2131232389;
    public static final int miuix_action_icon_navigator_switch_light = 2131232390;
    public static final int miuix_action_icon_new_dark = 2131232391;
    public static final int miuix_action_icon_new_light = 2131232392;
    public static final int miuix_action_icon_order_dark = 2131232393;
    public static final int miuix_action_icon_order_light = 2131232394;
    public static final int miuix_action_icon_paste_dark = 2131232395;
    public static final int miuix_action_icon_paste_light = 2131232396;
    public static final int miuix_action_icon_pause_dark = 2131232397;
    public static final int miuix_action_icon_pause_light = 2131232398;
    public static final int miuix_action_icon_personal_dark = 2131232399;
    public static final int miuix_action_icon_personal_light = 2131232400;
    public static final int miuix_action_icon_play_dark = 2131232401;
    public static final int miuix_action_icon_play_light = 2131232402;
    public static final int miuix_action_icon_redo_dark = 2131232403;
    public static final int miuix_action_icon_redo_light = 2131232404;
    public static final int miuix_action_icon_refresh_dark = 2131232405;
    public static final int miuix_action_icon_refresh_light = 2131232406;
    public static final int miuix_action_icon_remove_blocklist_dark = 2131232407;
    public static final int miuix_action_icon_remove_blocklist_light = 2131232408;
    public static final int miuix_action_icon_remove_secret_dark = 2131232409;
    public static final int miuix_action_icon_remove_secret_light = 2131232410;
    public static final int miuix_action_icon_rename_dark = 2131232411;
    public static final int miuix_action_icon_rename_light = 2131232412;
    public static final int miuix_action_icon_restore_dark = 2131232413;
    public static final int miuix_action_icon_restore_light = 2131232414;
    public static final int miuix_action_icon_save_dark = 2131232415;
    public static final int miuix_action_icon_save_light = 2131232416;
    public static final int miuix_action_icon_scan_dark = 2131232417;
    public static final int miuix_action_icon_scan_light = 2131232418;
    public static final int miuix_action_icon_search_dark = 2131232419;
    public static final int miuix_action_icon_search_light = 2131232420;
    public static final int miuix_action_icon_select_all_dark = 2131232421;
    public static final int miuix_action_icon_select_all_light = 2131232422;
    public static final int miuix_action_icon_send_dark = 2131232423;
    public static final int miuix_action_icon_send_light = 2131232424;
    public static final int miuix_action_icon_settings_dark = 2131232425;
    public static final int miuix_action_icon_settings_light = 2131232426;
    public static final int miuix_action_icon_share_dark = 2131232427;
    public static final int miuix_action_icon_share_light = 2131232428;
    public static final int miuix_action_icon_stick_dark = 2131232429;
    public static final int miuix_action_icon_stick_light = 2131232430;
    public static final int miuix_action_icon_undo_dark = 2131232431;
    public static final int miuix_action_icon_undo_light = 2131232432;
    public static final int miuix_action_icon_unfavorite_dark = 2131232433;
    public static final int miuix_action_icon_unfavorite_disable_dark = 2131232434;
    public static final int miuix_action_icon_unfavorite_disable_light = 2131232435;
    public static final int miuix_action_icon_unfavorite_light = 2131232436;
    public static final int miuix_action_icon_unfavorite_normal_dark = 2131232437;
    public static final int miuix_action_icon_unfavorite_normal_light = 2131232438;
    public static final int miuix_action_icon_unstick_dark = 2131232439;
    public static final int miuix_action_icon_unstick_light = 2131232440;
    public static final int miuix_action_icon_update_dark = 2131232441;
    public static final int miuix_action_icon_update_light = 2131232442;
    /**
     * The calendar date-picker entries start a new block at 2131232783, after the action icons
     * ended at 2131232442, again leaving unused numbers between.
     */
    public static final int miuix_appcompat_calendar_date_picker_arrow_down = 2131232783;
    public static final int miuix_appcompat_calendar_date_picker_arrow_left = 2131232784;
    public static final int miuix_appcompat_calendar_date_picker_arrow_right = 2131232785;
    public static final int miuix_appcompat_calendar_date_picker_arrow_up = 2131232786;
    public static final int miuix_appcompat_calendar_date_picker_children_bg = 2131232787;
    /**
     * This value is 2131232791, not 2131232788 right after children_bg, so the three numbers
     * between match no field here. Any lookup from a raw number back to a name has to treat such
     * numbers as unknown.
     */
    public static final int miuix_appcompat_calendar_date_picker_selected_child_bg = 2131232791;
    /**
     * The number-picker ids come as four base names, each with a dark twin at the next value, for
     * example bg at 2131233068 and bg_dark at 2131233069. Here dark is a suffix on the base name,
     * so it sorts directly after its base instead of before a light twin.
     */
    public static final int miuix_appcompat_number_picker_bg = 2131233068;
    public static final int miuix_appcompat_number_picker_bg_dark = 2131233069;
    public static final int miuix_appcompat_number_picker_bg_normal = 2131233070;
    public static final int miuix_appcompat_number_picker_bg_normal_dark = 2131233071;
    public static final int miuix_appcompat_number_picker_big_bg = 2131233072;
    public static final int miuix_appcompat_number_picker_big_bg_dark = 2131233073;
    public static final int miuix_appcompat_number_picker_big_bg_normal = 2131233074;
    public static final int miuix_appcompat_number_picker_big_bg_normal_dark = 2131233075;
    /**
     * The sliding-button entries run without a gap from 2131233130 to 2131233155, so every number
     * in that range belongs to exactly one field here.
     */
    public static final int miuix_appcompat_sliding_btn_bar_off_dark = 2131233130;
    public static final int miuix_appcompat_sliding_btn_bar_off_light = 2131233131;
    public static final int miuix_appcompat_sliding_btn_bar_on_dark = 2131233132;
    public static final int miuix_appcompat_sliding_btn_bar_on_light = 2131233133;
    public static final int miuix_appcompat_sliding_btn_bg_dark = 2131233134;
    public static final int miuix_appcompat_sliding_btn_bg_light = 2131233135;
    public static final int miuix_appcompat_sliding_btn_frame_dark = 2131233136;
    public static final int miuix_appcompat_sliding_btn_frame_light = 2131233137;
    public static final int miuix_appcompat_sliding_btn_slider_off_dark = 2131233138;
    /**
     * Within the slider_off set, the disable, normal and pressed variants sort around the plain
     * ones. slider_off_dark is 2131233138, the two disable entries take 2131233139 and 2131233140,
     * and slider_off_light follows at 2131233141.
     */
    public static final int miuix_appcompat_sliding_btn_slider_off_disable_dark = 2131233139;
    public static final int miuix_appcompat_sliding_btn_slider_off_disable_light = 2131233140;
    public static final int miuix_appcompat_sliding_btn_slider_off_light = 2131233141;
    public static final int miuix_appcompat_sliding_btn_slider_off_normal_dark = 2131233142;
    public static final int miuix_appcompat_sliding_btn_slider_off_normal_light = 2131233143;
    public static final int miuix_appcompat_sliding_btn_slider_off_pressed_dark = 2131233144;
    public static final int miuix_appcompat_sliding_btn_slider_off_pressed_light = 2131233145;
    public static final int miuix_appcompat_sliding_btn_slider_on_dark = 2131233146;
    public static final int miuix_appcompat_sliding_btn_slider_on_disable_dark = 2131233147;
    public static final int miuix_appcompat_sliding_btn_slider_on_disable_light = 2131233148;
    public static final int miuix_appcompat_sliding_btn_slider_on_light = 2131233149;
    public static final int miuix_appcompat_sliding_btn_slider_on_normal_dark = 2131233150;
    public static final int miuix_appcompat_sliding_btn_slider_on_normal_light = 2131233151;
    public static final int miuix_appcompat_sliding_btn_slider_on_pressed_dark = 2131233152;
    public static final int miuix_appcompat_sliding_btn_slider_on_pressed_light = 2131233153;
    /**
     * The last two sliding entries are not paired: shadow has no dark or light suffix, and for
     * stroke only a light name appears in this table, at 2131233155.
     */
    public static final int miuix_appcompat_sliding_btn_slider_shadow = 2131233154;
    public static final int miuix_appcompat_sliding_btn_slider_stroke_light = 2131233155;
    /**
     * These two are blank finals with no initializer, so they are not constant variables. Callers
     * read them at run time instead of inlining them, they cannot serve as case labels in a
     * switch, and the first read from another class runs the static block below. The compiler
     * requires each to be assigned exactly once in that block, or the class does not compile.
     */
    public static final int miuix_stretchable_widget_state_collapse;
    public static final int miuix_stretchable_widget_state_expand;
    /**
     * The notification entries are numbered from 2131233412, after the stretchable values
     * 2131233282 and 2131233283 set in the static block, so the rising order holds even though
     * those two get their numbers elsewhere.
     */
    public static final int notification_action_background = 2131233412;
    public static final int notification_bg = 2131233413;
    public static final int notification_bg_low = 2131233414;
    public static final int notification_bg_low_normal = 2131233415;
    public static final int notification_bg_low_pressed = 2131233416;
    public static final int notification_bg_normal = 2131233417;
    public static final int notification_bg_normal_pressed = 2131233418;
    public static final int notification_icon_background = 2131233419;
    /**
     * The value skips 2131233420 between icon_background and this field, and no name here uses
     * that number.
     */
    public static final int notification_template_icon_bg = 2131233421;
    public static final int notification_template_icon_low_bg = 2131233422;
    public static final int notification_tile_bg = 2131233423;
    public static final int notify_panel_notification_icon_bg = 2131233424;
    /**
     * The last two fields close the table at 2131233846 and 2131233847, the highest values here. A
     * new name sorting after tooltip would need a larger number to keep the order.
     */
    public static final int tooltip_frame_dark = 2131233846;
    public static final int tooltip_frame_light = 2131233847;
    
    static {
        // The static block runs once, during class initialization, which the first read of either
        // stretchable field triggers. Reading only the inlined constants above never runs it.
        miuix_stretchable_widget_state_collapse = 2131233282;
        // Assigned the next number after collapse, so expand is 2131233283 and the pair stays
        // adjacent, like the dark and light pairs above.
        miuix_stretchable_widget_state_expand = 2131233283;
    }
}
