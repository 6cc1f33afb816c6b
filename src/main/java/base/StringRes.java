/*
 * Alarm edit sheet code reads its texts through these constants rather than through R directly;
 * the class is abstract and holds only static ids.
 */
package base;

import com.xiaomi.mico.R;

/**
 * String resource ids of the alarm edit sheet. Each field gives R's id of the same name.
 */
public abstract class StringRes {
    /**
     * The fields run in alphabetical order of their names, so a new id fits in by name.
     */
    public static final int alarm_add_title = R.string.alarm_add_title;
    public static final int alarm_delete_confirm = R.string.alarm_delete_confirm;
    public static final int alarm_delete_title = R.string.alarm_delete_title;
    public static final int alarm_edit_title = R.string.alarm_edit_title;
    public static final int alarm_repeat_custom = R.string.alarm_repeat_custom;
    public static final int alarm_repeat_everyday = R.string.alarm_repeat_everyday;
    public static final int alarm_repeat_once = R.string.alarm_repeat_once;
    public static final int alarm_ring_default = R.string.alarm_ring_default;
    public static final int alarm_ring_query_default = R.string.alarm_ring_query_default;
    public static final int alarm_time_reminder = R.string.alarm_time_reminder;
    public static final int alarm_time_reminder_event = R.string.alarm_time_reminder_event;
    public static final int alarm_tone_morning = R.string.alarm_tone_morning;
    public static final int alarm_tone_system = R.string.alarm_tone_system;
    /**
     * The last three ids have common_ and tool_ prefixes rather than alarm_, yet they are listed
     * here beside the alarm ids.
     */
    public static final int common_cancel = R.string.common_cancel;
    public static final int tool_clock_oneday = R.string.tool_clock_oneday;
    public static final int tool_timer_comment_hint = R.string.tool_timer_comment_hint;
}
