/*
 * Maps each custom view's XML attributes to positions in an attribute id array, in the shape
 * Android's Context.obtainStyledAttributes expects. Each view gets one int[] of attribute ids plus
 * int constants that give the position of each attribute inside that array. A view passes the
 * array to obtainStyledAttributes and then reads each value from the returned TypedArray with the
 * matching constant, e.g. getString(TitleBar_tb_title) reads position 12. The constants are bound
 * to array order, so inserting or removing an id shifts every later constant in that group.
 */
package app.res2;

/**
 * Holds only static constants; being abstract, it cannot be created with new, so callers reach
 * every member through the class name.
 */
public abstract class StyleableIds {
    /**
     * Positions into AlarmSettingItem below; values run 0 to 4, one per entry, so the array length
     * (5) must match the constant count.
     */
    public static final int AlarmSettingItem_al_description = 0;
    public static final int AlarmSettingItem_al_showDivider = 1;
    public static final int AlarmSettingItem_al_showMore = 2;
    public static final int AlarmSettingItem_al_showProgress = 3;
    public static final int AlarmSettingItem_al_title = 4;
    /**
     * Ids are consecutive and ascending, and the index constants follow that same order, so
     * AlarmSettingItem_al_title (4) reads the last entry.
     */
    public static final int[] AlarmSettingItem = {2130968715
            , 2130968716
            , 2130968717
            , 2130968718
            , 2130968719
    };
    /**
     * Positions 0 to 3 into CircleImageView; adding an attribute between two of these ids would
     * require renumbering each constant after it.
     */
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;

    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_circle_background_color = 3;
    public static final int[] CircleImageView = {2130969004
            , 2130969005
            , 2130969006
            , 2130969007
    };
    /**
     * Sixteen positions, 0 to 15, into CircleSeekBarTimePicker; each constant equals its id's
     * offset from the first id in that array.
     */
    public static final int CircleSeekBarTimePicker_wheel_can_touch = 0;
    public static final int CircleSeekBarTimePicker_wheel_cur_process = 1;
    public static final int CircleSeekBarTimePicker_wheel_has_cache = 2;
    public static final int CircleSeekBarTimePicker_wheel_has_pointer_shadow = 3;
    public static final int CircleSeekBarTimePicker_wheel_has_wheel_shadow = 4;
    public static final int CircleSeekBarTimePicker_wheel_max_process = 5;
    public static final int CircleSeekBarTimePicker_wheel_pointer_color = 6;
    public static final int CircleSeekBarTimePicker_wheel_pointer_radius = 7;
    public static final int CircleSeekBarTimePicker_wheel_pointer_shadow_radius = 8;
    public static final int CircleSeekBarTimePicker_wheel_reached_color = 9;
    public static final int CircleSeekBarTimePicker_wheel_reached_has_corner_round = 10;
    public static final int CircleSeekBarTimePicker_wheel_reached_width = 11;
    public static final int CircleSeekBarTimePicker_wheel_scroll_only_one_circle = 12;
    public static final int CircleSeekBarTimePicker_wheel_shadow_radius = 13;
    public static final int CircleSeekBarTimePicker_wheel_unreached_color = 14;
    public static final int CircleSeekBarTimePicker_wheel_unreached_width = 15;
    /**
     * Sixteen consecutive ids; wheel_unreached_width (15) is the last valid index, and a
     * TypedArray read at 16 would fall outside the array.
     */
    public static final int[] CircleSeekBarTimePicker = {2130971297
            , 2130971298
            , 2130971299
            , 2130971300
            , 2130971301
            , 2130971302
            , 2130971303
            , 2130971304
            , 2130971305
            , 2130971306
            , 2130971307
            , 2130971308
            , 2130971309
            , 2130971310
            , 2130971311
            , 2130971312
    };
    public static final int CustomTabLayout_tabEnableTextBold = 0;
    /**
     * Single-entry array, so CustomTabLayout_tabEnableTextBold (0) is its only valid position.
     */
    public static final int[] CustomTabLayout = {2130970859
    };
    public static final int DeviceSettingItem_dsi_bg = 0;
    public static final int DeviceSettingItem_dsi_iv = 1;
    public static final int DeviceSettingItem_dsi_sub_title = 2;
    public static final int DeviceSettingItem_dsi_title = 3;
    public static final int[] DeviceSettingItem = {2130969303
            , 2130969304
            , 2130969305
            , 2130969306
    };
    public static final int FluidLayout_gravity = 0;
    public static final int[] FluidLayout = {2130969526
    };
    public static final int GridImageViewLayout_spacing = 0;
    public static final int[] GridImageViewLayout = {2130970621
    };
    /**
     * The mc_title id (2130969987) sits at position 1 here but at other positions in other arrays,
     * so each view must use its own prefixed constant, never another view's.
     */
    public static final int IconMenu_mc_icon = 0;
    public static final int IconMenu_mc_title = 1;
    /**
     * Two non-adjacent ids; order still ascends, matching IconMenu_mc_icon = 0 and
     * IconMenu_mc_title = 1.
     */
    public static final int[] IconMenu = {2130969968
            , 2130969987
    };
    public static final int LimitHeightRecyclerView_mc_maxHeight = 0;
    public static final int[] LimitHeightRecyclerView = {2130969972
    };
    /**
     * Seven positions into LrcTextView, numbered in alphabetical order of the attribute names,
     * which here also matches the ascending ids.
     */
    public static final int LrcTextView_lrc_first_row_offsetY = 0;
    public static final int LrcTextView_lrc_highlight_color = 1;
    public static final int LrcTextView_lrc_highlight_lineSpace = 2;
    public static final int LrcTextView_lrc_highlight_text_size = 3;
    public static final int LrcTextView_lrc_lineSpace = 4;
    public static final int LrcTextView_lrc_normal_color = 5;
    public static final int LrcTextView_lrc_normal_text_size = 6;
    public static final int[] LrcTextView = {2130969882
            , 2130969883
            , 2130969884
            , 2130969885
            , 2130969886
            , 2130969887
            , 2130969888
    };
    /**
     * Single-entry array; only index 0 is valid.
     */
    public static final int MicoRoundCornerImageView_cornerRadius = 0;
    public static final int[] MicoRoundCornerImageView = {2130969157
    };
    /**
     * Positions 0 to 4 into MicoSelect; name_size (3) and show_home (4) follow name (2) in the
     * same id order.
     */
    public static final int MicoSelect_mc_select_home = 0;
    public static final int MicoSelect_mc_select_more_iv = 1;
    public static final int MicoSelect_mc_select_name = 2;
    public static final int MicoSelect_mc_select_name_size = 3;
    public static final int MicoSelect_mc_select_show_home = 4;
    public static final int[] MicoSelect = {2130969978
            , 2130969979
            , 2130969980
            , 2130969981
            , 2130969982
    };
    /**
     * Fourteen positions into MicoTitleView, 0 to 13; mc_title_voice (13) reads the last id.
     */
    public static final int MicoTitleView_mc_title_add = 0;
    public static final int MicoTitleView_mc_title_home = 1;
    public static final int MicoTitleView_mc_title_more_iv = 2;
    public static final int MicoTitleView_mc_title_name = 3;
    public static final int MicoTitleView_mc_title_name_size = 4;
    public static final int MicoTitleView_mc_title_photo = 5;
    public static final int MicoTitleView_mc_title_qr = 6;
    public static final int MicoTitleView_mc_title_search = 7;
    public static final int MicoTitleView_mc_title_show_add = 8;
    public static final int MicoTitleView_mc_title_show_home = 9;
    public static final int MicoTitleView_mc_title_show_photo = 10;
    public static final int MicoTitleView_mc_title_show_qr = 11;
    public static final int MicoTitleView_mc_title_show_search = 12;
    public static final int MicoTitleView_mc_title_voice = 13;
    public static final int[] MicoTitleView = {2130969988
            , 2130969989
            , 2130969990
            , 2130969991
            , 2130969992
            , 2130969993
            , 2130969994
            , 2130969995
            , 2130969996
            , 2130969997
            , 2130969998
            , 2130969999
            , 2130970000
            , 2130970001
    };
    /**
     * Positions into MusicControlLayout; End (0) comes before Start (1) because the ids are
     * ordered that way, not by layout direction.
     */
    public static final int MusicControlLayout_recyclerPaddingEnd = 0;
    public static final int MusicControlLayout_recyclerPaddingStart = 1;
    public static final int[] MusicControlLayout = {2130970433
            , 2130970434
    };
    /**
     * Positions into MusicProtocolView; the first id lies far below the other two, so these ids
     * are not a contiguous block even though the positions are 0 to 2.
     */
    public static final int MusicProtocolView_agreeWhoText = 0;
    public static final int MusicProtocolView_protocol1Text = 1;
    public static final int MusicProtocolView_protocol2Text = 2;
    public static final int[] MusicProtocolView = {2130968714
            , 2130970407
            , 2130970408
    };
    /**
     * Same mc_title id as IconMenu, but here at position 3, so reading with IconMenu_mc_title (1)
     * would return mc_has_divider instead.
     */
    public static final int RadioItemLinearView_mc_checked = 0;
    public static final int RadioItemLinearView_mc_has_divider = 1;
    public static final int RadioItemLinearView_mc_icon = 2;
    public static final int RadioItemLinearView_mc_title = 3;
    public static final int[] RadioItemLinearView = {2130969959
            , 2130969966
            , 2130969968
            , 2130969987
    };
    /**
     * Positions into RadioItemTitleDescView; mc_checked shares id 2130969959 and position 0 with
     * RadioItemLinearView, yet mc_title moves to 2.
     */
    public static final int RadioItemTitleDescView_mc_checked = 0;
    public static final int RadioItemTitleDescView_mc_description = 1;
    public static final int RadioItemTitleDescView_mc_title = 2;
    public static final int[] RadioItemTitleDescView = {2130969959
            , 2130969962
            , 2130969987
    };
    /**
     * Single position into RatioBanner; the mc_ratio id here is reused by RatioImageView and the
     * SectionItem groups.
     */
    public static final int RatioBanner_mc_ratio = 0;
    public static final int[] RatioBanner = {2130969977
    };
    /**
     * In RatioImageView mc_ratio is at 1, not 0 as in RatioBanner, because mc_foreground's lower
     * id comes first.
     */
    public static final int RatioImageView_mc_foreground = 0;
    public static final int RatioImageView_mc_ratio = 1;
    public static final int[] RatioImageView = {2130969965
            , 2130969977
    };
    public static final int SearchTagsView_hot_title = 0;
    public static final int[] SearchTagsView = {2130969568
    };
    /**
     * SectionItem1, SectionItem2 and SectionItem3 hold identical one-id arrays, but each is a
     * separate object with its own constant.
     */
    public static final int SectionItem1_mc_ratio = 0;
    public static final int[] SectionItem1 = {2130969977
    };
    public static final int SectionItem2_mc_ratio = 0;
    public static final int[] SectionItem2 = {2130969977
    };
    public static final int SectionItem3_mc_ratio = 0;
    public static final int[] SectionItem3 = {2130969977
    };
    /**
     * Six positions into SettingItem; mc_title lands at 5 here since five lower ids precede it.
     */
    public static final int SettingItem_mc_divider = 0;
    public static final int SettingItem_mc_item_background = 1;
    public static final int SettingItem_mc_iv = 2;
    public static final int SettingItem_mc_more_iv = 3;
    public static final int SettingItem_mc_show_beta = 4;
    public static final int SettingItem_mc_title = 5;
    public static final int[] SettingItem = {2130969964
            , 2130969970
            , 2130969971
            , 2130969973
            , 2130969984
            , 2130969987
    };
    /**
     * Eight positions into SettingTitleView; left_iv (0) and right_iv (7) bracket the mc_ group
     * because their ids are lowest and highest.
     */
    public static final int SettingTitleView_left_iv = 0;
    public static final int SettingTitleView_mc_home = 1;
    public static final int SettingTitleView_mc_more_view = 2;
    public static final int SettingTitleView_mc_name = 3;
    public static final int SettingTitleView_mc_name_size = 4;
    public static final int SettingTitleView_mc_show_home = 5;
    public static final int SettingTitleView_mc_type_icon = 6;
    public static final int SettingTitleView_right_iv = 7;
    public static final int[] SettingTitleView = {2130969820
            , 2130969967
            , 2130969974
            , 2130969975
            , 2130969976
            , 2130969985
            , 2130970002
            , 2130970449
    };
    /**
     * Single-entry array whose one id matches RatioImageView's mc_foreground, so position 0 reads
     * the same attribute in both.
     */
    public static final int ShadeImageView_mc_foreground = 0;
    public static final int[] ShadeImageView = {2130969965
    };
    /**
     * textOff is 1 and textOn is 0 even though textOff is declared first, because these values
     * follow array order, not declaration order.
     */
    public static final int SwitchCompat_android_textOff = 1;
    public static final int SwitchCompat_android_textOn = 0;
    public static final int SwitchCompat_android_thumb = 2;
    public static final int SwitchCompat_showText = 3;
    public static final int SwitchCompat_splitTrack = 4;
    public static final int SwitchCompat_switchMinWidth = 5;
    public static final int SwitchCompat_switchPadding = 6;
    public static final int SwitchCompat_switchTextAppearance = 7;
    public static final int SwitchCompat_thumbTextPadding = 8;
    public static final int SwitchCompat_thumbTint = 9;
    public static final int SwitchCompat_thumbTintMode = 10;
    public static final int SwitchCompat_track = 11;
    public static final int SwitchCompat_trackTint = 12;
    public static final int SwitchCompat_trackTintMode = 13;
    public static final int SwitchCompat_width = 14;
    /**
     * The first three entries are framework attribute ids taken from android.R.attr; the remaining
     * twelve are literal ids, and positions 3 to 14 map to them in order.
     */
    public static final int[] SwitchCompat = {android.R.attr.textOn
            , android.R.attr.textOff
            , android.R.attr.thumb
            , 2130970554
            , 2130970643
            , 2130970823
            , 2130970824
            , 2130970829
            , 2130971152
            , 2130971153
            , 2130971154
            , 2130971217
            , 2130971227
            , 2130971228
            , 2130971314
    };
    /**
     * Positions into ThirdPartyItem; mc_description shares position 1 with RadioItemTitleDescView,
     * while mc_title here is 2.
     */
    public static final int ThirdPartyItem_mc_cp_icon = 0;
    public static final int ThirdPartyItem_mc_description = 1;
    public static final int ThirdPartyItem_mc_title = 2;
    public static final int[] ThirdPartyItem = {2130969961
            , 2130969962
            , 2130969987
    };
    /**
     * Fifteen positions, 0 to 14, into TitleBar; each equals its id's offset from the first
     * TitleBar id.
     */
    public static final int TitleBar_tb_bar_height = 0;
    public static final int TitleBar_tb_bg = 1;
    public static final int TitleBar_tb_has_back = 2;
    public static final int TitleBar_tb_has_divider = 3;
    public static final int TitleBar_tb_left_button_text = 4;
    public static final int TitleBar_tb_left_button_text_color = 5;
    public static final int TitleBar_tb_left_icon = 6;
    public static final int TitleBar_tb_right_button_text = 7;
    public static final int TitleBar_tb_right_button_text_color = 8;
    public static final int TitleBar_tb_right_button_text_margin_right_icon = 9;
    public static final int TitleBar_tb_right_icon = 10;
    public static final int TitleBar_tb_show_right_button = 11;
    public static final int TitleBar_tb_title = 12;
    public static final int TitleBar_tb_title_color = 13;
    public static final int TitleBar_tb_title_size = 14;
    public static final int[] TitleBar = {2130971021
            , 2130971022
            , 2130971023
            , 2130971024
            , 2130971025
            , 2130971026
            , 2130971027
            , 2130971028
            , 2130971029
            , 2130971030
            , 2130971031
            , 2130971032
            , 2130971033
            , 2130971034
            , 2130971035
    };
    /**
     * mc_description is 0 here and description_color 1, so adding another description attribute
     * would shift showMore and title.
     */
    public static final int TitleDesAndMore_mc_description = 0;
    public static final int TitleDesAndMore_mc_description_color = 1;
    public static final int TitleDesAndMore_mc_showMore = 2;
    public static final int TitleDesAndMore_mc_title = 3;
    public static final int[] TitleDesAndMore = {2130969962
            , 2130969963
            , 2130969983
            , 2130969987
    };
    /**
     * Same layout as TitleDesAndMore except position 1 holds the mc_icon id instead of
     * description_color.
     */
    public static final int TitleDescAndIcon_mc_description = 0;
    public static final int TitleDescAndIcon_mc_icon = 1;
    public static final int TitleDescAndIcon_mc_showMore = 2;
    public static final int TitleDescAndIcon_mc_title = 3;
    public static final int[] TitleDescAndIcon = {2130969962
            , 2130969968
            , 2130969983
            , 2130969987
    };
    /**
     * Positions into TitleDescAndSwitcher; mc_checked (0) uses the same id as in the radio item
     * views.
     */
    public static final int TitleDescAndSwitcher_mc_checked = 0;
    public static final int TitleDescAndSwitcher_mc_description = 1;
    public static final int TitleDescAndSwitcher_mc_show_switcher = 2;
    public static final int TitleDescAndSwitcher_mc_title = 3;
    public static final int[] TitleDescAndSwitcher = {2130969959
            , 2130969962
            , 2130969986
            , 2130969987
    };
    /**
     * mc_content's id is lower than mc_description's, so content takes 0 and pushes description to
     * 1.
     */
    public static final int TitleDescContentAndMore_mc_content = 0;
    public static final int TitleDescContentAndMore_mc_description = 1;
    public static final int TitleDescContentAndMore_mc_showMore = 2;
    public static final int TitleDescContentAndMore_mc_title = 3;
    public static final int[] TitleDescContentAndMore = {2130969960
            , 2130969962
            , 2130969983
            , 2130969987
    };
    /**
     * tone_mc_has_divider (4) is last because its id is the highest in ToneRadioItemLinearView,
     * above the shared mc_title id.
     */
    public static final int ToneRadioItemLinearView_mc_beta = 0;
    public static final int ToneRadioItemLinearView_mc_icon = 1;
    public static final int ToneRadioItemLinearView_mc_icon_text = 2;
    public static final int ToneRadioItemLinearView_mc_title = 3;
    public static final int ToneRadioItemLinearView_tone_mc_has_divider = 4;
    public static final int[] ToneRadioItemLinearView = {2130969958
            , 2130969968
            , 2130969969
            , 2130969987
            , 2130971192
    };
    /**
     * vp_max is 0 and vp_min 1, following the id order, so a read must not assume min comes first.
     */
    public static final int VerticalProgress_vp_max = 0;
    public static final int VerticalProgress_vp_min = 1;
    public static final int[] VerticalProgress = {2130971283
            , 2130971284
    };
    /**
     * Same max-before-min ordering as VerticalProgress, with the VoiceSettingSlide ids.
     */
    public static final int VoiceSettingSlide_vc_max = 0;
    public static final int VoiceSettingSlide_vc_min = 1;
    public static final int[] VoiceSettingSlide = {2130971270
            , 2130971271
    };
    /**
     * Positions into VolumeSeekBar; icon (0) and title (1) match the two ascending ids.
     */
    public static final int VolumeSeekBar_seekbar_icon = 0;
    public static final int VolumeSeekBar_seekbar_title = 1;
    public static final int[] VolumeSeekBar = {2130970504
            , 2130970505
    };
}
