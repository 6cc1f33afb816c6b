/*
 * Holds integer resource IDs for the network SDK's screens, grouped by resource kind into nested
 * holder classes in the same shape as Android's generated R class. Callers read a field such as
 * SdkResources.string.mibi_cancel and pass the number to an Android resource lookup. No logic runs
 * here beyond assigning constants. Each field is a compile-time constant, so javac copies its
 * number into every class that reads it, and a changed value reaches those callers only after they
 * are recompiled. The string IDs repeat, name for name, the numbers in PayStringResources, so the
 * two must be edited together.
 */
package com.elrerel.sdk.network;

/**
 * The outer class is final and its only constructor is private, so it acts purely as a namespace
 * that cannot be instantiated or extended.
 */
public final class SdkResources {
    private SdkResources() {
    }

    /**
     * Every color ID in this holder begins with 0x7f06, unlike the other holders, so an ID taken
     * from here should not be handed to a lookup meant for another resource kind.
     */
    public static final class color {
        private color() {
        }

        /**
         * Values ascend but are not contiguous: mibi_action_bar_title_text_color_disabled_dark is
         * 0x7f06034a while the next field is 0x7f06034c, a step of 2. No code should derive one ID
         * by adding an offset to another.
         */
        public static final int mibi_action_bar_title_text_color_dark = 0x7f060349;
        public static final int mibi_action_bar_title_text_color_disabled_dark = 0x7f06034a;
        public static final int mibi_action_bar_title_text_color_white = 0x7f06034c;
        public static final int mibi_hyperlink_text_color = 0x7f060356;
        public static final int mibi_line_color = 0x7f060357;
        public static final int mibi_list_text_single_choice = 0x7f060358;
        public static final int mibi_primary_color = 0x7f060359;
        public static final int mibi_progress_message_bg_color = 0x7f06035b;
        public static final int mibi_progress_message_text_color = 0x7f06035c;
        /**
         * The black alpha variants sit on consecutive numbers from 0x7f06035d to 0x7f060360, but
         * that run is a property of the current values, not a rule callers may rely on.
         */
        public static final int mibi_text_color_black = 0x7f06035d;
        public static final int mibi_text_color_black_alpha_30 = 0x7f06035e;
        public static final int mibi_text_color_black_alpha_60 = 0x7f06035f;
        public static final int mibi_text_color_black_alpha_80 = 0x7f060360;
        public static final int mibi_text_color_blue = 0x7f060361;
        public static final int mibi_text_color_dark_gray = 0x7f060362;
        public static final int mibi_text_color_gray = 0x7f060363;
        public static final int mibi_text_color_orange = 0x7f060364;
        public static final int mibi_text_color_payment_general = 0x7f060365;
        public static final int mibi_text_color_payment_gray = 0x7f060366;
        public static final int mibi_text_color_payment_green = 0x7f060367;
        public static final int mibi_text_color_payment_red = 0x7f060368;
        /**
         * Because these are constant expressions, any of them can serve as a case label in a
         * switch over a resource ID.
         */
        public static final int mibi_text_color_red = 0x7f060369;
        public static final int mibi_text_color_web_error = 0x7f06036a;
        public static final int mibi_text_color_white = 0x7f06036b;
        public static final int mibi_text_color_white_alpha_60 = 0x7f06036c;
        public static final int mibi_text_color_white_alpha_90 = 0x7f06036d;

    }

    /**
     * Every dimension ID here begins with 0x7f07 and is kept apart from the color and drawable
     * numbers for the same reason.
     */
    public static final class dimen {
        private dimen() {
        }

