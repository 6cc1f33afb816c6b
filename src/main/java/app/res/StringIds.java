/*
 * Holds compile-time int constants, one public static final field per name, grouped loosely by
 * prefix (unprefixed, common_, combination_, extension_, wireless_) rather than by value. The
 * class is abstract and declares nothing else, so callers only read the fields statically. Because
 * each initializer is a constant expression, javac copies the number into every class that
 * references the field, so a changed value reaches those classes only after they are recompiled
 * too. Field order carries no meaning; values are neither sorted nor contiguous.
 */
package app.res;

/** 字符串资源ID常量 */
public abstract class StringIds {

    /**
     * Unprefixed constants; several have prefixed counterparts elsewhere in the class with
     * different numbers, so the two names are never interchangeable.
     */
    public static final int app_name = 0x7f1300e2;
    public static final int background = 0x7f130110;
    public static final int close = 0x7f13023c;
    public static final int error = 0x7f130485;
    public static final int expand = 0x7f1304b4;
    public static final int master_speaker = 0x7f1306da;
    /**
     * trial (0x7f1310c6) and combination_trial_device (0x7f1302b6) are separate fields with
     * different values.
     */
    public static final int trial = 0x7f1310c6;

    /**
     * common_confirm is 0x7f1302ca while the unprefixed confirm below is 0x7f130350; swapping one
     * for the other yields a different number, not an alias.
     */
    public static final int common_confirm = 0x7f1302ca;
    public static final int common_cancel = 0x7f1302c7;
    /**
     * common_net_error sits apart from the combination_error_ group and has its own value.
     */
    public static final int common_net_error = 0x7f1302e7;

