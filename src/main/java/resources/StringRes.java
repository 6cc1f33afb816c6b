/*
 * Gathers string resource ids from R as public static final ints, so code in this package reaches
 * them through one class. Nothing here reads or changes them; each value is whatever R holds for
 * the resource of the same name, so renaming a field without its resource breaks the match.
 */
package resources;

import com.xiaomi.mico.R;

/**
 * String resource ids of the device feature lists, feedback, tool bar, rename and alarm volume pages. Each field gives R's id of the same name.
 */
public abstract class StringRes {
    /**
     * The alarm volume page's two descriptions; the field names keep the resource names' spelling
     * exactly, as each must match its R entry.
     */
    public static final int alarm_volume_hight_des = R.string.alarm_volume_hight_des;
    public static final int alarm_volume_low_des = R.string.alarm_volume_low_des;
    /**
     * Device feature list entries, from the baby schedule to the main voice control, mesh and
     * rename settings; setting_background_soud keeps its resource's spelling.
     */
    public static final int baby_schedule = R.string.baby_schedule;
    /**
     * Feedback and log upload texts: the problem choice tip, the contact length message, the
     * suggestion texts and the upload, success and error messages.
     */
    public static final int commit_not_upload_log = R.string.commit_not_upload_log;
    public static final int feedback_choose_problem_tip = R.string.feedback_choose_problem_tip;
    public static final int feedback_contact_max_length = R.string.feedback_contact_max_length;
    public static final int feedback_error = R.string.feedback_error;
    public static final int feedback_succ = R.string.feedback_succ;
    public static final int feedback_suggest = R.string.feedback_suggest;
    public static final int feedback_suggest_desc = R.string.feedback_suggest_desc;
    public static final int feedback_uploading = R.string.feedback_uploading;
    /**
     * Privacy hints shown with camera and feedback storage permission requests.
     */
    public static final int permission_privacy_hint_camera = R.string.permission_privacy_hint_camera;
    public static final int permission_privacy_hint_storage_feedback = R.string.permission_privacy_hint_storage_feedback;
    public static final int setting_background_soud = R.string.setting_background_soud;
    public static final int setting_ble = R.string.setting_ble;
    public static final int setting_child_mode = R.string.setting_child_mode;
    public static final int setting_content_blacklist = R.string.setting_content_blacklist;
    public static final int setting_earthquake_alarm = R.string.setting_earthquake_alarm;
    public static final int setting_earthquake_alarm_warning = R.string.setting_earthquake_alarm_warning;
    public static final int setting_main_ir_control = R.string.setting_main_ir_control;
    public static final int setting_main_voice_control = R.string.setting_main_voice_control;
    public static final int setting_mesh = R.string.setting_mesh;
    public static final int setting_rename = R.string.setting_rename;
    /**
     * Titles of the hourly chime page and the clock tool.
     */
    public static final int tell_the_time_on_the_hour = R.string.tell_the_time_on_the_hour;
    public static final int tool_clock = R.string.tool_clock;
    /**
     * Tool bar action labels: change room, delete, more, rename and switch size.
     */
    public static final int toolbar_change_room = R.string.toolbar_change_room;
    public static final int toolbar_delete = R.string.toolbar_delete;
    public static final int toolbar_more = R.string.toolbar_more;
    public static final int toolbar_rename = R.string.toolbar_rename;
    public static final int toolbar_switch_size = R.string.toolbar_switch_size;
    /**
     * The log upload label and the widget rename helper text.
     */
    public static final int upload_log = R.string.upload_log;
    public static final int widget_rename_helper = R.string.widget_rename_helper;
}
