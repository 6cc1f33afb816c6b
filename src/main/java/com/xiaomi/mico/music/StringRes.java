/*
 * Holds two adjacent int constants, which are copied into each caller at compile time.
 */
package com.xiaomi.mico.music;

public abstract class StringRes {
    public static final int flow_loading_dark = 2131886081;
    public static final int flow_loading_light = 2131886082;
}
