/*
 * Groups sixty-seven int constants in an abstract class with no methods. Their values rise with
 * declaration order, from 2131230871 to 2131233787, a range that no other constant class here
 * overlaps, so a value alone shows which class declared it. As compile-time constants they are
 * copied into each calling class, so changing a value here requires recompiling the code that uses
 * it.
 */
package com.xiaomi.mico.music;

public abstract class DrawableRes {
    public static final int ablum_no_data = 2131230871;
    public static final int arrow_down_icon = 2131230910;
    public static final int arrow_up_icon = 2131230911;
    /**
     * The chip and confirm backgrounds come in pairs with and without the _l suffix, and each pair
     * holds two distinct values, for example 2131230966 and 2131230967, so picking one name or the
     * other selects a different constant.
     */
    public static final int bg_chip_selected = 2131230966;
    public static final int bg_chip_selected_l = 2131230967;
    public static final int bg_chip_unselected = 2131230968;
    public static final int bg_chip_unselected_l = 2131230969;
    public static final int bg_common_confirm = 2131230978;
    public static final int bg_common_confirm_l = 2131230979;
    public static final int bg_fav_content_sheet = 2131231015;
    public static final int bg_fav_home_guide_bubble = 2131231016;
    public static final int bg_flow_channel_sub_tab_selected = 2131231020;
    public static final int bg_flow_channel_sub_tab_unselected = 2131231021;
    public static final int bg_flow_circle_default = 2131231022;
    public static final int bg_flow_default = 2131231023;
    public static final int bg_marketing_bar_close_cut = 2131231069;
    public static final int bg_music_home_search_bar = 2131231077;
    public static final int bg_open_vip = 2131231080;
    public static final int bg_qqmusic_binding_item = 2131231101;
    public static final int bg_rank_cover_overlay = 2131231103;
    public static final int bg_rank_v3_cover_overlay = 2131231104;
    public static final int bg_search_bar_mine = 2131231125;
    public static final int bg_top_large_corner_white_l = 2131231165;
    public static final int bg_white_alert = 2131231176;
    public static final int bg_white_top_corner_10_l = 2131231185;
    public static final int cover_jalberen_default_rectangle_l = 2131231347;
    public static final int cursor_song_name = 2131231355;
    /**
     * The fav_music and fav_station entries, together with fav_song_entry_icon at 2131231417, fill
     * the unbroken run 2131231413 to 2131231421; the top_bg and top_bg_l pairs sit next to each
     * other, as 2131231415 and 2131231416.
     */
    public static final int fav_music_left_bg = 2131231413;
    public static final int fav_music_rigth_bg = 2131231414;
    public static final int fav_music_top_bg = 2131231415;
    public static final int fav_music_top_bg_l = 2131231416;
    public static final int fav_song_entry_icon = 2131231417;
    public static final int fav_station_left_bg = 2131231418;
    public static final int fav_station_right_bg = 2131231419;
    public static final int fav_station_top_bg = 2131231420;
    public static final int fav_station_top_bg_l = 2131231421;
    public static final int ic_fav_home_guide_arrow_down = 2131231509;
    public static final int ic_fav_play_circle = 2131231510;
    public static final int ic_marketing_bar_close_x_20 = 2131231542;
    public static final int ic_spotlight_guide_arrow_up = 2131231618;
    public static final int icon_add2 = 2131231638;
    public static final int icon_close = 2131231680;
    public static final int icon_edit = 2131231712;
    public static final int icon_export = 2131231720;
    /**
     * icon_fav_qqmusic and icon_fav_qqmusic_circle are adjacent at 2131231724 and 2131231725,
     * while icon_qqmusic sits much later at 2131231916; the three are separate constants with no
     * numeric link between them.
     */
    public static final int icon_fav_qqmusic = 2131231724;
    public static final int icon_fav_qqmusic_circle = 2131231725;
    public static final int icon_fav_select_l = 2131231727;
    public static final int icon_fav_unselect_l = 2131231729;
    public static final int icon_import_b = 2131231745;
    public static final int icon_kugou_music = 2131231762;
    public static final int icon_qqmusic = 2131231916;
    /**
     * icon_search and icon_search2 take 2131231931 and 2131231932, and the normal and pressed
     * search icons follow at 2131231936 and 2131231937. All four are distinct values, so code that
     * swaps between the normal and pressed icons must name both.
     */
    public static final int icon_search = 2131231931;
    public static final int icon_search2 = 2131231932;
    public static final int icon_search_normal = 2131231936;
    public static final int icon_search_pressed = 2131231937;
    public static final int icon_wangyi_music = 2131232037;
    public static final int icon_ximalaya = 2131232047;
    public static final int img_block_tag_rich = 2131232064;
    public static final int img_block_tag_vip = 2131232065;
    public static final int input_clear_icon = 2131232166;
    public static final int music_fav_icon = 2131233379;
    public static final int music_playlists_icon = 2131233385;
    /**
     * The three music_source_logo constants run from 2131233386 to 2131233388, right after
     * music_playlists_icon at 2131233385. Code that maps a source to a logo has to list each name,
     * because the suffixes kg, ne and qq are not derived from the numbers.
     */
    public static final int music_source_logo_kg = 2131233386;
    public static final int music_source_logo_ne = 2131233387;
    public static final int music_source_logo_qq = 2131233388;
    public static final int selector_flow_channel_sub_tab_bg = 2131233666;
    public static final int spacer_horizontal_small = 2131233787;
}
