/*
 * Holds fixed integer resource ids for string resources, used with Resources.getString. The class
 * is abstract and has only static constants, so it is used only through its fields and never as an
 * object. Each value must match an id present in the packaged resources. If it does not, getString
 * throws Resources.NotFoundException at the call site rather than returning a default.
 */
package com.elrerel.sdk.channel.douyinpay;

/**
 * Only constants live here; nothing in this class reads or resolves them.
 */
public abstract class DouYinPayResourceIds {
    /**
     * The abc_ ids cover action bar, menu shortcut, search view and toolbar strings; none of them
     * is referenced by the activity in this package.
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
     * The dypay_ ids name strings for loading, cancelling, continuing, browser download and order
     * messages. None of them is read by the activity or presenter here.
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
     * The mibi_ ids cover license, login, password, privacy, progress and error strings shared
     * across the payment screens.
     */
    public static final int mibi_all_license_message = 2131953412;
    public static final int mibi_btn_agree = 2131953413;
    public static final int mibi_btn_net_connection_retry = 2131953414;
    public static final int mibi_button_bind_phone = 2131953415;
    public static final int mibi_button_confirm = 2131953416;
    public static final int mibi_cancel = 2131953418;
    public static final int mibi_change_security_lock = 2131953419;
    public static final int mibi_click_retry = 2131953420;
    public static final int mibi_creating_order = 2131953421;
    /**
     * Read by handleBackPressed as the message that goes with result code 9857 when the user backs
     * out or cancels the dialog.
     */
    public static final int mibi_douyinpay_cancel = 2131953423;
    public static final int mibi_douyinpay_error = 2131953424;
    public static final int mibi_douyinpay_not_installed = 2131953425;
    /**
     * Read once in initProgressDialog as the text shown in the progress dialog.
     */
    public static final int mibi_douyinpay_start_pay = 2131953426;
    public static final int mibi_error_account_changed_summary = 2131953427;
    public static final int mibi_error_account_changed_title = 2131953428;
    public static final int mibi_error_account_throtting = 2131953429;
    public static final int mibi_error_auth_summary = 2131953430;
    public static final int mibi_error_cert_date_summary = 2131953431;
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
    public static final int mibi_normal_license_name = 2131953457;
    public static final int mibi_order_pay_uncertain_button = 2131953458;
    public static final int mibi_password_error = 2131953459;
    public static final int mibi_password_forget = 2131953460;
    public static final int mibi_password_hint = 2131953461;
    public static final int mibi_password_prompt = 2131953462;
    public static final int mibi_privacy_license_name = 2131953473;
    public static final int mibi_privacy_tip_message = 2131953474;
    public static final int mibi_privacy_tip_title = 2131953475;
    public static final int mibi_process_expired = 2131953476;
    public static final int mibi_progress_creating = 2131953477;
    public static final int mibi_progress_downloading = 2131953479;
    public static final int mibi_progress_loading = 2131953480;
    public static final int mibi_querying_result = 2131953482;
    public static final int mibi_summary_bind_phone = 2131953487;
    public static final int mibi_title_bind_phone = 2131953489;
    public static final int mibi_web_login = 2131953491;
    public static final int mibi_web_login_app_description = 2131953492;
    public static final int mibi_web_login_description = 2131953493;
    public static final int mibi_web_login_waiting = 2131953494;
    public static final int mibi_web_sso_login_fail = 2131953495;
    /**
     * The last two ids sit outside the prefixed groups and are declared alongside them.
     */
    public static final int search_menu_title = 2131954899;
    public static final int status_bar_notification_info_overflow = 2131955595;
}