    /**
     * Start of a long run kept mostly in name order, with values that mostly rise along it, but
     * not strictly: combination_add_device (0x7f130244) comes before combination_3d_scene
     * (0x7f130243).
     */
    public static final int clear = 0x7f130239;
    public static final int combination_add_device = 0x7f130244;
    public static final int combination_3d_scene = 0x7f130243;
    public static final int combination_btn_refresh = 0x7f13024c;
    public static final int combination_btn_remove = 0x7f13024d;
    public static final int combination_btn_retry = 0x7f13024e;
    public static final int combination_checking_devices = 0x7f130254;
    public static final int combination_checking_rooms = 0x7f130255;
    public static final int combination_checking_status = 0x7f130256;
    /**
     * The four numbered tips are separate fields with consecutive values 0x7f130258 to 0x7f13025b.
     * No array holds them, so code that picks one by index must map each number to its field
     * explicitly.
     */
    public static final int combination_create_failed_tip1 = 0x7f130258;
    public static final int combination_create_failed_tip2 = 0x7f130259;
    public static final int combination_create_failed_tip3 = 0x7f13025a;
    public static final int combination_create_failed_tip4 = 0x7f13025b;
    public static final int combination_create_failed_tip_header = 0x7f13025c;
    public static final int combination_creating = 0x7f13025e;
    public static final int combination_device_icon = 0x7f130261;
    public static final int combination_device_list_title = 0x7f130262;
    public static final int combination_device_offline_error = 0x7f130263;
    public static final int combination_device_offline_tag = 0x7f130264;
    public static final int combination_devices_refreshed = 0x7f130266;
    public static final int combination_help_info = 0x7f130273;
    public static final int combination_listening_failed = 0x7f130275;
    public static final int combination_listening_started = 0x7f130276;
    public static final int combination_master_not_found = 0x7f130277;
    /**
     * mode_, select_mode_, name_ and step2_subtitle_ constants each come as stereo/surround pairs
     * with distinct values, so the pair must match the variant the caller means.
     */
    public static final int combination_mode_stereo = 0x7f130278;
    public static final int combination_mode_surround = 0x7f130279;
    public static final int combination_no_other_combinable_devices = 0x7f13027d;
    public static final int combination_pending_add_device = 0x7f13027e;
    public static final int combination_pending_checked = 0x7f13027f;
    public static final int combination_pending_offline_error = 0x7f130281;
    public static final int combination_pending_recheck = 0x7f130282;
    public static final int combination_pending_subtitle = 0x7f130283;
    public static final int combination_refresh_failed = 0x7f13028b;
    public static final int combination_remove_device = 0x7f13028c;
    public static final int combination_scan_extension_tips = 0x7f130290;
    public static final int combination_scan_failed_illustration = 0x7f130291;
    public static final int combination_scan_failed_tip1 = 0x7f130292;
    public static final int combination_scan_failed_tip2 = 0x7f130293;
    public static final int combination_scan_failed_tip3 = 0x7f130294;
    public static final int combination_scan_failed_title = 0x7f130295;
    public static final int combination_select_mode_stereo = 0x7f130298;
    public static final int combination_select_mode_surround = 0x7f130299;
    public static final int combination_stereo_desc = 0x7f1302b1;
    public static final int combination_surround_desc = 0x7f1302b2;
    public static final int combination_trial_device = 0x7f1302b6;
    public static final int combination_unknown_location = 0x7f1302b7;
    public static final int combination_unknown_room = 0x7f1302b8;
    public static final int combination_version_check_message = 0x7f1302bb;
    public static final int combination_version_check_title = 0x7f1302bc;
    public static final int combination_view_device_list = 0x7f1302bd;
    public static final int combination_view_more_config = 0x7f1302be;
    /**
     * Same name as common_confirm without the prefix, but a different value.
     */
    public static final int confirm = 0x7f130350;
    public static final int device_icon = 0x7f1303e3;
    public static final int device_status_offline = 0x7f13040e;
    public static final int device_status_online = 0x7f13040f;
    public static final int edit = 0x7f130467;
    public static final int extension_acoustic_enhancement = 0x7f1304c6;
    public static final int extension_add_device = 0x7f1304c7;
    public static final int extension_change = 0x7f1304c8;
    public static final int extension_device_list_title = 0x7f1304cb;
    public static final int extension_function_expansion = 0x7f1304d1;
    public static final int extension_need_update = 0x7f1304d2;
    public static final int extension_offline = 0x7f1304d3;
    public static final int extension_skip = 0x7f1304d6;
    public static final int extension_upgrade_button = 0x7f1304d7;
    /**
     * selected (0x7f130ce0) lies far outside the surrounding value range; it is grouped here by
     * name order only.
     */
    public static final int selected = 0x7f130ce0;
    public static final int wireless_adjust_channel = 0x7f13118b;
    public static final int wireless_adjust_channel_desc = 0x7f13118c;
    public static final int wireless_adjust_config_title = 0x7f13118d;
    public static final int wireless_change_master = 0x7f13118e;
    public static final int wireless_change_master_desc = 0x7f13118f;
    public static final int wireless_combination_change_finish = 0x7f131195;
    public static final int wireless_combination_change_ing = 0x7f131196;
    public static final int wireless_combination_go_update = 0x7f13119a;
    public static final int wireless_combination_success = 0x7f13119e;
    public static final int wireless_create_combination_loading = 0x7f1311a4;
    public static final int wireless_create_combo_play = 0x7f1311a5;
    public static final int wireless_create_combo_play_desc = 0x7f1311a6;
    public static final int wireless_edit_combination_info_title = 0x7f1311ae;
    public static final int wireless_go_error_tip = 0x7f1311b1;
    public static final int wireless_go_offline_tip = 0x7f1311b2;
    public static final int wireless_go_room_tip = 0x7f1311b3;
    public static final int wireless_go_update_desc = 0x7f1311b4;
    public static final int wireless_go_update_tip = 0x7f1311b5;
    public static final int wireless_go_update_title = 0x7f1311b6;
    public static final int wireless_home_and_room = 0x7f1311b7;
    public static final int wireless_input_combination_name_hint = 0x7f1311b8;
    /**
     * wireless_create_new_room is out of both name and value order: 0x7f1311a7 sits between
     * 0x7f1311b8 and 0x7f1311bc. Placement has no effect on its value or use.
     */
    public static final int wireless_create_new_room = 0x7f1311a7;
    public static final int wireless_location_not_set = 0x7f1311bc;
    public static final int wireless_name_empty = 0x7f1311c9;
    public static final int wireless_name_too_long = 0x7f1311ca;
    public static final int wireless_no_combination_device_toast = 0x7f1311cd;
    public static final int wireless_upgrade_surround = 0x7f1311d1;
    public static final int wireless_upgrade_surround_desc = 0x7f1311d2;
    /**
     * unknown_device (0x7f1310cc) differs from combination_device_unknown (0x7f130265) and
     * combination_unknown_room (0x7f1302b8); each name gives its own number.
     */
    public static final int unknown_device = 0x7f1310cc;

