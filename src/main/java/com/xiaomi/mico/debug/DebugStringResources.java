/*
 * Holds the integer identifiers for the debug screens' text, grouped by name prefix: date picker
 * titles, results and unit labels, Lottie animation labels and statuses, one general title, and
 * sandbox browser actions and messages. Each is a static final int with a constant initializer, so
 * any code that refers to one has the value inlined when it compiles. If a value here changes,
 * that code must be recompiled or it keeps the old number. The class is abstract and declares no
 * instance members, so it cannot be instantiated and serves only as a namespace.
 */
package com.xiaomi.mico.debug;

public abstract class DebugStringResources {
    /**
     * Date picker group: wheel and calendar titles, calendar mode and toggle labels, result texts,
     * and the year, month, day, hour and minute unit labels.
     */
    public static final int debug_date_picker_calendar_gregorian_title = 2131952542;
    public static final int debug_date_picker_calendar_lunar_title = 2131952543;
    public static final int debug_date_picker_calendar_mode_grid = 2131952544;
    public static final int debug_date_picker_calendar_mode_wheel = 2131952545;
    public static final int debug_date_picker_calendar_result = 2131952546;
    public static final int debug_date_picker_calendar_toggle = 2131952547;
    public static final int debug_date_picker_content_desc = 2131952548;
    public static final int debug_date_picker_content_title = 2131952549;
    public static final int debug_date_picker_gregorian_result = 2131952550;
    public static final int debug_date_picker_gregorian_wheel_title = 2131952551;
    public static final int debug_date_picker_lunar_result = 2131952552;
    public static final int debug_date_picker_lunar_wheel_title = 2131952553;
    public static final int debug_date_picker_time_result = 2131952554;
    public static final int debug_date_picker_time_wheel_title = 2131952555;
    public static final int debug_date_picker_time_with_period_five_wheel_title = 2131952556;
    public static final int debug_date_picker_time_with_period_result = 2131952557;
    public static final int debug_date_picker_time_with_period_wheel_title = 2131952558;
    public static final int debug_date_picker_unit_day = 2131952559;
    public static final int debug_date_picker_unit_hour = 2131952560;
    public static final int debug_date_picker_unit_minute = 2131952561;
    public static final int debug_date_picker_unit_month = 2131952562;
    public static final int debug_date_picker_unit_year = 2131952563;
    /**
     * Lottie group: the animation's content description, case and scene labels, source format, and
     * loading or loaded status.
     */
    public static final int debug_lottie_animation_content_description = 2131952573;
    public static final int debug_lottie_case_label = 2131952574;
    public static final int debug_lottie_no_image_folder = 2131952575;
    public static final int debug_lottie_scene_family_album = 2131952576;
    public static final int debug_lottie_scene_label = 2131952577;
    public static final int debug_lottie_scene_night_mode = 2131952578;
    public static final int debug_lottie_source_format = 2131952579;
    public static final int debug_lottie_status_loaded = 2131952580;
    public static final int debug_lottie_status_loading = 2131952581;
    public static final int debug_lottie_title = 2131952582;
    public static final int debug_other_title = 2131952583;
    /**
     * Sandbox group: clear, delete and share actions with their progress, partial, cancelled and
     * failure messages, plus empty, inaccessible and retry states.
     */
    public static final int debug_sandbox_cancel = 2131952584;
    public static final int debug_sandbox_clear_title = 2131952585;
    public static final int debug_sandbox_delete = 2131952586;
    public static final int debug_sandbox_delete_failed = 2131952587;
    public static final int debug_sandbox_delete_message = 2131952588;
    public static final int debug_sandbox_delete_partial = 2131952589;
    public static final int debug_sandbox_delete_preflight_failed = 2131952590;
    public static final int debug_sandbox_delete_title = 2131952591;
    public static final int debug_sandbox_deleting = 2131952592;
    public static final int debug_sandbox_empty = 2131952593;
    public static final int debug_sandbox_inaccessible = 2131952594;
    public static final int debug_sandbox_preparing_share = 2131952595;
    public static final int debug_sandbox_retry = 2131952596;
    public static final int debug_sandbox_share = 2131952597;
    public static final int debug_sandbox_share_cancelled = 2131952598;
    public static final int debug_sandbox_share_chooser_title = 2131952599;
    public static final int debug_sandbox_share_failed = 2131952600;
    public static final int debug_sandbox_share_failed_short = 2131952601;
    public static final int debug_sandbox_title = 2131952602;
}
