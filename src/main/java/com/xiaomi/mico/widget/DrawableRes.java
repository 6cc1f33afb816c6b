/*
 * Holds drawable resource IDs as compile-time int constants, listed alphabetically with rising
 * values: button backgrounds in destructive, primary and secondary variants, plus cursor, dialog,
 * drag-handle and divider drawables.
 */
package com.xiaomi.mico.widget;

public abstract class DrawableRes
{
	public static final int bg_base_button_destructive = 2131230934;
	public static final int bg_base_button_primary = 2131230935;
	public static final int bg_base_button_secondary = 2131230936;
	public static final int bg_default_button_destructive = 2131230991;
	public static final int bg_default_button_primary = 2131230992;
	public static final int bg_default_button_secondary = 2131230993;
	public static final int text_input_cursor_purple = 2131233819;
	public static final int widget_bg_dialog_top_round = 2131233860;
	public static final int widget_bg_drag_handle = 2131233861;
	public static final int widget_popup_divider_bg = 2131233863;
}