    /**
     * Second extension_ block. Its values interleave with the first block, e.g.
     * extension_acoustic_desc 0x7f1304c5 is one below extension_acoustic_enhancement 0x7f1304c6.
     */
    public static final int extension_acoustic_desc = 0x7f1304c5;
    public static final int extension_device_list_hint = 0x7f1304c9;
    /**
     * _dongle and _subwoofer variants are separate fields, so a caller chooses one by branching
     * rather than by suffix.
     */
    public static final int extension_device_list_hint_dongle = 0x7f1304ca;
    public static final int extension_dialog_title_dongle = 0x7f1304cc;
    public static final int extension_dialog_title_subwoofer = 0x7f1304cd;
    public static final int extension_error_offline = 0x7f1304ce;
    public static final int extension_error_version_diff = 0x7f1304cf;
    public static final int extension_function_desc = 0x7f1304d0;
    public static final int extension_provision_dongle = 0x7f1304d4;
    public static final int extension_provision_subwoofer = 0x7f1304d5;

    /**
     * Step title constants: step1 to step5, step71, step72, a surround form of step2, and step0
     * declared further down. There is no step6 constant, so a step-to-field mapping must skip that
     * number.
     */
    public static final int combination_title = 0x7f1302b5;
    public static final int combination_btn_next = 0x7f13024a;
    public static final int combination_btn_cancel = 0x7f130245;
    public static final int combination_btn_complete = 0x7f130246;
    public static final int combination_btn_complete_add = 0x7f130247;
    public static final int combination_step1_title = 0x7f13029d;
    public static final int combination_step2_title = 0x7f1302a2;
    public static final int combination_step3_title = 0x7f1302a8;
    public static final int combination_step4_title = 0x7f1302ac;
    public static final int combination_step5_title = 0x7f1302ae;
    public static final int combination_step71_title = 0x7f1302af;
    public static final int combination_step72_title = 0x7f1302b0;
    /**
     * Surround form of step2_title; its value 0x7f1302a3 differs from the plain step2_title value
     * 0x7f1302a2 by one.
     */
    public static final int combination_step2_title_surround = 0x7f1302a3;

    public static final int combination_name_stereo = 0x7f13027a;
    public static final int combination_name_surround = 0x7f13027b;
    public static final int combination_step0_title = 0x7f13029a;
    public static final int combination_select_device_first = 0x7f130297;
    public static final int combination_step1_position_desc = 0x7f13029b;
    public static final int combination_step1_position_tip = 0x7f13029c;
    public static final int combination_step2_qualifying_devices = 0x7f13029e;
    /**
     * Three step3 hints, has_selection, no_selection and slots_full, plus a stereo one; each is a
     * distinct value a caller chooses between.
     */
    public static final int combination_step3_hint_has_selection = 0x7f1302a4;
    public static final int combination_step3_hint_no_selection = 0x7f1302a5;
    public static final int combination_step3_hint_slots_full = 0x7f1302a6;
    public static final int combination_step3_hint_stereo = 0x7f1302a7;
    public static final int combination_step4_hint = 0x7f1302a9;
    public static final int combination_step4_hint_sub = 0x7f1302aa;
    public static final int combination_step5_desc = 0x7f1302ad;

    /**
     * wireless_combination_title (0x7f13119f) is a different field from the plain
     * combination_title (0x7f1302b5).
     */
    public static final int wireless_combination_title = 0x7f13119f;
    public static final int wireless_combination_deleted = 0x7f131198;
    public static final int wireless_disband_combination = 0x7f1311aa;
    public static final int wireless_disband_combination_confirm = 0x7f1311ab;
    public static final int wireless_disband_combination_confirm_message = 0x7f1311ac;

    /**
     * Disband and error constants; combination_error_scan_timeout and combination_error_timeout
     * are separate values 0x7f130271 and 0x7f130272.
     */
    public static final int combination_disbanding_dialog = 0x7f130269;
    public static final int combination_error_check_failed = 0x7f13026c;
    public static final int combination_error_command_failed = 0x7f13026d;
    public static final int combination_error_device_selection_incomplete = 0x7f13026e;
    public static final int combination_error_incomplete_info = 0x7f13026f;
    public static final int combination_error_master_scan_failed = 0x7f130270;
    public static final int combination_error_scan_timeout = 0x7f130271;
    public static final int combination_error_timeout = 0x7f130272;

