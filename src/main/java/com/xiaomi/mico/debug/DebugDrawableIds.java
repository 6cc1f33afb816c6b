/*
 * Holds int constants for drawables used on debug screens. The abstract class is never
 * instantiated and serves only as a namespace for these values.
 */
package com.xiaomi.mico.debug;

public abstract class DebugDrawableIds {
    public static final int debug_bg_actionbar_test_gradient = 2131231362;
    public static final int debug_bg_hyper_material_source = 2131231363;
    public static final int debug_bg_sandbox_entry = 2131231364;
    public static final int debug_ic_day_mode = 2131231365;
    public static final int debug_ic_night_mode = 2131231366;
    public static final int debug_ic_sandbox_file = 2131231367;
    public static final int debug_ic_sandbox_folder = 2131231368;
}
