/*
 * Maps drawable names to fixed int IDs through 976 public static final int fields, all of whose
 * values share the upper half 0x7F08 and differ only in their low 16 bits. The values rise
 * strictly from the first field to the last, so no two fields hold the same number. The class is
 * abstract and declares no methods, so callers only read the fields statically as
 * DrawableIds.name. Each field is a compile-time constant, so javac copies its literal into any
 * class that references it. Changing a value here therefore reaches an already compiled caller
 * only after that caller is rebuilt. The same property lets these fields serve as switch case
 * labels.
 */
package app.resources3;

// Drawable resource IDs.
public abstract class DrawableIds {
	
	/**
	 * Opens the lowest run, which has no gaps: 79 fields whose low 16 bits go from 0x0048 through
	 * 0x0096, that is 72 through 150. Inside the run a field's value is 0x7F080048 plus its
	 * zero-based position, so the tenth field, at position 9, holds 0x7F080051. Printed as a
	 * decimal int, this first value reads 2131230792 (0x7F080000 is 2131230720, plus 72).
	 */
	public final static int abc_ab_share_pack_mtrl_alpha = 0x7F080048;
	
	public final static int abc_action_bar_item_background_material = 0x7F080049;
	
	public final static int abc_btn_borderless_material = 0x7F08004A;
	
	public final static int abc_btn_check_material = 0x7F08004B;
	
	public final static int abc_btn_check_material_anim = 0x7F08004C;
	
	public final static int abc_btn_check_to_on_mtrl_000 = 0x7F08004D;
	
	public final static int abc_btn_check_to_on_mtrl_015 = 0x7F08004E;
	
	public final static int abc_btn_colored_material = 0x7F08004F;
	
	public final static int abc_btn_default_mtrl_shape = 0x7F080050;
	
	public final static int abc_btn_radio_material = 0x7F080051;
	
	public final static int abc_btn_radio_material_anim = 0x7F080052;
	
	public final static int abc_btn_radio_to_on_mtrl_000 = 0x7F080053;
	
	public final static int abc_btn_radio_to_on_mtrl_015 = 0x7F080054;
	
	public final static int abc_btn_switch_to_on_mtrl_00001 = 0x7F080055;
	
	public final static int abc_btn_switch_to_on_mtrl_00012 = 0x7F080056;
	
	public final static int abc_cab_background_internal_bg = 0x7F080057;
	
	public final static int abc_cab_background_top_material = 0x7F080058;
	
	/**
	 * Position 17 of the first run, so 0x7F080048 + 17 = 0x7F080059, which is 2131230809 in
	 * decimal. This gives a quick check when matching a logged decimal number to a name in this
	 * stretch.
	 */
	public final static int abc_cab_background_top_mtrl_alpha = 0x7F080059;
	
	public final static int abc_control_background_material = 0x7F08005A;
	
	public final static int abc_dialog_material_background = 0x7F08005B;
	
	public final static int abc_edit_text_material = 0x7F08005C;
	
	public final static int abc_ic_ab_back_material = 0x7F08005D;
	
	public final static int abc_ic_arrow_drop_right_black_24dp = 0x7F08005E;
	
	public final static int abc_ic_clear_material = 0x7F08005F;
	
	public final static int abc_ic_commit_search_api_mtrl_alpha = 0x7F080060;
	
	public final static int abc_ic_go_search_api_material = 0x7F080061;
	
	public final static int abc_ic_menu_copy_mtrl_am_alpha = 0x7F080062;
	
	public final static int abc_ic_menu_cut_mtrl_alpha = 0x7F080063;
	
	public final static int abc_ic_menu_overflow_material = 0x7F080064;
	
	public final static int abc_ic_menu_paste_mtrl_am_alpha = 0x7F080065;
	
	public final static int abc_ic_menu_selectall_mtrl_alpha = 0x7F080066;
	
	public final static int abc_ic_menu_share_mtrl_alpha = 0x7F080067;
	
	public final static int abc_ic_search_api_material = 0x7F080068;
	
	public final static int abc_ic_voice_search_api_material = 0x7F080069;
	
	public final static int abc_item_background_holo_dark = 0x7F08006A;
	
	public final static int abc_item_background_holo_light = 0x7F08006B;
	
	public final static int abc_list_divider_material = 0x7F08006C;
	
	public final static int abc_list_divider_mtrl_alpha = 0x7F08006D;
	
	/**
	 * Position 38 of the first run gives 0x48 + 38 = 0x6E, so this field holds 0x7F08006E, or
	 * 2131230830. The fields around it keep the single step, so the one before and the one after
	 * hold 0x6D and 0x6F.
	 */
	public final static int abc_list_focused_holo = 0x7F08006E;
	
	public final static int abc_list_longpressed_holo = 0x7F08006F;
	
	public final static int abc_list_pressed_holo_dark = 0x7F080070;
	
	public final static int abc_list_pressed_holo_light = 0x7F080071;
	
	public final static int abc_list_selector_background_transition_holo_dark = 0x7F080072;
	
	public final static int abc_list_selector_background_transition_holo_light = 0x7F080073;
	
	public final static int abc_list_selector_disabled_holo_dark = 0x7F080074;
	
	public final static int abc_list_selector_disabled_holo_light = 0x7F080075;
	
	public final static int abc_list_selector_holo_dark = 0x7F080076;
	
	public final static int abc_list_selector_holo_light = 0x7F080077;
	
	public final static int abc_menu_hardkey_panel_mtrl_mult = 0x7F080078;
	
	public final static int abc_popup_background_mtrl_mult = 0x7F080079;
	
	public final static int abc_ratingbar_indicator_material = 0x7F08007A;
	
	public final static int abc_ratingbar_material = 0x7F08007B;
	
	public final static int abc_ratingbar_small_material = 0x7F08007C;
	
	public final static int abc_scrubber_control_off_mtrl_alpha = 0x7F08007D;
	
	public final static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F08007E;
	
	public final static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F08007F;
	
	public final static int abc_scrubber_primary_mtrl_alpha = 0x7F080080;
	
	public final static int abc_scrubber_track_mtrl_alpha = 0x7F080081;
	
	/**
	 * Position 58 of the first run: 72 + 58 = 130 = 0x82, giving 0x7F080082, or 2131230850 in
	 * decimal. The run has no holes, so a new value placed anywhere between 0x7F080048 and
	 * 0x7F080096 would equal one that a field here already holds.
	 */
	public final static int abc_seekbar_thumb_material = 0x7F080082;
	
	public final static int abc_seekbar_tick_mark_material = 0x7F080083;
	
	public final static int abc_seekbar_track_material = 0x7F080084;
	
	public final static int abc_spinner_mtrl_am_alpha = 0x7F080085;
	
	public final static int abc_spinner_textfield_background_material = 0x7F080086;
	
	public final static int abc_star_black_48dp = 0x7F080087;
	
	public final static int abc_star_half_black_48dp = 0x7F080088;
	
	public final static int abc_switch_thumb_material = 0x7F080089;
	
	public final static int abc_switch_track_mtrl_alpha = 0x7F08008A;
	
	public final static int abc_tab_indicator_material = 0x7F08008B;
	
	public final static int abc_tab_indicator_mtrl_alpha = 0x7F08008C;
	
	public final static int abc_text_cursor_material = 0x7F08008D;
	
	public final static int abc_text_select_handle_left_mtrl = 0x7F08008E;
	
	public final static int abc_text_select_handle_middle_mtrl = 0x7F08008F;
	
	public final static int abc_text_select_handle_right_mtrl = 0x7F080090;
	
	public final static int abc_textfield_activated_mtrl_alpha = 0x7F080091;
	
	public final static int abc_textfield_default_mtrl_alpha = 0x7F080092;
	
	public final static int abc_textfield_search_activated_mtrl_alpha = 0x7F080093;
	
	public final static int abc_textfield_search_default_mtrl_alpha = 0x7F080094;
	
	public final static int abc_textfield_search_material = 0x7F080095;
	
	/**
	 * Closes the first run at 0x7F080096 (2131230870), position 78, which makes 79 fields counting
	 * from 0. The next field does not continue the single step.
	 */
	public final static int abc_vector_test = 0x7F080096;
	
	/**
	 * Jumps from 0x7F080096 to 0x7F0801EC, a step of 0x156 (342), and starts a run of four
	 * consecutive values, 0x1EC to 0x1EF (2131231212 to 2131231215). Because every value in the
	 * class is distinct, a switch whose case labels are these fields compiles with no
	 * duplicate-label error.
	 */
	public final static int btn_checkbox_checked_mtrl = 0x7F0801EC;
	
	public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F0801ED;
	
	public final static int btn_checkbox_unchecked_mtrl = 0x7F0801EE;
	
	/**
	 * Last of the four-value run, 0x7F0801EF (2131231215). No field in this class holds 0x7F0801F0
	 * through 0x7F0801F5.
	 */
	public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F0801EF;
	
	/**
	 * Resumes at 0x7F0801F6 (2131231222), six above the previous field's 0x1EF, and starts another
	 * run of four that ends at 0x7F0801F9.
	 */
	public final static int btn_radio_off_mtrl = 0x7F0801F6;
	
	public final static int btn_radio_off_to_on_mtrl_animation = 0x7F0801F7;
	
	public final static int btn_radio_on_mtrl = 0x7F0801F8;
	
	/**
	 * Ends the second four-value run at 0x7F0801F9, which is 2131231225 in decimal.
	 */
	public final static int btn_radio_on_to_off_mtrl_animation = 0x7F0801F9;
	
	/**
	 * Steps from 0x1F9 to 0x303, a step of 266 (505 to 771), and opens a run of three consecutive
	 * values, 0x7F080303 to 0x7F080305 (2131231491 to 2131231493).
	 */
	public final static int ic_contact_photo_bg = 0x7F080303;
	
	public final static int ic_contact_photo_fg = 0x7F080304;
	
	/**
	 * Closes the three-value run at 0x7F080305, the last value below the lone 0x5B5 that follows.
	 */
	public final static int ic_contact_photo_mask = 0x7F080305;
	
	/**
	 * Stands alone at 0x7F0805B5 (2131232181). It sits 688 above the previous field's 0x305 and
	 * 144 below the next field's 0x645, with no neighbour one step away on either side.
	 */
	public final static int list_item_bg_normal_dark = 0x7F0805B5;
	
	/**
	 * Opens the longest unbroken run in the class: 291 fields from 0x7F080645 through 0x7F080767
	 * (1605 to 1895 in the low 16 bits). A field's value here equals 0x645 plus its zero-based
	 * position in the run. This first value is 2131232325 in decimal.
	 */
	public final static int miuix_action_icon_add_secret_dark = 0x7F080645;
	
	/**
	 * Position 1 of the long run, so 0x645 + 1 = 0x646 (2131232326). The field above it and this
	 * one hold adjacent values.
	 */
	public final static int miuix_action_icon_add_secret_light = 0x7F080646;
	
	public final static int miuix_action_icon_back_dark = 0x7F080647;
	
	public final static int miuix_action_icon_back_light = 0x7F080648;
	
	public final static int miuix_action_icon_blocklist_dark = 0x7F080649;
	
	public final static int miuix_action_icon_blocklist_light = 0x7F08064A;
	
	public final static int miuix_action_icon_cancel_dark = 0x7F08064B;
	
	public final static int miuix_action_icon_cancel_light = 0x7F08064C;
	
	public final static int miuix_action_icon_confirm_dark = 0x7F08064D;
	
	public final static int miuix_action_icon_confirm_light = 0x7F08064E;
	
	public final static int miuix_action_icon_copy_dark = 0x7F08064F;
	
	public final static int miuix_action_icon_copy_light = 0x7F080650;
	
	public final static int miuix_action_icon_cut_dark = 0x7F080651;
	
	public final static int miuix_action_icon_cut_light = 0x7F080652;
	
	public final static int miuix_action_icon_delete_dark = 0x7F080653;
	
	public final static int miuix_action_icon_delete_light = 0x7F080654;
	
	public final static int miuix_action_icon_deselect_all_dark = 0x7F080655;
	
	public final static int miuix_action_icon_deselect_all_light = 0x7F080656;
	
	public final static int miuix_action_icon_discard_dark = 0x7F080657;
	
	public final static int miuix_action_icon_discard_light = 0x7F080658;
	
	public final static int miuix_action_icon_edit_dark = 0x7F080659;
	
	public final static int miuix_action_icon_edit_light = 0x7F08065A;
	
	/**
	 * Position 22 of the long run: 1605 + 22 = 1627 = 0x65B, giving 0x7F08065B, or 2131232347.
	 */
	public final static int miuix_action_icon_edit_message_dark = 0x7F08065B;
	
