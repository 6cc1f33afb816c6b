/*
 * Holds compile-time int constants named for layout entries; callers get the values inlined when
 * they compile, and the fields are listed in no numeric order, so lookups go by name.
 */
package com.xiaomi.mico.devicemgmt;

public abstract class DmLayoutRes {
    public static final int dm_fragment_device_tab = 2131558764;
    public static final int dm_item_room_device_preview = 2131558771;
    public static final int dm_item_device_large = 2131558767;
    public static final int dm_item_device_small = 2131558769;
    public static final int dm_view_player_control = 2131558772;
    public static final int dm_dialog_volume_control = 2131558763;
    public static final int dm_item_device_offline_header = 2131558768;
    public static final int dm_item_device_edit = 2131558765;
    public static final int dm_change_room_content = 2131558761;
    public static final int dm_item_device_empty = 2131558766;
}
