/*
 * Holds two compile-time int constants named for menu entries.
 */
package com.xiaomi.mico.devicemgmt;

public abstract class DmMenuRes {
    public static final int dm_menu_add = 2131689472;
    public static final int dm_menu_switch_size = 2131689473;
}
