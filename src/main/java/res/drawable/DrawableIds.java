/*
 * Holds integer identifiers, one public static final int per named drawable, which other code
 * reads by name and uses as an opaque key; nothing here computes or looks anything up. Most fields
 * are compile-time constants, so the compiler copies their literal values into every class that
 * reads them. Three are blank finals that the static initializer at the end fills in, so reads of
 * those happen at run time. Declarations run in name order, and their values rise strictly from
 * first to last, with gaps between runs.
 */
package res.drawable;

/**
 * The class has only static fields and no instance state, so callers reach every id through the
 * class name. Being abstract keeps it from being instantiated directly, but it can still be
 * subclassed.
 */
public abstract class DrawableIds {
    /**
     * The first run begins here and rises by exactly one per field down to abc_vector_test.
     * Because this value is a constant expression, a class compiled against it keeps the literal
     * 2131230792. Changing the number here therefore does not reach that class until it is
     * recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230792;
    public static final int abc_action_bar_item_background_material = 2131230793;
    public static final int abc_btn_borderless_material = 2131230794;
    public static final int abc_btn_check_material = 2131230795;
    public static final int abc_btn_check_material_anim = 2131230796;
    /**
     * Digits in a name are not offsets. For example, _000 here and _015 on the next line hold
     * 2131230797 and 2131230798, which differ by one, not fifteen. Never derive one id from
     * another by arithmetic on its name.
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
     * The same holds here: _00001 is 2131230805 and _00012 is 2131230806, consecutive values
     * despite the distance between the digits in their names.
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
     * This ends the first contiguous run at 2131230870. The next field jumps to 2131231217, so
     * code that iterates from the first id by adding one would walk past this field into values
     * that no field here holds.
     */
    public static final int abc_vector_test = 2131230870;
    /**
     * Starts a four-value run, 2131231217 to 2131231220, that pairs static states with the
     * animations between them.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231217;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231218;
    public static final int btn_checkbox_unchecked_mtrl = 2131231219;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231220;
    /**
     * Another break: the previous value is 2131231220 and this one is 2131231227, so the radio ids
     * cannot be reached by offset from the checkbox ids.
     */
    public static final int btn_radio_off_mtrl = 2131231227;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231228;
    public static final int btn_radio_on_mtrl = 2131231229;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231230;
    /**
     * From here most names come in _dark and _light pairs whose values are adjacent, dark first.
     * For example, add_secret_dark is 2131232341 and add_secret_light is 2131232342.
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
    /**
     * The pairing breaks in this group because ordering follows the full name. favorite_dark is
     * 2131232365 while favorite_light is 2131232368, with the two disable variants between them.
     * Adding one to a dark id to get its light one would give favorite_disable_dark.
     */
    public static final int miuix_action_icon_favorite_dark = 2131232365;
    public static final int miuix_action_icon_favorite_disable_dark = 2131232366;
    public static final int miuix_action_icon_favorite_disable_light = 2131232367;
    public static final int miuix_action_icon_favorite_light = 2131232368;
    /**
     * The normal variants sort after the plain light one, so this pair holds 2131232369 and
     * 2131232370.
     */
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
    /**
     * The unfavorite group repeats the same layout. unfavorite_dark is 2131232433 and
     * unfavorite_light is 2131232436, three apart, with the disable pair between them.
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
    public static final int miuix_action_icon_update_light = 2131232442;
    /**
     * A new run starts at 2131232803, far above the last action icon at 2131232442; each prefix
     * group sits in its own range.
     */
    public static final int miuix_appcompat_default_ic_invisible_dark = 2131232803;
    public static final int miuix_appcompat_default_ic_invisible_light = 2131232804;
    public static final int miuix_appcompat_default_ic_visible_dark = 2131232805;
    public static final int miuix_appcompat_default_ic_visible_light = 2131232806;
    /**
     * This is one of three seekbar thumb ids. The unsuffixed one sorts first at 2131232807,
     * followed by dark at 2131232808 and light at 2131232809, so a theme-neutral id can exist next
     * to a dark and light pair.
     */
    public static final int miuix_appcompat_default_seekbar_thumb = 2131232807;
    public static final int miuix_appcompat_default_seekbar_thumb_dark = 2131232808;
    public static final int miuix_appcompat_default_seekbar_thumb_light = 2131232809;
    /**
     * Even within one pair the values need not be adjacent: edit_text_bg_dark is 2131232847 and
     * the light one below is 2131232850, a difference of three.
     */
    public static final int miuix_appcompat_edit_text_bg_dark = 2131232847;
    public static final int miuix_appcompat_edit_text_bg_light = 2131232850;
    public static final int miuix_appcompat_edit_text_clear_btn_dark = 2131232851;
    public static final int miuix_appcompat_edit_text_clear_btn_light = 2131232852;
    public static final int miuix_appcompat_edit_text_clear_btn_on_dark = 2131232853;
    public static final int miuix_appcompat_edit_text_clear_btn_on_light = 2131232854;
    public static final int miuix_appcompat_edit_text_pure_bg_dark = 2131232855;
    public static final int miuix_appcompat_edit_text_pure_bg_light = 2131232856;
    /**
     * The transparent background pair resumes after a jump from 2131232856 to 2131232867.
     */
    public static final int miuix_appcompat_edit_text_transparent_bg_dark = 2131232867;
    public static final int miuix_appcompat_edit_text_transparent_bg_light = 2131232868;
    public static final int miuix_appcompat_ic_edit_text_clear_btn_dark = 2131232949;
    public static final int miuix_appcompat_ic_edit_text_clear_btn_light = 2131232950;
    public static final int miuix_appcompat_ic_edit_text_clear_btn_on_dark = 2131232951;
    public static final int miuix_appcompat_ic_edit_text_clear_btn_on_light = 2131232952;
    public static final int miuix_appcompat_ic_edit_text_clear_btn_pressed_dark = 2131232953;
    public static final int miuix_appcompat_ic_edit_text_clear_btn_pressed_light = 2131232954;
    /**
     * This field has no initializer, so it is a blank final and not a constant variable. The
     * static block must assign it exactly once, or compilation fails. Because its value is not a
     * constant expression, it cannot serve as a switch case label or as an annotation element
     * value. Reading it from another class also makes that class initialize DrawableIds first.
     */
    public static final int miuix_appcompat_ic_visibility_selector_dark;
    /**
     * This is paired with the field above. The static block gives them 2131232983 and 2131232984,
     * consecutive values that fit between the clear-button ids and the progress bar ids, so the
     * rising order still holds.
     */
    public static final int miuix_appcompat_ic_visibility_selector_light;
    /**
     * Inline constant initializers resume here, and the values continue rising from 2131233081.
     */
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
    /**
     * The _custom variants sort before the plain ones. That places progress_bg_custom_dark at
     * 2131233120, below progress_bg_dark at 2131233122.
     */
    public static final int miuix_appcompat_seekbar_progress_bg_custom_dark = 2131233120;
    public static final int miuix_appcompat_seekbar_progress_bg_custom_light = 2131233121;
    public static final int miuix_appcompat_seekbar_progress_bg_dark = 2131233122;
    public static final int miuix_appcompat_seekbar_progress_bg_light = 2131233123;
    public static final int miuix_appcompat_seekbar_progress_custom_dark = 2131233124;
    public static final int miuix_appcompat_seekbar_progress_custom_light = 2131233125;
    public static final int miuix_appcompat_seekbar_progress_dark = 2131233126;
    public static final int miuix_appcompat_seekbar_progress_light = 2131233127;
    /**
     * This id has no dark or light variant, which shows that not every entry is part of a pair.
     */
    public static final int miuix_appcompat_sliding_btn_slider_shadow = 2131233154;
    /**
     * This is another blank final. Its value, 2131233169, is assigned in the static block and is
     * one below the next field's 2131233170. It also cannot appear where Java requires a constant
     * expression.
     */
    public static final int miuix_appcompat_text_progressbar_bg;
    public static final int miuix_appcompat_text_select_handle_left_dark = 2131233170;
    public static final int miuix_appcompat_text_select_handle_left_light = 2131233171;
    /**
     * Each selection handle has three ids, dark, light and _mtrl_alpha, so this handle spans
     * 2131233170 to 2131233172, and the middle and right handles follow in the same pattern.
     */
    public static final int miuix_appcompat_text_select_handle_left_mtrl_alpha = 2131233172;
    public static final int miuix_appcompat_text_select_handle_middle_dark = 2131233173;
    public static final int miuix_appcompat_text_select_handle_middle_light = 2131233174;
    public static final int miuix_appcompat_text_select_handle_middle_mtrl_alpha = 2131233175;
    public static final int miuix_appcompat_text_select_handle_right_dark = 2131233176;
    public static final int miuix_appcompat_text_select_handle_right_light = 2131233177;
    public static final int miuix_appcompat_text_select_handle_right_mtrl_alpha = 2131233178;
    /**
     * The notification ids carry no theme suffix and mostly rise by one from 2131233412.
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
     * The run skips one value here, going from 2131233419 to 2131233421, so the template ids do
     * not directly follow the icon background.
     */
    public static final int notification_template_icon_bg = 2131233421;
    public static final int notification_template_icon_low_bg = 2131233422;
    public static final int notification_tile_bg = 2131233423;
    public static final int notify_panel_notification_icon_bg = 2131233424;
    /**
     * The last pair holds the highest values, 2131233846 and 2131233847. Any field added after it
     * must exceed these to keep the rising order.
     */
    public static final int tooltip_frame_dark = 2131233846;
    public static final int tooltip_frame_light = 2131233847;

    // Set at class load rather than as compile-time constants.
    static {
        // The JVM runs this assignment once, while it initializes the class and before any other
        // class can read the field, so readers never see the default zero. The assignment is legal
        // only because the declaration above left the field blank.
        miuix_appcompat_ic_visibility_selector_dark = 2131232983;
        // The assignments do not read one another, so their order in the block does not change any
        // result.
        miuix_appcompat_ic_visibility_selector_light = 2131232984;
        // This assignment completes class initialization. If it were removed while the declaration
        // stayed blank, compilation would fail because a static final field must be definitely
        // assigned by the end of the static initializer.
        miuix_appcompat_text_progressbar_bg = 2131233169;
    }
}