	public final static int miuix_action_icon_edit_message_light = 0x7F08065C;
	
	/**
	 * Position 24, so 0x645 + 24 = 0x65D (2131232349). Ordering follows the names, so the next
	 * field, whose name sorts after this one, takes 0x65E even though it is not this field's light
	 * counterpart.
	 */
	public final static int miuix_action_icon_favorite_dark = 0x7F08065D;
	
	public final static int miuix_action_icon_favorite_disable_dark = 0x7F08065E;
	
	public final static int miuix_action_icon_favorite_disable_light = 0x7F08065F;
	
	/**
	 * Position 27: 1605 + 27 = 1632 = 0x660, so 0x7F080660 (2131232352). It comes three values
	 * after 0x65D because two other names sort between them.
	 */
	public final static int miuix_action_icon_favorite_light = 0x7F080660;
	
	public final static int miuix_action_icon_favorite_normal_dark = 0x7F080661;
	
	public final static int miuix_action_icon_favorite_normal_light = 0x7F080662;
	
	public final static int miuix_action_icon_immersion_close_dark = 0x7F080663;
	
	public final static int miuix_action_icon_immersion_close_light = 0x7F080664;
	
	public final static int miuix_action_icon_immersion_confirm_dark = 0x7F080665;
	
	public final static int miuix_action_icon_immersion_confirm_light = 0x7F080666;
	
	public final static int miuix_action_icon_immersion_delete_dark = 0x7F080667;
	
	public final static int miuix_action_icon_immersion_delete_light = 0x7F080668;
	
	public final static int miuix_action_icon_immersion_done_dark = 0x7F080669;
	
	public final static int miuix_action_icon_immersion_done_light = 0x7F08066A;
	
	public final static int miuix_action_icon_immersion_more_dark = 0x7F08066B;
	
	public final static int miuix_action_icon_immersion_more_light = 0x7F08066C;
	
	public final static int miuix_action_icon_info_dark = 0x7F08066D;
	
	public final static int miuix_action_icon_info_light = 0x7F08066E;
	
	public final static int miuix_action_icon_memory_function_dark = 0x7F08066F;
	
	public final static int miuix_action_icon_memory_function_light = 0x7F080670;
	
	public final static int miuix_action_icon_more_dark = 0x7F080671;
	
	public final static int miuix_action_icon_more_light = 0x7F080672;
	
	public final static int miuix_action_icon_move_dark = 0x7F080673;
	
	public final static int miuix_action_icon_move_light = 0x7F080674;
	
	public final static int miuix_action_icon_navigator_switch_dark = 0x7F080675;
	
	public final static int miuix_action_icon_navigator_switch_light = 0x7F080676;
	
	public final static int miuix_action_icon_new_dark = 0x7F080677;
	
	/**
	 * Position 51: 1605 + 51 = 1656 = 0x678, so this field holds 0x7F080678, or 2131232376.
	 */
	public final static int miuix_action_icon_new_light = 0x7F080678;
	
	public final static int miuix_action_icon_order_dark = 0x7F080679;
	
	public final static int miuix_action_icon_order_light = 0x7F08067A;
	
	public final static int miuix_action_icon_paste_dark = 0x7F08067B;
	
	public final static int miuix_action_icon_paste_light = 0x7F08067C;
	
	public final static int miuix_action_icon_pause_dark = 0x7F08067D;
	
	public final static int miuix_action_icon_pause_light = 0x7F08067E;
	
	public final static int miuix_action_icon_personal_dark = 0x7F08067F;
	
	public final static int miuix_action_icon_personal_light = 0x7F080680;
	
	public final static int miuix_action_icon_play_dark = 0x7F080681;
	
	public final static int miuix_action_icon_play_light = 0x7F080682;
	
	public final static int miuix_action_icon_redo_dark = 0x7F080683;
	
	public final static int miuix_action_icon_redo_light = 0x7F080684;
	
	public final static int miuix_action_icon_refresh_dark = 0x7F080685;
	
	public final static int miuix_action_icon_refresh_light = 0x7F080686;
	
	public final static int miuix_action_icon_remove_blocklist_dark = 0x7F080687;
	
	public final static int miuix_action_icon_remove_blocklist_light = 0x7F080688;
	
	public final static int miuix_action_icon_remove_secret_dark = 0x7F080689;
	
	public final static int miuix_action_icon_remove_secret_light = 0x7F08068A;
	
	public final static int miuix_action_icon_rename_dark = 0x7F08068B;
	
	public final static int miuix_action_icon_rename_light = 0x7F08068C;
	
	public final static int miuix_action_icon_restore_dark = 0x7F08068D;
	
	public final static int miuix_action_icon_restore_light = 0x7F08068E;
	
	public final static int miuix_action_icon_save_dark = 0x7F08068F;
	
	public final static int miuix_action_icon_save_light = 0x7F080690;
	
	public final static int miuix_action_icon_scan_dark = 0x7F080691;
	
	public final static int miuix_action_icon_scan_light = 0x7F080692;
	
	public final static int miuix_action_icon_search_dark = 0x7F080693;
	
	public final static int miuix_action_icon_search_light = 0x7F080694;
	
	/**
	 * Position 80: 1605 + 80 = 1685 = 0x695, giving 0x7F080695 (2131232405).
	 */
	public final static int miuix_action_icon_select_all_dark = 0x7F080695;
	
	public final static int miuix_action_icon_select_all_light = 0x7F080696;
	
	public final static int miuix_action_icon_send_dark = 0x7F080697;
	
	public final static int miuix_action_icon_send_light = 0x7F080698;
	
	public final static int miuix_action_icon_settings_dark = 0x7F080699;
	
	public final static int miuix_action_icon_settings_light = 0x7F08069A;
	
	public final static int miuix_action_icon_share_dark = 0x7F08069B;
	
	public final static int miuix_action_icon_share_light = 0x7F08069C;
	
	public final static int miuix_action_icon_stick_dark = 0x7F08069D;
	
	public final static int miuix_action_icon_stick_light = 0x7F08069E;
	
	public final static int miuix_action_icon_undo_dark = 0x7F08069F;
	
	public final static int miuix_action_icon_undo_light = 0x7F0806A0;
	
	public final static int miuix_action_icon_unfavorite_dark = 0x7F0806A1;
	
	public final static int miuix_action_icon_unfavorite_disable_dark = 0x7F0806A2;
	
	public final static int miuix_action_icon_unfavorite_disable_light = 0x7F0806A3;
	
	public final static int miuix_action_icon_unfavorite_light = 0x7F0806A4;
	
	public final static int miuix_action_icon_unfavorite_normal_dark = 0x7F0806A5;
	
	public final static int miuix_action_icon_unfavorite_normal_light = 0x7F0806A6;
	
	public final static int miuix_action_icon_unstick_dark = 0x7F0806A7;
	
	public final static int miuix_action_icon_unstick_light = 0x7F0806A8;
	
	public final static int miuix_action_icon_update_dark = 0x7F0806A9;
	
	/**
	 * Position 101: 1605 + 101 = 1706 = 0x6AA, giving 0x7F0806AA (2131232426). It is the 102nd
	 * field of the run, and the run goes on with the next field at 0x6AB even though the name
	 * prefix changes.
	 */
	public final static int miuix_action_icon_update_light = 0x7F0806AA;
	
	/**
	 * Position 102 of the long run, 0x7F0806AB (2131232427). The values step by one across the
	 * change of name prefix, so the run from 0x645 is still unbroken here.
	 */
	public final static int miuix_appcomat_page_indicator_bg_dark = 0x7F0806AB;
	
	public final static int miuix_appcomat_page_indicator_bg_light = 0x7F0806AC;
	
	public final static int miuix_appcompat_action_bar_back_dark = 0x7F0806AD;
	
	public final static int miuix_appcompat_action_bar_back_light = 0x7F0806AE;
	
	public final static int miuix_appcompat_action_bar_bg_dark = 0x7F0806AF;
	
	public final static int miuix_appcompat_action_bar_bg_light = 0x7F0806B0;
	
	public final static int miuix_appcompat_action_bar_bg_navigation_dark = 0x7F0806B1;
	
	public final static int miuix_appcompat_action_bar_bg_navigation_light = 0x7F0806B2;
	
	public final static int miuix_appcompat_action_bar_embeded_tabs_bg_dark = 0x7F0806B3;
	
	public final static int miuix_appcompat_action_bar_embeded_tabs_bg_light = 0x7F0806B4;
	
	public final static int miuix_appcompat_action_bar_navigator_switch = 0x7F0806B5;
	
	public final static int miuix_appcompat_action_bar_navigator_switch_dark = 0x7F0806B6;
	
	public final static int miuix_appcompat_action_bar_navigator_switch_light = 0x7F0806B7;
	
	public final static int miuix_appcompat_action_bar_split_bg_dark = 0x7F0806B8;
	
	public final static int miuix_appcompat_action_bar_split_bg_expanded_dark = 0x7F0806B9;
	
	public final static int miuix_appcompat_action_bar_split_bg_expanded_light = 0x7F0806BA;
	
	public final static int miuix_appcompat_action_bar_split_bg_light = 0x7F0806BB;
	
	public final static int miuix_appcompat_action_bar_split_bg_navigation_dark = 0x7F0806BC;
	
	public final static int miuix_appcompat_action_bar_split_bg_navigation_light = 0x7F0806BD;
	
	public final static int miuix_appcompat_action_bar_stack_bg_dark = 0x7F0806BE;
	
	public final static int miuix_appcompat_action_bar_stack_bg_light = 0x7F0806BF;
	
	public final static int miuix_appcompat_action_bar_subtitle_bg_land = 0x7F0806C0;
	
	public final static int miuix_appcompat_action_bar_tab_bg = 0x7F0806C1;
	
	public final static int miuix_appcompat_action_bar_title_stack_bg_dark = 0x7F0806C2;
	
	public final static int miuix_appcompat_action_bar_title_stack_bg_light = 0x7F0806C3;
	
	public final static int miuix_appcompat_action_button_add_secret_dark = 0x7F0806C4;
	
	public final static int miuix_appcompat_action_button_add_secret_light = 0x7F0806C5;
	
	/**
	 * Position 129: 1605 + 129 = 1734 = 0x6C6, giving 0x7F0806C6, or 2131232454.
	 */
	public final static int miuix_appcompat_action_button_bg = 0x7F0806C6;
	
	public final static int miuix_appcompat_action_button_blacklist_dark = 0x7F0806C7;
	
	public final static int miuix_appcompat_action_button_blacklist_light = 0x7F0806C8;
	
	public final static int miuix_appcompat_action_button_copy_dark = 0x7F0806C9;
	
	public final static int miuix_appcompat_action_button_copy_light = 0x7F0806CA;
	
	public final static int miuix_appcompat_action_button_cut_dark = 0x7F0806CB;
	
	public final static int miuix_appcompat_action_button_cut_light = 0x7F0806CC;
	
	public final static int miuix_appcompat_action_button_discard_dark = 0x7F0806CD;
	
	public final static int miuix_appcompat_action_button_discard_light = 0x7F0806CE;
	
	public final static int miuix_appcompat_action_button_edit_dark = 0x7F0806CF;
	
	public final static int miuix_appcompat_action_button_edit_light = 0x7F0806D0;
	
	public final static int miuix_appcompat_action_button_edit_message_dark = 0x7F0806D1;
	
	public final static int miuix_appcompat_action_button_edit_message_light = 0x7F0806D2;
	
	public final static int miuix_appcompat_action_button_favorite_dark = 0x7F0806D3;
	
	public final static int miuix_appcompat_action_button_favorite_light = 0x7F0806D4;
	
	/**
	 * Position 144: 1605 + 144 = 1749 = 0x6D5, so this field holds 0x7F0806D5 (2131232469).
	 */
	public final static int miuix_appcompat_action_button_main_bg = 0x7F0806D5;
	
	public final static int miuix_appcompat_action_button_main_delete = 0x7F0806D6;
	
	public final static int miuix_appcompat_action_button_main_edit = 0x7F0806D7;
	
	public final static int miuix_appcompat_action_button_main_new = 0x7F0806D8;
	
	public final static int miuix_appcompat_action_button_main_new_light = 0x7F0806D9;
	
	public final static int miuix_appcompat_action_button_main_new_normal_light = 0x7F0806DA;
	
	public final static int miuix_appcompat_action_button_main_new_pressed_light = 0x7F0806DB;
	
	public final static int miuix_appcompat_action_button_move_dark = 0x7F0806DC;
	
	public final static int miuix_appcompat_action_button_move_light = 0x7F0806DD;
	
	public final static int miuix_appcompat_action_button_new_dark = 0x7F0806DE;
	
	public final static int miuix_appcompat_action_button_new_light = 0x7F0806DF;
	
