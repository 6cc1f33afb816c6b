/*
 * Holds fixed integer ids for drawable resources as public static final int fields, so other code
 * can name a drawable by field instead of by raw number. The class has no methods and no instance
 * state, and callers only read the fields. The values rise along the alphabetical order of the
 * field names but skip ranges between groups, so one id cannot be worked out from another by
 * arithmetic. Most fields are compile-time constants that the Java compiler copies into the
 * classes that use them. Two fields are set in the static initializer and are read from this class
 * at run time.
 */
package app.res3;

/**
 * Because the class is abstract it cannot be created with new, so it serves only as a holder for
 * static fields. It declares no constructor, so a subclass could still be written, and that
 * subclass would inherit the fields by name.
 */
public abstract class DrawableIds {
    /**
     * A field given a literal here is a constant variable in Java. Any class that reads it gets
     * the number inlined at compile time, so changing a value here has no effect on callers that
     * are already compiled until they are recompiled too.
     */
    public final static int abc_ab_share_pack_mtrl_alpha=2131230792;
    public final static int abc_action_bar_item_background_material=2131230793;
    public final static int abc_btn_borderless_material=2131230794;
    public final static int abc_btn_check_material=2131230795;
    public final static int abc_btn_check_material_anim=2131230796;
    /**
     * The 000 and 015 names sort next to each other as text, so they get the adjacent ids
     * 2131230797 and 2131230798.
     */
    public final static int abc_btn_check_to_on_mtrl_000=2131230797;
    public final static int abc_btn_check_to_on_mtrl_015=2131230798;
    public final static int abc_btn_colored_material=2131230799;
    public final static int abc_btn_default_mtrl_shape=2131230800;
    public final static int abc_btn_radio_material=2131230801;
    public final static int abc_btn_radio_material_anim=2131230802;
    public final static int abc_btn_radio_to_on_mtrl_000=2131230803;
    public final static int abc_btn_radio_to_on_mtrl_015=2131230804;
    /**
     * The 00001 and 00012 suffixes are ordered as text, and their ids 2131230805 and 2131230806
     * follow that order.
     */
    public final static int abc_btn_switch_to_on_mtrl_00001=2131230805;
    public final static int abc_btn_switch_to_on_mtrl_00012=2131230806;
    public final static int abc_cab_background_internal_bg=2131230807;
    public final static int abc_cab_background_top_material=2131230808;
    public final static int abc_cab_background_top_mtrl_alpha=2131230809;
    public final static int abc_control_background_material=2131230810;
    public final static int abc_dialog_material_background=2131230811;
    public final static int abc_edit_text_material=2131230812;
    public final static int abc_ic_ab_back_material=2131230813;
    public final static int abc_ic_arrow_drop_right_black_24dp=2131230814;
    public final static int abc_ic_clear_material=2131230815;
    public final static int abc_ic_commit_search_api_mtrl_alpha=2131230816;
    public final static int abc_ic_go_search_api_material=2131230817;
    public final static int abc_ic_menu_copy_mtrl_am_alpha=2131230818;
    public final static int abc_ic_menu_cut_mtrl_alpha=2131230819;
    public final static int abc_ic_menu_overflow_material=2131230820;
    public final static int abc_ic_menu_paste_mtrl_am_alpha=2131230821;
    public final static int abc_ic_menu_selectall_mtrl_alpha=2131230822;
    public final static int abc_ic_menu_share_mtrl_alpha=2131230823;
    public final static int abc_ic_search_api_material=2131230824;
    public final static int abc_ic_voice_search_api_material=2131230825;
    public final static int abc_item_background_holo_dark=2131230826;
    public final static int abc_item_background_holo_light=2131230827;
    public final static int abc_list_divider_material=2131230828;
    public final static int abc_list_divider_mtrl_alpha=2131230829;
    public final static int abc_list_focused_holo=2131230830;
    public final static int abc_list_longpressed_holo=2131230831;
    public final static int abc_list_pressed_holo_dark=2131230832;
    public final static int abc_list_pressed_holo_light=2131230833;
    /**
     * In this pair, dark comes before light only because of name order, giving 2131230834 and
     * 2131230835. No code enforces this pairing.
     */
    public final static int abc_list_selector_background_transition_holo_dark=2131230834;
    public final static int abc_list_selector_background_transition_holo_light=2131230835;
    public final static int abc_list_selector_disabled_holo_dark=2131230836;
    public final static int abc_list_selector_disabled_holo_light=2131230837;
    public final static int abc_list_selector_holo_dark=2131230838;
    public final static int abc_list_selector_holo_light=2131230839;
    public final static int abc_menu_hardkey_panel_mtrl_mult=2131230840;
    public final static int abc_popup_background_mtrl_mult=2131230841;
    public final static int abc_ratingbar_indicator_material=2131230842;
    public final static int abc_ratingbar_material=2131230843;
    public final static int abc_ratingbar_small_material=2131230844;
    public final static int abc_scrubber_control_off_mtrl_alpha=2131230845;
    public final static int abc_scrubber_control_to_pressed_mtrl_000=2131230846;
    public final static int abc_scrubber_control_to_pressed_mtrl_005=2131230847;
    public final static int abc_scrubber_primary_mtrl_alpha=2131230848;
    public final static int abc_scrubber_track_mtrl_alpha=2131230849;
    public final static int abc_seekbar_thumb_material=2131230850;
    public final static int abc_seekbar_tick_mark_material=2131230851;
    public final static int abc_seekbar_track_material=2131230852;
    public final static int abc_spinner_mtrl_am_alpha=2131230853;
    public final static int abc_spinner_textfield_background_material=2131230854;
    public final static int abc_star_black_48dp=2131230855;
    public final static int abc_star_half_black_48dp=2131230856;
    public final static int abc_switch_thumb_material=2131230857;
    public final static int abc_switch_track_mtrl_alpha=2131230858;
    public final static int abc_tab_indicator_material=2131230859;
    public final static int abc_tab_indicator_mtrl_alpha=2131230860;
    public final static int abc_text_cursor_material=2131230861;
    public final static int abc_text_select_handle_left_mtrl=2131230862;
    public final static int abc_text_select_handle_middle_mtrl=2131230863;
    public final static int abc_text_select_handle_right_mtrl=2131230864;
    public final static int abc_textfield_activated_mtrl_alpha=2131230865;
    public final static int abc_textfield_default_mtrl_alpha=2131230866;
    public final static int abc_textfield_search_activated_mtrl_alpha=2131230867;
    public final static int abc_textfield_search_default_mtrl_alpha=2131230868;
    public final static int abc_textfield_search_material=2131230869;
    /**
     * This field ends the abc_ run at 2131230870. The next field jumps to 2131231212, a step of
     * 342, so callers must not step from one id to the next by adding one across groups.
     */
    public final static int abc_vector_test=2131230870;
    /**
     * The btn_checkbox names take 2131231212 to 2131231215. The btn_radio names start at
     * 2131231222, seven higher, even though the fields sit side by side here.
     */
    public final static int btn_checkbox_checked_mtrl=2131231212;
    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation=2131231213;
    public final static int btn_checkbox_unchecked_mtrl=2131231214;
    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation=2131231215;
    public final static int btn_radio_off_mtrl=2131231222;
    public final static int btn_radio_off_to_on_mtrl_animation=2131231223;
    public final static int btn_radio_on_mtrl=2131231224;
    public final static int btn_radio_on_to_off_mtrl_animation=2131231225;
    /**
     * Each action icon here has a dark and a light field. The light id is the dark id plus one
     * only when no other name sorts between the two, as with add_secret_dark at 2131232325 and
     * add_secret_light at 2131232326.
     */
    public final static int miuix_action_icon_add_secret_dark=2131232325;
    public final static int miuix_action_icon_add_secret_light=2131232326;
    public final static int miuix_action_icon_back_dark=2131232327;
    public final static int miuix_action_icon_back_light=2131232328;
    public final static int miuix_action_icon_blocklist_dark=2131232329;
    public final static int miuix_action_icon_blocklist_light=2131232330;
    public final static int miuix_action_icon_cancel_dark=2131232331;
    public final static int miuix_action_icon_cancel_light=2131232332;
    public final static int miuix_action_icon_confirm_dark=2131232333;
    public final static int miuix_action_icon_confirm_light=2131232334;
    public final static int miuix_action_icon_copy_dark=2131232335;
    public final static int miuix_action_icon_copy_light=2131232336;
    public final static int miuix_action_icon_cut_dark=2131232337;
    public final static int miuix_action_icon_cut_light=2131232338;
    public final static int miuix_action_icon_delete_dark=2131232339;
    public final static int miuix_action_icon_delete_light=2131232340;
    public final static int miuix_action_icon_deselect_all_dark=2131232341;
    public final static int miuix_action_icon_deselect_all_light=2131232342;
    public final static int miuix_action_icon_discard_dark=2131232343;
    public final static int miuix_action_icon_discard_light=2131232344;
    public final static int miuix_action_icon_edit_dark=2131232345;
    public final static int miuix_action_icon_edit_light=2131232346;
    public final static int miuix_action_icon_edit_message_dark=2131232347;
    public final static int miuix_action_icon_edit_message_light=2131232348;
    /**
     * The favorite names break the dark-then-light pattern. favorite_dark is 2131232349 but
     * favorite_light is 2131232352, because favorite_disable_dark and favorite_disable_light sort
     * between them and take 2131232350 and 2131232351. Adding one to the dark id would therefore
     * select the wrong drawable.
     */
    public final static int miuix_action_icon_favorite_dark=2131232349;
    public final static int miuix_action_icon_favorite_disable_dark=2131232350;
    public final static int miuix_action_icon_favorite_disable_light=2131232351;
    public final static int miuix_action_icon_favorite_light=2131232352;
    public final static int miuix_action_icon_favorite_normal_dark=2131232353;
    public final static int miuix_action_icon_favorite_normal_light=2131232354;
    public final static int miuix_action_icon_immersion_close_dark=2131232355;
    public final static int miuix_action_icon_immersion_close_light=2131232356;
    public final static int miuix_action_icon_immersion_confirm_dark=2131232357;
    public final static int miuix_action_icon_immersion_confirm_light=2131232358;
    public final static int miuix_action_icon_immersion_delete_dark=2131232359;
    public final static int miuix_action_icon_immersion_delete_light=2131232360;
    public final static int miuix_action_icon_immersion_done_dark=2131232361;
    public final static int miuix_action_icon_immersion_done_light=2131232362;
    public final static int miuix_action_icon_immersion_more_dark=2131232363;
    public final static int miuix_action_icon_immersion_more_light=2131232364;
    public final static int miuix_action_icon_info_dark=2131232365;
    public final static int miuix_action_icon_info_light=2131232366;
    public final static int miuix_action_icon_memory_function_dark=2131232367;
    public final static int miuix_action_icon_memory_function_light=2131232368;
    public final static int miuix_action_icon_more_dark=2131232369;
    public final static int miuix_action_icon_more_light=2131232370;
    public final static int miuix_action_icon_move_dark=2131232371;
    public final static int miuix_action_icon_move_light=2131232372;
    public final static int miuix_action_icon_navigator_switch_dark=2131232373;
    public final static int miuix_action_icon_navigator_switch_light=2131232374;
    public final static int miuix_action_icon_new_dark=2131232375;
    public final static int miuix_action_icon_new_light=2131232376;
    public final static int miuix_action_icon_order_dark=2131232377;
    public final static int miuix_action_icon_order_light=2131232378;
    public final static int miuix_action_icon_paste_dark=2131232379;
    public final static int miuix_action_icon_paste_light=2131232380;
    public final static int miuix_action_icon_pause_dark=2131232381;
    public final static int miuix_action_icon_pause_light=2131232382;
    public final static int miuix_action_icon_personal_dark=2131232383;
    public final static int miuix_action_icon_personal_light=2131232384;
    public final static int miuix_action_icon_play_dark=2131232385;
    public final static int miuix_action_icon_play_light=2131232386;
    public final static int miuix_action_icon_redo_dark=2131232387;
    public final static int miuix_action_icon_redo_light=2131232388;
    public final static int miuix_action_icon_refresh_dark=2131232389;
    public final static int miuix_action_icon_refresh_light=2131232390;
    public final static int miuix_action_icon_remove_blocklist_dark=2131232391;
    public final static int miuix_action_icon_remove_blocklist_light=2131232392;
    public final static int miuix_action_icon_remove_secret_dark=2131232393;
    public final static int miuix_action_icon_remove_secret_light=2131232394;
    public final static int miuix_action_icon_rename_dark=2131232395;
    public final static int miuix_action_icon_rename_light=2131232396;
    public final static int miuix_action_icon_restore_dark=2131232397;
    public final static int miuix_action_icon_restore_light=2131232398;
    public final static int miuix_action_icon_save_dark=2131232399;
    public final static int miuix_action_icon_save_light=2131232400;
    public final static int miuix_action_icon_scan_dark=2131232401;
    public final static int miuix_action_icon_scan_light=2131232402;
    public final static int miuix_action_icon_search_dark=2131232403;
    public final static int miuix_action_icon_search_light=2131232404;
    public final static int miuix_action_icon_select_all_dark=2131232405;
    public final static int miuix_action_icon_select_all_light=2131232406;
    public final static int miuix_action_icon_send_dark=2131232407;
    public final static int miuix_action_icon_send_light=2131232408;
    public final static int miuix_action_icon_settings_dark=2131232409;
    public final static int miuix_action_icon_settings_light=2131232410;
    public final static int miuix_action_icon_share_dark=2131232411;
    public final static int miuix_action_icon_share_light=2131232412;
    public final static int miuix_action_icon_stick_dark=2131232413;
    public final static int miuix_action_icon_stick_light=2131232414;
    public final static int miuix_action_icon_undo_dark=2131232415;
    public final static int miuix_action_icon_undo_light=2131232416;
    /**
     * The unfavorite names follow the same layout. unfavorite_dark is 2131232417, the two disable
     * names take 2131232418 and 2131232419, and unfavorite_light lands at 2131232420.
     */
    public final static int miuix_action_icon_unfavorite_dark=2131232417;
    public final static int miuix_action_icon_unfavorite_disable_dark=2131232418;
    public final static int miuix_action_icon_unfavorite_disable_light=2131232419;
    public final static int miuix_action_icon_unfavorite_light=2131232420;
    public final static int miuix_action_icon_unfavorite_normal_dark=2131232421;
    public final static int miuix_action_icon_unfavorite_normal_light=2131232422;
    public final static int miuix_action_icon_unstick_dark=2131232423;
    public final static int miuix_action_icon_unstick_light=2131232424;
    /**
     * The update pair ends the action icon run at 2131232426. The next id, set for arrow_down in
     * the static initializer, is 2131232767, which is 341 higher.
     */
    public final static int miuix_action_icon_update_dark=2131232425;
    public final static int miuix_action_icon_update_light=2131232426;
    /**
     * This is a blank final because it has no initializer, so the static initializer must assign
     * it exactly once, or the class fails to compile. It is not a constant variable, so its value
     * is read from this class at run time, and reading it from another class triggers class
     * initialization. It also cannot be used as a switch case label or as an annotation value.
     */
    public final static int miuix_appcompat_calendar_date_picker_arrow_down;
    /**
     * left at 2131232768 and right at 2131232769 fall between the two values set in the static
     * initializer. With arrow_down at 2131232767 and arrow_up at 2131232770, the four arrows form
     * the unbroken run 2131232767 to 2131232770 in name order.
     */
    public final static int miuix_appcompat_calendar_date_picker_arrow_left=2131232768;
    public final static int miuix_appcompat_calendar_date_picker_arrow_right=2131232769;
    /**
     * Like arrow_down, this field gets its value in the static initializer, so the same run-time
     * reading and switch-label limits apply.
     */
    public final static int miuix_appcompat_calendar_date_picker_arrow_up;
    public final static int miuix_appcompat_calendar_date_picker_children_bg=2131232771;
    /**
     * selected_child_bg is 2131232775, four above children_bg at 2131232771, so these two
     * background ids are not adjacent.
     */
    public final static int miuix_appcompat_calendar_date_picker_selected_child_bg=2131232775;
    /**
     * The eight number picker backgrounds run without gaps from 2131233052 to 2131233059. In this
     * block each dark variant is its base id plus one: bg is 2131233052 and bg_dark is 2131233053,
     * and big_bg_normal is 2131233058 and big_bg_normal_dark is 2131233059.
     */
    public final static int miuix_appcompat_number_picker_bg=2131233052;
    public final static int miuix_appcompat_number_picker_bg_dark=2131233053;
    public final static int miuix_appcompat_number_picker_bg_normal=2131233054;
    public final static int miuix_appcompat_number_picker_bg_normal_dark=2131233055;
    public final static int miuix_appcompat_number_picker_big_bg=2131233056;
    public final static int miuix_appcompat_number_picker_big_bg_dark=2131233057;
    public final static int miuix_appcompat_number_picker_big_bg_normal=2131233058;
    public final static int miuix_appcompat_number_picker_big_bg_normal_dark=2131233059;
    /**
     * The notification_ fields start at 2131233396 and rise by one up to
     * notification_icon_background at 2131233403.
     */
    public final static int notification_action_background=2131233396;
    public final static int notification_bg=2131233397;
    public final static int notification_bg_low=2131233398;
    public final static int notification_bg_low_normal=2131233399;
    public final static int notification_bg_low_pressed=2131233400;
    public final static int notification_bg_normal=2131233401;
    public final static int notification_bg_normal_pressed=2131233402;
    public final static int notification_icon_background=2131233403;
    /**
     * This id is 2131233405, which skips 2131233404, so the notification run is not contiguous
     * from here on.
     */
    public final static int notification_template_icon_bg=2131233405;
    public final static int notification_template_icon_low_bg=2131233406;
    public final static int notification_tile_bg=2131233407;
    /**
     * notify_ sorts after notification_ because i comes before y, so this field follows
     * notification_tile_bg at 2131233407 with 2131233408.
     */
    public final static int notify_panel_notification_icon_bg=2131233408;
    /**
     * The tooltip pair is the highest range in the class, with dark at 2131233829 and light one
     * above it at 2131233830.
     */
    public final static int tooltip_frame_dark=2131233829;
    public final static int tooltip_frame_light=2131233830;

    static {
        // Assigns the blank final arrow_down. This runs once during class initialization, so any
        // outside read waits until it has run. The value 2131232767 is one below arrow_left, which
        // keeps the arrow ids in name order.
        miuix_appcompat_calendar_date_picker_arrow_down=2131232767;
        // Assigns arrow_up 2131232770, one above arrow_right and one below children_bg at
        // 2131232771. Removing either assignment in this initializer would stop the class
        // compiling, because a blank static final must be definitely assigned.
        miuix_appcompat_calendar_date_picker_arrow_up=2131232770;
    }
}
