/*
 * Groups forty-five int constants in an abstract class with no methods. Their values rise with
 * declaration order from 2131558475 to 2131559687, with no repeats. As compile-time constants they
 * are copied into each class that reads them, so changing one here means recompiling its callers.
 */
package com.xiaomi.mico.music;

public abstract class LayoutRes {
    public static final int activity_detail_block_v4 = 2131558475;
    public static final int bottom_sheet_create_self_songlist = 2131558635;
    public static final int custom_category_tab = 2131558675;
    public static final int dialog_deduct_contract = 2131558741;
    public static final int fav_collection_custom_tab = 2131558783;
    public static final int flow_channel_sub_tab = 2131558789;
    public static final int flow_custom_tab = 2131558790;
    public static final int fragment_block_list = 2131558795;
    /**
     * The three fragment_fav entries take the consecutive values 2131558807 to 2131558809.
     */
    public static final int fragment_fav_collection = 2131558807;
    public static final int fragment_fav_list_content = 2131558808;
    public static final int fragment_fav_list_page = 2131558809;
    public static final int fragment_mine = 2131558831;
    public static final int item_fav_album = 2131558897;
    public static final int item_fav_playlist = 2131558898;
    public static final int item_sub_channel_tab_header = 2131558940;
    public static final int layout_bind_qqmusic_account = 2131558947;
    public static final int layout_block_header = 2131558948;
    public static final int layout_data_state = 2131558951;
    /**
     * The layout_display_item family and layout_fav_edit_top_bar fill the unbroken run 2131558952
     * to 2131558962; for instance, layout_display_item_rank_v3 is 2131558952 + 8 = 2131558960,
     * though callers should name each entry rather than count offsets.
     */
    public static final int layout_display_item = 2131558952;
    public static final int layout_display_item_circle_poster = 2131558953;
    public static final int layout_display_item_cover_title = 2131558954;
    public static final int layout_display_item_drawable = 2131558955;
    public static final int layout_display_item_marketing_bar = 2131558956;
    public static final int layout_display_item_music_rank = 2131558957;
    public static final int layout_display_item_quick_play = 2131558958;
    public static final int layout_display_item_rank_v2 = 2131558959;
    public static final int layout_display_item_rank_v3 = 2131558960;
    public static final int layout_display_item_style1 = 2131558961;
    public static final int layout_fav_edit_top_bar = 2131558962;
    /**
     * The four layout_item_flow_block entries run from 2131558965 to 2131558968, grid first and
     * rank last.
     */
    public static final int layout_item_flow_block_grid = 2131558965;
    public static final int layout_item_flow_block_grid_category_hr = 2131558966;
    public static final int layout_item_flow_block_grid_hr = 2131558967;
    public static final int layout_item_flow_block_rank = 2131558968;
    public static final int layout_qqmusic_not_auth_hint = 2131558972;
    public static final int mine_custom_tab = 2131559062;
    public static final int music_fragment_home = 2131559348;
    public static final int popup_view_open_vip = 2131559406;
    public static final int provisioning_stub_daily_recommend_mask = 2131559459;
    public static final int step_guide_bind_qqmusic = 2131559500;
    public static final int view_fav_collection = 2131559544;
    public static final int view_flow_play_state = 2131559545;
    public static final int view_import_card = 2131559552;
    public static final int view_spotlight_guide_overlay = 2131559670;
    /**
     * view_top_card and view_top_card_item are adjacent, at 2131559686 and 2131559687, the largest
     * values in this class.
     */
    public static final int view_top_card = 2131559686;
    public static final int view_top_card_item = 2131559687;
}
