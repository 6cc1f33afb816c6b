/*
 * Lists string resource IDs as flat int constants on one class, covering a block of abc_ entries
 * and the mibi_ payment strings. Every mibi_ field that also appears in SdkResources.string
 * carries the same number, so an edit here must be copied there. All values are compile-time
 * constants that javac inlines into the classes that read them.
 */
package com.elrerel.sdk.pay;

/**
 * The class is abstract and has only the implicit constructor, so it cannot be created directly. A
 * subclass inherits every constant and can name it without qualification.
 */
public abstract class PayStringResources {
    /**
     * The abc_ block climbs by exactly one per field from 0x7f13000d to 0x7f130027, yet nothing
     * enforces that spacing, and code should name each field rather than compute it.
     */
    public static final int abc_action_bar_home_description = 0x7f13000d;
    public static final int abc_action_bar_up_description = 0x7f13000e;
    public static final int abc_action_menu_overflow_description = 0x7f13000f;
    public static final int abc_action_mode_done = 0x7f130010;
    public static final int abc_activity_chooser_view_see_all = 0x7f130011;
    public static final int abc_activitychooserview_choose_application = 0x7f130012;
    public static final int abc_capital_off = 0x7f130013;
    public static final int abc_capital_on = 0x7f130014;
    public static final int abc_menu_alt_shortcut_label = 0x7f130015;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f130016;
    public static final int abc_menu_delete_shortcut_label = 0x7f130017;
    public static final int abc_menu_enter_shortcut_label = 0x7f130018;
    public static final int abc_menu_function_shortcut_label = 0x7f130019;
    public static final int abc_menu_meta_shortcut_label = 0x7f13001a;
    public static final int abc_menu_shift_shortcut_label = 0x7f13001b;
    public static final int abc_menu_space_shortcut_label = 0x7f13001c;
    public static final int abc_menu_sym_shortcut_label = 0x7f13001d;
    public static final int abc_prepend_shortcut_label = 0x7f13001e;
    public static final int abc_search_hint = 0x7f13001f;
    public static final int abc_searchview_description_clear = 0x7f130020;
    public static final int abc_searchview_description_query = 0x7f130021;
    public static final int abc_searchview_description_search = 0x7f130022;
    public static final int abc_searchview_description_submit = 0x7f130023;
    public static final int abc_searchview_description_voice = 0x7f130024;
    public static final int abc_shareactionprovider_share_with = 0x7f130025;
    public static final int abc_shareactionprovider_share_with_application = 0x7f130026;
    public static final int abc_toolbar_collapse_description = 0x7f130027;

    /**
     * The mibi_ block shares the 0x7f13 prefix with the abc_ block but starts far above it. It
     * also holds names that SdkResources.string lacks, such as mibi_all_license_message and
     * mibi_btn_agree.
     */
    public static final int mibi_all_license_message = 0x7f130704;
    public static final int mibi_btn_agree = 0x7f130705;
    public static final int mibi_btn_net_connection_retry = 0x7f130706;
    public static final int mibi_button_bind_phone = 0x7f130707;
    public static final int mibi_button_confirm = 0x7f130708;
    public static final int mibi_button_reget = 0x7f130709;
    public static final int mibi_cancel = 0x7f13070a;
    public static final int mibi_change_security_lock = 0x7f13070b;
    public static final int mibi_click_retry = 0x7f13070c;
    public static final int mibi_creating_order = 0x7f13070d;
    public static final int mibi_error_account_changed_summary = 0x7f130713;
    public static final int mibi_error_account_changed_title = 0x7f130714;
    public static final int mibi_error_account_throtting = 0x7f130715;
    public static final int mibi_error_auth_summary = 0x7f130716;
    public static final int mibi_error_cert_date_summary = 0x7f130717;
    /**
     * mibi_error_frozen_summary, at 0x7f130718, fills the step between
     * mibi_error_cert_date_summary at 0x7f130717 and mibi_error_invalid_device at 0x7f130719.
     * SdkResources.string steps straight over that value.
     */
    public static final int mibi_error_frozen_summary = 0x7f130718;
    public static final int mibi_error_invalid_device = 0x7f130719;
    public static final int mibi_error_network_summary = 0x7f13071a;
    public static final int mibi_error_privacy_summary = 0x7f13071b;
    public static final int mibi_error_server_summary = 0x7f13071c;
    public static final int mibi_error_web_summary = 0x7f13071d;
    public static final int mibi_forget_password = 0x7f13071e;
    public static final int mibi_license_message_span = 0x7f13071f;
    public static final int mibi_license_title = 0x7f130720;
    public static final int mibi_loading = 0x7f130721;
    public static final int mibi_login = 0x7f130722;
    public static final int mibi_msg_check_pwd_cancel = 0x7f130726;
    public static final int mibi_msg_order_illegal = 0x7f13072c;
    public static final int mibi_msg_order_is_null = 0x7f13072d;
    /**
     * mibi_msg_process_expired at 0x7f13072e and mibi_process_expired at 0x7f130744 are distinct
     * IDs with similar names, so swapping one for the other selects a different string.
     */
    public static final int mibi_msg_process_expired = 0x7f13072e;
    public static final int mibi_normal_license_name = 0x7f130731;
    public static final int mibi_order_pay_uncertain_button = 0x7f130732;
    public static final int mibi_password_error = 0x7f130733;
    public static final int mibi_password_forget = 0x7f130734;
    public static final int mibi_password_hint = 0x7f130735;
    public static final int mibi_password_prompt = 0x7f130736;
    public static final int mibi_payment_with_login_title = 0x7f130737;
    public static final int mibi_privacy_license_name = 0x7f130741;
    public static final int mibi_privacy_tip_message = 0x7f130742;
    public static final int mibi_privacy_tip_title = 0x7f130743;
    public static final int mibi_process_expired = 0x7f130744;
    public static final int mibi_progress_creating = 0x7f130745;
    public static final int mibi_progress_downloading = 0x7f130747;
    public static final int mibi_progress_loading = 0x7f130748;
    public static final int mibi_querying_result = 0x7f13074a;
    public static final int mibi_sms_code_empty = 0x7f13074d;
    public static final int mibi_sms_code_hint = 0x7f13074e;
    public static final int mibi_summary_bind_phone = 0x7f13074f;
    public static final int mibi_summary_sms_code = 0x7f130750;
    public static final int mibi_title_bind_phone = 0x7f130751;
    public static final int mibi_title_sms_code = 0x7f130752;
    public static final int mibi_web_login = 0x7f130753;
    public static final int mibi_web_login_app_description = 0x7f130754;
    public static final int mibi_web_login_description = 0x7f130755;
    public static final int mibi_web_login_waiting = 0x7f130756;
    public static final int mibi_web_sso_login_fail = 0x7f130757;
    /**
     * The last two fields, at 0x7f130d08 and 0x7f130fc6, lie well beyond the mibi_ run. Ascending
     * order holds across the whole class, but the step sizes vary widely.
     */
    public static final int search_menu_title = 0x7f130d08;
    public static final int status_bar_notification_info_overflow = 0x7f130fc6;
}
