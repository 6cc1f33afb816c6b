/*
 * Exposes Android string resource ids as public static final int fields, so other code can name a
 * label through StringResourceIds instead of R.string. Each field copies the R.string id of the
 * same name and holds no text. Turning it into a displayed string still needs a Context or
 * Resources lookup. The fields are grouped only by name prefix and kept in alphabetical order.
 * There are no methods, no state and no required call order.
 */
package app.resource;

/**
 * Declared abstract and given only static fields, so it is used by class name and never as an
 * object. Every initializer names an R.string field, so deleting or renaming a string resource
 * makes this class fail to compile. That failure points at the matching entry here, and the field
 * name must change along with it to keep the one-to-one naming.
 */
public abstract class StringResourceIds {
	/**
	 * The alarm_ entries run through the volume labels. New alarm strings go into this block at
	 * their alphabetical position, not at the end.
	 */
	public static final int alarm_delete_button = R.string.alarm_delete_button;
	public static final int alarm_empty = R.string.alarm_empty;
	public static final int alarm_repeat_daily = R.string.alarm_repeat_daily;
	/**
	 * Two date format ids, one with a year and one without. The id alone does not tell which
	 * arguments the text expects, so a caller formatting with it relies on the resource text
	 * matching the values it passes.
	 */
	public static final int alarm_repeat_date_format = R.string.alarm_repeat_date_format;
	public static final int alarm_repeat_date_with_year_format = R.string.alarm_repeat_date_with_year_format;
	/**
	 * Each weekday appears twice, as a three-letter name and a full name, interleaved by
	 * alphabetical order. For example, alarm_repeat_fri is directly followed by
	 * alarm_repeat_friday. When adding or renaming a day, keep both forms so neither lookup
	 * breaks.
	 */
	public static final int alarm_repeat_fri = R.string.alarm_repeat_fri;
	public static final int alarm_repeat_friday = R.string.alarm_repeat_friday;
	/**
	 * The legal_holiday and legal_workday ids sit between the weekday pairs only because of
	 * sorting.
	 */
	public static final int alarm_repeat_legal_holiday = R.string.alarm_repeat_legal_holiday;
	public static final int alarm_repeat_legal_workday = R.string.alarm_repeat_legal_workday;
	public static final int alarm_repeat_mon = R.string.alarm_repeat_mon;
	public static final int alarm_repeat_monday = R.string.alarm_repeat_monday;
	public static final int alarm_repeat_sat = R.string.alarm_repeat_sat;
	public static final int alarm_repeat_saturday = R.string.alarm_repeat_saturday;
	public static final int alarm_repeat_section_custom = R.string.alarm_repeat_section_custom;
	public static final int alarm_repeat_section_usage = R.string.alarm_repeat_section_usage;
	public static final int alarm_repeat_sun = R.string.alarm_repeat_sun;
	public static final int alarm_repeat_sunday = R.string.alarm_repeat_sunday;
	public static final int alarm_repeat_thu = R.string.alarm_repeat_thu;
	public static final int alarm_repeat_thursday = R.string.alarm_repeat_thursday;
	/**
	 * alarm_repeat_today and alarm_repeat_tomorrow fall between the thu and tue pairs purely by
	 * sort order.
	 */
	public static final int alarm_repeat_today = R.string.alarm_repeat_today;
	public static final int alarm_repeat_tomorrow = R.string.alarm_repeat_tomorrow;
	public static final int alarm_repeat_tue = R.string.alarm_repeat_tue;
	public static final int alarm_repeat_tuesday = R.string.alarm_repeat_tuesday;
	public static final int alarm_repeat_wed = R.string.alarm_repeat_wed;
	public static final int alarm_repeat_wednesday = R.string.alarm_repeat_wednesday;
	/**
	 * alarm_repeat_weekdays has a _short sibling. Both ids must exist, since each compiles against
	 * its own R.string entry.
	 */
	public static final int alarm_repeat_weekdays = R.string.alarm_repeat_weekdays;
	public static final int alarm_repeat_weekdays_short = R.string.alarm_repeat_weekdays_short;
	public static final int alarm_repeat_weekend = R.string.alarm_repeat_weekend;
	public static final int alarm_ring_pick_song = R.string.alarm_ring_pick_song;
	public static final int alarm_section_more_settings = R.string.alarm_section_more_settings;
	public static final int alarm_section_ring = R.string.alarm_section_ring;
	public static final int alarm_voice_tip = R.string.alarm_voice_tip;
	public static final int alarm_volume_label = R.string.alarm_volume_label;
	/**
	 * Three volume label ids differ only by suffix: none, _no_screen and _screen. Which one
	 * applies is decided outside this class; these fields only carry the ids.
	 */
	public static final int alarm_volume_label_no_screen = R.string.alarm_volume_label_no_screen;
	public static final int alarm_volume_label_screen = R.string.alarm_volume_label_screen;
	public static final int alarm_volume_preview_desc = R.string.alarm_volume_preview_desc;
	public static final int alarm_volume_preview_title = R.string.alarm_volume_preview_title;
	public static final int alarm_volume_title = R.string.alarm_volume_title;
	public static final int baby_schedule_setting = R.string.baby_schedule_setting;
	public static final int child_mode = R.string.child_mode;
	public static final int child_mode_not_set = R.string.child_mode_not_set;
	public static final int child_mode_privacy_agree = R.string.child_mode_privacy_agree;
	public static final int child_mode_privacy_title = R.string.child_mode_privacy_title;
	/**
	 * The hours and minutes format ids are separate entries. Like the other format ids, they say
	 * nothing about their arguments.
	 */
	public static final int child_mode_time_hours_format = R.string.child_mode_time_hours_format;
	/**
	 * The time labels follow text order, not duration: 15, 1h, 2h, 30, unlimited. This is because
	 * '5' sorts before 'h' and '2' before '3'. Code that needs them by duration has to order them
	 * itself.
	 */
	public static final int child_mode_time_label_15 = R.string.child_mode_time_label_15;
	public static final int child_mode_time_label_1h = R.string.child_mode_time_label_1h;
	public static final int child_mode_time_label_2h = R.string.child_mode_time_label_2h;
	public static final int child_mode_time_label_30 = R.string.child_mode_time_label_30;
	public static final int child_mode_time_label_unlimited = R.string.child_mode_time_label_unlimited;
	public static final int child_mode_time_limit = R.string.child_mode_time_limit;
	public static final int child_mode_time_limit_title = R.string.child_mode_time_limit_title;
	public static final int child_mode_time_minutes_format = R.string.child_mode_time_minutes_format;
	public static final int child_mode_time_unlimited = R.string.child_mode_time_unlimited;
	/**
	 * The childzone_ fields come after all child_mode_ fields because the underscore in child_mode
	 * sorts ahead of the letter z.
	 */
	public static final int childzone_child_mode_only = R.string.childzone_child_mode_only;
	public static final int childzone_child_mode_only_desc = R.string.childzone_child_mode_only_desc;
	public static final int childzone_day_time = R.string.childzone_day_time;
	public static final int childzone_effective_scope_video_audio = R.string.childzone_effective_scope_video_audio;
	public static final int childzone_forbid_time = R.string.childzone_forbid_time;
	public static final int childzone_forbid_time_desc = R.string.childzone_forbid_time_desc;
	public static final int childzone_once_time = R.string.childzone_once_time;
	public static final int childzone_once_time_desc = R.string.childzone_once_time_desc;
	/**
	 * The device_info, device_offline, device_settings and device_version prefixes are kept as
	 * separate sorted runs, in that order.
	 */
	public static final int device_info_empty_toast = R.string.device_info_empty_toast;
	public static final int device_offline_cannot_change_network = R.string.device_offline_cannot_change_network;
	public static final int device_offline_cannot_set_bluetooth = R.string.device_offline_cannot_set_bluetooth;
	public static final int device_settings_bt_disable_failed = R.string.device_settings_bt_disable_failed;
	public static final int device_settings_bt_enable_failed = R.string.device_settings_bt_enable_failed;
	public static final int device_settings_change_network = R.string.device_settings_change_network;
	public static final int device_settings_copy_mac_address = R.string.device_settings_copy_mac_address;
	public static final int device_settings_copy_serial_number = R.string.device_settings_copy_serial_number;
	public static final int device_settings_create_room = R.string.device_settings_create_room;
	public static final int device_settings_mac_address = R.string.device_settings_mac_address;
	public static final int device_settings_mac_copied = R.string.device_settings_mac_copied;
	public static final int device_settings_rename_failed = R.string.device_settings_rename_failed;
	public static final int device_settings_serial_number = R.string.device_settings_serial_number;
	public static final int device_settings_set_location_failed = R.string.device_settings_set_location_failed;
	public static final int device_settings_sn_copied = R.string.device_settings_sn_copied;
	/**
	 * device_settings_sn_format is the only format id among the device entries. The int here is
	 * the resource id, not the format string itself.
	 */
	public static final int device_settings_sn_format = R.string.device_settings_sn_format;
	public static final int device_settings_version = R.string.device_settings_version;
	public static final int device_version_title = R.string.device_version_title;
	/**
	 * The four earthquake_ ids are independent entries. Removing their string resources means
	 * removing these fields too, or this class will not compile.
	 */
	public static final int earthquake_disable_confirm_msg = R.string.earthquake_disable_confirm_msg;
	public static final int earthquake_disturb_tips = R.string.earthquake_disturb_tips;
	public static final int earthquake_position_label = R.string.earthquake_position_label;
	public static final int earthquake_switcher_title = R.string.earthquake_switcher_title;
	public static final int hourly_chime_sub_title = R.string.hourly_chime_sub_title;
	/**
	 * loading_failed and reminder_title have no prefix group of their own and sit alone in sorted
	 * position.
	 */
	public static final int loading_failed = R.string.loading_failed;
	public static final int reminder_title = R.string.reminder_title;
	/**
	 * The screen_saver_ ids, including the three offline dialog strings (title, message, confirm),
	 * come before the screen_setting_ ids because 'a' sorts before 'e'.
	 */
	public static final int screen_saver_empty = R.string.screen_saver_empty;
	public static final int screen_saver_group_analog = R.string.screen_saver_group_analog;
	public static final int screen_saver_group_current = R.string.screen_saver_group_current;
	public static final int screen_saver_group_digital = R.string.screen_saver_group_digital;
	public static final int screen_saver_group_other = R.string.screen_saver_group_other;
	public static final int screen_saver_offline_dialog_confirm = R.string.screen_saver_offline_dialog_confirm;
	public static final int screen_saver_offline_dialog_message = R.string.screen_saver_offline_dialog_message;
	public static final int screen_saver_offline_dialog_title = R.string.screen_saver_offline_dialog_title;
	public static final int screen_saver_setting_title = R.string.screen_saver_setting_title;
	public static final int screen_setting_auto_brightness = R.string.screen_setting_auto_brightness;
	public static final int screen_setting_auto_brightness_desc = R.string.screen_setting_auto_brightness_desc;
	public static final int screen_setting_brightness_slider = R.string.screen_setting_brightness_slider;
	public static final int screen_setting_idle_section = R.string.screen_setting_idle_section;
	public static final int screen_setting_music_visual_cover = R.string.screen_setting_music_visual_cover;
	/**
	 * Music visual ids keep their resource names exactly as written, including guangquan and
	 * huiliu. The field name must match R.string character for character.
	 */
	public static final int screen_setting_music_visual_guangquan = R.string.screen_setting_music_visual_guangquan;
	public static final int screen_setting_music_visual_huiliu = R.string.screen_setting_music_visual_huiliu;
	public static final int screen_setting_music_visual_note = R.string.screen_setting_music_visual_note;
	public static final int screen_setting_music_visual_section = R.string.screen_setting_music_visual_section;
	public static final int screen_setting_music_visual_vinyl = R.string.screen_setting_music_visual_vinyl;
	public static final int screen_setting_title = R.string.screen_setting_title;
	public static final int screen_setting_watchface_clock = R.string.screen_setting_watchface_clock;
	public static final int screen_setting_watchface_default = R.string.screen_setting_watchface_default;
	public static final int screen_setting_watchface_emoji = R.string.screen_setting_watchface_emoji;
	public static final int screen_setting_watchface_more = R.string.screen_setting_watchface_more;
	/**
	 * section_more falls between screen_setting_ and setting_ because 'sec' sorts before 'set'.
	 */
	public static final int section_more = R.string.section_more;
	/**
	 * setting_failed, setting_failed_retry and setting_timeout carry no feature prefix, unlike the
	 * groups around them.
	 */
	public static final int setting_failed = R.string.setting_failed;
	public static final int setting_failed_retry = R.string.setting_failed_retry;
	public static final int setting_timeout = R.string.setting_timeout;
	/**
	 * The smart_home_ ids cover ambient sound, the bt_mesh set, infrared and voice control. Each
	 * sub-feature has a title id and, where present, a _setting or _desc companion.
	 */
	public static final int smart_home_ambient_sound = R.string.smart_home_ambient_sound;
	public static final int smart_home_ambient_sound_setting = R.string.smart_home_ambient_sound_setting;
	public static final int smart_home_bt_mesh_add_device = R.string.smart_home_bt_mesh_add_device;
	/**
	 * The bt_mesh entries keep separate ids for the open and close confirm messages and failures,
	 * plus an open timeout, so each outcome maps to its own resource.
	 */
	public static final int smart_home_bt_mesh_close_confirm_msg = R.string.smart_home_bt_mesh_close_confirm_msg;
	public static final int smart_home_bt_mesh_close_failed = R.string.smart_home_bt_mesh_close_failed;
	public static final int smart_home_bt_mesh_closed_restarting = R.string.smart_home_bt_mesh_closed_restarting;
	public static final int smart_home_bt_mesh_desc = R.string.smart_home_bt_mesh_desc;
	public static final int smart_home_bt_mesh_gateway = R.string.smart_home_bt_mesh_gateway;
	public static final int smart_home_bt_mesh_gateway_desc = R.string.smart_home_bt_mesh_gateway_desc;
	public static final int smart_home_bt_mesh_gateway_title = R.string.smart_home_bt_mesh_gateway_title;
	public static final int smart_home_bt_mesh_open_confirm_msg = R.string.smart_home_bt_mesh_open_confirm_msg;
	public static final int smart_home_bt_mesh_open_failed = R.string.smart_home_bt_mesh_open_failed;
	public static final int smart_home_bt_mesh_open_timeout = R.string.smart_home_bt_mesh_open_timeout;
	public static final int smart_home_bt_mesh_use_method = R.string.smart_home_bt_mesh_use_method;
	public static final int smart_home_bt_mesh_view_devices = R.string.smart_home_bt_mesh_view_devices;
	public static final int smart_home_infrared = R.string.smart_home_infrared;
	public static final int smart_home_infrared_setting = R.string.smart_home_infrared_setting;
	public static final int smart_home_velvavio_not_installed = R.string.smart_home_velvavio_not_installed;
	public static final int smart_home_velvavio_version_low = R.string.smart_home_velvavio_version_low;
	public static final int smart_home_voice_control = R.string.smart_home_voice_control;
	public static final int smart_home_voice_control_setting = R.string.smart_home_voice_control_setting;
	public static final int tab_alarm = R.string.tab_alarm;
	/**
	 * The tip_ ids are seven labels without a feature prefix, sorted like the rest.
	 */
	public static final int tip_cancel = R.string.tip_cancel;
	public static final int tip_close = R.string.tip_close;
	public static final int tip_confirm = R.string.tip_confirm;
	public static final int tip_continue = R.string.tip_continue;
	public static final int tip_go_setting = R.string.tip_go_setting;
	public static final int tip_ok = R.string.tip_ok;
	public static final int tip_title = R.string.tip_title;
	/**
	 * The last prefix group pairs several titles with a _desc id, for example collaborative_wake
	 * and collaborative_wake_desc. Keep such pairs adjacent when editing.
	 */
	public static final int xiaoai_collaborative_wake = R.string.xiaoai_collaborative_wake;
	public static final int xiaoai_collaborative_wake_desc = R.string.xiaoai_collaborative_wake_desc;
	public static final int xiaoai_continuous_dialog = R.string.xiaoai_continuous_dialog;
	public static final int xiaoai_continuous_dialog_desc = R.string.xiaoai_continuous_dialog_desc;
	public static final int xiaoai_daily_habit = R.string.xiaoai_daily_habit;
	public static final int xiaoai_expert_mode_desc = R.string.xiaoai_expert_mode_desc;
	public static final int xiaoai_expert_mode_title = R.string.xiaoai_expert_mode_title;
	public static final int xiaoai_personal_training = R.string.xiaoai_personal_training;
	public static final int xiaoai_schedule = R.string.xiaoai_schedule;
	public static final int xiaoai_set_dialect_and_tone = R.string.xiaoai_set_dialect_and_tone;
	public static final int xiaoai_set_schedule = R.string.xiaoai_set_schedule;
	public static final int xiaoai_training = R.string.xiaoai_training;
	public static final int xiaoai_wake_and_dialog = R.string.xiaoai_wake_and_dialog;
	public static final int xiaoai_wake_answer_sound = R.string.xiaoai_wake_answer_sound;
	/**
	 * Final field. Appending new ids here breaks alphabetical order unless their names sort last.
	 */
	public static final int xiaoai_wake_answer_sound_desc = R.string.xiaoai_wake_answer_sound_desc;
}
