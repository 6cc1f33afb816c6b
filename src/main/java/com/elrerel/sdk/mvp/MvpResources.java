/*
 * Sorts int resource identifiers into nested holder classes named color, dimen, drawable, string
 * and style, so a caller writes MvpResources.color.mibi_primary_color the way it would write a
 * field of an Android R class. Each group takes its own numeric range, and a value belongs to the
 * kind of its group: a dimen constant passed to a color lookup does not name the intended item.
 * All fields are literal static final ints, so javac inlines them into callers, and a changed
 * value reaches only code that is recompiled. Nothing holds state, and the only code besides
 * fields is private constructors.
 */
package com.elrerel.sdk.mvp;

/**
 * Being final, with only the private constructor at the bottom, the outer class can be neither
 * subclassed nor instantiated and serves purely as a namespace for the nested groups.
 */
public final class MvpResources {
    /**
     * Color ids run from 2131100489 to 2131100525, the lowest range in this class.
     */
    public static final class color {
        public static final int mibi_action_bar_title_text_color_dark = 2131100489;
        public static final int mibi_action_bar_title_text_color_disabled_dark = 2131100490;
        public static final int mibi_action_bar_title_text_color_white = 2131100492;
        public static final int mibi_hyperlink_text_color = 2131100502;
        public static final int mibi_line_color = 2131100503;
        public static final int mibi_list_text_single_choice = 2131100504;
        public static final int mibi_primary_color = 2131100505;
        public static final int mibi_progress_message_bg_color = 2131100507;
        public static final int mibi_progress_message_text_color = 2131100508;
        public static final int mibi_text_color_black = 2131100509;
        public static final int mibi_text_color_black_alpha_30 = 2131100510;
        public static final int mibi_text_color_black_alpha_60 = 2131100511;
        public static final int mibi_text_color_black_alpha_80 = 2131100512;
        public static final int mibi_text_color_blue = 2131100513;
        public static final int mibi_text_color_dark_gray = 2131100514;
        public static final int mibi_text_color_gray = 2131100515;
        public static final int mibi_text_color_orange = 2131100516;
        public static final int mibi_text_color_payment_general = 2131100517;
        public static final int mibi_text_color_payment_gray = 2131100518;
        public static final int mibi_text_color_payment_green = 2131100519;
        public static final int mibi_text_color_payment_red = 2131100520;
        public static final int mibi_text_color_red = 2131100521;
        public static final int mibi_text_color_web_error = 2131100522;
        public static final int mibi_text_color_white = 2131100523;
        public static final int mibi_text_color_white_alpha_60 = 2131100524;
        public static final int mibi_text_color_white_alpha_90 = 2131100525;

        /**
         * The private constructor blocks instantiation from outside MvpResources and final blocks
         * subclassing, so color is reached only through static access; each group below repeats
         * this pattern.
         */
        private color() {}
    }

    /**
     * Dimension ids run from 2131165850 to 2131165898 in ascending declaration order but are not
     * contiguous, so no value can be worked out by counting from a neighbour.
     */
    public static final class dimen {
        public static final int mibi_action_bar_layout_margin_right = 2131165850;
        public static final int mibi_android_notification_content_to_icon_length = 2131165851;
        public static final int mibi_android_notification_layout_height = 2131165852;
        public static final int mibi_android_notification_layout_max_height = 2131165853;
        public static final int mibi_android_notification_padding_left = 2131165854;
        public static final int mibi_android_notification_padding_right = 2131165855;
        public static final int mibi_dialog_bg_margin = 2131165856;
        public static final int mibi_dialog_bg_radius = 2131165857;
        public static final int mibi_grid_item_min_height = 2131165858;
        public static final int mibi_main_button_min_height = 2131165859;
        public static final int mibi_main_padding = 2131165860;
        public static final int mibi_min_limited_button_margin_top = 2131165861;
        public static final int mibi_min_limited_button_width = 2131165862;
        public static final int mibi_pad_window_width = 2131165863;
        public static final int mibi_payment_action_bar_height = 2131165864;
        /**
         * The mibi_progress_ dimensions are contiguous, 2131165876 through 2131165881, one value
         * per name in declaration order.
         */
        public static final int mibi_progress_drawable_height = 2131165876;
        public static final int mibi_progress_drawable_width = 2131165877;
        public static final int mibi_progress_message_margin = 2131165878;
        public static final int mibi_progress_view_height = 2131165879;
        public static final int mibi_progress_view_radius = 2131165880;
        public static final int mibi_progress_view_width = 2131165881;
        public static final int mibi_text_size_content_hint = 2131165885;
        public static final int mibi_text_size_large = 2131165886;
        public static final int mibi_text_size_link = 2131165887;
        public static final int mibi_text_size_medium = 2131165888;
        public static final int mibi_text_size_more_tiny = 2131165889;
        public static final int mibi_text_size_payment_action_bar = 2131165890;
        public static final int mibi_text_size_payment_general = 2131165891;
        public static final int mibi_text_size_small = 2131165893;
        public static final int mibi_text_size_super_huge = 2131165894;
        public static final int mibi_text_size_tiny = 2131165895;
        public static final int mibi_text_size_ultra_huge = 2131165896;
        public static final int mibi_web_error_logo_marginTop = 2131165897;
        public static final int mibi_web_login_process_marginTop = 2131165898;