    public static final int combination_invalid_devices_tip = 0x7f130274;

    /**
     * Dialog title and message pairs. In each pair the message value is the lower one, e.g.
     * upgrade message 0x7f1302b9 and title 0x7f1302ba, so pairing by "title + 1" would not work.
     */
    public static final int combination_creating_dialog = 0x7f13025f;
    public static final int combination_upgrade_dialog_title = 0x7f1302ba;
    public static final int combination_upgrade_dialog_message = 0x7f1302b9;
    public static final int combination_check_failed_title = 0x7f130251;
    public static final int combination_check_failed_message = 0x7f130250;
    public static final int combination_dialog_room_title = 0x7f130268;
    public static final int combination_dialog_room_message = 0x7f130267;

    public static final int combination_checking = 0x7f130253;
    public static final int wireless_combination_no_device = 0x7f13119b;

    public static final int wireless_device_location = 0x7f1311a9;
    public static final int combination_checking_version = 0x7f130257;
    public static final int combination_room_unassigned = 0x7f13028f;

    /**
     * Mixed constants declared out of value order: step4_scanning 0x7f1302ab comes before
     * step2_subtitle_stereo 0x7f13029f.
     */
    public static final int combination_step4_scanning = 0x7f1302ab;
    public static final int combination_step2_subtitle_stereo = 0x7f13029f;
    public static final int combination_step2_subtitle_surround = 0x7f1302a0;
    public static final int combination_step2_subtitle_tip = 0x7f1302a1;
    public static final int combination_device_unknown = 0x7f130265;
    public static final int combination_no_available_devices = 0x7f13027c;
    public static final int combination_surround_master_warning = 0x7f1302b3;
    public static final int combination_surround_master_warning_confirm = 0x7f1302b4;
    public static final int combination_pending_devices_title = 0x7f130280;
    public static final int combination_check_no_qualified_room = 0x7f130252;
    public static final int wireless_manage_extension_desc = 0x7f1311bd;
    public static final int wireless_manage_extension_desc_dongle = 0x7f1311be;

    /**
     * combination_creating_progress differs from combination_creating and
     * combination_creating_dialog, which hold other values.
     */
    public static final int combination_creating_progress = 0x7f130260;
    public static final int combination_create_failed_title = 0x7f13025d;
    public static final int combination_scan_retry_too_fast = 0x7f130296;

    /**
     * Two plain left/right positions, then four front/surround ones, then unknown; all seven are
     * distinct values from 0x7f130284 to 0x7f13028a.
     */
    public static final int combination_position_left = 0x7f130286;
    public static final int combination_position_right = 0x7f130287;

    public static final int combination_position_front_left = 0x7f130284;
    public static final int combination_position_front_right = 0x7f130285;
    public static final int combination_position_surround_left = 0x7f130288;
    public static final int combination_position_surround_right = 0x7f130289;

    /**
     * Unknown position value 0x7f13028a directly follows the last surround position 0x7f130289.
     */
    public static final int combination_position_unknown = 0x7f13028a;

    /**
     * Role constants: master is 0x7f13028d and slave 0x7f13028e; master_speaker near the top is a
     * separate value.
     */
    public static final int combination_role_master = 0x7f13028d;

    public static final int combination_role_slave = 0x7f13028e;

    /**
     * More combination_btn_ constants. The button group is split across the class, with
     * refresh/remove/retry, next/cancel/complete and this block declared in different places.
     */
    public static final int combination_btn_create = 0x7f130248;
    public static final int combination_btn_go_upgrade = 0x7f130249;
    public static final int combination_btn_view_devices = 0x7f13024f;
    public static final int combination_btn_not_combine = 0x7f13024b;
    /**
     * The edit confirm pair also has the message value one below the title (0x7f13026a vs
     * 0x7f13026b).
     */
    public static final int combination_edit_confirm_title = 0x7f13026b;
    public static final int combination_edit_confirm_message = 0x7f13026a;
}
