/*
 * Declares a flat table of named int constants with no methods and no instance state; other code
 * reads the fields by name and gets a fixed number back. Most fields are initialized with a
 * literal where they are declared, which makes them compile-time constants: javac copies their
 * values into any class that names them, and such a read never touches this class at run time. A
 * smaller set is declared blank and assigned once in the static initializer at the end, so reads
 * of those go through the field and first run this class's initialization. Across all fields the
 * values strictly increase in the same order as the field names sort, so every value is distinct.
 * No call order is needed, because nothing here changes after class initialization.
 */
package app.drawable;

/**
 * Being abstract only stops a direct new of this type, since there are no abstract members to
 * implement; every member is static, so any instance, including one of an anonymous subclass,
 * would carry no state of its own and every field is reached through the class name.
 */
public abstract class DateTimePickerBottomSheet {
    /**
     * Lowest value in the table; from here to abc_vector_test the values climb by exactly 1 per
     * field, 79 fields from 2131230792 to 2131230870 (2131230870 - 2131230792 = 78 steps), so each
     * value in that range belongs to exactly one name.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230792;
    public static final int abc_action_bar_item_background_material = 2131230793;
    /**
     * The order of these values follows plain string order of the names:
     * abc_btn_borderless_material sorts before abc_btn_check_material, so it takes 2131230794 and
     * the check entry takes 2131230795, one higher.
     */
    public static final int abc_btn_borderless_material = 2131230794;
    public static final int abc_btn_check_material = 2131230795;
    /**
     * A longer name that shares a prefix sorts after the shorter one, so abc_btn_check_material at
     * 2131230795 is followed by abc_btn_check_material_anim at 2131230796, and the same holds for
     * the radio pair at 2131230801 and 2131230802.
     */
    public static final int abc_btn_check_material_anim = 2131230796;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230797;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230798;
    public static final int abc_btn_colored_material = 2131230799;
    public static final int abc_btn_default_mtrl_shape = 2131230800;
    public static final int abc_btn_radio_material = 2131230801;
    public static final int abc_btn_radio_material_anim = 2131230802;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230803;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230804;
    /**
     * Numeric suffixes inside the names sort as text, not as numbers; 00001 comes before 00012
     * here only because the zeros line up, which is why they land on 2131230805 and 2131230806.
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
    /**
     * Where a name ends in _dark and has a _light partner, dark sorts first, so it gets the lower
     * value; here the dark entry is 2131230826 and the light one 2131230827, one apart.
     */
    public static final int abc_item_background_holo_dark = 2131230826;
    public static final int abc_item_background_holo_light = 2131230827;
    public static final int abc_list_divider_material = 2131230828;
    public static final int abc_list_divider_mtrl_alpha = 2131230829;
    public static final int abc_list_focused_holo = 2131230830;
    public static final int abc_list_longpressed_holo = 2131230831;
    public static final int abc_list_pressed_holo_dark = 2131230832;
    public static final int abc_list_pressed_holo_light = 2131230833;
    /**
     * Long names receive no special treatment: this entry simply takes the next value, 2131230834,
     * after abc_list_pressed_holo_light at 2131230833.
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
     * Last value of the first contiguous run, 2131230870; the next field is 347 higher (2131231217
     * - 2131230870), so no name in this class maps to a value in between.
     */
    public static final int abc_vector_test = 2131230870;
    /**
     * Start of a short run of four consecutive values, 2131231217 to 2131231220, covering the
     * checkbox entries in name order.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231217;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231218;
    public static final int btn_checkbox_unchecked_mtrl = 2131231219;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231220;
    /**
     * The sequence jumps by 7 here, from 2131231220 on the line above to 2131231227, and then runs
     * four consecutive values up to 2131231230.
     */
    public static final int btn_radio_off_mtrl = 2131231227;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231228;
    public static final int btn_radio_on_mtrl = 2131231229;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231230;
    /**
     * Next jump is 266 (2131231496 - 2131231230); the three contact_photo entries then take
     * 2131231496, 2131231497 and 2131231498 in name order bg, fg, mask.
     */
    public static final int ic_contact_photo_bg = 2131231496;
    public static final int ic_contact_photo_fg = 2131231497;
    public static final int ic_contact_photo_mask = 2131231498;
    /**
     * A single field on its own: it sits 698 above the field before it (2131232196 - 2131231498)
     * and 145 below the field after it (2131232341 - 2131232196).
     */
    public static final int list_item_bg_normal_dark = 2131232196;
    /**
     * Opens a run of 102 fields, ending with the update_light entry at 2131232442; 2131232442 -
     * 2131232341 + 1 = 102, so every value in that range is taken, including the twelve whose
     * values are assigned later in the static initializer.
     */
    public static final int miuix_action_icon_add_secret_dark = 2131232341;
    public static final int miuix_action_icon_add_secret_light = 2131232342;
    public static final int miuix_action_icon_back_dark = 2131232343;
    public static final int miuix_action_icon_back_light = 2131232344;
    /**
     * Each action icon appears as a dark entry immediately followed by its light entry, so within
     * this run a light value is always its dark value plus 1, as with 2131232345 and 2131232346
     * here.
     */
    public static final int miuix_action_icon_blocklist_dark = 2131232345;
    public static final int miuix_action_icon_blocklist_light = 2131232346;
    /**
     * Declared blank, so Java requires exactly one assignment in the static initializer, where it
     * gets 2131232347; that value sits between 2131232346 on the line above and 2131232349 two
     * lines below, keeping the run gap-free. Because it is not a constant expression, it cannot
     * appear as a switch case label or an annotation value, and each read goes through the field.
     */
    public static final int miuix_action_icon_cancel_dark;
    /**
     * Paired with the line above: assigned 2131232348 in the static initializer, one more than its
     * dark partner and one less than the confirm_dark literal at 2131232349.
     */
    public static final int miuix_action_icon_cancel_light;
    /**
     * Resumes literal initialization; the value 2131232349 follows directly on the two blank-final
     * values, which shows that the blank fields still occupy their slots in the shared sequence.
     */
    public static final int miuix_action_icon_confirm_dark = 2131232349;
    public static final int miuix_action_icon_confirm_light = 2131232350;
    public static final int miuix_action_icon_copy_dark = 2131232351;
    public static final int miuix_action_icon_copy_light = 2131232352;
    public static final int miuix_action_icon_cut_dark = 2131232353;
    public static final int miuix_action_icon_cut_light = 2131232354;
    public static final int miuix_action_icon_delete_dark = 2131232355;
    public static final int miuix_action_icon_delete_light = 2131232356;
    /**
     * Another blank-final pair, assigned 2131232357 and 2131232358 in the static initializer,
     * filling the space between delete_light at 2131232356 and discard_dark at 2131232359.
     */
    public static final int miuix_action_icon_deselect_all_dark;
    public static final int miuix_action_icon_deselect_all_light;
    public static final int miuix_action_icon_discard_dark = 2131232359;
    public static final int miuix_action_icon_discard_light = 2131232360;
    public static final int miuix_action_icon_edit_dark = 2131232361;
    public static final int miuix_action_icon_edit_light = 2131232362;
    public static final int miuix_action_icon_edit_message_dark = 2131232363;
    public static final int miuix_action_icon_edit_message_light = 2131232364;
    /**
     * Here the dark/light neighbour rule breaks: favorite_dark is 2131232365, but favorite_light
     * is 2131232368, because favorite_disable_dark and favorite_disable_light sort between the two
     * names and take 2131232366 and 2131232367.
     */
    public static final int miuix_action_icon_favorite_dark = 2131232365;
    public static final int miuix_action_icon_favorite_disable_dark = 2131232366;
    public static final int miuix_action_icon_favorite_disable_light = 2131232367;
    public static final int miuix_action_icon_favorite_light = 2131232368;
    /**
     * The normal variants follow the plain light entry in name order, so favorite_normal_dark is
     * 2131232369, one above favorite_light at 2131232368.
     */
    public static final int miuix_action_icon_favorite_normal_dark = 2131232369;
    public static final int miuix_action_icon_favorite_normal_light = 2131232370;
    public static final int miuix_action_icon_immersion_close_dark = 2131232371;
    public static final int miuix_action_icon_immersion_close_light = 2131232372;
    /**
     * Two blank-final pairs in a row: the confirm entries receive 2131232373 and 2131232374 and
     * the delete entries 2131232375 and 2131232376 in the static initializer, filling the space
     * between 2131232372 above and 2131232377 below.
     */
    public static final int miuix_action_icon_immersion_confirm_dark;
    public static final int miuix_action_icon_immersion_confirm_light;
    public static final int miuix_action_icon_immersion_delete_dark;
    public static final int miuix_action_icon_immersion_delete_light;
    /**
     * Back to literal values at 2131232377, directly after the last of the four blank finals
     * above.
     */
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
    /**
     * Names with a longer prefix such as remove_blocklist still sort between refresh and
     * remove_secret, so this pair takes 2131232407 and 2131232408 in plain string order.
     */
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
    /**
     * Four more blank finals: search_dark, search_light, select_all_dark and select_all_light are
     * assigned 2131232419 through 2131232422 in the static initializer, between scan_light at
     * 2131232418 and send_dark at 2131232423.
     */
    public static final int miuix_action_icon_search_dark;
    public static final int miuix_action_icon_search_light;
    public static final int miuix_action_icon_select_all_dark;
    public static final int miuix_action_icon_select_all_light;
    /**
     * First literal after the blank group, 2131232423, confirming the four blank fields hold
     * 2131232419 to 2131232422 with no overlap.
     */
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
    /**
     * Same split as the favorite group: unfavorite_dark at 2131232433 and unfavorite_light at
     * 2131232436 are three apart because the two disable entries sort between them.
     */
    public static final int miuix_action_icon_unfavorite_dark = 2131232433;
    public static final int miuix_action_icon_unfavorite_disable_dark = 2131232434;
    public static final int miuix_action_icon_unfavorite_disable_light = 2131232435;
    public static final int miuix_action_icon_unfavorite_light = 2131232436;
    public static final int miuix_action_icon_unfavorite_normal_dark = 2131232437;
    public static final int miuix_action_icon_unfavorite_normal_light = 2131232438;
    public static final int miuix_action_icon_unstick_dark = 2131232439;
    public static final int miuix_action_icon_unstick_light = 2131232440;
    public static final int miuix_action_icon_update_dark = 2131232441;
    /**
     * Closes the run that began at 2131232341; the next field continues at 2131232443 without a
     * jump.
     */
    public static final int miuix_action_icon_update_light = 2131232442;
    /**
     * The name is used exactly as spelled here; its value, 2131232443, continues straight on from
     * 2131232442, and a contiguous run follows through 2131232631, 189 fields with 189 values.
     */
    public static final int miuix_appcomat_page_indicator_bg_dark = 2131232443;
    public static final int miuix_appcomat_page_indicator_bg_light = 2131232444;
    public static final int miuix_appcompat_action_bar_back_dark = 2131232445;
    public static final int miuix_appcompat_action_bar_back_light = 2131232446;
    public static final int miuix_appcompat_action_bar_bg_dark = 2131232447;
    public static final int miuix_appcompat_action_bar_bg_light = 2131232448;
    public static final int miuix_appcompat_action_bar_bg_navigation_dark = 2131232449;
    public static final int miuix_appcompat_action_bar_bg_navigation_light = 2131232450;
    public static final int miuix_appcompat_action_bar_embeded_tabs_bg_dark = 2131232451;
    public static final int miuix_appcompat_action_bar_embeded_tabs_bg_light = 2131232452;
    /**
     * A name without a dark or light suffix sorts before its suffixed forms, so the plain entry
     * takes 2131232453 and the dark and light entries take 2131232454 and 2131232455.
     */
    public static final int miuix_appcompat_action_bar_navigator_switch = 2131232453;
    public static final int miuix_appcompat_action_bar_navigator_switch_dark = 2131232454;
    public static final int miuix_appcompat_action_bar_navigator_switch_light = 2131232455;
    /**
     * The split_bg group shows that other words between the base name and the suffix change the
     * order: split_bg_dark is 2131232456, then the two expanded entries, and split_bg_light only
     * comes at 2131232459.
     */
    public static final int miuix_appcompat_action_bar_split_bg_dark = 2131232456;
    public static final int miuix_appcompat_action_bar_split_bg_expanded_dark = 2131232457;
    public static final int miuix_appcompat_action_bar_split_bg_expanded_light = 2131232458;
    public static final int miuix_appcompat_action_bar_split_bg_light = 2131232459;
    public static final int miuix_appcompat_action_bar_split_bg_navigation_dark = 2131232460;
    public static final int miuix_appcompat_action_bar_split_bg_navigation_light = 2131232461;
    public static final int miuix_appcompat_action_bar_stack_bg_dark = 2131232462;
    public static final int miuix_appcompat_action_bar_stack_bg_light = 2131232463;
    /**
     * Entries with no dark or light form take a single value in the sequence, as with 2131232464
     * here and 2131232465 on the next line.
     */
    public static final int miuix_appcompat_action_bar_subtitle_bg_land = 2131232464;
    public static final int miuix_appcompat_action_bar_tab_bg = 2131232465;
    public static final int miuix_appcompat_action_bar_title_stack_bg_dark = 2131232466;
    public static final int miuix_appcompat_action_bar_title_stack_bg_light = 2131232467;
    public static final int miuix_appcompat_action_button_add_secret_dark = 2131232468;
    public static final int miuix_appcompat_action_button_add_secret_light = 2131232469;
    public static final int miuix_appcompat_action_button_bg = 2131232470;
    public static final int miuix_appcompat_action_button_blacklist_dark = 2131232471;
    public static final int miuix_appcompat_action_button_blacklist_light = 2131232472;
    public static final int miuix_appcompat_action_button_copy_dark = 2131232473;
    public static final int miuix_appcompat_action_button_copy_light = 2131232474;
    public static final int miuix_appcompat_action_button_cut_dark = 2131232475;
    public static final int miuix_appcompat_action_button_cut_light = 2131232476;
    public static final int miuix_appcompat_action_button_discard_dark = 2131232477;
    public static final int miuix_appcompat_action_button_discard_light = 2131232478;
    public static final int miuix_appcompat_action_button_edit_dark = 2131232479;
    public static final int miuix_appcompat_action_button_edit_light = 2131232480;
    public static final int miuix_appcompat_action_button_edit_message_dark = 2131232481;
    public static final int miuix_appcompat_action_button_edit_message_light = 2131232482;
    public static final int miuix_appcompat_action_button_favorite_dark = 2131232483;
    public static final int miuix_appcompat_action_button_favorite_light = 2131232484;
    /**
     * The main_ entries mix suffixed and plain names; main_bg, main_delete, main_edit and main_new
     * take 2131232485 to 2131232488, then the three light-only new entries take 2131232489 to
     * 2131232491.
     */
    public static final int miuix_appcompat_action_button_main_bg = 2131232485;
    public static final int miuix_appcompat_action_button_main_delete = 2131232486;
    public static final int miuix_appcompat_action_button_main_edit = 2131232487;
    public static final int miuix_appcompat_action_button_main_new = 2131232488;
    /**
     * These three entries have only light forms; nothing with a dark suffix sits between them, so
     * the values run 2131232489, 2131232490, 2131232491 with no partner values interleaved.
     */
    public static final int miuix_appcompat_action_button_main_new_light = 2131232489;
    public static final int miuix_appcompat_action_button_main_new_normal_light = 2131232490;
    public static final int miuix_appcompat_action_button_main_new_pressed_light = 2131232491;
    public static final int miuix_appcompat_action_button_move_dark = 2131232492;
    public static final int miuix_appcompat_action_button_move_light = 2131232493;
    public static final int miuix_appcompat_action_button_new_dark = 2131232494;
    public static final int miuix_appcompat_action_button_new_light = 2131232495;
    public static final int miuix_appcompat_action_button_paste_dark = 2131232496;
    public static final int miuix_appcompat_action_button_paste_light = 2131232497;
    public static final int miuix_appcompat_action_button_pause_dark = 2131232498;
    public static final int miuix_appcompat_action_button_pause_light = 2131232499;
    public static final int miuix_appcompat_action_button_refresh_dark = 2131232500;
    public static final int miuix_appcompat_action_button_refresh_light = 2131232501;
    public static final int miuix_appcompat_action_button_remove_blacklist_dark = 2131232502;
    public static final int miuix_appcompat_action_button_remove_blacklist_light = 2131232503;
    public static final int miuix_appcompat_action_button_remove_secret_dark = 2131232504;
    public static final int miuix_appcompat_action_button_remove_secret_light = 2131232505;
    public static final int miuix_appcompat_action_button_rename_dark = 2131232506;
    public static final int miuix_appcompat_action_button_rename_light = 2131232507;
    public static final int miuix_appcompat_action_button_save_dark = 2131232508;
    public static final int miuix_appcompat_action_button_save_light = 2131232509;
    public static final int miuix_appcompat_action_button_search_dark = 2131232510;
    public static final int miuix_appcompat_action_button_search_light = 2131232511;
    public static final int miuix_appcompat_action_button_send_dark = 2131232512;
    public static final int miuix_appcompat_action_button_send_light = 2131232513;
    public static final int miuix_appcompat_action_button_setting_dark = 2131232514;
    public static final int miuix_appcompat_action_button_setting_light = 2131232515;
    public static final int miuix_appcompat_action_button_share_dark = 2131232516;
    public static final int miuix_appcompat_action_button_share_light = 2131232517;
    public static final int miuix_appcompat_action_button_stick_dark = 2131232518;
    public static final int miuix_appcompat_action_button_stick_light = 2131232519;
    public static final int miuix_appcompat_action_button_unfavorite_dark = 2131232520;
    public static final int miuix_appcompat_action_button_unfavorite_light = 2131232521;
    public static final int miuix_appcompat_action_button_unstick_dark = 2131232522;
    public static final int miuix_appcompat_action_button_unstick_light = 2131232523;
    public static final int miuix_appcompat_action_button_update_dark = 2131232524;
    public static final int miuix_appcompat_action_button_update_light = 2131232525;
    /**
     * Values continue from the update_light entry at 2131232525; the icon entries here take
     * 2131232526 through 2131232531 in pairs.
     */
    public static final int miuix_appcompat_action_icon_info_dark = 2131232526;
    public static final int miuix_appcompat_action_icon_info_light = 2131232527;
    public static final int miuix_appcompat_action_icon_personal_dark = 2131232528;
    public static final int miuix_appcompat_action_icon_personal_light = 2131232529;
    public static final int miuix_appcompat_action_icon_search_dark = 2131232530;
    public static final int miuix_appcompat_action_icon_search_light = 2131232531;
    public static final int miuix_appcompat_action_mode_bg_dark = 2131232532;
    public static final int miuix_appcompat_action_mode_bg_light = 2131232533;
    public static final int miuix_appcompat_action_mode_bg_navigation_dark = 2131232534;
    public static final int miuix_appcompat_action_mode_bg_navigation_light = 2131232535;
    public static final int miuix_appcompat_action_mode_button_bg_dark = 2131232536;
    public static final int miuix_appcompat_action_mode_button_bg_light = 2131232537;
    /**
     * Longer state chains such as single_disable, single_normal, single_pressed and
     * single_selected still follow name order, giving eight consecutive values from 2131232538 to
     * 2131232545 before the selected_pressed pair.
     */
    public static final int miuix_appcompat_action_mode_button_bg_single_disable_dark = 2131232538;
    public static final int miuix_appcompat_action_mode_button_bg_single_disable_light = 2131232539;
    public static final int miuix_appcompat_action_mode_button_bg_single_normal_dark = 2131232540;
    public static final int miuix_appcompat_action_mode_button_bg_single_normal_light = 2131232541;
    public static final int miuix_appcompat_action_mode_button_bg_single_pressed_dark = 2131232542;
    public static final int miuix_appcompat_action_mode_button_bg_single_pressed_light = 2131232543;
    public static final int miuix_appcompat_action_mode_button_bg_single_selected_dark = 2131232544;
    public static final int miuix_appcompat_action_mode_button_bg_single_selected_light = 2131232545;
    public static final int miuix_appcompat_action_mode_button_bg_single_selected_pressed_dark = 2131232546;
    public static final int miuix_appcompat_action_mode_button_bg_single_selected_pressed_light = 2131232547;
    public static final int miuix_appcompat_action_mode_button_more_dark = 2131232548;
    public static final int miuix_appcompat_action_mode_button_more_light = 2131232549;
    public static final int miuix_appcompat_action_mode_immersion_close_dark = 2131232550;
    public static final int miuix_appcompat_action_mode_immersion_close_light = 2131232551;
    public static final int miuix_appcompat_action_mode_immersion_done_dark = 2131232552;
    public static final int miuix_appcompat_action_mode_immersion_done_light = 2131232553;
    public static final int miuix_appcompat_action_mode_immersion_more_dark = 2131232554;
    public static final int miuix_appcompat_action_mode_immersion_more_light = 2131232555;
    public static final int miuix_appcompat_action_mode_split_bg_navigation_dark = 2131232556;
    public static final int miuix_appcompat_action_mode_split_bg_navigation_light = 2131232557;
    public static final int miuix_appcompat_action_mode_title_button_bg_dark = 2131232558;
    public static final int miuix_appcompat_action_mode_title_button_bg_disable_dark = 2131232559;
    public static final int miuix_appcompat_action_mode_title_button_bg_disable_light = 2131232560;
    public static final int miuix_appcompat_action_mode_title_button_bg_light = 2131232561;
    public static final int miuix_appcompat_action_mode_title_button_bg_normal_dark = 2131232562;
    public static final int miuix_appcompat_action_mode_title_button_bg_normal_light = 2131232563;
    public static final int miuix_appcompat_action_mode_title_button_bg_pressed_dark = 2131232564;
    public static final int miuix_appcompat_action_mode_title_button_bg_pressed_light = 2131232565;
    /**
     * Blank final, assigned 2131232566 in the static initializer; as the base name it sorts before
     * cancel_dark at 2131232567, so it takes the slot just below it and just above 2131232565 on
     * the previous line.
     */
    public static final int miuix_appcompat_action_mode_title_button_cancel;
    public static final int miuix_appcompat_action_mode_title_button_cancel_dark = 2131232567;
    public static final int miuix_appcompat_action_mode_title_button_cancel_light = 2131232568;
    /**
     * Same pattern as the cancel entry: assigned 2131232569 later, between cancel_light at
     * 2131232568 and confirm_dark at 2131232570.
     */
    public static final int miuix_appcompat_action_mode_title_button_confirm;
    public static final int miuix_appcompat_action_mode_title_button_confirm_dark = 2131232570;
    public static final int miuix_appcompat_action_mode_title_button_confirm_light = 2131232571;
    /**
     * Assigned 2131232572 in the static initializer, one below the delete_dark literal at
     * 2131232573.
     */
    public static final int miuix_appcompat_action_mode_title_button_delete;
    public static final int miuix_appcompat_action_mode_title_button_delete_dark = 2131232573;
    public static final int miuix_appcompat_action_mode_title_button_delete_light = 2131232574;
    /**
     * Assigned 2131232575 in the static initializer, one below deselect_all_dark at 2131232576 and
     * one above delete_light at 2131232574.
     */
    public static final int miuix_appcompat_action_mode_title_button_deselect_all;
    public static final int miuix_appcompat_action_mode_title_button_deselect_all_dark = 2131232576;
    public static final int miuix_appcompat_action_mode_title_button_deselect_all_light = 2131232577;
    /**
     * Assigned 2131232578 in the static initializer, the last of the five blank base-name entries
     * in this group, one below select_all_dark at 2131232579.
     */
    public static final int miuix_appcompat_action_mode_title_button_select_all;
    public static final int miuix_appcompat_action_mode_title_button_select_all_dark = 2131232579;
    public static final int miuix_appcompat_action_mode_title_button_select_all_light = 2131232580;
    public static final int miuix_appcompat_action_mode_title_default_button_bg_dark = 2131232581;
    public static final int miuix_appcompat_action_mode_title_default_button_bg_disable_dark = 2131232582;
    public static final int miuix_appcompat_action_mode_title_default_button_bg_disable_light = 2131232583;
    public static final int miuix_appcompat_action_mode_title_default_button_bg_light = 2131232584;
    public static final int miuix_appcompat_action_mode_title_default_button_bg_normal_dark = 2131232585;
    public static final int miuix_appcompat_action_mode_title_default_button_bg_normal_light = 2131232586;
    public static final int miuix_appcompat_action_mode_title_default_button_bg_pressed_dark = 2131232587;
    public static final int miuix_appcompat_action_mode_title_default_button_bg_pressed_light = 2131232588;
    /**
     * After the title_default group, which ends at 2131232588, the single badge entry takes
     * 2131232589 and the alphabet_indexer entries follow at 2131232590 onwards.
     */
    public static final int miuix_appcompat_action_tab_badge = 2131232589;
    public static final int miuix_appcompat_alphabet_indexer_bg = 2131232590;
    public static final int miuix_appcompat_alphabet_indexer_bg_dark = 2131232591;
    public static final int miuix_appcompat_alphabet_indexer_overlay_dark = 2131232592;
    public static final int miuix_appcompat_alphabet_indexer_overlay_light = 2131232593;
    /**
     * Eight blank finals covering four directions with a dark and a light form each; the static
     * initializer assigns 2131232594 to 2131232601 in name order bottom, left, right, top, between
     * overlay_light at 2131232593 and 2131232602 on the first literal after them.
     */
    public static final int miuix_appcompat_arrow_action_sheet_bottom_dark;
    public static final int miuix_appcompat_arrow_action_sheet_bottom_light;
    public static final int miuix_appcompat_arrow_action_sheet_left_dark;
    public static final int miuix_appcompat_arrow_action_sheet_left_light;
    public static final int miuix_appcompat_arrow_action_sheet_right_dark;
    public static final int miuix_appcompat_arrow_action_sheet_right_light;
    public static final int miuix_appcompat_arrow_action_sheet_top_dark;
    public static final int miuix_appcompat_arrow_action_sheet_top_light;
    /**
     * First literal after the blank group, 2131232602; its distance from overlay_light on
     * 2131232593 is 9, which is exactly the eight blank values plus one.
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
     * The popup arrow entries run in name order, so bottom_left, bottom_middle and bottom_right
     * come before left, right and the top_ entries, giving 2131232614 to 2131232631 here and in
     * the next lines.
     */
    public static final int miuix_appcompat_arrow_popup_bg_dark = 2131232614;
    public static final int miuix_appcompat_arrow_popup_bg_light = 2131232615;
    public static final int miuix_appcompat_arrow_popup_bottom_left_dark = 2131232616;
    public static final int miuix_appcompat_arrow_popup_bottom_left_light = 2131232617;
    public static final int miuix_appcompat_arrow_popup_bottom_middle_dark = 2131232618;
    public static final int miuix_appcompat_arrow_popup_bottom_middle_light = 2131232619;
    public static final int miuix_appcompat_arrow_popup_bottom_right_dark = 2131232620;
    public static final int miuix_appcompat_arrow_popup_bottom_right_light = 2131232621;
    public static final int miuix_appcompat_arrow_popup_left_dark = 2131232622;
    public static final int miuix_appcompat_arrow_popup_left_light = 2131232623;
    public static final int miuix_appcompat_arrow_popup_right_dark = 2131232624;
    public static final int miuix_appcompat_arrow_popup_right_light = 2131232625;
    public static final int miuix_appcompat_arrow_popup_top_left_dark = 2131232626;
    public static final int miuix_appcompat_arrow_popup_top_left_light = 2131232627;
    public static final int miuix_appcompat_arrow_popup_top_middle_dark = 2131232628;
    public static final int miuix_appcompat_arrow_popup_top_middle_light = 2131232629;
    public static final int miuix_appcompat_arrow_popup_top_right_dark = 2131232630;
    /**
     * Ends a contiguous run at 2131232631; the following field is 2 higher, so 2131232632 belongs
     * to no name in this class.
     */
    public static final int miuix_appcompat_arrow_popup_top_right_light = 2131232631;
    /**
     * Resumes at 2131232633 and begins the longest gap-free run in the table, 362 fields through
     * the immersion_window_fg_light entry at 2131232994 (2131232994 - 2131232633 + 1 = 362).
     */
    public static final int miuix_appcompat_arrow_up_down = 2131232633;
    public static final int miuix_appcompat_arrow_up_down_integrated = 2131232634;
    public static final int miuix_appcompat_auto_complete_text_input_background = 2131232635;
    public static final int miuix_appcompat_auto_complete_text_popup_background = 2131232636;
    public static final int miuix_appcompat_badge_drawable = 2131232637;
    public static final int miuix_appcompat_btn_bg_dialog_foreground = 2131232638;
    public static final int miuix_appcompat_btn_bg_dialog_foreground_dark = 2131232639;
    /**
     * The p1, p2 and p3 variants follow their parent in name order, so dark, dark_p1, dark_p2,
     * dark_p3 take 2131232639 to 2131232642 before the light group starts at 2131232643.
     */
    public static final int miuix_appcompat_btn_bg_dialog_foreground_dark_p1 = 2131232640;
    public static final int miuix_appcompat_btn_bg_dialog_foreground_dark_p2 = 2131232641;
    public static final int miuix_appcompat_btn_bg_dialog_foreground_dark_p3 = 2131232642;
    public static final int miuix_appcompat_btn_bg_dialog_foreground_light = 2131232643;
    public static final int miuix_appcompat_btn_bg_dialog_foreground_light_p1 = 2131232644;
    public static final int miuix_appcompat_btn_bg_dialog_foreground_light_p2 = 2131232645;
    public static final int miuix_appcompat_btn_bg_dialog_foreground_light_p3 = 2131232646;
    public static final int miuix_appcompat_btn_bg_rect_dark = 2131232647;
    public static final int miuix_appcompat_btn_bg_rect_light = 2131232648;
    public static final int miuix_appcompat_btn_bg_rect_normal_dark = 2131232649;
    public static final int miuix_appcompat_btn_bg_rect_normal_light = 2131232650;
    public static final int miuix_appcompat_btn_bg_rect_pressed_dark = 2131232651;
    public static final int miuix_appcompat_btn_bg_rect_pressed_light = 2131232652;
    /**
     * Names whose suffix is followed by more words, such as warn_dark_common and warn_dark_smooth,
     * sort right after warn_dark and before warn_light, giving 2131232653, 2131232654, 2131232655,
     * then 2131232656.
     */
    public static final int miuix_appcompat_btn_bg_warn_dark = 2131232653;
    public static final int miuix_appcompat_btn_bg_warn_dark_common = 2131232654;
    public static final int miuix_appcompat_btn_bg_warn_dark_smooth = 2131232655;
    public static final int miuix_appcompat_btn_bg_warn_light = 2131232656;
    public static final int miuix_appcompat_btn_bg_warn_light_common = 2131232657;
    public static final int miuix_appcompat_btn_bg_warn_light_smooth = 2131232658;
    public static final int miuix_appcompat_btn_bg_warn_single_disable_dark = 2131232659;
    public static final int miuix_appcompat_btn_bg_warn_single_disable_light = 2131232660;
    public static final int miuix_appcompat_btn_bg_warn_single_normal_dark = 2131232661;
    public static final int miuix_appcompat_btn_bg_warn_single_normal_light = 2131232662;
    public static final int miuix_appcompat_btn_bg_warn_single_pressed_dark = 2131232663;
    public static final int miuix_appcompat_btn_bg_warn_single_pressed_light = 2131232664;
    public static final int miuix_appcompat_btn_checkbox_dark = 2131232665;
    public static final int miuix_appcompat_btn_checkbox_dialog_dark = 2131232666;
    public static final int miuix_appcompat_btn_checkbox_dialog_light = 2131232667;
    public static final int miuix_appcompat_btn_checkbox_dialog_off_disabled_dark = 2131232668;
    public static final int miuix_appcompat_btn_checkbox_dialog_off_disabled_light = 2131232669;
    public static final int miuix_appcompat_btn_checkbox_dialog_off_normal_dark = 2131232670;
    public static final int miuix_appcompat_btn_checkbox_dialog_off_normal_light = 2131232671;
    public static final int miuix_appcompat_btn_checkbox_dialog_on_disabled_dark = 2131232672;
    public static final int miuix_appcompat_btn_checkbox_dialog_on_disabled_light = 2131232673;
    public static final int miuix_appcompat_btn_checkbox_dialog_on_normal_dark = 2131232674;
    public static final int miuix_appcompat_btn_checkbox_dialog_on_normal_light = 2131232675;
    public static final int miuix_appcompat_btn_checkbox_expand_dark = 2131232676;
    public static final int miuix_appcompat_btn_checkbox_expand_light = 2131232677;
    public static final int miuix_appcompat_btn_checkbox_light = 2131232678;
    public static final int miuix_appcompat_btn_checkbox_off_disabled_dark = 2131232679;
    public static final int miuix_appcompat_btn_checkbox_off_disabled_light = 2131232680;
    public static final int miuix_appcompat_btn_checkbox_off_disabled_permanent_dark = 2131232681;
    public static final int miuix_appcompat_btn_checkbox_off_disabled_permanent_light = 2131232682;
    public static final int miuix_appcompat_btn_checkbox_off_normal_dark = 2131232683;
    public static final int miuix_appcompat_btn_checkbox_off_normal_light = 2131232684;
    public static final int miuix_appcompat_btn_checkbox_off_normal_permanent_dark = 2131232685;
    public static final int miuix_appcompat_btn_checkbox_off_normal_permanent_light = 2131232686;
    /**
     * Transition names like off_to_on sort after off_normal_permanent because t sorts after n, so
     * they take 2131232687 and 2131232688 rather than sitting beside the other off entries.
     */
    public static final int miuix_appcompat_btn_checkbox_off_to_on_dark = 2131232687;
    public static final int miuix_appcompat_btn_checkbox_off_to_on_light = 2131232688;
    public static final int miuix_appcompat_btn_checkbox_on_disabled_dark = 2131232689;
    public static final int miuix_appcompat_btn_checkbox_on_disabled_light = 2131232690;
    public static final int miuix_appcompat_btn_checkbox_on_disabled_permanent_dark = 2131232691;
    public static final int miuix_appcompat_btn_checkbox_on_disabled_permanent_light = 2131232692;
    public static final int miuix_appcompat_btn_checkbox_on_normal_dark = 2131232693;
    public static final int miuix_appcompat_btn_checkbox_on_normal_light = 2131232694;
    public static final int miuix_appcompat_btn_checkbox_on_normal_permanent_dark = 2131232695;
    public static final int miuix_appcompat_btn_checkbox_on_normal_permanent_light = 2131232696;
    public static final int miuix_appcompat_btn_checkbox_on_to_off_dark = 2131232697;
    public static final int miuix_appcompat_btn_checkbox_on_to_off_light = 2131232698;
    public static final int miuix_appcompat_btn_checkbox_permanent_dark = 2131232699;
    public static final int miuix_appcompat_btn_checkbox_permanent_light = 2131232700;
    public static final int miuix_appcompat_btn_inline_accent_bg_dark = 2131232701;
    public static final int miuix_appcompat_btn_inline_accent_bg_dark_common = 2131232702;
    public static final int miuix_appcompat_btn_inline_accent_bg_dark_smooth = 2131232703;
    public static final int miuix_appcompat_btn_inline_accent_bg_light = 2131232704;
    public static final int miuix_appcompat_btn_inline_accent_bg_light_common = 2131232705;
    public static final int miuix_appcompat_btn_inline_accent_bg_light_smooth = 2131232706;
    public static final int miuix_appcompat_btn_inline_add_dark = 2131232707;
    public static final int miuix_appcompat_btn_inline_add_light = 2131232708;
    public static final int miuix_appcompat_btn_inline_add_normal_dark = 2131232709;
    public static final int miuix_appcompat_btn_inline_add_normal_light = 2131232710;
    public static final int miuix_appcompat_btn_inline_add_pressed_dark = 2131232711;
    public static final int miuix_appcompat_btn_inline_add_pressed_light = 2131232712;
    public static final int miuix_appcompat_btn_inline_bg_dark = 2131232713;
    public static final int miuix_appcompat_btn_inline_bg_dark_common = 2131232714;
    public static final int miuix_appcompat_btn_inline_bg_dark_smooth = 2131232715;
    public static final int miuix_appcompat_btn_inline_bg_light = 2131232716;
    public static final int miuix_appcompat_btn_inline_bg_light_common = 2131232717;
    public static final int miuix_appcompat_btn_inline_bg_light_smooth = 2131232718;
    public static final int miuix_appcompat_btn_inline_delete_dark = 2131232719;
    public static final int miuix_appcompat_btn_inline_delete_light = 2131232720;
    public static final int miuix_appcompat_btn_inline_delete_normal_dark = 2131232721;
    public static final int miuix_appcompat_btn_inline_delete_normal_light = 2131232722;
    public static final int miuix_appcompat_btn_inline_delete_pressed_dark = 2131232723;
    public static final int miuix_appcompat_btn_inline_delete_pressed_light = 2131232724;
    public static final int miuix_appcompat_btn_inline_detail_dark = 2131232725;
    public static final int miuix_appcompat_btn_inline_detail_disable_dark = 2131232726;
    public static final int miuix_appcompat_btn_inline_detail_disable_light = 2131232727;
    public static final int miuix_appcompat_btn_inline_detail_light = 2131232728;
    public static final int miuix_appcompat_btn_inline_detail_normal_dark = 2131232729;
    public static final int miuix_appcompat_btn_inline_detail_normal_light = 2131232730;
    public static final int miuix_appcompat_btn_inline_detail_pressed_dark = 2131232731;
    public static final int miuix_appcompat_btn_inline_detail_pressed_light = 2131232732;
    public static final int miuix_appcompat_btn_inline_expand_dark = 2131232733;
    public static final int miuix_appcompat_btn_inline_expand_disable_dark = 2131232734;
    public static final int miuix_appcompat_btn_inline_expand_disable_light = 2131232735;
    public static final int miuix_appcompat_btn_inline_expand_light = 2131232736;
    public static final int miuix_appcompat_btn_inline_expand_normal_dark = 2131232737;
    public static final int miuix_appcompat_btn_inline_expand_normal_light = 2131232738;
    public static final int miuix_appcompat_btn_inline_expand_pressed_dark = 2131232739;
    public static final int miuix_appcompat_btn_inline_expand_pressed_light = 2131232740;
    public static final int miuix_appcompat_btn_inline_fg_dark = 2131232741;
    public static final int miuix_appcompat_btn_inline_fg_light = 2131232742;
    public static final int miuix_appcompat_btn_inline_shrink_dark = 2131232743;
    public static final int miuix_appcompat_btn_inline_shrink_disable_dark = 2131232744;
    public static final int miuix_appcompat_btn_inline_shrink_disable_light = 2131232745;
    public static final int miuix_appcompat_btn_inline_shrink_light = 2131232746;
    public static final int miuix_appcompat_btn_inline_shrink_normal_dark = 2131232747;
    public static final int miuix_appcompat_btn_inline_shrink_normal_light = 2131232748;
    public static final int miuix_appcompat_btn_inline_shrink_pressed_dark = 2131232749;
    public static final int miuix_appcompat_btn_inline_shrink_pressed_light = 2131232750;
    /**
     * radio_arrow and radio_arrow_off come first among the radio entries because arrow sorts
     * before dark, taking 2131232751 and 2131232752.
     */
    public static final int miuix_appcompat_btn_radio_arrow = 2131232751;
    public static final int miuix_appcompat_btn_radio_arrow_off = 2131232752;
    public static final int miuix_appcompat_btn_radio_dark = 2131232753;
    public static final int miuix_appcompat_btn_radio_light = 2131232754;
    public static final int miuix_appcompat_btn_radio_off_disabled_dark = 2131232755;
    public static final int miuix_appcompat_btn_radio_off_disabled_light = 2131232756;
    public static final int miuix_appcompat_btn_radio_off_normal_dark = 2131232757;
    public static final int miuix_appcompat_btn_radio_off_normal_light = 2131232758;
    public static final int miuix_appcompat_btn_radio_off_to_on_dark = 2131232759;
    public static final int miuix_appcompat_btn_radio_off_to_on_light = 2131232760;
    public static final int miuix_appcompat_btn_radio_on_dark = 2131232761;
    public static final int miuix_appcompat_btn_radio_on_disabled_dark = 2131232762;
    public static final int miuix_appcompat_btn_radio_on_disabled_light = 2131232763;
    public static final int miuix_appcompat_btn_radio_on_light = 2131232764;
    public static final int miuix_appcompat_btn_radio_on_normal_dark = 2131232765;
    public static final int miuix_appcompat_btn_radio_on_normal_light = 2131232766;
    public static final int miuix_appcompat_btn_radio_on_to_off_dark = 2131232767;
    public static final int miuix_appcompat_btn_radio_on_to_off_light = 2131232768;
    public static final int miuix_appcompat_btn_tiny_bg_dark = 2131232769;
    public static final int miuix_appcompat_btn_tiny_bg_dark_common = 2131232770;
    public static final int miuix_appcompat_btn_tiny_bg_dark_smooth = 2131232771;
    public static final int miuix_appcompat_btn_tiny_bg_light = 2131232772;
    public static final int miuix_appcompat_btn_tiny_bg_light_common = 2131232773;
    public static final int miuix_appcompat_btn_tiny_bg_light_smooth = 2131232774;
    public static final int miuix_appcompat_btn_tiny_fg_dark = 2131232775;
    public static final int miuix_appcompat_btn_tiny_fg_light = 2131232776;
    public static final int miuix_appcompat_btn_tiny_primary_bg_dark = 2131232777;
    public static final int miuix_appcompat_btn_tiny_primary_bg_dark_common = 2131232778;
    public static final int miuix_appcompat_btn_tiny_primary_bg_dark_smooth = 2131232779;
    public static final int miuix_appcompat_btn_tiny_primary_bg_light = 2131232780;
    public static final int miuix_appcompat_btn_tiny_primary_bg_light_common = 2131232781;
    public static final int miuix_appcompat_btn_tiny_primary_bg_light_smooth = 2131232782;
    /**
     * The four arrow entries are ordered by name, down, left, right, up, not by direction on
     * screen, and take 2131232783 to 2131232786.
     */
    public static final int miuix_appcompat_calendar_date_picker_arrow_down = 2131232783;
    public static final int miuix_appcompat_calendar_date_picker_arrow_left = 2131232784;
    public static final int miuix_appcompat_calendar_date_picker_arrow_right = 2131232785;
    public static final int miuix_appcompat_calendar_date_picker_arrow_up = 2131232786;
    public static final int miuix_appcompat_calendar_date_picker_children_bg = 2131232787;
    public static final int miuix_appcompat_calendar_date_picker_dialog_date_time_view_bg = 2131232788;
    public static final int miuix_appcompat_calendar_date_picker_dialog_date_time_view_normal_bg = 2131232789;
    public static final int miuix_appcompat_calendar_date_picker_dialog_date_time_view_selected_bg = 2131232790;
    public static final int miuix_appcompat_calendar_date_picker_selected_child_bg = 2131232791;
    public static final int miuix_appcompat_calendar_date_time_picker_panel_header_date_bg = 2131232792;
    public static final int miuix_appcompat_calendar_date_time_picker_panel_line_bg = 2131232793;
    public static final int miuix_appcompat_circle_closable_icon_dark = 2131232794;
    public static final int miuix_appcompat_circle_closable_icon_light = 2131232795;
    public static final int miuix_appcompat_coloured_btn_fg_dark = 2131232796;
    public static final int miuix_appcompat_coloured_btn_fg_light = 2131232797;
    public static final int miuix_appcompat_context_menu_separate_item_bg_dark = 2131232798;
    public static final int miuix_appcompat_context_menu_separate_item_bg_light = 2131232799;
    public static final int miuix_appcompat_default_btn_fg_dark = 2131232800;
    public static final int miuix_appcompat_default_btn_fg_light = 2131232801;
    public static final int miuix_appcompat_default_btn_radio_arrow_on = 2131232802;
    public static final int miuix_appcompat_default_ic_invisible_dark = 2131232803;
    public static final int miuix_appcompat_default_ic_invisible_light = 2131232804;
    public static final int miuix_appcompat_default_ic_visible_dark = 2131232805;
    public static final int miuix_appcompat_default_ic_visible_light = 2131232806;
    public static final int miuix_appcompat_default_seekbar_thumb = 2131232807;
    public static final int miuix_appcompat_default_seekbar_thumb_dark = 2131232808;
    public static final int miuix_appcompat_default_seekbar_thumb_light = 2131232809;
    /**
     * The common and smooth variants again sit between the dark and light bases: dark 2131232810,
     * dark_common 2131232811, dark_smooth 2131232812, then light 2131232813.
     */
    public static final int miuix_appcompat_dialog_bg_dark = 2131232810;
    public static final int miuix_appcompat_dialog_bg_dark_common = 2131232811;
    public static final int miuix_appcompat_dialog_bg_dark_smooth = 2131232812;
    public static final int miuix_appcompat_dialog_bg_light = 2131232813;
    public static final int miuix_appcompat_dialog_bg_light_common = 2131232814;
    public static final int miuix_appcompat_dialog_bg_light_smooth = 2131232815;
    public static final int miuix_appcompat_dialog_default_btn_bg_dark = 2131232816;
    public static final int miuix_appcompat_dialog_default_btn_bg_dark_common = 2131232817;
    public static final int miuix_appcompat_dialog_default_btn_bg_dark_smooth = 2131232818;
    public static final int miuix_appcompat_dialog_default_btn_bg_light = 2131232819;
    public static final int miuix_appcompat_dialog_default_btn_bg_light_common = 2131232820;
    public static final int miuix_appcompat_dialog_default_btn_bg_light_smooth = 2131232821;
    public static final int miuix_appcompat_dialog_default_btn_bg_primary_dark = 2131232822;
    public static final int miuix_appcompat_dialog_default_btn_bg_primary_dark_common = 2131232823;
    public static final int miuix_appcompat_dialog_default_btn_bg_primary_dark_smooth = 2131232824;
    public static final int miuix_appcompat_dialog_default_btn_bg_primary_light = 2131232825;
    public static final int miuix_appcompat_dialog_default_btn_bg_primary_light_common = 2131232826;
    public static final int miuix_appcompat_dialog_default_btn_bg_primary_light_smooth = 2131232827;
    public static final int miuix_appcompat_dialog_list_menu_item_bg_dark = 2131232828;
    public static final int miuix_appcompat_dialog_list_menu_item_bg_light = 2131232829;
    /**
     * Here only dark_common follows round_bg_dark, with no smooth entry, so light starts two
     * values later, at 2131232832.
     */
    public static final int miuix_appcompat_dialog_round_bg_dark = 2131232830;
    public static final int miuix_appcompat_dialog_round_bg_dark_common = 2131232831;
    public static final int miuix_appcompat_dialog_round_bg_light = 2131232832;
    public static final int miuix_appcompat_dialog_round_bg_light_common = 2131232833;
    public static final int miuix_appcompat_dialog_spinner_bg_dark = 2131232834;
    public static final int miuix_appcompat_dialog_spinner_bg_light = 2131232835;
    public static final int miuix_appcompat_dialog_title_bg_dark = 2131232836;
    public static final int miuix_appcompat_dialog_title_bg_light = 2131232837;
    public static final int miuix_appcompat_divider_line_dark = 2131232838;
    public static final int miuix_appcompat_divider_line_light = 2131232839;
    /**
     * Single letters sort as text too: the down, down_n and down_p entries take 2131232840,
     * 2131232841 and 2131232842.
     */
    public static final int miuix_appcompat_dropdown_indicator_down = 2131232840;
    public static final int miuix_appcompat_dropdown_indicator_down_n = 2131232841;
    public static final int miuix_appcompat_dropdown_indicator_down_p = 2131232842;
    public static final int miuix_appcompat_dropdown_list_menu_item_bg_dark = 2131232843;
    public static final int miuix_appcompat_dropdown_list_menu_item_bg_light = 2131232844;
    public static final int miuix_appcompat_dropdown_listview_bg_dark = 2131232845;
    public static final int miuix_appcompat_dropdown_listview_bg_light = 2131232846;
    public static final int miuix_appcompat_edit_text_bg_dark = 2131232847;
    public static final int miuix_appcompat_edit_text_bg_dialog_dark = 2131232848;
    public static final int miuix_appcompat_edit_text_bg_dialog_light = 2131232849;
    public static final int miuix_appcompat_edit_text_bg_light = 2131232850;
    public static final int miuix_appcompat_edit_text_clear_btn_dark = 2131232851;
    public static final int miuix_appcompat_edit_text_clear_btn_light = 2131232852;
    public static final int miuix_appcompat_edit_text_clear_btn_on_dark = 2131232853;
    public static final int miuix_appcompat_edit_text_clear_btn_on_light = 2131232854;
    public static final int miuix_appcompat_edit_text_pure_bg_dark = 2131232855;
    public static final int miuix_appcompat_edit_text_pure_bg_light = 2131232856;
    public static final int miuix_appcompat_edit_text_search_bg_dark = 2131232857;
    public static final int miuix_appcompat_edit_text_search_bg_light = 2131232858;
    public static final int miuix_appcompat_edit_text_search_clear_btn_dark = 2131232859;
    public static final int miuix_appcompat_edit_text_search_clear_btn_light = 2131232860;
    public static final int miuix_appcompat_edit_text_search_clear_btn_on_dark = 2131232861;
    public static final int miuix_appcompat_edit_text_search_clear_btn_on_light = 2131232862;
    public static final int miuix_appcompat_edit_text_search_dark = 2131232863;
    public static final int miuix_appcompat_edit_text_search_light = 2131232864;
    public static final int miuix_appcompat_edit_text_search_normal_dark = 2131232865;
    public static final int miuix_appcompat_edit_text_search_normal_light = 2131232866;
    public static final int miuix_appcompat_edit_text_transparent_bg_dark = 2131232867;
    public static final int miuix_appcompat_edit_text_transparent_bg_light = 2131232868;
    public static final int miuix_appcompat_expander_close_dark = 2131232869;
    public static final int miuix_appcompat_expander_close_light = 2131232870;
    public static final int miuix_appcompat_expander_close_normal_dark = 2131232871;
    public static final int miuix_appcompat_expander_close_normal_light = 2131232872;
    public static final int miuix_appcompat_expander_close_pressed_dark = 2131232873;
    public static final int miuix_appcompat_expander_close_pressed_light = 2131232874;
    public static final int miuix_appcompat_expander_open_dark = 2131232875;
    public static final int miuix_appcompat_expander_open_light = 2131232876;
    public static final int miuix_appcompat_expander_open_normal_dark = 2131232877;
    public static final int miuix_appcompat_expander_open_normal_light = 2131232878;
    public static final int miuix_appcompat_expander_open_pressed_dark = 2131232879;
    public static final int miuix_appcompat_expander_open_pressed_light = 2131232880;
    public static final int miuix_appcompat_fab_empty_holder = 2131232881;
    /**
     * The filter_sort_tab_view2 group spans 2131232882 to 2131232925 in one name-ordered block,
     * with bg_ entries before fg_ entries and hover_ last.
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
    /**
     * This is the only hover_ entry in the group and it sorts after all the fg_ names, so it takes
     * the last value of the block, 2131232925.
     */
    public static final int miuix_appcompat_filter_sort_tab_view2_hover_normal_light_secondary = 2131232925;
    /**
     * filter_sort_tab_view without the 2 sorts after every filter_sort_tab_view2 name because _
     * sorts after 2, so this entry follows at 2131232926.
     */
    public static final int miuix_appcompat_filter_sort_tab_view_bg_dark = 2131232926;
    public static final int miuix_appcompat_filter_sort_tab_view_bg_light = 2131232927;
    public static final int miuix_appcompat_filter_sort_tab_view_bg_normal = 2131232928;
    public static final int miuix_appcompat_filter_sort_tab_view_fg_pressed = 2131232929;
    public static final int miuix_appcompat_filter_sort_view2_bg_translucent = 2131232930;
    public static final int miuix_appcompat_filter_sort_view_bg_dark = 2131232931;
    public static final int miuix_appcompat_filter_sort_view_bg_light = 2131232932;
    public static final int miuix_appcompat_floating_action_bar_split_bg_dark = 2131232933;
    public static final int miuix_appcompat_floating_action_bar_split_bg_expanded_dark = 2131232934;
    public static final int miuix_appcompat_floating_action_bar_split_bg_expanded_light = 2131232935;
    public static final int miuix_appcompat_floating_action_bar_split_bg_light = 2131232936;
    public static final int miuix_appcompat_floating_action_mode_bg_dark = 2131232937;
    public static final int miuix_appcompat_floating_action_mode_bg_light = 2131232938;
    public static final int miuix_appcompat_floating_list_menu_bg_dark = 2131232939;
    public static final int miuix_appcompat_floating_list_menu_bg_light = 2131232940;
    public static final int miuix_appcompat_floating_suspend_menu_bg_dark = 2131232941;
    public static final int miuix_appcompat_floating_window_bg_dark = 2131232942;
    public static final int miuix_appcompat_floating_window_bg_light = 2131232943;
    public static final int miuix_appcompat_group_buttons_divider = 2131232944;
    public static final int miuix_appcompat_hyper_progress_seekbar_bg_dark = 2131232945;
    public static final int miuix_appcompat_hyper_progress_seekbar_bg_light = 2131232946;
    public static final int miuix_appcompat_hyper_progress_seekbar_dark = 2131232947;
    public static final int miuix_appcompat_hyper_progress_seekbar_light = 2131232948;
    public static final int miuix_appcompat_ic_edit_text_clear_btn_dark = 2131232949;
    public static final int miuix_appcompat_ic_edit_text_clear_btn_light = 2131232950;
    public static final int miuix_appcompat_ic_edit_text_clear_btn_on_dark = 2131232951;
    public static final int miuix_appcompat_ic_edit_text_clear_btn_on_light = 2131232952;
    public static final int miuix_appcompat_ic_edit_text_clear_btn_pressed_dark = 2131232953;
    public static final int miuix_appcompat_ic_edit_text_clear_btn_pressed_light = 2131232954;
    public static final int miuix_appcompat_ic_edit_text_search_dark = 2131232955;
    /**
     * with_padding variants sort directly after their base name, so search_dark is 2131232955 and
     * search_dark_with_padding is 2131232956, before search_light at 2131232957.
     */
    public static final int miuix_appcompat_ic_edit_text_search_dark_with_padding = 2131232956;
    public static final int miuix_appcompat_ic_edit_text_search_light = 2131232957;
    public static final int miuix_appcompat_ic_edit_text_search_with_padding = 2131232958;
    /**
     * The message_view arrow and close entries each come as three values per kind: plain, dark,
     * light, such as 2131232959, 2131232960 and 2131232961 for default.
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
    public static final int miuix_appcompat_ic_visibility_selector_dark = 2131232983;
    public static final int miuix_appcompat_ic_visibility_selector_light = 2131232984;
    public static final int miuix_appcompat_icon_favorite_dark = 2131232985;
    public static final int miuix_appcompat_icon_favorite_light = 2131232986;
    public static final int miuix_appcompat_icon_settings_dark = 2131232987;
    public static final int miuix_appcompat_icon_settings_light = 2131232988;
    public static final int miuix_appcompat_immersion_item_bg_dark = 2131232989;
    public static final int miuix_appcompat_immersion_item_bg_light = 2131232990;
    public static final int miuix_appcompat_immersion_window_bg_dark = 2131232991;
    public static final int miuix_appcompat_immersion_window_bg_light = 2131232992;
    public static final int miuix_appcompat_immersion_window_fg_dark = 2131232993;
    /**
     * Ends the run that began at 2131232633; the next field is 2131232996, so 2131232995 belongs
     * to no name in this class.
     */
    public static final int miuix_appcompat_immersion_window_fg_light = 2131232994;
    /**
     * Starts a run of 198 fields ending at the window_search_mask_navigation entry on 2131233193
     * (2131233193 - 2131232996 + 1 = 198), which includes the one blank final near its end.
     */
    public static final int miuix_appcompat_item_press_effect_fg_dark = 2131232996;
    public static final int miuix_appcompat_item_press_effect_fg_light = 2131232997;
    public static final int miuix_appcompat_item_press_round_effect_fg_dark = 2131232998;
    public static final int miuix_appcompat_item_press_round_effect_fg_light = 2131232999;
    public static final int miuix_appcompat_list_item_bg_dark = 2131233000;
    public static final int miuix_appcompat_list_item_bg_dialog_dark = 2131233001;
    public static final int miuix_appcompat_list_item_bg_dialog_light = 2131233002;
    public static final int miuix_appcompat_list_item_bg_dropdown_popup_dark = 2131233003;
    /**
     * Position names first, last, middle and single sort alphabetically, not by place in a list,
     * so first takes 2131233004 and 2131233005 before last at 2131233006.
     */
    public static final int miuix_appcompat_list_item_bg_dropdown_popup_first_dark = 2131233004;
    public static final int miuix_appcompat_list_item_bg_dropdown_popup_first_light = 2131233005;
    public static final int miuix_appcompat_list_item_bg_dropdown_popup_last_dark = 2131233006;
    public static final int miuix_appcompat_list_item_bg_dropdown_popup_last_light = 2131233007;
    public static final int miuix_appcompat_list_item_bg_dropdown_popup_light = 2131233008;
    public static final int miuix_appcompat_list_item_bg_dropdown_popup_middle_dark = 2131233009;
    public static final int miuix_appcompat_list_item_bg_dropdown_popup_middle_light = 2131233010;
    public static final int miuix_appcompat_list_item_bg_dropdown_popup_single_dark = 2131233011;
    public static final int miuix_appcompat_list_item_bg_dropdown_popup_single_light = 2131233012;
    public static final int miuix_appcompat_list_item_bg_light = 2131233013;
    public static final int miuix_appcompat_list_item_bg_multichoice_dark = 2131233014;
    public static final int miuix_appcompat_list_item_bg_multichoice_light = 2131233015;
    public static final int miuix_appcompat_list_item_bg_normal_dark = 2131233016;
    public static final int miuix_appcompat_list_item_bg_normal_light = 2131233017;
    public static final int miuix_appcompat_list_item_bg_pressed_dark = 2131233018;
    public static final int miuix_appcompat_list_item_bg_pressed_light = 2131233019;
    public static final int miuix_appcompat_list_item_bg_selected_dark = 2131233020;
    public static final int miuix_appcompat_list_item_bg_selected_light = 2131233021;
    public static final int miuix_appcompat_list_item_fg_dropdown_popup_dark = 2131233022;
    public static final int miuix_appcompat_list_item_fg_dropdown_popup_light = 2131233023;
    public static final int miuix_appcompat_list_item_fg_multichoice_dark = 2131233024;
    public static final int miuix_appcompat_list_item_fg_multichoice_light = 2131233025;
    public static final int miuix_appcompat_list_item_multichoice_press_effect_fg_dark = 2131233026;
    public static final int miuix_appcompat_list_item_multichoice_press_effect_fg_light = 2131233027;
    public static final int miuix_appcompat_list_menu_bg_dark = 2131233028;
    public static final int miuix_appcompat_list_menu_bg_light = 2131233029;
    public static final int miuix_appcompat_list_popup_first_item_bg_normal_dark = 2131233030;
    public static final int miuix_appcompat_list_popup_first_item_bg_normal_light = 2131233031;
    public static final int miuix_appcompat_list_popup_first_item_bg_pressed_dark = 2131233032;
    public static final int miuix_appcompat_list_popup_first_item_bg_pressed_light = 2131233033;
    public static final int miuix_appcompat_list_popup_item_bg_dark = 2131233034;
    public static final int miuix_appcompat_list_popup_item_bg_light = 2131233035;
    public static final int miuix_appcompat_list_popup_last_item_bg_normal_dark = 2131233036;
    public static final int miuix_appcompat_list_popup_last_item_bg_normal_light = 2131233037;
    public static final int miuix_appcompat_list_popup_last_item_bg_pressed_dark = 2131233038;
    public static final int miuix_appcompat_list_popup_last_item_bg_pressed_light = 2131233039;
    public static final int miuix_appcompat_list_popup_middle_item_bg_normal_dark = 2131233040;
    public static final int miuix_appcompat_list_popup_middle_item_bg_normal_light = 2131233041;
    public static final int miuix_appcompat_list_popup_middle_item_bg_pressed_dark = 2131233042;
    public static final int miuix_appcompat_list_popup_middle_item_bg_pressed_light = 2131233043;
    public static final int miuix_appcompat_list_popup_single_item_bg_normal_dark = 2131233044;
    public static final int miuix_appcompat_list_popup_single_item_bg_normal_light = 2131233045;
    public static final int miuix_appcompat_list_popup_single_item_bg_pressed_dark = 2131233046;
    public static final int miuix_appcompat_list_popup_single_item_bg_pressed_light = 2131233047;
    /**
     * The small_item entries exist only in light forms, so they fill nine consecutive values,
     * 2131233048 to 2131233056, with no dark values between them.
     */
    public static final int miuix_appcompat_list_small_item_bg_light = 2131233048;
    public static final int miuix_appcompat_list_small_item_first_bg_normal_light = 2131233049;
    public static final int miuix_appcompat_list_small_item_first_bg_pressed_light = 2131233050;
    public static final int miuix_appcompat_list_small_item_last_bg_normal_light = 2131233051;
    public static final int miuix_appcompat_list_small_item_last_bg_pressed_light = 2131233052;
    public static final int miuix_appcompat_list_small_item_middle_bg_normal_light = 2131233053;
    public static final int miuix_appcompat_list_small_item_middle_bg_pressed_light = 2131233054;
    public static final int miuix_appcompat_list_small_item_single_bg_normal_light = 2131233055;
    public static final int miuix_appcompat_list_small_item_single_bg_pressed_light = 2131233056;
    public static final int miuix_appcompat_list_view_item_group_header_bg_dark = 2131233057;
    public static final int miuix_appcompat_list_view_item_group_header_bg_light = 2131233058;
    /**
     * Here the plain name is the light form and only the dark form has a suffix, so each kind
     * takes two values, plain then dark, as 2131233059 and 2131233060 do for default.
     */
    public static final int miuix_appcompat_message_view_bg_default = 2131233059;
    public static final int miuix_appcompat_message_view_bg_default_dark = 2131233060;
    public static final int miuix_appcompat_message_view_bg_error = 2131233061;
    public static final int miuix_appcompat_message_view_bg_error_dark = 2131233062;
    public static final int miuix_appcompat_message_view_bg_guide = 2131233063;
    public static final int miuix_appcompat_message_view_bg_guide_dark = 2131233064;
    public static final int miuix_appcompat_message_view_bg_warning = 2131233065;
    public static final int miuix_appcompat_message_view_bg_warning_dark = 2131233066;
    public static final int miuix_appcompat_navigation_rearrange_icon = 2131233067;
    public static final int miuix_appcompat_number_picker_bg = 2131233068;
    public static final int miuix_appcompat_number_picker_bg_dark = 2131233069;
    public static final int miuix_appcompat_number_picker_bg_normal = 2131233070;
    public static final int miuix_appcompat_number_picker_bg_normal_dark = 2131233071;
    public static final int miuix_appcompat_number_picker_big_bg = 2131233072;
    public static final int miuix_appcompat_number_picker_big_bg_dark = 2131233073;
    public static final int miuix_appcompat_number_picker_big_bg_normal = 2131233074;
    public static final int miuix_appcompat_number_picker_big_bg_normal_dark = 2131233075;
    public static final int miuix_appcompat_pairing_dialog_closable_icon = 2131233076;
    /**
     * The four mask entries are numbered 1 to 4 and take 2131233077 to 2131233080 in that order,
     * which holds because single digits sort the same as text and as numbers.
     */
    public static final int miuix_appcompat_popup_mask_1 = 2131233077;
    public static final int miuix_appcompat_popup_mask_2 = 2131233078;
    public static final int miuix_appcompat_popup_mask_3 = 2131233079;
    public static final int miuix_appcompat_popup_mask_4 = 2131233080;
    public static final int miuix_appcompat_progressbar_horizontal_bg_dark = 2131233081;
    public static final int miuix_appcompat_progressbar_horizontal_bg_light = 2131233082;
    public static final int miuix_appcompat_progressbar_horizontal_dark = 2131233083;
    public static final int miuix_appcompat_progressbar_horizontal_light = 2131233084;
    public static final int miuix_appcompat_progressbar_horizontal_primary_dark = 2131233085;
    public static final int miuix_appcompat_progressbar_horizontal_primary_light = 2131233086;
    public static final int miuix_appcompat_progressbar_indeterminate_bg_dark = 2131233087;
    public static final int miuix_appcompat_progressbar_indeterminate_bg_light = 2131233088;
    public static final int miuix_appcompat_progressbar_indeterminate_circle_dark = 2131233089;
    public static final int miuix_appcompat_progressbar_indeterminate_circle_light = 2131233090;
    public static final int miuix_appcompat_progressbar_indeterminate_dark = 2131233091;
    public static final int miuix_appcompat_progressbar_indeterminate_light = 2131233092;
    public static final int miuix_appcompat_ratingbar = 2131233093;
    public static final int miuix_appcompat_ratingbar_indicator = 2131233094;
    public static final int miuix_appcompat_ratingbar_indicator_large = 2131233095;
    public static final int miuix_appcompat_ratingbar_indicator_small = 2131233096;
    public static final int miuix_appcompat_ratingbar_star_large_off = 2131233097;
    public static final int miuix_appcompat_ratingbar_star_large_on = 2131233098;
    public static final int miuix_appcompat_ratingbar_star_off = 2131233099;
    public static final int miuix_appcompat_ratingbar_star_on = 2131233100;
    public static final int miuix_appcompat_ratingbar_star_small_off = 2131233101;
    public static final int miuix_appcompat_ratingbar_star_small_on = 2131233102;
    public static final int miuix_appcompat_scrollbar_thumb_vertical_dark = 2131233103;
    public static final int miuix_appcompat_scrollbar_thumb_vertical_dark_anim = 2131233104;
    public static final int miuix_appcompat_scrollbar_thumb_vertical_light = 2131233105;
    public static final int miuix_appcompat_scrollbar_thumb_vertical_light_anim = 2131233106;
    public static final int miuix_appcompat_search_mode_bg_dark = 2131233107;
    public static final int miuix_appcompat_search_mode_bg_light = 2131233108;
    public static final int miuix_appcompat_search_mode_edit_text_bg_dark = 2131233109;
    public static final int miuix_appcompat_search_mode_edit_text_bg_light = 2131233110;
    public static final int miuix_appcompat_search_mode_input_bg_dark = 2131233111;
    public static final int miuix_appcompat_search_mode_input_bg_light = 2131233112;
    public static final int miuix_appcompat_search_mode_trans_bg = 2131233113;
    public static final int miuix_appcompat_search_view_bg = 2131233114;
    public static final int miuix_appcompat_search_view_bg_dark = 2131233115;
    public static final int miuix_appcompat_search_view_bg_light = 2131233116;
    public static final int miuix_appcompat_search_view_icon_bg_dark = 2131233117;
    public static final int miuix_appcompat_search_view_icon_bg_light = 2131233118;
    public static final int miuix_appcompat_secondary_menu_header_arrow_right = 2131233119;
    public static final int miuix_appcompat_seekbar_progress_bg_custom_dark = 2131233120;
    public static final int miuix_appcompat_seekbar_progress_bg_custom_light = 2131233121;
    public static final int miuix_appcompat_seekbar_progress_bg_dark = 2131233122;
    public static final int miuix_appcompat_seekbar_progress_bg_light = 2131233123;
    public static final int miuix_appcompat_seekbar_progress_custom_dark = 2131233124;
    public static final int miuix_appcompat_seekbar_progress_custom_light = 2131233125;
    public static final int miuix_appcompat_seekbar_progress_dark = 2131233126;
    public static final int miuix_appcompat_seekbar_progress_light = 2131233127;
    public static final int miuix_appcompat_settings_window_bg_dark = 2131233128;
    public static final int miuix_appcompat_settings_window_bg_light = 2131233129;
    public static final int miuix_appcompat_sliding_btn_bar_off_dark = 2131233130;
    public static final int miuix_appcompat_sliding_btn_bar_off_light = 2131233131;
    public static final int miuix_appcompat_sliding_btn_bar_on_dark = 2131233132;
    public static final int miuix_appcompat_sliding_btn_bar_on_light = 2131233133;
    public static final int miuix_appcompat_sliding_btn_bg_dark = 2131233134;
    public static final int miuix_appcompat_sliding_btn_bg_light = 2131233135;
    public static final int miuix_appcompat_sliding_btn_frame_dark = 2131233136;
    public static final int miuix_appcompat_sliding_btn_frame_light = 2131233137;
    public static final int miuix_appcompat_sliding_btn_slider_off_dark = 2131233138;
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
     * shadow and stroke_light sort after every slider_on entry, so they take the last two values
     * of the sliding group, 2131233154 and 2131233155.
     */
    public static final int miuix_appcompat_sliding_btn_slider_shadow = 2131233154;
    public static final int miuix_appcompat_sliding_btn_slider_stroke_light = 2131233155;
    public static final int miuix_appcompat_spinner_bg = 2131233156;
    public static final int miuix_appcompat_spinner_bg_dark = 2131233157;
    public static final int miuix_appcompat_spinner_fg_dark = 2131233158;
    public static final int miuix_appcompat_spinner_fg_light = 2131233159;
    public static final int miuix_appcompat_spinner_popup_item_bg_dark = 2131233160;
    public static final int miuix_appcompat_spinner_popup_item_bg_light = 2131233161;
    public static final int miuix_appcompat_suspend_menu_bg_dark = 2131233162;
    public static final int miuix_appcompat_suspend_menu_bg_dark_with_border = 2131233163;
    public static final int miuix_appcompat_suspend_menu_bg_light = 2131233164;
    public static final int miuix_appcompat_suspend_menu_bg_light_with_border = 2131233165;
    public static final int miuix_appcompat_suspend_menu_bg_secondary_dark = 2131233166;
    public static final int miuix_appcompat_text_cursor_dark = 2131233167;
    public static final int miuix_appcompat_text_cursor_light = 2131233168;
    public static final int miuix_appcompat_text_progressbar_bg = 2131233169;
    public static final int miuix_appcompat_text_select_handle_left_dark = 2131233170;
    public static final int miuix_appcompat_text_select_handle_left_light = 2131233171;
    public static final int miuix_appcompat_text_select_handle_left_mtrl_alpha = 2131233172;
    public static final int miuix_appcompat_text_select_handle_middle_dark = 2131233173;
    public static final int miuix_appcompat_text_select_handle_middle_light = 2131233174;
    public static final int miuix_appcompat_text_select_handle_middle_mtrl_alpha = 2131233175;
    public static final int miuix_appcompat_text_select_handle_right_dark = 2131233176;
    public static final int miuix_appcompat_text_select_handle_right_light = 2131233177;
    public static final int miuix_appcompat_text_select_handle_right_mtrl_alpha = 2131233178;
    public static final int miuix_appcompat_top_menu_view_bg_dark = 2131233179;
    public static final int miuix_appcompat_top_menu_view_bg_light = 2131233180;
    /**
     * The window_bg entries start with the plain name at 2131233181, then dark 2131233182, light
     * 2131233183, and the navigation and secondary pairs after.
     */
    public static final int miuix_appcompat_window_bg = 2131233181;
    public static final int miuix_appcompat_window_bg_dark = 2131233182;
    public static final int miuix_appcompat_window_bg_light = 2131233183;
    public static final int miuix_appcompat_window_bg_navigation_dark = 2131233184;
    public static final int miuix_appcompat_window_bg_navigation_light = 2131233185;
    public static final int miuix_appcompat_window_bg_secondary_dark = 2131233186;
    public static final int miuix_appcompat_window_bg_secondary_light = 2131233187;
    public static final int miuix_appcompat_window_content_mask_navigation = 2131233188;
    public static final int miuix_appcompat_window_content_mask_oled;
    public static final int miuix_appcompat_window_dialog_bg_dark = 2131233190;
    public static final int miuix_appcompat_window_dialog_bg_light = 2131233191;
    public static final int miuix_appcompat_window_search_mask = 2131233192;
    /**
     * Ends the run that began at 2131232996; the next field is 8 higher, at 2131233201.
     */
    public static final int miuix_appcompat_window_search_mask_navigation = 2131233193;
    /**
     * Three consecutive values follow, 2131233201 to 2131233203, then a jump of 6 to 2131233209 on
     * the fourth line of this group.
     */
    public static final int miuix_hyper_progressbar_light_head = 2131233201;
    public static final int miuix_ic_omit = 2131233202;
    public static final int miuix_ic_omit_selected = 2131233203;
    public static final int miuix_popup_window_list_item_fg = 2131233209;
    /**
     * After a jump of 63 (2131233272 - 2131233209) comes a run of twelve consecutive values ending
     * at 2131233283.
     */
    public static final int miuix_sbl_loading_progress_bg_light = 2131233272;
    public static final int miuix_sbl_loading_progress_circle_light = 2131233273;
    public static final int miuix_sbl_loading_progress_circle_light_svg = 2131233274;
    public static final int miuix_sbl_simple_indicator_locked_body_blue = 2131233275;
    public static final int miuix_sbl_simple_indicator_locked_body_gray = 2131233276;
    public static final int miuix_sbl_simple_indicator_locked_header_blue = 2131233277;
    public static final int miuix_sbl_simple_indicator_locked_header_gray = 2131233278;
    public static final int miuix_sbl_tracking_progress_circle_bg = 2131233279;
    public static final int miuix_sbl_tracking_progress_ellipse_bg = 2131233280;
    public static final int miuix_split_item_foreground_light = 2131233281;
    public static final int miuix_stretchable_widget_state_collapse = 2131233282;
    public static final int miuix_stretchable_widget_state_expand = 2131233283;
    /**
     * Jumps 125 above the previous field (2131233408 - 2131233283); the notification entries then
     * start 4 higher again, at 2131233412.
     */
    public static final int nav_bg = 2131233408;
    /**
     * Eight consecutive values, 2131233412 to 2131233419, before a step of 2 to the template
     * entries at 2131233421.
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
     * Four consecutive values, 2131233421 to 2131233424, ending this cluster.
     */
    public static final int notification_template_icon_bg = 2131233421;
    public static final int notification_template_icon_low_bg = 2131233422;
    public static final int notification_tile_bg = 2131233423;
    public static final int notify_panel_notification_icon_bg = 2131233424;
    /**
     * A single field 172 above the last one (2131233596 - 2131233424) and 250 below the next
     * (2131233846 - 2131233596).
     */
    public static final int popup_menu_divider_line = 2131233596;
    /**
     * Dark and light sit on adjacent values, 2131233846 and 2131233847, as in the other pairs.
     */
    public static final int tooltip_frame_dark = 2131233846;
    public static final int tooltip_frame_light = 2131233847;
    /**
     * Highest value in the table, 2131233892 on the next line; it stays below Integer.MAX_VALUE,
     * 2147483647, by 16249755, so every value fits in a positive int, and the whole table spans
     * 3100 values (2131233892 - 2131230792) for 976 fields.
     */
    public static final int word_photo_bg_dark = 2131233891;
    public static final int word_photo_bg_light = 2131233892;

