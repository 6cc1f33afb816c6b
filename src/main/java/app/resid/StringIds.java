/*
 * Names fixed int values grouped by prefixes such as alarm_, child_mode_, childzone_, device_,
 * earthquake_, smart_home_, tip_ and xiaoai_, and holds nothing but these constants. Every value
 * lies between 2131951725 and 2131956194, a range that no constant in LayoutIds or ViewIds falls
 * into. Because they are compile-time constants they may serve as case labels, and since all of
 * them are distinct, any of them can share one switch.
 */
package app.resid;

/**
 * The class is declared abstract although nothing in it needs implementing; its fields are static,
 * so reading them needs no instance.
 */
public abstract class StringIds {
    /**
     * Names are in ASCII order and values rise in that same order down the file, with gaps:
     * alarm_delete_button is 2131951725 and alarm_empty is 2131951732, seven apart.
     */
    public static final int alarm_delete_button = 2131951725;
    public static final int alarm_empty = 2131951732;
    public static final int alarm_repeat_daily = 2131951740;
    public static final int alarm_repeat_date_format = 2131951741;
    /**
     * Each weekday has two constants, a short form such as alarm_repeat_mon and a long form such
     * as alarm_repeat_monday, whose values differ by one (2131951747 and 2131951748). Only the
     * names keep the pairing, so code choosing between the two forms must name the right field.
     */
    public static final int alarm_repeat_fri = 2131951743;
    public static final int alarm_repeat_friday = 2131951744;
    public static final int alarm_repeat_legal_holiday = 2131951745;
    public static final int alarm_repeat_legal_workday = 2131951746;
    public static final int alarm_repeat_mon = 2131951747;
    public static final int alarm_repeat_monday = 2131951748;
    public static final int alarm_repeat_sat = 2131951750;
    public static final int alarm_repeat_saturday = 2131951751;
    /**
     * The section_ entries and the today and tomorrow entries share the alarm_repeat_ prefix but
     * hold separate values; sorting by name is what places them between the weekday pairs.
     */
    public static final int alarm_repeat_section_custom = 2131951752;
    public static final int alarm_repeat_section_usage = 2131951753;
    public static final int alarm_repeat_sun = 2131951754;
    public static final int alarm_repeat_sunday = 2131951755;
    public static final int alarm_repeat_thu = 2131951756;
    public static final int alarm_repeat_thursday = 2131951757;
    public static final int alarm_repeat_today = 2131951758;
    public static final int alarm_repeat_tomorrow = 2131951759;
    public static final int alarm_repeat_tue = 2131951760;
    public static final int alarm_repeat_tuesday = 2131951761;
    public static final int alarm_repeat_wed = 2131951762;
    public static final int alarm_repeat_wednesday = 2131951763;
    /**
     * alarm_repeat_weekdays and alarm_repeat_weekdays_short are distinct values, 2131951764 and
     * 2131951765, so a long and a short form again live in separate fields.
     */
    public static final int alarm_repeat_weekdays = 2131951764;
    public static final int alarm_repeat_weekdays_short = 2131951765;
    public static final int alarm_repeat_weekend = 2131951766;
    public static final int alarm_ring_pick_song = 2131951774;
    public static final int alarm_section_more_settings = 2131951781;
    public static final int alarm_section_ring = 2131951782;
    public static final int alarm_voice_tip = 2131951814;
    /**
     * The three alarm_volume_label variants carry different values, 2131951816, 2131951817 and
     * 2131951818, and choosing among them is left to the code that reads them.
     */
    public static final int alarm_volume_label = 2131951816;
    public static final int alarm_volume_label_no_screen = 2131951817;
    public static final int alarm_volume_label_screen = 2131951818;
    public static final int alarm_volume_preview_desc = 2131951820;
    public static final int alarm_volume_preview_title = 2131951821;
    public static final int alarm_volume_title = 2131951825;
    public static final int baby_schedule_setting = 2131951885;
    /**
     * child_mode_ values jump from 2131952044 to 2131952066 between the first two names, so the
     * block is not contiguous even where the names look related.
     */
    public static final int child_mode = 2131952044;
    public static final int child_mode_not_set = 2131952066;
    public static final int child_mode_privacy_agree = 2131952072;
    public static final int child_mode_privacy_title = 2131952078;
    public static final int child_mode_time_hours_format = 2131952082;
    /**
     * The child_mode_time_label_ names sort as 15, 1h, 2h, 30, unlimited because ordering is by
     * characters and not by duration; their values 2131952083 to 2131952087 follow that character
     * order.
     */
    public static final int child_mode_time_label_15 = 2131952083;
    public static final int child_mode_time_label_1h = 2131952084;
    public static final int child_mode_time_label_2h = 2131952085;
    public static final int child_mode_time_label_30 = 2131952086;
    public static final int child_mode_time_label_unlimited = 2131952087;
    public static final int child_mode_time_limit = 2131952088;
    public static final int child_mode_time_limit_title = 2131952089;
    public static final int child_mode_time_minutes_format = 2131952090;
    /**
     * child_mode_time_unlimited (2131952091) and child_mode_time_label_unlimited (2131952087) are
     * different constants, so swapping one name for the other changes the value.
     */
    public static final int child_mode_time_unlimited = 2131952091;
    /**
     * The childzone_ block is contiguous from 2131952103 to 2131952110, and three of its names
     * have a _desc entry exactly one value higher.
     */
    public static final int childzone_child_mode_only = 2131952103;
    public static final int childzone_child_mode_only_desc = 2131952104;
    public static final int childzone_day_time = 2131952105;
    public static final int childzone_effective_scope_video_audio = 2131952106;
    public static final int childzone_forbid_time = 2131952107;
    public static final int childzone_forbid_time_desc = 2131952108;
    public static final int childzone_once_time = 2131952109;
    public static final int childzone_once_time_desc = 2131952110;
    /**
     * device_ values restart at 2131952618, 508 above the last childzone_ value, so adjacent
     * fields can sit far apart.
     */
    public static final int device_info_empty_toast = 2131952618;
    public static final int device_offline_cannot_change_network = 2131952624;
    public static final int device_offline_cannot_set_bluetooth = 2131952625;
    public static final int device_settings_bt_disable_failed = 2131952640;
    public static final int device_settings_bt_enable_failed = 2131952641;
    public static final int device_settings_change_network = 2131952642;
    public static final int device_settings_copy_mac_address = 2131952643;
    public static final int device_settings_copy_serial_number = 2131952644;
    public static final int device_settings_create_room = 2131952645;
    public static final int device_settings_mac_address = 2131952646;
    public static final int device_settings_mac_copied = 2131952647;
    public static final int device_settings_rename_failed = 2131952648;
    public static final int device_settings_serial_number = 2131952649;
    public static final int device_settings_set_location_failed = 2131952650;
    public static final int device_settings_sn_copied = 2131952651;
    public static final int device_settings_sn_format = 2131952652;
    public static final int device_settings_version = 2131952653;
    public static final int device_version_title = 2131952660;
    /**
     * The earthquake_ values are consecutive, 2131952739 through 2131952742, one per name.
     */
    public static final int earthquake_disable_confirm_msg = 2131952739;
    public static final int earthquake_disturb_tips = 2131952740;
    public static final int earthquake_position_label = 2131952741;
    public static final int earthquake_switcher_title = 2131952742;
    public static final int hourly_chime_sub_title = 2131953057;
    public static final int loading_failed = 2131953285;
    public static final int reminder_title = 2131954855;
    public static final int section_more = 2131954900;
    /**
     * setting_failed and setting_failed_retry differ by one, 2131955049 and 2131955050.
     */
    public static final int setting_failed = 2131955049;
    public static final int setting_failed_retry = 2131955050;
    /**
     * The smart_home_ block runs without a gap from 2131955423 to 2131955443: twenty-one values
     * for twenty-one names.
     */
    public static final int smart_home_ambient_sound = 2131955423;
    public static final int smart_home_ambient_sound_setting = 2131955424;
    public static final int smart_home_bt_mesh_add_device = 2131955425;
    public static final int smart_home_bt_mesh_close_confirm_msg = 2131955426;
    public static final int smart_home_bt_mesh_close_failed = 2131955427;
    public static final int smart_home_bt_mesh_closed_restarting = 2131955428;
    public static final int smart_home_bt_mesh_desc = 2131955429;
    public static final int smart_home_bt_mesh_gateway = 2131955430;
    public static final int smart_home_bt_mesh_gateway_desc = 2131955431;
    public static final int smart_home_bt_mesh_gateway_title = 2131955432;
    public static final int smart_home_bt_mesh_open_confirm_msg = 2131955433;
    public static final int smart_home_bt_mesh_open_failed = 2131955434;
    public static final int smart_home_bt_mesh_open_timeout = 2131955435;
    public static final int smart_home_bt_mesh_use_method = 2131955436;
    public static final int smart_home_bt_mesh_view_devices = 2131955437;
    public static final int smart_home_infrared = 2131955438;
    public static final int smart_home_infrared_setting = 2131955439;
    public static final int smart_home_velvavio_not_installed = 2131955440;
    public static final int smart_home_velvavio_version_low = 2131955441;
    public static final int smart_home_voice_control = 2131955442;
    public static final int smart_home_voice_control_setting = 2131955443;
    public static final int tab_alarm = 2131955670;
    /**
     * The tip_ values skip, as 2131955772 for tip_continue then 2131955777 for tip_go_setting, so
     * these fields too must be named one by one.
     */
    public static final int tip_cancel = 2131955768;
    public static final int tip_close = 2131955770;
    public static final int tip_confirm = 2131955771;
    public static final int tip_continue = 2131955772;
    public static final int tip_go_setting = 2131955777;
    public static final int tip_ok = 2131955786;
    public static final int tip_title = 2131955791;
    /**
     * xiaoai_ values climb by one from 2131956181 to 2131956190, then skip 2131956191 before the
     * last three.
     */
    public static final int xiaoai_collaborative_wake = 2131956181;
    public static final int xiaoai_collaborative_wake_desc = 2131956182;
    public static final int xiaoai_continuous_dialog = 2131956183;
    public static final int xiaoai_continuous_dialog_desc = 2131956184;
    public static final int xiaoai_daily_habit = 2131956185;
    public static final int xiaoai_personal_training = 2131956186;
    public static final int xiaoai_schedule = 2131956187;
    public static final int xiaoai_set_dialect_and_tone = 2131956188;
    public static final int xiaoai_set_schedule = 2131956189;
    public static final int xiaoai_training = 2131956190;
    public static final int xiaoai_wake_and_dialog = 2131956192;
    public static final int xiaoai_wake_answer_sound = 2131956193;
    public static final int xiaoai_wake_answer_sound_desc = 2131956194;
}
