/*
 * Defines a fixed table of named int constants that other code reads by name instead of writing
 * raw numbers. There are no methods, so Java class initialization is the only behaviour: most
 * fields get their value in their own declaration, and five blank finals are assigned in the
 * static block at the end. Every value starts with 0x7f08, and each value is strictly larger than
 * the one declared before it, so no two names share a number. Declared-value fields are
 * compile-time constants that callers copy when they are compiled, while the five blank finals are
 * read from this class at run time.
 */
package app.resources2;

/**
 * The class is abstract but has no abstract members, so it cannot be created with new and is used
 * only through its static fields. A subclass would reach these same static fields rather than
 * getting fields of its own.
 */
public abstract class DrawableRes {
	/**
	 * The 79 entries from here through abc_vector_test take the consecutive values 0x7f080048 to
	 * 0x7f080096 with none skipped, in the same order as their names. As a worked number,
	 * 0x7f080048 is 2131230792 in decimal. The top byte 0x7f is below 0x80, so this value and
	 * every other value in the table is positive as a Java int. A name inserted into this run
	 * without moving later values would break the ascending order that the table keeps.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080048;
	public static final int abc_action_bar_item_background_material = 0x7f080049;
	public static final int abc_btn_borderless_material = 0x7f08004a;
	public static final int abc_btn_check_material = 0x7f08004b;
	public static final int abc_btn_check_material_anim = 0x7f08004c;
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08004d;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08004e;
	public static final int abc_btn_colored_material = 0x7f08004f;
	public static final int abc_btn_default_mtrl_shape = 0x7f080050;
	public static final int abc_btn_radio_material = 0x7f080051;
	public static final int abc_btn_radio_material_anim = 0x7f080052;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080053;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080054;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080055;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080056;
	public static final int abc_cab_background_internal_bg = 0x7f080057;
	public static final int abc_cab_background_top_material = 0x7f080058;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f080059;
	public static final int abc_control_background_material = 0x7f08005a;
	public static final int abc_dialog_material_background = 0x7f08005b;
	public static final int abc_edit_text_material = 0x7f08005c;
	public static final int abc_ic_ab_back_material = 0x7f08005d;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08005e;
	public static final int abc_ic_clear_material = 0x7f08005f;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080060;
	public static final int abc_ic_go_search_api_material = 0x7f080061;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080062;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080063;
	public static final int abc_ic_menu_overflow_material = 0x7f080064;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080065;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080066;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080067;
	public static final int abc_ic_search_api_material = 0x7f080068;
	public static final int abc_ic_voice_search_api_material = 0x7f080069;
	public static final int abc_item_background_holo_dark = 0x7f08006a;
	public static final int abc_item_background_holo_light = 0x7f08006b;
	public static final int abc_list_divider_material = 0x7f08006c;
	public static final int abc_list_divider_mtrl_alpha = 0x7f08006d;
	public static final int abc_list_focused_holo = 0x7f08006e;
	public static final int abc_list_longpressed_holo = 0x7f08006f;
	public static final int abc_list_pressed_holo_dark = 0x7f080070;
	public static final int abc_list_pressed_holo_light = 0x7f080071;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f080072;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f080073;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f080074;
	public static final int abc_list_selector_disabled_holo_light = 0x7f080075;
	public static final int abc_list_selector_holo_dark = 0x7f080076;
	public static final int abc_list_selector_holo_light = 0x7f080077;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080078;
	public static final int abc_popup_background_mtrl_mult = 0x7f080079;
	public static final int abc_ratingbar_indicator_material = 0x7f08007a;
	public static final int abc_ratingbar_material = 0x7f08007b;
	public static final int abc_ratingbar_small_material = 0x7f08007c;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08007d;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08007e;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08007f;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080080;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f080081;
	public static final int abc_seekbar_thumb_material = 0x7f080082;
	public static final int abc_seekbar_tick_mark_material = 0x7f080083;
	public static final int abc_seekbar_track_material = 0x7f080084;
	public static final int abc_spinner_mtrl_am_alpha = 0x7f080085;
	public static final int abc_spinner_textfield_background_material = 0x7f080086;
	public static final int abc_star_black_48dp = 0x7f080087;
	public static final int abc_star_half_black_48dp = 0x7f080088;
	public static final int abc_switch_thumb_material = 0x7f080089;
	public static final int abc_switch_track_mtrl_alpha = 0x7f08008a;
	public static final int abc_tab_indicator_material = 0x7f08008b;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f08008c;
	public static final int abc_text_cursor_material = 0x7f08008d;
	public static final int abc_text_select_handle_left_mtrl = 0x7f08008e;
	public static final int abc_text_select_handle_middle_mtrl = 0x7f08008f;
	public static final int abc_text_select_handle_right_mtrl = 0x7f080090;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f080091;
	public static final int abc_textfield_default_mtrl_alpha = 0x7f080092;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080093;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080094;
	public static final int abc_textfield_search_material = 0x7f080095;
	public static final int abc_vector_test = 0x7f080096;
	/**
	 * The next value after 0x7f080096 is 0x7f0801ec, a step of 342, so 341 values in between have
	 * no name in this table. The four checkbox entries take 0x7f0801ec to 0x7f0801ef in a row.
	 * Adding an offset to one constant to reach another only lands on a named value inside a
	 * contiguous run like this one.
	 */
	public static final int btn_checkbox_checked_mtrl = 0x7f0801ec;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801ed;
	public static final int btn_checkbox_unchecked_mtrl = 0x7f0801ee;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801ef;
	/**
	 * The four radio entries take 0x7f0801f6 to 0x7f0801f9. This leaves the six values 0x7f0801f0
	 * to 0x7f0801f5 unnamed between them and the checkbox entries above.
	 */
	public static final int btn_radio_off_mtrl = 0x7f0801f6;
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0801f7;
	public static final int btn_radio_on_mtrl = 0x7f0801f8;
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0801f9;
	/**
	 * The 102 entries from here through miuix_action_icon_update_light hold the consecutive values
	 * 0x7f080645 to 0x7f0806aa with no gap, and the two entries after them continue the run to
	 * 0x7f0806ac. Most names come in _dark and _light pairs, where the _light value is one more
	 * than the _dark value because names sort that way.
	 */
	public static final int miuix_action_icon_add_secret_dark = 0x7f080645;
	public static final int miuix_action_icon_add_secret_light = 0x7f080646;
	public static final int miuix_action_icon_back_dark = 0x7f080647;
	public static final int miuix_action_icon_back_light = 0x7f080648;
	public static final int miuix_action_icon_blocklist_dark = 0x7f080649;
	public static final int miuix_action_icon_blocklist_light = 0x7f08064a;
	public static final int miuix_action_icon_cancel_dark = 0x7f08064b;
	public static final int miuix_action_icon_cancel_light = 0x7f08064c;
	public static final int miuix_action_icon_confirm_dark = 0x7f08064d;
	public static final int miuix_action_icon_confirm_light = 0x7f08064e;
	public static final int miuix_action_icon_copy_dark = 0x7f08064f;
	public static final int miuix_action_icon_copy_light = 0x7f080650;
	public static final int miuix_action_icon_cut_dark = 0x7f080651;
	public static final int miuix_action_icon_cut_light = 0x7f080652;
	public static final int miuix_action_icon_delete_dark = 0x7f080653;
	public static final int miuix_action_icon_delete_light = 0x7f080654;
	public static final int miuix_action_icon_deselect_all_dark = 0x7f080655;
	public static final int miuix_action_icon_deselect_all_light = 0x7f080656;
	public static final int miuix_action_icon_discard_dark = 0x7f080657;
	public static final int miuix_action_icon_discard_light = 0x7f080658;
	public static final int miuix_action_icon_edit_dark = 0x7f080659;
	public static final int miuix_action_icon_edit_light = 0x7f08065a;
	public static final int miuix_action_icon_edit_message_dark = 0x7f08065b;
	public static final int miuix_action_icon_edit_message_light = 0x7f08065c;
	/**
	 * The pairing breaks here. The four favorite names that sort between favorite_dark and
	 * favorite_normal_dark run favorite_dark, favorite_disable_dark, favorite_disable_light,
	 * favorite_light, so favorite_dark is 0x7f08065d and favorite_light is 0x7f080660, three
	 * apart. Code that finds a _light value by adding one to its _dark value gets
	 * favorite_disable_dark instead.
	 */
	public static final int miuix_action_icon_favorite_dark = 0x7f08065d;
	public static final int miuix_action_icon_favorite_disable_dark = 0x7f08065e;
	public static final int miuix_action_icon_favorite_disable_light = 0x7f08065f;
	public static final int miuix_action_icon_favorite_light = 0x7f080660;
	public static final int miuix_action_icon_favorite_normal_dark = 0x7f080661;
	public static final int miuix_action_icon_favorite_normal_light = 0x7f080662;
	public static final int miuix_action_icon_immersion_close_dark = 0x7f080663;
	public static final int miuix_action_icon_immersion_close_light = 0x7f080664;
	public static final int miuix_action_icon_immersion_confirm_dark = 0x7f080665;
	public static final int miuix_action_icon_immersion_confirm_light = 0x7f080666;
	public static final int miuix_action_icon_immersion_delete_dark = 0x7f080667;
	public static final int miuix_action_icon_immersion_delete_light = 0x7f080668;
	public static final int miuix_action_icon_immersion_done_dark = 0x7f080669;
	public static final int miuix_action_icon_immersion_done_light = 0x7f08066a;
	public static final int miuix_action_icon_immersion_more_dark = 0x7f08066b;
	public static final int miuix_action_icon_immersion_more_light = 0x7f08066c;
	public static final int miuix_action_icon_info_dark = 0x7f08066d;
	public static final int miuix_action_icon_info_light = 0x7f08066e;
	public static final int miuix_action_icon_memory_function_dark = 0x7f08066f;
	public static final int miuix_action_icon_memory_function_light = 0x7f080670;
	public static final int miuix_action_icon_more_dark = 0x7f080671;
	public static final int miuix_action_icon_more_light = 0x7f080672;
	public static final int miuix_action_icon_move_dark = 0x7f080673;
	public static final int miuix_action_icon_move_light = 0x7f080674;
	public static final int miuix_action_icon_navigator_switch_dark = 0x7f080675;
	public static final int miuix_action_icon_navigator_switch_light = 0x7f080676;
	public static final int miuix_action_icon_new_dark = 0x7f080677;
	public static final int miuix_action_icon_new_light = 0x7f080678;
	public static final int miuix_action_icon_order_dark = 0x7f080679;
	public static final int miuix_action_icon_order_light = 0x7f08067a;
	public static final int miuix_action_icon_paste_dark = 0x7f08067b;
	public static final int miuix_action_icon_paste_light = 0x7f08067c;
	public static final int miuix_action_icon_pause_dark = 0x7f08067d;
	public static final int miuix_action_icon_pause_light = 0x7f08067e;
	public static final int miuix_action_icon_personal_dark = 0x7f08067f;
	public static final int miuix_action_icon_personal_light = 0x7f080680;
	public static final int miuix_action_icon_play_dark = 0x7f080681;
	public static final int miuix_action_icon_play_light = 0x7f080682;
	public static final int miuix_action_icon_redo_dark = 0x7f080683;
	public static final int miuix_action_icon_redo_light = 0x7f080684;
	public static final int miuix_action_icon_refresh_dark = 0x7f080685;
	public static final int miuix_action_icon_refresh_light = 0x7f080686;
	public static final int miuix_action_icon_remove_blocklist_dark = 0x7f080687;
	public static final int miuix_action_icon_remove_blocklist_light = 0x7f080688;
	public static final int miuix_action_icon_remove_secret_dark = 0x7f080689;
	public static final int miuix_action_icon_remove_secret_light = 0x7f08068a;
	public static final int miuix_action_icon_rename_dark = 0x7f08068b;
	public static final int miuix_action_icon_rename_light = 0x7f08068c;
	public static final int miuix_action_icon_restore_dark = 0x7f08068d;
	public static final int miuix_action_icon_restore_light = 0x7f08068e;
	public static final int miuix_action_icon_save_dark = 0x7f08068f;
	public static final int miuix_action_icon_save_light = 0x7f080690;
	public static final int miuix_action_icon_scan_dark = 0x7f080691;
	public static final int miuix_action_icon_scan_light = 0x7f080692;
	public static final int miuix_action_icon_search_dark = 0x7f080693;
	public static final int miuix_action_icon_search_light = 0x7f080694;
	public static final int miuix_action_icon_select_all_dark = 0x7f080695;
	public static final int miuix_action_icon_select_all_light = 0x7f080696;
	public static final int miuix_action_icon_send_dark = 0x7f080697;
	public static final int miuix_action_icon_send_light = 0x7f080698;
	public static final int miuix_action_icon_settings_dark = 0x7f080699;
	public static final int miuix_action_icon_settings_light = 0x7f08069a;
	public static final int miuix_action_icon_share_dark = 0x7f08069b;
	public static final int miuix_action_icon_share_light = 0x7f08069c;
	public static final int miuix_action_icon_stick_dark = 0x7f08069d;
	public static final int miuix_action_icon_stick_light = 0x7f08069e;
	public static final int miuix_action_icon_undo_dark = 0x7f08069f;
	public static final int miuix_action_icon_undo_light = 0x7f0806a0;
	/**
	 * The unfavorite names follow the same layout as favorite. unfavorite_dark is 0x7f0806a1 and
	 * unfavorite_light is 0x7f0806a4, with the two disable entries between them.
	 */
	public static final int miuix_action_icon_unfavorite_dark = 0x7f0806a1;
	public static final int miuix_action_icon_unfavorite_disable_dark = 0x7f0806a2;
	public static final int miuix_action_icon_unfavorite_disable_light = 0x7f0806a3;
	public static final int miuix_action_icon_unfavorite_light = 0x7f0806a4;
	public static final int miuix_action_icon_unfavorite_normal_dark = 0x7f0806a5;
	public static final int miuix_action_icon_unfavorite_normal_light = 0x7f0806a6;
	public static final int miuix_action_icon_unstick_dark = 0x7f0806a7;
	public static final int miuix_action_icon_unstick_light = 0x7f0806a8;
	public static final int miuix_action_icon_update_dark = 0x7f0806a9;
	public static final int miuix_action_icon_update_light = 0x7f0806aa;
	/**
	 * These two continue the action icon run at 0x7f0806ab and 0x7f0806ac. Their names sort before
	 * the entries that follow, because at the first point where the names differ, 'a' comes before
	 * 'p'. The table's name order and value order therefore still agree here.
	 */
	public static final int miuix_appcomat_page_indicator_bg_dark = 0x7f0806ab;
	public static final int miuix_appcomat_page_indicator_bg_light = 0x7f0806ac;
	/**
	 * After 0x7f0806ac the values jump to 0x7f08073e. The four alphabet indexer entries fill
	 * 0x7f08073e to 0x7f080741, and the next entry starts at 0x7f08074a, so 0x7f080742 to
	 * 0x7f080749 are unnamed.
	 */
	public static final int miuix_appcompat_alphabet_indexer_bg = 0x7f08073e;
	public static final int miuix_appcompat_alphabet_indexer_bg_dark = 0x7f08073f;
	public static final int miuix_appcompat_alphabet_indexer_overlay_dark = 0x7f080740;
	public static final int miuix_appcompat_alphabet_indexer_overlay_light = 0x7f080741;
	/**
	 * These twelve arrow entries take 0x7f08074a to 0x7f080755 in a row. The tab_view2 names come
	 * before the tab_view_ names because the character '2' (code 0x32) sorts before '_' (code
	 * 0x5f). The six tab_view2 entries therefore hold 0x7f08074a to 0x7f08074f, and the six
	 * tab_view_ entries hold 0x7f080750 to 0x7f080755.
	 */
	public static final int miuix_appcompat_arrow_filter_sort_tab_view2_activated_dark = 0x7f08074a;
	public static final int miuix_appcompat_arrow_filter_sort_tab_view2_activated_light = 0x7f08074b;
	public static final int miuix_appcompat_arrow_filter_sort_tab_view2_dark = 0x7f08074c;
	public static final int miuix_appcompat_arrow_filter_sort_tab_view2_light = 0x7f08074d;
	public static final int miuix_appcompat_arrow_filter_sort_tab_view2_normal_dark = 0x7f08074e;
	public static final int miuix_appcompat_arrow_filter_sort_tab_view2_normal_light = 0x7f08074f;
	public static final int miuix_appcompat_arrow_filter_sort_tab_view_dark = 0x7f080750;
	public static final int miuix_appcompat_arrow_filter_sort_tab_view_light = 0x7f080751;
	public static final int miuix_appcompat_arrow_filter_sort_tab_view_selected_dark = 0x7f080752;
	public static final int miuix_appcompat_arrow_filter_sort_tab_view_selected_light = 0x7f080753;
	public static final int miuix_appcompat_arrow_filter_sort_tab_view_selector_dark = 0x7f080754;
	public static final int miuix_appcompat_arrow_filter_sort_tab_view_selector_light = 0x7f080755;
	/**
	 * This field is a blank final, so the static block below sets it to 0x7f080861. That value
	 * sits just before 0x7f080862 on the next line, which keeps the ascending order. Because it
	 * has no constant initializer, it is not a compile-time constant. Other classes read it at run
	 * time, and a read from another class first causes this class to be initialized. It also
	 * cannot be used as a switch case label or an annotation value, unlike its declared-value
	 * neighbours.
	 */
	public static final int miuix_appcompat_fab_empty_holder;
	/**
	 * Counting the entry above, the 52 entries from miuix_appcompat_fab_empty_holder through
	 * miuix_appcompat_filter_sort_view_bg_light take the consecutive values 0x7f080861 to
	 * 0x7f080894. Where two names differ only by a _secondary suffix, the shorter name comes
	 * first. For example, bg_dark is 0x7f080866 and bg_dark_secondary is 0x7f080867.
	 */
	public static final int miuix_appcompat_filter_sort_tab_view2_bg_blur_normal_dark = 0x7f080862;
	public static final int miuix_appcompat_filter_sort_tab_view2_bg_blur_normal_light = 0x7f080863;
	public static final int miuix_appcompat_filter_sort_tab_view2_bg_blur_selected_dark = 0x7f080864;
	public static final int miuix_appcompat_filter_sort_tab_view2_bg_blur_selected_light = 0x7f080865;
	public static final int miuix_appcompat_filter_sort_tab_view2_bg_dark = 0x7f080866;
	public static final int miuix_appcompat_filter_sort_tab_view2_bg_dark_secondary = 0x7f080867;
	public static final int miuix_appcompat_filter_sort_tab_view2_bg_light = 0x7f080868;
	public static final int miuix_appcompat_filter_sort_tab_view2_bg_light_secondary = 0x7f080869;
	public static final int miuix_appcompat_filter_sort_tab_view2_bg_normal_dark = 0x7f08086a;
	public static final int miuix_appcompat_filter_sort_tab_view2_bg_normal_dark_secondary = 0x7f08086b;
	public static final int miuix_appcompat_filter_sort_tab_view2_bg_normal_light = 0x7f08086c;
	public static final int miuix_appcompat_filter_sort_tab_view2_bg_normal_light_secondary = 0x7f08086d;
	public static final int miuix_appcompat_filter_sort_tab_view2_bg_selected_dark = 0x7f08086e;
	public static final int miuix_appcompat_filter_sort_tab_view2_bg_selected_dark_secondary = 0x7f08086f;
	public static final int miuix_appcompat_filter_sort_tab_view2_bg_selected_light = 0x7f080870;
	public static final int miuix_appcompat_filter_sort_tab_view2_bg_selected_light_secondary = 0x7f080871;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_blur_dark = 0x7f080872;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_blur_hovered_activated_dark = 0x7f080873;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_blur_hovered_activated_light = 0x7f080874;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_blur_hovered_dark = 0x7f080875;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_blur_hovered_light = 0x7f080876;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_blur_light = 0x7f080877;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_blur_pressed_dark = 0x7f080878;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_blur_pressed_light = 0x7f080879;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_dark = 0x7f08087a;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_dark_secondary = 0x7f08087b;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_hovered_activated_dark = 0x7f08087c;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_hovered_activated_dark_secondary = 0x7f08087d;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_hovered_activated_light = 0x7f08087e;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_hovered_activated_light_secondary = 0x7f08087f;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_hovered_dark = 0x7f080880;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_hovered_dark_secondary = 0x7f080881;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_hovered_light = 0x7f080882;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_hovered_light_secondary = 0x7f080883;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_light = 0x7f080884;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_normal_dark = 0x7f080885;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_normal_dark_secondary = 0x7f080886;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_normal_light = 0x7f080887;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_normal_light_secondary = 0x7f080888;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_pressed_dark = 0x7f080889;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_pressed_dark_secondary = 0x7f08088a;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_pressed_light = 0x7f08088b;
	public static final int miuix_appcompat_filter_sort_tab_view2_fg_pressed_light_secondary = 0x7f08088c;
	/**
	 * Unlike the names around it, this name has only a light_secondary form and no dark form in
	 * the table. Its value 0x7f08088d falls between fg_pressed_light_secondary at 0x7f08088c and
	 * tab_view_bg_dark at 0x7f08088e.
	 */
	public static final int miuix_appcompat_filter_sort_tab_view2_hover_normal_light_secondary = 0x7f08088d;
	public static final int miuix_appcompat_filter_sort_tab_view_bg_dark = 0x7f08088e;
	public static final int miuix_appcompat_filter_sort_tab_view_bg_light = 0x7f08088f;
	/**
	 * This is another blank final. The static block sets it to 0x7f080890, which fills the slot
	 * between 0x7f08088f on the line above and 0x7f080891 on the line below. It is bound by the
	 * same run-time read and switch label limits as miuix_appcompat_fab_empty_holder.
	 */
	public static final int miuix_appcompat_filter_sort_tab_view_bg_normal;
	public static final int miuix_appcompat_filter_sort_tab_view_fg_pressed = 0x7f080891;
	public static final int miuix_appcompat_filter_sort_view2_bg_translucent = 0x7f080892;
	public static final int miuix_appcompat_filter_sort_view_bg_dark = 0x7f080893;
	public static final int miuix_appcompat_filter_sort_view_bg_light = 0x7f080894;
	/**
	 * The step from 0x7f080894 to 0x7f0808a1 is 13, so the twelve values in between are unnamed
	 * here. The four seekbar entries then take 0x7f0808a1 to 0x7f0808a4, each _bg_ name sorting
	 * and numbering before its plain counterpart.
	 */
	public static final int miuix_appcompat_hyper_progress_seekbar_bg_dark = 0x7f0808a1;
	public static final int miuix_appcompat_hyper_progress_seekbar_bg_light = 0x7f0808a2;
	public static final int miuix_appcompat_hyper_progress_seekbar_dark = 0x7f0808a3;
	public static final int miuix_appcompat_hyper_progress_seekbar_light = 0x7f0808a4;
	/**
	 * These 24 entries take 0x7f0808af to 0x7f0808c6 with none skipped. The arrow and close names
	 * each cover default, error, guide and warning, and every one of those has three adjacent
	 * entries in the order unsuffixed, _dark, _light. Two kinds by four by three gives 24. For
	 * example, arrow_default is 0x7f0808af, arrow_default_dark is 0x7f0808b0 and
	 * arrow_default_light is 0x7f0808b1.
	 */
	public static final int miuix_appcompat_ic_message_view_arrow_default = 0x7f0808af;
	public static final int miuix_appcompat_ic_message_view_arrow_default_dark = 0x7f0808b0;
	public static final int miuix_appcompat_ic_message_view_arrow_default_light = 0x7f0808b1;
	public static final int miuix_appcompat_ic_message_view_arrow_error = 0x7f0808b2;
	public static final int miuix_appcompat_ic_message_view_arrow_error_dark = 0x7f0808b3;
	public static final int miuix_appcompat_ic_message_view_arrow_error_light = 0x7f0808b4;
	public static final int miuix_appcompat_ic_message_view_arrow_guide = 0x7f0808b5;
	public static final int miuix_appcompat_ic_message_view_arrow_guide_dark = 0x7f0808b6;
	public static final int miuix_appcompat_ic_message_view_arrow_guide_light = 0x7f0808b7;
	public static final int miuix_appcompat_ic_message_view_arrow_warning = 0x7f0808b8;
	public static final int miuix_appcompat_ic_message_view_arrow_warning_dark = 0x7f0808b9;
	public static final int miuix_appcompat_ic_message_view_arrow_warning_light = 0x7f0808ba;
	public static final int miuix_appcompat_ic_message_view_close_default = 0x7f0808bb;
	public static final int miuix_appcompat_ic_message_view_close_default_dark = 0x7f0808bc;
	public static final int miuix_appcompat_ic_message_view_close_default_light = 0x7f0808bd;
	public static final int miuix_appcompat_ic_message_view_close_error = 0x7f0808be;
	public static final int miuix_appcompat_ic_message_view_close_error_dark = 0x7f0808bf;
	public static final int miuix_appcompat_ic_message_view_close_error_light = 0x7f0808c0;
	public static final int miuix_appcompat_ic_message_view_close_guide = 0x7f0808c1;
	public static final int miuix_appcompat_ic_message_view_close_guide_dark = 0x7f0808c2;
	public static final int miuix_appcompat_ic_message_view_close_guide_light = 0x7f0808c3;
	public static final int miuix_appcompat_ic_message_view_close_warning = 0x7f0808c4;
	public static final int miuix_appcompat_ic_message_view_close_warning_dark = 0x7f0808c5;
	public static final int miuix_appcompat_ic_message_view_close_warning_light = 0x7f0808c6;
	/**
	 * These eight entries take 0x7f080913 to 0x7f08091a. Each of the four names appears only
	 * unsuffixed and as _dark, with no _light entry, so the three-per-name pattern of the arrow
	 * and close entries above does not carry over.
	 */
	public static final int miuix_appcompat_message_view_bg_default = 0x7f080913;
	public static final int miuix_appcompat_message_view_bg_default_dark = 0x7f080914;
	public static final int miuix_appcompat_message_view_bg_error = 0x7f080915;
	public static final int miuix_appcompat_message_view_bg_error_dark = 0x7f080916;
	public static final int miuix_appcompat_message_view_bg_guide = 0x7f080917;
	public static final int miuix_appcompat_message_view_bg_guide_dark = 0x7f080918;
	public static final int miuix_appcompat_message_view_bg_warning = 0x7f080919;
	public static final int miuix_appcompat_message_view_bg_warning_dark = 0x7f08091a;
	/**
	 * These three are blank finals that the static block sets to 0x7f0809a1, 0x7f0809a2 and
	 * 0x7f0809a3. They are the only names between 0x7f08091a and 0x7f080a74. Like the other two
	 * blank finals, they are read at run time and cannot serve as compile-time constants.
	 */
	public static final int miuix_hyper_progressbar_light_head;
	public static final int miuix_ic_omit;
	public static final int miuix_ic_omit_selected;
	/**
	 * The notification entries run from 0x7f080a74 to 0x7f080a7b, then resume at 0x7f080a7d,
	 * leaving 0x7f080a7c unnamed. The run continues through 0x7f080a7f, and
	 * notify_panel_notification_icon_bg follows at 0x7f080a80 because its name sorts after all the
	 * notification_ names.
	 */
	public static final int notification_action_background = 0x7f080a74;
	public static final int notification_bg = 0x7f080a75;
	public static final int notification_bg_low = 0x7f080a76;
	public static final int notification_bg_low_normal = 0x7f080a77;
	public static final int notification_bg_low_pressed = 0x7f080a78;
	public static final int notification_bg_normal = 0x7f080a79;
	public static final int notification_bg_normal_pressed = 0x7f080a7a;
	public static final int notification_icon_background = 0x7f080a7b;
	public static final int notification_template_icon_bg = 0x7f080a7d;
	public static final int notification_template_icon_low_bg = 0x7f080a7e;
	public static final int notification_tile_bg = 0x7f080a7f;
	public static final int notify_panel_notification_icon_bg = 0x7f080a80;
	/**
	 * These two hold the largest values in the table, 0x7f080c25 and 0x7f080c26. The second is
	 * 2131233830 in decimal, still below Integer.MAX_VALUE (2147483647), so none of the values
	 * overflows an int.
	 */
	public static final int tooltip_frame_dark = 0x7f080c25;
	public static final int tooltip_frame_light = 0x7f080c26;

	static {
		// The static initializer runs once, when the class is initialized, and all five
		// assignments finish before code outside this class can read these fields. Java's
		// definite-assignment rules require each blank final to be assigned exactly once here, so
		// removing or repeating one of these lines fails to compile. A value changed here reaches
		// callers without recompiling them, because they read it at run time. A changed
		// declared-value constant reaches callers only after they are recompiled, because they
		// copy it.
		miuix_appcompat_fab_empty_holder = 0x7f080861;
		miuix_appcompat_filter_sort_tab_view_bg_normal = 0x7f080890;
		miuix_hyper_progressbar_light_head = 0x7f0809a1;
		miuix_ic_omit = 0x7f0809a2;
		miuix_ic_omit_selected = 0x7f0809a3;
	}
}
