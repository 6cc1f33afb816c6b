/*
 * Holds a flat table of named int identifiers and nothing else: no method here reads, maps or
 * checks them, so other code picks a value by its field name and passes it on. Nearly every field
 * is a compile-time constant that the Java compiler copies straight into each caller. Five blank
 * finals get their values in the static block at the end and are read from this class at run time
 * instead. Taken in declaration order, the values rise strictly from 2131230792 to 2131233847, so
 * no two names share a value. That order matches the sorted order of the field names.
 */
package app.res.drawable;

/**
 * Being abstract and holding only static members, the class cannot be created with new and is used
 * only through its name, as in DrawableIds.tooltip_frame_dark. A subclass would inherit the fields
 * but add nothing a caller could not already read here.
 */
public abstract class DrawableIds {
    /**
     * Each field of the form public static final int name = literal is a constant variable. Java
     * copies the literal into every class that reads it, and that read does not trigger
     * initialization of this class. If a value here changes, callers compiled against the old
     * value keep using it until they are recompiled too.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230792;
    public static final int abc_action_bar_item_background_material = 2131230793;
    public static final int abc_btn_borderless_material = 2131230794;
    public static final int abc_btn_check_material = 2131230795;
    public static final int abc_btn_check_material_anim = 2131230796;
    /**
     * The numeric suffixes in these names are only part of the name and are not offsets between
     * values. The _000 entry is 2131230797 and the _015 entry is 2131230798, which differ by 1,
     * not by 15.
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
     * The same holds here: the _00001 and _00012 suffixes differ by 11, yet the values 2131230805
     * and 2131230806 differ by 1. Nothing in this class turns a suffix into an identifier, so a
     * caller has to name each field outright.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230805;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230806;
    public static final int abc_cab_background_internal_bg = 2131230807;
    public static final int abc_cab_background_top_material = 2131230808;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230809;
    public static final int abc_control_background_material = 2131230810;
    public static final int abc_dialog_material_background = 2131230811;
    public static final int abc_edit_text_material = 2131230812;
    /**
     * Sorting is by character code, so ab in abc_ic_ab_back_material comes before ar in the next
     * name. In the same way, clear comes before commit because l is below o.
     */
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
    /**
     * These two long names follow the holo_dark / holo_light pattern seen a few lines up, taking
     * adjacent values 2131230834 and 2131230835. The dark entry comes first because d sorts before
     * l.
     */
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
    /**
     * The scrubber entries run without a break from 2131230845 to 2131230849. In
     * abc_scrubber_control_off_mtrl_alpha, off sorts before to, so the off entry gets the lower
     * value.
     */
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
     * This is the last entry of the abc_ prefix group, which runs from 2131230792 to 2131230870
     * with every step equal to 1: 79 entries over 79 lines.
     */
    public static final int abc_vector_test = 2131230870;
    /**
     * The values are not consecutive across groups. After 2131230870 the next value is 2131231217,
     * a jump of 347. So adding or subtracting from one identifier cannot be relied on to reach a
     * neighbouring name across such a jump.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231217;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231218;
    public static final int btn_checkbox_unchecked_mtrl = 2131231219;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231220;
    /**
     * Another jump occurs here: 2131231220 is followed by 2131231227, a step of 7. The four
     * btn_checkbox entries and the four btn_radio entries are each consecutive within their own
     * group.
     */
    public static final int btn_radio_off_mtrl = 2131231227;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231228;
    public static final int btn_radio_on_mtrl = 2131231229;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231230;
    /**
     * The miuix_action_icon_ group is the longest unbroken run in the class. From here to the
     * update_light entry, 102 lines hold the 102 values from 2131232341 to 2131232442. Within that
     * run, each value equals the first plus the entry's position.
     */
    public static final int miuix_action_icon_add_secret_dark = 2131232341;
    public static final int miuix_action_icon_add_secret_light = 2131232342;
    /**
     * Most action icons come as a _dark and _light pair on adjacent values, with _dark one lower
     * because d sorts before l. For example, back_dark is 2131232343 and back_light is 2131232344.
     */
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
    /**
     * Pairs are not always adjacent. Sorting puts favorite_disable_dark (2131232366) and
     * favorite_disable_light (2131232367) between favorite_dark (2131232365) and favorite_light
     * (2131232368). Code cannot assume the _light value is the _dark value plus one.
     */
    public static final int miuix_action_icon_favorite_dark = 2131232365;
    public static final int miuix_action_icon_favorite_disable_dark = 2131232366;
    public static final int miuix_action_icon_favorite_disable_light = 2131232367;
    public static final int miuix_action_icon_favorite_light = 2131232368;
    public static final int miuix_action_icon_favorite_normal_dark = 2131232369;
    public static final int miuix_action_icon_favorite_normal_light = 2131232370;
    /**
     * The immersion_ entries keep the dark-then-light pattern, running unbroken from close_dark at
     * 2131232371 to more_light at 2131232380.
     */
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
     * In these two names the prefix miuix_appcomat sorts ahead of miuix_appcompat, because a sorts
     * before p at the seventh letter after miuix_. That is why these entries, 2131232443 and
     * 2131232444, come before the alphabet indexer entries.
     */
    public static final int miuix_appcomat_page_indicator_bg_dark = 2131232443;
    public static final int miuix_appcomat_page_indicator_bg_light = 2131232444;
    /**
     * A jump of 146 separates 2131232444 from 2131232590 here. The four alphabet_indexer entries
     * then run without a break up to 2131232593.
     */
    public static final int miuix_appcompat_alphabet_indexer_bg = 2131232590;
    public static final int miuix_appcompat_alphabet_indexer_bg_dark = 2131232591;
    public static final int miuix_appcompat_alphabet_indexer_overlay_dark = 2131232592;
    public static final int miuix_appcompat_alphabet_indexer_overlay_light = 2131232593;
    /**
     * This group starts after a jump of 9 from 2131232593. It then covers 2131232602 to 2131232613
     * in 12 steps. Names containing view2 sort before those containing view_, because the digit 2
     * has a lower character code than the underscore.
     */
    public static final int miuix_appcompat_arrow_filter_sort_tab_view2_activated_dark = 2131232602;
    public static final int miuix_appcompat_arrow_filter_sort_tab_view2_activated_light = 2131232603;
    public static final int miuix_appcompat_arrow_filter_sort_tab_view2_dark = 2131232604;
    public static final int miuix_appcompat_arrow_filter_sort_tab_view2_light = 2131232605;
    public static final int miuix_appcompat_arrow_filter_sort_tab_view2_normal_dark = 2131232606;
    public static final int miuix_appcompat_arrow_filter_sort_tab_view2_normal_light = 2131232607;
    public static final int miuix_appcompat_arrow_filter_sort_tab_view_dark = 2131232608;
    public static final int miuix_appcompat_arrow_filter_sort_tab_view_light = 2131232609;
    public static final int miuix_appcompat_arrow_filter_sort_tab_view_selected_dark = 2131232610;
    public static final int miuix_appcompat_arrow_filter_sort_tab_view_selected_light = 2131232611;
    public static final int miuix_appcompat_arrow_filter_sort_tab_view_selector_dark = 2131232612;
    public static final int miuix_appcompat_arrow_filter_sort_tab_view_selector_light = 2131232613;
    /**
     * This is a blank final: it has no value here, and the static block at the end gives it
     * 2131232881. That value still fits the rising order, between 2131232613 above and 2131232882
     * below. Because it is not a constant variable, it cannot serve as a switch case label, and
     * each read goes through this class at run time.
     */
    public static final int miuix_appcompat_fab_empty_holder;
    /**
     * From here the values run without a break. Counting the blank finals at this line's neighbour
     * above and at the tab_view_bg_normal line, the 52 lines from the fab entry to
     * filter_sort_view_bg_light take 2131232881 through 2131232932.
     */
    public static final int miuix_appcompat_filter_sort_tab_view2_bg_blur_normal_dark = 2131232882;
    public static final int miuix_appcompat_filter_sort_tab_view2_bg_blur_normal_light = 2131232883;
    public static final int miuix_appcompat_filter_sort_tab_view2_bg_blur_selected_dark = 2131232884;
    public static final int miuix_appcompat_filter_sort_tab_view2_bg_blur_selected_light = 2131232885;
    public static final int miuix_appcompat_filter_sort_tab_view2_bg_dark = 2131232886;
    public static final int miuix_appcompat_filter_sort_tab_view2_bg_dark_secondary = 2131232887;
    public static final int miuix_appcompat_filter_sort_tab_view2_bg_light = 2131232888;
    public static final int miuix_appcompat_filter_sort_tab_view2_bg_light_secondary = 2131232889;
    public static final int miuix_appcompat_filter_sort_tab_view2_bg_normal_dark = 2131232890;
    public static final int miuix_appcompat_filter_sort_tab_view2_bg_normal_dark_secondary = 2131232891;
    public static final int miuix_appcompat_filter_sort_tab_view2_bg_normal_light = 2131232892;
    public static final int miuix_appcompat_filter_sort_tab_view2_bg_normal_light_secondary = 2131232893;
    public static final int miuix_appcompat_filter_sort_tab_view2_bg_selected_dark = 2131232894;
    public static final int miuix_appcompat_filter_sort_tab_view2_bg_selected_dark_secondary = 2131232895;
    public static final int miuix_appcompat_filter_sort_tab_view2_bg_selected_light = 2131232896;
    public static final int miuix_appcompat_filter_sort_tab_view2_bg_selected_light_secondary = 2131232897;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_blur_dark = 2131232898;
    /**
     * In fg_blur_hovered_activated_dark, hovered sorts after dark and before light. So the blur
     * foreground entries run dark, hovered_activated, hovered, light, pressed, rather than pairing
     * each dark with its light.
     */
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_blur_hovered_activated_dark = 2131232899;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_blur_hovered_activated_light = 2131232900;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_blur_hovered_dark = 2131232901;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_blur_hovered_light = 2131232902;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_blur_light = 2131232903;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_blur_pressed_dark = 2131232904;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_blur_pressed_light = 2131232905;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_dark = 2131232906;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_dark_secondary = 2131232907;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_hovered_activated_dark = 2131232908;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_hovered_activated_dark_secondary = 2131232909;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_hovered_activated_light = 2131232910;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_hovered_activated_light_secondary = 2131232911;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_hovered_dark = 2131232912;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_hovered_dark_secondary = 2131232913;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_hovered_light = 2131232914;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_hovered_light_secondary = 2131232915;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_light = 2131232916;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_normal_dark = 2131232917;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_normal_dark_secondary = 2131232918;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_normal_light = 2131232919;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_normal_light_secondary = 2131232920;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_pressed_dark = 2131232921;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_pressed_dark_secondary = 2131232922;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_pressed_light = 2131232923;
    public static final int miuix_appcompat_filter_sort_tab_view2_fg_pressed_light_secondary = 2131232924;
    public static final int miuix_appcompat_filter_sort_tab_view2_hover_normal_light_secondary = 2131232925;
    public static final int miuix_appcompat_filter_sort_tab_view_bg_dark = 2131232926;
    public static final int miuix_appcompat_filter_sort_tab_view_bg_light = 2131232927;
    /**
     * This second blank final gets 2131232928 from the static block. That matches the run around
     * it: 2131232927 on the line above and 2131232929 on the line below.
     */
    public static final int miuix_appcompat_filter_sort_tab_view_bg_normal;
    public static final int miuix_appcompat_filter_sort_tab_view_fg_pressed = 2131232929;
    public static final int miuix_appcompat_filter_sort_view2_bg_translucent = 2131232930;
    public static final int miuix_appcompat_filter_sort_view_bg_dark = 2131232931;
    public static final int miuix_appcompat_filter_sort_view_bg_light = 2131232932;
    /**
     * A jump of 12 after 2131232932 starts the four hyper_progress_seekbar entries at 2131232945.
     * In sorted order, seekbar_bg_ names come before seekbar_dark and seekbar_light.
     */
    public static final int miuix_appcompat_hyper_progress_seekbar_bg_dark = 2131232945;
    public static final int miuix_appcompat_hyper_progress_seekbar_bg_light = 2131232946;
    public static final int miuix_appcompat_hyper_progress_seekbar_dark = 2131232947;
    public static final int miuix_appcompat_hyper_progress_seekbar_light = 2131232948;
    /**
     * The message view icons come in threes: a plain name, a _dark name and a _light name, on
     * consecutive values. Arrows and close icons for default, error, guide and warning fill the 24
     * values from 2131232959 to 2131232982.
     */
    public static final int miuix_appcompat_ic_message_view_arrow_default = 2131232959;
    public static final int miuix_appcompat_ic_message_view_arrow_default_dark = 2131232960;
    public static final int miuix_appcompat_ic_message_view_arrow_default_light = 2131232961;
    public static final int miuix_appcompat_ic_message_view_arrow_error = 2131232962;
    public static final int miuix_appcompat_ic_message_view_arrow_error_dark = 2131232963;
    public static final int miuix_appcompat_ic_message_view_arrow_error_light = 2131232964;
    public static final int miuix_appcompat_ic_message_view_arrow_guide = 2131232965;
    public static final int miuix_appcompat_ic_message_view_arrow_guide_dark = 2131232966;
    public static final int miuix_appcompat_ic_message_view_arrow_guide_light = 2131232967;
    public static final int miuix_appcompat_ic_message_view_arrow_warning = 2131232968;
    public static final int miuix_appcompat_ic_message_view_arrow_warning_dark = 2131232969;
    public static final int miuix_appcompat_ic_message_view_arrow_warning_light = 2131232970;
    public static final int miuix_appcompat_ic_message_view_close_default = 2131232971;
    public static final int miuix_appcompat_ic_message_view_close_default_dark = 2131232972;
    public static final int miuix_appcompat_ic_message_view_close_default_light = 2131232973;
    public static final int miuix_appcompat_ic_message_view_close_error = 2131232974;
    public static final int miuix_appcompat_ic_message_view_close_error_dark = 2131232975;
    public static final int miuix_appcompat_ic_message_view_close_error_light = 2131232976;
    public static final int miuix_appcompat_ic_message_view_close_guide = 2131232977;
    public static final int miuix_appcompat_ic_message_view_close_guide_dark = 2131232978;
    public static final int miuix_appcompat_ic_message_view_close_guide_light = 2131232979;
    public static final int miuix_appcompat_ic_message_view_close_warning = 2131232980;
    public static final int miuix_appcompat_ic_message_view_close_warning_dark = 2131232981;
    public static final int miuix_appcompat_ic_message_view_close_warning_light = 2131232982;
    /**
     * Unlike the icons above, each message view background has only a plain name and a _dark name,
     * with no _light entry. This group starts 77 above the last icon value, at 2131233059, and
     * ends at 2131233066.
     */
    public static final int miuix_appcompat_message_view_bg_default = 2131233059;
    public static final int miuix_appcompat_message_view_bg_default_dark = 2131233060;
    public static final int miuix_appcompat_message_view_bg_error = 2131233061;
    public static final int miuix_appcompat_message_view_bg_error_dark = 2131233062;
    public static final int miuix_appcompat_message_view_bg_guide = 2131233063;
    public static final int miuix_appcompat_message_view_bg_guide_dark = 2131233064;
    public static final int miuix_appcompat_message_view_bg_warning = 2131233065;
    public static final int miuix_appcompat_message_view_bg_warning_dark = 2131233066;
    /**
     * These three are blank finals. The static block assigns them the consecutive values
     * 2131233201, 2131233202 and 2131233203, in the same order as these declarations.
     */
    public static final int miuix_hyper_progressbar_light_head;
    public static final int miuix_ic_omit;
    public static final int miuix_ic_omit_selected;
    /**
     * The notification entries run from 2131233412 to 2131233419 without a break.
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
     * The step here is 2: 2131233419 on the line above is followed by 2131233421, and no field in
     * the class holds 2131233420.
     */
    public static final int notification_template_icon_bg = 2131233421;
    public static final int notification_template_icon_low_bg = 2131233422;
    public static final int notification_tile_bg = 2131233423;
    public static final int notify_panel_notification_icon_bg = 2131233424;
    /**
     * The class ends on the highest value, 2131233847. All values here are positive and below
     * Integer.MAX_VALUE (2147483647), so the difference between any two of them fits in an int
     * without overflow.
     */
    public static final int tooltip_frame_dark = 2131233846;
    public static final int tooltip_frame_light = 2131233847;

    // Assigned at class initialization, so these are not inlined as compile-time constants.
    static {
        // Each blank final must be assigned exactly once here, or the class fails to compile.
        // Deleting a line is an error because the field is left unassigned, and repeating one is
        // an error because a final is assigned twice. Java runs this block during class
        // initialization, before outside code can read the fields. Callers therefore see
        // 2131232881 and the others, never the default 0.
        miuix_appcompat_fab_empty_holder = 2131232881;
        miuix_appcompat_filter_sort_tab_view_bg_normal = 2131232928;
        // The last three assignments give consecutive values, 2131233201 to 2131233203, matching
        // the order in which the fields are declared above. Reordering these lines changes
        // nothing, because each statement assigns a literal to one field.
        miuix_hyper_progressbar_light_head = 2131233201;
        miuix_ic_omit = 2131233202;
        miuix_ic_omit_selected = 2131233203;
    }
}
