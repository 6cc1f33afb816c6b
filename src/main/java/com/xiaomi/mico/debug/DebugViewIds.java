/*
 * Holds int constants naming the views that the debug screens look up. Several debug pages seem to
 * use them: sandbox browsing, Lottie testing, sliders, segments, text inputs, toolbars and date or
 * time wheels. The class is abstract, holds only static fields and is never instantiated.
 */
package com.xiaomi.mico.debug;

/**
 * Each field is a compile-time constant that is inlined into callers. Editing a value here has no
 * effect on code that was compiled earlier until that code is rebuilt.
 */
public abstract class DebugViewIds {
    /**
     * The fields are listed in ascending order of value. Keeping that order makes a missing or
     * duplicated id easy to spot, since the compiler does not reject duplicates.
     */
    public static final int badge = 2131362094;
    public static final int badgeDynamic = 2131362095;
    public static final int bottomNav = 2131362131;
    public static final int btnBasic = 2131362158;
    public static final int btnCheckablePopup = 2131362161;
    public static final int btnCheckableWithAction = 2131362162;
    public static final int btnCustomButtons = 2131362164;
    public static final int btnDecrement = 2131362165;
    public static final int btnIconPopup = 2131362172;
    public static final int btnIncrement = 2131362173;
    public static final int btnNoTitle = 2131362178;
    public static final int btnSystemPopup = 2131362187;
    public static final int btnWithHandle = 2131362189;
    public static final int btn_runtime_demo = 2131362228;
    public static final int btn_sandbox_retry = 2131362229;
    /**
     * The debug_lottie_ constants take consecutive values, from debug_lottie_animation through
     * debug_lottie_status.
     */
    public static final int debug_lottie_animation = 2131362599;
    public static final int debug_lottie_family_album_device_selector = 2131362600;
    public static final int debug_lottie_night_mode_case_selector = 2131362601;
    public static final int debug_lottie_scene_selector = 2131362602;
    public static final int debug_lottie_source = 2131362603;
    public static final int debug_lottie_stage = 2131362604;
    public static final int debug_lottie_status = 2131362605;
    public static final int debug_test_item_container = 2131362606;
    public static final int demo_container_blur = 2131362622;
    public static final int demo_content_host = 2131362623;
    public static final int demo_content_text = 2131362624;
    public static final int demo_element_blend = 2131362625;
    public static final int demo_element_host = 2131362626;
    public static final int demo_glass = 2131362627;
    public static final int demo_hyper_card = 2131362628;
    public static final int demo_material_button = 2131362629;
    public static final int fragmentContainer = 2131363015;
    public static final int gregorianCalendarView = 2131363042;
    public static final int gregorianWheelView = 2131363043;
    /**
     * Between input_helper and input_prefix_idle, one value in the run is not used by any field
     * here.
     */
    public static final int input_basic_idle = 2131363195;
    public static final int input_clear_password = 2131363196;
    public static final int input_disabled = 2131363197;
    public static final int input_error = 2131363198;
    public static final int input_gray = 2131363199;
    public static final int input_helper = 2131363200;
    public static final int input_prefix_idle = 2131363202;
    public static final int input_typing = 2131363203;
    public static final int iv_sandbox_entry_arrow = 2131363410;
    public static final int iv_sandbox_entry_icon = 2131363411;
    public static final int lunarCalendarView = 2131363659;
    public static final int lunarWheelView = 2131363663;
    public static final int progress_sandbox = 2131364525;
    public static final int recyclerView = 2131364596;
    public static final int rv_sandbox_entries = 2131364678;
    /**
     * The segment_ values skip two numbers between segment_gray_bg and segment_three, so the
     * constants are not evenly spaced.
     */
    public static final int segment_five = 2131364771;
    public static final int segment_four = 2131364772;
    public static final int segment_gray_bg = 2131364773;
    public static final int segment_three = 2131364776;
    public static final int segment_two = 2131364777;
    /**
     * The seven slider_ constants form an unbroken run of consecutive values.
     */
    public static final int slider_center_drag = 2131364887;
    public static final int slider_center_offset = 2131364888;
    public static final int slider_continuous = 2131364889;
    public static final int slider_continuous_no_header = 2131364890;
    public static final int slider_disabled = 2131364891;
    public static final int slider_disabled_stepped = 2131364892;
    public static final int slider_stepped = 2131364893;
    public static final int switchTitleOnly = 2131365084;
    public static final int switchWithDesc = 2131365087;
    public static final int tagGroup1 = 2131365122;
    public static final int tagGroup2 = 2131365123;
    public static final int tagGroup3 = 2131365124;
    public static final int timeWheelView = 2131365211;
    public static final int timeWithPeriodFiveWheelView = 2131365212;
    public static final int timeWithPeriodWheelView = 2131365213;
    /**
     * toolbar_1 through toolbar_5 and toolbar_disabled are consecutive values, one per toolbar
     * view.
     */
    public static final int toolbar_1 = 2131365292;
    public static final int toolbar_2 = 2131365293;
    public static final int toolbar_3 = 2131365294;
    public static final int toolbar_4 = 2131365295;
    public static final int toolbar_5 = 2131365296;
    public static final int toolbar_disabled = 2131365297;
    public static final int tvGregorianCalendarMode = 2131365385;
    public static final int tvGregorianCalendarResult = 2131365386;
    public static final int tvGregorianResult = 2131365387;
    public static final int tvLunarCalendarMode = 2131365401;
    public static final int tvLunarCalendarResult = 2131365402;
    public static final int tvLunarResult = 2131365403;
    public static final int tvPageTitle = 2131365424;
    public static final int tvTestItem = 2131365464;
    public static final int tvTimeResult = 2131365467;
    public static final int tvTimeWithPeriodFiveResult = 2131365468;
    public static final int tvTimeWithPeriodResult = 2131365469;
    /**
     * The names in this block mix the tv_ prefix with the camelCase style used above. Lookups must
     * use each name exactly as it is written.
     */
    public static final int tv_demo_glass_fallback = 2131365511;
    public static final int tv_hyper_material_status = 2131365548;
    public static final int tv_runtime_state = 2131365619;
    public static final int tv_sandbox_empty = 2131365620;
    public static final int tv_sandbox_entry_detail = 2131365621;
    public static final int tv_sandbox_entry_name = 2131365622;
    public static final int tv_sandbox_error = 2131365623;
    public static final int viewPager = 2131365781;
}