	public final static int miuix_appcompat_action_button_paste_dark = 0x7F0806E0;
	
	/**
	 * Position 156: 1605 + 156 = 1761 = 0x6E1, so 0x7F0806E1, or 2131232481.
	 */
	public final static int miuix_appcompat_action_button_paste_light = 0x7F0806E1;
	
	public final static int miuix_appcompat_action_button_pause_dark = 0x7F0806E2;
	
	public final static int miuix_appcompat_action_button_pause_light = 0x7F0806E3;
	
	public final static int miuix_appcompat_action_button_refresh_dark = 0x7F0806E4;
	
	public final static int miuix_appcompat_action_button_refresh_light = 0x7F0806E5;
	
	public final static int miuix_appcompat_action_button_remove_blacklist_dark = 0x7F0806E6;
	
	public final static int miuix_appcompat_action_button_remove_blacklist_light = 0x7F0806E7;
	
	public final static int miuix_appcompat_action_button_remove_secret_dark = 0x7F0806E8;
	
	public final static int miuix_appcompat_action_button_remove_secret_light = 0x7F0806E9;
	
	public final static int miuix_appcompat_action_button_rename_dark = 0x7F0806EA;
	
	public final static int miuix_appcompat_action_button_rename_light = 0x7F0806EB;
	
	public final static int miuix_appcompat_action_button_save_dark = 0x7F0806EC;
	
	public final static int miuix_appcompat_action_button_save_light = 0x7F0806ED;
	
	public final static int miuix_appcompat_action_button_search_dark = 0x7F0806EE;
	
	public final static int miuix_appcompat_action_button_search_light = 0x7F0806EF;
	
	public final static int miuix_appcompat_action_button_send_dark = 0x7F0806F0;
	
	public final static int miuix_appcompat_action_button_send_light = 0x7F0806F1;
	
	public final static int miuix_appcompat_action_button_setting_dark = 0x7F0806F2;
	
	public final static int miuix_appcompat_action_button_setting_light = 0x7F0806F3;
	
	public final static int miuix_appcompat_action_button_share_dark = 0x7F0806F4;
	
	public final static int miuix_appcompat_action_button_share_light = 0x7F0806F5;
	
	public final static int miuix_appcompat_action_button_stick_dark = 0x7F0806F6;
	
	public final static int miuix_appcompat_action_button_stick_light = 0x7F0806F7;
	
	public final static int miuix_appcompat_action_button_unfavorite_dark = 0x7F0806F8;
	
	public final static int miuix_appcompat_action_button_unfavorite_light = 0x7F0806F9;
	
	public final static int miuix_appcompat_action_button_unstick_dark = 0x7F0806FA;
	
	public final static int miuix_appcompat_action_button_unstick_light = 0x7F0806FB;
	
	public final static int miuix_appcompat_action_button_update_dark = 0x7F0806FC;
	
	public final static int miuix_appcompat_action_button_update_light = 0x7F0806FD;
	
	public final static int miuix_appcompat_action_icon_info_dark = 0x7F0806FE;
	
	public final static int miuix_appcompat_action_icon_info_light = 0x7F0806FF;
	
	public final static int miuix_appcompat_action_icon_personal_dark = 0x7F080700;
	
	public final static int miuix_appcompat_action_icon_personal_light = 0x7F080701;
	
	public final static int miuix_appcompat_action_icon_search_dark = 0x7F080702;
	
	public final static int miuix_appcompat_action_icon_search_light = 0x7F080703;
	
	/**
	 * Position 191: 1605 + 191 = 1796 = 0x704, giving 0x7F080704 (2131232516). The low byte
	 * restarted from 0x00 three fields earlier at 0x700 while the step stayed one.
	 */
	public final static int miuix_appcompat_action_mode_bg_dark = 0x7F080704;
	
	public final static int miuix_appcompat_action_mode_bg_light = 0x7F080705;
	
	public final static int miuix_appcompat_action_mode_bg_navigation_dark = 0x7F080706;
	
	public final static int miuix_appcompat_action_mode_bg_navigation_light = 0x7F080707;
	
	public final static int miuix_appcompat_action_mode_button_bg_dark = 0x7F080708;
	
	public final static int miuix_appcompat_action_mode_button_bg_light = 0x7F080709;
	
	public final static int miuix_appcompat_action_mode_button_bg_single_disable_dark = 0x7F08070A;
	
	public final static int miuix_appcompat_action_mode_button_bg_single_disable_light = 0x7F08070B;
	
	public final static int miuix_appcompat_action_mode_button_bg_single_normal_dark = 0x7F08070C;
	
	public final static int miuix_appcompat_action_mode_button_bg_single_normal_light = 0x7F08070D;
	
	public final static int miuix_appcompat_action_mode_button_bg_single_pressed_dark = 0x7F08070E;
	
	public final static int miuix_appcompat_action_mode_button_bg_single_pressed_light = 0x7F08070F;
	
	public final static int miuix_appcompat_action_mode_button_bg_single_selected_dark = 0x7F080710;
	
	public final static int miuix_appcompat_action_mode_button_bg_single_selected_light = 0x7F080711;
	
	public final static int miuix_appcompat_action_mode_button_bg_single_selected_pressed_dark = 0x7F080712;
	
	public final static int miuix_appcompat_action_mode_button_bg_single_selected_pressed_light = 0x7F080713;
	
	public final static int miuix_appcompat_action_mode_button_more_dark = 0x7F080714;
	
	public final static int miuix_appcompat_action_mode_button_more_light = 0x7F080715;
	
	public final static int miuix_appcompat_action_mode_immersion_close_dark = 0x7F080716;
	
	public final static int miuix_appcompat_action_mode_immersion_close_light = 0x7F080717;
	
	public final static int miuix_appcompat_action_mode_immersion_done_dark = 0x7F080718;
	
	public final static int miuix_appcompat_action_mode_immersion_done_light = 0x7F080719;
	
	public final static int miuix_appcompat_action_mode_immersion_more_dark = 0x7F08071A;
	
	public final static int miuix_appcompat_action_mode_immersion_more_light = 0x7F08071B;
	
	public final static int miuix_appcompat_action_mode_split_bg_navigation_dark = 0x7F08071C;
	
	public final static int miuix_appcompat_action_mode_split_bg_navigation_light = 0x7F08071D;
	
	public final static int miuix_appcompat_action_mode_title_button_bg_dark = 0x7F08071E;
	
	public final static int miuix_appcompat_action_mode_title_button_bg_disable_dark = 0x7F08071F;
	
	public final static int miuix_appcompat_action_mode_title_button_bg_disable_light = 0x7F080720;
	
	public final static int miuix_appcompat_action_mode_title_button_bg_light = 0x7F080721;
	
	public final static int miuix_appcompat_action_mode_title_button_bg_normal_dark = 0x7F080722;
	
	public final static int miuix_appcompat_action_mode_title_button_bg_normal_light = 0x7F080723;
	
	public final static int miuix_appcompat_action_mode_title_button_bg_pressed_dark = 0x7F080724;
	
	public final static int miuix_appcompat_action_mode_title_button_bg_pressed_light = 0x7F080725;
	
	/**
	 * Position 225: 1605 + 225 = 1830 = 0x726, giving 0x7F080726 (2131232550). The two fields
	 * after it follow at 0x727 and 0x728.
	 */
	public final static int miuix_appcompat_action_mode_title_button_cancel = 0x7F080726;
	
	public final static int miuix_appcompat_action_mode_title_button_cancel_dark = 0x7F080727;
	
	public final static int miuix_appcompat_action_mode_title_button_cancel_light = 0x7F080728;
	
	public final static int miuix_appcompat_action_mode_title_button_confirm = 0x7F080729;
	
	public final static int miuix_appcompat_action_mode_title_button_confirm_dark = 0x7F08072A;
	
	public final static int miuix_appcompat_action_mode_title_button_confirm_light = 0x7F08072B;
	
	public final static int miuix_appcompat_action_mode_title_button_delete = 0x7F08072C;
	
	public final static int miuix_appcompat_action_mode_title_button_delete_dark = 0x7F08072D;
	
	public final static int miuix_appcompat_action_mode_title_button_delete_light = 0x7F08072E;
	
	public final static int miuix_appcompat_action_mode_title_button_deselect_all = 0x7F08072F;
	
	public final static int miuix_appcompat_action_mode_title_button_deselect_all_dark = 0x7F080730;
	
	public final static int miuix_appcompat_action_mode_title_button_deselect_all_light = 0x7F080731;
	
	public final static int miuix_appcompat_action_mode_title_button_select_all = 0x7F080732;
	
	public final static int miuix_appcompat_action_mode_title_button_select_all_dark = 0x7F080733;
	
	public final static int miuix_appcompat_action_mode_title_button_select_all_light = 0x7F080734;
	
	public final static int miuix_appcompat_action_mode_title_default_button_bg_dark = 0x7F080735;
	
	public final static int miuix_appcompat_action_mode_title_default_button_bg_disable_dark = 0x7F080736;
	
	public final static int miuix_appcompat_action_mode_title_default_button_bg_disable_light = 0x7F080737;
	
	public final static int miuix_appcompat_action_mode_title_default_button_bg_light = 0x7F080738;
	
	public final static int miuix_appcompat_action_mode_title_default_button_bg_normal_dark = 0x7F080739;
	
	public final static int miuix_appcompat_action_mode_title_default_button_bg_normal_light = 0x7F08073A;
	
	public final static int miuix_appcompat_action_mode_title_default_button_bg_pressed_dark = 0x7F08073B;
	
	public final static int miuix_appcompat_action_mode_title_default_button_bg_pressed_light = 0x7F08073C;
	
	/**
	 * Position 248: 1605 + 248 = 1853 = 0x73D, giving 0x7F08073D, or 2131232573.
	 */
	public final static int miuix_appcompat_action_tab_badge = 0x7F08073D;
	
	public final static int miuix_appcompat_alphabet_indexer_bg = 0x7F08073E;
	
	public final static int miuix_appcompat_alphabet_indexer_bg_dark = 0x7F08073F;
	
	public final static int miuix_appcompat_alphabet_indexer_overlay_dark = 0x7F080740;
	
	public final static int miuix_appcompat_alphabet_indexer_overlay_light = 0x7F080741;
	
	public final static int miuix_appcompat_arrow_action_sheet_bottom_dark = 0x7F080742;
	
	public final static int miuix_appcompat_arrow_action_sheet_bottom_light = 0x7F080743;
	
	public final static int miuix_appcompat_arrow_action_sheet_left_dark = 0x7F080744;
	
	public final static int miuix_appcompat_arrow_action_sheet_left_light = 0x7F080745;
	
	public final static int miuix_appcompat_arrow_action_sheet_right_dark = 0x7F080746;
	
	public final static int miuix_appcompat_arrow_action_sheet_right_light = 0x7F080747;
	
	public final static int miuix_appcompat_arrow_action_sheet_top_dark = 0x7F080748;
	
	public final static int miuix_appcompat_arrow_action_sheet_top_light = 0x7F080749;
	
	public final static int miuix_appcompat_arrow_filter_sort_tab_view2_activated_dark = 0x7F08074A;
	
	public final static int miuix_appcompat_arrow_filter_sort_tab_view2_activated_light = 0x7F08074B;
	
	public final static int miuix_appcompat_arrow_filter_sort_tab_view2_dark = 0x7F08074C;
	
	public final static int miuix_appcompat_arrow_filter_sort_tab_view2_light = 0x7F08074D;
	
	public final static int miuix_appcompat_arrow_filter_sort_tab_view2_normal_dark = 0x7F08074E;
	
	public final static int miuix_appcompat_arrow_filter_sort_tab_view2_normal_light = 0x7F08074F;
	
	public final static int miuix_appcompat_arrow_filter_sort_tab_view_dark = 0x7F080750;
	
	public final static int miuix_appcompat_arrow_filter_sort_tab_view_light = 0x7F080751;
	
	public final static int miuix_appcompat_arrow_filter_sort_tab_view_selected_dark = 0x7F080752;
	
	public final static int miuix_appcompat_arrow_filter_sort_tab_view_selected_light = 0x7F080753;
	
	public final static int miuix_appcompat_arrow_filter_sort_tab_view_selector_dark = 0x7F080754;
	
	public final static int miuix_appcompat_arrow_filter_sort_tab_view_selector_light = 0x7F080755;
	
	/**
	 * Position 273: 1605 + 273 = 1878 = 0x756, giving 0x7F080756 (2131232598).
	 */
	public final static int miuix_appcompat_arrow_popup_bg_dark = 0x7F080756;
	
	public final static int miuix_appcompat_arrow_popup_bg_light = 0x7F080757;
	
