/*
 * Holds compile-time int constants named for text entries in an abstract, method-free class, so it
 * only groups names; values are inlined into callers when they compile, so an edit here reaches a
 * caller only once that caller is rebuilt.
 */
package com.xiaomi.mico.devicemgmt;

/**
 * Device Manager 模块字符串资源引用
 */
public abstract class DmStringRes {
    public static final int dm_add_device = 2131952680;
    public static final int dm_scan = 2131952705;
    public static final int dm_create_combo = 2131952686;
    /**
     * As with the matching entries in DmIdRes, small is declared before large while its value is
     * higher, so declaration order says nothing about numeric order.
     */
    public static final int dm_switch_to_small = 2131952708;
    public static final int dm_unbind = 2131952709;
    public static final int dm_ungroup = 2131952710;
    public static final int dm_switch_to_large = 2131952707;
    public static final int dm_selected_count = 2131952706;
    public static final int dm_edit = 2131952691;
    public static final int dm_rename = 2131952700;
    public static final int dm_room_unassigned_short = 2131952704;
    public static final int dm_room_unassigned = 2131952703;
    /**
     * The failure and success entries sit side by side with consecutive values, failure first.
     */
    public static final int dm_rename_failed = 2131952701;
    public static final int dm_rename_success = 2131952702;
    public static final int dm_cannot_switch_large = 2131952684;
    public static final int dm_empty_add_speaker = 2131952693;
    public static final int dm_offline_header = 2131952697;
    public static final int dm_player_idle = 2131952698;
    public static final int dm_family_management = 2131952695;
    public static final int dm_ext_subwoofer = 2131952694;
    public static final int dm_change_room = 2131952685;
    public static final int dm_edit_title_idle = 2131952692;
    public static final int dm_create_new_room = 2131952687;
    public static final int dm_call_voice = 2131952683;
    public static final int dm_call_video = 2131952682;
    public static final int dm_home_name_label = 2131952696;
    public static final int dm_battery_charging = 2131952681;
}
