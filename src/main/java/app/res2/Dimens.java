/*
 * Publishes a fixed table of named int constants whose names read like layout measures (margins,
 * paddings, radii, text and view sizes), for other code to read as Dimens.name. Nothing here has
 * behaviour: there are no methods, and every member is a public static final int. Of the 871
 * fields, 818 get their value in the declaration and 53 are declared blank and filled by the
 * static initializer at the end, which runs once when the class is first initialized. Taken in the
 * sorted order of their names, the values rise strictly, so each entry's value can be checked
 * against its neighbours.
 */
package app.res2;

/**
 * Being abstract, the class cannot be constructed directly, and it declares no constructor of its
 * own. Every member is static, so callers name the class rather than an instance, as in
 * Dimens.size_8dp.
 */
public abstract class Dimens {
    /**
     * Every field given a literal in its declaration, as this one is, is a constant variable in
     * the Java sense. Other classes that read Dimens.activity_horizontal_margin are compiled with
     * 2131165268 written into them. A change to this number therefore reaches them only when they
     * are recompiled. This is also the smallest value in the table, and every later declaration is
     * larger.
     */
    public static final int activity_horizontal_margin = 2131165268;
    public static final int activity_vertical_margin = 2131165269;
    /**
     * The values go up with the names but need not be consecutive. Here 2131165270 is followed by
     * 2131165272 on the next field, and the step after that, from 2131165272 to 2131165281, is
     * nine.
     */
    public static final int alarm_week_cell_size = 2131165270;
    public static final int alpha_0_point_65 = 2131165272;
    /**
     * Sorting is by character, so bg_call_duration_height (2131165281) precedes
     * bg_call_duration_width (2131165282) because 'h' comes before 'w'. The values follow that
     * order.
     */
    public static final int bg_call_duration_height = 2131165281;
    public static final int bg_call_duration_width = 2131165282;
    /**
     * This field is declared with no value, so it is a blank final that the static block below
     * must assign exactly once. It receives 2131165284, which fits between bg_call_duration_width
     * (2131165282) and block_bottom_padding (2131165285). Since it is not a constant variable,
     * callers read it at run time, which first initializes Dimens. It also cannot serve as a case
     * label in a switch statement.
     */
    public static final int block_bottom_clip_padding;
    public static final int block_bottom_padding = 2131165285;
    /**
     * Clip and plain paddings interleave across these four fields. The values run 2131165284
     * (static block), 2131165285, 2131165286 (static block) and 2131165287, with nothing skipped.
     */
    public static final int block_horizontal_clip_padding;
    public static final int block_horizontal_padding = 2131165287;
    public static final int block_space_padding = 2131165288;
    public static final int block_sub_title_size = 2131165289;
    public static final int block_title_size = 2131165290;
    /**
     * border_radius (2131165291) and bottom_sheet_datetime_height (2131165292) are adjacent. The
     * next value then jumps to 2131165295 for btn_call_duration_height.
     */
    public static final int border_radius = 2131165291;
    public static final int bottom_sheet_datetime_height = 2131165292;
    public static final int btn_call_duration_height = 2131165295;
    public static final int btn_call_duration_width = 2131165296;
    /**
     * call_button_interval (2131165297) comes before call_button_size (2131165298) because
     * "interval" sorts ahead of "size". Their values follow the same order.
     */
    public static final int call_button_interval = 2131165297;
    public static final int call_button_size = 2131165298;
    public static final int category_tab_text_size = 2131165302;
    public static final int chatlog_feedback_divider = 2131165303;
    public static final int child_task_picker_height = 2131165304;
    /**
     * The common_ group spans 25 fields with the 25 consecutive values 2131165311 through
     * 2131165335, with no value skipped. Four of those values are assigned later in the static
     * block rather than here.
     */
    public static final int common_bottom_bar_height = 2131165311;
    public static final int common_button_height = 2131165312;
    public static final int common_button_padding_horizontal = 2131165313;
    public static final int common_button_radius = 2131165314;
    public static final int common_divider_height = 2131165315;
    /**
     * This is a blank final. The static block gives it 2131165316, the one value between
     * common_divider_height (2131165315) and common_editor_bar_button_margin (2131165317).
     */
    public static final int common_divider_line_size;
    public static final int common_editor_bar_button_margin = 2131165317;
    public static final int common_horizontal_left_margin = 2131165318;
    public static final int common_horizontal_margin = 2131165319;
    public static final int common_horizontal_right_margin = 2131165320;
    public static final int common_icon_margin = 2131165321;
    /**
     * The numbered suffixes sort after the bare name. common_icon_margin is 2131165321, _2 is
     * 2131165322 and _3 is 2131165323.
     */
    public static final int common_icon_margin_2 = 2131165322;
    public static final int common_icon_margin_3 = 2131165323;
    public static final int common_item_oneline_height = 2131165324;
    public static final int common_item_padding = 2131165325;
    public static final int common_list_item_height = 2131165326;
    public static final int common_margin_bottom = 2131165327;
    public static final int common_margin_top = 2131165328;
    /**
     * This is a blank final and receives 2131165329 in the static block, between common_margin_top
     * (2131165328) and common_status_bar_height (2131165330).
     */
    public static final int common_sheet_min_height;
    public static final int common_status_bar_height = 2131165330;
    public static final int common_stroke_width_1_5 = 2131165331;
    public static final int common_tab_layout_height = 2131165332;
    /**
     * The two title-bar fields are both blank finals. They receive the adjacent values 2131165333
     * and 2131165334 in the static block, filling the space between 2131165332 and 2131165335.
     */
    public static final int common_title_bar_height;
    public static final int common_title_bar_icon_width;
    public static final int common_vertical_margin = 2131165335;
    /**
     * The contact_ fields run from 2131165343 to 2131165354. The value 2131165349 is assigned to
     * no field in this class, so contact_list_margin_top (2131165348) is followed directly by
     * contact_tips_height (2131165350).
     */
    public static final int contact_item_icon_height = 2131165343;
    public static final int contact_item_icon_margin_start = 2131165344;
    public static final int contact_item_icon_margin_top = 2131165345;
    public static final int contact_item_icon_width = 2131165346;
    public static final int contact_list_item_height = 2131165347;
    public static final int contact_list_margin_top = 2131165348;
    public static final int contact_tips_height = 2131165350;
    public static final int contact_tips_margin_top = 2131165351;
    public static final int contact_tv_offline_height = 2131165352;
    public static final int contact_tv_offline_margin_start = 2131165353;
    public static final int contact_tv_offline_width = 2131165354;
    /**
     * control_bottom_horizontal_margin (2131165356) comes before control_bottom_margin
     * (2131165357) because 'h' sorts ahead of 'm'.
     */
    public static final int content_text_size = 2131165355;
    public static final int control_bottom_horizontal_margin = 2131165356;
    public static final int control_bottom_margin = 2131165357;
    /**
     * corner_radius_28 holds 2131165358, not 28. None of the numbers in these names are the field
     * values. The next field here is 18 higher.
     */
    public static final int corner_radius_28 = 2131165358;
    /**
     * The three def_ fields are blank finals that the static block sets to 2131165376, 2131165377
     * and 2131165378, in that order.
     */
    public static final int def_shadow_offset;
    public static final int def_shadow_radius;
    public static final int def_wheel_width;
    /**
     * The value jumps from 2131165378 (def_wheel_width) to 2131165430 here. Only the increase is
     * relied on by the ordering, not the size of the step.
     */
    public static final int device_icon_size = 2131165430;
    public static final int device_item_height = 2131165431;
    public static final int dialog_button_height = 2131165438;
    public static final int dialog_text_size = 2131165439;
    /**
     * divider_line_size (2131165443) sorts before divider_line_size_075dp (2131165444) because a
     * name sorts ahead of any longer name that begins with it.
     */
    public static final int divider_line_size = 2131165443;
    public static final int divider_line_size_075dp = 2131165444;
    public static final int dot_size = 2131165447;
    /**
     * The six ee_ fields hold the consecutive values 2131165450 through 2131165455. ee_padding_top
     * sorts ahead of ee_padding_top_small for the same prefix reason as above.
     */
    public static final int ee_button_margin_top = 2131165450;
    public static final int ee_button_width = 2131165451;
    public static final int ee_icon_margin_top = 2131165452;
    public static final int ee_padding_top = 2131165453;
    public static final int ee_padding_top_small = 2131165454;
    public static final int ee_text_margin_top = 2131165455;
    public static final int fab_margin = 2131165457;
    /**
     * The flow_ group ends with flow_cover_stroke_width, a blank final set to 2131165466 in the
     * static block. That value sits between 2131165465 and font_size_0 at 2131165467.
     */
    public static final int flow_channel_sub_tab_corner_radius = 2131165464;
    public static final int flow_channel_sub_tab_elevation = 2131165465;
    public static final int flow_cover_stroke_width;
    /**
     * The font_size_ group sorts by character, not by number. font_size_0 (2131165467) and
     * font_size_1 (2131165468) are followed by font_size_11sp (2131165470), and font_size_2 only
     * appears after font_size_19sp.
     */
    public static final int font_size_0 = 2131165467;
    public static final int font_size_1 = 2131165468;
    public static final int font_size_11sp = 2131165470;
    public static final int font_size_12sp = 2131165472;
    public static final int font_size_13sp = 2131165474;
    /**
     * This is a blank final, set to 2131165476 in the static block, between font_size_13sp
     * (2131165474) and font_size_15sp (2131165478).
     */
    public static final int font_size_14sp;
    public static final int font_size_15sp = 2131165478;
    /**
     * font_size_16_5sp (2131165480) precedes font_size_16sp (2131165481) because '_' sorts before
     * 's'.
     */
    public static final int font_size_16_5sp = 2131165480;
    public static final int font_size_16sp = 2131165481;
    public static final int font_size_17sp = 2131165483;
    public static final int font_size_18sp = 2131165485;
    public static final int font_size_19sp = 2131165486;
    /**
     * font_size_2 holds 2131165487. It falls between font_size_19sp (2131165486) and
     * font_size_20sp (2131165489), in keeping with character order.
     */
    public static final int font_size_2 = 2131165487;
    public static final int font_size_20sp = 2131165489;
    public static final int font_size_21sp = 2131165490;
    public static final int font_size_22sp = 2131165491;
    public static final int font_size_23sp = 2131165492;
    public static final int font_size_24sp = 2131165494;
    public static final int font_size_27sp = 2131165495;
    /**
     * font_size_3 (2131165497) likewise comes after font_size_27sp (2131165495). font_size_4, 5
     * and 6 follow the same pattern further down.
     */
    public static final int font_size_3 = 2131165497;
    public static final int font_size_30sp = 2131165498;
    public static final int font_size_32sp = 2131165500;
    public static final int font_size_35sp = 2131165501;
    public static final int font_size_36sp = 2131165502;
    public static final int font_size_39sp = 2131165503;
    public static final int font_size_4 = 2131165504;
    public static final int font_size_48sp = 2131165505;
    public static final int font_size_5 = 2131165506;
    public static final int font_size_6 = 2131165507;
    public static final int font_size_9sp = 2131165508;
    /**
     * The tv3 fields (2131165509, 2131165510) precede the tv_ fields (2131165511 onward) because
     * '3' sorts before '_'.
     */
    public static final int fragment_voip_tv3_answer_height = 2131165509;
    public static final int fragment_voip_tv3_answer_width = 2131165510;
    public static final int fragment_voip_tv_answer_height = 2131165511;
    public static final int fragment_voip_tv_answer_width = 2131165512;
    public static final int fragment_voip_tv_height = 2131165513;
    /**
     * gap_10 and gap_56 are blank finals set to 2131165515 and 2131165526 in the static block.
     * gap_52 and gap_84 hold 2131165525 and 2131165529 directly.
     */
    public static final int gap_10;
    public static final int gap_52 = 2131165525;
    public static final int gap_56;
    public static final int gap_84 = 2131165529;
    public static final int guide_dialog_btn_bottom = 2131165531;
    public static final int guide_margin_bottom = 2131165532;
    /**
     * icon_text_size (2131165541) and item_corner_margin (2131165542) are consecutive. The item_
     * fields after them carry on from 2131165543.
     */
    public static final int icon_text_size = 2131165541;
    public static final int item_corner_margin = 2131165542;
    /**
     * All eight fields from here through item_vertical_padding_top are blank finals. The static
     * block sets them to 2131165543 through 2131165547 and then 2131165551 through 2131165553, so
     * no field here takes 2131165548 to 2131165550.
     */
    public static final int item_horizontal_padding;
    public static final int item_horizontal_padding_rank_v2;
    public static final int item_poster_radius;
    public static final int item_space_padding;
    public static final int item_title_size;
    public static final int item_vertical_padding;
    public static final int item_vertical_padding_bottom;
    public static final int item_vertical_padding_top;
    /**
     * From left_top_btn_size to log_text_size, 15 fields hold the 15 consecutive values 2131165555
     * through 2131165569.
     */
    public static final int left_top_btn_size = 2131165555;
    public static final int line_height_15sp = 2131165556;
    public static final int ll_nickname_margin_start = 2131165557;
    public static final int local_back_icon_size = 2131165558;
    public static final int local_preview_height = 2131165559;
    public static final int local_preview_margin_right = 2131165560;
    public static final int local_preview_margin_top = 2131165561;
    public static final int local_preview_width = 2131165562;
    public static final int log_back_corner_radius = 2131165563;
    public static final int log_container_height = 2131165564;
    public static final int log_container_width = 2131165565;
    public static final int log_item_horizontal_padding = 2131165566;
    public static final int log_item_offset = 2131165567;
    public static final int log_item_vertical_padding = 2131165568;
    public static final int log_text_size = 2131165569;
    /**
     * This is a blank final set to 2131165783 in the static block. That is a jump of 214 past
     * log_text_size, yet still below margin_10dp (2131165784).
     */
    public static final int major_text_size;
    /**
     * The margin_ group is 26 fields with the 26 consecutive values 2131165784 through 2131165809.
     * In character order, margin_3dp (2131165800) comes after margin_30dp, and margin_5dp and
     * margin_6dp end the run.
     */
    public static final int margin_10dp = 2131165784;
    public static final int margin_12dp = 2131165785;
    public static final int margin_13_5dp = 2131165786;
    public static final int margin_13dp = 2131165787;
    public static final int margin_14dp = 2131165788;
    public static final int margin_15dp = 2131165789;
    public static final int margin_16dp = 2131165790;
    public static final int margin_17dp = 2131165791;
    public static final int margin_19dp = 2131165792;
    public static final int margin_20dp = 2131165793;
    public static final int margin_21dp = 2131165794;
    public static final int margin_22dp = 2131165795;
    public static final int margin_24dp = 2131165796;
    public static final int margin_25dp = 2131165797;
    public static final int margin_26dp = 2131165798;
    public static final int margin_30dp = 2131165799;
    public static final int margin_3dp = 2131165800;
    public static final int margin_40dp = 2131165801;
    public static final int margin_41dp = 2131165802;
    public static final int margin_42dp = 2131165803;
    public static final int margin_43_5dp = 2131165804;
    public static final int margin_45dp = 2131165805;
    /**
     * This is a blank final, set to 2131165806 in the static block, between margin_45dp
     * (2131165805) and margin_55dp (2131165807).
     */
    public static final int margin_48dp;
    public static final int margin_55dp = 2131165807;
    public static final int margin_5dp = 2131165808;
    public static final int margin_6dp = 2131165809;
    /**
     * max_text_size (2131165847) and mic_coin_price_text_size (2131165899) are the only fields
     * between the margin_ run and the mine_ fields.
     */
    public static final int max_text_size = 2131165847;
    public static final int mic_coin_price_text_size = 2131165899;
    /**
     * The three mine_image_ fields are blank finals. The static block sets them to 2131165904,
     * 2131165905 and 2131165906, just below minimal_text_size (2131165907).
     */
    public static final int mine_image_close_padding;
    public static final int mine_image_close_size;
    public static final int mine_image_thumbnail_size;
    public static final int minimal_text_size = 2131165907;
    /**
     * This value, 2131166154, is 247 above the field before it. The field after it, 2131166894,
     * jumps again, so these two sit alone between larger runs.
     */
    public static final int miuix_appcompat_capsule_button_bg_corner_radius = 2131166154;
    public static final int ml_alert_dialog_item_min_height = 2131166894;
    /**
     * From multi_room_sheet_min_height through nickname_tips_margin_top, 46 fields hold the 46
     * consecutive values 2131167095 through 2131167140.
     */
    public static final int multi_room_sheet_min_height = 2131167095;
    public static final int music_bar_expand_height = 2131167096;
    /**
     * music_bar_expand_height_v2 (2131167097) directly follows music_bar_expand_height
     * (2131167096). The two _v2 variants further down follow their bases in the same way.
     */
    public static final int music_bar_expand_height_v2 = 2131167097;
    public static final int music_bar_ratio_banner_height = 2131167098;
    public static final int music_bar_ratio_banner_rel_height = 2131167099;
    public static final int music_bar_tab_and_search_view_height = 2131167100;
    public static final int music_bar_tab_height = 2131167101;
    public static final int music_bar_tab_height_v2 = 2131167102;
    public static final int music_bar_tab_search_view_height = 2131167103;
    public static final int music_bar_tool_bar_height = 2131167104;
    public static final int music_bar_tool_bar_padding_bottom = 2131167105;
    public static final int music_bar_tool_bar_padding_bottom_v2 = 2131167106;
    public static final int music_cover_player_padding = 2131167107;
    /**
     * The music_cover_size_ fields put the digit suffixes (35, 43, 58, 84) before large, medium,
     * player and small, because digits sort ahead of letters. The values run 2131167108 through
     * 2131167115.
     */
    public static final int music_cover_size_35 = 2131167108;
    public static final int music_cover_size_43 = 2131167109;
    /**
     * This is a blank final, set to 2131167110 in the static block, between music_cover_size_43
     * (2131167109) and music_cover_size_84 (2131167111).
     */
    public static final int music_cover_size_58;
    public static final int music_cover_size_84 = 2131167111;
    public static final int music_cover_size_large = 2131167112;
    public static final int music_cover_size_medium = 2131167113;
    public static final int music_cover_size_player = 2131167114;
    public static final int music_cover_size_small = 2131167115;
    public static final int music_detail_header_height = 2131167116;
    public static final int music_hot_key_height = 2131167117;
    public static final int music_hot_key_margin = 2131167118;
    public static final int music_hot_key_padding = 2131167119;
    public static final int music_item_header_height = 2131167120;
    /**
     * music_item_height_1, _2 and _3 hold 2131167121, 2131167122 and 2131167123. The suffix is
     * only part of the name and is not the value.
     */
    public static final int music_item_height_1 = 2131167121;
    public static final int music_item_height_2 = 2131167122;
    public static final int music_item_height_3 = 2131167123;
    public static final int music_item_padding_start = 2131167124;
    public static final int music_lyric_spacing = 2131167125;
    public static final int music_patch_wall_item_text_height = 2131167126;
    public static final int music_player_control_icon_size = 2131167127;
    public static final int music_player_icon_size = 2131167128;
    public static final int music_search_item_height = 2131167129;
    public static final int music_section_item_grid_padding = 2131167130;
    public static final int music_section_item_title_margin_bottom = 2131167131;
    public static final int music_section_item_title_margin_top = 2131167132;
    public static final int music_tab_space_margin = 2131167133;
    public static final int music_tab_text_size = 2131167134;
    public static final int nickname_icon_size = 2131167135;
    public static final int nickname_icon_text_size = 2131167136;
    public static final int nickname_item_divider_margin_top = 2131167137;
    public static final int nickname_item_iv_margin_end = 2131167138;
    public static final int nickname_item_margin_end = 2131167139;
    public static final int nickname_tips_margin_top = 2131167140;
    /**
     * other_button_size (2131167157) sits alone between the nickname_ run ending at 2131167140 and
     * the player_ run starting at 2131167374.
     */
    public static final int other_button_size = 2131167157;
    /**
     * The player_ group is ten fields with the ten consecutive values 2131167374 through
     * 2131167383. player_controller_height takes 2131167378 from the static block.
     */
    public static final int player_control_bar_margin_top = 2131167374;
    public static final int player_control_bar_padding = 2131167375;
    public static final int player_control_multi_room_margin = 2131167376;
    public static final int player_controller_bg_height = 2131167377;
    /**
     * This is a blank final. The static block sets it to 2131167378, between
     * player_controller_bg_height (2131167377) and player_controller_margin (2131167379).
     */
    public static final int player_controller_height;
    public static final int player_controller_margin = 2131167379;
    public static final int player_cover_width = 2131167380;
    public static final int player_margin = 2131167381;
    public static final int player_music_item_height = 2131167382;
    public static final int player_volume_bar_margin_top = 2131167383;
    public static final int prompt_text_size = 2131167391;
    /**
     * The radius_ group runs from 2131167442 to 2131167464 with gaps. radius_37dp (2131167457)
     * precedes radius_3dp (2131167458) because '7' sorts before 'd'.
     */
    public static final int radius_10dp = 2131167442;
    public static final int radius_14dp = 2131167444;
    public static final int radius_15dp = 2131167445;
    public static final int radius_16dp = 2131167447;
    public static final int radius_20dp = 2131167449;
    public static final int radius_22dp = 2131167450;
    public static final int radius_24dp = 2131167452;
    public static final int radius_26dp = 2131167453;
    public static final int radius_37dp = 2131167457;
    public static final int radius_3dp = 2131167458;
    public static final int radius_49_5dp = 2131167462;
    public static final int radius_8dp = 2131167464;
    /**
     * regular_text_size (2131167466) and reminder_fab_elevation (2131167467) are adjacent. The
     * value then jumps to 2131167471 for rl_nickname_height.
     */
    public static final int regular_text_size = 2131167466;
    public static final int reminder_fab_elevation = 2131167467;
    public static final int rl_nickname_height = 2131167471;
    public static final int rl_nickname_margin_top = 2131167472;
    /**
     * From session_playlist_item_height to the last size_v3_ field, 584 fields hold the 584
     * consecutive values 2131167474 through 2131168057. Sixteen of those values come from the
     * static block.
     */
    public static final int session_playlist_item_height = 2131167474;
    public static final int session_playlist_vip_btn_padding_v = 2131167475;
    public static final int session_playlist_vip_tag_padding_v = 2131167476;
    public static final int setting_icon_margin = 2131167477;
    public static final int setting_item_height = 2131167478;
    public static final int setting_item_margin = 2131167479;
    public static final int setting_item_tv_height = 2131167480;
    public static final int setting_item_tv_width = 2131167481;
    public static final int side_bar_letter = 2131167482;
    /**
     * size_0dp holds 2131167485, not zero. No size_ field holds the amount in its name. The
     * underscore variants size_0_25dp (2131167483) and size_0_dot_67dp (2131167484) sort ahead of
     * it because '_' precedes 'd'.
     */
    public static final int size_0_25dp = 2131167483;
    public static final int size_0_dot_67dp = 2131167484;
    public static final int size_0dp = 2131167485;
    public static final int size_100dp = 2131167486;
    public static final int size_101dp = 2131167487;
    public static final int size_107dp = 2131167488;
    public static final int size_10dp = 2131167489;
    /**
     * size_10sp (2131167490) falls between size_10dp (2131167489) and size_110dp (2131167491). At
     * the seventh character, '0' sorts before '1'.
     */
    public static final int size_10sp = 2131167490;
    public static final int size_110dp = 2131167491;
    public static final int size_111dp = 2131167492;
    public static final int size_113dp = 2131167493;
    public static final int size_117dp = 2131167494;
    public static final int size_118dp = 2131167495;
    public static final int size_11dp = 2131167496;
    public static final int size_120dp = 2131167497;
    public static final int size_121dp = 2131167498;
    public static final int size_122dp = 2131167499;
    public static final int size_126dp = 2131167500;
    public static final int size_128dp = 2131167501;
    public static final int size_12dp = 2131167502;
    public static final int size_12sp = 2131167503;
    public static final int size_131dp = 2131167504;
    public static final int size_133dp = 2131167505;
    public static final int size_13dp = 2131167506;
    public static final int size_13sp = 2131167507;
    public static final int size_141dp = 2131167508;
    public static final int size_146dp = 2131167509;
    public static final int size_14dp = 2131167510;
    public static final int size_14sp = 2131167511;
    public static final int size_150dp = 2131167512;
    public static final int size_154dp = 2131167513;
    public static final int size_156dp = 2131167514;
    public static final int size_15dp = 2131167515;
    public static final int size_15sp = 2131167516;
    public static final int size_160dp = 2131167517;
    public static final int size_162dp = 2131167518;
    public static final int size_166dp = 2131167519;
    /**
     * This is a blank final, set to 2131167520 in the static block, between size_166dp
     * (2131167519) and size_170dp (2131167521).
     */
    public static final int size_16dp;
    public static final int size_170dp = 2131167521;
    public static final int size_17dp = 2131167522;
    public static final int size_17sp = 2131167523;
    public static final int size_180dp = 2131167524;
    public static final int size_184dp = 2131167525;
    public static final int size_186dp = 2131167526;
    public static final int size_18dp = 2131167527;
    public static final int size_18sp = 2131167528;
    public static final int size_190dp = 2131167529;
    public static final int size_19dp = 2131167530;
    /**
     * This is a blank final. Its value, 2131167531 from the static block, places it after
     * size_19dp (2131167530) and before size_20dp (2131167532), matching where "1d" sorts.
     */
    public static final int size_1dp;
    public static final int size_20dp = 2131167532;
    public static final int size_210dp = 2131167533;
    public static final int size_217dp = 2131167534;
    public static final int size_21dp = 2131167535;
    public static final int size_220dp = 2131167536;
    public static final int size_22dp = 2131167537;
    public static final int size_230dp = 2131167538;
    public static final int size_23dp = 2131167539;
    public static final int size_240dp = 2131167540;
    public static final int size_247dp = 2131167541;
    public static final int size_24dp = 2131167542;
    public static final int size_252dp = 2131167543;
    public static final int size_25dp = 2131167544;
    public static final int size_260dp = 2131167545;
    public static final int size_267dp = 2131167546;
    /**
     * This is a blank final, set to 2131167547 in the static block, between size_267dp
     * (2131167546) and size_272dp (2131167548).
     */
    public static final int size_26dp;
    public static final int size_272dp = 2131167548;
    public static final int size_27dp = 2131167549;
    public static final int size_280dp = 2131167550;
    public static final int size_28dp = 2131167551;
    public static final int size_29dp = 2131167552;
    public static final int size_2dp = 2131167553;
    public static final int size_30dp = 2131167554;
    public static final int size_31dp = 2131167555;
    public static final int size_320dp = 2131167556;
    /**
     * This is a blank final, set to 2131167557 in the static block, between size_320dp
     * (2131167556) and size_32dp (2131167558).
     */
    public static final int size_328dp;
    public static final int size_32dp = 2131167558;
    public static final int size_33dp = 2131167559;
    public static final int size_34dp = 2131167560;
    public static final int size_35dp = 2131167561;
    public static final int size_36dp = 2131167562;
    public static final int size_37dp = 2131167563;
    public static final int size_38dp = 2131167564;
    /**
     * size_39_dot_5 (2131167565) has no unit suffix. It still sorts before size_3dp (2131167566)
     * because '9' precedes 'd'.
     */
    public static final int size_39_dot_5 = 2131167565;
    public static final int size_3dp = 2131167566;
    public static final int size_40dp = 2131167567;
    public static final int size_40sp = 2131167568;
    public static final int size_41dp = 2131167569;
    public static final int size_42dp = 2131167570;
    public static final int size_43dp = 2131167571;
    /**
     * This is a blank final, set to 2131167572 in the static block, between size_43dp (2131167571)
     * and size_45dp (2131167573).
     */
    public static final int size_44dp;
    public static final int size_45dp = 2131167573;
    public static final int size_47dp = 2131167574;
    public static final int size_48dp = 2131167575;
    public static final int size_49dp = 2131167576;
    /**
     * This is a blank final. Its static-block value 2131167577 sits after size_49dp (2131167576)
     * and before size_50dp (2131167578).
     */
    public static final int size_4dp;
    public static final int size_50dp = 2131167578;
    public static final int size_51dp = 2131167579;
    /**
     * size_52dp, size_56dp and size_58dp are blank finals that the static block sets to
     * 2131167580, 2131167583 and 2131167585. The inline fields between them hold the values in the
     * gaps.
     */
    public static final int size_52dp;
    public static final int size_54dp = 2131167581;
    public static final int size_55dp = 2131167582;
    public static final int size_56dp;
    public static final int size_57dp = 2131167584;
    public static final int size_58dp;
    public static final int size_59dp = 2131167586;
    public static final int size_5dp = 2131167587;
    public static final int size_60dp = 2131167588;
    public static final int size_63dp = 2131167589;
    public static final int size_66dp = 2131167590;
    public static final int size_68dp = 2131167591;
    /**
     * This is a blank final, set to 2131167592 in the static block. size_6sp (2131167593) follows
     * it.
     */
    public static final int size_6dp;
    public static final int size_6sp = 2131167593;
    public static final int size_70dp = 2131167594;
    public static final int size_71dp = 2131167595;
    /**
     * size_72dp and size_75dp are blank finals, set to 2131167596 and 2131167599 in the static
     * block. size_73dp and size_74dp hold the two values between them.
     */
    public static final int size_72dp;
    public static final int size_73dp = 2131167597;
    public static final int size_74dp = 2131167598;
    public static final int size_75dp;
    public static final int size_76dp = 2131167600;
    public static final int size_77dp = 2131167601;
    public static final int size_78dp = 2131167602;
    public static final int size_7dp = 2131167603;
    public static final int size_80dp = 2131167604;
    public static final int size_82dp = 2131167605;
    public static final int size_83dp = 2131167606;
    public static final int size_84dp = 2131167607;
    public static final int size_85dp = 2131167608;
    public static final int size_86dp = 2131167609;
    public static final int size_88dp = 2131167610;
    /**
     * This is a blank final, set to 2131167611 in the static block, between size_88dp (2131167610)
     * and size_8sp (2131167612).
     */
    public static final int size_8dp;
    public static final int size_8sp = 2131167612;
    public static final int size_90dp = 2131167613;
    public static final int size_92dp = 2131167614;
    public static final int size_94dp = 2131167615;
    public static final int size_96dp = 2131167616;
    public static final int size_97dp = 2131167617;
    public static final int size_99dp = 2131167618;
    public static final int size_9dp = 2131167619;
    public static final int size_9sp = 2131167620;
    /**
     * The size_v3_ group is 437 fields with the 437 consecutive values 2131167621 through
     * 2131168057, continuing directly from size_9sp (2131167620). Eleven of these values are
     * assigned in the static block.
     */
    public static final int size_v3_100dp = 2131167621;
    public static final int size_v3_101dp = 2131167622;
    public static final int size_v3_102dp = 2131167623;
    public static final int size_v3_103dp = 2131167624;
    public static final int size_v3_104dp = 2131167625;
    public static final int size_v3_105dp = 2131167626;
    public static final int size_v3_106dp = 2131167627;
    public static final int size_v3_107dp = 2131167628;
    public static final int size_v3_108dp = 2131167629;
    public static final int size_v3_109dp = 2131167630;
    /**
     * This is a blank final. Its static-block value 2131167631 puts it after size_v3_109dp
     * (2131167630) and before size_v3_10sp (2131167632), because "109" sorts ahead of "10d".
     */
    public static final int size_v3_10dp;
    public static final int size_v3_10sp = 2131167632;
    public static final int size_v3_110dp = 2131167633;
    public static final int size_v3_111dp = 2131167634;
    public static final int size_v3_112dp = 2131167635;
    public static final int size_v3_113dp = 2131167636;
    public static final int size_v3_114dp = 2131167637;
    public static final int size_v3_115dp = 2131167638;
    public static final int size_v3_116dp = 2131167639;
    public static final int size_v3_117dp = 2131167640;
    public static final int size_v3_118dp = 2131167641;
    public static final int size_v3_119dp = 2131167642;
    /**
     * This is a blank final, set to 2131167643 in the static block, between size_v3_119dp
     * (2131167642) and size_v3_11sp (2131167644).
     */
    public static final int size_v3_11dp;
    public static final int size_v3_11sp = 2131167644;
    public static final int size_v3_120dp = 2131167645;
    public static final int size_v3_121dp = 2131167646;
    public static final int size_v3_122dp = 2131167647;
    public static final int size_v3_123dp = 2131167648;
    public static final int size_v3_124dp = 2131167649;
    public static final int size_v3_125dp = 2131167650;
    public static final int size_v3_126dp = 2131167651;
    public static final int size_v3_127dp = 2131167652;
    public static final int size_v3_128dp = 2131167653;
    public static final int size_v3_129dp = 2131167654;
    /**
     * This is a blank final, set to 2131167655 in the static block, between size_v3_129dp
     * (2131167654) and size_v3_12sp (2131167656).
     */
    public static final int size_v3_12dp;
    public static final int size_v3_12sp = 2131167656;
    public static final int size_v3_130dp = 2131167657;
    public static final int size_v3_131dp = 2131167658;
    public static final int size_v3_132dp = 2131167659;
    public static final int size_v3_133dp = 2131167660;
    public static final int size_v3_134dp = 2131167661;
    public static final int size_v3_135dp = 2131167662;
    /**
     * This is a blank final, set to 2131167663 in the static block, between size_v3_135dp
     * (2131167662) and size_v3_137dp (2131167664).
     */
    public static final int size_v3_136dp;
    public static final int size_v3_137dp = 2131167664;
    public static final int size_v3_138dp = 2131167665;
    public static final int size_v3_139dp = 2131167666;
    public static final int size_v3_13dp = 2131167667;
    public static final int size_v3_13sp = 2131167668;
    public static final int size_v3_140dp = 2131167669;
    public static final int size_v3_141dp = 2131167670;
    public static final int size_v3_142dp = 2131167671;
    public static final int size_v3_143dp = 2131167672;
    public static final int size_v3_144dp = 2131167673;
    public static final int size_v3_145dp = 2131167674;
    public static final int size_v3_146dp = 2131167675;
    public static final int size_v3_147dp = 2131167676;
    public static final int size_v3_148dp = 2131167677;
    public static final int size_v3_149dp = 2131167678;
    /**
     * size_v3_14dp and size_v3_14sp are both blank finals. The static block sets them to the
     * adjacent values 2131167679 and 2131167680.
     */
    public static final int size_v3_14dp;
    public static final int size_v3_14sp;
    public static final int size_v3_150dp = 2131167681;
    public static final int size_v3_151dp = 2131167682;
    public static final int size_v3_152dp = 2131167683;
    public static final int size_v3_153dp = 2131167684;
    public static final int size_v3_154dp = 2131167685;
    public static final int size_v3_155dp = 2131167686;
    public static final int size_v3_156dp = 2131167687;
    public static final int size_v3_157dp = 2131167688;
    public static final int size_v3_158dp = 2131167689;
    public static final int size_v3_159dp = 2131167690;
    public static final int size_v3_15dp = 2131167691;
    public static final int size_v3_15sp = 2131167692;
    public static final int size_v3_160dp = 2131167693;
    public static final int size_v3_161dp = 2131167694;
    public static final int size_v3_162dp = 2131167695;
    public static final int size_v3_163dp = 2131167696;
    public static final int size_v3_164dp = 2131167697;
    public static final int size_v3_165dp = 2131167698;
    public static final int size_v3_166dp = 2131167699;
    public static final int size_v3_167dp = 2131167700;
    public static final int size_v3_168dp = 2131167701;
    public static final int size_v3_169dp = 2131167702;
    /**
     * This is a blank final, set to 2131167703 in the static block, between size_v3_169dp
     * (2131167702) and size_v3_16sp (2131167704).
     */
    public static final int size_v3_16dp;
    public static final int size_v3_16sp = 2131167704;
    public static final int size_v3_170dp = 2131167705;
    public static final int size_v3_171dp = 2131167706;
    public static final int size_v3_172dp = 2131167707;
    public static final int size_v3_173dp = 2131167708;
    public static final int size_v3_174dp = 2131167709;
    public static final int size_v3_175dp = 2131167710;
    public static final int size_v3_176dp = 2131167711;
    public static final int size_v3_177dp = 2131167712;
    public static final int size_v3_178dp = 2131167713;
    public static final int size_v3_179dp = 2131167714;
    public static final int size_v3_17dp = 2131167715;
    /**
     * This is a blank final, set to 2131167716 in the static block, between size_v3_17dp
     * (2131167715) and size_v3_180dp (2131167717).
     */
    public static final int size_v3_17sp;
    public static final int size_v3_180dp = 2131167717;
    public static final int size_v3_181dp = 2131167718;
    public static final int size_v3_182dp = 2131167719;
    public static final int size_v3_183dp = 2131167720;
    public static final int size_v3_184dp = 2131167721;
    public static final int size_v3_185dp = 2131167722;
    public static final int size_v3_186dp = 2131167723;
    public static final int size_v3_187dp = 2131167724;
    public static final int size_v3_188dp = 2131167725;
    public static final int size_v3_189dp = 2131167726;
    public static final int size_v3_18dp = 2131167727;
    public static final int size_v3_18sp = 2131167728;
    public static final int size_v3_190dp = 2131167729;
    public static final int size_v3_191dp = 2131167730;
    public static final int size_v3_192dp = 2131167731;
    public static final int size_v3_193dp = 2131167732;
    public static final int size_v3_194dp = 2131167733;
    public static final int size_v3_195dp = 2131167734;
    public static final int size_v3_196dp = 2131167735;
    public static final int size_v3_197dp = 2131167736;
    public static final int size_v3_198dp = 2131167737;
    public static final int size_v3_199dp = 2131167738;
    public static final int size_v3_19dp = 2131167739;
    public static final int size_v3_19sp = 2131167740;
    /**
     * size_v3_1dp (2131167741) follows size_v3_19sp (2131167740) and precedes size_v3_200dp
     * (2131167742), so single-digit names land after all their longer relatives.
     */
    public static final int size_v3_1dp = 2131167741;
    public static final int size_v3_200dp = 2131167742;
    public static final int size_v3_201dp = 2131167743;
    public static final int size_v3_202dp = 2131167744;
    public static final int size_v3_203dp = 2131167745;
    public static final int size_v3_204dp = 2131167746;
    public static final int size_v3_205dp = 2131167747;
    public static final int size_v3_206dp = 2131167748;
    public static final int size_v3_207dp = 2131167749;
    public static final int size_v3_208dp = 2131167750;
    public static final int size_v3_209dp = 2131167751;
    public static final int size_v3_20dp = 2131167752;
    public static final int size_v3_20sp = 2131167753;
    public static final int size_v3_210dp = 2131167754;
    public static final int size_v3_211dp = 2131167755;
    public static final int size_v3_212dp = 2131167756;
    public static final int size_v3_213dp = 2131167757;
    public static final int size_v3_214dp = 2131167758;
    public static final int size_v3_215dp = 2131167759;
    public static final int size_v3_216dp = 2131167760;
    public static final int size_v3_217dp = 2131167761;
    public static final int size_v3_218dp = 2131167762;
    public static final int size_v3_219dp = 2131167763;
    public static final int size_v3_21dp = 2131167764;
    public static final int size_v3_21sp = 2131167765;
    public static final int size_v3_220dp = 2131167766;
    public static final int size_v3_221dp = 2131167767;
    public static final int size_v3_222dp = 2131167768;
    public static final int size_v3_223dp = 2131167769;
    public static final int size_v3_224dp = 2131167770;
    public static final int size_v3_225dp = 2131167771;
    public static final int size_v3_226dp = 2131167772;
    public static final int size_v3_227dp = 2131167773;
    public static final int size_v3_228dp = 2131167774;
    public static final int size_v3_229dp = 2131167775;
    public static final int size_v3_22dp = 2131167776;
    public static final int size_v3_22sp = 2131167777;
    public static final int size_v3_230dp = 2131167778;
    public static final int size_v3_231dp = 2131167779;
    public static final int size_v3_232dp = 2131167780;
    public static final int size_v3_233dp = 2131167781;
    public static final int size_v3_234dp = 2131167782;
    public static final int size_v3_235dp = 2131167783;
    public static final int size_v3_236dp = 2131167784;
    public static final int size_v3_237dp = 2131167785;
    public static final int size_v3_238dp = 2131167786;
    public static final int size_v3_239dp = 2131167787;
    public static final int size_v3_23dp = 2131167788;
    public static final int size_v3_23sp = 2131167789;
    public static final int size_v3_240dp = 2131167790;
    public static final int size_v3_241dp = 2131167791;
    public static final int size_v3_242dp = 2131167792;
    public static final int size_v3_243dp = 2131167793;
    public static final int size_v3_244dp = 2131167794;
    public static final int size_v3_245dp = 2131167795;
    public static final int size_v3_246dp = 2131167796;
    public static final int size_v3_247dp = 2131167797;
    public static final int size_v3_248dp = 2131167798;
    public static final int size_v3_249dp = 2131167799;
    public static final int size_v3_24dp = 2131167800;
    public static final int size_v3_24sp = 2131167801;
    public static final int size_v3_250dp = 2131167802;
    public static final int size_v3_251dp = 2131167803;
    public static final int size_v3_252dp = 2131167804;
    public static final int size_v3_253dp = 2131167805;
    public static final int size_v3_254dp = 2131167806;
    public static final int size_v3_255dp = 2131167807;
    public static final int size_v3_256dp = 2131167808;
    public static final int size_v3_257dp = 2131167809;
    public static final int size_v3_258dp = 2131167810;
    public static final int size_v3_259dp = 2131167811;
    public static final int size_v3_25dp = 2131167812;
    public static final int size_v3_25sp = 2131167813;
    public static final int size_v3_260dp = 2131167814;
    public static final int size_v3_261dp = 2131167815;
    public static final int size_v3_262dp = 2131167816;
    public static final int size_v3_263dp = 2131167817;
    public static final int size_v3_264dp = 2131167818;
    public static final int size_v3_265dp = 2131167819;
    public static final int size_v3_266dp = 2131167820;
    public static final int size_v3_267dp = 2131167821;
    public static final int size_v3_268dp = 2131167822;
    public static final int size_v3_269dp = 2131167823;
    public static final int size_v3_26dp = 2131167824;
    public static final int size_v3_26sp = 2131167825;
    public static final int size_v3_270dp = 2131167826;
    public static final int size_v3_271dp = 2131167827;
    public static final int size_v3_272dp = 2131167828;
    public static final int size_v3_273dp = 2131167829;
    public static final int size_v3_274dp = 2131167830;
    public static final int size_v3_275dp = 2131167831;
    public static final int size_v3_276dp = 2131167832;
    public static final int size_v3_277dp = 2131167833;
    public static final int size_v3_278dp = 2131167834;
    public static final int size_v3_279dp = 2131167835;
    public static final int size_v3_27dp = 2131167836;
    public static final int size_v3_27sp = 2131167837;
    public static final int size_v3_280dp = 2131167838;
    public static final int size_v3_281dp = 2131167839;
    public static final int size_v3_282dp = 2131167840;
    public static final int size_v3_283dp = 2131167841;
    public static final int size_v3_284dp = 2131167842;
    public static final int size_v3_285dp = 2131167843;
    public static final int size_v3_286dp = 2131167844;
    public static final int size_v3_287dp = 2131167845;
    public static final int size_v3_288dp = 2131167846;
    public static final int size_v3_289dp = 2131167847;
    public static final int size_v3_28dp = 2131167848;
    public static final int size_v3_28sp = 2131167849;
    public static final int size_v3_290dp = 2131167850;
    public static final int size_v3_291dp = 2131167851;
    public static final int size_v3_292dp = 2131167852;
    public static final int size_v3_293dp = 2131167853;
    public static final int size_v3_294dp = 2131167854;
    public static final int size_v3_295dp = 2131167855;
    public static final int size_v3_296dp = 2131167856;
    public static final int size_v3_297dp = 2131167857;
    public static final int size_v3_298dp = 2131167858;
    public static final int size_v3_299dp = 2131167859;
    public static final int size_v3_29dp = 2131167860;
    public static final int size_v3_29sp = 2131167861;
    /**
     * size_v3_2dp (2131167862) follows size_v3_29sp (2131167861), in the same way that size_v3_1dp
     * follows size_v3_19sp.
     */
    public static final int size_v3_2dp = 2131167862;
    public static final int size_v3_300dp = 2131167863;
    public static final int size_v3_301dp = 2131167864;
    public static final int size_v3_302dp = 2131167865;
    public static final int size_v3_303dp = 2131167866;
    public static final int size_v3_304dp = 2131167867;
    public static final int size_v3_305dp = 2131167868;
    public static final int size_v3_306dp = 2131167869;
    public static final int size_v3_307dp = 2131167870;
    public static final int size_v3_308dp = 2131167871;
    public static final int size_v3_309dp = 2131167872;
    public static final int size_v3_30dp = 2131167873;
    public static final int size_v3_30sp = 2131167874;
    public static final int size_v3_310dp = 2131167875;
    public static final int size_v3_311dp = 2131167876;
    public static final int size_v3_312dp = 2131167877;
    public static final int size_v3_313dp = 2131167878;
    public static final int size_v3_314dp = 2131167879;
    public static final int size_v3_315dp = 2131167880;
    public static final int size_v3_316dp = 2131167881;
    public static final int size_v3_317dp = 2131167882;
    public static final int size_v3_318dp = 2131167883;
    public static final int size_v3_319dp = 2131167884;
    public static final int size_v3_31dp = 2131167885;
    public static final int size_v3_31sp = 2131167886;
    public static final int size_v3_320dp = 2131167887;
    public static final int size_v3_321dp = 2131167888;
    public static final int size_v3_322dp = 2131167889;
    public static final int size_v3_323dp = 2131167890;
    public static final int size_v3_324dp = 2131167891;
    public static final int size_v3_325dp = 2131167892;
    public static final int size_v3_326dp = 2131167893;
    public static final int size_v3_327dp = 2131167894;
    public static final int size_v3_328dp = 2131167895;
    public static final int size_v3_329dp = 2131167896;
    public static final int size_v3_32dp = 2131167897;
    public static final int size_v3_32sp = 2131167898;
    public static final int size_v3_330dp = 2131167899;
    public static final int size_v3_331dp = 2131167900;
    public static final int size_v3_332dp = 2131167901;
    public static final int size_v3_333dp = 2131167902;
    public static final int size_v3_334dp = 2131167903;
    public static final int size_v3_335dp = 2131167904;
    public static final int size_v3_336dp = 2131167905;
    public static final int size_v3_337dp = 2131167906;
    public static final int size_v3_338dp = 2131167907;
    public static final int size_v3_339dp = 2131167908;
    public static final int size_v3_33dp = 2131167909;
    public static final int size_v3_33sp = 2131167910;
    public static final int size_v3_340dp = 2131167911;
    public static final int size_v3_341dp = 2131167912;
    public static final int size_v3_342dp = 2131167913;
    public static final int size_v3_343dp = 2131167914;
    public static final int size_v3_344dp = 2131167915;
    public static final int size_v3_345dp = 2131167916;
    public static final int size_v3_346dp = 2131167917;
    public static final int size_v3_347dp = 2131167918;
    public static final int size_v3_348dp = 2131167919;
    public static final int size_v3_349dp = 2131167920;
    public static final int size_v3_34dp = 2131167921;
    public static final int size_v3_34sp = 2131167922;
    public static final int size_v3_350dp = 2131167923;
    public static final int size_v3_351dp = 2131167924;
    public static final int size_v3_352dp = 2131167925;
    public static final int size_v3_353dp = 2131167926;
    public static final int size_v3_354dp = 2131167927;
    public static final int size_v3_355dp = 2131167928;
    public static final int size_v3_356dp = 2131167929;
    public static final int size_v3_357dp = 2131167930;
    public static final int size_v3_358dp = 2131167931;
    public static final int size_v3_359dp = 2131167932;
    public static final int size_v3_35dp = 2131167933;
    public static final int size_v3_35sp = 2131167934;
    public static final int size_v3_360dp = 2131167935;
    public static final int size_v3_361dp = 2131167936;
    public static final int size_v3_362dp = 2131167937;
    public static final int size_v3_363dp = 2131167938;
    public static final int size_v3_364dp = 2131167939;
    public static final int size_v3_365dp = 2131167940;
    public static final int size_v3_366dp = 2131167941;
    public static final int size_v3_367dp = 2131167942;
    public static final int size_v3_368dp = 2131167943;
    public static final int size_v3_369dp = 2131167944;
    public static final int size_v3_36dp = 2131167945;
    public static final int size_v3_36sp = 2131167946;
    public static final int size_v3_370dp = 2131167947;
    public static final int size_v3_371dp = 2131167948;
    public static final int size_v3_372dp = 2131167949;
    public static final int size_v3_373dp = 2131167950;
    public static final int size_v3_374dp = 2131167951;
    public static final int size_v3_375dp = 2131167952;
    public static final int size_v3_376dp = 2131167953;
    public static final int size_v3_377dp = 2131167954;
    public static final int size_v3_378dp = 2131167955;
    public static final int size_v3_379dp = 2131167956;
    public static final int size_v3_37dp = 2131167957;
    public static final int size_v3_37sp = 2131167958;
    public static final int size_v3_380dp = 2131167959;
    public static final int size_v3_381dp = 2131167960;
    public static final int size_v3_382dp = 2131167961;
    public static final int size_v3_383dp = 2131167962;
    public static final int size_v3_384dp = 2131167963;
    public static final int size_v3_385dp = 2131167964;
    public static final int size_v3_386dp = 2131167965;
    public static final int size_v3_387dp = 2131167966;
    public static final int size_v3_388dp = 2131167967;
    public static final int size_v3_389dp = 2131167968;
    public static final int size_v3_38dp = 2131167969;
    public static final int size_v3_38sp = 2131167970;
    public static final int size_v3_390dp = 2131167971;
    public static final int size_v3_391dp = 2131167972;
    public static final int size_v3_392dp = 2131167973;
    /**
     * The three-digit run ends at size_v3_392dp (2131167973). size_v3_39dp and size_v3_39sp follow
     * at 2131167974 and 2131167975.
     */
    public static final int size_v3_39dp = 2131167974;
    public static final int size_v3_39sp = 2131167975;
    public static final int size_v3_3dp = 2131167976;
    /**
     * From size_v3_40dp through size_v3_50sp, dp and sp names alternate with no three-digit names
     * between them. They hold 23 consecutive values ending at 2131167999.
     */
    public static final int size_v3_40dp = 2131167977;
    public static final int size_v3_40sp = 2131167978;
    public static final int size_v3_41dp = 2131167979;
    public static final int size_v3_41sp = 2131167980;
    public static final int size_v3_42dp = 2131167981;
    public static final int size_v3_42sp = 2131167982;
    public static final int size_v3_43dp = 2131167983;
    public static final int size_v3_43sp = 2131167984;
    public static final int size_v3_44dp = 2131167985;
    public static final int size_v3_44sp = 2131167986;
    public static final int size_v3_45dp = 2131167987;
    public static final int size_v3_45sp = 2131167988;
    public static final int size_v3_46dp = 2131167989;
    public static final int size_v3_46sp = 2131167990;
    public static final int size_v3_47dp = 2131167991;
    public static final int size_v3_47sp = 2131167992;
    public static final int size_v3_48dp = 2131167993;
    public static final int size_v3_48sp = 2131167994;
    public static final int size_v3_49dp = 2131167995;
    public static final int size_v3_49sp = 2131167996;
    /**
     * size_v3_4dp (2131167997) falls between size_v3_49sp (2131167996) and size_v3_50dp
     * (2131167998).
     */
    public static final int size_v3_4dp = 2131167997;
    public static final int size_v3_50dp = 2131167998;
    public static final int size_v3_50sp = 2131167999;
    public static final int size_v3_51dp = 2131168000;
    public static final int size_v3_52dp = 2131168001;
    public static final int size_v3_53dp = 2131168002;
    public static final int size_v3_54dp = 2131168003;
    public static final int size_v3_55dp = 2131168004;
    /**
     * This is a blank final, set to 2131168005 in the static block, between size_v3_55dp
     * (2131168004) and size_v3_57dp (2131168006).
     */
    public static final int size_v3_56dp;
    public static final int size_v3_57dp = 2131168006;
    public static final int size_v3_58dp = 2131168007;
    public static final int size_v3_59dp = 2131168008;
    public static final int size_v3_5dp = 2131168009;
    public static final int size_v3_60dp = 2131168010;
    public static final int size_v3_61dp = 2131168011;
    public static final int size_v3_62dp = 2131168012;
    public static final int size_v3_63dp = 2131168013;
    public static final int size_v3_64dp = 2131168014;
    public static final int size_v3_65dp = 2131168015;
    public static final int size_v3_66dp = 2131168016;
    public static final int size_v3_67dp = 2131168017;
    public static final int size_v3_68dp = 2131168018;
    public static final int size_v3_69dp = 2131168019;
    public static final int size_v3_6dp = 2131168020;
    /**
     * size_v3_6sp (2131168021) is the first sp name after size_v3_50sp, since no sp names run from
     * 51 to 59.
     */
    public static final int size_v3_6sp = 2131168021;
    public static final int size_v3_70dp = 2131168022;
    public static final int size_v3_71dp = 2131168023;
    public static final int size_v3_72dp = 2131168024;
    public static final int size_v3_73dp = 2131168025;
    public static final int size_v3_74dp = 2131168026;
    public static final int size_v3_75dp = 2131168027;
    public static final int size_v3_76dp = 2131168028;
    public static final int size_v3_77dp = 2131168029;
    public static final int size_v3_78dp = 2131168030;
    public static final int size_v3_79dp = 2131168031;
    public static final int size_v3_7dp = 2131168032;
    public static final int size_v3_7sp = 2131168033;
    public static final int size_v3_80dp = 2131168034;
    public static final int size_v3_81dp = 2131168035;
    /**
     * This is a blank final, set to 2131168036 in the static block, between size_v3_81dp
     * (2131168035) and size_v3_83dp (2131168037).
     */
    public static final int size_v3_82dp;
    public static final int size_v3_83dp = 2131168037;
    public static final int size_v3_84dp = 2131168038;
    public static final int size_v3_85dp = 2131168039;
    public static final int size_v3_86dp = 2131168040;
    public static final int size_v3_87dp = 2131168041;
    public static final int size_v3_88dp = 2131168042;
    public static final int size_v3_89dp = 2131168043;
    /**
     * This is a blank final, set to 2131168044 in the static block, between size_v3_89dp
     * (2131168043) and size_v3_8sp (2131168045).
     */
    public static final int size_v3_8dp;
    public static final int size_v3_8sp = 2131168045;
    public static final int size_v3_90dp = 2131168046;
    public static final int size_v3_91dp = 2131168047;
    public static final int size_v3_92dp = 2131168048;
    public static final int size_v3_93dp = 2131168049;
    public static final int size_v3_94dp = 2131168050;
    public static final int size_v3_95dp = 2131168051;
    public static final int size_v3_96dp = 2131168052;
    public static final int size_v3_97dp = 2131168053;
    public static final int size_v3_98dp = 2131168054;
    public static final int size_v3_99dp = 2131168055;
    /**
     * This is a blank final, set to 2131168056 in the static block. size_v3_9sp (2131168057) after
     * it ends the unbroken size_v3_ run.
     */
    public static final int size_v3_9dp;
    public static final int size_v3_9sp = 2131168057;
    /**
     * skill_icon_size (2131168603) is 546 above size_v3_9sp. The ordering only needs it to be
     * larger.
     */
    public static final int skill_icon_size = 2131168603;
    public static final int speech_divider_line_size = 2131168615;
    public static final int tab_height = 2131168621;
    public static final int text_height_flash_sale_timer = 2131168622;
    /**
     * The text_size_ group is 16 fields with 16 consecutive values from 2131168629. text_size_9
     * (2131168644) comes last because '9' sorts after the '7' of text_size_73 (2131168643).
     */
    public static final int text_size_10 = 2131168629;
    public static final int text_size_11 = 2131168630;
    public static final int text_size_12 = 2131168631;
    public static final int text_size_13 = 2131168632;
    public static final int text_size_14 = 2131168633;
    public static final int text_size_15 = 2131168634;
    public static final int text_size_16 = 2131168635;
    public static final int text_size_17 = 2131168636;
    public static final int text_size_18 = 2131168637;
    public static final int text_size_19 = 2131168638;
    public static final int text_size_20 = 2131168639;
    public static final int text_size_21 = 2131168640;
    public static final int text_size_24 = 2131168641;
    public static final int text_size_27 = 2131168642;
    public static final int text_size_73 = 2131168643;
    public static final int text_size_9 = 2131168644;
    /**
     * title_text_size through tool_item_height continue the text_size_ run at 2131168645 through
     * 2131168648. That makes 20 consecutive values from 2131168629.
     */
    public static final int title_text_size = 2131168645;
    public static final int tool_detail_icon_margin = 2131168646;
    public static final int tool_detail_top_height = 2131168647;
    public static final int tool_item_height = 2131168648;
    /**
     * The last six fields hold the consecutive values 2131168681 through 2131168686.
     */
    public static final int vip_item_sale_price_text_size = 2131168681;
    public static final int voip_bar_tab_height = 2131168682;
    public static final int voip_select_height = 2131168683;
    public static final int voip_select_iv_margin_start = 2131168684;
    public static final int voip_select_iv_size = 2131168685;
    /**
     * This field ends the declarations and holds 2131168686, the largest value in the class.
     */
    public static final int voip_select_tv_width = 2131168686;

