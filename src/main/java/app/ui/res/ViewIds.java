/*
 * Holds view resource IDs as compile-time int constants. Java inlines these into every class that
 * reads them, so a changed value takes effect only after those classes are recompiled. Blank lines
 * group the constants, but the values are not sorted.
 */
package app.ui.res;

/**
 * 视图 ID 资源常量。
 */
public abstract class ViewIds {

    public static final int playerControllerV3 = 2131364428;

    /**
     * The eleven player_ constants are not in ascending order, so look each one up by name and
     * never by its offset from a neighbour.
     */
    public static final int player_name = 2131364455;
    public static final int player_state = 2131364464;
    public static final int player_progress = 2131364457;
    public static final int player_room_play_bg = 2131364462;
    public static final int player_room_play_text = 2131364463;
    public static final int player_is_vip = 2131364451;
    public static final int player_cd = 2131364431;
    public static final int player_cover = 2131364449;
    public static final int player_list = 2131364452;
    public static final int player_device_switch = 2131364450;
    public static final int player_bg = 2131364430;

    public static final int emptyStateView = 2131362867;
    public static final int ivEmptyIcon = 2131363305;
    public static final int tvEmptyMessage = 2131365377;

    public static final int music_control_view = 2131364195;
    public static final int controlsSection = 2131362544;
    public static final int ivPlayingIndicator = 2131363316;
    public static final int tvVip = 2131365477;
    public static final int tvSongInfo = 2131365448;
    public static final int tvArtistName = 2131365341;
    public static final int ivPlaylist = 2131363317;
    public static final int ivCover = 2131363291;
    public static final int ivPlayPause = 2131363315;


    public static final int tv_session_playlist_title = 2131365631;
    public static final int tv_session_playlist_artist = 2131365630;
    public static final int iv_session_playlist_playing = 2131363417;

    /**
     * Has the same name as LayoutIds.layout_session_playlist_vip_banner but a different value.
     * Static imports of both classes would clash, so always qualify it with its class name.
     */
    public static final int layout_session_playlist_vip_banner = 2131363514;
    public static final int tv_session_playlist_vip_tag = 2131365634;
    public static final int tv_session_playlist_vip_desc = 2131365633;
    public static final int tv_session_playlist_vip_action = 2131365632;

    /**
     * These are view IDs, not dimensions, despite the margin names; pass them only to view
     * lookups, not to dimension lookups such as those for DeviceSwitchDimens.
     */
    public static final int guideline_start_20 = 2131363072;
    public static final int margin_left = 2131363680;
    public static final int margin_right = 2131363681;
    public static final int margin_bottom = 2131363679;
    public static final int bg_bar = 2131362108;
    public static final int textContainer = 2131365160;
    public static final int tvSongName = 2131365449;
    public static final int tvDeviceName = 2131365368;
    public static final int divider = 2131362722;
    /**
     * A separate ID from divider above, so a lookup by one never finds a view tagged with the
     * other.
     */
    public static final int session_playlist_divider = 2131364793;
    public static final int rv_session_playlist = 2131364680;

    public static final int songInfoSection = 2131364917;
    public static final int tvRoomName = 2131365442;
    public static final int cardDeviceList = 2131362325;
    public static final int tvGroupTitle = 2131365388;
    public static final int device_list_recycler = 2131362693;
    public static final int descriptionRow = 2131362641;
    public static final int tvOfflineHint = 2131365417;
    public static final int songTitleRow = 2131364918;
    public static final int songDivider = 2131364916;

    /**
     * Like the other groups, these are not sorted, so code must refer to each one by name.
     */
    public static final int deviceItemRoot = 2131362671;
    public static final int deviceSection = 2131362677;
    public static final int ivDeviceIcon = 2131363300;
    public static final int ivCheckIndicator = 2131363288;

}
