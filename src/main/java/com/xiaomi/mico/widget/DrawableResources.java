/*
 * Holds int constants named for button backgrounds, a text input cursor, and sheet and popup
 * backgrounds. Because they are compile-time constants, they are inlined wherever they are used.
 */
package com.xiaomi.mico.widget;

public abstract class DrawableResources {

    public static final int bg_base_button_destructive = 2131230934;

    public static final int bg_base_button_primary = 2131230935;

    public static final int bg_base_button_secondary = 2131230936;

    /**
     * The default_button trio mirrors the base_button trio as destructive, primary and secondary,
     * and each has its own value.
     */
    public static final int bg_default_button_destructive = 2131230991;

    public static final int bg_default_button_primary = 2131230992;

    public static final int bg_default_button_secondary = 2131230993;

    public static final int text_input_cursor_purple = 2131233836;

    public static final int widget_bg_dialog_top_round = 2131233877;

    public static final int widget_bg_drag_handle = 2131233878;

    public static final int widget_popup_divider_bg = 2131233880;
}