        /**
         * Same non-instantiable pattern as color, so dimen is only a namespace.
         */
        private dimen() {}
    }

    /**
     * Drawable ids span 2131232224 to 2131232261, above every dimen and below every string value,
     * so within this class a constant's group can be told from its size alone.
     */
    public static final class drawable {
        /**
         * Callers bind to these fields by name, so renaming any entry breaks each reference at
         * compile time, while changing only a value still compiles and quietly points callers
         * elsewhere.
         */
        public static final int mibi_action_bar_arrow_left_normal_dark = 2131232224;
        public static final int mibi_action_bar_arrow_left_paressed_dark = 2131232225;
        public static final int mibi_action_bar_back_dark = 2131232226;
        public static final int mibi_action_bar_back_light = 2131232227;
        public static final int mibi_action_bar_back_normal_light = 2131232228;
        public static final int mibi_action_bar_back_pressed_light = 2131232229;
        public static final int mibi_arrow_right = 2131232230;
        public static final int mibi_arrow_right_disable = 2131232231;
        public static final int mibi_arrow_right_normal = 2131232232;
        public static final int mibi_arrow_right_pressed = 2131232233;
        public static final int mibi_bubble = 2131232234;
        public static final int mibi_content_empty_icon_light = 2131232236;
        public static final int mibi_dialog_bg = 2131232237;
        public static final int mibi_edit_text_error = 2131232240;
        public static final int mibi_grid_view_item_bg_light = 2131232242;
        public static final int mibi_grid_view_item_bg_normal = 2131232243;
        public static final int mibi_grid_view_item_bg_pressed = 2131232244;
        public static final int mibi_ic_milicenter = 2131232245;
        public static final int mibi_ic_milicenter_status_bar = 2131232246;
        public static final int mibi_list_item_overstepped_light = 2131232247;
        public static final int mibi_list_item_overstepped_pressed_light = 2131232248;
        public static final int mibi_network_error = 2131232249;
        public static final int mibi_progress_bg = 2131232250;
        public static final int mibi_progressbar_indeterminate_bg_dark = 2131232252;
        public static final int mibi_progressbar_indeterminate_circle_dark = 2131232253;
        public static final int mibi_progressbar_indeterminate_dark = 2131232254;
        public static final int mibi_radio_light = 2131232255;
        public static final int mibi_radio_off_light = 2131232256;
        public static final int mibi_radio_on_light = 2131232257;
        public static final int mibi_retry_button_bg = 2131232258;
        public static final int mibi_retry_button_bg_normal = 2131232259;
        public static final int mibi_retry_button_bg_pressed = 2131232260;
        public static final int mibi_single_item_bg = 2131232261;

        /**
         * The private constructor keeps drawable a static-only holder.
         */
        private drawable() {}
    }

    /**
     * Every name in this group is also declared in DeductResourceIds with the same value, e.g.
     * mibi_login is 2131953442 in both, but only a subset is repeated here, so names such as
     * mibi_btn_agree have no counterpart. The lowercase class name does not clash with
     * java.lang.String, because Java names are case-sensitive.
     */
    public static final class string {
        public static final int mibi_btn_net_connection_retry = 2131953414;
        public static final int mibi_button_bind_phone = 2131953415;
        public static final int mibi_cancel = 2131953418;
        public static final int mibi_change_security_lock = 2131953419;
        public static final int mibi_click_retry = 2131953420;
        public static final int mibi_creating_order = 2131953421;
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
        public static final int mibi_login = 2131953442;
        public static final int mibi_password_error = 2131953459;
        public static final int mibi_password_forget = 2131953460;
        public static final int mibi_password_hint = 2131953461;
        public static final int mibi_password_prompt = 2131953462;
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
        /**
         * At 2131953495 this is the highest string id here, and also the top of the mibi_ run in
         * DeductResourceIds.
         */
        public static final int mibi_web_sso_login_fail = 2131953495;

        /**
         * Private constructor, as in the other groups.
         */
        private string() {}
    }

    /**
     * The style group holds one id, 2132017653, larger than every other constant in this class,
     * and it is inlined into callers like the rest.
     */
    public static final class style {
        public static final int Mibi_Theme_TranslucentStatus = 2132017653;

        /**
         * Keeps style a static-only holder like its siblings.
         */
        private style() {}
    }

    /**
     * This outer private constructor completes the pattern: neither MvpResources nor any nested
     * group can be instantiated from outside, so all access is static, e.g.
     * MvpResources.style.Mibi_Theme_TranslucentStatus.
     */
    private MvpResources() {}
}
