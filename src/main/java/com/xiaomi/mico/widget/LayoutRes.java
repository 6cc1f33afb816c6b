/*
 * Holds ten layout resource IDs as int constants, listed alphabetically with rising, distinct
 * values; they are inlined into callers, so a changed value needs those callers rebuilt.
 */
package com.xiaomi.mico.widget;

public abstract class LayoutRes
{
	public static final int dm_create_room_content = 2131558762;
	public static final int dm_item_recommended_room = 2131558770;
	public static final int input_dailog_view = 2131558872;
	public static final int widget_base_bottom_sheet = 2131559697;
	public static final int widget_popup_item_action = 2131559706;
	public static final int widget_popup_item_checkable = 2131559707;
	public static final int widget_popup_item_divider = 2131559708;
	public static final int widget_popup_item_icon = 2131559709;
	public static final int widget_rename_content = 2131559710;
	public static final int widget_slider_seekbar_stepped = 2131559714;
}