	public final static int miuix_appcompat_arrow_popup_bottom_left_dark = 0x7F080758;
	
	public final static int miuix_appcompat_arrow_popup_bottom_left_light = 0x7F080759;
	
	public final static int miuix_appcompat_arrow_popup_bottom_middle_dark = 0x7F08075A;
	
	public final static int miuix_appcompat_arrow_popup_bottom_middle_light = 0x7F08075B;
	
	public final static int miuix_appcompat_arrow_popup_bottom_right_dark = 0x7F08075C;
	
	public final static int miuix_appcompat_arrow_popup_bottom_right_light = 0x7F08075D;
	
	public final static int miuix_appcompat_arrow_popup_left_dark = 0x7F08075E;
	
	public final static int miuix_appcompat_arrow_popup_left_light = 0x7F08075F;
	
	public final static int miuix_appcompat_arrow_popup_right_dark = 0x7F080760;
	
	public final static int miuix_appcompat_arrow_popup_right_light = 0x7F080761;
	
	public final static int miuix_appcompat_arrow_popup_top_left_dark = 0x7F080762;
	
	public final static int miuix_appcompat_arrow_popup_top_left_light = 0x7F080763;
	
	public final static int miuix_appcompat_arrow_popup_top_middle_dark = 0x7F080764;
	
	public final static int miuix_appcompat_arrow_popup_top_middle_light = 0x7F080765;
	
	public final static int miuix_appcompat_arrow_popup_top_right_dark = 0x7F080766;
	
	/**
	 * Ends the 291-field run at 0x7F080767 (2131232615), position 290. No field in this class
	 * holds 0x7F080768.
	 */
	public final static int miuix_appcompat_arrow_popup_top_right_light = 0x7F080767;
	
	/**
	 * Resumes at 0x7F080769 (2131232617), two above 0x767, and opens a run of 362 consecutive
	 * values that ends at 0x7F0808D2. Inside it a field's value is 0x769 plus its zero-based
	 * position.
	 */
	public final static int miuix_appcompat_arrow_up_down = 0x7F080769;
	
	public final static int miuix_appcompat_arrow_up_down_integrated = 0x7F08076A;
	
	public final static int miuix_appcompat_auto_complete_text_input_background = 0x7F08076B;
	
	public final static int miuix_appcompat_auto_complete_text_popup_background = 0x7F08076C;
	
	public final static int miuix_appcompat_badge_drawable = 0x7F08076D;
	
	public final static int miuix_appcompat_btn_bg_dialog_foreground = 0x7F08076E;
	
	public final static int miuix_appcompat_btn_bg_dialog_foreground_dark = 0x7F08076F;
	
	public final static int miuix_appcompat_btn_bg_dialog_foreground_dark_p1 = 0x7F080770;
	
	public final static int miuix_appcompat_btn_bg_dialog_foreground_dark_p2 = 0x7F080771;
	
	public final static int miuix_appcompat_btn_bg_dialog_foreground_dark_p3 = 0x7F080772;
	
	public final static int miuix_appcompat_btn_bg_dialog_foreground_light = 0x7F080773;
	
	public final static int miuix_appcompat_btn_bg_dialog_foreground_light_p1 = 0x7F080774;
	
	public final static int miuix_appcompat_btn_bg_dialog_foreground_light_p2 = 0x7F080775;
	
	public final static int miuix_appcompat_btn_bg_dialog_foreground_light_p3 = 0x7F080776;
	
	public final static int miuix_appcompat_btn_bg_rect_dark = 0x7F080777;
	
	public final static int miuix_appcompat_btn_bg_rect_light = 0x7F080778;
	
	public final static int miuix_appcompat_btn_bg_rect_normal_dark = 0x7F080779;
	
	public final static int miuix_appcompat_btn_bg_rect_normal_light = 0x7F08077A;
	
	public final static int miuix_appcompat_btn_bg_rect_pressed_dark = 0x7F08077B;
	
	public final static int miuix_appcompat_btn_bg_rect_pressed_light = 0x7F08077C;
	
	public final static int miuix_appcompat_btn_bg_warn_dark = 0x7F08077D;
	
	public final static int miuix_appcompat_btn_bg_warn_dark_common = 0x7F08077E;
	
	public final static int miuix_appcompat_btn_bg_warn_dark_smooth = 0x7F08077F;
	
	public final static int miuix_appcompat_btn_bg_warn_light = 0x7F080780;
	
	public final static int miuix_appcompat_btn_bg_warn_light_common = 0x7F080781;
	
	public final static int miuix_appcompat_btn_bg_warn_light_smooth = 0x7F080782;
	
	public final static int miuix_appcompat_btn_bg_warn_single_disable_dark = 0x7F080783;
	
	public final static int miuix_appcompat_btn_bg_warn_single_disable_light = 0x7F080784;
	
	public final static int miuix_appcompat_btn_bg_warn_single_normal_dark = 0x7F080785;
	
	public final static int miuix_appcompat_btn_bg_warn_single_normal_light = 0x7F080786;
	
	public final static int miuix_appcompat_btn_bg_warn_single_pressed_dark = 0x7F080787;
	
	public final static int miuix_appcompat_btn_bg_warn_single_pressed_light = 0x7F080788;
	
	/**
	 * Position 32 of the run from 0x769: 1897 + 32 = 1929 = 0x789, giving 0x7F080789 (2131232649).
	 */
	public final static int miuix_appcompat_btn_checkbox_dark = 0x7F080789;
	
	public final static int miuix_appcompat_btn_checkbox_dialog_dark = 0x7F08078A;
	
	public final static int miuix_appcompat_btn_checkbox_dialog_light = 0x7F08078B;
	
	public final static int miuix_appcompat_btn_checkbox_dialog_off_disabled_dark = 0x7F08078C;
	
	public final static int miuix_appcompat_btn_checkbox_dialog_off_disabled_light = 0x7F08078D;
	
	public final static int miuix_appcompat_btn_checkbox_dialog_off_normal_dark = 0x7F08078E;
	
	public final static int miuix_appcompat_btn_checkbox_dialog_off_normal_light = 0x7F08078F;
	
	public final static int miuix_appcompat_btn_checkbox_dialog_on_disabled_dark = 0x7F080790;
	
	public final static int miuix_appcompat_btn_checkbox_dialog_on_disabled_light = 0x7F080791;
	
	public final static int miuix_appcompat_btn_checkbox_dialog_on_normal_dark = 0x7F080792;
	
	public final static int miuix_appcompat_btn_checkbox_dialog_on_normal_light = 0x7F080793;
	
	public final static int miuix_appcompat_btn_checkbox_expand_dark = 0x7F080794;
	
	public final static int miuix_appcompat_btn_checkbox_expand_light = 0x7F080795;
	
	public final static int miuix_appcompat_btn_checkbox_light = 0x7F080796;
	
	public final static int miuix_appcompat_btn_checkbox_off_disabled_dark = 0x7F080797;
	
	public final static int miuix_appcompat_btn_checkbox_off_disabled_light = 0x7F080798;
	
	public final static int miuix_appcompat_btn_checkbox_off_disabled_permanent_dark = 0x7F080799;
	
	public final static int miuix_appcompat_btn_checkbox_off_disabled_permanent_light = 0x7F08079A;
	
	public final static int miuix_appcompat_btn_checkbox_off_normal_dark = 0x7F08079B;
	
	public final static int miuix_appcompat_btn_checkbox_off_normal_light = 0x7F08079C;
	
	public final static int miuix_appcompat_btn_checkbox_off_normal_permanent_dark = 0x7F08079D;
	
	public final static int miuix_appcompat_btn_checkbox_off_normal_permanent_light = 0x7F08079E;
	
	public final static int miuix_appcompat_btn_checkbox_off_to_on_dark = 0x7F08079F;
	
	public final static int miuix_appcompat_btn_checkbox_off_to_on_light = 0x7F0807A0;
	
	public final static int miuix_appcompat_btn_checkbox_on_disabled_dark = 0x7F0807A1;
	
	public final static int miuix_appcompat_btn_checkbox_on_disabled_light = 0x7F0807A2;
	
	public final static int miuix_appcompat_btn_checkbox_on_disabled_permanent_dark = 0x7F0807A3;
	
	public final static int miuix_appcompat_btn_checkbox_on_disabled_permanent_light = 0x7F0807A4;
	
	public final static int miuix_appcompat_btn_checkbox_on_normal_dark = 0x7F0807A5;
	
	public final static int miuix_appcompat_btn_checkbox_on_normal_light = 0x7F0807A6;
	
	public final static int miuix_appcompat_btn_checkbox_on_normal_permanent_dark = 0x7F0807A7;
	
	public final static int miuix_appcompat_btn_checkbox_on_normal_permanent_light = 0x7F0807A8;
	
	public final static int miuix_appcompat_btn_checkbox_on_to_off_dark = 0x7F0807A9;
	
	public final static int miuix_appcompat_btn_checkbox_on_to_off_light = 0x7F0807AA;
	
	public final static int miuix_appcompat_btn_checkbox_permanent_dark = 0x7F0807AB;
	
	public final static int miuix_appcompat_btn_checkbox_permanent_light = 0x7F0807AC;
	
	/**
	 * Position 68: 1897 + 68 = 1965 = 0x7AD, so this field holds 0x7F0807AD, or 2131232685.
	 */
	public final static int miuix_appcompat_btn_inline_accent_bg_dark = 0x7F0807AD;
	
	public final static int miuix_appcompat_btn_inline_accent_bg_dark_common = 0x7F0807AE;
	
	public final static int miuix_appcompat_btn_inline_accent_bg_dark_smooth = 0x7F0807AF;
	
	public final static int miuix_appcompat_btn_inline_accent_bg_light = 0x7F0807B0;
	
	public final static int miuix_appcompat_btn_inline_accent_bg_light_common = 0x7F0807B1;
	
	public final static int miuix_appcompat_btn_inline_accent_bg_light_smooth = 0x7F0807B2;
	
	public final static int miuix_appcompat_btn_inline_add_dark = 0x7F0807B3;
	
	public final static int miuix_appcompat_btn_inline_add_light = 0x7F0807B4;
	
	public final static int miuix_appcompat_btn_inline_add_normal_dark = 0x7F0807B5;
	
	public final static int miuix_appcompat_btn_inline_add_normal_light = 0x7F0807B6;
	
	public final static int miuix_appcompat_btn_inline_add_pressed_dark = 0x7F0807B7;
	
	public final static int miuix_appcompat_btn_inline_add_pressed_light = 0x7F0807B8;
	
	public final static int miuix_appcompat_btn_inline_bg_dark = 0x7F0807B9;
	
	public final static int miuix_appcompat_btn_inline_bg_dark_common = 0x7F0807BA;
	
	public final static int miuix_appcompat_btn_inline_bg_dark_smooth = 0x7F0807BB;
	
	public final static int miuix_appcompat_btn_inline_bg_light = 0x7F0807BC;
	
	public final static int miuix_appcompat_btn_inline_bg_light_common = 0x7F0807BD;
	
	public final static int miuix_appcompat_btn_inline_bg_light_smooth = 0x7F0807BE;
	
	public final static int miuix_appcompat_btn_inline_delete_dark = 0x7F0807BF;
	
	public final static int miuix_appcompat_btn_inline_delete_light = 0x7F0807C0;
	
	public final static int miuix_appcompat_btn_inline_delete_normal_dark = 0x7F0807C1;
	
	public final static int miuix_appcompat_btn_inline_delete_normal_light = 0x7F0807C2;
	
	public final static int miuix_appcompat_btn_inline_delete_pressed_dark = 0x7F0807C3;
	
	public final static int miuix_appcompat_btn_inline_delete_pressed_light = 0x7F0807C4;
	
	public final static int miuix_appcompat_btn_inline_detail_dark = 0x7F0807C5;
	
	public final static int miuix_appcompat_btn_inline_detail_disable_dark = 0x7F0807C6;
	
	public final static int miuix_appcompat_btn_inline_detail_disable_light = 0x7F0807C7;
	
	public final static int miuix_appcompat_btn_inline_detail_light = 0x7F0807C8;
	
	public final static int miuix_appcompat_btn_inline_detail_normal_dark = 0x7F0807C9;
	
	public final static int miuix_appcompat_btn_inline_detail_normal_light = 0x7F0807CA;
	
	public final static int miuix_appcompat_btn_inline_detail_pressed_dark = 0x7F0807CB;
	
	public final static int miuix_appcompat_btn_inline_detail_pressed_light = 0x7F0807CC;
	
	public final static int miuix_appcompat_btn_inline_expand_dark = 0x7F0807CD;
	
	public final static int miuix_appcompat_btn_inline_expand_disable_dark = 0x7F0807CE;
	
