/*
 * Collects integer identifiers for colour entries as public static final ints, loosely grouped by
 * name prefixes such as black_, white_, color_, text_ and miuix_. Most take their value where
 * declared. Sixteen are declared blank and filled in by the static initializer at the end. Nothing
 * here resolves an identifier or checks that it exists; the class only holds the numbers for other
 * code to pass on.
 */
package app.res2;

/**
 * Abstract with only static members, so it acts as a namespace and cannot be instantiated
 * directly.
 */
public abstract class ColorRes {
    public static final int colorPrimary = 2131099766;
    public static final int bg_aux_in = 2131099691;
    public static final int bg_player_controller = 2131099693;
    public static final int bg_pop_toast = 2131099694;
    /**
     * The black_NN_transparent run is sparse: black_05, black_10 and black_60 are not in it but
     * are declared further down and assigned in the static block.
     */
    public static final int black_00_transparent = 2131099697;
    public static final int black_02_transparent = 2131099698;
    public static final int black_03_transparent = 2131099699;
    public static final int black_06_transparent = 2131099701;
    public static final int black_07_transparent = 2131099702;
    public static final int black_20_transparent = 2131099704;
    public static final int black_30_transparent = 2131099706;
    public static final int black_40_transparent = 2131099708;
    public static final int black_50_transparent = 2131099709;
    public static final int black_70_transparent = 2131099711;
    public static final int black_75_transparent = 2131099712;
    public static final int black_80_transparent = 2131099713;
    public static final int black_90_transparent = 2131099714;
    /**
     * White shades run 10 through 90 with no 20 or 40 entry, so code wanting those steps has no
     * field to use.
     */
    public static final int white_10_transparent = 2131102381;
    public static final int white_30_transparent = 2131102382;
    public static final int white_50_transparent = 2131102384;
    public static final int white_60_transparent = 2131102385;
    public static final int white_70_transparent = 2131102386;
    public static final int white_80_transparent = 2131102388;
    public static final int white_90_transparent = 2131102389;
    public static final int widget_black_10_transparent = 2131102406;
    /**
     * The suffix is part of the name only; the stored value is a separate identifier, as
     * color_E7F8FF holding 2131099809 shows.
     */
    public static final int color_E7F8FF = 2131099809;
    public static final int color_FF481C = 2131099825;
    public static final int color_FF004E = 2131099823;
    /**
     * color_FF004E and color_0FFF004E look alike but hold different identifiers, 2131099823 and
     * 2131099771, so one cannot stand in for the other.
     */
    public static final int color_0FFF004E = 2131099771;
    public static final int color_FFEBF2 = 2131099828;
    public static final int color_FFF2EF = 2131099829;
    public static final int color_selector_item_bg = 2131099881;
    public static final int color_c1 = 2131099857;
    public static final int color_text_hint = 2131099891;
    public static final int color_text_desc = 2131099885;
    public static final int miuix_appcompat_highlight_disabled_light = 2131101031;
    public static final int miuix_color_blue_light_primary_default = 2131101356;
    public static final int miuix_appcompat_highlighted_text_light = 2131101036;
    public static final int color_e1e1e1 = 2131099866;
    public static final int text_color_333 = 2131102342;
    public static final int text_color_666 = 2131102343;
    public static final int text_color_999 = 2131102344;
    public static final int text_color_block_99 = 2131102345;
    public static final int text_color_ccc = 2131102346;
    public static final int text_gray_8c93b0 = 2131102350;
    public static final int text_gray_6d6d6d = 2131102349;
    public static final int color_E5E5E5 = 2131099807;
    public static final int color_F2 = 2131099813;
    public static final int color_FB = 2131099821;
    public static final int color_F3F3F3 = 2131099814;
    public static final int color_DBDBDB = 2131099806;
    public static final int color_86 = 2131099794;
    public static final int color_BC = 2131099799;
    public static final int color_C5 = 2131099801;
    public static final int color_FA = 2131099820;
    public static final int color_97 = 2131099797;
    public static final int color_D8 = 2131099805;
    public static final int color_33 = 2131099778;
    public static final int color_EB = 2131099810;
    public static final int color_7F7F7F = 2131099792;
    public static final int color_C1C1C1 = 2131099800;
    public static final int color_F9F9F9 = 2131099819;
    public static final int color_6F7382 = 2131099789;
    public static final int color_7A370D = 2131099791;
    public static final int color_CC7A370D = 2131099803;
    public static final int color_0E8EFF = 2131099769;
    public static final int color_00B892 = 2131099767;
    public static final int color_FF2B00 = 2131099824;
    public static final int color_00BA00 = 2131099768;
    public static final int color_B3 = 2131099798;
    public static final int color_222222 = 2131099775;
    public static final int color_F5F5F5 = 2131099815;
    public static final int color_F8F8F8 = 2131099818;
    public static final int color_bg_accent_system_pressed = 2131099836;
    public static final int color_divider_line = 2131099863;
    /**
     * Blank final: with no initializer here, the static block must assign it exactly once or the
     * class will not compile. Because it is blank, it is not a constant variable, so it cannot be
     * a switch case label, and other classes load it from this class at run time.
     */
    public static final int color_bg_tag;
    public static final int divider_line_color = 2131099973;
    public static final int smart_device_bg = 2131102328;
    public static final int color_bar_tool = 2131099832;
    public static final int regular_text_color = 2131102304;
    public static final int major_text_color;
    public static final int sub_text_color = 2131102330;
    public static final int switch_btn_color = 2131102332;
    public static final int tab_selected_text_color = 2131102339;
    public static final int highlight_text_color = 2131100033;
    public static final int background_text_color = 2131099690;
    public static final int placeholder_text_color = 2131102254;
    public static final int color_bg_segment_group = 2131099844;
    public static final int color_bg_segment_selected = 2131099845;
    public static final int color_text_on_accent;
    public static final int seekbar_progress_bg = 2131102316;
    public static final int common_gray_enable = 2131099911;
    public static final int common_background_color = 2131099908;
    /**
     * The three def_ colours are all assigned in the static block, to the consecutive values
     * 2131099920, 2131099921 and 2131099922.
     */
    public static final int def_pointer_color;
    public static final int def_reached_color;
    public static final int def_wheel_color;
    /**
     * Declared in the order info, error, warn, while their values run error 2131100047, info
     * 2131100048, warn 2131100049; nothing in this class depends on either order.
     */
    public static final int logInfo = 2131100048;
    public static final int logError = 2131100047;
    public static final int logWarn = 2131100049;
    public static final int power_low = 2131102256;
    public static final int power_normal = 2131102257;
    public static final int power_charging = 2131102255;
    public static final int yellow = 2131102409;
    /**
     * These three black shades are blank and set in the static block, apart from the inline
     * black_NN_transparent run above, so scanning only that run misses them.
     */
    public static final int black_10_transparent;
    public static final int black_60_transparent;
    public static final int black_05_transparent;
    /**
     * common_gray is blank, while common_gray_enable and common_gray_light are inline constants,
     * so only this one of the three is read at run time.
     */
    public static final int common_gray;
    public static final int list_item_selected_bg = 2131100046;
    public static final int common_red = 2131099913;
    /**
     * divider_color, divider_line_color and color_divider_line hold three different identifiers,
     * 2131099971, 2131099973 and 2131099863, so the similar names are not interchangeable.
     */
    public static final int divider_color;
    public static final int common_gray_light = 2131099912;
    public static final int speech_line_gray = 2131102329;
    public static final int title_bar_start_color = 2131102360;
    public static final int title_bar_end_color = 2131102359;
    public static final int theme_bg_color = 2131102357;
    public static final int theme_bg_color_light = 2131102358;
    public static final int child_style_yellow = 2131099764;
    public static final int app_style_color = 2131099681;
    public static final int blur_foreground;
    public static final int app_style_color_v4 = 2131099683;
    public static final int app_style_color_10per = 2131099682;
    public static final int seekbar_bg = 2131102315;
    /**
     * black_transparent_20 and black_transparent_60 use a different word order from
     * black_20_transparent and black_60_transparent and hold different identifiers, for example
     * 2131099731 against 2131099704.
     */
    public static final int black_transparent_20 = 2131099731;
    public static final int black_transparent_60 = 2131099732;
    /**
     * Blank and set in the static block, while the similarly shaped color_64000000 below is an
     * inline compile-time constant.
     */
    public static final int color_0F000000;
    public static final int color_2078FA = 2131099772;
    public static final int color_2078FA_10 = 2131099773;
    public static final int color_2094FA = 2131099774;
    public static final int color_272727 = 2131099776;
    public static final int color_33_40 = 2131099779;
    public static final int color_39548E = 2131099781;
    public static final int color_4185DE = 2131099784;
    public static final int color_61a3ff = 2131099786;
    public static final int color_64000000 = 2131099787;
    public static final int color_6F7382_40 = 2131099790;
    public static final int color_898F9A = 2131099795;
    public static final int color_8b97a1 = 2131099796;
    public static final int color_C5C7CD = 2131099802;
    public static final int color_E5E9F2 = 2131099808;
    public static final int color_EEF5FF = 2131099811;
    public static final int color_F0F0F0;
    public static final int color_F5F7FA = 2131099816;
    public static final int color_FF002C = 2131099822;
    public static final int color_FF5D45 = 2131099826;
    public static final int color_FFCD7B = 2131099827;
    public static final int color_FFF5F4 = 2131099830;
    public static final int color_bg_tag_unselected = 2131099853;
    public static final int color_dialog_button = 2131099860;
    public static final int color_eq_btn_normal = 2131099868;
    public static final int color_eq_btn_press = 2131099869;
    public static final int color_eq_track = 2131099870;
    public static final int color_light_blue = 2131099873;
    public static final int color_light_blue_bg = 2131099874;
    public static final int color_progress_end = 2131099877;
    public static final int color_progress_start = 2131099878;
    public static final int color_text_dyt_button_default = 2131099886;
    public static final int color_text_dyt_button_primary = 2131099887;
    public static final int color_text_effect_selected = 2131099888;
    public static final int color_text_group_title;
    public static final int color_vip_banner_bg = 2131099902;
    public static final int color_vip_banner_btn = 2131099903;
    public static final int color_vip_banner_btn_text = 2131099904;
    public static final int color_vip_tag_bg = 2131099905;
    public static final int color_vip_tag_border = 2131099906;
    public static final int color_vip_text = 2131099907;
    public static final int dialog_button_primary_pressed = 2131099964;
    public static final int miuix_color_blue_dark_primary_default = 2131101342;
    public static final int miuix_default_color_on_secondary_light = 2131101777;
    public static final int miuix_default_color_primary_dark = 2131101798;
    public static final int miuix_default_color_primary_light = 2131101799;
    /**
     * Last blank final; page_background_color is also the last assignment in the static block.
     */
    public static final int page_background_color;
    public static final int search_hot_border = 2131102310;

    static {
        // Assigns every blank final declared above, sixteen in all, one per statement; order does
        // not matter because none reads another. A read of these fields from another class goes
        // through ColorRes and triggers its class initialization if that has not yet run, whereas
        // the inline constants are copied into callers at compile time.
        black_05_transparent = 2131099700;
        black_10_transparent = 2131099703;
        black_60_transparent = 2131099710;
        blur_foreground = 2131099737;
        color_0F000000 = 2131099770;
        color_F0F0F0 = 2131099812;
        color_bg_tag = 2131099852;
        color_text_group_title = 2131099890;
        color_text_on_accent = 2131099894;
        common_gray = 2131099910;
        def_pointer_color = 2131099920;
        def_reached_color = 2131099921;
        def_wheel_color = 2131099922;
        divider_color = 2131099971;
        major_text_color = 2131100383;
        page_background_color = 2131102099;
    }
}
