/*
 * Defines one int constant per screen layout (activities, fragments, list items, dialogs and
 * sheets) so code can select a layout by fixed integer id. Like ViewIds, it holds only public
 * static final fields, needs no instance, and shares no state.
 */
package app.resource;

public abstract class LayoutIds {

    /**
     * These values are compile-time constants, so readers in other classes keep the old number
     * until they are recompiled. All values here are distinct, so they can serve as switch case
     * labels.
     */
    public static final int activity_alarm_volume = 2131558440;
    public static final int activity_child_zone = 2131558457;
    public static final int activity_device_settings = 2131558484;
    public static final int activity_reminder = 2131558557;
    public static final int activity_screen_saver_setting = 2131558558;
    public static final int activity_screen_setting = 2131558559;
    public static final int activity_smart_home = 2131558587;
    public static final int activity_xiaoai_voice = 2131558622;
    public static final int dialog_child_privacy_agreement = 2131558738;
    public static final int fragment_alarm = 2131558795;
    public static final int fragment_child_mode = 2131558798;
    public static final int fragment_earthquake = 2131558806;
    public static final int fragment_hourly_chime = 2131558812;
    public static final int item_alarm = 2131558878;
    public static final int item_hour_chime = 2131558903;
    public static final int item_ring = 2131558934;
    public static final int item_screen_setting_card = 2131558937;
    public static final int sheet_alarm_comment_content = 2131559479;
    public static final int sheet_alarm_edit_content = 2131559480;
    public static final int sheet_alarm_repeat_content = 2131559481;
    public static final int sheet_alarm_ring_content = 2131559482;
    public static final int sheet_child_duration_content = 2131559483;
    public static final int sheet_child_effective_scope_content = 2131559484;
    /**
     * The sheet layout ids run consecutively from 2131559479 to 2131559485, but each is still an
     * independent constant and not a range to iterate.
     */
    public static final int sheet_child_forbid_time_content = 2131559485;
}