        /**
         * mibi_payment_action_bar_height is 0x7f0702a8 and the following
         * mibi_progress_drawable_height is 0x7f0702b4, a jump of 12, which is another reason not
         * to walk this holder as a numeric range.
         */
        public static final int mibi_action_bar_layout_margin_right = 0x7f07029a;
        public static final int mibi_android_notification_content_to_icon_length = 0x7f07029b;
        public static final int mibi_android_notification_layout_height = 0x7f07029c;
        public static final int mibi_android_notification_layout_max_height = 0x7f07029d;
        public static final int mibi_android_notification_padding_left = 0x7f07029e;
        public static final int mibi_android_notification_padding_right = 0x7f07029f;
        public static final int mibi_dialog_bg_margin = 0x7f0702a0;
        public static final int mibi_dialog_bg_radius = 0x7f0702a1;
        public static final int mibi_grid_item_min_height = 0x7f0702a2;
        public static final int mibi_main_button_min_height = 0x7f0702a3;
        public static final int mibi_main_padding = 0x7f0702a4;
        public static final int mibi_min_limited_button_margin_top = 0x7f0702a5;
        public static final int mibi_min_limited_button_width = 0x7f0702a6;
        public static final int mibi_pad_window_width = 0x7f0702a7;
        public static final int mibi_payment_action_bar_height = 0x7f0702a8;
        public static final int mibi_progress_drawable_height = 0x7f0702b4;
        public static final int mibi_progress_drawable_width = 0x7f0702b5;
        public static final int mibi_progress_message_margin = 0x7f0702b6;
        public static final int mibi_progress_view_height = 0x7f0702b7;
        public static final int mibi_progress_view_radius = 0x7f0702b8;
        public static final int mibi_progress_view_width = 0x7f0702b9;
        /**
         * The text size fields are listed in ascending ID order, not in order of size. Their names
         * give no ordering that code can rely on.
         */
        public static final int mibi_text_size_content_hint = 0x7f0702bd;
        public static final int mibi_text_size_large = 0x7f0702be;
        public static final int mibi_text_size_link = 0x7f0702bf;
        public static final int mibi_text_size_medium = 0x7f0702c0;
        public static final int mibi_text_size_more_tiny = 0x7f0702c1;
        public static final int mibi_text_size_payment_action_bar = 0x7f0702c2;
        public static final int mibi_text_size_payment_general = 0x7f0702c3;
        public static final int mibi_text_size_small = 0x7f0702c5;
        public static final int mibi_text_size_super_huge = 0x7f0702c6;
        public static final int mibi_text_size_tiny = 0x7f0702c7;
        public static final int mibi_text_size_ultra_huge = 0x7f0702c8;
        public static final int mibi_web_error_logo_marginTop = 0x7f0702c9;
        public static final int mibi_web_login_process_marginTop = 0x7f0702ca;

    }

    /**
     * Every drawable ID here begins with 0x7f08. The field names are used exactly as they are
     * spelled, so a rename breaks every caller that refers to them.
     */
    public static final class drawable {
        private drawable() {
        }

        public static final int mibi_action_bar_arrow_left_normal_dark = 0x7f0805e0;
        public static final int mibi_action_bar_arrow_left_paressed_dark = 0x7f0805e1;
        public static final int mibi_action_bar_back_dark = 0x7f0805e2;
        public static final int mibi_action_bar_back_light = 0x7f0805e3;
        public static final int mibi_action_bar_back_normal_light = 0x7f0805e4;
        public static final int mibi_action_bar_back_pressed_light = 0x7f0805e5;
        public static final int mibi_arrow_right = 0x7f0805e6;
        public static final int mibi_arrow_right_disable = 0x7f0805e7;
        public static final int mibi_arrow_right_normal = 0x7f0805e8;
        public static final int mibi_arrow_right_pressed = 0x7f0805e9;
        /**
         * mibi_bubble is 0x7f0805ea and the next field, mibi_content_empty_icon_light, is
         * 0x7f0805ec, so drawable IDs skip numbers as well.
         */
        public static final int mibi_bubble = 0x7f0805ea;
        public static final int mibi_content_empty_icon_light = 0x7f0805ec;
        public static final int mibi_dialog_bg = 0x7f0805ed;
        public static final int mibi_edit_text_error = 0x7f0805f0;
        public static final int mibi_grid_view_item_bg_light = 0x7f0805f2;
        public static final int mibi_grid_view_item_bg_normal = 0x7f0805f3;
        public static final int mibi_grid_view_item_bg_pressed = 0x7f0805f4;
        public static final int mibi_ic_milicenter = 0x7f0805f5;
        public static final int mibi_ic_milicenter_status_bar = 0x7f0805f6;
        public static final int mibi_list_item_overstepped_light = 0x7f0805f7;
        public static final int mibi_list_item_overstepped_pressed_light = 0x7f0805f8;
        public static final int mibi_network_error = 0x7f0805f9;
        public static final int mibi_progress_bg = 0x7f0805fa;
        public static final int mibi_progressbar_indeterminate_bg_dark = 0x7f0805fc;
        public static final int mibi_progressbar_indeterminate_circle_dark = 0x7f0805fd;
        public static final int mibi_progressbar_indeterminate_dark = 0x7f0805fe;
        public static final int mibi_radio_light = 0x7f0805ff;
        public static final int mibi_radio_off_light = 0x7f080600;
        public static final int mibi_radio_on_light = 0x7f080601;
        public static final int mibi_retry_button_bg = 0x7f080602;
        public static final int mibi_retry_button_bg_normal = 0x7f080603;
        public static final int mibi_retry_button_bg_pressed = 0x7f080604;
        public static final int mibi_single_item_bg = 0x7f080605;

    }

