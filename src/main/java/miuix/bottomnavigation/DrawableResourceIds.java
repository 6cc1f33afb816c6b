/*
 * Holds a fixed table of named int identifiers, one public static final field per drawable name,
 * so other code can refer to an ID by name instead of by raw number. All fields but one are
 * compile-time constants, so the Java compiler copies their values into every class that reads
 * them. Changing a value here has no effect on callers that are already compiled until they are
 * rebuilt as well. The one exception is assigned in the static initializer, so reading it goes
 * through this class at run time. There are no methods and no call order to respect.
 */
package miuix.bottomnavigation;

/**
 * Declared abstract with no explicit constructor, so it cannot be created with new directly. Its
 * only members are static fields, read as DrawableResourceIds.name. It is not final, so a subclass
 * could still be declared.
 */
public abstract class DrawableResourceIds {

  /**
   * This first block has no gaps, with one value per line. It runs from 2131230792 here to
   * 2131230870 at abc_vector_test, which is 79 consecutive values for 79 names. The compiler
   * checks neither uniqueness nor order, so a duplicated value would compile without any warning.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230792;
  public static final int abc_action_bar_item_background_material = 2131230793;
  public static final int abc_btn_borderless_material = 2131230794;
  public static final int abc_btn_check_material = 2131230795;
  public static final int abc_btn_check_material_anim = 2131230796;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230797;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230798;
  public static final int abc_btn_colored_material = 2131230799;
  public static final int abc_btn_default_mtrl_shape = 2131230800;
  public static final int abc_btn_radio_material = 2131230801;
  public static final int abc_btn_radio_material_anim = 2131230802;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230803;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230804;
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
  public static final int abc_vector_test = 2131230870;
  /**
   * The sequence jumps here from 2131230870 to 2131231212, a gap of 342. Code must not compute one
   * ID from another by adding an offset across groups; each ID has to be read from its named
   * field.
   */
  public static final int btn_checkbox_checked_mtrl = 2131231212;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231213;
  public static final int btn_checkbox_unchecked_mtrl = 2131231214;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231215;
  /**
   * Another gap: the values go from 2131231215 to 2131231222, skipping six. This shows the table
   * is sparse even between groups whose names look closely related.
   */
  public static final int btn_radio_off_mtrl = 2131231222;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131231223;
  public static final int btn_radio_on_mtrl = 2131231224;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131231225;
  /**
   * The three contact photo entries are consecutive, from 2131231491 to 2131231493. They start 266
   * above the previous entry.
   */
  public static final int ic_contact_photo_bg = 2131231491;
  public static final int ic_contact_photo_fg = 2131231492;
  public static final int ic_contact_photo_mask = 2131231493;
  /**
   * From here the miuix_action_icon entries mostly come in _dark/_light pairs on consecutive
   * values, with dark first. For example, back_dark is 2131232327 and back_light is 2131232328.
   */
  public static final int miuix_action_icon_add_secret_dark = 2131232325;
  public static final int miuix_action_icon_add_secret_light = 2131232326;
  public static final int miuix_action_icon_back_dark = 2131232327;
  public static final int miuix_action_icon_back_light = 2131232328;
  public static final int miuix_action_icon_blocklist_dark = 2131232329;
  public static final int miuix_action_icon_blocklist_light = 2131232330;
  public static final int miuix_action_icon_cancel_dark = 2131232331;
  public static final int miuix_action_icon_cancel_light = 2131232332;
  public static final int miuix_action_icon_confirm_dark = 2131232333;
  public static final int miuix_action_icon_confirm_light = 2131232334;
  public static final int miuix_action_icon_copy_dark = 2131232335;
  public static final int miuix_action_icon_copy_light = 2131232336;
  public static final int miuix_action_icon_cut_dark = 2131232337;
  public static final int miuix_action_icon_cut_light = 2131232338;
  public static final int miuix_action_icon_delete_dark = 2131232339;
  public static final int miuix_action_icon_delete_light = 2131232340;
  public static final int miuix_action_icon_deselect_all_dark = 2131232341;
  public static final int miuix_action_icon_deselect_all_light = 2131232342;
  public static final int miuix_action_icon_discard_dark = 2131232343;
  public static final int miuix_action_icon_discard_light = 2131232344;
  public static final int miuix_action_icon_edit_dark = 2131232345;
  public static final int miuix_action_icon_edit_light = 2131232346;
  public static final int miuix_action_icon_edit_message_dark = 2131232347;
  public static final int miuix_action_icon_edit_message_light = 2131232348;
  /**
   * The pairing by value breaks here. favorite_dark is 2131232349 but favorite_light is
   * 2131232352, because the two disable entries sort between them. The light variant therefore
   * cannot be found by adding 1 to the dark one; it must be read from its named field.
   */
  public static final int miuix_action_icon_favorite_dark = 2131232349;
  public static final int miuix_action_icon_favorite_disable_dark = 2131232350;
  public static final int miuix_action_icon_favorite_disable_light = 2131232351;
  public static final int miuix_action_icon_favorite_light = 2131232352;
  public static final int miuix_action_icon_favorite_normal_dark = 2131232353;
  public static final int miuix_action_icon_favorite_normal_light = 2131232354;
  /**
   * The immersion entries follow the plain pairing rule again, with each _dark value one below its
   * _light partner. For example, immersion_close_dark is 2131232355 and immersion_close_light is
   * 2131232356.
   */
  public static final int miuix_action_icon_immersion_close_dark = 2131232355;
  public static final int miuix_action_icon_immersion_close_light = 2131232356;
  public static final int miuix_action_icon_immersion_confirm_dark = 2131232357;
  public static final int miuix_action_icon_immersion_confirm_light = 2131232358;
  public static final int miuix_action_icon_immersion_delete_dark = 2131232359;
  public static final int miuix_action_icon_immersion_delete_light = 2131232360;
  public static final int miuix_action_icon_immersion_done_dark = 2131232361;
  public static final int miuix_action_icon_immersion_done_light = 2131232362;
  public static final int miuix_action_icon_immersion_more_dark = 2131232363;
  public static final int miuix_action_icon_immersion_more_light = 2131232364;
  public static final int miuix_action_icon_info_dark = 2131232365;
  public static final int miuix_action_icon_info_light = 2131232366;
  public static final int miuix_action_icon_memory_function_dark = 2131232367;
  public static final int miuix_action_icon_memory_function_light = 2131232368;
  public static final int miuix_action_icon_more_dark = 2131232369;
  public static final int miuix_action_icon_more_light = 2131232370;
  public static final int miuix_action_icon_move_dark = 2131232371;
  public static final int miuix_action_icon_move_light = 2131232372;
  public static final int miuix_action_icon_navigator_switch_dark = 2131232373;
  public static final int miuix_action_icon_navigator_switch_light = 2131232374;
  public static final int miuix_action_icon_new_dark = 2131232375;
  public static final int miuix_action_icon_new_light = 2131232376;
  public static final int miuix_action_icon_order_dark = 2131232377;
  public static final int miuix_action_icon_order_light = 2131232378;
  public static final int miuix_action_icon_paste_dark = 2131232379;
  public static final int miuix_action_icon_paste_light = 2131232380;
  public static final int miuix_action_icon_pause_dark = 2131232381;
  public static final int miuix_action_icon_pause_light = 2131232382;
  public static final int miuix_action_icon_personal_dark = 2131232383;
  public static final int miuix_action_icon_personal_light = 2131232384;
  public static final int miuix_action_icon_play_dark = 2131232385;
  public static final int miuix_action_icon_play_light = 2131232386;
  public static final int miuix_action_icon_redo_dark = 2131232387;
  public static final int miuix_action_icon_redo_light = 2131232388;
  public static final int miuix_action_icon_refresh_dark = 2131232389;
  public static final int miuix_action_icon_refresh_light = 2131232390;
  public static final int miuix_action_icon_remove_blocklist_dark = 2131232391;
  public static final int miuix_action_icon_remove_blocklist_light = 2131232392;
  public static final int miuix_action_icon_remove_secret_dark = 2131232393;
  public static final int miuix_action_icon_remove_secret_light = 2131232394;
  public static final int miuix_action_icon_rename_dark = 2131232395;
  public static final int miuix_action_icon_rename_light = 2131232396;
  public static final int miuix_action_icon_restore_dark = 2131232397;
  public static final int miuix_action_icon_restore_light = 2131232398;
  public static final int miuix_action_icon_save_dark = 2131232399;
  public static final int miuix_action_icon_save_light = 2131232400;
  public static final int miuix_action_icon_scan_dark = 2131232401;
  public static final int miuix_action_icon_scan_light = 2131232402;
  public static final int miuix_action_icon_search_dark = 2131232403;
  public static final int miuix_action_icon_search_light = 2131232404;
  public static final int miuix_action_icon_select_all_dark = 2131232405;
  public static final int miuix_action_icon_select_all_light = 2131232406;
  public static final int miuix_action_icon_send_dark = 2131232407;
  public static final int miuix_action_icon_send_light = 2131232408;
  public static final int miuix_action_icon_settings_dark = 2131232409;
  public static final int miuix_action_icon_settings_light = 2131232410;
  public static final int miuix_action_icon_share_dark = 2131232411;
  public static final int miuix_action_icon_share_light = 2131232412;
  public static final int miuix_action_icon_stick_dark = 2131232413;
  public static final int miuix_action_icon_stick_light = 2131232414;
  public static final int miuix_action_icon_undo_dark = 2131232415;
  public static final int miuix_action_icon_undo_light = 2131232416;
  /**
   * This group has the same layout as the favorite group. unfavorite_dark is 2131232417 and
   * unfavorite_light is 2131232420, three apart, with the disable pair in between.
   */
  public static final int miuix_action_icon_unfavorite_dark = 2131232417;
  public static final int miuix_action_icon_unfavorite_disable_dark = 2131232418;
  public static final int miuix_action_icon_unfavorite_disable_light = 2131232419;
  public static final int miuix_action_icon_unfavorite_light = 2131232420;
  public static final int miuix_action_icon_unfavorite_normal_dark = 2131232421;
  public static final int miuix_action_icon_unfavorite_normal_light = 2131232422;
  public static final int miuix_action_icon_unstick_dark = 2131232423;
  public static final int miuix_action_icon_unstick_light = 2131232424;
  public static final int miuix_action_icon_update_dark = 2131232425;
  /**
   * The miuix_action_icon block ends here at 2131232426. The next value, 2131233191 set in the
   * static block, is 765 above it.
   */
  public static final int miuix_action_icon_update_light = 2131232426;
  /**
   * Declared without an initializer, so it is a blank final that the static block must assign
   * exactly once. Reading it from another class makes this class initialize first. It is not a
   * constant expression, so it cannot be used as a switch case label or as an annotation value,
   * unlike every other field here.
   */
  public static final int miuix_navigator_floating_background;
  /**
   * Its value 2131233192 is one above the 2131233191 given to miuix_navigator_floating_background.
   * The two navigator entries therefore keep ascending order even though one of them is set later.
   */
  public static final int miuix_navigator_item_icon = 2131233192;
  /**
   * The notification entries start at 2131233396, which is 204 above the previous navigator value
   * of 2131233192.
   */
  public static final int notification_action_background = 2131233396;
  public static final int notification_bg = 2131233397;
  public static final int notification_bg_low = 2131233398;
  public static final int notification_bg_low_normal = 2131233399;
  public static final int notification_bg_low_pressed = 2131233400;
  public static final int notification_bg_normal = 2131233401;
  public static final int notification_bg_normal_pressed = 2131233402;
  public static final int notification_icon_background = 2131233403;
  /**
   * The value 2131233404 is skipped: notification_icon_background is 2131233403 and this entry is
   * 2131233405. Values within a single group are therefore not guaranteed to be contiguous either.
   */
  public static final int notification_template_icon_bg = 2131233405;
  public static final int notification_template_icon_low_bg = 2131233406;
  public static final int notification_tile_bg = 2131233407;
  public static final int notify_panel_notification_icon_bg = 2131233408;
  /**
   * The tooltip entries form a _dark/_light pair on consecutive values, 2131233829 and 2131233830.
   */
  public static final int tooltip_frame_dark = 2131233829;
  public static final int tooltip_frame_light = 2131233830;
  /**
   * The word_photo pair, 2131233874 and 2131233875, holds the highest values in the table.
   */
  public static final int word_photo_bg_dark = 2131233874;
  public static final int word_photo_bg_light = 2131233875;

  // assigned at class initialization, so the value is not inlined as a compile-time constant
  static {
    // This is the only assignment to the blank final. The language requires exactly one assignment
    // on every path through the static initializer, so removing this line or adding a second
    // assignment would both fail to compile. It runs once, when the class is first initialized,
    // before any read of the field from outside completes.
    miuix_navigator_floating_background = 2131233191;
  }
}
