/*
 * Holds compile-time int constants named for drawable entries; being static final primitives, they
 * are copied into calling code when it compiles, so a changed value needs those callers rebuilt.
 */
package com.xiaomi.mico.devicemgmt;

public abstract class DmDrawableRes {
    public static final int dm_icon_pop_big_card = 2131231395;
    public static final int dm_icon_pop_small_card = 2131231396;

    public static final int dm_bg_empty_icon = 2131231390;
    public static final int dm_ic_empty_add = 2131231391;
    public static final int dm_ic_player_call = 2131231392;
    public static final int dm_ic_select_uncheck_dark = 2131231393;
    public static final int dm_ic_title_arrow = 2131231394;
    public static final int ic_arrow_right_name = 2131231468;
}
