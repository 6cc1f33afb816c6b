/*
 * Holds int constants that identify debug activity, fragment, item and widget layouts. The class
 * is abstract and holds only static fields, so it acts purely as a namespace.
 */
package com.xiaomi.mico.debug;

/**
 * Each field is a public static final int, so the compiler inlines the value into any code that
 * uses it. Code using these constants must be recompiled whenever a value here changes.
 */
public abstract class DebugLayoutIds {
    public static final int debug_activity_actionbar_test = 2131558681;
    public static final int debug_activity_autosize_test = 2131558682;
    public static final int debug_activity_fragment_container = 2131558683;
    public static final int debug_activity_lottie_asset_test = 2131558684;
    public static final int debug_activity_navigation_test_list = 2131558685;
    public static final int debug_activity_navigator_test = 2131558686;
    public static final int debug_activity_sandbox_browser = 2131558687;
    public static final int debug_activity_test_list = 2131558688;
    public static final int debug_activity_toolbar_test = 2131558689;
    /**
     * The compiler does not check that these values are distinct from one another. A duplicate
     * would silently make two names refer to the same layout id.
     */
    public static final int debug_bottom_sheet_content = 2131558690;
    public static final int debug_fragment_badge_test = 2131558691;
    public static final int debug_fragment_bottom_sheet_test = 2131558692;
    public static final int debug_fragment_button_test = 2131558693;
    public static final int debug_fragment_date_picker_content_test = 2131558694;
    public static final int debug_fragment_divider_test = 2131558695;
    public static final int debug_fragment_hyper_material_test = 2131558696;
    public static final int debug_fragment_icon_test = 2131558697;
    public static final int debug_fragment_navigator_page = 2131558698;
    public static final int debug_fragment_popup_menu_test = 2131558699;
    public static final int debug_fragment_segment_test = 2131558700;
    public static final int debug_fragment_selectable_tag_test = 2131558701;
    public static final int debug_fragment_slider_test = 2131558702;
    public static final int debug_fragment_switch_test = 2131558703;
    public static final int debug_fragment_text_input_test = 2131558704;
    public static final int debug_item_navigation_test = 2131558705;
    public static final int debug_item_sandbox_entry = 2131558706;
    public static final int debug_item_test = 2131558707;
    public static final int debug_preference_widget_badge = 2131558708;
}
