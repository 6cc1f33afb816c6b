/*
 * Holds one int constant per named string of the provisioning module, so other code can refer to
 * each string by a field rather than a bare number. Every field is a public static final int with
 * a literal initializer, which makes it a compile-time constant that the Java compiler copies into
 * each class that reads it. A changed value therefore reaches already compiled callers only after
 * they are rebuilt. Together the values fill one unbroken run from 2131954612 to 2131954758, 147
 * ids with no repeats, although declaration order departs from value order in a few places. The
 * class is abstract and declares no constructors or methods, so it cannot be instantiated directly
 * and carries only these constants.
 */
package com.xiaomi.mico.provisioning;

/**
 * String resource ids of the provisioning module.
 */
public abstract class ProvisioningStringIds {
    /**
     * From here through provisioning_edit_device_name, each id is exactly one more than the field
     * above it, running from 2131954612 to 2131954649, so in this stretch value order matches
     * declaration order.
     */
    public static final int provisioning_config_complete_batch_desc = 2131954612;
    public static final int provisioning_config_complete_des_forbidden_micro = 2131954613;
    public static final int provisioning_config_complete_des_k03a = 2131954614;
    public static final int provisioning_config_complete_des_l07a = 2131954615;
    public static final int provisioning_config_complete_des_pause = 2131954616;
    public static final int provisioning_config_complete_privacy_tip = 2131954617;
    public static final int provisioning_config_complete_ready_desc = 2131954618;
    public static final int provisioning_config_complete_title = 2131954619;
    public static final int provisioning_config_device_complete = 2131954620;
    public static final int provisioning_config_device_next = 2131954621;
    public static final int provisioning_config_device_setting = 2131954622;
    public static final int provisioning_config_device_skip = 2131954623;
    public static final int provisioning_config_wifi_connect = 2131954624;
    public static final int provisioning_config_wifi_hotspot_help = 2131954625;
    public static final int provisioning_config_wifi_name_default = 2131954626;
    public static final int provisioning_config_wifi_only_2g4_hint = 2131954627;
    public static final int provisioning_config_wifi_password_hint = 2131954628;
    public static final int provisioning_config_wifi_report_error = 2131954629;
    public static final int provisioning_config_wifi_select = 2131954630;
    public static final int provisioning_config_wifi_title = 2131954631;
    public static final int provisioning_connect_device_back_message = 2131954632;
    public static final int provisioning_connect_device_back_negative = 2131954633;
    public static final int provisioning_connect_device_back_positive = 2131954634;
    public static final int provisioning_connect_device_default_name = 2131954635;
    public static final int provisioning_connect_device_desc_1 = 2131954636;
    public static final int provisioning_connect_device_desc_2 = 2131954637;
    public static final int provisioning_connect_device_desc_3 = 2131954638;
    public static final int provisioning_connect_device_status_1 = 2131954639;
    public static final int provisioning_connect_device_status_2 = 2131954640;
    public static final int provisioning_connect_device_status_3 = 2131954641;
    public static final int provisioning_connect_device_title = 2131954642;
    public static final int provisioning_continuous_conversation_desc = 2131954643;
    public static final int provisioning_continuous_conversation_title = 2131954644;
    public static final int provisioning_create_room = 2131954645;
    public static final int provisioning_device_audition = 2131954646;
    public static final int provisioning_device_info_title = 2131954647;
    public static final int provisioning_device_location_label = 2131954648;
    public static final int provisioning_edit_device_name = 2131954649;

    /**
     * These two ids, 2131954694 and 2131954695, are declared ahead of the rest of the error group.
     * By value they sit right after provisioning_error_ssid (2131954693) and before
     * provisioning_error_timeout (2131954696). Anyone checking whether a value is free or
     * duplicated has to search the whole class rather than only the neighbouring fields.
     */
    public static final int provisioning_error_ssid_empty = 2131954694;
    public static final int provisioning_error_ssid_too_long = 2131954695;


