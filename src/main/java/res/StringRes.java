package res;

import com.xiaomi.mico.R;

/**
 * String resource ids of the alarm and hourly chime pages and the sound effect switches. Each field gives R's id of the same name.
 */
public abstract class StringRes {
    public static final int alarm_delete_confirm = R.string.alarm_delete_confirm;
    public static final int alarm_delete_message = R.string.alarm_delete_message;
    public static final int alarm_delete_title = R.string.alarm_delete_title;
    public static final int alarm_play_fail_tip = R.string.alarm_play_fail_tip;
    public static final int cancel = R.string.cancel;
    public static final int common_error_hint = R.string.common_error_hint;
    public static final int tell_the_time_on_the_hour_one_item_at_least = R.string.tell_the_time_on_the_hour_one_item_at_least;
}
