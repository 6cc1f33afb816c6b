/*
 * Defines one hundred sixty-five int identifiers in an abstract class with no methods, read
 * statically by callers, and the compiler copies each value into the calling class. Values lie
 * between 2131361801 and 2131365832, and no two constants share a value, so each name maps to
 * exactly one number and back. The values rise with declaration order except at tv_cancel_edit.
 */
package com.xiaomi.mico.music;

public abstract class IdRes {
    /**
     * The nine upper-case names, from GRAVITY_CENTER to VERTICAL, occupy the low end of the range,
     * 2131361801 to 2131361832, with gaps such as LINE at 2131361805 and then OVAL at 2131361811,
     * so they cannot be stepped through by adding one.
     */
    public static final int GRAVITY_CENTER = 2131361801;
    public static final int GRAVITY_END = 2131361802;
    public static final int GRAVITY_START = 2131361803;
    public static final int HORIZONTAL = 2131361804;
    public static final int LINE = 2131361805;
    public static final int OVAL = 2131361811;
    public static final int RECTANGLE = 2131361812;
    public static final int RING = 2131361813;
    public static final int VERTICAL = 2131361832;
    public static final int allCategory = 2131361998;
    /**
     * The three bind_qqmusic entries take consecutive values, 2131362115 to 2131362117.
     * bind_qqmusic_embedded and bind_qqmusic_embedded_inflated are different numbers, so a lookup
     * keyed by one will never match the other.
     */
    public static final int bind_qqmusic_account = 2131362115;
    public static final int bind_qqmusic_embedded = 2131362116;
    public static final int bind_qqmusic_embedded_inflated = 2131362117;
    public static final int black = 2131362121;
    public static final int block_list_container = 2131362122;
    public static final int bottom_text_mask = 2131362137;
    public static final int btn_close = 2131362199;
    public static final int buttonBg = 2131362245;
    public static final int buttonText = 2131362248;
    public static final int cancel_create = 2131362314;
    /**
     * card_inner and card_left are consecutive (2131362346, 2131362347), but card_right jumps to
     * 2131362351.
     */
    public static final int card_inner = 2131362346;
    public static final int card_left = 2131362347;
    public static final int card_right = 2131362351;
    public static final int cb_select = 2131362380;
    public static final int center_corner = 2131362388;
    public static final int chan_state_view = 2131362396;
    /**
     * The collection entries run from 2131362471 to 2131362473, then skip to 2131362475 for
     * collection_skeleton.
     */
    public static final int collection_app_bar = 2131362471;
    public static final int collection_coordinator = 2131362472;
    public static final int collection_header = 2131362473;
    public static final int collection_skeleton = 2131362475;
    public static final int custom_text = 2131362572;
    /**
     * daily_recommend_day, daily_recommend_mask and daily_recommend_month take 2131362577 to
     * 2131362579, in that order.
     */
    public static final int daily_recommend_day = 2131362577;
    public static final int daily_recommend_mask = 2131362578;
    public static final int daily_recommend_month = 2131362579;
    public static final int data_state_view = 2131362582;
    public static final int detail_title_bar = 2131362668;
    public static final int dialogBg = 2131362704;
    public static final int dialogContainer = 2131362705;
    public static final int external_sub_tab_layout = 2131362924;
    public static final int fav_top_bg_container = 2131362941;
    public static final int fl_fav_edit_top = 2131362992;
    /**
     * The guide entries, guide_arrow_down through guideline, fill the unbroken run 2131363063 to
     * 2131363068.
     */
    public static final int guide_arrow_down = 2131363063;
    public static final int guide_arrow_up = 2131363064;
    public static final int guide_bubble_container = 2131363065;
    public static final int guide_bubble_text = 2131363066;
    public static final int guide_overlay_root = 2131363067;
    public static final int guideline = 2131363068;
    public static final int header_click_area = 2131363079;
    public static final int icon = 2131363128;
    public static final int icon_actions = 2131363129;
    public static final int idle = 2131363151;
    public static final int ivClosePopup = 2131363290;
    public static final int ivVip = 2131363331;
    /**
     * iv_left through iv_left_top_corner form the run 2131363383 to 2131363385, and
     * iv_right_bottom_icon through iv_right_top_corner form the matching run 2131363407 to
     * 2131363409; left and right names are otherwise unrelated numbers.
     */
    public static final int iv_background = 2131363340;
    public static final int iv_bottom = 2131363345;
    public static final int iv_card_bg = 2131363347;
    public static final int iv_card_play = 2131363348;
    public static final int iv_cover = 2131363355;
    public static final int iv_cp_icon = 2131363356;
    public static final int iv_create = 2131363357;
    public static final int iv_edit = 2131363367;
    public static final int iv_icon = 2131363376;
    public static final int iv_idle_state = 2131363378;
    public static final int iv_import_icon = 2131363381;
    public static final int iv_item_bg = 2131363382;
    public static final int iv_left = 2131363383;
    public static final int iv_left_bottom_icon = 2131363384;
    public static final int iv_left_top_corner = 2131363385;
    public static final int iv_more = 2131363391;
    public static final int iv_poster = 2131363401;
    public static final int iv_right_bottom_icon = 2131363407;
    public static final int iv_right_icon = 2131363408;
    public static final int iv_right_top_corner = 2131363409;
    public static final int iv_tip = 2131363425;
    public static final int lav_state = 2131363449;
    public static final int layout_poster_bottom_text = 2131363509;
    public static final int layout_rank_list = 2131363513;
    public static final int left_bottom_corner = 2131363535;
    public static final int ll_header = 2131363595;
    public static final int loading = 2131363613;
    public static final int loading_view = 2131363618;
    public static final int mico_flutter_container = 2131363737;
    public static final int mine_header = 2131363785;
    public static final int mine_root = 2131363787;
    public static final int music_control_view = 2131364195;
    public static final int music_tab = 2131364224;
    public static final int music_view_pager = 2131364228;
    public static final int not_bind_view = 2131364273;
    public static final int playing = 2131364472;
    public static final int poster_container = 2131364483;
    /**
     * qq_bind, qq_btn and qq_music_btn are consecutive from 2131364544, and
     * qq_unbound_subtab_and_bind follows at 2131364551.
     */
    public static final int qq_bind = 2131364544;
    public static final int qq_btn = 2131364545;
    public static final int qq_music_btn = 2131364546;
    public static final int qq_unbound_subtab_and_bind = 2131364551;
    /**
     * rank_cover_overlay at 2131364567 is directly followed by rank_item_02 to rank_item_04, at
     * 2131364568 to 2131364570.
     */
    public static final int rank_cover_overlay = 2131364567;
    public static final int rank_item_02 = 2131364568;
    public static final int rank_item_03 = 2131364569;
    public static final int rank_item_04 = 2131364570;
    public static final int refresh_layout = 2131364601;
    public static final int right_bottom_corner = 2131364631;
    public static final int rootView = 2131364650;
    public static final int rv_content = 2131364670;
    public static final int rv_list = 2131364674;
    public static final int search_bar = 2131364714;
    /**
     * search_switcher (2131364744) and search_witcher (2131364748) are separate constants with
     * different values, so code using one never refers to the other.
     */
    public static final int search_switcher = 2131364744;
    public static final int search_witcher = 2131364748;
    public static final int skip_btn = 2131364874;
    public static final int spotlight_view = 2131364979;
    public static final int sub_tab_layout = 2131365054;
    /**
     * tab_category through tab_first_layer run from 2131365109 to 2131365112, and tab_text and
     * tablayout follow at 2131365119 and 2131365120.
     */
    public static final int tab_category = 2131365109;
    public static final int tab_chips = 2131365110;
    public static final int tab_fade_mask = 2131365111;
    public static final int tab_first_layer = 2131365112;
    public static final int tab_text = 2131365119;
    public static final int tablayout = 2131365120;
    public static final int textInputView = 2131365163;
    public static final int textView9 = 2131365176;
    public static final int tip = 2131365224;
    public static final int title = 2131365231;
    public static final int to_create = 2131365257;
    public static final int toolbar_row = 2131365298;
    public static final int top_card_container = 2131365302;
    public static final int top_tab_layout = 2131365307;
    /**
     * The camel-case entries tvInputError to tvQQMusicVipDes come just before the underscore-style
     * tv_ entries, which start with tv_batch_edit at 2131365487.
     */
    public static final int tvInputError = 2131365396;
    public static final int tvLastDays = 2131365400;
    public static final int tvOpenInstantly = 2131365419;
    public static final int tvQQMusicVipDes = 2131365434;
    public static final int tv_batch_edit = 2131365487;
    public static final int tv_card_subtitle = 2131365495;
    public static final int tv_card_title = 2131365496;
    /**
     * tv_cancel_edit is declared after tv_card_title but holds the smaller value 2131365494, so
     * here declaration order differs from numeric order; nothing in this class depends on either
     * order.
     */
    public static final int tv_cancel_edit = 2131365494;
    public static final int tv_count = 2131365504;
    public static final int tv_fixed_title = 2131365533;
    public static final int tv_import_subtitle = 2131365549;
    public static final int tv_import_title = 2131365550;
    public static final int tv_left_bottom_hint = 2131365553;
    public static final int tv_loading_tip = 2131365555;
    public static final int tv_msg_tip = 2131365569;
    /**
     * The poster text entries are consecutive: sequence 2131365586, sub_title 2131365587, title
     * 2131365588.
     */
    public static final int tv_poster_sequence = 2131365586;
    public static final int tv_poster_sub_title = 2131365587;
    public static final int tv_poster_title = 2131365588;
    /**
     * Ranks 02, 03 and 04 each have sequence, sub_title and title entries, and the nine values run
     * consecutively from 2131365594 to 2131365602; the rank 03 title is 2131365594 + 5 =
     * 2131365599, yet callers should use the names and not rely on this spacing.
     */
    public static final int tv_rank_02_sequence = 2131365594;
    public static final int tv_rank_02_sub_title = 2131365595;
    public static final int tv_rank_02_title = 2131365596;
    public static final int tv_rank_03_sequence = 2131365597;
    public static final int tv_rank_03_sub_title = 2131365598;
    public static final int tv_rank_03_title = 2131365599;
    public static final int tv_rank_04_sequence = 2131365600;
    public static final int tv_rank_04_sub_title = 2131365601;
    public static final int tv_rank_04_title = 2131365602;
    /**
     * tv_rank_1 to tv_rank_3 continue the same run at 2131365603 to 2131365605, but they are
     * separate from the rank_02 to rank_04 groups above.
     */
    public static final int tv_rank_1 = 2131365603;
    public static final int tv_rank_2 = 2131365604;
    public static final int tv_rank_3 = 2131365605;
    public static final int tv_refresh = 2131365609;
    public static final int tv_retry = 2131365611;
    public static final int tv_right_bottom_hint = 2131365612;
    public static final int tv_select_count = 2131365626;
    public static final int tv_sequence = 2131365629;
    public static final int tv_sub_title = 2131365649;
    public static final int tv_title = 2131365666;
    /**
     * The vp_ entries are consecutive, from 2131365820 to 2131365822.
     */
    public static final int vp_content = 2131365820;
    public static final int vp_list_tabs = 2131365821;
    public static final int vp_second_tabs = 2131365822;
    public static final int weixin_btn = 2131365829;
    /**
     * white, at 2131365832, is the largest value in this class.
     */
    public static final int white = 2131365832;
}
