/*
 * Defines a fixed table of named int constants with no behavior: callers read the static fields
 * directly, and nothing here computes or changes them. There are 172 fields with consecutive
 * values from 2131954616 to 2131954787. Each field is one higher than the field declared before
 * it, so declaration order and numeric order agree. 121 of them are blank finals set in the static
 * initializer and 51 carry their value in the declaration, and the two kinds interleave in the
 * numbering. Only the 51 initialized fields are compile-time constants, which is what lets callers
 * use them in switch labels or other constant expressions.
 */
package com.xiaomi.mico.provisioning;

/**
 * Declared abstract, so it cannot be instantiated directly. It has no instance fields or methods,
 * so every use is a static read such as ProvisioningStrings.provisioning_error_default.
 */
public abstract class ProvisioningStrings {
    /**
     * Blank final: it gets no value here and is assigned exactly once in the static initializer,
     * where it receives 2131954616, the lowest value in the table. Its value comes from an
     * assignment rather than a constant expression, so other code reads it from this class at run
     * time and cannot use it as a case label.
     */
    public static final int provisioning_config_complete_batch_desc;
    public static final int provisioning_config_complete_des_forbidden_micro;
    public static final int provisioning_config_complete_des_k03a;
    public static final int provisioning_config_complete_des_l07a;
    public static final int provisioning_config_complete_des_pause;
    /**
     * Initialized in place, so it is a constant variable: code that uses it may carry the literal
     * 2131954621 itself, and a changed value only reaches that code once it is compiled again. The
     * value sits between des_pause (2131954620) and ready_desc (2131954622), both of which are set
     * in the static initializer.
     */
    public static final int provisioning_config_complete_privacy_tip = 2131954621;
    public static final int provisioning_config_complete_ready_desc;
    /**
     * 2131954623 follows ready_desc (2131954622). From here through hotspot_help the values run
     * 2131954623 to 2131954629 with no blank final in between.
     */
    public static final int provisioning_config_complete_title = 2131954623;
    public static final int provisioning_config_device_complete = 2131954624;
    public static final int provisioning_config_device_next = 2131954625;
    public static final int provisioning_config_device_setting = 2131954626;
    public static final int provisioning_config_device_skip = 2131954627;
    public static final int provisioning_config_wifi_connect = 2131954628;
    public static final int provisioning_config_wifi_hotspot_help = 2131954629;
    /**
     * This blank final and only_2g4_hint take 2131954630 and 2131954631, filling the gap between
     * hotspot_help (2131954629) and password_hint (2131954632).
     */
    public static final int provisioning_config_wifi_name_default;
    public static final int provisioning_config_wifi_only_2g4_hint;
    public static final int provisioning_config_wifi_password_hint = 2131954632;
    /**
     * 2131954633, set in the static initializer, sits between password_hint (2131954632) and
     * wifi_select (2131954634).
     */
    public static final int provisioning_config_wifi_report_error;
    public static final int provisioning_config_wifi_select = 2131954634;
    public static final int provisioning_config_wifi_title;
    /**
     * The connect_device entries from here through status_3 are blank finals numbered 2131954636
     * to 2131954645. The numbered desc and status entries ascend with their suffix, and only the
     * title, at 2131954646, is initialized in place.
     */
    public static final int provisioning_connect_device_back_message;
    public static final int provisioning_connect_device_back_negative;
    public static final int provisioning_connect_device_back_positive;
    public static final int provisioning_connect_device_default_name;
    public static final int provisioning_connect_device_desc_1;
    public static final int provisioning_connect_device_desc_2;
    public static final int provisioning_connect_device_desc_3;
    public static final int provisioning_connect_device_status_1;
    public static final int provisioning_connect_device_status_2;
    public static final int provisioning_connect_device_status_3;
    public static final int provisioning_connect_device_title = 2131954646;
    public static final int provisioning_continuous_conversation_desc;
    public static final int provisioning_continuous_conversation_title = 2131954648;
    /**
     * Assigned 2131954649 later, between continuous_conversation_title (2131954648) and
     * device_audition (2131954650).
     */
    public static final int provisioning_create_room;
    public static final int provisioning_device_audition = 2131954650;
    public static final int provisioning_device_info_title = 2131954651;
    public static final int provisioning_device_location_label = 2131954652;
    public static final int provisioning_edit_device_name = 2131954653;
    /**
     * Every error field from here down to wifi_response_timeout is a blank final, except
     * guide_suggestion. They span 2131954654 to 2131954729, so only guide_suggestion among them
     * can appear in a constant expression.
     */
    public static final int provisioning_error_android12_ble;
    public static final int provisioning_error_auth_fail;
    public static final int provisioning_error_bind_key_fail;
    public static final int provisioning_error_bind_server_failed;
    public static final int provisioning_error_ble_config;
    public static final int provisioning_error_ble_connect_failed;
    public static final int provisioning_error_bluetooth_close_failed;
    public static final int provisioning_error_bluetooth_disabled;
    public static final int provisioning_error_bluetooth_notification_failed;
    public static final int provisioning_error_bluetooth_open_failed;
    public static final int provisioning_error_bluetooth_restart_failed;
    public static final int provisioning_error_bluetooth_timeout;
    public static final int provisioning_error_bluetooth_unknown;
    public static final int provisioning_error_bluetooth_write_key_failed;
    public static final int provisioning_error_bluetooth_write_wifi_failed;
    public static final int provisioning_error_cancel;
    public static final int provisioning_error_config_failed;
    public static final int provisioning_error_connect_fail;
    public static final int provisioning_error_decrypt_key_failed;
    public static final int provisioning_error_default;
    public static final int provisioning_error_device_preparing;
    public static final int provisioning_error_dhcp;
    public static final int provisioning_error_encrypt_init_failed;
    public static final int provisioning_error_encrypted_key_timeout;
    public static final int provisioning_error_get_list_timeout;
    /**
     * Each guide group places its subtitle one below its first tip, and the tips count up from
     * there. For example, auth_fail_subtitle is 2131954679, tip_1 is 2131954680 and tip_6 is
     * 2131954685.
     */
    public static final int provisioning_error_guide_auth_fail_subtitle;
    public static final int provisioning_error_guide_auth_fail_tip_1;
    public static final int provisioning_error_guide_auth_fail_tip_2;
    public static final int provisioning_error_guide_auth_fail_tip_3;
    public static final int provisioning_error_guide_auth_fail_tip_4;
    public static final int provisioning_error_guide_auth_fail_tip_5;
    public static final int provisioning_error_guide_auth_fail_tip_6;
    public static final int provisioning_error_guide_bad_network_subtitle;
    public static final int provisioning_error_guide_bad_network_tip_1;
    public static final int provisioning_error_guide_bad_network_tip_2;
    public static final int provisioning_error_guide_bad_network_tip_3;
    public static final int provisioning_error_guide_dhcp_fail_subtitle;
    public static final int provisioning_error_guide_dhcp_fail_tip_1;
    public static final int provisioning_error_guide_dhcp_fail_tip_2;
    public static final int provisioning_error_guide_ssid_not_found_subtitle;
    public static final int provisioning_error_guide_ssid_not_found_tip_1;
    public static final int provisioning_error_guide_ssid_not_found_tip_2;
    public static final int provisioning_error_guide_ssid_not_found_tip_3;
    public static final int provisioning_error_guide_ssid_not_found_tip_4;
    /**
     * The only initialized field among the error entries. At 2131954698 it falls between
     * ssid_not_found_tip_4 (2131954697) and wan_disconnected_subtitle (2131954699), both set in
     * the static initializer.
     */
    public static final int provisioning_error_guide_suggestion = 2131954698;
    public static final int provisioning_error_guide_wan_disconnected_subtitle;
    public static final int provisioning_error_guide_wan_disconnected_tip_1;
    public static final int provisioning_error_guide_wan_disconnected_tip_2;
    public static final int provisioning_error_guide_wan_disconnected_tip_3;
    public static final int provisioning_error_guide_wan_disconnected_tip_4;
    public static final int provisioning_error_internet;
    public static final int provisioning_error_json;
    public static final int provisioning_error_key_decrypt_failed;
    public static final int provisioning_error_ma_tool;
    public static final int provisioning_error_network_module;
    public static final int provisioning_error_no_auth_info;
    public static final int provisioning_error_no_device;
    public static final int provisioning_error_no_device_id;
    public static final int provisioning_error_password_too_short;
    public static final int provisioning_error_pwd;
    public static final int provisioning_error_region;
    public static final int provisioning_error_rescan;
    public static final int provisioning_error_retry;
    public static final int provisioning_error_save_wifi_failed;
    public static final int provisioning_error_scan_login;
    public static final int provisioning_error_set_encrypted_wifi_failed;
    public static final int provisioning_error_set_wifi_failed;
    public static final int provisioning_error_signal_weak;
    public static final int provisioning_error_ssid;
    public static final int provisioning_error_ssid_empty;
    public static final int provisioning_error_ssid_too_long;
    public static final int provisioning_error_timeout;
    public static final int provisioning_error_unknown_code;
    public static final int provisioning_error_wifi_connect;
    public static final int provisioning_error_wifi_response_parse_failed;
    public static final int provisioning_error_wifi_response_timeout;
    public static final int provisioning_go_enable_wifi;
    /**
     * home_location_arrow, home_name_label and home_name_selector take 2131954731 to 2131954733 in
     * place. location_permission_text, the blank final declared next, continues at 2131954734.
     */
    public static final int provisioning_home_location_arrow = 2131954731;
    public static final int provisioning_home_name_label = 2131954732;
    public static final int provisioning_home_name_selector = 2131954733;
    public static final int provisioning_location_permission_text;
    public static final int provisioning_manual_wifi_name = 2131954735;
    public static final int provisioning_manual_wifi_name_hint = 2131954736;
    public static final int provisioning_manual_wifi_password = 2131954737;
    /**
     * Blank final given 2131954738, directly after manual_wifi_password (2131954737).
     * max_selection_hint follows at 2131954739.
     */
    public static final int provisioning_manual_wifi_title;
    public static final int provisioning_max_selection_hint;
    public static final int provisioning_multiple_device_add = 2131954740;
    public static final int provisioning_multiple_device_subtitle;
    public static final int provisioning_multiple_device_title;
    public static final int provisioning_new_device_found_add = 2131954743;
    public static final int provisioning_new_device_found_ignore = 2131954744;
    public static final int provisioning_new_device_found_title = 2131954745;
    public static final int provisioning_scan_device_affirm_scan_again = 2131954746;
    /**
     * The affirm_scan entries alternate between kinds: scan_again (2131954746) is initialized,
     * scan_error (2131954747) is a blank final, scan_nearby (2131954748) is initialized, then
     * scan_null and scan_select (2131954749, 2131954750) are blank.
     */
    public static final int provisioning_scan_device_affirm_scan_error;
    public static final int provisioning_scan_device_affirm_scan_nearby = 2131954748;
    public static final int provisioning_scan_device_affirm_scan_null;
    public static final int provisioning_scan_device_affirm_scan_select;
    public static final int provisioning_scan_device_affirm_scan_tips_skill = 2131954751;
    public static final int provisioning_scan_device_affirm_scaning;
    public static final int provisioning_scan_device_common_questions;
    public static final int provisioning_scan_device_list_desc;
    public static final int provisioning_scan_device_list_found;
    public static final int provisioning_scan_device_list_no_permission_tips;
    public static final int provisioning_scan_device_list_refresh_tips;
    /**
     * list_title (2131954758) comes right after refresh_tips (2131954757), and the two manual_add
     * entries continue at 2131954759 and 2131954760.
     */
    public static final int provisioning_scan_device_list_title = 2131954758;
    public static final int provisioning_scan_device_manual_add_desc = 2131954759;
    public static final int provisioning_scan_device_manual_add_title = 2131954760;
    public static final int provisioning_scan_device_manual_title;
    public static final int provisioning_scan_device_scan_qr_code;
    /**
     * scan_device_title (2131954763) is followed by five initialized select_wifi entries at
     * 2131954764 to 2131954768. Only select_wifi_title, at 2131954769, is left to the static
     * initializer.
     */
    public static final int provisioning_scan_device_title = 2131954763;
    public static final int provisioning_select_wifi_go_enable_location = 2131954764;
    public static final int provisioning_select_wifi_manual_add = 2131954765;
    public static final int provisioning_select_wifi_no_permission = 2131954766;
    public static final int provisioning_select_wifi_recommended = 2131954767;
    public static final int provisioning_select_wifi_refresh = 2131954768;
    public static final int provisioning_select_wifi_title;
    public static final int provisioning_sleep_mode_title = 2131954770;
    public static final int provisioning_sound_effect_balance = 2131954771;
    public static final int provisioning_sound_effect_balance_desc = 2131954772;
    /**
     * The m03a variants are blank finals wedged into the sound effect run. balance_m03a is
     * 2131954773, between balance_desc (2131954772) and sound_effect_desc (2131954774).
     */
    public static final int provisioning_sound_effect_balance_m03a;
    public static final int provisioning_sound_effect_desc = 2131954774;
    public static final int provisioning_sound_effect_power = 2131954775;
    public static final int provisioning_sound_effect_power_desc = 2131954776;
    public static final int provisioning_sound_effect_power_desc_m03a;
    public static final int provisioning_sound_effect_power_m03a;
    public static final int provisioning_sound_effect_pure = 2131954779;
    public static final int provisioning_sound_effect_pure_desc = 2131954780;
    public static final int provisioning_sound_effect_title = 2131954781;
    public static final int provisioning_wifi_not_enabled_message;
    public static final int provisioning_wifi_saved = 2131954783;
    public static final int provisioning_wifi_security_icon = 2131954784;
    public static final int provisioning_wifi_setting_reset_v2_hardware_error;
    public static final int provisioning_wifi_setting_reset_v2_title;
    /**
     * Last and highest value, 2131954787. With 172 fields starting at 2131954616 the table has no
     * gaps and no repeats, so any new value chosen inside that range would duplicate an existing
     * field.
     */
    public static final int provisioning_wifi_signal_icon = 2131954787;

