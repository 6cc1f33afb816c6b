/*
 * Holds two compile-time int constants named for dimension entries.
 */
package com.xiaomi.mico.devicemgmt;

public abstract class DmDimenRes {
    public static final int dm_album_cover_size = 2131165445;
    public static final int dm_popup_vertical_offset = 2131165446;
}
