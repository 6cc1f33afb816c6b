/*
 * Declares int constants, one per name, with every value distinct and rising in declaration order;
 * the class has no logic or instance state. Being static final ints set to literals, they are
 * compile-time constants that javac copies into each class that reads them, so a changed value
 * only reaches callers once they are recompiled as well.
 */
package app.resources;

/**
 * Abstract and given no constructor of its own, so it cannot be created with new and its constants
 * are read through the class name.
 */
public abstract class ColorResources {
    /**
     * Names follow string order and values follow the same order, so amber_500 (2131099677) comes
     * before azure_500 (2131099684); the values skip numbers between entries, so a new constant
     * must be checked against every value here to stay distinct.
     */
    public static final int amber_500 = 2131099677;
    public static final int amber_500_alpha_15 = 2131099678;
    public static final int azure_500 = 2131099684;
    public static final int azure_500_alpha_15 = 2131099685;
    public static final int black = 2131099696;
    /**
     * black_alpha_* has sixteen steps, 04, 05, 06, 08 and so on up to 90, on consecutive values
     * 2131099715 to 2131099730, one value per step.
     */
    public static final int black_alpha_04 = 2131099715;
    public static final int black_alpha_05 = 2131099716;
    public static final int black_alpha_06 = 2131099717;
    public static final int black_alpha_08 = 2131099718;
    public static final int black_alpha_10 = 2131099719;
    public static final int black_alpha_12 = 2131099720;
    public static final int black_alpha_14 = 2131099721;
    public static final int black_alpha_16 = 2131099722;
    public static final int black_alpha_20 = 2131099723;
    public static final int black_alpha_30 = 2131099724;
    public static final int black_alpha_40 = 2131099725;
    public static final int black_alpha_50 = 2131099726;
    public static final int black_alpha_60 = 2131099727;
    public static final int black_alpha_70 = 2131099728;
    public static final int black_alpha_80 = 2131099729;
    public static final int black_alpha_90 = 2131099730;
    public static final int blue_500 = 2131099733;
    public static final int blue_500_alpha_15 = 2131099734;
    /**
     * color_* splits into color_bg_*, color_divider_* and color_text_* groups that follow one
     * another in string order, e.g. color_bg_window_low (2131099855) then color_divider
     * (2131099861), while keeping the file's ascending values.
     */
    public static final int color_bg_accent_brand = 2131099833;
    public static final int color_bg_accent_system = 2131099834;
    public static final int color_bg_accent_system_disable = 2131099835;
    public static final int color_bg_canvas = 2131099837;
    public static final int color_bg_canvas_low = 2131099838;
    public static final int color_bg_card = 2131099839;
    public static final int color_bg_card_low = 2131099840;
    public static final int color_bg_hover = 2131099842;
    public static final int color_bg_mask = 2131099843;
    public static final int color_bg_state_pressed = 2131099846;
    public static final int color_bg_subtle = 2131099847;
    public static final int color_bg_subtle_brand = 2131099848;
    public static final int color_bg_subtle_low = 2131099849;
    public static final int color_bg_subtle_low_disable = 2131099850;
    public static final int color_bg_subtle_system = 2131099851;
    public static final int color_bg_window = 2131099854;
    public static final int color_bg_window_low = 2131099855;
    public static final int color_divider = 2131099861;
    public static final int color_divider_error = 2131099862;
    public static final int color_divider_system = 2131099864;
    public static final int color_divider_white = 2131099865;
    public static final int color_text_accent = 2131099882;
    public static final int color_text_brand = 2131099883;
    public static final int color_text_caution = 2131099884;
    public static final int color_text_error = 2131099889;
    public static final int color_text_muted = 2131099893;
    public static final int color_text_primary = 2131099895;
    public static final int color_text_quaternary = 2131099896;
    public static final int color_text_secondary = 2131099897;
    public static final int color_text_success = 2131099898;
    public static final int color_text_system = 2131099899;
    public static final int color_text_tertiary = 2131099900;
    public static final int cyan_500 = 2131099918;
    public static final int cyan_500_alpha_15 = 2131099919;
    public static final int gray_500 = 2131100018;
    public static final int gray_500_alpha_15 = 2131100019;
    public static final int green_500 = 2131100029;
    public static final int green_500_alpha_15 = 2131100030;
    /**
     * neutral_* suffixes sort as text rather than numbers: neutral_300 is 2131102071, neutral_40
     * is 2131102072 and neutral_400 is 2131102073. Walking these values in order yields the suffix
     * sequence 300, 40, 400, so any numeric order of steps has to come from the suffix digits, not
     * from the values.
     */
    public static final int neutral_100 = 2131102066;
    public static final int neutral_120 = 2131102067;
    public static final int neutral_140 = 2131102068;
    public static final int neutral_160 = 2131102069;
    public static final int neutral_200 = 2131102070;
    public static final int neutral_300 = 2131102071;
    public static final int neutral_40 = 2131102072;
    public static final int neutral_400 = 2131102073;
    public static final int neutral_500 = 2131102074;
    public static final int neutral_60 = 2131102075;
    public static final int neutral_600 = 2131102076;
    public static final int neutral_700 = 2131102077;
    public static final int neutral_80 = 2131102078;
    public static final int neutral_800 = 2131102079;
    public static final int neutral_840 = 2131102080;
    public static final int neutral_860 = 2131102081;
    public static final int neutral_880 = 2131102082;
    public static final int neutral_900 = 2131102083;
    public static final int neutral_920 = 2131102084;
    public static final int neutral_940 = 2131102085;
    public static final int neutral_960 = 2131102086;
    public static final int orange_500 = 2131102090;
    public static final int orange_500_alpha_15 = 2131102091;
    public static final int pink_500 = 2131102252;
    public static final int pink_500_alpha_15 = 2131102253;
    public static final int purple_500 = 2131102294;
    public static final int purple_500_alpha_15 = 2131102295;
    /**
     * purple_500 is the only base here with an alpha_30 variant; the other *_500 constants have at
     * most an alpha_15 variant.
     */
    public static final int purple_500_alpha_30 = 2131102296;
    public static final int red_500 = 2131102297;
    public static final int red_500_alpha_15 = 2131102298;
    public static final int turquoise_500 = 2131102366;
    public static final int turquoise_500_alpha_15 = 2131102367;
    public static final int violet_500 = 2131102378;
    public static final int violet_500_alpha_15 = 2131102379;
    /**
     * white_alpha_* runs through fifteen consecutive values, 2131102390 to 2131102404, one step
     * short of black_alpha_* because it has no 05.
     */
    public static final int white = 2131102380;
    public static final int white_alpha_04 = 2131102390;
    public static final int white_alpha_06 = 2131102391;
    public static final int white_alpha_08 = 2131102392;
    public static final int white_alpha_10 = 2131102393;
    public static final int white_alpha_12 = 2131102394;
    public static final int white_alpha_14 = 2131102395;
    public static final int white_alpha_16 = 2131102396;
    public static final int white_alpha_20 = 2131102397;
    public static final int white_alpha_30 = 2131102398;
    public static final int white_alpha_40 = 2131102399;
    public static final int white_alpha_50 = 2131102400;
    public static final int white_alpha_60 = 2131102401;
    public static final int white_alpha_70 = 2131102402;
    public static final int white_alpha_80 = 2131102403;
    public static final int white_alpha_90 = 2131102404;
    public static final int yellow_500 = 2131102410;
    /**
     * yellow_500_alpha_15 sorts last by name and so holds the largest value in the file,
     * 2131102411.
     */
    public static final int yellow_500_alpha_15 = 2131102411;
}