    /** The Lottie scenes (raw resources) of the connect and scan screens. */
    public static final int provisioning_connect_scene0 = com.xiaomi.mico.R.raw.provisioning_connect_scene0;
    public static final int provisioning_connect_scene1 = com.xiaomi.mico.R.raw.provisioning_connect_scene1;
    public static final int provisioning_connect_scene2 = com.xiaomi.mico.R.raw.provisioning_connect_scene2;
    public static final int provisioning_connect_scene3 = com.xiaomi.mico.R.raw.provisioning_connect_scene3;
    public static final int provisioning_scanning = com.xiaomi.mico.R.raw.provisioning_scanning;
    public static final int provisioning_scan_no_result = com.xiaomi.mico.R.raw.provisioning_scan_no_result;

    static {
        // Runs once, when the class is initialized, and assigns every blank final above in
        // ascending order of value. None of these assignments reads another field, so their order
        // does not affect the result. Each blank final must be assigned here exactly once for the
        // class to compile.
        provisioning_config_complete_batch_desc = 2131954616;
        provisioning_config_complete_des_forbidden_micro = 2131954617;
        provisioning_config_complete_des_k03a = 2131954618;
        provisioning_config_complete_des_l07a = 2131954619;
        provisioning_config_complete_des_pause = 2131954620;
        provisioning_config_complete_ready_desc = 2131954622;
        provisioning_config_wifi_name_default = 2131954630;
        provisioning_config_wifi_only_2g4_hint = 2131954631;
        provisioning_config_wifi_report_error = 2131954633;
        provisioning_config_wifi_title = 2131954635;
        provisioning_connect_device_back_message = 2131954636;
        provisioning_connect_device_back_negative = 2131954637;
        provisioning_connect_device_back_positive = 2131954638;
        provisioning_connect_device_default_name = 2131954639;
        provisioning_connect_device_desc_1 = 2131954640;
        provisioning_connect_device_desc_2 = 2131954641;
        provisioning_connect_device_desc_3 = 2131954642;
        provisioning_connect_device_status_1 = 2131954643;
        provisioning_connect_device_status_2 = 2131954644;
        provisioning_connect_device_status_3 = 2131954645;
        provisioning_continuous_conversation_desc = 2131954647;
        provisioning_create_room = 2131954649;
        // The error values begin at 2131954654, one past edit_device_name (2131954653), which is
        // initialized in its declaration.
        provisioning_error_android12_ble = 2131954654;
        provisioning_error_auth_fail = 2131954655;
        provisioning_error_bind_key_fail = 2131954656;
        provisioning_error_bind_server_failed = 2131954657;
        provisioning_error_ble_config = 2131954658;
        provisioning_error_ble_connect_failed = 2131954659;
        provisioning_error_bluetooth_close_failed = 2131954660;
        provisioning_error_bluetooth_disabled = 2131954661;
        provisioning_error_bluetooth_notification_failed = 2131954662;
        provisioning_error_bluetooth_open_failed = 2131954663;
        provisioning_error_bluetooth_restart_failed = 2131954664;
        provisioning_error_bluetooth_timeout = 2131954665;
        provisioning_error_bluetooth_unknown = 2131954666;
        provisioning_error_bluetooth_write_key_failed = 2131954667;
        provisioning_error_bluetooth_write_wifi_failed = 2131954668;
        provisioning_error_cancel = 2131954669;
        provisioning_error_config_failed = 2131954670;
        provisioning_error_connect_fail = 2131954671;
        provisioning_error_decrypt_key_failed = 2131954672;
        provisioning_error_default = 2131954673;
        provisioning_error_device_preparing = 2131954674;
        provisioning_error_dhcp = 2131954675;
        provisioning_error_encrypt_init_failed = 2131954676;
        provisioning_error_encrypted_key_timeout = 2131954677;
        provisioning_error_get_list_timeout = 2131954678;
        // The six auth_fail tips follow their subtitle at 2131954680 to 2131954685. bad_network
        // then starts its own subtitle-and-tips run at 2131954686.
        provisioning_error_guide_auth_fail_subtitle = 2131954679;
        provisioning_error_guide_auth_fail_tip_1 = 2131954680;
        provisioning_error_guide_auth_fail_tip_2 = 2131954681;
        provisioning_error_guide_auth_fail_tip_3 = 2131954682;
        provisioning_error_guide_auth_fail_tip_4 = 2131954683;
        provisioning_error_guide_auth_fail_tip_5 = 2131954684;
        provisioning_error_guide_auth_fail_tip_6 = 2131954685;
        provisioning_error_guide_bad_network_subtitle = 2131954686;
        provisioning_error_guide_bad_network_tip_1 = 2131954687;
        provisioning_error_guide_bad_network_tip_2 = 2131954688;
        provisioning_error_guide_bad_network_tip_3 = 2131954689;
        provisioning_error_guide_dhcp_fail_subtitle = 2131954690;
        provisioning_error_guide_dhcp_fail_tip_1 = 2131954691;
        provisioning_error_guide_dhcp_fail_tip_2 = 2131954692;
        provisioning_error_guide_ssid_not_found_subtitle = 2131954693;
        provisioning_error_guide_ssid_not_found_tip_1 = 2131954694;
        provisioning_error_guide_ssid_not_found_tip_2 = 2131954695;
        provisioning_error_guide_ssid_not_found_tip_3 = 2131954696;
        provisioning_error_guide_ssid_not_found_tip_4 = 2131954697;
        // The numbering resumes at 2131954699, skipping 2131954698, which guide_suggestion already
        // holds from its declaration.
        provisioning_error_guide_wan_disconnected_subtitle = 2131954699;
        provisioning_error_guide_wan_disconnected_tip_1 = 2131954700;
        provisioning_error_guide_wan_disconnected_tip_2 = 2131954701;
        provisioning_error_guide_wan_disconnected_tip_3 = 2131954702;
        provisioning_error_guide_wan_disconnected_tip_4 = 2131954703;
        // From 2131954704 to 2131954729 the remaining error fields are consecutive and follow the
        // declaration order, ending with wifi_response_timeout.
        provisioning_error_internet = 2131954704;
        provisioning_error_json = 2131954705;
        provisioning_error_key_decrypt_failed = 2131954706;
        provisioning_error_ma_tool = 2131954707;
        provisioning_error_network_module = 2131954708;
        provisioning_error_no_auth_info = 2131954709;
        provisioning_error_no_device = 2131954710;
        provisioning_error_no_device_id = 2131954711;
        provisioning_error_password_too_short = 2131954712;
        provisioning_error_pwd = 2131954713;
        provisioning_error_region = 2131954714;
        provisioning_error_rescan = 2131954715;
        provisioning_error_retry = 2131954716;
        provisioning_error_save_wifi_failed = 2131954717;
        provisioning_error_scan_login = 2131954718;
        provisioning_error_set_encrypted_wifi_failed = 2131954719;
        provisioning_error_set_wifi_failed = 2131954720;
        provisioning_error_signal_weak = 2131954721;
        provisioning_error_ssid = 2131954722;
        provisioning_error_ssid_empty = 2131954723;
        provisioning_error_ssid_too_long = 2131954724;
        provisioning_error_timeout = 2131954725;
        provisioning_error_unknown_code = 2131954726;
        provisioning_error_wifi_connect = 2131954727;
        provisioning_error_wifi_response_parse_failed = 2131954728;
        provisioning_error_wifi_response_timeout = 2131954729;
        // 2131954730 sits just below the three initialized home entries (2131954731 to
        // 2131954733).
        provisioning_go_enable_wifi = 2131954730;
        provisioning_location_permission_text = 2131954734;
        provisioning_manual_wifi_title = 2131954738;
        provisioning_max_selection_hint = 2131954739;
        provisioning_multiple_device_subtitle = 2131954741;
        provisioning_multiple_device_title = 2131954742;
        // 2131954747, 2131954749, 2131954750 and 2131954752 skip the values that scan_nearby,
        // scan_again and tips_skill carry in their declarations.
        provisioning_scan_device_affirm_scan_error = 2131954747;
        provisioning_scan_device_affirm_scan_null = 2131954749;
        provisioning_scan_device_affirm_scan_select = 2131954750;
        provisioning_scan_device_affirm_scaning = 2131954752;
        provisioning_scan_device_common_questions = 2131954753;
        provisioning_scan_device_list_desc = 2131954754;
        provisioning_scan_device_list_found = 2131954755;
        provisioning_scan_device_list_no_permission_tips = 2131954756;
        provisioning_scan_device_list_refresh_tips = 2131954757;
        provisioning_scan_device_manual_title = 2131954761;
        provisioning_scan_device_scan_qr_code = 2131954762;
        // 2131954769 falls after select_wifi_refresh (2131954768) and before sleep_mode_title
        // (2131954770).
        provisioning_select_wifi_title = 2131954769;
        // The three m03a fields take 2131954773, 2131954777 and 2131954778, each one above the
        // field declared just before it.
        provisioning_sound_effect_balance_m03a = 2131954773;
        provisioning_sound_effect_power_desc_m03a = 2131954777;
        provisioning_sound_effect_power_m03a = 2131954778;
        // 2131954782 lies between sound_effect_title (2131954781) and wifi_saved (2131954783).
        provisioning_wifi_not_enabled_message = 2131954782;
        provisioning_wifi_setting_reset_v2_hardware_error = 2131954785;
        // The last assignment, at 2131954786. The only higher value, 2131954787, belongs to
        // wifi_signal_icon, which is initialized in its declaration.
        provisioning_wifi_setting_reset_v2_title = 2131954786;
    }
}