    static {
        // The static block runs once, during class initialization, and assigns all 53 blank finals
        // in the same name order as their declarations. Each must be assigned exactly once.
        // Deleting an assignment here, or giving one of these fields an initializer in its
        // declaration as well, stops the class from compiling.
        block_bottom_clip_padding = 2131165284;
        block_horizontal_clip_padding = 2131165286;
        common_divider_line_size = 2131165316;
        common_sheet_min_height = 2131165329;
        common_title_bar_height = 2131165333;
        common_title_bar_icon_width = 2131165334;
        def_shadow_offset = 2131165376;
        def_shadow_radius = 2131165377;
        def_wheel_width = 2131165378;
        flow_cover_stroke_width = 2131165466;
        // font_size_14sp is the only font_size_ field set here. Its 2131165476 fills the space
        // between font_size_13sp and font_size_15sp.
        font_size_14sp = 2131165476;
        // gap_10 and gap_56 receive 2131165515 and 2131165526. This leaves gap_52 (2131165525, set
        // in its declaration) between them in value order too.
        gap_10 = 2131165515;
        gap_56 = 2131165526;
        // These eight item_ assignments supply every value of that group except
        // item_corner_margin's 2131165542, which is set in its declaration.
        item_horizontal_padding = 2131165543;
        item_horizontal_padding_rank_v2 = 2131165544;
        item_poster_radius = 2131165545;
        item_space_padding = 2131165546;
        item_title_size = 2131165547;
        item_vertical_padding = 2131165551;
        item_vertical_padding_bottom = 2131165552;
        item_vertical_padding_top = 2131165553;
        // major_text_size gets 2131165783, and margin_48dp, assigned next, gets 2131165806. Each
        // value stays just below or between the inline values of its neighbours.
        major_text_size = 2131165783;
        margin_48dp = 2131165806;
        mine_image_close_padding = 2131165904;
        mine_image_close_size = 2131165905;
        mine_image_thumbnail_size = 2131165906;
        // music_cover_size_58 (2131167110) and player_controller_height (2131167378) are the only
        // music_ and player_ fields set here.
        music_cover_size_58 = 2131167110;
        player_controller_height = 2131167378;
        // The size_ assignments from here through size_8dp cover 13 fields, from 2131167520 to
        // 2131167611, each one above the previous.
        size_16dp = 2131167520;
        size_1dp = 2131167531;
        size_26dp = 2131167547;
        size_328dp = 2131167557;
        size_44dp = 2131167572;
        size_4dp = 2131167577;
        size_52dp = 2131167580;
        size_56dp = 2131167583;
        size_58dp = 2131167585;
        size_6dp = 2131167592;
        size_72dp = 2131167596;
        size_75dp = 2131167599;
        size_8dp = 2131167611;
        // The size_v3_ assignments from here to the end cover 11 fields, from 2131167631 to
        // 2131168056, each one above the previous.
        size_v3_10dp = 2131167631;
        size_v3_11dp = 2131167643;
        size_v3_12dp = 2131167655;
        size_v3_136dp = 2131167663;
        size_v3_14dp = 2131167679;
        size_v3_14sp = 2131167680;
        size_v3_16dp = 2131167703;
        size_v3_17sp = 2131167716;
        size_v3_56dp = 2131168005;
        size_v3_82dp = 2131168036;
        size_v3_8dp = 2131168044;
        // This last assignment, 2131168056, is the largest value set in the static block. Once
        // this line runs, all 871 fields hold their values.
        size_v3_9dp = 2131168056;
    }
}