    /**
     * The error ids resume at 2131954651. The value 2131954650, which falls between
     * provisioning_edit_device_name and this field, belongs to provisioning_error_android12_ble
     * further down.
     */
    public static final int provisioning_error_auth_fail = 2131954651;
    public static final int provisioning_error_bind_key_fail = 2131954652;
    public static final int provisioning_error_bind_server_failed = 2131954653;
    public static final int provisioning_error_ble_config = 2131954654;
    public static final int provisioning_error_ble_connect_failed = 2131954655;
    public static final int provisioning_error_bluetooth_close_failed = 2131954656;
    public static final int provisioning_error_bluetooth_disabled = 2131954657;
    public static final int provisioning_error_bluetooth_notification_failed = 2131954658;
    public static final int provisioning_error_bluetooth_open_failed = 2131954659;
    public static final int provisioning_error_bluetooth_restart_failed = 2131954660;
    public static final int provisioning_error_bluetooth_timeout = 2131954661;
    public static final int provisioning_error_bluetooth_unknown = 2131954662;
    public static final int provisioning_error_bluetooth_write_key_failed = 2131954663;
    public static final int provisioning_error_bluetooth_write_wifi_failed = 2131954664;
    public static final int provisioning_error_cancel = 2131954665;
    public static final int provisioning_error_config_failed = 2131954666;
    public static final int provisioning_error_connect_fail = 2131954667;
    public static final int provisioning_error_decrypt_key_failed = 2131954668;
    public static final int provisioning_error_default = 2131954669;
    public static final int provisioning_error_device_preparing = 2131954670;
    /**
     * The value jumps from 2131954670 to 2131954672 here because 2131954671 is taken by
     * provisioning_error_dhcp, which is declared later.
     */
    public static final int provisioning_error_encrypt_init_failed = 2131954672;
    public static final int provisioning_error_encrypted_key_timeout = 2131954673;
    public static final int provisioning_error_get_list_timeout = 2131954674;
    /**
     * Likewise 2131954675 is skipped between provisioning_error_get_list_timeout (2131954674) and
     * this field (2131954676). That value is held by provisioning_error_internet below.
     */
    public static final int provisioning_error_json = 2131954676;
    public static final int provisioning_error_key_decrypt_failed = 2131954677;
    public static final int provisioning_error_ma_tool = 2131954678;
    public static final int provisioning_error_network_module = 2131954679;
    public static final int provisioning_error_no_auth_info = 2131954680;
    public static final int provisioning_error_no_device = 2131954681;
    public static final int provisioning_error_no_device_id = 2131954682;
    public static final int provisioning_error_password_too_short = 2131954683;
    public static final int provisioning_error_pwd = 2131954684;


    /**
     * The value 2131954685, between provisioning_error_pwd (2131954684) and this field
     * (2131954686), belongs to provisioning_error_region further down.
     */
    public static final int provisioning_error_rescan = 2131954686;
    public static final int provisioning_error_retry = 2131954687;
    public static final int provisioning_error_save_wifi_failed = 2131954688;
    public static final int provisioning_error_scan_login = 2131954689;
    public static final int provisioning_error_set_encrypted_wifi_failed = 2131954690;
    public static final int provisioning_error_set_wifi_failed = 2131954691;
    public static final int provisioning_error_signal_weak = 2131954692;
    public static final int provisioning_error_ssid = 2131954693;


    /**
     * This pair and the next pair fill exactly the gaps left in the error block above: 2131954675
     * and 2131954671 here, then 2131954650 and 2131954685. With these four in place, no value
     * between 2131954612 and 2131954758 is missing or used twice.
     */
    public static final int provisioning_error_internet = 2131954675;
    public static final int provisioning_error_dhcp = 2131954671;

    public static final int provisioning_error_android12_ble = 2131954650;
    public static final int provisioning_error_region = 2131954685;

