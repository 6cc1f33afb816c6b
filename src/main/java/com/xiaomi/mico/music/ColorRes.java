/*
 * Defines fourteen int constants in an abstract class with no methods. The values rise in
 * declaration order. Because they are compile-time constants, each value is copied into every
 * class that reads it, so an edit here only reaches a caller once that caller is recompiled.
 */
package com.xiaomi.mico.music;

public abstract class ColorRes {
    public static final int color_fav_album_subtitle = 2131099871;
    public static final int color_fav_album_title = 2131099872;
    public static final int color_music_sub_title = 2131099875;
    public static final int color_music_title = 2131099876;
    public static final int color_rank_text_v2 = 2131099879;
    public static final int color_text_input_error = 2131099892;
    /**
     * The four flow_channel_sub_tab entries run consecutively from 2131100010 to 2131100013;
     * callers should still name each one rather than add to the first.
     */
    public static final int flow_channel_sub_tab_bg_selected = 2131100010;
    public static final int flow_channel_sub_tab_bg_unselected = 2131100011;
    public static final int flow_channel_sub_tab_text_selected = 2131100012;
    public static final int flow_channel_sub_tab_text_unselected = 2131100013;
    public static final int guide_bubble_shadow = 2131100031;
    public static final int pathwall_tab_text_color = 2131102250;
    public static final int selector_flow_channel_sub_tab_text = 2131102326;
    public static final int transparent = 2131102365;
}
