/*
 * View ids used by the provisioning layouts, as @IdRes int constants, so lint can flag an int of
 * another resource kind passed to a lookup such as findViewById. A view id is not tied to one
 * layout, so one name, e.g. title, can appear in several layouts; a lookup searches only within
 * the view it is called on. Each value is a static final int constant that Java copies into the
 * code reading it, so changing a value takes effect there only after recompiling. Entries are in
 * name order, with values rising in the same order, and the abstract class is used only through
 * its static fields.
 */
package com.xiaomi.mico.provisioning;

import androidx.annotation.IdRes;

public abstract class ProvisioningViewIds {

    /**
     * A paired tip and view id under the android12_error prefix; normal_error_tip further down is
     * a separately named id with the same tip suffix.
     */
    @IdRes
    public static final int android12_error_tip = 2131362005;

    @IdRes
    public static final int android12_error_view = 2131362006;

    @IdRes
    public static final int animation_view = 2131362013;

    @IdRes
    public static final int appBar = 2131362016;

    @IdRes
    public static final int back_button = 2131362090;

    /**
     * Button ids share the btn_ prefix and run up to btn_skip; skipBtn and the other names ending
     * in Btn are separate ids with their own values.
     */
    @IdRes
    public static final int btn_add = 2131362191;

    @IdRes
    public static final int btn_complete = 2131362200;

    @IdRes
    public static final int btn_confirm = 2131362201;

    @IdRes
    public static final int btn_connect = 2131362203;

    /**
     * The cancel and confirm pair under btn_mb_reset_wifi shares its reset_wifi wording with
     * rb_reset_wifi_tips and wv_reset_wifi_tips further down.
     */
    @IdRes
    public static final int btn_mb_reset_wifi_cancel = 2131362212;

    @IdRes
    public static final int btn_mb_reset_wifi_confirm = 2131362213;

    @IdRes
    public static final int btn_next = 2131362216;

    @IdRes
    public static final int btn_scan_again = 2131362230;

    @IdRes
    public static final int btn_scan_help = 2131362231;

    @IdRes
    public static final int btn_scan_qr = 2131362232;

    @IdRes
    public static final int btn_skip = 2131362233;

    @IdRes
    public static final int button_refresh = 2131362257;

    @IdRes
    public static final int chip_group_rooms = 2131362428;

    @IdRes
    public static final int device_card = 2131362680;

    @IdRes
    public static final int device_info_title = 2131362687;

    @IdRes
    public static final int disclaimer = 2131362720;

    @IdRes
    public static final int divider = 2131362722;

    @IdRes
    public static final int divider_device_list = 2131362736;

    @IdRes
    public static final int divider_room = 2131362742;

    @IdRes
    public static final int edit_device_name_container = 2131362810;

    /**
     * Twelve effect_ ids cover four roles (check, desc, item, title) for each of three variants
     * (balance, power, pure), so adding a variant needs four new ids.
     */
    @IdRes
    public static final int effect_check_balance = 2131362826;

    @IdRes
    public static final int effect_check_power = 2131362827;

    @IdRes
    public static final int effect_check_pure = 2131362828;

    @IdRes
    public static final int effect_desc_balance = 2131362845;

    @IdRes
    public static final int effect_desc_power = 2131362846;

    @IdRes
    public static final int effect_desc_pure = 2131362847;

    @IdRes
    public static final int effect_item_balance = 2131362853;

    @IdRes
    public static final int effect_item_power = 2131362854;

    @IdRes
    public static final int effect_item_pure = 2131362855;

    @IdRes
    public static final int effect_title_balance = 2131362861;

    @IdRes
    public static final int effect_title_power = 2131362862;

    @IdRes
    public static final int effect_title_pure = 2131362863;

    @IdRes
    public static final int empty_view = 2131362879;

    /**
     * end_time_layout pairs with start_time_layout, and tv_end_time with tv_start_time; each pair
     * sits far apart because of name order.
     */
    @IdRes
    public static final int end_time_layout = 2131362887;

    /**
     * The three error ids come in this order: error_msg, then error_solution and
     * error_solution_dns, both under the error_solution prefix.
     */
    @IdRes
    public static final int error_msg = 2131362898;

