/*
 * Keeps a single int constant, which is copied into callers at compile time.
 */
package com.xiaomi.mico.music;

public abstract class DimenRes {
    public static final int guide_bubble_shadow_elevation = 2131165530;
}