    static {
        // Runs once, when this class is initialized, which happens on the first read of a blank
        // field here or another active use; reading one of the literal-initialized fields from
        // another class does not trigger it, because javac has already copied that value in. Each
        // blank final gets exactly one assignment; dropping or repeating one is a compile error.
        // No assignment reads another field, so the order of the lines in this block does not
        // matter.
        miuix_action_icon_cancel_dark = 2131232347;
        // One above the dark entry on the line above, matching the dark-before-light order used
        // throughout the table.
        miuix_action_icon_cancel_light = 2131232348;
        // 2131232357 and 2131232358 fill the slot between the delete_light literal at 2131232356
        // and the discard_dark literal at 2131232359.
        miuix_action_icon_deselect_all_dark = 2131232357;
        miuix_action_icon_deselect_all_light = 2131232358;
        // These four values, 2131232373 to 2131232376, fill the slot between the
        // immersion_close_light literal at 2131232372 and immersion_done_dark at 2131232377.
        miuix_action_icon_immersion_confirm_dark = 2131232373;
        miuix_action_icon_immersion_confirm_light = 2131232374;
        miuix_action_icon_immersion_delete_dark = 2131232375;
        miuix_action_icon_immersion_delete_light = 2131232376;
        // The four values 2131232419 to 2131232422 fill the slot between the scan_light literal at
        // 2131232418 and send_dark at 2131232423.
        miuix_action_icon_search_dark = 2131232419;
        miuix_action_icon_search_light = 2131232420;
        miuix_action_icon_select_all_dark = 2131232421;
        miuix_action_icon_select_all_light = 2131232422;
        // Each of these five base-name entries sits exactly one below its own _dark literal:
        // 2131232566 below 2131232567, 2131232569 below 2131232570, and so on to 2131232578 below
        // 2131232579.
        miuix_appcompat_action_mode_title_button_cancel = 2131232566;
        miuix_appcompat_action_mode_title_button_confirm = 2131232569;
        miuix_appcompat_action_mode_title_button_delete = 2131232572;
        miuix_appcompat_action_mode_title_button_deselect_all = 2131232575;
        miuix_appcompat_action_mode_title_button_select_all = 2131232578;
        // These eight values, 2131232594 to 2131232601, are consecutive and follow the order of
        // the field declarations at the top of the class, bottom, left, right, top, each dark then
        // light.
        miuix_appcompat_arrow_action_sheet_bottom_dark = 2131232594;
        miuix_appcompat_arrow_action_sheet_bottom_light = 2131232595;
        miuix_appcompat_arrow_action_sheet_left_dark = 2131232596;
        miuix_appcompat_arrow_action_sheet_left_light = 2131232597;
        miuix_appcompat_arrow_action_sheet_right_dark = 2131232598;
        miuix_appcompat_arrow_action_sheet_right_light = 2131232599;
        miuix_appcompat_arrow_action_sheet_top_dark = 2131232600;
        miuix_appcompat_arrow_action_sheet_top_light = 2131232601;
        // The only blank final outside the action-icon, title-button and action-sheet groups;
        // 2131233189 is one above the content_mask_navigation literal at 2131233188.
        miuix_appcompat_window_content_mask_oled = 2131233189;
    }
}