	public final static int miuix_appcompat_btn_inline_expand_disable_light = 0x7F0807CF;
	
	public final static int miuix_appcompat_btn_inline_expand_light = 0x7F0807D0;
	
	public final static int miuix_appcompat_btn_inline_expand_normal_dark = 0x7F0807D1;
	
	public final static int miuix_appcompat_btn_inline_expand_normal_light = 0x7F0807D2;
	
	public final static int miuix_appcompat_btn_inline_expand_pressed_dark = 0x7F0807D3;
	
	public final static int miuix_appcompat_btn_inline_expand_pressed_light = 0x7F0807D4;
	
	public final static int miuix_appcompat_btn_inline_fg_dark = 0x7F0807D5;
	
	public final static int miuix_appcompat_btn_inline_fg_light = 0x7F0807D6;
	
	public final static int miuix_appcompat_btn_inline_shrink_dark = 0x7F0807D7;
	
	public final static int miuix_appcompat_btn_inline_shrink_disable_dark = 0x7F0807D8;
	
	public final static int miuix_appcompat_btn_inline_shrink_disable_light = 0x7F0807D9;
	
	public final static int miuix_appcompat_btn_inline_shrink_light = 0x7F0807DA;
	
	public final static int miuix_appcompat_btn_inline_shrink_normal_dark = 0x7F0807DB;
	
	public final static int miuix_appcompat_btn_inline_shrink_normal_light = 0x7F0807DC;
	
	public final static int miuix_appcompat_btn_inline_shrink_pressed_dark = 0x7F0807DD;
	
	public final static int miuix_appcompat_btn_inline_shrink_pressed_light = 0x7F0807DE;
	
	/**
	 * Position 118: 1897 + 118 = 2015 = 0x7DF, giving 0x7F0807DF (2131232735).
	 */
	public final static int miuix_appcompat_btn_radio_arrow = 0x7F0807DF;
	
	public final static int miuix_appcompat_btn_radio_arrow_off = 0x7F0807E0;
	
	public final static int miuix_appcompat_btn_radio_dark = 0x7F0807E1;
	
	public final static int miuix_appcompat_btn_radio_light = 0x7F0807E2;
	
	public final static int miuix_appcompat_btn_radio_off_disabled_dark = 0x7F0807E3;
	
	public final static int miuix_appcompat_btn_radio_off_disabled_light = 0x7F0807E4;
	
	public final static int miuix_appcompat_btn_radio_off_normal_dark = 0x7F0807E5;
	
	public final static int miuix_appcompat_btn_radio_off_normal_light = 0x7F0807E6;
	
	public final static int miuix_appcompat_btn_radio_off_to_on_dark = 0x7F0807E7;
	
	public final static int miuix_appcompat_btn_radio_off_to_on_light = 0x7F0807E8;
	
	public final static int miuix_appcompat_btn_radio_on_dark = 0x7F0807E9;
	
	public final static int miuix_appcompat_btn_radio_on_disabled_dark = 0x7F0807EA;
	
	public final static int miuix_appcompat_btn_radio_on_disabled_light = 0x7F0807EB;
	
	public final static int miuix_appcompat_btn_radio_on_light = 0x7F0807EC;
	
	public final static int miuix_appcompat_btn_radio_on_normal_dark = 0x7F0807ED;
	
	public final static int miuix_appcompat_btn_radio_on_normal_light = 0x7F0807EE;
	
	public final static int miuix_appcompat_btn_radio_on_to_off_dark = 0x7F0807EF;
	
	public final static int miuix_appcompat_btn_radio_on_to_off_light = 0x7F0807F0;
	
	public final static int miuix_appcompat_btn_tiny_bg_dark = 0x7F0807F1;
	
	public final static int miuix_appcompat_btn_tiny_bg_dark_common = 0x7F0807F2;
	
	public final static int miuix_appcompat_btn_tiny_bg_dark_smooth = 0x7F0807F3;
	
	public final static int miuix_appcompat_btn_tiny_bg_light = 0x7F0807F4;
	
	public final static int miuix_appcompat_btn_tiny_bg_light_common = 0x7F0807F5;
	
	public final static int miuix_appcompat_btn_tiny_bg_light_smooth = 0x7F0807F6;
	
	public final static int miuix_appcompat_btn_tiny_fg_dark = 0x7F0807F7;
	
	public final static int miuix_appcompat_btn_tiny_fg_light = 0x7F0807F8;
	
	public final static int miuix_appcompat_btn_tiny_primary_bg_dark = 0x7F0807F9;
	
	public final static int miuix_appcompat_btn_tiny_primary_bg_dark_common = 0x7F0807FA;
	
	public final static int miuix_appcompat_btn_tiny_primary_bg_dark_smooth = 0x7F0807FB;
	
	public final static int miuix_appcompat_btn_tiny_primary_bg_light = 0x7F0807FC;
	
	public final static int miuix_appcompat_btn_tiny_primary_bg_light_common = 0x7F0807FD;
	
	public final static int miuix_appcompat_btn_tiny_primary_bg_light_smooth = 0x7F0807FE;
	
	/**
	 * Position 150: 1897 + 150 = 2047 = 0x7FF, giving 0x7F0807FF (2131232767). The next field
	 * holds 0x7F080800, where the carry reaches the third hex digit while the decimal still grows
	 * by one.
	 */
	public final static int miuix_appcompat_calendar_date_picker_arrow_down = 0x7F0807FF;
	
	/**
	 * Position 151, 0x7F080800 (2131232768), one above the 0x7FF held by the previous field.
	 */
	public final static int miuix_appcompat_calendar_date_picker_arrow_left = 0x7F080800;
	
	public final static int miuix_appcompat_calendar_date_picker_arrow_right = 0x7F080801;
	
	public final static int miuix_appcompat_calendar_date_picker_arrow_up = 0x7F080802;
	
	public final static int miuix_appcompat_calendar_date_picker_children_bg = 0x7F080803;
	
	public final static int miuix_appcompat_calendar_date_picker_dialog_date_time_view_bg = 0x7F080804;
	
	public final static int miuix_appcompat_calendar_date_picker_dialog_date_time_view_normal_bg = 0x7F080805;
	
	public final static int miuix_appcompat_calendar_date_picker_dialog_date_time_view_selected_bg = 0x7F080806;
	
	public final static int miuix_appcompat_calendar_date_picker_selected_child_bg = 0x7F080807;
	
	public final static int miuix_appcompat_calendar_date_time_picker_panel_header_date_bg = 0x7F080808;
	
	public final static int miuix_appcompat_calendar_date_time_picker_panel_line_bg = 0x7F080809;
	
	public final static int miuix_appcompat_circle_closable_icon_dark = 0x7F08080A;
	
	public final static int miuix_appcompat_circle_closable_icon_light = 0x7F08080B;
	
	public final static int miuix_appcompat_coloured_btn_fg_dark = 0x7F08080C;
	
	public final static int miuix_appcompat_coloured_btn_fg_light = 0x7F08080D;
	
	public final static int miuix_appcompat_context_menu_separate_item_bg_dark = 0x7F08080E;
	
	public final static int miuix_appcompat_context_menu_separate_item_bg_light = 0x7F08080F;
	
	public final static int miuix_appcompat_default_btn_fg_dark = 0x7F080810;
	
	public final static int miuix_appcompat_default_btn_fg_light = 0x7F080811;
	
	public final static int miuix_appcompat_default_btn_radio_arrow_on = 0x7F080812;
	
	public final static int miuix_appcompat_default_ic_invisible_dark = 0x7F080813;
	
	public final static int miuix_appcompat_default_ic_invisible_light = 0x7F080814;
	
	public final static int miuix_appcompat_default_ic_visible_dark = 0x7F080815;
	
	public final static int miuix_appcompat_default_ic_visible_light = 0x7F080816;
	
	public final static int miuix_appcompat_default_seekbar_thumb = 0x7F080817;
	
	public final static int miuix_appcompat_default_seekbar_thumb_dark = 0x7F080818;
	
	public final static int miuix_appcompat_default_seekbar_thumb_light = 0x7F080819;
	
	/**
	 * Position 177: 1897 + 177 = 2074 = 0x81A, giving 0x7F08081A, or 2131232794.
	 */
	public final static int miuix_appcompat_dialog_bg_dark = 0x7F08081A;
	
	public final static int miuix_appcompat_dialog_bg_dark_common = 0x7F08081B;
	
	public final static int miuix_appcompat_dialog_bg_dark_smooth = 0x7F08081C;
	
	public final static int miuix_appcompat_dialog_bg_light = 0x7F08081D;
	
	public final static int miuix_appcompat_dialog_bg_light_common = 0x7F08081E;
	
	public final static int miuix_appcompat_dialog_bg_light_smooth = 0x7F08081F;
	
	public final static int miuix_appcompat_dialog_default_btn_bg_dark = 0x7F080820;
	
	public final static int miuix_appcompat_dialog_default_btn_bg_dark_common = 0x7F080821;
	
	public final static int miuix_appcompat_dialog_default_btn_bg_dark_smooth = 0x7F080822;
	
	public final static int miuix_appcompat_dialog_default_btn_bg_light = 0x7F080823;
	
	public final static int miuix_appcompat_dialog_default_btn_bg_light_common = 0x7F080824;
	
	public final static int miuix_appcompat_dialog_default_btn_bg_light_smooth = 0x7F080825;
	
	public final static int miuix_appcompat_dialog_default_btn_bg_primary_dark = 0x7F080826;
	
	public final static int miuix_appcompat_dialog_default_btn_bg_primary_dark_common = 0x7F080827;
	
	public final static int miuix_appcompat_dialog_default_btn_bg_primary_dark_smooth = 0x7F080828;
	
	public final static int miuix_appcompat_dialog_default_btn_bg_primary_light = 0x7F080829;
	
	public final static int miuix_appcompat_dialog_default_btn_bg_primary_light_common = 0x7F08082A;
	
	public final static int miuix_appcompat_dialog_default_btn_bg_primary_light_smooth = 0x7F08082B;
	
	public final static int miuix_appcompat_dialog_list_menu_item_bg_dark = 0x7F08082C;
	
	public final static int miuix_appcompat_dialog_list_menu_item_bg_light = 0x7F08082D;
	
	public final static int miuix_appcompat_dialog_round_bg_dark = 0x7F08082E;
	
	public final static int miuix_appcompat_dialog_round_bg_dark_common = 0x7F08082F;
	
	public final static int miuix_appcompat_dialog_round_bg_light = 0x7F080830;
	
	public final static int miuix_appcompat_dialog_round_bg_light_common = 0x7F080831;
	
	public final static int miuix_appcompat_dialog_spinner_bg_dark = 0x7F080832;
	
	public final static int miuix_appcompat_dialog_spinner_bg_light = 0x7F080833;
	
	public final static int miuix_appcompat_dialog_title_bg_dark = 0x7F080834;
	
	public final static int miuix_appcompat_dialog_title_bg_light = 0x7F080835;
	
	public final static int miuix_appcompat_divider_line_dark = 0x7F080836;
	
	public final static int miuix_appcompat_divider_line_light = 0x7F080837;
	
	public final static int miuix_appcompat_dropdown_indicator_down = 0x7F080838;
	
	public final static int miuix_appcompat_dropdown_indicator_down_n = 0x7F080839;
	
	public final static int miuix_appcompat_dropdown_indicator_down_p = 0x7F08083A;
	
	public final static int miuix_appcompat_dropdown_list_menu_item_bg_dark = 0x7F08083B;
	
	public final static int miuix_appcompat_dropdown_list_menu_item_bg_light = 0x7F08083C;
	
	public final static int miuix_appcompat_dropdown_listview_bg_dark = 0x7F08083D;
	
	public final static int miuix_appcompat_dropdown_listview_bg_light = 0x7F08083E;
	
	/**
	 * Position 214: 1897 + 214 = 2111 = 0x83F, giving 0x7F08083F (2131232831).
	 */
	public final static int miuix_appcompat_edit_text_bg_dark = 0x7F08083F;
	
	public final static int miuix_appcompat_edit_text_bg_dialog_dark = 0x7F080840;
	
	public final static int miuix_appcompat_edit_text_bg_dialog_light = 0x7F080841;
	
	public final static int miuix_appcompat_edit_text_bg_light = 0x7F080842;
	
	public final static int miuix_appcompat_edit_text_clear_btn_dark = 0x7F080843;
	
	public final static int miuix_appcompat_edit_text_clear_btn_light = 0x7F080844;
	
	public final static int miuix_appcompat_edit_text_clear_btn_on_dark = 0x7F080845;
	
	public final static int miuix_appcompat_edit_text_clear_btn_on_light = 0x7F080846;
	
	public final static int miuix_appcompat_edit_text_pure_bg_dark = 0x7F080847;
	