    @IdRes
    public static final int error_solution = 2131362899;

    @IdRes
    public static final int error_solution_dns = 2131362900;

    @IdRes
    public static final int fragment_container = 2131363016;

    @IdRes
    public static final int headerContainer = 2131363076;

    @IdRes
    public static final int home_room_card = 2131363116;

    @IdRes
    public static final int icon = 2131363128;

    @IdRes
    public static final int image_auth_help = 2131363160;

    @IdRes
    public static final int img_view = 2131363182;

    /**
     * The wifi name and password input ids are consecutive; password_layout is a separately named
     * id further down.
     */
    @IdRes
    public static final int input_wifi_name = 2131363206;

    @IdRes
    public static final int input_wifi_password = 2131363207;

    @IdRes
    public static final int item_divider = 2131363254;

    /**
     * Image view ids share the iv_ prefix and run up to iv_speaker.
     */
    @IdRes
    public static final int iv_5g = 2131363333;

    @IdRes
    public static final int iv_arrow = 2131363337;

    @IdRes
    public static final int iv_back = 2131363338;

    @IdRes
    public static final int iv_close = 2131363349;

    @IdRes
    public static final int iv_device = 2131363359;

    @IdRes
    public static final int iv_device_icon = 2131363362;

    /**
     * iv_device, iv_device_icon and iv_device_image are three distinct ids, so each lookup must
     * use the exact one its layout declares.
     */
    @IdRes
    public static final int iv_device_image = 2131363363;

    @IdRes
    public static final int iv_edit_name = 2131363368;

    @IdRes
    public static final int iv_editor = 2131363369;

    @IdRes
    public static final int iv_feature = 2131363373;

    @IdRes
    public static final int iv_menu = 2131363389;

    @IdRes
    public static final int iv_pic = 2131363395;

    @IdRes
    public static final int iv_scan_refresh = 2131363413;

    @IdRes
    public static final int iv_select_indicator = 2131363415;

    @IdRes
    public static final int iv_signal = 2131363418;

    @IdRes
    public static final int iv_speaker = 2131363421;

    /**
     * Ids under the layout_ prefix run to layout_success_device_list_area, which differs from
     * layout_success_device_list only by its _area suffix.
     */
    @IdRes
    public static final int layout_help = 2131363492;

    @IdRes
    public static final int layout_home_location = 2131363493;

    @IdRes
    public static final int layout_home_name = 2131363494;

    @IdRes
    public static final int layout_privacy_tip = 2131363510;

    @IdRes
    public static final int layout_single_device = 2131363515;

    @IdRes
    public static final int layout_single_device_picture = 2131363516;

    @IdRes
    public static final int layout_success_device_list = 2131363519;

    @IdRes
    public static final int layout_success_device_list_area = 2131363520;

    /**
     * Ids under the ll_ prefix run from ll_device_name_row to ll_scanning.
     */
    @IdRes
    public static final int ll_device_name_row = 2131363590;

    @IdRes
    public static final int ll_nearby_device = 2131363599;

    @IdRes
    public static final int ll_no_permission = 2131363600;

    @IdRes
    public static final int ll_recommended = 2131363604;

    @IdRes
    public static final int ll_root = 2131363605;

    @IdRes
    public static final int ll_scanning = 2131363607;

    /**
     * Three lottie_ ids for connect, no_device and scanning; the last two share their suffixes
     * with the stub_ ids and scan-affirm stub layouts.
     */
    @IdRes
    public static final int lottie_connect = 2131363652;

    @IdRes
    public static final int lottie_no_device = 2131363654;

    @IdRes
    public static final int lottie_scanning = 2131363655;

    @IdRes
    public static final int manual_add_panel = 2131363674;

    @IdRes
    public static final int normal_error_tip = 2131364271;

    @IdRes
    public static final int password_layout = 2131364362;

    @IdRes
    public static final int progress_bar = 2131364519;

    @IdRes
    public static final int qqBtn = 2131364542;

    @IdRes
    public static final int qqMusicBtn = 2131364543;

    @IdRes
    public static final int rb_reset_wifi_tips = 2131364575;

