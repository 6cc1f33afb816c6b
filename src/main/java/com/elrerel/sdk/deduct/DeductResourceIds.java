/*
 * Gives a fixed set of int resource identifiers readable names in one flat class, so callers can
 * use a constant instead of a literal. The fields fall into three runs by name prefix, abc_,
 * dypay_ and mibi_, plus two lone entries at the end. Every field is a static final int set from a
 * literal, so it is a compile-time constant that javac copies into each class that reads it.
 * Changing a value here therefore reaches already-compiled callers only after they are rebuilt.
 * There are no methods, no state and no required call order.
 */
package com.elrerel.sdk.deduct;

/**
 * Declared abstract with no abstract members and no constructor, so it cannot be created with new
 * but can still be extended, and a subclass inherits every constant unqualified; access is
 * normally static, as in DeductResourceIds.mibi_cancel.
 */
public abstract class DeductResourceIds {
    /**
     * The abc_ run is contiguous, 27 names for the 27 values 2131951629 through 2131951655 in
     * declaration order, so any member follows by counting: abc_capital_off is 2131951629 + 6 =
     * 2131951635.
     */
    public static final int abc_action_bar_home_description = 2131951629;
    public static final int abc_action_bar_up_description = 2131951630;
    public static final int abc_action_menu_overflow_description = 2131951631;
    public static final int abc_action_mode_done = 2131951632;
    public static final int abc_activity_chooser_view_see_all = 2131951633;
    public static final int abc_activitychooserview_choose_application = 2131951634;
    public static final int abc_capital_off = 2131951635;
    public static final int abc_capital_on = 2131951636;
    public static final int abc_menu_alt_shortcut_label = 2131951637;
    public static final int abc_menu_ctrl_shortcut_label = 2131951638;
    public static final int abc_menu_delete_shortcut_label = 2131951639;
    public static final int abc_menu_enter_shortcut_label = 2131951640;
    public static final int abc_menu_function_shortcut_label = 2131951641;
    public static final int abc_menu_meta_shortcut_label = 2131951642;
    public static final int abc_menu_shift_shortcut_label = 2131951643;
    public static final int abc_menu_space_shortcut_label = 2131951644;
    public static final int abc_menu_sym_shortcut_label = 2131951645;
    public static final int abc_prepend_shortcut_label = 2131951646;
    public static final int abc_search_hint = 2131951647;
    public static final int abc_searchview_description_clear = 2131951648;
    public static final int abc_searchview_description_query = 2131951649;
    public static final int abc_searchview_description_search = 2131951650;
    public static final int abc_searchview_description_submit = 2131951651;
    public static final int abc_searchview_description_voice = 2131951652;
    public static final int abc_shareactionprovider_share_with = 2131951653;
    public static final int abc_shareactionprovider_share_with_application = 2131951654;
    public static final int abc_toolbar_collapse_description = 2131951655;
    /**
     * The dypay_ run is likewise contiguous, twelve names from 2131952714 to 2131952725, and no
     * value in the class is used by two fields.
     */
    public static final int dypay_being_loaded = 2131952714;
    public static final int dypay_cancel = 2131952715;
    public static final int dypay_cancel_pay = 2131952716;
    public static final int dypay_close_text = 2131952717;
    public static final int dypay_continue = 2131952718;
    public static final int dypay_download_with_browser = 2131952719;
    public static final int dypay_dy_pay = 2131952720;
    public static final int dypay_goto_dy_fail = 2131952721;
    public static final int dypay_goto_dy_success = 2131952722;
    public static final int dypay_not_repeat_the_order = 2131952723;
    public static final int dypay_retain_title = 2131952724;
    public static final int dypay_system_error = 2131952725;
    /**
     * The mibi_ run spans 2131953412 to 2131953495 but is not contiguous, so a value here cannot
     * be worked out from a neighbour and must be read field by field.
     */
    public static final int mibi_all_license_message = 2131953412;
    public static final int mibi_btn_agree = 2131953413;
    /**
     * From here on, every mibi_ name that MvpResources.string also declares has the same value
     * there, e.g. mibi_error_account_changed_summary is 2131953427 in both; editing one copy
     * without the other makes one name stand for two different ints.
     */
    public static final int mibi_btn_net_connection_retry = 2131953414;
    public static final int mibi_button_bind_phone = 2131953415;
    public static final int mibi_button_confirm = 2131953416;
    public static final int mibi_button_reget = 2131953417;
    public static final int mibi_cancel = 2131953418;
    public static final int mibi_change_security_lock = 2131953419;
    public static final int mibi_click_retry = 2131953420;
    public static final int mibi_creating_order = 2131953421;
    public static final int mibi_deduct_query_error = 2131953422;
    public static final int mibi_error_account_changed_summary = 2131953427;
    public static final int mibi_error_account_changed_title = 2131953428;
    public static final int mibi_error_account_throtting = 2131953429;
    public static final int mibi_error_auth_summary = 2131953430;
    public static final int mibi_error_cert_date_summary = 2131953431;
    /**
     * Field order has no effect in Java, so placing 2131953445 between 2131953431 and 2131953432
     * changes nothing at run time; the compiler rejects a repeated field name but accepts a
     * repeated value.
     */
    public static final int mibi_msg_check_deduct_order_cancel = 2131953445;
    public static final int mibi_error_frozen_summary = 2131953432;
    public static final int mibi_error_invalid_device = 2131953433;
    public static final int mibi_error_network_summary = 2131953434;
    public static final int mibi_error_privacy_summary = 2131953435;
    public static final int mibi_error_server_summary = 2131953436;
    public static final int mibi_error_web_summary = 2131953437;
    public static final int mibi_forget_password = 2131953438;
    public static final int mibi_license_message_span = 2131953439;
    public static final int mibi_license_title = 2131953440;
    public static final int mibi_loading = 2131953441;
    public static final int mibi_login = 2131953442;
    public static final int mibi_msg_check_pwd_cancel = 2131953446;
    public static final int mibi_msg_check_sign_deduct_order_cancel = 2131953447;
    public static final int mibi_msg_deduct_order_null = 2131953448;
    public static final int mibi_msg_norlatix_no_installed = 2131953450;
    public static final int mibi_msg_no_available_channels = 2131953451;
    public static final int mibi_normal_license_name = 2131953457;
    public static final int mibi_order_pay_uncertain_button = 2131953458;
    public static final int mibi_password_error = 2131953459;
    public static final int mibi_password_forget = 2131953460;
    public static final int mibi_password_hint = 2131953461;
    public static final int mibi_password_prompt = 2131953462;
    public static final int mibi_payment_with_login_title = 2131953463;
    /**
     * The mibi_paytool_ entries take 2131953464 through 2131953471 with one value per name, in
     * declaration order.
     */
    public static final int mibi_paytool_alipay = 2131953464;
    public static final int mibi_paytool_app_not_installed = 2131953465;
    public static final int mibi_paytool_douyin = 2131953466;
    public static final int mibi_paytool_error_msp = 2131953467;
    public static final int mibi_paytool_norlatix = 2131953468;
    public static final int mibi_paytool_unionpay = 2131953469;
    public static final int mibi_paytool_wechat_return_cancel = 2131953470;
    public static final int mibi_paytool_weixin = 2131953471;
    public static final int mibi_privacy_license_name = 2131953473;
    public static final int mibi_privacy_tip_message = 2131953474;
    public static final int mibi_privacy_tip_title = 2131953475;
    public static final int mibi_process_expired = 2131953476;
    public static final int mibi_progress_creating = 2131953477;
    public static final int mibi_progress_deduct_creating = 2131953478;
    public static final int mibi_progress_downloading = 2131953479;
    public static final int mibi_progress_loading = 2131953480;
    public static final int mibi_progress_querying = 2131953481;
    public static final int mibi_querying_result = 2131953482;
    public static final int mibi_sign_deduct_alipay_cancel = 2131953483;
    public static final int mibi_sign_deduct_douyinpay_cancel = 2131953484;
    public static final int mibi_sms_code_empty = 2131953485;
    public static final int mibi_sms_code_hint = 2131953486;
    public static final int mibi_summary_bind_phone = 2131953487;
    public static final int mibi_summary_sms_code = 2131953488;
    public static final int mibi_title_bind_phone = 2131953489;
    public static final int mibi_title_sms_code = 2131953490;
    /**
     * These five, 2131953491 to 2131953495, are the highest mibi_ values and match
     * MvpResources.string exactly.
     */
    public static final int mibi_web_login = 2131953491;
    public static final int mibi_web_login_app_description = 2131953492;
    public static final int mibi_web_login_description = 2131953493;
    public static final int mibi_web_login_waiting = 2131953494;
    public static final int mibi_web_sso_login_fail = 2131953495;
    /**
     * The last two fields belong to no prefixed run and sit above every mibi_ value, at 2131954952
     * and 2131955654.
     */
    public static final int search_menu_title = 2131954952;
    public static final int status_bar_notification_info_overflow = 2131955654;
}
