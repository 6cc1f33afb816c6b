/*
 * Holds layout resource IDs as compile-time int constants. Java copies such values into each class
 * that reads them, so those callers must be recompiled after any value here changes.
 */
package app.ui.res;

/**
 * 布局资源 ID 常量。
 */
public abstract class LayoutIds {

    public static final int view_device_switch_content = 2131559534;

    public static final int item_device_switch = 2131558889;

    public static final int view_music_control_view = 2131559589;

    public static final int dialog_session_playlist = 2131558753;

    public static final int item_session_playlist = 2131558935;

    public static final int layout_session_playlist_vip_banner = 2131558975;

    public static final int view_player_controller_v3 = 2131559647;
}