    @IdRes
    public static final int refresh_animation = 2131364600;

    /**
     * The five rv_ ids name the device, manual, nearby, scan and wifi lists, each a separate
     * constant.
     */
    @IdRes
    public static final int rv_device_list = 2131364672;

    @IdRes
    public static final int rv_manual_device_list = 2131364675;

    @IdRes
    public static final int rv_nearby_device_list = 2131364676;

    @IdRes
    public static final int rv_scan_device_list = 2131364679;

    @IdRes
    public static final int rv_wifi_list = 2131364681;

    @IdRes
    public static final int scanning_tips = 2131364694;

    @IdRes
    public static final int scroll_container = 2131364702;

    @IdRes
    public static final int skipBtn = 2131364872;

    @IdRes
    public static final int start_time_layout = 2131365004;

    /**
     * These three stub ids use the same device_list, no_device and scanning suffixes as the
     * scan-affirm stub layouts in ProvisioningLayouts.
     */
    @IdRes
    public static final int stub_device_list = 2131365049;

    @IdRes
    public static final int stub_no_device = 2131365050;

    @IdRes
    public static final int stub_scanning = 2131365051;

    @IdRes
    public static final int success_background = 2131365063;

    @IdRes
    public static final int tab_layout = 2131365113;

    @IdRes
    public static final int tip = 2131365224;

    /**
     * title, titleView, title_bar, tv_title and toolbar are five distinct ids; a lookup using the
     * wrong one finds no view.
     */
    @IdRes
    public static final int title = 2131365231;

    @IdRes
    public static final int titleView = 2131365240;

    @IdRes
    public static final int title_bar = 2131365242;

    @IdRes
    public static final int toolbar = 2131365291;

    /**
     * Text view ids share the tv_ prefix and run to tv_wifi_ssid; tv_desc, tv_description and
     * tv_device_desc are three separate ids.
     */
    @IdRes
    public static final int tv_connecting_desc = 2131365500;

    @IdRes
    public static final int tv_connecting_status = 2131365501;

    @IdRes
    public static final int tv_conversation_desc = 2131365503;

    @IdRes
    public static final int tv_desc = 2131365513;

    @IdRes
    public static final int tv_description = 2131365514;

    @IdRes
    public static final int tv_device_desc = 2131365517;

    @IdRes
    public static final int tv_device_name = 2131365520;

    @IdRes
    public static final int tv_end_time = 2131365531;

    @IdRes
    public static final int tv_go_enable_location = 2131365534;

    @IdRes
    public static final int tv_header_subtitle = 2131365538;

    @IdRes
    public static final int tv_header_title = 2131365539;

    @IdRes
    public static final int tv_help = 2131365540;

    @IdRes
    public static final int tv_home_location = 2131365544;

    @IdRes
    public static final int tv_home_name = 2131365545;

    @IdRes
    public static final int tv_manual_add = 2131365561;

    @IdRes
    public static final int tv_privacy_tip = 2131365590;

    @IdRes
    public static final int tv_recommended_label = 2131365608;

    @IdRes
    public static final int tv_refresh = 2131365609;

    @IdRes
    public static final int tv_scan_no_device = 2131365624;

    @IdRes
    public static final int tv_select_wifi = 2131365627;

    @IdRes
    public static final int tv_start_time = 2131365643;

    @IdRes
    public static final int tv_subtitle = 2131365651;

    @IdRes
    public static final int tv_title = 2131365666;

    @IdRes
    public static final int tv_wifi_hint = 2131365678;

    /**
     * tv_wifi_name and tv_wifi_ssid are separate ids with adjacent values, so each must match the
     * view its layout declares.
     */
    @IdRes
    public static final int tv_wifi_name = 2131365679;

    @IdRes
    public static final int tv_wifi_saved = 2131365680;

    @IdRes
    public static final int tv_wifi_ssid = 2131365681;

    @IdRes
    public static final int view_pager = 2131365795;

    @IdRes
    public static final int weixinBtn = 2131365828;

    @IdRes
    public static final int wifi_list_card = 2131365838;

    @IdRes
    public static final int wv_reset_wifi_tips = 2131365849;

}