	public final static int miuix_appcompat_edit_text_pure_bg_light = 0x7F080848;
	
	public final static int miuix_appcompat_edit_text_search_bg_dark = 0x7F080849;
	
	public final static int miuix_appcompat_edit_text_search_bg_light = 0x7F08084A;
	
	public final static int miuix_appcompat_edit_text_search_clear_btn_dark = 0x7F08084B;
	
	public final static int miuix_appcompat_edit_text_search_clear_btn_light = 0x7F08084C;
	
	public final static int miuix_appcompat_edit_text_search_clear_btn_on_dark = 0x7F08084D;
	
	public final static int miuix_appcompat_edit_text_search_clear_btn_on_light = 0x7F08084E;
	
	public final static int miuix_appcompat_edit_text_search_dark = 0x7F08084F;
	
	public final static int miuix_appcompat_edit_text_search_light = 0x7F080850;
	
	public final static int miuix_appcompat_edit_text_search_normal_dark = 0x7F080851;
	
	public final static int miuix_appcompat_edit_text_search_normal_light = 0x7F080852;
	
	public final static int miuix_appcompat_edit_text_transparent_bg_dark = 0x7F080853;
	
	public final static int miuix_appcompat_edit_text_transparent_bg_light = 0x7F080854;
	
	public final static int miuix_appcompat_expander_close_dark = 0x7F080855;
	
	public final static int miuix_appcompat_expander_close_light = 0x7F080856;
	
	public final static int miuix_appcompat_expander_close_normal_dark = 0x7F080857;
	
	public final static int miuix_appcompat_expander_close_normal_light = 0x7F080858;
	
	public final static int miuix_appcompat_expander_close_pressed_dark = 0x7F080859;
	
	public final static int miuix_appcompat_expander_close_pressed_light = 0x7F08085A;
	
	public final static int miuix_appcompat_expander_open_dark = 0x7F08085B;
	
	public final static int miuix_appcompat_expander_open_light = 0x7F08085C;
	
	public final static int miuix_appcompat_expander_open_normal_dark = 0x7F08085D;
	
	public final static int miuix_appcompat_expander_open_normal_light = 0x7F08085E;
	
	public final static int miuix_appcompat_expander_open_pressed_dark = 0x7F08085F;
	
	public final static int miuix_appcompat_expander_open_pressed_light = 0x7F080860;
	
	public final static int miuix_appcompat_fab_empty_holder = 0x7F080861;
	
	/**
	 * Position 249: 1897 + 249 = 2146 = 0x862, giving 0x7F080862, or 2131232866.
	 */
	public final static int miuix_appcompat_filter_sort_tab_view2_bg_blur_normal_dark = 0x7F080862;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_bg_blur_normal_light = 0x7F080863;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_bg_blur_selected_dark = 0x7F080864;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_bg_blur_selected_light = 0x7F080865;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_bg_dark = 0x7F080866;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_bg_dark_secondary = 0x7F080867;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_bg_light = 0x7F080868;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_bg_light_secondary = 0x7F080869;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_bg_normal_dark = 0x7F08086A;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_bg_normal_dark_secondary = 0x7F08086B;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_bg_normal_light = 0x7F08086C;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_bg_normal_light_secondary = 0x7F08086D;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_bg_selected_dark = 0x7F08086E;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_bg_selected_dark_secondary = 0x7F08086F;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_bg_selected_light = 0x7F080870;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_bg_selected_light_secondary = 0x7F080871;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_blur_dark = 0x7F080872;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_blur_hovered_activated_dark = 0x7F080873;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_blur_hovered_activated_light = 0x7F080874;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_blur_hovered_dark = 0x7F080875;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_blur_hovered_light = 0x7F080876;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_blur_light = 0x7F080877;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_blur_pressed_dark = 0x7F080878;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_blur_pressed_light = 0x7F080879;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_dark = 0x7F08087A;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_dark_secondary = 0x7F08087B;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_hovered_activated_dark = 0x7F08087C;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_hovered_activated_dark_secondary = 0x7F08087D;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_hovered_activated_light = 0x7F08087E;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_hovered_activated_light_secondary = 0x7F08087F;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_hovered_dark = 0x7F080880;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_hovered_dark_secondary = 0x7F080881;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_hovered_light = 0x7F080882;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_hovered_light_secondary = 0x7F080883;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_light = 0x7F080884;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_normal_dark = 0x7F080885;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_normal_dark_secondary = 0x7F080886;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_normal_light = 0x7F080887;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_normal_light_secondary = 0x7F080888;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_pressed_dark = 0x7F080889;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_pressed_dark_secondary = 0x7F08088A;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_pressed_light = 0x7F08088B;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_fg_pressed_light_secondary = 0x7F08088C;
	
	public final static int miuix_appcompat_filter_sort_tab_view2_hover_normal_light_secondary = 0x7F08088D;
	
	/**
	 * Position 293: 1897 + 293 = 2190 = 0x88E, giving 0x7F08088E (2131232910).
	 */
	public final static int miuix_appcompat_filter_sort_tab_view_bg_dark = 0x7F08088E;
	
	public final static int miuix_appcompat_filter_sort_tab_view_bg_light = 0x7F08088F;
	
	public final static int miuix_appcompat_filter_sort_tab_view_bg_normal = 0x7F080890;
	
	public final static int miuix_appcompat_filter_sort_tab_view_fg_pressed = 0x7F080891;
	
	public final static int miuix_appcompat_filter_sort_view2_bg_translucent = 0x7F080892;
	
	public final static int miuix_appcompat_filter_sort_view_bg_dark = 0x7F080893;
	
	public final static int miuix_appcompat_filter_sort_view_bg_light = 0x7F080894;
	
	public final static int miuix_appcompat_floating_action_bar_split_bg_dark = 0x7F080895;
	
	public final static int miuix_appcompat_floating_action_bar_split_bg_expanded_dark = 0x7F080896;
	
	public final static int miuix_appcompat_floating_action_bar_split_bg_expanded_light = 0x7F080897;
	
	public final static int miuix_appcompat_floating_action_bar_split_bg_light = 0x7F080898;
	
	public final static int miuix_appcompat_floating_action_mode_bg_dark = 0x7F080899;
	
	public final static int miuix_appcompat_floating_action_mode_bg_light = 0x7F08089A;
	
	public final static int miuix_appcompat_floating_list_menu_bg_dark = 0x7F08089B;
	
	public final static int miuix_appcompat_floating_list_menu_bg_light = 0x7F08089C;
	
	public final static int miuix_appcompat_floating_suspend_menu_bg_dark = 0x7F08089D;
	
	public final static int miuix_appcompat_floating_window_bg_dark = 0x7F08089E;
	
	public final static int miuix_appcompat_floating_window_bg_light = 0x7F08089F;
	
	public final static int miuix_appcompat_group_buttons_divider = 0x7F0808A0;
	
	public final static int miuix_appcompat_hyper_progress_seekbar_bg_dark = 0x7F0808A1;
	
	public final static int miuix_appcompat_hyper_progress_seekbar_bg_light = 0x7F0808A2;
	
	public final static int miuix_appcompat_hyper_progress_seekbar_dark = 0x7F0808A3;
	
	public final static int miuix_appcompat_hyper_progress_seekbar_light = 0x7F0808A4;
	
	/**
	 * Position 316: 1897 + 316 = 2213 = 0x8A5, giving 0x7F0808A5, or 2131232933.
	 */
	public final static int miuix_appcompat_ic_edit_text_clear_btn_dark = 0x7F0808A5;
	
	public final static int miuix_appcompat_ic_edit_text_clear_btn_light = 0x7F0808A6;
	
	public final static int miuix_appcompat_ic_edit_text_clear_btn_on_dark = 0x7F0808A7;
	
	public final static int miuix_appcompat_ic_edit_text_clear_btn_on_light = 0x7F0808A8;
	
	public final static int miuix_appcompat_ic_edit_text_clear_btn_pressed_dark = 0x7F0808A9;
	
	public final static int miuix_appcompat_ic_edit_text_clear_btn_pressed_light = 0x7F0808AA;
	
	public final static int miuix_appcompat_ic_edit_text_search_dark = 0x7F0808AB;
	
	public final static int miuix_appcompat_ic_edit_text_search_dark_with_padding = 0x7F0808AC;
	
	public final static int miuix_appcompat_ic_edit_text_search_light = 0x7F0808AD;
	
	public final static int miuix_appcompat_ic_edit_text_search_with_padding = 0x7F0808AE;
	
	public final static int miuix_appcompat_ic_message_view_arrow_default = 0x7F0808AF;
	
	public final static int miuix_appcompat_ic_message_view_arrow_default_dark = 0x7F0808B0;
	
	public final static int miuix_appcompat_ic_message_view_arrow_default_light = 0x7F0808B1;
	
	public final static int miuix_appcompat_ic_message_view_arrow_error = 0x7F0808B2;
	
	public final static int miuix_appcompat_ic_message_view_arrow_error_dark = 0x7F0808B3;
	
	public final static int miuix_appcompat_ic_message_view_arrow_error_light = 0x7F0808B4;
	
	public final static int miuix_appcompat_ic_message_view_arrow_guide = 0x7F0808B5;
	
	public final static int miuix_appcompat_ic_message_view_arrow_guide_dark = 0x7F0808B6;
	
	public final static int miuix_appcompat_ic_message_view_arrow_guide_light = 0x7F0808B7;
	
	public final static int miuix_appcompat_ic_message_view_arrow_warning = 0x7F0808B8;
	
	public final static int miuix_appcompat_ic_message_view_arrow_warning_dark = 0x7F0808B9;
	
	public final static int miuix_appcompat_ic_message_view_arrow_warning_light = 0x7F0808BA;
	
	public final static int miuix_appcompat_ic_message_view_close_default = 0x7F0808BB;
	
	public final static int miuix_appcompat_ic_message_view_close_default_dark = 0x7F0808BC;
	
	public final static int miuix_appcompat_ic_message_view_close_default_light = 0x7F0808BD;
	
	public final static int miuix_appcompat_ic_message_view_close_error = 0x7F0808BE;
	
	public final static int miuix_appcompat_ic_message_view_close_error_dark = 0x7F0808BF;
	
	public final static int miuix_appcompat_ic_message_view_close_error_light = 0x7F0808C0;
	
	public final static int miuix_appcompat_ic_message_view_close_guide = 0x7F0808C1;
	
	public final static int miuix_appcompat_ic_message_view_close_guide_dark = 0x7F0808C2;
	
	public final static int miuix_appcompat_ic_message_view_close_guide_light = 0x7F0808C3;
	
	public final static int miuix_appcompat_ic_message_view_close_warning = 0x7F0808C4;
	
	public final static int miuix_appcompat_ic_message_view_close_warning_dark = 0x7F0808C5;
	
	public final static int miuix_appcompat_ic_message_view_close_warning_light = 0x7F0808C6;
	
	public final static int miuix_appcompat_ic_visibility_selector_dark = 0x7F0808C7;
	
	public final static int miuix_appcompat_ic_visibility_selector_light = 0x7F0808C8;
	
	/**
	 * Position 352: 1897 + 352 = 2249 = 0x8C9, giving 0x7F0808C9 (2131232969).
	 */
	public final static int miuix_appcompat_icon_favorite_dark = 0x7F0808C9;
	
	public final static int miuix_appcompat_icon_favorite_light = 0x7F0808CA;
	
	public final static int miuix_appcompat_icon_settings_dark = 0x7F0808CB;
	
	public final static int miuix_appcompat_icon_settings_light = 0x7F0808CC;
	
	public final static int miuix_appcompat_immersion_item_bg_dark = 0x7F0808CD;
	
	public final static int miuix_appcompat_immersion_item_bg_light = 0x7F0808CE;
	
	public final static int miuix_appcompat_immersion_window_bg_dark = 0x7F0808CF;
	
	public final static int miuix_appcompat_immersion_window_bg_light = 0x7F0808D0;
	
	public final static int miuix_appcompat_immersion_window_fg_dark = 0x7F0808D1;
	
	/**
	 * Ends the 362-field run at 0x7F0808D2 (2131232978), position 361. No field in this class
	 * holds 0x7F0808D3.
	 */
	public final static int miuix_appcompat_immersion_window_fg_light = 0x7F0808D2;
	
	/**
	 * Resumes at 0x7F0808D4 (2131232980) and opens a run of 198 consecutive values ending at
	 * 0x7F080999. Inside it a field's value is 0x8D4 plus its zero-based position.
	 */
	public final static int miuix_appcompat_item_press_effect_fg_dark = 0x7F0808D4;
	
	public final static int miuix_appcompat_item_press_effect_fg_light = 0x7F0808D5;
	
