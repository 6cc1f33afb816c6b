/*
 * Int constants named for layouts used by rooms, dialogs, bottom sheets, popup items, renaming and
 * a stepped slider. They are static final literals, so callers hold copied values.
 */
package com.xiaomi.mico.widget;

public abstract class LayoutResources {

    public static final int dm_create_room_content = 2131558764;

    public static final int dm_item_recommended_room = 2131558772;

    public static final int input_dailog_view = 2131558874;

    public static final int widget_base_bottom_sheet = 2131559700;

    /**
     * The four widget_popup_item values run consecutively from 2131559709 to 2131559712.
     */
    public static final int widget_popup_item_action = 2131559709;

    public static final int widget_popup_item_checkable = 2131559710;

    public static final int widget_popup_item_divider = 2131559711;

    public static final int widget_popup_item_icon = 2131559712;

    public static final int widget_rename_content = 2131559713;

    public static final int widget_slider_seekbar_stepped = 2131559717;
}
