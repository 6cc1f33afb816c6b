/*
 * Holds drawable resource IDs for the mine screens as int literals in an abstract class with no
 * other members. They are compile-time constants, so any class that reads them embeds the value.
 * Nothing here references R, so each literal has to be kept matching the resource the app ships
 * under that name by hand.
 */
package com.xiaomi.mico.mine;

/**
 * 我的模块 - 图片资源索引
 * 统一管理该模块内使用的所有图片资源
 */
public abstract class MineDrawables {

    
    // 选中/未选中标签背景
    public static final int widget_bg_dialog_tag_selected = 2131233858;
    public static final int widget_bg_dialog_tag_unselected = 2131233859;
    public static final int widget_bg_nav_bar_round = 2131233862;
    public static final int mine_ic_arrow_right = 2131232263;
    public static final int mine_ic_third_party_account = 2131232273;
    public static final int mine_ic_music_source = 2131232272;
    public static final int mine_ic_voiceprint = 2131232276;
    public static final int mine_ic_contacts = 2131232267;
    public static final int mine_ic_check = 2131232264;
    public static final int mine_bg_bottom_gradient = 2131232252;
    public static final int mine_bg_button_disabled = 2131232253;
    public static final int mine_bg_button_enabled = 2131232254;
    public static final int mine_bg_checkbox = 2131232255;
    public static final int mine_bg_checkbox_checked = 2131232256;
    public static final int mine_bg_checkbox_unchecked = 2131232258;
    public static final int mine_bg_add_image_button = 2131232251;
    /**
     * bg_time_tag has no mine_ prefix, and its value falls outside the 2131232251 to 2131232276
     * run of its mine_ neighbours.
     */
    public static final int bg_time_tag = 2131231157;
    public static final int mine_bg_image_close = 2131232259;
    public static final int mine_bg_red_dot = 2131232260;
    public static final int mine_ic_close_white = 2131232265;
    public static final int mine_ic_coin = 2131232266;
    public static final int mine_ic_feedback_all_device = 2131232269;
    public static final int mine_ic_feedback_app = 2131232270;
    /**
     * Declaration order follows no numeric order: mine_ic_device_upgrade (2131232268) comes after
     * mine_ic_feedback_app (2131232270), so new entries can go anywhere in the list.
     */
    public static final int mine_ic_device_upgrade = 2131232268;
    public static final int mine_ic_usage_help = 2131232274;
    public static final int mine_bg_checkbox_custom = 2131232257;
    public static final int mine_ic_user_feedback = 2131232275;
    public static final int mine_ic_more_settings = 2131232271;
}