	public final static int miuix_appcompat_item_press_round_effect_fg_dark = 0x7F0808D6;
	
	public final static int miuix_appcompat_item_press_round_effect_fg_light = 0x7F0808D7;
	
	public final static int miuix_appcompat_list_item_bg_dark = 0x7F0808D8;
	
	public final static int miuix_appcompat_list_item_bg_dialog_dark = 0x7F0808D9;
	
	public final static int miuix_appcompat_list_item_bg_dialog_light = 0x7F0808DA;
	
	public final static int miuix_appcompat_list_item_bg_dropdown_popup_dark = 0x7F0808DB;
	
	public final static int miuix_appcompat_list_item_bg_dropdown_popup_first_dark = 0x7F0808DC;
	
	public final static int miuix_appcompat_list_item_bg_dropdown_popup_first_light = 0x7F0808DD;
	
	public final static int miuix_appcompat_list_item_bg_dropdown_popup_last_dark = 0x7F0808DE;
	
	public final static int miuix_appcompat_list_item_bg_dropdown_popup_last_light = 0x7F0808DF;
	
	public final static int miuix_appcompat_list_item_bg_dropdown_popup_light = 0x7F0808E0;
	
	public final static int miuix_appcompat_list_item_bg_dropdown_popup_middle_dark = 0x7F0808E1;
	
	public final static int miuix_appcompat_list_item_bg_dropdown_popup_middle_light = 0x7F0808E2;
	
	public final static int miuix_appcompat_list_item_bg_dropdown_popup_single_dark = 0x7F0808E3;
	
	public final static int miuix_appcompat_list_item_bg_dropdown_popup_single_light = 0x7F0808E4;
	
	public final static int miuix_appcompat_list_item_bg_light = 0x7F0808E5;
	
	public final static int miuix_appcompat_list_item_bg_multichoice_dark = 0x7F0808E6;
	
	public final static int miuix_appcompat_list_item_bg_multichoice_light = 0x7F0808E7;
	
	public final static int miuix_appcompat_list_item_bg_normal_dark = 0x7F0808E8;
	
	public final static int miuix_appcompat_list_item_bg_normal_light = 0x7F0808E9;
	
	public final static int miuix_appcompat_list_item_bg_pressed_dark = 0x7F0808EA;
	
	public final static int miuix_appcompat_list_item_bg_pressed_light = 0x7F0808EB;
	
	public final static int miuix_appcompat_list_item_bg_selected_dark = 0x7F0808EC;
	
	public final static int miuix_appcompat_list_item_bg_selected_light = 0x7F0808ED;
	
	public final static int miuix_appcompat_list_item_fg_dropdown_popup_dark = 0x7F0808EE;
	
	public final static int miuix_appcompat_list_item_fg_dropdown_popup_light = 0x7F0808EF;
	
	public final static int miuix_appcompat_list_item_fg_multichoice_dark = 0x7F0808F0;
	
	public final static int miuix_appcompat_list_item_fg_multichoice_light = 0x7F0808F1;
	
	public final static int miuix_appcompat_list_item_multichoice_press_effect_fg_dark = 0x7F0808F2;
	
	public final static int miuix_appcompat_list_item_multichoice_press_effect_fg_light = 0x7F0808F3;
	
	public final static int miuix_appcompat_list_menu_bg_dark = 0x7F0808F4;
	
	public final static int miuix_appcompat_list_menu_bg_light = 0x7F0808F5;
	
	/**
	 * Position 34 of the run from 0x8D4: 2260 + 34 = 2294 = 0x8F6, giving 0x7F0808F6 (2131233014).
	 */
	public final static int miuix_appcompat_list_popup_first_item_bg_normal_dark = 0x7F0808F6;
	
	public final static int miuix_appcompat_list_popup_first_item_bg_normal_light = 0x7F0808F7;
	
	public final static int miuix_appcompat_list_popup_first_item_bg_pressed_dark = 0x7F0808F8;
	
	public final static int miuix_appcompat_list_popup_first_item_bg_pressed_light = 0x7F0808F9;
	
	public final static int miuix_appcompat_list_popup_item_bg_dark = 0x7F0808FA;
	
	public final static int miuix_appcompat_list_popup_item_bg_light = 0x7F0808FB;
	
	public final static int miuix_appcompat_list_popup_last_item_bg_normal_dark = 0x7F0808FC;
	
	public final static int miuix_appcompat_list_popup_last_item_bg_normal_light = 0x7F0808FD;
	
	public final static int miuix_appcompat_list_popup_last_item_bg_pressed_dark = 0x7F0808FE;
	
	public final static int miuix_appcompat_list_popup_last_item_bg_pressed_light = 0x7F0808FF;
	
	/**
	 * Position 44: 2260 + 44 = 2304 = 0x900, giving 0x7F080900, or 2131233024. The low byte
	 * restarts at 0x00 here while the step stays one.
	 */
	public final static int miuix_appcompat_list_popup_middle_item_bg_normal_dark = 0x7F080900;
	
	public final static int miuix_appcompat_list_popup_middle_item_bg_normal_light = 0x7F080901;
	
	public final static int miuix_appcompat_list_popup_middle_item_bg_pressed_dark = 0x7F080902;
	
	public final static int miuix_appcompat_list_popup_middle_item_bg_pressed_light = 0x7F080903;
	
	public final static int miuix_appcompat_list_popup_single_item_bg_normal_dark = 0x7F080904;
	
	public final static int miuix_appcompat_list_popup_single_item_bg_normal_light = 0x7F080905;
	
	public final static int miuix_appcompat_list_popup_single_item_bg_pressed_dark = 0x7F080906;
	
	public final static int miuix_appcompat_list_popup_single_item_bg_pressed_light = 0x7F080907;
	
	public final static int miuix_appcompat_list_small_item_bg_light = 0x7F080908;
	
	public final static int miuix_appcompat_list_small_item_first_bg_normal_light = 0x7F080909;
	
	public final static int miuix_appcompat_list_small_item_first_bg_pressed_light = 0x7F08090A;
	
	public final static int miuix_appcompat_list_small_item_last_bg_normal_light = 0x7F08090B;
	
	public final static int miuix_appcompat_list_small_item_last_bg_pressed_light = 0x7F08090C;
	
	public final static int miuix_appcompat_list_small_item_middle_bg_normal_light = 0x7F08090D;
	
	public final static int miuix_appcompat_list_small_item_middle_bg_pressed_light = 0x7F08090E;
	
	public final static int miuix_appcompat_list_small_item_single_bg_normal_light = 0x7F08090F;
	
	public final static int miuix_appcompat_list_small_item_single_bg_pressed_light = 0x7F080910;
	
	public final static int miuix_appcompat_list_view_item_group_header_bg_dark = 0x7F080911;
	
	public final static int miuix_appcompat_list_view_item_group_header_bg_light = 0x7F080912;
	
	/**
	 * Position 63: 2260 + 63 = 2323 = 0x913, giving 0x7F080913 (2131233043).
	 */
	public final static int miuix_appcompat_message_view_bg_default = 0x7F080913;
	
	public final static int miuix_appcompat_message_view_bg_default_dark = 0x7F080914;
	
	public final static int miuix_appcompat_message_view_bg_error = 0x7F080915;
	
	public final static int miuix_appcompat_message_view_bg_error_dark = 0x7F080916;
	
	public final static int miuix_appcompat_message_view_bg_guide = 0x7F080917;
	
	public final static int miuix_appcompat_message_view_bg_guide_dark = 0x7F080918;
	
	public final static int miuix_appcompat_message_view_bg_warning = 0x7F080919;
	
	public final static int miuix_appcompat_message_view_bg_warning_dark = 0x7F08091A;
	
	public final static int miuix_appcompat_navigation_rearrange_icon = 0x7F08091B;
	
	public final static int miuix_appcompat_number_picker_bg = 0x7F08091C;
	
	public final static int miuix_appcompat_number_picker_bg_dark = 0x7F08091D;
	
	public final static int miuix_appcompat_number_picker_bg_normal = 0x7F08091E;
	
	public final static int miuix_appcompat_number_picker_bg_normal_dark = 0x7F08091F;
	
	public final static int miuix_appcompat_number_picker_big_bg = 0x7F080920;
	
	public final static int miuix_appcompat_number_picker_big_bg_dark = 0x7F080921;
	
	public final static int miuix_appcompat_number_picker_big_bg_normal = 0x7F080922;
	
	public final static int miuix_appcompat_number_picker_big_bg_normal_dark = 0x7F080923;
	
	public final static int miuix_appcompat_pairing_dialog_closable_icon = 0x7F080924;
	
	/**
	 * Position 81: 2260 + 81 = 2341 = 0x925, giving 0x7F080925, or 2131233061. The three numbered
	 * fields after it hold 0x926, 0x927 and 0x928, in step with their trailing digits.
	 */
	public final static int miuix_appcompat_popup_mask_1 = 0x7F080925;
	
	public final static int miuix_appcompat_popup_mask_2 = 0x7F080926;
	
	public final static int miuix_appcompat_popup_mask_3 = 0x7F080927;
	
	public final static int miuix_appcompat_popup_mask_4 = 0x7F080928;
	
	public final static int miuix_appcompat_progressbar_horizontal_bg_dark = 0x7F080929;
	
	public final static int miuix_appcompat_progressbar_horizontal_bg_light = 0x7F08092A;
	
	public final static int miuix_appcompat_progressbar_horizontal_dark = 0x7F08092B;
	
	public final static int miuix_appcompat_progressbar_horizontal_light = 0x7F08092C;
	
	public final static int miuix_appcompat_progressbar_horizontal_primary_dark = 0x7F08092D;
	
	public final static int miuix_appcompat_progressbar_horizontal_primary_light = 0x7F08092E;
	
	public final static int miuix_appcompat_progressbar_indeterminate_bg_dark = 0x7F08092F;
	
	public final static int miuix_appcompat_progressbar_indeterminate_bg_light = 0x7F080930;
	
	public final static int miuix_appcompat_progressbar_indeterminate_circle_dark = 0x7F080931;
	
	public final static int miuix_appcompat_progressbar_indeterminate_circle_light = 0x7F080932;
	
	public final static int miuix_appcompat_progressbar_indeterminate_dark = 0x7F080933;
	
	public final static int miuix_appcompat_progressbar_indeterminate_light = 0x7F080934;
	
	/**
	 * Position 97: 2260 + 97 = 2357 = 0x935, giving 0x7F080935, or 2131233077.
	 */
	public final static int miuix_appcompat_ratingbar = 0x7F080935;
	
	public final static int miuix_appcompat_ratingbar_indicator = 0x7F080936;
	
	public final static int miuix_appcompat_ratingbar_indicator_large = 0x7F080937;
	
	public final static int miuix_appcompat_ratingbar_indicator_small = 0x7F080938;
	
	public final static int miuix_appcompat_ratingbar_star_large_off = 0x7F080939;
	
	public final static int miuix_appcompat_ratingbar_star_large_on = 0x7F08093A;
	
	public final static int miuix_appcompat_ratingbar_star_off = 0x7F08093B;
	
	public final static int miuix_appcompat_ratingbar_star_on = 0x7F08093C;
	
	public final static int miuix_appcompat_ratingbar_star_small_off = 0x7F08093D;
	
	public final static int miuix_appcompat_ratingbar_star_small_on = 0x7F08093E;
	
	public final static int miuix_appcompat_scrollbar_thumb_vertical_dark = 0x7F08093F;
	
	public final static int miuix_appcompat_scrollbar_thumb_vertical_dark_anim = 0x7F080940;
	
	public final static int miuix_appcompat_scrollbar_thumb_vertical_light = 0x7F080941;
	
	public final static int miuix_appcompat_scrollbar_thumb_vertical_light_anim = 0x7F080942;
	
	public final static int miuix_appcompat_search_mode_bg_dark = 0x7F080943;
	
	public final static int miuix_appcompat_search_mode_bg_light = 0x7F080944;
	
	public final static int miuix_appcompat_search_mode_edit_text_bg_dark = 0x7F080945;
	
	public final static int miuix_appcompat_search_mode_edit_text_bg_light = 0x7F080946;
	
	public final static int miuix_appcompat_search_mode_input_bg_dark = 0x7F080947;
	
	public final static int miuix_appcompat_search_mode_input_bg_light = 0x7F080948;
	
	public final static int miuix_appcompat_search_mode_trans_bg = 0x7F080949;
	
	public final static int miuix_appcompat_search_view_bg = 0x7F08094A;
	
	public final static int miuix_appcompat_search_view_bg_dark = 0x7F08094B;
	
	public final static int miuix_appcompat_search_view_bg_light = 0x7F08094C;
	