    /**
     * From here to the end of the class the ids again rise by one per field, from 2131954696 to
     * 2131954758. The run continues directly after provisioning_error_ssid_too_long (2131954695),
     * which is declared near the top of the error group.
     */
    public static final int provisioning_error_timeout = 2131954696;
    public static final int provisioning_error_unknown_code = 2131954697;
    public static final int provisioning_error_wifi_connect = 2131954698;
    public static final int provisioning_error_wifi_response_parse_failed = 2131954699;
    public static final int provisioning_error_wifi_response_timeout = 2131954700;
    public static final int provisioning_go_enable_wifi = 2131954701;
    public static final int provisioning_home_location_arrow = 2131954702;
    public static final int provisioning_home_name_label = 2131954703;
    public static final int provisioning_home_name_selector = 2131954704;
    public static final int provisioning_location_permission_text = 2131954705;
    public static final int provisioning_manual_wifi_name = 2131954706;
    public static final int provisioning_manual_wifi_name_hint = 2131954707;
    public static final int provisioning_manual_wifi_password = 2131954708;
    public static final int provisioning_manual_wifi_title = 2131954709;
    public static final int provisioning_max_selection_hint = 2131954710;
    public static final int provisioning_multiple_device_add = 2131954711;
    public static final int provisioning_multiple_device_subtitle = 2131954712;
    public static final int provisioning_multiple_device_title = 2131954713;
    public static final int provisioning_new_device_found_add = 2131954714;
    public static final int provisioning_new_device_found_ignore = 2131954715;
    public static final int provisioning_new_device_found_title = 2131954716;
    /**
     * The scan screen ids are consecutive in declaration order. These eighteen fields, through
     * provisioning_scan_device_title, run from 2131954717 to 2131954734.
     */
    public static final int provisioning_scan_device_affirm_scan_again = 2131954717;
    public static final int provisioning_scan_device_affirm_scan_error = 2131954718;
    public static final int provisioning_scan_device_affirm_scan_nearby = 2131954719;
    public static final int provisioning_scan_device_affirm_scan_null = 2131954720;
    public static final int provisioning_scan_device_affirm_scan_select = 2131954721;
    public static final int provisioning_scan_device_affirm_scan_tips_skill = 2131954722;
    public static final int provisioning_scan_device_affirm_scaning = 2131954723;
    public static final int provisioning_scan_device_common_questions = 2131954724;
    public static final int provisioning_scan_device_list_desc = 2131954725;
    public static final int provisioning_scan_device_list_found = 2131954726;
    public static final int provisioning_scan_device_list_no_permission_tips = 2131954727;
    public static final int provisioning_scan_device_list_refresh_tips = 2131954728;
    public static final int provisioning_scan_device_list_title = 2131954729;
    public static final int provisioning_scan_device_manual_add_desc = 2131954730;
    public static final int provisioning_scan_device_manual_add_title = 2131954731;
    public static final int provisioning_scan_device_manual_title = 2131954732;
    public static final int provisioning_scan_device_scan_qr_code = 2131954733;
    public static final int provisioning_scan_device_title = 2131954734;
    /**
     * The six select-wifi ids run from 2131954735 to 2131954740, directly after the scan block.
     */
    public static final int provisioning_select_wifi_go_enable_location = 2131954735;
    public static final int provisioning_select_wifi_manual_add = 2131954736;
    public static final int provisioning_select_wifi_no_permission = 2131954737;
    public static final int provisioning_select_wifi_recommended = 2131954738;
    public static final int provisioning_select_wifi_refresh = 2131954739;
    public static final int provisioning_select_wifi_title = 2131954740;
    public static final int provisioning_sleep_mode_title = 2131954741;
    /**
     * The sound effect names appear in base, _desc and _m03a forms, and each form has its own id.
     * For example, provisioning_sound_effect_power is 2131954746, while
     * provisioning_sound_effect_power_m03a is 2131954749, three apart. Values follow declaration
     * order here rather than pairing fields by name, so no id can be derived from another by a
     * fixed offset.
     */
    public static final int provisioning_sound_effect_balance = 2131954742;
    public static final int provisioning_sound_effect_balance_desc = 2131954743;
    public static final int provisioning_sound_effect_balance_m03a = 2131954744;
    public static final int provisioning_sound_effect_desc = 2131954745;
    public static final int provisioning_sound_effect_power = 2131954746;
    public static final int provisioning_sound_effect_power_desc = 2131954747;
    public static final int provisioning_sound_effect_power_desc_m03a = 2131954748;
    public static final int provisioning_sound_effect_power_m03a = 2131954749;
    public static final int provisioning_sound_effect_pure = 2131954750;
    public static final int provisioning_sound_effect_pure_desc = 2131954751;
    public static final int provisioning_sound_effect_title = 2131954752;
    /**
     * Both wifi message ids keep the one-per-field step: 2131954753 here and 2131954754 for
     * provisioning_wifi_saved.
     */
    public static final int provisioning_wifi_not_enabled_message = 2131954753;
    public static final int provisioning_wifi_saved = 2131954754;
    public static final int provisioning_wifi_security_icon = 2131954755;
    /**
     * The two reset fields are adjacent by value, 2131954756 and 2131954757, in the same order in
     * which they are declared.
     */
    public static final int provisioning_wifi_setting_reset_v2_hardware_error = 2131954756;
    public static final int provisioning_wifi_setting_reset_v2_title = 2131954757;
    /**
     * This is the highest value in the class, 2131954758. The lowest is
     * provisioning_config_complete_batch_desc at 2131954612, and the 147 fields span that range
     * inclusively, one id each.
     */
    public static final int provisioning_wifi_signal_icon = 2131954758;
}
