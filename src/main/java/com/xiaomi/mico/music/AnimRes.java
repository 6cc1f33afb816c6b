/*
 * Holds six int constants whose values skip numbers, such as 2130772099 to 2130772101, so callers
 * should use each name rather than an offset.
 */
package com.xiaomi.mico.music;

public abstract class AnimRes {
    public static final int slide_in_bottom = 2130772099;
    public static final int slide_in_left = 2130772101;
    public static final int slide_in_right = 2130772102;
    public static final int slide_out_bottom = 2130772104;
    public static final int slide_out_left = 2130772105;
    public static final int slide_out_right = 2130772106;
}