	public final static int miuix_appcompat_search_view_icon_bg_dark = 0x7F08094D;
	
	public final static int miuix_appcompat_search_view_icon_bg_light = 0x7F08094E;
	
	public final static int miuix_appcompat_secondary_menu_header_arrow_right = 0x7F08094F;
	
	public final static int miuix_appcompat_seekbar_progress_bg_custom_dark = 0x7F080950;
	
	public final static int miuix_appcompat_seekbar_progress_bg_custom_light = 0x7F080951;
	
	public final static int miuix_appcompat_seekbar_progress_bg_dark = 0x7F080952;
	
	public final static int miuix_appcompat_seekbar_progress_bg_light = 0x7F080953;
	
	public final static int miuix_appcompat_seekbar_progress_custom_dark = 0x7F080954;
	
	public final static int miuix_appcompat_seekbar_progress_custom_light = 0x7F080955;
	
	public final static int miuix_appcompat_seekbar_progress_dark = 0x7F080956;
	
	public final static int miuix_appcompat_seekbar_progress_light = 0x7F080957;
	
	public final static int miuix_appcompat_settings_window_bg_dark = 0x7F080958;
	
	public final static int miuix_appcompat_settings_window_bg_light = 0x7F080959;
	
	/**
	 * Position 134: 2260 + 134 = 2394 = 0x95A, giving 0x7F08095A (2131233114).
	 */
	public final static int miuix_appcompat_sliding_btn_bar_off_dark = 0x7F08095A;
	
	public final static int miuix_appcompat_sliding_btn_bar_off_light = 0x7F08095B;
	
	public final static int miuix_appcompat_sliding_btn_bar_on_dark = 0x7F08095C;
	
	public final static int miuix_appcompat_sliding_btn_bar_on_light = 0x7F08095D;
	
	public final static int miuix_appcompat_sliding_btn_bg_dark = 0x7F08095E;
	
	public final static int miuix_appcompat_sliding_btn_bg_light = 0x7F08095F;
	
	public final static int miuix_appcompat_sliding_btn_frame_dark = 0x7F080960;
	
	public final static int miuix_appcompat_sliding_btn_frame_light = 0x7F080961;
	
	public final static int miuix_appcompat_sliding_btn_slider_off_dark = 0x7F080962;
	
	public final static int miuix_appcompat_sliding_btn_slider_off_disable_dark = 0x7F080963;
	
	public final static int miuix_appcompat_sliding_btn_slider_off_disable_light = 0x7F080964;
	
	public final static int miuix_appcompat_sliding_btn_slider_off_light = 0x7F080965;
	
	public final static int miuix_appcompat_sliding_btn_slider_off_normal_dark = 0x7F080966;
	
	public final static int miuix_appcompat_sliding_btn_slider_off_normal_light = 0x7F080967;
	
	public final static int miuix_appcompat_sliding_btn_slider_off_pressed_dark = 0x7F080968;
	
	public final static int miuix_appcompat_sliding_btn_slider_off_pressed_light = 0x7F080969;
	
	public final static int miuix_appcompat_sliding_btn_slider_on_dark = 0x7F08096A;
	
	public final static int miuix_appcompat_sliding_btn_slider_on_disable_dark = 0x7F08096B;
	
	public final static int miuix_appcompat_sliding_btn_slider_on_disable_light = 0x7F08096C;
	
	public final static int miuix_appcompat_sliding_btn_slider_on_light = 0x7F08096D;
	
	public final static int miuix_appcompat_sliding_btn_slider_on_normal_dark = 0x7F08096E;
	
	public final static int miuix_appcompat_sliding_btn_slider_on_normal_light = 0x7F08096F;
	
	public final static int miuix_appcompat_sliding_btn_slider_on_pressed_dark = 0x7F080970;
	
	public final static int miuix_appcompat_sliding_btn_slider_on_pressed_light = 0x7F080971;
	
	public final static int miuix_appcompat_sliding_btn_slider_shadow = 0x7F080972;
	
	public final static int miuix_appcompat_sliding_btn_slider_stroke_light = 0x7F080973;
	
	public final static int miuix_appcompat_spinner_bg = 0x7F080974;
	
	public final static int miuix_appcompat_spinner_bg_dark = 0x7F080975;
	
	public final static int miuix_appcompat_spinner_fg_dark = 0x7F080976;
	
	public final static int miuix_appcompat_spinner_fg_light = 0x7F080977;
	
	public final static int miuix_appcompat_spinner_popup_item_bg_dark = 0x7F080978;
	
	public final static int miuix_appcompat_spinner_popup_item_bg_light = 0x7F080979;
	
	public final static int miuix_appcompat_suspend_menu_bg_dark = 0x7F08097A;
	
	public final static int miuix_appcompat_suspend_menu_bg_dark_with_border = 0x7F08097B;
	
	public final static int miuix_appcompat_suspend_menu_bg_light = 0x7F08097C;
	
	public final static int miuix_appcompat_suspend_menu_bg_light_with_border = 0x7F08097D;
	
	public final static int miuix_appcompat_suspend_menu_bg_secondary_dark = 0x7F08097E;
	
	public final static int miuix_appcompat_text_cursor_dark = 0x7F08097F;
	
	public final static int miuix_appcompat_text_cursor_light = 0x7F080980;
	
	public final static int miuix_appcompat_text_progressbar_bg = 0x7F080981;
	
	/**
	 * Position 174: 2260 + 174 = 2434 = 0x982, giving 0x7F080982, or 2131233154.
	 */
	public final static int miuix_appcompat_text_select_handle_left_dark = 0x7F080982;
	
	public final static int miuix_appcompat_text_select_handle_left_light = 0x7F080983;
	
	public final static int miuix_appcompat_text_select_handle_left_mtrl_alpha = 0x7F080984;
	
	public final static int miuix_appcompat_text_select_handle_middle_dark = 0x7F080985;
	
	public final static int miuix_appcompat_text_select_handle_middle_light = 0x7F080986;
	
	public final static int miuix_appcompat_text_select_handle_middle_mtrl_alpha = 0x7F080987;
	
	public final static int miuix_appcompat_text_select_handle_right_dark = 0x7F080988;
	
	public final static int miuix_appcompat_text_select_handle_right_light = 0x7F080989;
	
	public final static int miuix_appcompat_text_select_handle_right_mtrl_alpha = 0x7F08098A;
	
	public final static int miuix_appcompat_top_menu_view_bg_dark = 0x7F08098B;
	
	public final static int miuix_appcompat_top_menu_view_bg_light = 0x7F08098C;
	
	public final static int miuix_appcompat_window_bg = 0x7F08098D;
	
	public final static int miuix_appcompat_window_bg_dark = 0x7F08098E;
	
	public final static int miuix_appcompat_window_bg_light = 0x7F08098F;
	
	public final static int miuix_appcompat_window_bg_navigation_dark = 0x7F080990;
	
	public final static int miuix_appcompat_window_bg_navigation_light = 0x7F080991;
	
	public final static int miuix_appcompat_window_bg_secondary_dark = 0x7F080992;
	
	public final static int miuix_appcompat_window_bg_secondary_light = 0x7F080993;
	
	public final static int miuix_appcompat_window_content_mask_navigation = 0x7F080994;
	
	public final static int miuix_appcompat_window_content_mask_oled = 0x7F080995;
	
	public final static int miuix_appcompat_window_dialog_bg_dark = 0x7F080996;
	
	public final static int miuix_appcompat_window_dialog_bg_light = 0x7F080997;
	
	public final static int miuix_appcompat_window_search_mask = 0x7F080998;
	
	/**
	 * Ends the 198-field run at 0x7F080999 (2131233177), position 197. The next field begins eight
	 * values higher.
	 */
	public final static int miuix_appcompat_window_search_mask_navigation = 0x7F080999;
	
	/**
	 * Opens a run of three at 0x7F0809A1 (2131233185), eight above 0x999. No field here holds
	 * 0x7F08099A through 0x7F0809A0.
	 */
	public final static int miuix_hyper_progressbar_light_head = 0x7F0809A1;
	
	public final static int miuix_ic_omit = 0x7F0809A2;
	
	/**
	 * Last of the three-value run, 0x7F0809A3 (2131233187).
	 */
	public final static int miuix_ic_omit_selected = 0x7F0809A3;
	
	/**
	 * Stands alone at 0x7F0809A9 (2131233193). It sits six above 0x9A3 and 63 below the next
	 * field's 0x9E8, with no neighbour one step away.
	 */
	public final static int miuix_popup_window_list_item_fg = 0x7F0809A9;
	
	/**
	 * Opens a run of twelve consecutive values, 0x7F0809E8 through 0x7F0809F3 (2131233256 to
	 * 2131233267). The 62 values 0x9AA through 0x9E7 below it belong to no field in this class.
	 */
	public final static int miuix_sbl_loading_progress_bg_light = 0x7F0809E8;
	
	public final static int miuix_sbl_loading_progress_circle_light = 0x7F0809E9;
	
	public final static int miuix_sbl_loading_progress_circle_light_svg = 0x7F0809EA;
	
	public final static int miuix_sbl_simple_indicator_locked_body_blue = 0x7F0809EB;
	
	public final static int miuix_sbl_simple_indicator_locked_body_gray = 0x7F0809EC;
	
	public final static int miuix_sbl_simple_indicator_locked_header_blue = 0x7F0809ED;
	
	public final static int miuix_sbl_simple_indicator_locked_header_gray = 0x7F0809EE;
	
	public final static int miuix_sbl_tracking_progress_circle_bg = 0x7F0809EF;
	
	public final static int miuix_sbl_tracking_progress_ellipse_bg = 0x7F0809F0;
	
	public final static int miuix_split_item_foreground_light = 0x7F0809F1;
	
	public final static int miuix_stretchable_widget_state_collapse = 0x7F0809F2;
	
	/**
	 * Ends the twelve-value run at 0x7F0809F3, position 11, which is 2131233267 in decimal.
	 */
	public final static int miuix_stretchable_widget_state_expand = 0x7F0809F3;
	
	/**
	 * Stands alone at 0x7F080A70 (2131233392), 125 above 0x9F3. No field in this class holds 0xA71
	 * to 0xA73.
	 */
	public final static int nav_bg = 0x7F080A70;
	
	/**
	 * Opens a run of eight consecutive values, 0x7F080A74 through 0x7F080A7B (2131233396 to
	 * 2131233403).
	 */
	public final static int notification_action_background = 0x7F080A74;
	
	public final static int notification_bg = 0x7F080A75;
	
	public final static int notification_bg_low = 0x7F080A76;
	
	public final static int notification_bg_low_normal = 0x7F080A77;
	
	public final static int notification_bg_low_pressed = 0x7F080A78;
	
	public final static int notification_bg_normal = 0x7F080A79;
	
	public final static int notification_bg_normal_pressed = 0x7F080A7A;
	
	/**
	 * Ends the eight-value run at 0x7F080A7B (2131233403). No field in this class holds
	 * 0x7F080A7C.
	 */
	public final static int notification_icon_background = 0x7F080A7B;
	
	/**
	 * Opens a run of four, 0x7F080A7D through 0x7F080A80 (2131233405 to 2131233408), two above the
	 * previous field's 0xA7B.
	 */
	public final static int notification_template_icon_bg = 0x7F080A7D;
	
	public final static int notification_template_icon_low_bg = 0x7F080A7E;
	
	public final static int notification_tile_bg = 0x7F080A7F;
	
	/**
	 * Ends the four-value run at 0x7F080A80, where the low byte reaches 0x80.
	 */
	public final static int notify_panel_notification_icon_bg = 0x7F080A80;
	
	/**
	 * Stands alone at 0x7F080B2C (2131233580), 172 above 0xA80 and 249 below the next field's
	 * 0xC25.
	 */
	public final static int popup_menu_divider_line = 0x7F080B2C;
	
	/**
	 * Opens a pair of adjacent values, 0x7F080C25 and 0x7F080C26 (2131233829 and 2131233830).
	 */
	public final static int tooltip_frame_dark = 0x7F080C25;
	
	public final static int tooltip_frame_light = 0x7F080C26;
	
	/**
	 * Opens the final pair, 0x7F080C52 and 0x7F080C53, 44 above the previous field's 0xC26.
	 */
	public final static int word_photo_bg_dark = 0x7F080C52;
	
	/**
	 * Holds the largest value, 0x7F080C53 (2131233875), which is still below Integer.MAX_VALUE
	 * (2147483647), so every field is a positive int. Because all 976 values share the upper half
	 * 0x7F08, value >>> 16 gives 32520 for any of them, and value & 0xFFFF alone tells them apart:
	 * 3155 here and 72 for the first field.
	 */
	public final static int word_photo_bg_light = 0x7F080C53;
}
