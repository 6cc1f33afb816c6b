/*
 * Gives names to fixed int values grouped by prefix, with no other state or behaviour. Each static
 * final int set from a literal is a compile-time constant that javac copies into every class that
 * reads it, so a changed value reaches those classes only after they are recompiled.
 */
package app.resid;

public abstract class LayoutIds {
    public static final int activity_alarm_volume = 2131558440;
    public static final int activity_child_zone = 2131558457;
    public static final int activity_device_settings = 2131558484;
    public static final int activity_reminder = 2131558557;
    public static final int activity_smart_home = 2131558585;
    public static final int activity_xiaoai_voice = 2131558620;
    public static final int dialog_child_privacy_agreement = 2131558736;
    public static final int fragment_alarm = 2131558793;
    public static final int fragment_child_mode = 2131558796;
    public static final int fragment_earthquake = 2131558804;
    public static final int fragment_hourly_chime = 2131558810;
    public static final int item_alarm = 2131558876;
    public static final int item_hour_chime = 2131558901;
    public static final int item_ring = 2131558932;
    /**
     * Only the sheet_ values run without gaps, from 2131559476 through 2131559482. Elsewhere the
     * values skip, as from 2131558440 to 2131558457, so no id can be found by adding one to
     * another.
     */
    public static final int sheet_alarm_comment_content = 2131559476;
    public static final int sheet_alarm_edit_content = 2131559477;
    public static final int sheet_alarm_repeat_content = 2131559478;
    public static final int sheet_alarm_ring_content = 2131559479;
    public static final int sheet_child_duration_content = 2131559480;
    public static final int sheet_child_effective_scope_content = 2131559481;
    public static final int sheet_child_forbid_time_content = 2131559482;
}