    /**
     * Every string ID here equals the PayStringResources field with the same name. For example,
     * mibi_cancel is 0x7f13070a in both, and a change to one copy alone makes the two classes
     * resolve different strings for the same name.
     */
    public static final class string {
        private string() {
        }

        public static final int mibi_btn_net_connection_retry = 0x7f130706;
        public static final int mibi_button_bind_phone = 0x7f130707;
        public static final int mibi_cancel = 0x7f13070a;
        public static final int mibi_change_security_lock = 0x7f13070b;
        public static final int mibi_click_retry = 0x7f13070c;
        public static final int mibi_creating_order = 0x7f13070d;
        /**
         * A jump follows mibi_creating_order at 0x7f13070d, which is 6 below
         * mibi_error_account_changed_summary at 0x7f130713.
         */
        public static final int mibi_error_account_changed_summary = 0x7f130713;
        public static final int mibi_error_account_changed_title = 0x7f130714;
        public static final int mibi_error_account_throtting = 0x7f130715;
        public static final int mibi_error_auth_summary = 0x7f130716;
        public static final int mibi_error_cert_date_summary = 0x7f130717;
        public static final int mibi_error_invalid_device = 0x7f130719;
        public static final int mibi_error_network_summary = 0x7f13071a;
        public static final int mibi_error_privacy_summary = 0x7f13071b;
        public static final int mibi_error_server_summary = 0x7f13071c;
        public static final int mibi_error_web_summary = 0x7f13071d;
        public static final int mibi_forget_password = 0x7f13071e;
        public static final int mibi_login = 0x7f130722;
        public static final int mibi_password_error = 0x7f130733;
        public static final int mibi_password_forget = 0x7f130734;
        public static final int mibi_password_hint = 0x7f130735;
        public static final int mibi_password_prompt = 0x7f130736;
        public static final int mibi_process_expired = 0x7f130744;
        public static final int mibi_progress_creating = 0x7f130745;
        public static final int mibi_progress_downloading = 0x7f130747;
        public static final int mibi_progress_loading = 0x7f130748;
        public static final int mibi_querying_result = 0x7f13074a;
        public static final int mibi_summary_bind_phone = 0x7f13074f;
        public static final int mibi_title_bind_phone = 0x7f130751;
        /**
         * The four web login fields run consecutively from 0x7f130753 to 0x7f130756, and
         * mibi_web_sso_login_fail follows at 0x7f130757.
         */
        public static final int mibi_web_login = 0x7f130753;
        public static final int mibi_web_login_app_description = 0x7f130754;
        public static final int mibi_web_login_description = 0x7f130755;
        public static final int mibi_web_login_waiting = 0x7f130756;
        public static final int mibi_web_sso_login_fail = 0x7f130757;

    }

    /**
     * The style holder carries a single theme ID. Its 0x7f14 prefix keeps it separate from the
     * string run above, so it belongs with APIs that take a style or theme reference.
     */
    public static final class style {
        private style() {
        }

        public static final int Mibi_Theme_TranslucentStatus = 0x7f1401f5;

    }
}
