/*
 * Keeps two adjacent int constants, 2131755013 and 2131755014, which are copied into callers at
 * compile time.
 */
package com.xiaomi.mico.music;

public abstract class MipmapRes {
    public static final int bg_net_unavalible = 2131755013;
    public static final int bg_no_data_tip = 2131755014;
}
