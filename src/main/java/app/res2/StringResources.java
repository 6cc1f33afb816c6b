package app.res2;

/**
 * The type String resources.
 */
public abstract class StringResources {
	/**
	 * The constant April.
	 */
	public static final int April = 2131951616;

	/**
	 * The constant August.
	 */
	public static final int August = 2131951617;

	/**
	 * The constant December.
	 */
	public static final int December = 2131951618;

	/**
	 * The constant February.
	 */
	public static final int February = 2131951619;

	/**
	 * The constant January.
	 */
	public static final int January = 2131951620;

	/**
	 * The constant July.
	 */
	public static final int July = 2131951621;

	/**
	 * The constant June.
	 */
	public static final int June = 2131951622;

	/**
	 * The constant March.
	 */
	public static final int March = 2131951623;

	/**
	 * The constant May.
	 */
	public static final int May = 2131951624;

	/**
	 * The constant November.
	 */
	public static final int November = 2131951625;

	/**
	 * The constant October.
	 */
	public static final int October = 2131951626;

	/**
	 * The constant September.
	 */
	public static final int September = 2131951627;

	/**
	 * The constant action_skill.
	 */
	public static final int action_skill = 2131951661;

	/**
	 * The constant add_album_failed_limit.
	 */
	public static final int add_album_failed_limit = 2131951663;

	/**
	 * The constant add_album_failed_repeat.
	 */
	public static final int add_album_failed_repeat = 2131951664;

	/**
	 * The constant add_contact.
	 */
	public static final int add_contact = 2131951665;

	/**
	 * The constant add_mico.
	 */
	public static final int add_mico = 2131951666;

	/**
	 * The constant add_mico_fail.
	 */
	public static final int add_mico_fail = 2131951667;

	/**
	 * The constant add_room.
	 */
	public static final int add_room;

	/**
	 * The constant add_song_failed_limit.
	 */
	public static final int add_song_failed_limit = 2131951669;

	/**
	 * The constant add_song_failed_repeat.
	 */
	public static final int add_song_failed_repeat = 2131951670;

	/**
	 * The constant add_success.
	 */
	public static final int add_success = 2131951671;

	/**
	 * The constant add_time.
	 */
	public static final int add_time = 2131951672;

	/**
	 * The constant address_aggregation_message.
	 */
	public static final int address_aggregation_message = 2131951673;

	/**
	 * The constant address_aggregation_title.
	 */
	public static final int address_aggregation_title = 2131951674;

	/**
	 * The constant address_default_hint.
	 */
	public static final int address_default_hint = 2131951675;

	/**
	 * The constant address_list_empty_tips.
	 */
	public static final int address_list_empty_tips = 2131951676;

	/**
	 * The constant agree_and_open.
	 */
	public static final int agree_and_open = 2131951719;

	/**
	 * The constant agree_and_upload.
	 */
	public static final int agree_and_upload;

	/**
	 * The constant alarm_add_title.
	 */
	public static final int alarm_add_title;

	/**
	 * The constant alarm_comment.
	 */
	public static final int alarm_comment = 2131951722;

	/**
	 * The constant alarm_comment_hint.
	 */
	public static final int alarm_comment_hint = 2131951723;

	/**
	 * The constant alarm_date_format.
	 */
	public static final int alarm_date_format = 2131951724;

	/**
	 * The constant alarm_delete_confirm.
	 */
	public static final int alarm_delete_confirm;

	/**
	 * The constant alarm_delete_fail.
	 */
	public static final int alarm_delete_fail;

	/**
	 * The constant alarm_delete_message.
	 */
	public static final int alarm_delete_message;

	/**
	 * The constant alarm_delete_title.
	 */
	public static final int alarm_delete_title;

	/**
	 * The constant alarm_edit.
	 */
	public static final int alarm_edit = 2131951730;

	/**
	 * The constant alarm_edit_title.
	 */
	public static final int alarm_edit_title;

	/**
	 * The constant alarm_empty_hint.
	 */
	public static final int alarm_empty_hint = 2131951733;

	/**
	 * The constant alarm_hint.
	 */
	public static final int alarm_hint = 2131951734;

	/**
	 * The constant alarm_item_default_subtitle.
	 */
	public static final int alarm_item_default_subtitle;

	/**
	 * The constant alarm_move.
	 */
	public static final int alarm_move = 2131951736;

	/**
	 * The constant alarm_play_fail_tip.
	 */
	public static final int alarm_play_fail_tip;

	/**
	 * The constant alarm_repeat.
	 */
	public static final int alarm_repeat;

	/**
	 * The constant alarm_repeat_custom.
	 */
	public static final int alarm_repeat_custom;

	/**
	 * The constant alarm_repeat_everyday.
	 */
	public static final int alarm_repeat_everyday;

	/**
	 * The constant alarm_repeat_once.
	 */
	public static final int alarm_repeat_once;

	/**
	 * The constant alarm_repeat_weekdays.
	 */
	public static final int alarm_repeat_weekdays = 2131951764;

	/**
	 * The constant alarm_ring.
	 */
	public static final int alarm_ring;

	/**
	 * The constant alarm_ring_default.
	 */
	public static final int alarm_ring_default;

	/**
	 * The constant alarm_ring_fun.
	 */
	public static final int alarm_ring_fun;

	/**
	 * The constant alarm_ring_music.
	 */
	public static final int alarm_ring_music;

	/**
	 * The constant alarm_ring_music_carefully.
	 */
	public static final int alarm_ring_music_carefully = 2131951771;

	/**
	 * The constant alarm_ring_music_search_hint.
	 */
	public static final int alarm_ring_music_search_hint = 2131951772;

	/**
	 * The constant alarm_ring_nature.
	 */
	public static final int alarm_ring_nature;

	/**
	 * The constant alarm_ring_query_default.
	 */
	public static final int alarm_ring_query_default;

	/**
	 * The constant alarm_ring_select_music.
	 */
	public static final int alarm_ring_select_music = 2131951776;

	/**
	 * The constant alarm_ring_setting.
	 */
	public static final int alarm_ring_setting = 2131951777;

	/**
	 * The constant alarm_ring_video.
	 */
	public static final int alarm_ring_video;

	/**
	 * The constant alarm_save_fail.
	 */
	public static final int alarm_save_fail;

	/**
	 * The constant alarm_save_success.
	 */
	public static final int alarm_save_success = 2131951780;

	/**
	 * The constant alarm_time_reminder.
	 */
	public static final int alarm_time_reminder;

	/**
	 * The constant alarm_time_reminder_event.
	 */
	public static final int alarm_time_reminder_event;

	/**
	 * The constant alarm_tip_airport.
	 */
	public static final int alarm_tip_airport = 2131951785;

	/**
	 * The constant alarm_tip_breakfast.
	 */
	public static final int alarm_tip_breakfast = 2131951786;

	/**
	 * The constant alarm_tip_buy_mi_phone.
	 */
	public static final int alarm_tip_buy_mi_phone = 2131951787;

	/**
	 * The constant alarm_tip_eight_in_the_morning.
	 */
	public static final int alarm_tip_eight_in_the_morning = 2131951788;

	/**
	 * The constant alarm_tip_everyday.
	 */
	public static final int alarm_tip_everyday = 2131951789;

	/**
	 * The constant alarm_tip_jay_chou_song.
	 */
	public static final int alarm_tip_jay_chou_song = 2131951790;

	/**
	 * The constant alarm_tip_minions.
	 */
	public static final int alarm_tip_minions = 2131951791;

	/**
	 * The constant alarm_tip_title_hint.
	 */
	public static final int alarm_tip_title_hint = 2131951792;

	/**
	 * The constant alarm_tip_title_ring_only_once.
	 */
	public static final int alarm_tip_title_ring_only_once = 2131951793;

	/**
	 * The constant alarm_tip_title_ring_repetition.
	 */
	public static final int alarm_tip_title_ring_repetition = 2131951794;

	/**
	 * The constant alarm_tip_title_set_diff_ring.
	 */
	public static final int alarm_tip_title_set_diff_ring = 2131951795;

	/**
	 * The constant alarm_tip_weekdays.
	 */
	public static final int alarm_tip_weekdays = 2131951796;

	/**
	 * The constant alarm_tone_fun.
	 */
	public static final int alarm_tone_fun = 2131951797;

	/**
	 * The constant alarm_tone_morning.
	 */
	public static final int alarm_tone_morning;

	/**
	 * The constant alarm_tone_music.
	 */
	public static final int alarm_tone_music = 2131951799;

	/**
	 * The constant alarm_tone_nature.
	 */
	public static final int alarm_tone_nature = 2131951800;

	/**
	 * The constant alarm_tone_system.
	 */
	public static final int alarm_tone_system;

	/**
	 * The constant alarm_tone_video.
	 */
	public static final int alarm_tone_video = 2131951802;

	/**
	 * The constant alarm_video_ring_add.
	 */
	public static final int alarm_video_ring_add = 2131951803;

	/**
	 * The constant alarm_video_ring_custom_title.
	 */
	public static final int alarm_video_ring_custom_title;

	/**
	 * The constant alarm_video_ring_default.
	 */
	public static final int alarm_video_ring_default;

	/**
	 * The constant alarm_video_ring_default_duration.
	 */
	public static final int alarm_video_ring_default_duration = 2131951806;

	/**
	 * The constant alarm_video_ring_default_title.
	 */
	public static final int alarm_video_ring_default_title = 2131951807;

	/**
	 * The constant alarm_video_ring_max_size.
	 */
	public static final int alarm_video_ring_max_size;

	/**
	 * The constant alarm_video_ring_max_size_note.
	 */
	public static final int alarm_video_ring_max_size_note = 2131951809;

	/**
	 * The constant alarm_video_ring_remove_hint.
	 */
	public static final int alarm_video_ring_remove_hint = 2131951810;

	/**
	 * The constant alarm_video_ring_reupload.
	 */
	public static final int alarm_video_ring_reupload = 2131951811;

	/**
	 * The constant alarm_video_upload_fail.
	 */
	public static final int alarm_video_upload_fail;

	/**
	 * The constant alarm_video_upload_hint.
	 */
	public static final int alarm_video_upload_hint;

	/**
	 * The constant alarm_volume_hight_des.
	 */
	public static final int alarm_volume_hight_des;

	/**
	 * The constant alarm_volume_low_des.
	 */
	public static final int alarm_volume_low_des;

	/**
	 * The constant alarm_volume_set_des.
	 */
	public static final int alarm_volume_set_des = 2131951822;

	/**
	 * The constant alarm_volume_set_preview.
	 */
	public static final int alarm_volume_set_preview = 2131951823;

	/**
	 * The constant alarm_volume_set_title.
	 */
	public static final int alarm_volume_set_title = 2131951824;

	/**
	 * The constant album_set_lock_screen_failed_toast.
	 */
	public static final int album_set_lock_screen_failed_toast = 2131951827;

	/**
	 * The constant album_set_lock_screen_succeed.
	 */
	public static final int album_set_lock_screen_succeed = 2131951828;

	/**
	 * The constant album_upload_succeed_dialog_message.
	 */
	public static final int album_upload_succeed_dialog_message = 2131951829;

	/**
	 * The constant album_upload_succeed_dialog_message_v2.
	 */
	public static final int album_upload_succeed_dialog_message_v2 = 2131951830;

	/**
	 * The constant album_upload_succeed_dialog_title.
	 */
	public static final int album_upload_succeed_dialog_title = 2131951831;

	/**
	 * The constant ambient_light_color_green.
	 */
	public static final int ambient_light_color_green = 2131951833;

	/**
	 * The constant ambient_light_color_orange.
	 */
	public static final int ambient_light_color_orange = 2131951834;

	/**
	 * The constant ambient_light_color_purple.
	 */
	public static final int ambient_light_color_purple = 2131951835;

	/**
	 * The constant ambient_light_color_title.
	 */
	public static final int ambient_light_color_title = 2131951836;

	/**
	 * The constant ambient_light_info_des.
	 */
	public static final int ambient_light_info_des = 2131951837;

	/**
	 * The constant ambient_light_text_color_title.
	 */
	public static final int ambient_light_text_color_title = 2131951838;

	/**
	 * The constant ambient_light_text_des.
	 */
	public static final int ambient_light_text_des = 2131951839;

	/**
	 * The constant ambient_light_text_title.
	 */
	public static final int ambient_light_text_title = 2131951840;

	/**
	 * The constant app_past_not_support_new_bluetooth.
	 */
	public static final int app_past_not_support_new_bluetooth = 2131951843;

	/**
	 * The constant app_settings.
	 */
	public static final int app_settings = 2131951844;

	/**
	 * The constant area_code_cn.
	 */
	public static final int area_code_cn = 2131951846;

	/**
	 * The constant area_code_cn_version.
	 */
	public static final int area_code_cn_version = 2131951847;

	/**
	 * The constant asset_import_bind_fail.
	 */
	public static final int asset_import_bind_fail;

	/**
	 * The constant audio_account_text.
	 */
	public static final int audio_account_text = 2131951849;

	/**
	 * The constant audio_book_description.
	 */
	public static final int audio_book_description = 2131951850;

	/**
	 * The constant audio_record_click_record.
	 */
	public static final int audio_record_click_record;

	/**
	 * The constant audio_record_click_stop.
	 */
	public static final int audio_record_click_stop;

	/**
	 * The constant audio_record_failed.
	 */
	public static final int audio_record_failed;

	/**
	 * The constant audio_record_start.
	 */
	public static final int audio_record_start = 2131951854;

	/**
	 * The constant audio_record_upload.
	 */
	public static final int audio_record_upload = 2131951855;

	/**
	 * The constant audio_record_uploading.
	 */
	public static final int audio_record_uploading;

	/**
	 * The constant audio_uplaod_fail.
	 */
	public static final int audio_uplaod_fail = 2131951857;

	/**
	 * The constant audio_upload_success.
	 */
	public static final int audio_upload_success = 2131951858;

	/**
	 * The constant auth_fail_warning.
	 */
	public static final int auth_fail_warning = 2131951859;

	/**
	 * The constant automatic_monthly_renewal_due_can_be_cancelled_at_any_time.
	 */
	public static final int automatic_monthly_renewal_due_can_be_cancelled_at_any_time = 2131951860;

	/**
	 * The constant automatic_purchase.
	 */
	public static final int automatic_purchase = 2131951861;

	/**
	 * The constant automatic_purchase_manager.
	 */
	public static final int automatic_purchase_manager = 2131951862;

	/**
	 * The constant automatic_purchase_manager_empty_tips.
	 */
	public static final int automatic_purchase_manager_empty_tips = 2131951863;

	/**
	 * The constant baby_schedule.
	 */
	public static final int baby_schedule;

	/**
	 * The constant baby_schedule_add.
	 */
	public static final int baby_schedule_add = 2131951865;

	/**
	 * The constant baby_schedule_add_conflict.
	 */
	public static final int baby_schedule_add_conflict = 2131951866;

	/**
	 * The constant baby_schedule_add_schedule.
	 */
	public static final int baby_schedule_add_schedule = 2131951867;

	/**
	 * The constant baby_schedule_add_schedule_more_than_thirty.
	 */
	public static final int baby_schedule_add_schedule_more_than_thirty = 2131951868;

	/**
	 * The constant baby_schedule_add_schedule_success.
	 */
	public static final int baby_schedule_add_schedule_success = 2131951869;

	/**
	 * The constant baby_schedule_add_schedule_success_check_it_in_another_page.
	 */
	public static final int baby_schedule_add_schedule_success_check_it_in_another_page = 2131951870;

	/**
	 * The constant baby_schedule_add_title.
	 */
	public static final int baby_schedule_add_title = 2131951871;

	/**
	 * The constant baby_schedule_can_not_save.
	 */
	public static final int baby_schedule_can_not_save = 2131951872;

	/**
	 * The constant baby_schedule_cancel.
	 */
	public static final int baby_schedule_cancel = 2131951873;

	/**
	 * The constant baby_schedule_customize.
	 */
	public static final int baby_schedule_customize = 2131951874;

	/**
	 * The constant baby_schedule_do_not_close.
	 */
	public static final int baby_schedule_do_not_close = 2131951875;

	/**
	 * The constant baby_schedule_improve_info.
	 */
	public static final int baby_schedule_improve_info = 2131951876;

	/**
	 * The constant baby_schedule_recommendation_repeat_day.
	 */
	public static final int baby_schedule_recommendation_repeat_day = 2131951877;

	/**
	 * The constant baby_schedule_recommendation_repeat_time_eight_am.
	 */
	public static final int baby_schedule_recommendation_repeat_time_eight_am = 2131951878;

	/**
	 * The constant baby_schedule_recommendation_repeat_time_eight_am_intro.
	 */
	public static final int baby_schedule_recommendation_repeat_time_eight_am_intro = 2131951879;

	/**
	 * The constant baby_schedule_recommendation_repeat_time_eight_pm.
	 */
	public static final int baby_schedule_recommendation_repeat_time_eight_pm = 2131951880;

	/**
	 * The constant baby_schedule_recommendation_repeat_time_eight_pm_intro.
	 */
	public static final int baby_schedule_recommendation_repeat_time_eight_pm_intro = 2131951881;

	/**
	 * The constant baby_schedule_recommendation_repeat_time_three_pm.
	 */
	public static final int baby_schedule_recommendation_repeat_time_three_pm = 2131951882;

	/**
	 * The constant baby_schedule_recommendation_repeat_time_three_pm_intro.
	 */
	public static final int baby_schedule_recommendation_repeat_time_three_pm_intro = 2131951883;

	/**
	 * The constant baby_schedule_set_info.
	 */
	public static final int baby_schedule_set_info = 2131951884;

	/**
	 * The constant baby_schedule_stop_by_count.
	 */
	public static final int baby_schedule_stop_by_count = 2131951886;

	/**
	 * The constant baby_schedule_stop_by_time.
	 */
	public static final int baby_schedule_stop_by_time = 2131951887;

	/**
	 * The constant beta.
	 */
	public static final int beta = 2131951890;

	/**
	 * The constant bind_alias.
	 */
	public static final int bind_alias = 2131951891;

	/**
	 * The constant bind_alias_t646_default.
	 */
	public static final int bind_alias_t646_default = 2131951911;

	/**
	 * The constant bind_device_5g_not_support.
	 */
	public static final int bind_device_5g_not_support = 2131951919;

	/**
	 * The constant bind_device_android12_fail_solution_tip.
	 */
	public static final int bind_device_android12_fail_solution_tip = 2131951920;

	/**
	 * The constant bind_device_android12_fail_solution_tip_0.
	 */
	public static final int bind_device_android12_fail_solution_tip_0 = 2131951921;

	/**
	 * The constant bind_device_android12_fail_solution_tip_1.
	 */
	public static final int bind_device_android12_fail_solution_tip_1 = 2131951922;

	/**
	 * The constant bind_device_android12_fail_solution_tip_2.
	 */
	public static final int bind_device_android12_fail_solution_tip_2 = 2131951923;

	/**
	 * The constant bind_device_android12_fail_solution_tip_3.
	 */
	public static final int bind_device_android12_fail_solution_tip_3 = 2131951924;

	/**
	 * The constant bind_device_android12_fail_solution_tip_4.
	 */
	public static final int bind_device_android12_fail_solution_tip_4 = 2131951925;

	/**
	 * The constant bind_device_error_tip_connect_server.
	 */
	public static final int bind_device_error_tip_connect_server = 2131951926;

	/**
	 * The constant bind_device_error_tip_reboot_device.
	 */
	public static final int bind_device_error_tip_reboot_device = 2131951927;

	/**
	 * The constant bind_device_error_write_wifi.
	 */
	public static final int bind_device_error_write_wifi = 2131951928;

	/**
	 * The constant bind_device_error_write_wifi_resp_timeout.
	 */
	public static final int bind_device_error_write_wifi_resp_timeout = 2131951929;

	/**
	 * The constant bind_device_rescan.
	 */
	public static final int bind_device_rescan;

	/**
	 * The constant bind_device_room_custom.
	 */
	public static final int bind_device_room_custom = 2131951931;

	/**
	 * The constant bind_device_save_fail_solution_tip.
	 */
	public static final int bind_device_save_fail_solution_tip = 2131951932;

	/**
	 * The constant bind_device_save_fail_solution_tip_0.
	 */
	public static final int bind_device_save_fail_solution_tip_0;

	/**
	 * The constant bind_device_save_fail_solution_tip_1.
	 */
	public static final int bind_device_save_fail_solution_tip_1 = 2131951934;

	/**
	 * The constant bind_device_save_fail_solution_tip_2.
	 */
	public static final int bind_device_save_fail_solution_tip_2 = 2131951935;

	/**
	 * The constant bind_device_save_fail_solution_tip_3.
	 */
	public static final int bind_device_save_fail_solution_tip_3 = 2131951936;

	/**
	 * The constant bind_device_save_fail_solution_tip_4.
	 */
	public static final int bind_device_save_fail_solution_tip_4 = 2131951937;

	/**
	 * The constant bind_device_save_fail_solution_tip_5.
	 */
	public static final int bind_device_save_fail_solution_tip_5 = 2131951938;

	/**
	 * The constant bind_device_save_fail_solution_tip_6.
	 */
	public static final int bind_device_save_fail_solution_tip_6 = 2131951939;

	/**
	 * The constant bind_gps_not_enable.
	 */
	public static final int bind_gps_not_enable = 2131951941;

	/**
	 * The constant bind_init_device_address.
	 */
	public static final int bind_init_device_address;

	/**
	 * The constant bind_init_setting.
	 */
	public static final int bind_init_setting;

	/**
	 * The constant bind_next_page.
	 */
	public static final int bind_next_page = 2131951944;

	/**
	 * The constant bind_select_signer.
	 */
	public static final int bind_select_signer = 2131951945;

	/**
	 * The constant bind_sign_in_title.
	 */
	public static final int bind_sign_in_title = 2131951946;

	/**
	 * The constant bluetooth_binded_device.
	 */
	public static final int bluetooth_binded_device = 2131951947;

	/**
	 * The constant bluetooth_conflict_tip.
	 */
	public static final int bluetooth_conflict_tip;

	/**
	 * The constant bluetooth_discovery_device.
	 */
	public static final int bluetooth_discovery_device = 2131951949;

	/**
	 * The constant bluetooth_init_connect_error.
	 */
	public static final int bluetooth_init_connect_error = 2131951950;

	/**
	 * The constant bluetooth_init_ssid_empty_error.
	 */
	public static final int bluetooth_init_ssid_empty_error = 2131951951;

	/**
	 * The constant bluetooth_init_ssid_igonre_wifi_name.
	 */
	public static final int bluetooth_init_ssid_igonre_wifi_name = 2131951952;

	/**
	 * The constant bluetooth_intro.
	 */
	public static final int bluetooth_intro = 2131951953;

	/**
	 * The constant bluetooth_no_device_connect.
	 */
	public static final int bluetooth_no_device_connect = 2131951954;

	/**
	 * The constant bluetooth_option_cancel.
	 */
	public static final int bluetooth_option_cancel = 2131951955;

	/**
	 * The constant bluetooth_option_connect.
	 */
	public static final int bluetooth_option_connect = 2131951956;

	/**
	 * The constant bluetooth_option_connect_device.
	 */
	public static final int bluetooth_option_connect_device = 2131951957;

	/**
	 * The constant bluetooth_option_disconnect.
	 */
	public static final int bluetooth_option_disconnect = 2131951958;

	/**
	 * The constant bluetooth_option_disconnect_fail.
	 */
	public static final int bluetooth_option_disconnect_fail = 2131951959;

	/**
	 * The constant bluetooth_option_unpair.
	 */
	public static final int bluetooth_option_unpair = 2131951960;

	/**
	 * The constant bluetooth_option_unpair_failed.
	 */
	public static final int bluetooth_option_unpair_failed = 2131951961;

	/**
	 * The constant bluetooth_scan_device.
	 */
	public static final int bluetooth_scan_device = 2131951962;

	/**
	 * The constant bluetooth_scan_fail_tip.
	 */
	public static final int bluetooth_scan_fail_tip = 2131951963;

	/**
	 * The constant bluetooth_scan_out_device_tip.
	 */
	public static final int bluetooth_scan_out_device_tip = 2131951964;

	/**
	 * The constant buy_package.
	 */
	public static final int buy_package = 2131951984;

	/**
	 * The constant camera_make_call_lost.
	 */
	public static final int camera_make_call_lost = 2131951996;

	/**
	 * The constant camera_offline_help_1.
	 */
	public static final int camera_offline_help_1 = 2131951997;

	/**
	 * The constant camera_offline_help_2.
	 */
	public static final int camera_offline_help_2 = 2131951998;

	/**
	 * The constant camera_offline_help_3.
	 */
	public static final int camera_offline_help_3 = 2131951999;

	/**
	 * The constant camera_offline_help_4.
	 */
	public static final int camera_offline_help_4 = 2131952000;

	/**
	 * The constant camera_offline_help_5.
	 */
	public static final int camera_offline_help_5 = 2131952001;

	/**
	 * The constant camera_offline_help_6.
	 */
	public static final int camera_offline_help_6 = 2131952002;

	/**
	 * The constant camera_offline_info.
	 */
	public static final int camera_offline_info = 2131952003;

	/**
	 * The constant camera_stop_tip_calling.
	 */
	public static final int camera_stop_tip_calling = 2131952004;

	/**
	 * The constant camera_stop_tip_closed.
	 */
	public static final int camera_stop_tip_closed = 2131952005;

	/**
	 * The constant camera_stop_tip_covered.
	 */
	public static final int camera_stop_tip_covered = 2131952006;

	/**
	 * The constant camera_stop_tip_error.
	 */
	public static final int camera_stop_tip_error = 2131952007;

	/**
	 * The constant camera_stop_tip_max_session.
	 */
	public static final int camera_stop_tip_max_session = 2131952008;

	/**
	 * The constant camera_stop_tip_offline.
	 */
	public static final int camera_stop_tip_offline = 2131952009;

	/**
	 * The constant camera_stop_tip_pause.
	 */
	public static final int camera_stop_tip_pause = 2131952010;

	/**
	 * The constant camera_stop_tip_sleep.
	 */
	public static final int camera_stop_tip_sleep = 2131952011;

	/**
	 * The constant camera_to_velvavio.
	 */
	public static final int camera_to_velvavio = 2131952012;

	/**
	 * The constant camera_view_gesture_tip.
	 */
	public static final int camera_view_gesture_tip = 2131952013;

	/**
	 * The constant cancel.
	 */
	public static final int cancel;

	/**
	 * The constant cancel_yue_hint.
	 */
	public static final int cancel_yue_hint = 2131952016;

	/**
	 * The constant change.
	 */
	public static final int change = 2131952018;

	/**
	 * The constant change_batch.
	 */
	public static final int change_batch = 2131952019;

	/**
	 * The constant change_source_popup_cancel.
	 */
	public static final int change_source_popup_cancel = 2131952020;

	/**
	 * The constant change_source_popup_confirm.
	 */
	public static final int change_source_popup_confirm = 2131952021;

	/**
	 * The constant change_source_popup_cp_ai.
	 */
	public static final int change_source_popup_cp_ai = 2131952022;

	/**
	 * The constant change_source_popup_cp_kg.
	 */
	public static final int change_source_popup_cp_kg = 2131952023;

	/**
	 * The constant change_source_popup_cp_ne.
	 */
	public static final int change_source_popup_cp_ne = 2131952024;

	/**
	 * The constant change_source_popup_cp_qq.
	 */
	public static final int change_source_popup_cp_qq = 2131952025;

	/**
	 * The constant change_source_popup_message.
	 */
	public static final int change_source_popup_message = 2131952026;

	/**
	 * The constant change_source_popup_switch_fail.
	 */
	public static final int change_source_popup_switch_fail = 2131952027;

	/**
	 * The constant change_source_popup_switch_success.
	 */
	public static final int change_source_popup_switch_success = 2131952028;

	/**
	 * The constant change_source_popup_title.
	 */
	public static final int change_source_popup_title = 2131952029;

	/**
	 * The constant channel_description.
	 */
	public static final int channel_description = 2131952030;

	/**
	 * The constant channel_name.
	 */
	public static final int channel_name = 2131952031;

	/**
	 * The constant chatlog_feedback_status_accepted.
	 */
	public static final int chatlog_feedback_status_accepted = 2131952035;

	/**
	 * The constant chatlog_feedback_status_open.
	 */
	public static final int chatlog_feedback_status_open = 2131952036;

	/**
	 * The constant chatlog_feedback_status_processing.
	 */
	public static final int chatlog_feedback_status_processing = 2131952037;

	/**
	 * The constant chatlog_feedback_status_resolved.
	 */
	public static final int chatlog_feedback_status_resolved = 2131952038;

	/**
	 * The constant check_call_duration_button_text.
	 */
	public static final int check_call_duration_button_text = 2131952039;

	/**
	 * The constant check_call_duration_text.
	 */
	public static final int check_call_duration_text = 2131952040;

	/**
	 * The constant check_call_help_desc.
	 */
	public static final int check_call_help_desc = 2131952041;

	/**
	 * The constant check_call_help_detail.
	 */
	public static final int check_call_help_detail = 2131952042;

	/**
	 * The constant child_mode_anti_addiction_functions.
	 */
	public static final int child_mode_anti_addiction_functions = 2131952045;

	/**
	 * The constant child_mode_anti_addiction_functions_desc.
	 */
	public static final int child_mode_anti_addiction_functions_desc = 2131952046;

	/**
	 * The constant child_mode_anti_addiction_functions_desc_format.
	 */
	public static final int child_mode_anti_addiction_functions_desc_format;

	/**
	 * The constant child_mode_anti_addiction_work_mode.
	 */
	public static final int child_mode_anti_addiction_work_mode;

	/**
	 * The constant child_mode_complete_child_info.
	 */
	public static final int child_mode_complete_child_info = 2131952049;

	/**
	 * The constant child_mode_complete_child_info_tip.
	 */
	public static final int child_mode_complete_child_info_tip = 2131952050;

	/**
	 * The constant child_mode_confirm_reset_pwd.
	 */
	public static final int child_mode_confirm_reset_pwd;

	/**
	 * The constant child_mode_day_time.
	 */
	public static final int child_mode_day_time;

	/**
	 * The constant child_mode_end_time.
	 */
	public static final int child_mode_end_time = 2131952053;

	/**
	 * The constant child_mode_forbid_function_all_title.
	 */
	public static final int child_mode_forbid_function_all_title;

	/**
	 * The constant child_mode_forbid_function_multimedia_desc.
	 */
	public static final int child_mode_forbid_function_multimedia_desc;

	/**
	 * The constant child_mode_forbid_function_multimedia_title.
	 */
	public static final int child_mode_forbid_function_multimedia_title;

	/**
	 * The constant child_mode_forbid_function_screen_desc.
	 */
	public static final int child_mode_forbid_function_screen_desc;

	/**
	 * The constant child_mode_forbid_function_screen_title.
	 */
	public static final int child_mode_forbid_function_screen_title;

	/**
	 * The constant child_mode_forbid_function_video_desc.
	 */
	public static final int child_mode_forbid_function_video_desc;

	/**
	 * The constant child_mode_forbid_function_video_title.
	 */
	public static final int child_mode_forbid_function_video_title;

	/**
	 * The constant child_mode_forbid_time.
	 */
	public static final int child_mode_forbid_time = 2131952061;

	/**
	 * The constant child_mode_forbid_video_time.
	 */
	public static final int child_mode_forbid_video_time;

	/**
	 * The constant child_mode_more.
	 */
	public static final int child_mode_more = 2131952063;

	/**
	 * The constant child_mode_next_day_time.
	 */
	public static final int child_mode_next_day_time;

	/**
	 * The constant child_mode_not_limit.
	 */
	public static final int child_mode_not_limit;

	/**
	 * The constant child_mode_once_time.
	 */
	public static final int child_mode_once_time;

	/**
	 * The constant child_mode_password_reset.
	 */
	public static final int child_mode_password_reset = 2131952068;

	/**
	 * The constant child_mode_password_reset_description.
	 */
	public static final int child_mode_password_reset_description = 2131952069;

	/**
	 * The constant child_mode_privacy.
	 */
	public static final int child_mode_privacy;

	/**
	 * The constant child_mode_privacy_afterword.
	 */
	public static final int child_mode_privacy_afterword = 2131952071;

	/**
	 * The constant child_mode_privacy_agreement_pre_all_des.
	 */
	public static final int child_mode_privacy_agreement_pre_all_des = 2131952073;

	/**
	 * The constant child_mode_privacy_agreement_pre_des.
	 */
	public static final int child_mode_privacy_agreement_pre_des = 2131952074;

	/**
	 * The constant child_mode_privacy_agreement_pre_des_shorter.
	 */
	public static final int child_mode_privacy_agreement_pre_des_shorter;

	/**
	 * The constant child_mode_privacy_not_agreement.
	 */
	public static final int child_mode_privacy_not_agreement = 2131952076;

	/**
	 * The constant child_mode_privacy_not_agreement_and_close.
	 */
	public static final int child_mode_privacy_not_agreement_and_close = 2131952077;

	/**
	 * The constant child_mode_reset_pwd_success.
	 */
	public static final int child_mode_reset_pwd_success;

	/**
	 * The constant child_mode_settings.
	 */
	public static final int child_mode_settings = 2131952080;

	/**
	 * The constant child_mode_start_time.
	 */
	public static final int child_mode_start_time = 2131952081;

	/**
	 * The constant child_mode_tip.
	 */
	public static final int child_mode_tip = 2131952092;

	/**
	 * The constant child_mode_tip_reset_pwd.
	 */
	public static final int child_mode_tip_reset_pwd;

	/**
	 * The constant child_privacy_protocol.
	 */
	public static final int child_privacy_protocol = 2131952094;

	/**
	 * The constant child_profile_birth.
	 */
	public static final int child_profile_birth = 2131952095;

	/**
	 * The constant child_profile_delete_title.
	 */
	public static final int child_profile_delete_title = 2131952096;

	/**
	 * The constant child_profile_edit_error_birthday.
	 */
	public static final int child_profile_edit_error_birthday = 2131952097;

	/**
	 * The constant child_profile_edit_error_name.
	 */
	public static final int child_profile_edit_error_name = 2131952098;

	/**
	 * The constant child_profile_gender.
	 */
	public static final int child_profile_gender = 2131952099;

	/**
	 * The constant child_profile_nickname.
	 */
	public static final int child_profile_nickname = 2131952100;

	/**
	 * The constant child_zone_title.
	 */
	public static final int child_zone_title;

	/**
	 * The constant children_profile_empty.
	 */
	public static final int children_profile_empty = 2131952102;

	/**
	 * The constant choose_to_signup.
	 */
	public static final int choose_to_signup = 2131952179;

	/**
	 * The constant choosertitle_sharevia.
	 */
	public static final int choosertitle_sharevia = 2131952180;

	/**
	 * The constant city_search.
	 */
	public static final int city_search = 2131952181;

	/**
	 * The constant city_select_current_city.
	 */
	public static final int city_select_current_city = 2131952182;

	/**
	 * The constant city_select_title.
	 */
	public static final int city_select_title = 2131952183;

	/**
	 * The constant city_select_unknown.
	 */
	public static final int city_select_unknown = 2131952184;

	/**
	 * The constant comm_copy.
	 */
	public static final int comm_copy;

	/**
	 * The constant comm_go_back.
	 */
	public static final int comm_go_back = 2131952320;

	/**
	 * The constant commit_and_upload_log.
	 */
	public static final int commit_and_upload_log = 2131952321;

	/**
	 * The constant commit_not_upload_log.
	 */
	public static final int commit_not_upload_log;

	/**
	 * The constant common_add_failed.
	 */
	public static final int common_add_failed = 2131952323;

	/**
	 * The constant common_add_failed_dup.
	 */
	public static final int common_add_failed_dup = 2131952324;

	/**
	 * The constant common_and.
	 */
	public static final int common_and = 2131952325;

	/**
	 * The constant common_back.
	 */
	public static final int common_back = 2131952326;

	/**
	 * The constant common_cancel.
	 */
	public static final int common_cancel;

	/**
	 * The constant common_close.
	 */
	public static final int common_close;

	/**
	 * The constant common_commit.
	 */
	public static final int common_commit = 2131952329;

	/**
	 * The constant common_confirm.
	 */
	public static final int common_confirm;

	/**
	 * The constant common_continue.
	 */
	public static final int common_continue;

	/**
	 * This has a constant initializer, so it is a compile-time constant that javac copies into
	 * every class that reads it. Changing the number means recompiling those classes as well. Its
	 * value, 2131952332, is one above common_continue (2131952331, set in the static block).
	 */
	public static final int common_data_error = 2131952332;

	/**
	 * The constant common_delete_fail.
	 */
	public static final int common_delete_fail = 2131952333;

	/**
	 * The constant common_delete_success.
	 */
	public static final int common_delete_success;

	/**
	 * The constant common_details.
	 */
	public static final int common_details = 2131952335;

	/**
	 * The constant common_device_not_found.
	 */
	public static final int common_device_not_found = 2131952336;

	/**
	 * The constant common_empty.
	 */
	public static final int common_empty = 2131952337;

	/**
	 * The constant common_error_hint.
	 */
	public static final int common_error_hint;

	/**
	 * The constant common_exit.
	 */
	public static final int common_exit = 2131952339;

	/**
	 * The constant common_failed.
	 */
	public static final int common_failed;

	/**
	 * The constant common_female.
	 */
	public static final int common_female = 2131952341;

	/**
	 * The constant common_finish.
	 */
	public static final int common_finish = 2131952342;

	/**
	 * The constant common_goto_settting.
	 */
	public static final int common_goto_settting = 2131952343;

	/**
	 * The constant common_help.
	 */
	public static final int common_help;

	/**
	 * The constant common_hint.
	 */
	public static final int common_hint;

	/**
	 * The constant common_hour.
	 */
	public static final int common_hour;

	/**
	 * The constant common_i_got_it.
	 */
	public static final int common_i_got_it = 2131952347;

	/**
	 * A compile-time constant like the other initialized fields, so it is inlined at its use
	 * sites. 2131952348 follows common_i_got_it (2131952347).
	 */
	public static final int common_input_is_empty = 2131952348;

	/**
	 * 2131952349 sits directly below common_load_failed (2131952350), which the static block
	 * assigns. Inline and block values interleave one step apart.
	 */
	public static final int common_input_not_regular = 2131952349;

	/**
	 * The constant common_load_failed.
	 */
	public static final int common_load_failed;

	/**
	 * The constant common_loading.
	 */
	public static final int common_loading = 2131952351;

	/**
	 * The constant common_login.
	 */
	public static final int common_login = 2131952352;

	/**
	 * The constant common_login_reg.
	 */
	public static final int common_login_reg = 2131952353;

	/**
	 * The constant common_logout.
	 */
	public static final int common_logout = 2131952354;

	/**
	 * The constant common_male.
	 */
	public static final int common_male = 2131952355;

	/**
	 * The constant common_menu_delete.
	 */
	public static final int common_menu_delete = 2131952356;

	/**
	 * The constant common_minute.
	 */
	public static final int common_minute;

	/**
	 * The constant common_more.
	 */
	public static final int common_more = 2131952358;

	/**
	 * The constant common_net_error.
	 */
	public static final int common_net_error;

	/**
	 * The constant common_network_unavailable.
	 */
	public static final int common_network_unavailable = 2131952360;

	/**
	 * The constant common_not_show_next.
	 */
	public static final int common_not_show_next = 2131952361;

	/**
	 * The constant common_not_support.
	 */
	public static final int common_not_support = 2131952362;

	/**
	 * The constant common_open.
	 */
	public static final int common_open;

	/**
	 * The constant common_operation_unsupported.
	 */
	public static final int common_operation_unsupported = 2131952364;

	/**
	 * The constant common_permission_access_media_location.
	 */
	public static final int common_permission_access_media_location = 2131952365;

	/**
	 * The constant common_permission_activity_recognition_api29.
	 */
	public static final int common_permission_activity_recognition_api29 = 2131952366;

	/**
	 * The constant common_permission_activity_recognition_api30.
	 */
	public static final int common_permission_activity_recognition_api30 = 2131952367;

	/**
	 * The constant common_permission_alarms_reminders.
	 */
	public static final int common_permission_alarms_reminders = 2131952368;

	/**
	 * The constant common_permission_alert.
	 */
	public static final int common_permission_alert = 2131952369;

	/**
	 * The constant common_permission_all_file_access.
	 */
	public static final int common_permission_all_file_access = 2131952370;

	/**
	 * The constant common_permission_allow_notifications.
	 */
	public static final int common_permission_allow_notifications = 2131952371;

	/**
	 * The constant common_permission_allow_notifications_access.
	 */
	public static final int common_permission_allow_notifications_access = 2131952372;

	/**
	 * The constant common_permission_apps_with_usage_access.
	 */
	public static final int common_permission_apps_with_usage_access = 2131952373;

	/**
	 * The constant common_permission_background_default_option_label.
	 */
	public static final int common_permission_background_default_option_label = 2131952374;

	/**
	 * The constant common_permission_background_location_fail_hint.
	 */
	public static final int common_permission_background_location_fail_hint = 2131952375;

	/**
	 * The constant common_permission_background_sensors_fail_hint.
	 */
	public static final int common_permission_background_sensors_fail_hint = 2131952376;

	/**
	 * The constant common_permission_body_sensors.
	 */
	public static final int common_permission_body_sensors = 2131952377;

	/**
	 * The constant common_permission_body_sensors_background.
	 */
	public static final int common_permission_body_sensors_background = 2131952378;

	/**
	 * The constant common_permission_calendar.
	 */
	public static final int common_permission_calendar = 2131952379;

	/**
	 * The constant common_permission_call_logs.
	 */
	public static final int common_permission_call_logs = 2131952380;

	/**
	 * The constant common_permission_camera.
	 */
	public static final int common_permission_camera = 2131952381;

	/**
	 * The constant common_permission_comma.
	 */
	public static final int common_permission_comma = 2131952382;

	/**
	 * The constant common_permission_contacts.
	 */
	public static final int common_permission_contacts = 2131952383;

	/**
	 * The constant common_permission_denied.
	 */
	public static final int common_permission_denied = 2131952384;

	/**
	 * The constant common_permission_description.
	 */
	public static final int common_permission_description = 2131952385;

	/**
	 * The constant common_permission_display_over_other_apps.
	 */
	public static final int common_permission_display_over_other_apps = 2131952386;

	/**
	 * The constant common_permission_do_not_disturb_access.
	 */
	public static final int common_permission_do_not_disturb_access = 2131952387;

	/**
	 * The constant common_permission_fail_assign_hint.
	 */
	public static final int common_permission_fail_assign_hint = 2131952388;

	/**
	 * The constant common_permission_fail_hint.
	 */
	public static final int common_permission_fail_hint = 2131952389;

	/**
	 * The constant common_permission_get_installed_apps.
	 */
	public static final int common_permission_get_installed_apps = 2131952390;

	/**
	 * The constant common_permission_goto_setting_page.
	 */
	public static final int common_permission_goto_setting_page = 2131952391;

	/**
	 * The constant common_permission_granted.
	 */
	public static final int common_permission_granted = 2131952392;

	/**
	 * The constant common_permission_ignore_battery_optimize.
	 */
	public static final int common_permission_ignore_battery_optimize = 2131952393;

	/**
	 * The constant common_permission_image_and_video.
	 */
	public static final int common_permission_image_and_video = 2131952394;

	/**
	 * The constant common_permission_install_unknown_apps.
	 */
	public static final int common_permission_install_unknown_apps = 2131952395;

	/**
	 * The constant common_permission_location.
	 */
	public static final int common_permission_location = 2131952396;

	/**
	 * The constant common_permission_location_background.
	 */
	public static final int common_permission_location_background = 2131952397;

	/**
	 * The constant common_permission_location_desc.
	 */
	public static final int common_permission_location_desc = 2131952398;

	/**
	 * The constant common_permission_manual_assign_fail_hint.
	 */
	public static final int common_permission_manual_assign_fail_hint = 2131952399;

	/**
	 * The constant common_permission_manual_fail_hint.
	 */
	public static final int common_permission_manual_fail_hint = 2131952400;

	/**
	 * The constant common_permission_media_location_hint_fail.
	 */
	public static final int common_permission_media_location_hint_fail = 2131952401;

	/**
	 * The constant common_permission_message.
	 */
	public static final int common_permission_message = 2131952402;

	/**
	 * The constant common_permission_microphone.
	 */
	public static final int common_permission_microphone = 2131952403;

	/**
	 * The constant common_permission_modify_system_settings.
	 */
	public static final int common_permission_modify_system_settings = 2131952404;

	/**
	 * The constant common_permission_music_and_audio.
	 */
	public static final int common_permission_music_and_audio = 2131952405;

	/**
	 * The constant common_permission_nearby_devices.
	 */
	public static final int common_permission_nearby_devices = 2131952406;

	/**
	 * The constant common_permission_phone.
	 */
	public static final int common_permission_phone = 2131952407;

	/**
	 * The constant common_permission_phone_desc.
	 */
	public static final int common_permission_phone_desc = 2131952408;

	/**
	 * The constant common_permission_picture_in_picture.
	 */
	public static final int common_permission_picture_in_picture = 2131952409;

	/**
	 * The constant common_permission_post_notifications.
	 */
	public static final int common_permission_post_notifications = 2131952410;

	/**
	 * The constant common_permission_sms.
	 */
	public static final int common_permission_sms = 2131952411;

	/**
	 * The constant common_permission_storage.
	 */
	public static final int common_permission_storage = 2131952412;

	/**
	 * The constant common_permission_unknown.
	 */
	public static final int common_permission_unknown = 2131952413;

	/**
	 * The constant common_permission_vpn.
	 */
	public static final int common_permission_vpn = 2131952414;

	/**
	 * The constant common_purchase_failed.
	 */
	public static final int common_purchase_failed = 2131952415;

	/**
	 * The constant common_purchase_success.
	 */
	public static final int common_purchase_success = 2131952416;

	/**
	 * The constant common_recharge_failed.
	 */
	public static final int common_recharge_failed = 2131952417;

	/**
	 * The constant common_recharge_success.
	 */
	public static final int common_recharge_success = 2131952418;

	/**
	 * The constant common_refund.
	 */
	public static final int common_refund = 2131952419;

	/**
	 * The constant common_reload.
	 */
	public static final int common_reload = 2131952420;

	/**
	 * The constant common_remind.
	 */
	public static final int common_remind = 2131952421;

	/**
	 * The constant common_retry.
	 */
	public static final int common_retry = 2131952422;

	/**
	 * The constant common_save.
	 */
	public static final int common_save = 2131952423;

	/**
	 * The constant common_save_fail.
	 */
	public static final int common_save_fail = 2131952424;

	/**
	 * The constant common_save_fail1.
	 */
	public static final int common_save_fail1;

	/**
	 * The constant common_save_success.
	 */
	public static final int common_save_success;

	/**
	 * The constant common_search.
	 */
	public static final int common_search = 2131952427;

	/**
	 * The constant common_search_clear.
	 */
	public static final int common_search_clear = 2131952428;

	/**
	 * The constant common_search_empty.
	 */
	public static final int common_search_empty = 2131952429;

	/**
	 * The constant common_search_history.
	 */
	public static final int common_search_history = 2131952430;

	/**
	 * The constant common_search_hot.
	 */
	public static final int common_search_hot = 2131952431;

	/**
	 * The constant common_second.
	 */
	public static final int common_second = 2131952432;

	/**
	 * The constant common_see.
	 */
	public static final int common_see = 2131952433;

	/**
	 * The constant common_see_details.
	 */
	public static final int common_see_details = 2131952434;

	/**
	 * The constant common_select_0.
	 */
	public static final int common_select_0 = 2131952435;

	/**
	 * The constant common_select_all.
	 */
	public static final int common_select_all = 2131952436;

	/**
	 * The constant common_select_batch.
	 */
	public static final int common_select_batch = 2131952437;

	/**
	 * The constant common_select_none.
	 */
	public static final int common_select_none = 2131952438;

	/**
	 * The constant common_set.
	 */
	public static final int common_set = 2131952439;

	/**
	 * The constant common_share.
	 */
	public static final int common_share = 2131952440;

	/**
	 * The constant common_share_copy.
	 */
	public static final int common_share_copy = 2131952441;

	/**
	 * The constant common_share_miliao.
	 */
	public static final int common_share_miliao = 2131952442;

	/**
	 * The constant common_share_not_supported.
	 */
	public static final int common_share_not_supported = 2131952443;

	/**
	 * The constant common_share_others.
	 */
	public static final int common_share_others = 2131952444;

	/**
	 * The constant common_share_weibo.
	 */
	public static final int common_share_weibo = 2131952445;

	/**
	 * The constant common_share_weixin.
	 */
	public static final int common_share_weixin = 2131952446;

	/**
	 * The constant common_share_weixin_friends.
	 */
	public static final int common_share_weixin_friends = 2131952447;

	/**
	 * The constant common_skip.
	 */
	public static final int common_skip = 2131952448;

	/**
	 * The constant common_submit.
	 */
	public static final int common_submit = 2131952449;

	/**
	 * Inlined into callers as a constant expression. 2131952450 follows common_submit (2131952449)
	 * by one.
	 */
	public static final int common_to_login = 2131952450;

	/**
	 * common_try (2131952451) is immediately followed by common_unknown (2131952452), which gets
	 * its value in the static block rather than here.
	 */
	public static final int common_try = 2131952451;

	/**
	 * The constant common_unknown.
	 */
	public static final int common_unknown;

	/**
	 * 2131952453 is one above common_unknown (2131952452, static block). Because this field is a
	 * constant, it can be used as a switch case label, while common_unknown cannot.
	 */
	public static final int common_unknown_error = 2131952453;

	/**
	 * 2131952454 closes the common_unknown_* run. The next value, 2131952455, is
	 * common_unselect_batch.
	 */
	public static final int common_unknown_error_with_desc = 2131952454;

	/**
	 * The constant common_unselect_batch.
	 */
	public static final int common_unselect_batch = 2131952455;

	/**
	 * The constant common_volume.
	 */
	public static final int common_volume = 2131952456;

	/**
	 * The constant common_volume_current.
	 */
	public static final int common_volume_current;

	/**
	 * The constant common_waiting.
	 */
	public static final int common_waiting = 2131952458;

	/**
	 * The constant common_wifi_identity.
	 */
	public static final int common_wifi_identity = 2131952459;

	/**
	 * The constant common_wifi_name.
	 */
	public static final int common_wifi_name = 2131952460;

	/**
	 * The constant common_wifi_password.
	 */
	public static final int common_wifi_password = 2131952461;

	/**
	 * The constant common_wifi_remember_password.
	 */
	public static final int common_wifi_remember_password = 2131952462;

	/**
	 * The constant confirm.
	 */
	public static final int confirm = 2131952464;

	/**
	 * The constant confirm_unbundled_phone_dialog_message.
	 */
	public static final int confirm_unbundled_phone_dialog_message = 2131952469;

	/**
	 * The constant consecutive_monthly.
	 */
	public static final int consecutive_monthly = 2131952474;

	/**
	 * The constant contact_tips.
	 */
	public static final int contact_tips = 2131952475;

	/**
	 * The constant contact_voip.
	 */
	public static final int contact_voip = 2131952476;

	/**
	 * The constant cp_bind_account.
	 */
	public static final int cp_bind_account = 2131952483;

	/**
	 * The constant cp_kg_account.
	 */
	public static final int cp_kg_account = 2131952484;

	/**
	 * The constant cp_kg_bind_tip.
	 */
	public static final int cp_kg_bind_tip = 2131952485;

	/**
	 * The constant cp_ne_account.
	 */
	public static final int cp_ne_account = 2131952486;

	/**
	 * The constant cp_ne_bind_tip.
	 */
	public static final int cp_ne_bind_tip = 2131952487;

	/**
	 * The constant cp_qq_account.
	 */
	public static final int cp_qq_account = 2131952488;

	/**
	 * The constant cp_qq_bind_tip.
	 */
	public static final int cp_qq_bind_tip = 2131952489;

	/**
	 * The constant cp_unbind_account.
	 */
	public static final int cp_unbind_account = 2131952490;

	/**
	 * The constant cp_xiaoai_bind_tip.
	 */
	public static final int cp_xiaoai_bind_tip = 2131952491;

	/**
	 * The constant cp_xmly_account.
	 */
	public static final int cp_xmly_account = 2131952492;

	/**
	 * The constant cp_xmly_bind_tip.
	 */
	public static final int cp_xmly_bind_tip = 2131952493;

	/**
	 * The constant create_combination.
	 */
	public static final int create_combination = 2131952494;

	/**
	 * The constant custom_tts_des_has_data.
	 */
	public static final int custom_tts_des_has_data = 2131952500;

	/**
	 * The constant custom_tts_to_have_a_look.
	 */
	public static final int custom_tts_to_have_a_look = 2131952501;

	/**
	 * The constant custom_voice.
	 */
	public static final int custom_voice = 2131952502;

	/**
	 * The constant custom_voice_nothing.
	 */
	public static final int custom_voice_nothing = 2131952503;

	/**
	 * The constant debug_feedback_category1.
	 */
	public static final int debug_feedback_category1 = 2131952564;

	/**
	 * The constant debug_feedback_category2.
	 */
	public static final int debug_feedback_category2 = 2131952565;

	/**
	 * The constant debug_feedback_category3.
	 */
	public static final int debug_feedback_category3 = 2131952566;

	/**
	 * The constant debug_feedback_category4.
	 */
	public static final int debug_feedback_category4 = 2131952567;

	/**
	 * The constant debug_feedback_category5.
	 */
	public static final int debug_feedback_category5 = 2131952568;

	/**
	 * The constant debug_feedback_category_desc.
	 */
	public static final int debug_feedback_category_desc = 2131952569;

	/**
	 * The constant debug_feedback_category_type.
	 */
	public static final int debug_feedback_category_type = 2131952570;

	/**
	 * The constant debug_feedback_no_category.
	 */
	public static final int debug_feedback_no_category = 2131952571;

	/**
	 * The constant debug_feedback_no_comment.
	 */
	public static final int debug_feedback_no_comment = 2131952572;

	/**
	 * The constant dedao_need_auth.
	 */
	public static final int dedao_need_auth = 2131952603;

	/**
	 * The constant default_alias.
	 */
	public static final int default_alias;

	/**
	 * The constant delete_contact.
	 */
	public static final int delete_contact = 2131952608;

	/**
	 * The constant device_home_guide_message.
	 */
	public static final int device_home_guide_message;

	/**
	 * The constant device_info_about.
	 */
	public static final int device_info_about = 2131952612;

	/**
	 * The constant device_info_about_hide_ip.
	 */
	public static final int device_info_about_hide_ip = 2131952613;

	/**
	 * The constant device_info_alarm.
	 */
	public static final int device_info_alarm = 2131952614;

	/**
	 * The constant device_info_bluetooth.
	 */
	public static final int device_info_bluetooth = 2131952615;

	/**
	 * The constant device_info_bluetooth_enable.
	 */
	public static final int device_info_bluetooth_enable = 2131952616;

	/**
	 * The constant device_info_bluetooth_status.
	 */
	public static final int device_info_bluetooth_status = 2131952617;

	/**
	 * The constant device_info_net.
	 */
	public static final int device_info_net = 2131952619;

	/**
	 * The constant device_info_sound.
	 */
	public static final int device_info_sound = 2131952620;

	/**
	 * The constant device_info_title.
	 */
	public static final int device_info_title = 2131952621;

	/**
	 * The constant device_name.
	 */
	public static final int device_name = 2131952623;

	/**
	 * The constant device_offline_more_reasons.
	 */
	public static final int device_offline_more_reasons = 2131952630;

	/**
	 * The constant device_offline_subtitle.
	 */
	public static final int device_offline_subtitle = 2131952634;

	/**
	 * The constant device_offline_title.
	 */
	public static final int device_offline_title = 2131952635;

	/**
	 * The constant device_offline_view_detail.
	 */
	public static final int device_offline_view_detail;

	/**
	 * The constant device_scoped_current_device_not_found.
	 */
	public static final int device_scoped_current_device_not_found;

	/**
	 * The constant device_status_offline.
	 */
	public static final int device_status_offline;

	/**
	 * The constant device_status_online.
	 */
	public static final int device_status_online;

	/**
	 * The constant device_switch_no_available.
	 */
	public static final int device_switch_no_available;

	/**
	 * The constant device_switch_no_devices.
	 */
	public static final int device_switch_no_devices;

	/**
	 * The constant device_switch_offline.
	 */
	public static final int device_switch_offline;

	/**
	 * The constant device_update.
	 */
	public static final int device_update = 2131952659;

	/**
	 * The constant dialog_check_awake_content.
	 */
	public static final int dialog_check_awake_content = 2131952662;

	/**
	 * The constant dialog_check_awake_title.
	 */
	public static final int dialog_check_awake_title = 2131952663;

	/**
	 * The constant dialog_check_location_close.
	 */
	public static final int dialog_check_location_close = 2131952664;

	/**
	 * The constant dialog_check_location_content.
	 */
	public static final int dialog_check_location_content = 2131952665;

	/**
	 * The constant dialog_check_location_title.
	 */
	public static final int dialog_check_location_title = 2131952666;

	/**
	 * The constant dialog_report_log_desc.
	 */
	public static final int dialog_report_log_desc = 2131952667;

	/**
	 * The constant dialog_report_log_title.
	 */
	public static final int dialog_report_log_title = 2131952668;

	/**
	 * The constant dialog_voice_record_guide.
	 */
	public static final int dialog_voice_record_guide = 2131952669;

	/**
	 * The constant dialog_voice_record_start.
	 */
	public static final int dialog_voice_record_start = 2131952670;

	/**
	 * The constant dialog_voice_record_title.
	 */
	public static final int dialog_voice_record_title = 2131952671;

	/**
	 * The constant dialog_voice_record_upload.
	 */
	public static final int dialog_voice_record_upload = 2131952672;

	/**
	 * The constant dialog_voice_recording_desc.
	 */
	public static final int dialog_voice_recording_desc = 2131952673;

	/**
	 * The constant didi_address_title.
	 */
	public static final int didi_address_title = 2131952674;

	/**
	 * The constant didi_bind_account.
	 */
	public static final int didi_bind_account = 2131952675;

	/**
	 * The constant didi_bind_hint.
	 */
	public static final int didi_bind_hint = 2131952676;

	/**
	 * The constant didi_not_support.
	 */
	public static final int didi_not_support = 2131952677;

	/**
	 * The constant disable_earthquake_alarm_dialog_tip.
	 */
	public static final int disable_earthquake_alarm_dialog_tip = 2131952678;

	/**
	 * The constant disable_earthquake_warning_dialog_tip.
	 */
	public static final int disable_earthquake_warning_dialog_tip = 2131952679;

	/**
	 * The constant dm_create_room_hint.
	 */
	public static final int dm_create_room_hint = 2131952688;

	/**
	 * The constant dm_create_room_invalid_name.
	 */
	public static final int dm_create_room_invalid_name;

	/**
	 * The constant dm_create_room_title.
	 */
	public static final int dm_create_room_title;

	/**
	 * The constant dm_recommended_rooms.
	 */
	public static final int dm_recommended_rooms = 2131952699;

	/**
	 * The constant doing_query_account.
	 */
	public static final int doing_query_account = 2131952711;

	/**
	 * The constant edit_contact.
	 */
	public static final int edit_contact = 2131952744;

	/**
	 * The constant edit_tab_all_added.
	 */
	public static final int edit_tab_all_added = 2131952745;

	/**
	 * The constant edit_tab_auto_sort.
	 */
	public static final int edit_tab_auto_sort = 2131952746;

	/**
	 * The constant edit_tab_my_channel.
	 */
	public static final int edit_tab_my_channel = 2131952747;

	/**
	 * The constant edit_tab_my_channel_hint.
	 */
	public static final int edit_tab_my_channel_hint = 2131952748;

	/**
	 * The constant edit_tab_other_channel.
	 */
	public static final int edit_tab_other_channel = 2131952749;

	/**
	 * The constant edit_tab_other_channel_hint.
	 */
	public static final int edit_tab_other_channel_hint = 2131952750;

	/**
	 * The constant editor.
	 */
	public static final int editor = 2131952751;

	/**
	 * The constant effective_time.
	 */
	public static final int effective_time = 2131952752;

	/**
	 * The constant effective_time_hour.
	 */
	public static final int effective_time_hour = 2131952753;

	/**
	 * The constant error_ali_pay_not_installed.
	 */
	public static final int error_ali_pay_not_installed = 2131952775;

	/**
	 * The constant error_dup_binded_email.
	 */
	public static final int error_dup_binded_email = 2131952776;

	/**
	 * The constant error_http_device_timeout.
	 */
	public static final int error_http_device_timeout = 2131952778;

	/**
	 * The constant error_http_timeout.
	 */
	public static final int error_http_timeout = 2131952779;

	/**
	 * The constant error_invalid_token.
	 */
	public static final int error_invalid_token = 2131952781;

	/**
	 * The constant error_mitv_not_found.
	 */
	public static final int error_mitv_not_found = 2131952782;

	/**
	 * The constant error_msg_express_send_msg.
	 */
	public static final int error_msg_express_send_msg = 2131952783;

	/**
	 * The constant error_msg_express_verify_code.
	 */
	public static final int error_msg_express_verify_code = 2131952784;

	/**
	 * The constant error_msg_micophone_verify_code.
	 */
	public static final int error_msg_micophone_verify_code = 2131952785;

	/**
	 * The constant error_msg_miot_empty_session_id_error.
	 */
	public static final int error_msg_miot_empty_session_id_error = 2131952786;

	/**
	 * The constant error_msg_miot_empty_token_error.
	 */
	public static final int error_msg_miot_empty_token_error = 2131952787;

	/**
	 * The constant error_msg_miot_get_product_detail_error.
	 */
	public static final int error_msg_miot_get_product_detail_error = 2131952788;

	/**
	 * The constant error_msg_miot_invalid_uid.
	 */
	public static final int error_msg_miot_invalid_uid = 2131952789;

	/**
	 * The constant error_msg_remote_ubus_error.
	 */
	public static final int error_msg_remote_ubus_error = 2131952790;

	/**
	 * The constant error_msg_unknow.
	 */
	public static final int error_msg_unknow = 2131952791;

	/**
	 * The constant error_oauth_delete_error.
	 */
	public static final int error_oauth_delete_error = 2131952793;

	/**
	 * The constant error_oauth_error.
	 */
	public static final int error_oauth_error = 2131952794;

	/**
	 * The constant error_qq_not_installed.
	 */
	public static final int error_qq_not_installed = 2131952800;

	/**
	 * The constant error_ssl_error_msg.
	 */
	public static final int error_ssl_error_msg = 2131952801;

	/**
	 * The constant error_ssl_error_title.
	 */
	public static final int error_ssl_error_title = 2131952802;

	/**
	 * The constant error_weixin_not_installed.
	 */
	public static final int error_weixin_not_installed;

	/**
	 * The constant exceed_binded_phone_times_notice.
	 */
	public static final int exceed_binded_phone_times_notice = 2131952808;

	/**
	 * The constant exempt_statement.
	 */
	public static final int exempt_statement = 2131952809;

	/**
	 * The constant express_bind.
	 */
	public static final int express_bind = 2131952824;

	/**
	 * The constant express_bind_fail.
	 */
	public static final int express_bind_fail = 2131952825;

	/**
	 * The constant express_bind_hint.
	 */
	public static final int express_bind_hint = 2131952826;

	/**
	 * The constant express_bind_hint_code.
	 */
	public static final int express_bind_hint_code = 2131952827;

	/**
	 * The constant express_bind_hint_phone_number.
	 */
	public static final int express_bind_hint_phone_number = 2131952828;

	/**
	 * The constant express_bind_phone_number.
	 */
	public static final int express_bind_phone_number = 2131952829;

	/**
	 * The constant express_bind_success.
	 */
	public static final int express_bind_success = 2131952830;

	/**
	 * The constant express_binded_number.
	 */
	public static final int express_binded_number = 2131952831;

	/**
	 * The constant express_get_validate_code.
	 */
	public static final int express_get_validate_code = 2131952832;

	/**
	 * The constant express_get_validate_code_fail.
	 */
	public static final int express_get_validate_code_fail = 2131952833;

	/**
	 * The constant express_invalid_number.
	 */
	public static final int express_invalid_number = 2131952834;

	/**
	 * The constant express_unbind.
	 */
	public static final int express_unbind = 2131952835;

	/**
	 * The constant express_unbind_fail.
	 */
	public static final int express_unbind_fail = 2131952836;

	/**
	 * The constant factory_init.
	 */
	public static final int factory_init = 2131952860;

	/**
	 * The constant failed_dup_secure_phone_number.
	 */
	public static final int failed_dup_secure_phone_number = 2131952861;

	/**
	 * The constant failed_of_load_retry.
	 */
	public static final int failed_of_load_retry = 2131952862;

	/**
	 * The constant fav_card_title_fav_songs.
	 */
	public static final int fav_card_title_fav_songs;

	/**
	 * The constant fav_card_title_purchased.
	 */
	public static final int fav_card_title_purchased;

	/**
	 * The constant fav_card_title_recent_play.
	 */
	public static final int fav_card_title_recent_play;

	/**
	 * The constant fav_chip_kugou_music.
	 */
	public static final int fav_chip_kugou_music;

	/**
	 * The constant fav_chip_netease_music.
	 */
	public static final int fav_chip_netease_music;

	/**
	 * The constant fav_chip_qq_music.
	 */
	public static final int fav_chip_qq_music;

	/**
	 * The constant fav_chip_xiaomi_speaker.
	 */
	public static final int fav_chip_xiaomi_speaker;

	/**
	 * The constant fav_chip_ximalaya.
	 */
	public static final int fav_chip_ximalaya;

	/**
	 * The constant fav_create_songlist_hint.
	 */
	public static final int fav_create_songlist_hint;

	/**
	 * The constant fav_create_songlist_name_too_long.
	 */
	public static final int fav_create_songlist_name_too_long;

	/**
	 * The constant fav_create_songlist_subtitle.
	 */
	public static final int fav_create_songlist_subtitle;

	/**
	 * The constant fav_create_songlist_title.
	 */
	public static final int fav_create_songlist_title;

	/**
	 * The constant fav_home_guide_message.
	 */
	public static final int fav_home_guide_message;

	/**
	 * The constant fav_import_card_subtitle.
	 */
	public static final int fav_import_card_subtitle;

	/**
	 * The constant fav_import_card_subtitle_format.
	 */
	public static final int fav_import_card_subtitle_format;

	/**
	 * The constant fav_import_card_title.
	 */
	public static final int fav_import_card_title;

	/**
	 * The constant fav_import_radio_card_subtitle.
	 */
	public static final int fav_import_radio_card_subtitle;

	/**
	 * The constant fav_import_radio_card_subtitle_format.
	 */
	public static final int fav_import_radio_card_subtitle_format;

	/**
	 * The constant fav_import_radio_card_title.
	 */
	public static final int fav_import_radio_card_title;

	/**
	 * The constant fav_page_guide_message.
	 */
	public static final int fav_page_guide_message;

	/**
	 * The constant fav_page_guide_message_format.
	 */
	public static final int fav_page_guide_message_format;

	/**
	 * The constant fav_tab_all_album.
	 */
	public static final int fav_tab_all_album;

	/**
	 * The constant fav_tab_all_playlist.
	 */
	public static final int fav_tab_all_playlist;

	/**
	 * The constant fav_tab_collected_album.
	 */
	public static final int fav_tab_collected_album;

	/**
	 * The constant fav_tab_collected_playlist.
	 */
	public static final int fav_tab_collected_playlist;

	/**
	 * The constant fav_tab_music.
	 */
	public static final int fav_tab_music;

	/**
	 * The constant fav_tab_radio.
	 */
	public static final int fav_tab_radio;

	/**
	 * The constant fav_tab_self_playlist.
	 */
	public static final int fav_tab_self_playlist;

	/**
	 * The constant feedback.
	 */
	public static final int feedback = 2131952894;

	/**
	 * The constant feedback_choose_device.
	 */
	public static final int feedback_choose_device = 2131952895;

	/**
	 * The constant feedback_choose_problem.
	 */
	public static final int feedback_choose_problem = 2131952896;

	/**
	 * The constant feedback_choose_problem_required.
	 */
	public static final int feedback_choose_problem_required = 2131952897;

	/**
	 * The constant feedback_choose_problem_tab_type.
	 */
	public static final int feedback_choose_problem_tab_type = 2131952898;

	/**
	 * The constant feedback_choose_problem_tip.
	 */
	public static final int feedback_choose_problem_tip;

	/**
	 * The constant feedback_choose_problem_type.
	 */
	public static final int feedback_choose_problem_type = 2131952900;

	/**
	 * The constant feedback_choose_suggest_required.
	 */
	public static final int feedback_choose_suggest_required = 2131952901;

	/**
	 * The constant feedback_choose_suggest_tab_type.
	 */
	public static final int feedback_choose_suggest_tab_type = 2131952902;

	/**
	 * The constant feedback_choose_suggest_tip.
	 */
	public static final int feedback_choose_suggest_tip = 2131952903;

	/**
	 * The constant feedback_choose_time.
	 */
	public static final int feedback_choose_time = 2131952904;

	/**
	 * The constant feedback_collapse.
	 */
	public static final int feedback_collapse = 2131952905;

	/**
	 * The constant feedback_contact_max_length.
	 */
	public static final int feedback_contact_max_length;

	/**
	 * The constant feedback_contact_tip.
	 */
	public static final int feedback_contact_tip = 2131952907;

	/**
	 * The constant feedback_content_max_length.
	 */
	public static final int feedback_content_max_length;

	/**
	 * The constant feedback_current_mico.
	 */
	public static final int feedback_current_mico = 2131952909;

	/**
	 * The constant feedback_error.
	 */
	public static final int feedback_error;

	/**
	 * The constant feedback_image_upload_from_album.
	 */
	public static final int feedback_image_upload_from_album = 2131952911;

	/**
	 * The constant feedback_image_upload_take_photo.
	 */
	public static final int feedback_image_upload_take_photo = 2131952912;

	/**
	 * The constant feedback_image_upload_title.
	 */
	public static final int feedback_image_upload_title = 2131952913;

	/**
	 * The constant feedback_input_contact.
	 */
	public static final int feedback_input_contact = 2131952914;

	/**
	 * The constant feedback_input_content.
	 */
	public static final int feedback_input_content = 2131952915;

	/**
	 * The constant feedback_input_content_query.
	 */
	public static final int feedback_input_content_query = 2131952916;

	/**
	 * The constant feedback_input_content_speaker.
	 */
	public static final int feedback_input_content_speaker = 2131952917;

	/**
	 * The constant feedback_input_suggest.
	 */
	public static final int feedback_input_suggest = 2131952918;

	/**
	 * The constant feedback_input_time.
	 */
	public static final int feedback_input_time = 2131952919;

	/**
	 * The constant feedback_more.
	 */
	public static final int feedback_more = 2131952920;

	/**
	 * The constant feedback_nearby_wakeup_append.
	 */
	public static final int feedback_nearby_wakeup_append = 2131952921;

	/**
	 * The constant feedback_nearby_wakeup_append_format.
	 */
	public static final int feedback_nearby_wakeup_append_format = 2131952922;

	/**
	 * The constant feedback_notice_desc.
	 */
	public static final int feedback_notice_desc = 2131952923;

	/**
	 * The constant feedback_problem_type.
	 */
	public static final int feedback_problem_type = 2131952924;

	/**
	 * The constant feedback_pull_device_log_timeout.
	 */
	public static final int feedback_pull_device_log_timeout = 2131952925;

	/**
	 * The constant feedback_question.
	 */
	public static final int feedback_question;

	/**
	 * The constant feedback_short.
	 */
	public static final int feedback_short = 2131952927;

	/**
	 * The constant feedback_succ.
	 */
	public static final int feedback_succ;

	/**
	 * The constant feedback_suggest.
	 */
	public static final int feedback_suggest;

	/**
	 * The constant feedback_suggest_desc.
	 */
	public static final int feedback_suggest_desc;

	/**
	 * The constant feedback_suggest_search.
	 */
	public static final int feedback_suggest_search = 2131952931;

	/**
	 * The constant feedback_suggest_type.
	 */
	public static final int feedback_suggest_type = 2131952932;

	/**
	 * The constant feedback_tab_problem.
	 */
	public static final int feedback_tab_problem = 2131952933;

	/**
	 * The constant feedback_tab_suggest.
	 */
	public static final int feedback_tab_suggest = 2131952934;

	/**
	 * The constant feedback_tag_search.
	 */
	public static final int feedback_tag_search = 2131952935;

	/**
	 * The constant feedback_uploading.
	 */
	public static final int feedback_uploading;

	/**
	 * The constant file_date_full_format_with_detail.
	 */
	public static final int file_date_full_format_with_detail = 2131952937;

	/**
	 * The constant file_date_short_format_with_detail.
	 */
	public static final int file_date_short_format_with_detail = 2131952938;

	/**
	 * The constant file_date_today_format_with_detail.
	 */
	public static final int file_date_today_format_with_detail = 2131952939;

	/**
	 * The constant file_date_yestoday_format_with_detail.
	 */
	public static final int file_date_yestoday_format_with_detail = 2131952940;

	/**
	 * The constant flash_sale_last_time.
	 */
	public static final int flash_sale_last_time = 2131952943;

	/**
	 * The constant flow_loading.
	 */
	public static final int flow_loading = 2131952944;

	/**
	 * The constant fragment_voip_tv2_answer_text.
	 */
	public static final int fragment_voip_tv2_answer_text = 2131953002;

	/**
	 * The constant fragment_voip_tv2_text.
	 */
	public static final int fragment_voip_tv2_text = 2131953003;

	/**
	 * The constant fragment_voip_tv3_answer_text.
	 */
	public static final int fragment_voip_tv3_answer_text = 2131953004;

	/**
	 * The constant fragment_voip_tv3_text.
	 */
	public static final int fragment_voip_tv3_text = 2131953005;

	/**
	 * The constant fragment_voip_tv4_answer_text.
	 */
	public static final int fragment_voip_tv4_answer_text = 2131953006;

	/**
	 * The constant fragment_voip_tv4_text.
	 */
	public static final int fragment_voip_tv4_text = 2131953007;

	/**
	 * The constant fragment_voip_tv_answer_text.
	 */
	public static final int fragment_voip_tv_answer_text = 2131953008;

	/**
	 * The constant fragment_voip_tv_text.
	 */
	public static final int fragment_voip_tv_text = 2131953009;

	/**
	 * The constant friday.
	 */
	public static final int friday = 2131953010;

	/**
	 * The constant get_phone_bind_exceed_limit.
	 */
	public static final int get_phone_bind_exceed_limit = 2131953014;

	/**
	 * The constant get_validate_code_fail.
	 */
	public static final int get_validate_code_fail = 2131953015;

	/**
	 * The constant go_change_qq_source.
	 */
	public static final int go_change_qq_source = 2131953019;

	/**
	 * The constant go_change_qq_source_hint.
	 */
	public static final int go_change_qq_source_hint = 2131953020;

	/**
	 * The constant go_change_qq_source_title1.
	 */
	public static final int go_change_qq_source_title1 = 2131953021;

	/**
	 * The constant go_change_qq_source_title2.
	 */
	public static final int go_change_qq_source_title2 = 2131953022;

	/**
	 * The constant help_tip_qr_auth.
	 */
	public static final int help_tip_qr_auth = 2131953034;

	/**
	 * The constant hongshui_end_title.
	 */
	public static final int hongshui_end_title;

	/**
	 * The constant hongshui_start_title.
	 */
	public static final int hongshui_start_title;

	/**
	 * The constant hongshui_switch_desc.
	 */
	public static final int hongshui_switch_desc = 2131953055;

	/**
	 * The constant hongshui_switch_title.
	 */
	public static final int hongshui_switch_title = 2131953056;

	/**
	 * The constant hundred_million.
	 */
	public static final int hundred_million = 2131953058;

	/**
	 * The constant illegal_stereo_group_deleted.
	 */
	public static final int illegal_stereo_group_deleted = 2131953060;

	/**
	 * The constant imge_crop_title.
	 */
	public static final int imge_crop_title = 2131953061;

	/**
	 * The constant import_contact.
	 */
	public static final int import_contact = 2131953062;

	/**
	 * The constant imput_plate_name_error.
	 */
	public static final int imput_plate_name_error = 2131953063;

	/**
	 * The constant init_set_night_mode.
	 */
	public static final int init_set_night_mode = 2131953066;

	/**
	 * The constant init_set_night_mode_tip.
	 */
	public static final int init_set_night_mode_tip;

	/**
	 * The constant init_set_night_mode_tip2.
	 */
	public static final int init_set_night_mode_tip2;

	/**
	 * The constant init_skip.
	 */
	public static final int init_skip = 2131953069;

	/**
	 * The constant input_phone_num.
	 */
	public static final int input_phone_num = 2131953072;

	/**
	 * The constant input_phone_num_to_immediately.
	 */
	public static final int input_phone_num_to_immediately = 2131953073;

	/**
	 * The constant input_plate_number_error.
	 */
	public static final int input_plate_number_error = 2131953074;

	/**
	 * The constant input_plate_number_hint.
	 */
	public static final int input_plate_number_hint = 2131953075;

	/**
	 * The constant input_validate_code.
	 */
	public static final int input_validate_code = 2131953077;

	/**
	 * The constant ir_area_title.
	 */
	public static final int ir_area_title = 2131953079;

	/**
	 * The constant ir_brand_hot_index.
	 */
	public static final int ir_brand_hot_index = 2131953080;

	/**
	 * The constant ir_brand_hot_title.
	 */
	public static final int ir_brand_hot_title = 2131953081;

	/**
	 * The constant ir_brand_no_result.
	 */
	public static final int ir_brand_no_result = 2131953082;

	/**
	 * The constant ir_brand_not_found.
	 */
	public static final int ir_brand_not_found = 2131953083;

	/**
	 * The constant ir_brand_title.
	 */
	public static final int ir_brand_title = 2131953084;

	/**
	 * The constant ir_category_list_device_velvavio.
	 */
	public static final int ir_category_list_device_velvavio = 2131953085;

	/**
	 * The constant ir_category_list_device_velvavio_desc.
	 */
	public static final int ir_category_list_device_velvavio_desc = 2131953086;

	/**
	 * The constant ir_category_list_device_other.
	 */
	public static final int ir_category_list_device_other = 2131953087;

	/**
	 * The constant ir_category_list_device_other_desc.
	 */
	public static final int ir_category_list_device_other_desc = 2131953088;

	/**
	 * The constant ir_category_list_group_title.
	 */
	public static final int ir_category_list_group_title = 2131953089;

	/**
	 * The constant ir_category_list_tab_ir.
	 */
	public static final int ir_category_list_tab_ir = 2131953090;

	/**
	 * The constant ir_category_list_tab_smart.
	 */
	public static final int ir_category_list_tab_smart = 2131953091;

	/**
	 * The constant ir_city_hot_title.
	 */
	public static final int ir_city_hot_title = 2131953092;

	/**
	 * The constant ir_city_locate_index.
	 */
	public static final int ir_city_locate_index = 2131953093;

	/**
	 * The constant ir_city_locate_title.
	 */
	public static final int ir_city_locate_title = 2131953094;

	/**
	 * The constant ir_city_locating.
	 */
	public static final int ir_city_locating = 2131953095;

	/**
	 * The constant ir_city_title.
	 */
	public static final int ir_city_title = 2131953096;

	/**
	 * The constant ir_custom_add_skill_failed.
	 */
	public static final int ir_custom_add_skill_failed = 2131953097;

	/**
	 * The constant ir_custom_device_info_empty_toast.
	 */
	public static final int ir_custom_device_info_empty_toast = 2131953098;

	/**
	 * The constant ir_custom_device_info_name_hint.
	 */
	public static final int ir_custom_device_info_name_hint = 2131953099;

	/**
	 * The constant ir_custom_device_info_name_title.
	 */
	public static final int ir_custom_device_info_name_title = 2131953100;

	/**
	 * The constant ir_custom_device_info_over_length_toast.
	 */
	public static final int ir_custom_device_info_over_length_toast = 2131953101;

	/**
	 * The constant ir_custom_device_info_room_title.
	 */
	public static final int ir_custom_device_info_room_title = 2131953102;

	/**
	 * The constant ir_custom_device_info_title.
	 */
	public static final int ir_custom_device_info_title = 2131953103;

	/**
	 * The constant ir_custom_device_query_list_empty_toast.
	 */
	public static final int ir_custom_device_query_list_empty_toast = 2131953104;

	/**
	 * The constant ir_custom_device_query_list_over_size.
	 */
	public static final int ir_custom_device_query_list_over_size = 2131953105;

	/**
	 * The constant ir_custom_edit_failed.
	 */
	public static final int ir_custom_edit_failed = 2131953106;

	/**
	 * The constant ir_custom_edit_key_command_title.
	 */
	public static final int ir_custom_edit_key_command_title = 2131953107;

	/**
	 * The constant ir_custom_edit_key_name_title.
	 */
	public static final int ir_custom_edit_key_name_title = 2131953108;

	/**
	 * The constant ir_custom_edit_skill_failed.
	 */
	public static final int ir_custom_edit_skill_failed = 2131953109;

	/**
	 * The constant ir_custom_edit_succeed.
	 */
	public static final int ir_custom_edit_succeed = 2131953110;

	/**
	 * The constant ir_custom_key_command_add_btn.
	 */
	public static final int ir_custom_key_command_add_btn = 2131953111;

	/**
	 * The constant ir_custom_key_command_hint.
	 */
	public static final int ir_custom_key_command_hint = 2131953112;

	/**
	 * The constant ir_custom_key_command_title.
	 */
	public static final int ir_custom_key_command_title = 2131953113;

	/**
	 * The constant ir_custom_key_name_hint.
	 */
	public static final int ir_custom_key_name_hint = 2131953114;

	/**
	 * The constant ir_custom_key_name_title.
	 */
	public static final int ir_custom_key_name_title = 2131953115;

	/**
	 * The constant ir_device_add_controller_failed.
	 */
	public static final int ir_device_add_controller_failed = 2131953116;

	/**
	 * The constant ir_device_add_hint.
	 */
	public static final int ir_device_add_hint = 2131953117;

	/**
	 * The constant ir_device_keys_learn_title.
	 */
	public static final int ir_device_keys_learn_title = 2131953118;

	/**
	 * The constant ir_device_learn_add_failed.
	 */
	public static final int ir_device_learn_add_failed = 2131953119;

	/**
	 * The constant ir_device_learn_close_hint.
	 */
	public static final int ir_device_learn_close_hint = 2131953120;

	/**
	 * The constant ir_device_learn_closed.
	 */
	public static final int ir_device_learn_closed = 2131953121;

	/**
	 * The constant ir_device_learn_hint1.
	 */
	public static final int ir_device_learn_hint1 = 2131953122;

	/**
	 * The constant ir_device_learn_hint2.
	 */
	public static final int ir_device_learn_hint2 = 2131953123;

	/**
	 * The constant ir_device_learn_hint3.
	 */
	public static final int ir_device_learn_hint3 = 2131953124;

	/**
	 * The constant ir_device_learn_preview.
	 */
	public static final int ir_device_learn_preview = 2131953125;

	/**
	 * The constant ir_device_learn_ready.
	 */
	public static final int ir_device_learn_ready = 2131953126;

	/**
	 * The constant ir_device_learn_set.
	 */
	public static final int ir_device_learn_set = 2131953127;

	/**
	 * The constant ir_device_learn_set1.
	 */
	public static final int ir_device_learn_set1 = 2131953128;

	/**
	 * The constant ir_device_learn_set2.
	 */
	public static final int ir_device_learn_set2 = 2131953129;

	/**
	 * The constant ir_device_learn_stb_close_hint.
	 */
	public static final int ir_device_learn_stb_close_hint = 2131953130;

	/**
	 * The constant ir_device_learn_succeed.
	 */
	public static final int ir_device_learn_succeed = 2131953131;

	/**
	 * The constant ir_device_learn_title.
	 */
	public static final int ir_device_learn_title = 2131953132;

	/**
	 * The constant ir_device_read_failed.
	 */
	public static final int ir_device_read_failed = 2131953133;

	/**
	 * The constant ir_device_read_time_out.
	 */
	public static final int ir_device_read_time_out = 2131953134;

	/**
	 * The constant ir_device_send_code_failed.
	 */
	public static final int ir_device_send_code_failed = 2131953135;

	/**
	 * The constant ir_device_send_code_succeed.
	 */
	public static final int ir_device_send_code_succeed = 2131953136;

	/**
	 * The constant ir_device_send_code_throttle_deny.
	 */
	public static final int ir_device_send_code_throttle_deny = 2131953137;

	/**
	 * The constant ir_device_single_failed_default.
	 */
	public static final int ir_device_single_failed_default = 2131953138;

	/**
	 * The constant ir_device_single_match_choose_hint1.
	 */
	public static final int ir_device_single_match_choose_hint1 = 2131953139;

	/**
	 * The constant ir_device_single_match_choose_hint2.
	 */
	public static final int ir_device_single_match_choose_hint2 = 2131953140;

	/**
	 * The constant ir_device_single_match_choose_hint3.
	 */
	public static final int ir_device_single_match_choose_hint3 = 2131953141;

	/**
	 * The constant ir_device_single_match_failed.
	 */
	public static final int ir_device_single_match_failed = 2131953142;

	/**
	 * The constant ir_device_single_match_failed_btn_cancel.
	 */
	public static final int ir_device_single_match_failed_btn_cancel = 2131953143;

	/**
	 * The constant ir_device_single_match_failed_btn_learn.
	 */
	public static final int ir_device_single_match_failed_btn_learn = 2131953144;

	/**
	 * The constant ir_device_single_match_failed_hint1.
	 */
	public static final int ir_device_single_match_failed_hint1 = 2131953145;

	/**
	 * The constant ir_device_single_match_failed_hint2.
	 */
	public static final int ir_device_single_match_failed_hint2 = 2131953146;

	/**
	 * The constant ir_device_single_match_hint1.
	 */
	public static final int ir_device_single_match_hint1 = 2131953147;

	/**
	 * The constant ir_device_single_match_hint2.
	 */
	public static final int ir_device_single_match_hint2 = 2131953148;

	/**
	 * The constant ir_device_single_match_succeed_finish_btn.
	 */
	public static final int ir_device_single_match_succeed_finish_btn = 2131953149;

	/**
	 * The constant ir_device_single_match_succeed_hint.
	 */
	public static final int ir_device_single_match_succeed_hint = 2131953150;

	/**
	 * The constant ir_device_single_match_succeed_name.
	 */
	public static final int ir_device_single_match_succeed_name = 2131953151;

	/**
	 * The constant ir_device_single_match_succeed_room.
	 */
	public static final int ir_device_single_match_succeed_room = 2131953152;

	/**
	 * The constant ir_device_single_succeed_default.
	 */
	public static final int ir_device_single_succeed_default = 2131953153;

	/**
	 * The constant ir_device_tv_hint_message.
	 */
	public static final int ir_device_tv_hint_message = 2131953154;

	/**
	 * The constant ir_device_tv_hint_title.
	 */
	public static final int ir_device_tv_hint_title = 2131953155;

	/**
	 * The constant ir_province_title.
	 */
	public static final int ir_province_title = 2131953156;

	/**
	 * The constant ir_search_area_hint.
	 */
	public static final int ir_search_area_hint = 2131953157;

	/**
	 * The constant ir_search_brand_hint.
	 */
	public static final int ir_search_brand_hint = 2131953158;

	/**
	 * The constant ir_search_city_hint.
	 */
	public static final int ir_search_city_hint = 2131953159;

	/**
	 * The constant ir_search_province_hint.
	 */
	public static final int ir_search_province_hint = 2131953160;

	/**
	 * The constant ir_search_sps_hint.
	 */
	public static final int ir_search_sps_hint = 2131953161;

	/**
	 * The constant ir_sps_title.
	 */
	public static final int ir_sps_title = 2131953162;

	/**
	 * The constant ir_title.
	 */
	public static final int ir_title = 2131953163;

	/**
	 * The constant isornot_your_mi_account.
	 */
	public static final int isornot_your_mi_account = 2131953164;

	/**
	 * The constant k03_add_to_list.
	 */
	public static final int k03_add_to_list = 2131953169;

	/**
	 * The constant k03_baidu_token_hint.
	 */
	public static final int k03_baidu_token_hint = 2131953193;

	/**
	 * The constant k03_child_mode_privacy_desc.
	 */
	public static final int k03_child_mode_privacy_desc = 2131953196;

	/**
	 * The constant k03_child_mode_privacy_title.
	 */
	public static final int k03_child_mode_privacy_title = 2131953197;

	/**
	 * The constant k03_child_recommend.
	 */
	public static final int k03_child_recommend = 2131953198;

	/**
	 * The constant k03_child_recommend_hint.
	 */
	public static final int k03_child_recommend_hint = 2131953199;

	/**
	 * The constant k03_menu_baidu_disk.
	 */
	public static final int k03_menu_baidu_disk = 2131953223;

	/**
	 * The constant k03_menu_english.
	 */
	public static final int k03_menu_english = 2131953224;

	/**
	 * The constant k03_menu_guoxue.
	 */
	public static final int k03_menu_guoxue = 2131953225;

	/**
	 * The constant k03_menu_local_songs.
	 */
	public static final int k03_menu_local_songs = 2131953226;

	/**
	 * The constant k03_menu_message.
	 */
	public static final int k03_menu_message = 2131953227;

	/**
	 * The constant k03_menu_songs.
	 */
	public static final int k03_menu_songs = 2131953228;

	/**
	 * The constant k03_menu_story.
	 */
	public static final int k03_menu_story = 2131953229;

	/**
	 * The constant k03_pop_add_album.
	 */
	public static final int k03_pop_add_album = 2131953239;

	/**
	 * The constant k03_pop_add_song.
	 */
	public static final int k03_pop_add_song = 2131953240;

	/**
	 * The constant k03_pop_add_song_2.
	 */
	public static final int k03_pop_add_song_2 = 2131953241;

	/**
	 * The constant k03_pop_create_list.
	 */
	public static final int k03_pop_create_list = 2131953242;

	/**
	 * The constant k03_pop_create_list_hint.
	 */
	public static final int k03_pop_create_list_hint = 2131953243;

	/**
	 * The constant k03_skill_speech.
	 */
	public static final int k03_skill_speech = 2131953254;

	/**
	 * The constant k03_skill_speech_msg_desc.
	 */
	public static final int k03_skill_speech_msg_desc = 2131953255;

	/**
	 * The constant k03_skill_speech_send_broadcast.
	 */
	public static final int k03_skill_speech_send_broadcast = 2131953256;

	/**
	 * The constant kg_music_vip_popup_tips.
	 */
	public static final int kg_music_vip_popup_tips = 2131953257;

	/**
	 * The constant kg_music_vip_popup_tips2.
	 */
	public static final int kg_music_vip_popup_tips2 = 2131953258;

	/**
	 * The constant kg_music_vip_vip_notes.
	 */
	public static final int kg_music_vip_vip_notes = 2131953259;

	/**
	 * The constant kids_description.
	 */
	public static final int kids_description = 2131953260;

	/**
	 * The constant kkbox_login_desc.
	 */
	public static final int kkbox_login_desc = 2131953264;

	/**
	 * The constant latest_mijiaapp_auth_no_capability.
	 */
	public static final int latest_mijiaapp_auth_no_capability = 2131953266;

	/**
	 * The constant latest_mijiaapp_required.
	 */
	public static final int latest_mijiaapp_required = 2131953267;

	/**
	 * The constant led_clock_display_tip.
	 */
	public static final int led_clock_display_tip = 2131953268;

	/**
	 * The constant led_clock_hour24.
	 */
	public static final int led_clock_hour24 = 2131953269;

	/**
	 * The constant led_clock_night_display.
	 */
	public static final int led_clock_night_display = 2131953270;

	/**
	 * The constant led_clock_night_display_tip.
	 */
	public static final int led_clock_night_display_tip = 2131953271;

	/**
	 * The constant led_clock_night_no_display_tip.
	 */
	public static final int led_clock_night_no_display_tip = 2131953272;

	/**
	 * The constant live_photo_tips_text.
	 */
	public static final int live_photo_tips_text = 2131953273;

	/**
	 * The constant llm_agree_end.
	 */
	public static final int llm_agree_end = 2131953274;

	/**
	 * The constant llm_agree_start.
	 */
	public static final int llm_agree_start = 2131953275;

	/**
	 * The constant llm_disagree_desc.
	 */
	public static final int llm_disagree_desc = 2131953276;

	/**
	 * The constant llm_disagree_title.
	 */
	public static final int llm_disagree_title = 2131953277;

	/**
	 * The constant llm_switcher_desc.
	 */
	public static final int llm_switcher_desc = 2131953278;

	/**
	 * The constant llm_switcher_title.
	 */
	public static final int llm_switcher_title = 2131953279;

	/**
	 * The constant llm_user_agree.
	 */
	public static final int llm_user_agree = 2131953280;

	/**
	 * The constant llm_user_disagree.
	 */
	public static final int llm_user_disagree = 2131953281;

	/**
	 * The constant llm_user_protocol.
	 */
	public static final int llm_user_protocol = 2131953282;

	/**
	 * The constant loading.
	 */
	public static final int loading = 2131953283;

	/**
	 * The constant loadmore_result_nothing.
	 */
	public static final int loadmore_result_nothing = 2131953286;

	/**
	 * The constant local_music_local_storage.
	 */
	public static final int local_music_local_storage = 2131953287;

	/**
	 * The constant local_music_play_failed.
	 */
	public static final int local_music_play_failed = 2131953288;

	/**
	 * The constant local_music_play_folder.
	 */
	public static final int local_music_play_folder = 2131953289;

	/**
	 * The constant local_music_playall_none.
	 */
	public static final int local_music_playall_none = 2131953290;

	/**
	 * The constant local_music_playing.
	 */
	public static final int local_music_playing = 2131953291;

	/**
	 * The constant location_change_explan.
	 */
	public static final int location_change_explan = 2131953295;

	/**
	 * The constant location_change_explan_title.
	 */
	public static final int location_change_explan_title = 2131953296;

	/**
	 * The constant location_changed_to_cn_title.
	 */
	public static final int location_changed_to_cn_title = 2131953297;

	/**
	 * The constant location_china.
	 */
	public static final int location_china = 2131953298;

	/**
	 * The constant location_not_enable.
	 */
	public static final int location_not_enable = 2131953302;

	/**
	 * The constant location_speakers_update.
	 */
	public static final int location_speakers_update = 2131953303;

	/**
	 * The constant location_speakers_update_go.
	 */
	public static final int location_speakers_update_go = 2131953304;

	/**
	 * The constant location_switch.
	 */
	public static final int location_switch = 2131953305;

	/**
	 * The constant location_switch_cn.
	 */
	public static final int location_switch_cn = 2131953306;

	/**
	 * The constant location_tw.
	 */
	public static final int location_tw = 2131953307;

	/**
	 * The constant lock_down_color_black.
	 */
	public static final int lock_down_color_black = 2131953308;

	/**
	 * The constant lock_down_color_title.
	 */
	public static final int lock_down_color_title = 2131953309;

	/**
	 * The constant lock_down_color_white.
	 */
	public static final int lock_down_color_white = 2131953310;

	/**
	 * The constant lock_down_day.
	 */
	public static final int lock_down_day = 2131953311;

	/**
	 * The constant lock_down_desc.
	 */
	public static final int lock_down_desc = 2131953312;

	/**
	 * The constant lock_down_event_des.
	 */
	public static final int lock_down_event_des = 2131953313;

	/**
	 * The constant lock_down_event_title.
	 */
	public static final int lock_down_event_title = 2131953314;

	/**
	 * The constant lock_down_has.
	 */
	public static final int lock_down_has = 2131953315;

	/**
	 * The constant lock_down_pic_des.
	 */
	public static final int lock_down_pic_des = 2131953316;

	/**
	 * The constant lock_down_pic_title.
	 */
	public static final int lock_down_pic_title = 2131953317;

	/**
	 * The constant lock_down_setting_ok.
	 */
	public static final int lock_down_setting_ok = 2131953318;

	/**
	 * The constant lock_down_time_title.
	 */
	public static final int lock_down_time_title = 2131953319;

	/**
	 * The constant lock_light_des.
	 */
	public static final int lock_light_des = 2131953320;

	/**
	 * The constant lock_screen_setting_back_desc.
	 */
	public static final int lock_screen_setting_back_desc = 2131953321;

	/**
	 * The constant lock_screen_setting_back_titile.
	 */
	public static final int lock_screen_setting_back_titile = 2131953322;

	/**
	 * The constant login_ck_agree.
	 */
	public static final int login_ck_agree;

	/**
	 * The constant login_failed.
	 */
	public static final int login_failed = 2131953325;

	/**
	 * The constant login_get_mico_failed.
	 */
	public static final int login_get_mico_failed = 2131953327;

	/**
	 * The constant login_get_mico_loading.
	 */
	public static final int login_get_mico_loading = 2131953328;

	/**
	 * The constant login_loading.
	 */
	public static final int login_loading = 2131953329;

	/**
	 * The constant login_no_login_tips.
	 */
	public static final int login_no_login_tips = 2131953330;

	/**
	 * The constant login_other.
	 */
	public static final int login_other = 2131953331;

	/**
	 * The constant login_privacy_protocol.
	 */
	public static final int login_privacy_protocol = 2131953333;

	/**
	 * The constant login_protocol_prefix.
	 */
	public static final int login_protocol_prefix = 2131953334;

	/**
	 * The constant login_success.
	 */
	public static final int login_success = 2131953336;

	/**
	 * The constant login_system_account_found.
	 */
	public static final int login_system_account_found = 2131953337;

	/**
	 * The constant login_use_local.
	 */
	public static final int login_use_local = 2131953338;

	/**
	 * The constant login_use_system.
	 */
	public static final int login_use_system = 2131953339;

	/**
	 * The constant login_user_protocol.
	 */
	public static final int login_user_protocol = 2131953340;

	/**
	 * The constant login_welcome.
	 */
	public static final int login_welcome = 2131953342;

	/**
	 * The constant main_add_mico.
	 */
	public static final int main_add_mico = 2131953365;

	/**
	 * The constant main_handle_account_exception.
	 */
	public static final int main_handle_account_exception = 2131953366;

	/**
	 * The constant main_handle_lack_of_permission_and_switch.
	 */
	public static final int main_handle_lack_of_permission_and_switch = 2131953367;

	/**
	 * The constant main_tab_device.
	 */
	public static final int main_tab_device;

	/**
	 * The constant main_tab_tool.
	 */
	public static final int main_tab_tool = 2131953369;

	/**
	 * The constant mesh_close_tip.
	 */
	public static final int mesh_close_tip = 2131953393;

	/**
	 * The constant mesh_close_tip_offline.
	 */
	public static final int mesh_close_tip_offline = 2131953394;

	/**
	 * The constant mesh_conflict_tip.
	 */
	public static final int mesh_conflict_tip = 2131953395;

	/**
	 * The constant message_verification.
	 */
	public static final int message_verification = 2131953396;

	/**
	 * The constant mi_audio_book_deduct_contract_hint.
	 */
	public static final int mi_audio_book_deduct_contract_hint;

	/**
	 * The constant mi_audio_book_expire_at.
	 */
	public static final int mi_audio_book_expire_at = 2131953398;

	/**
	 * The constant mi_audio_book_vip.
	 */
	public static final int mi_audio_book_vip = 2131953399;

	/**
	 * The constant mi_audio_book_vip_cancel_pay_auto.
	 */
	public static final int mi_audio_book_vip_cancel_pay_auto = 2131953400;

	/**
	 * The constant mi_audio_book_vip_cancel_pay_auto_hint.
	 */
	public static final int mi_audio_book_vip_cancel_pay_auto_hint = 2131953401;

	/**
	 * The constant mi_audio_book_vip_free.
	 */
	public static final int mi_audio_book_vip_free = 2131953402;

	/**
	 * The constant mi_audio_book_vip_listen_free.
	 */
	public static final int mi_audio_book_vip_listen_free = 2131953403;

	/**
	 * The constant mi_audio_book_vip_no_open.
	 */
	public static final int mi_audio_book_vip_no_open = 2131953404;

	/**
	 * The constant mi_audio_book_vip_open_time.
	 */
	public static final int mi_audio_book_vip_open_time = 2131953405;

	/**
	 * The constant mi_audio_book_vip_protocol.
	 */
	public static final int mi_audio_book_vip_protocol = 2131953406;

	/**
	 * The constant mi_audio_book_vip_protocol_agree.
	 */
	public static final int mi_audio_book_vip_protocol_agree = 2131953407;

	/**
	 * The constant mi_audio_book_vip_purchase_notes.
	 */
	public static final int mi_audio_book_vip_purchase_notes = 2131953408;

	/**
	 * The constant mic_reg_ambient_reg.
	 */
	public static final int mic_reg_ambient_reg = 2131953498;

	/**
	 * The constant mico_app.
	 */
	public static final int mico_app = 2131953499;

	/**
	 * The constant mico_choose_time.
	 */
	public static final int mico_choose_time = 2131953500;

	/**
	 * The constant mico_edit_event_title.
	 */
	public static final int mico_edit_event_title = 2131953501;

	/**
	 * The constant mico_manager.
	 */
	public static final int mico_manager = 2131953502;

	/**
	 * The constant mico_manager_change.
	 */
	public static final int mico_manager_change = 2131953503;

	/**
	 * The constant mico_manager_change_main.
	 */
	public static final int mico_manager_change_main = 2131953504;

	/**
	 * The constant mico_phone_end_time.
	 */
	public static final int mico_phone_end_time = 2131953505;

	/**
	 * The constant mico_phone_immediately.
	 */
	public static final int mico_phone_immediately = 2131953506;

	/**
	 * The constant mico_phone_logout.
	 */
	public static final int mico_phone_logout = 2131953507;

	/**
	 * The constant mico_phone_main_mico.
	 */
	public static final int mico_phone_main_mico = 2131953508;

	/**
	 * The constant mico_phone_manager_des.
	 */
	public static final int mico_phone_manager_des = 2131953509;

	/**
	 * The constant mico_phone_num.
	 */
	public static final int mico_phone_num = 2131953510;

	/**
	 * The constant mico_phone_open_immediately.
	 */
	public static final int mico_phone_open_immediately = 2131953511;

	/**
	 * The constant mico_phone_pay_immediately.
	 */
	public static final int mico_phone_pay_immediately = 2131953512;

	/**
	 * The constant mico_phone_user_check_out.
	 */
	public static final int mico_phone_user_check_out = 2131953513;

	/**
	 * The constant velvavio_app_not_installed.
	 */
	public static final int velvavio_app_not_installed;

	/**
	 * The constant velvavio_app_version_too_low.
	 */
	public static final int velvavio_app_version_too_low = 2131953516;

	/**
	 * The constant velvavio_did_missing.
	 */
	public static final int velvavio_did_missing = 2131953517;

	/**
	 * The constant mijiaapp_required.
	 */
	public static final int mijiaapp_required = 2131953518;

	/**
	 * The constant mimusic_description.
	 */
	public static final int mimusic_description = 2131953519;

	/**
	 * The constant mimusic_name_1.
	 */
	public static final int mimusic_name_1 = 2131953520;

	/**
	 * The constant mimusic_name_2.
	 */
	public static final int mimusic_name_2 = 2131953521;

	/**
	 * The constant mimusic_name_3.
	 */
	public static final int mimusic_name_3 = 2131953522;

	/**
	 * The constant mimusic_name_4.
	 */
	public static final int mimusic_name_4 = 2131953523;

	/**
	 * The constant mimusic_name_5.
	 */
	public static final int mimusic_name_5 = 2131953524;

	/**
	 * The constant mimusic_name_6.
	 */
	public static final int mimusic_name_6 = 2131953525;

	/**
	 * The constant mimusic_name_7.
	 */
	public static final int mimusic_name_7 = 2131953526;

	/**
	 * The constant mimusic_name_8.
	 */
	public static final int mimusic_name_8 = 2131953527;

	/**
	 * The constant mimusic_name_9.
	 */
	public static final int mimusic_name_9 = 2131953528;

	/**
	 * The constant miot_auth_fail.
	 */
	public static final int miot_auth_fail = 2131953572;

	/**
	 * The constant miot_auth_service_disconnect.
	 */
	public static final int miot_auth_service_disconnect = 2131953573;

	/**
	 * The constant miot_default_home_name.
	 */
	public static final int miot_default_home_name;

	/**
	 * The constant miot_default_room_name.
	 */
	public static final int miot_default_room_name;

	/**
	 * The constant miot_device_mi.
	 */
	public static final int miot_device_mi = 2131953576;

	/**
	 * The constant miot_device_mitv.
	 */
	public static final int miot_device_mitv = 2131953577;

	/**
	 * The constant miot_device_other.
	 */
	public static final int miot_device_other = 2131953578;

	/**
	 * The constant monday.
	 */
	public static final int monday = 2131953655;

	/**
	 * The constant months.
	 */
	public static final int months = 2131953694;

	/**
	 * The constant msb_audio_cannot_play_for_current_device.
	 */
	public static final int msb_audio_cannot_play_for_current_device = 2131953706;

	/**
	 * The constant msb_audio_no_has_copyright.
	 */
	public static final int msb_audio_no_has_copyright;

	/**
	 * The constant multi_room_create_fail.
	 */
	public static final int multi_room_create_fail = 2131953764;

	/**
	 * The constant multi_room_disable_toast.
	 */
	public static final int multi_room_disable_toast = 2131953765;

	/**
	 * The constant multi_room_entry.
	 */
	public static final int multi_room_entry = 2131953766;

	/**
	 * The constant multi_room_max.
	 */
	public static final int multi_room_max = 2131953767;

	/**
	 * The constant music_account_text.
	 */
	public static final int music_account_text = 2131953768;

	/**
	 * The constant music_all.
	 */
	public static final int music_all = 2131953769;

	/**
	 * The constant music_all_album.
	 */
	public static final int music_all_album = 2131953770;

	/**
	 * The constant music_all_items.
	 */
	public static final int music_all_items = 2131953771;

	/**
	 * The constant music_book_free_trial.
	 */
	public static final int music_book_free_trial = 2131953772;

	/**
	 * The constant music_book_price.
	 */
	public static final int music_book_price = 2131953773;

	/**
	 * The constant music_book_price_coming.
	 */
	public static final int music_book_price_coming = 2131953774;

	/**
	 * The constant music_book_price_pending.
	 */
	public static final int music_book_price_pending = 2131953775;

	/**
	 * The constant music_book_price_yuan.
	 */
	public static final int music_book_price_yuan = 2131953776;

	/**
	 * The constant music_book_unit_price_yuan.
	 */
	public static final int music_book_unit_price_yuan = 2131953777;

	/**
	 * The constant music_category.
	 */
	public static final int music_category = 2131953778;

	/**
	 * The constant music_channel.
	 */
	public static final int music_channel = 2131953779;

	/**
	 * The constant music_channel_add.
	 */
	public static final int music_channel_add = 2131953780;

	/**
	 * The constant music_channel_add_song.
	 */
	public static final int music_channel_add_song = 2131953781;

	/**
	 * The constant music_channel_add_song_failed.
	 */
	public static final int music_channel_add_song_failed;

	/**
	 * The constant music_channel_add_song_success.
	 */
	public static final int music_channel_add_song_success = 2131953783;

	/**
	 * The constant music_channel_cancel_collection_faild.
	 */
	public static final int music_channel_cancel_collection_faild;

	/**
	 * The constant music_channel_delete.
	 */
	public static final int music_channel_delete = 2131953785;

	/**
	 * The constant music_channel_disable_edit.
	 */
	public static final int music_channel_disable_edit = 2131953786;

	/**
	 * The constant music_channel_empty_tip.
	 */
	public static final int music_channel_empty_tip = 2131953787;

	/**
	 * The constant music_channel_new.
	 */
	public static final int music_channel_new = 2131953788;

	/**
	 * The constant music_channel_new_build.
	 */
	public static final int music_channel_new_build = 2131953789;

	/**
	 * The constant music_channel_new_hint.
	 */
	public static final int music_channel_new_hint = 2131953790;

	/**
	 * The constant music_channel_new_intro.
	 */
	public static final int music_channel_new_intro = 2131953791;

	/**
	 * The constant music_channel_qq_build.
	 */
	public static final int music_channel_qq_build = 2131953792;

	/**
	 * The constant music_channel_qq_build_collection.
	 */
	public static final int music_channel_qq_build_collection;

	/**
	 * The constant music_channel_qq_coll.
	 */
	public static final int music_channel_qq_coll;

	/**
	 * The constant music_channel_qq_comm_collection.
	 */
	public static final int music_channel_qq_comm_collection = 2131953795;

	/**
	 * The constant music_channel_qq_create_tip.
	 */
	public static final int music_channel_qq_create_tip = 2131953796;

	/**
	 * The constant music_channel_qq_delete_tip.
	 */
	public static final int music_channel_qq_delete_tip = 2131953797;

	/**
	 * The constant music_channel_qq_modify_tip.
	 */
	public static final int music_channel_qq_modify_tip = 2131953798;

	/**
	 * The constant music_channel_rename.
	 */
	public static final int music_channel_rename = 2131953799;

	/**
	 * The constant music_channel_size.
	 */
	public static final int music_channel_size = 2131953800;

	/**
	 * The constant music_children.
	 */
	public static final int music_children = 2131953801;

	/**
	 * The constant music_collection_song.
	 */
	public static final int music_collection_song = 2131953802;

	/**
	 * The constant music_content.
	 */
	public static final int music_content = 2131953803;

	/**
	 * The constant music_content_empty.
	 */
	public static final int music_content_empty = 2131953804;

	/**
	 * The constant music_control_bar_player_content_description_pause.
	 */
	public static final int music_control_bar_player_content_description_pause = 2131953805;

	/**
	 * The constant music_control_bar_player_content_description_play.
	 */
	public static final int music_control_bar_player_content_description_play = 2131953806;

	/**
	 * The constant music_cp_ai.
	 */
	public static final int music_cp_ai;

	/**
	 * The constant music_cp_beiwa.
	 */
	public static final int music_cp_beiwa = 2131953808;

	/**
	 * The constant music_cp_beiwaradio.
	 */
	public static final int music_cp_beiwaradio = 2131953809;

	/**
	 * The constant music_cp_boyakids.
	 */
	public static final int music_cp_boyakids = 2131953810;

	/**
	 * The constant music_cp_cn.
	 */
	public static final int music_cp_cn = 2131953811;

	/**
	 * The constant music_cp_dedao.
	 */
	public static final int music_cp_dedao = 2131953812;

	/**
	 * The constant music_cp_dedaocolumn.
	 */
	public static final int music_cp_dedaocolumn = 2131953813;

	/**
	 * The constant music_cp_dedaocourse.
	 */
	public static final int music_cp_dedaocourse = 2131953814;

	/**
	 * The constant music_cp_dedaotingshu.
	 */
	public static final int music_cp_dedaotingshu = 2131953815;

	/**
	 * The constant music_cp_gongba.
	 */
	public static final int music_cp_gongba = 2131953816;

	/**
	 * The constant music_cp_haijiaoquan.
	 */
	public static final int music_cp_haijiaoquan = 2131953817;

	/**
	 * The constant music_cp_haobai.
	 */
	public static final int music_cp_haobai = 2131953818;

	/**
	 * The constant music_cp_hujiang.
	 */
	public static final int music_cp_hujiang = 2131953819;

	/**
	 * The constant music_cp_ifeng.
	 */
	public static final int music_cp_ifeng = 2131953820;

	/**
	 * The constant music_cp_jingyasiting.
	 */
	public static final int music_cp_jingyasiting = 2131953821;

	/**
	 * The constant music_cp_kaishu.
	 */
	public static final int music_cp_kaishu = 2131953822;

	/**
	 * The constant music_cp_kg.
	 */
	public static final int music_cp_kg;

	/**
	 * The constant music_cp_kuke.
	 */
	public static final int music_cp_kuke = 2131953824;

	/**
	 * The constant music_cp_kuwo.
	 */
	public static final int music_cp_kuwo = 2131953825;

	/**
	 * The constant music_cp_lanrentingshu.
	 */
	public static final int music_cp_lanrentingshu = 2131953826;

	/**
	 * The constant music_cp_leting.
	 */
	public static final int music_cp_leting = 2131953827;

	/**
	 * The constant music_cp_mi.
	 */
	public static final int music_cp_mi = 2131953828;

	/**
	 * The constant music_cp_miui.
	 */
	public static final int music_cp_miui = 2131953829;

	/**
	 * The constant music_cp_ne.
	 */
	public static final int music_cp_ne;

	/**
	 * The constant music_cp_qingting.
	 */
	public static final int music_cp_qingting = 2131953831;

	/**
	 * The constant music_cp_qqfm.
	 */
	public static final int music_cp_qqfm = 2131953832;

	/**
	 * The constant music_cp_qqnews.
	 */
	public static final int music_cp_qqnews = 2131953833;

	/**
	 * The constant music_cp_storysuperman.
	 */
	public static final int music_cp_storysuperman = 2131953834;

	/**
	 * The constant music_cp_tingwen.
	 */
	public static final int music_cp_tingwen = 2131953835;

	/**
	 * The constant music_cp_xiami.
	 */
	public static final int music_cp_xiami = 2131953836;

	/**
	 * The constant music_cp_xiaowei.
	 */
	public static final int music_cp_xiaowei;

	/**
	 * The constant music_cp_ximalaya.
	 */
	public static final int music_cp_ximalaya;

	/**
	 * The constant music_cp_ximalaya_bind_account.
	 */
	public static final int music_cp_ximalaya_bind_account = 2131953839;

	/**
	 * The constant music_cp_xinhua.
	 */
	public static final int music_cp_xinhua = 2131953840;

	/**
	 * The constant music_desc.
	 */
	public static final int music_desc = 2131953841;

	/**
	 * The constant music_desc_nothing.
	 */
	public static final int music_desc_nothing = 2131953842;

	/**
	 * The constant music_directive_default_title.
	 */
	public static final int music_directive_default_title;

	/**
	 * The constant music_duration.
	 */
	public static final int music_duration = 2131953844;

	/**
	 * The constant music_duration_with_hour.
	 */
	public static final int music_duration_with_hour = 2131953845;

	/**
	 * The constant music_episodes.
	 */
	public static final int music_episodes;

	/**
	 * The constant music_expand_more_song.
	 */
	public static final int music_expand_more_song = 2131953847;

	/**
	 * The constant music_favourite.
	 */
	public static final int music_favourite = 2131953848;

	/**
	 * The constant music_introduction.
	 */
	public static final int music_introduction = 2131953849;

	/**
	 * The constant music_knowledge.
	 */
	public static final int music_knowledge = 2131953850;

	/**
	 * The constant music_list_favourite.
	 */
	public static final int music_list_favourite = 2131953851;

	/**
	 * The constant music_local_default.
	 */
	public static final int music_local_default = 2131953852;

	/**
	 * The constant music_local_error.
	 */
	public static final int music_local_error = 2131953853;

	/**
	 * The constant music_local_null.
	 */
	public static final int music_local_null = 2131953854;

	/**
	 * The constant music_local_retry.
	 */
	public static final int music_local_retry = 2131953855;

	/**
	 * The constant music_loved.
	 */
	public static final int music_loved;

	/**
	 * The constant music_lrc_loading.
	 */
	public static final int music_lrc_loading = 2131953857;

	/**
	 * The constant music_mine.
	 */
	public static final int music_mine = 2131953858;

	/**
	 * The constant music_must_listen.
	 */
	public static final int music_must_listen = 2131953859;

	/**
	 * The constant music_my_collection.
	 */
	public static final int music_my_collection;

	/**
	 * The constant music_no_lyric.
	 */
	public static final int music_no_lyric = 2131953861;

	/**
	 * The constant music_no_lyric_for_ancient_poem.
	 */
	public static final int music_no_lyric_for_ancient_poem = 2131953862;

	/**
	 * The constant music_no_lyric_for_directive.
	 */
	public static final int music_no_lyric_for_directive = 2131953863;

	/**
	 * The constant music_no_lyric_for_joke.
	 */
	public static final int music_no_lyric_for_joke = 2131953864;

	/**
	 * The constant music_no_lyric_for_other.
	 */
	public static final int music_no_lyric_for_other = 2131953865;

	/**
	 * The constant music_no_lyric_for_station.
	 */
	public static final int music_no_lyric_for_station = 2131953866;

	/**
	 * The constant music_novel.
	 */
	public static final int music_novel = 2131953867;

	/**
	 * The constant music_pause_timer.
	 */
	public static final int music_pause_timer = 2131953868;

	/**
	 * The constant music_play_all.
	 */
	public static final int music_play_all = 2131953869;

	/**
	 * The constant music_play_fail.
	 */
	public static final int music_play_fail = 2131953870;

	/**
	 * The constant music_play_illegal.
	 */
	public static final int music_play_illegal;

	/**
	 * The constant music_player_shutdown_timer_canceled.
	 */
	public static final int music_player_shutdown_timer_canceled = 2131953872;

	/**
	 * The constant music_player_shutdown_timer_load_faild.
	 */
	public static final int music_player_shutdown_timer_load_faild = 2131953873;

	/**
	 * The constant music_player_shutdown_timer_save_success.
	 */
	public static final int music_player_shutdown_timer_save_success = 2131953874;

	/**
	 * The constant music_preference.
	 */
	public static final int music_preference = 2131953875;

	/**
	 * The constant music_purchased.
	 */
	public static final int music_purchased = 2131953876;

	/**
	 * The constant music_qq.
	 */
	public static final int music_qq = 2131953877;

	/**
	 * The constant music_radio.
	 */
	public static final int music_radio = 2131953878;

	/**
	 * The constant music_recent.
	 */
	public static final int music_recent = 2131953879;

	/**
	 * The constant music_recommend.
	 */
	public static final int music_recommend = 2131953880;

	/**
	 * The constant music_search.
	 */
	public static final int music_search;

	/**
	 * The constant music_top_kaishu.
	 */
	public static final int music_top_kaishu = 2131953882;

	/**
	 * The constant music_type.
	 */
	public static final int music_type = 2131953883;

	/**
	 * The constant music_type_album.
	 */
	public static final int music_type_album = 2131953884;

	/**
	 * The constant music_type_artist.
	 */
	public static final int music_type_artist = 2131953885;

	/**
	 * The constant music_type_song.
	 */
	public static final int music_type_song = 2131953886;

	/**
	 * The constant music_type_station.
	 */
	public static final int music_type_station = 2131953887;

	/**
	 * The constant music_unloved.
	 */
	public static final int music_unloved;

	/**
	 * The constant music_update_time.
	 */
	public static final int music_update_time = 2131953889;

	/**
	 * The constant music_user_child.
	 */
	public static final int music_user_child;

	/**
	 * The constant music_user_child_desc.
	 */
	public static final int music_user_child_desc;

	/**
	 * The constant musics_detail_title_default.
	 */
	public static final int musics_detail_title_default;

	/**
	 * The constant my_contacts.
	 */
	public static final int my_contacts = 2131953893;

	/**
	 * The constant name_empty_not_allowed.
	 */
	public static final int name_empty_not_allowed = 2131953894;

	/**
	 * The constant name_repetition_not_allowed.
	 */
	public static final int name_repetition_not_allowed;

	/**
	 * The constant name_special_chars_not_allowed.
	 */
	public static final int name_special_chars_not_allowed = 2131953896;

	/**
	 * The constant name_too_short_not_allowed.
	 */
	public static final int name_too_short_not_allowed = 2131953897;

	/**
	 * The constant ne_music_account_expire_date.
	 */
	public static final int ne_music_account_expire_date = 2131953899;

	/**
	 * The constant ne_music_account_vip_heijiao.
	 */
	public static final int ne_music_account_vip_heijiao = 2131953900;

	/**
	 * The constant ne_music_account_vip_heijiao_plus.
	 */
	public static final int ne_music_account_vip_heijiao_plus = 2131953901;

	/**
	 * The constant ne_music_account_vip_single.
	 */
	public static final int ne_music_account_vip_single = 2131953902;

	/**
	 * The constant ne_music_vip_popup_tips.
	 */
	public static final int ne_music_vip_popup_tips = 2131953903;

	/**
	 * The constant ne_music_vip_vip_notes.
	 */
	public static final int ne_music_vip_vip_notes = 2131953904;

	/**
	 * The constant nearby_wakeup_tip.
	 */
	public static final int nearby_wakeup_tip = 2131953905;

	/**
	 * The constant nearby_wakeup_tip_close.
	 */
	public static final int nearby_wakeup_tip_close = 2131953906;

	/**
	 * The constant network_error_info.
	 */
	public static final int network_error_info = 2131953908;

	/**
	 * The constant new_loading.
	 */
	public static final int new_loading;

	/**
	 * The constant news_1.
	 */
	public static final int news_1 = 2131953914;

	/**
	 * The constant news_2.
	 */
	public static final int news_2 = 2131953915;

	/**
	 * The constant news_3.
	 */
	public static final int news_3 = 2131953916;

	/**
	 * The constant news_4.
	 */
	public static final int news_4 = 2131953917;

	/**
	 * The constant news_5.
	 */
	public static final int news_5 = 2131953918;

	/**
	 * The constant news_6.
	 */
	public static final int news_6 = 2131953919;

	/**
	 * The constant news_7.
	 */
	public static final int news_7 = 2131953920;

	/**
	 * The constant next_step.
	 */
	public static final int next_step = 2131953921;

	/**
	 * The constant nickname_edit.
	 */
	public static final int nickname_edit = 2131953922;

	/**
	 * The constant nickname_tips.
	 */
	public static final int nickname_tips = 2131953923;

	/**
	 * The constant night_mode_end.
	 */
	public static final int night_mode_end = 2131953925;

	/**
	 * The constant night_mode_end_time.
	 */
	public static final int night_mode_end_time = 2131953926;

	/**
	 * The constant night_mode_end_time_str.
	 */
	public static final int night_mode_end_time_str;

	/**
	 * The constant night_mode_light.
	 */
	public static final int night_mode_light = 2131953928;

	/**
	 * The constant night_mode_light_description.
	 */
	public static final int night_mode_light_description = 2131953929;

	/**
	 * The constant night_mode_light_tip.
	 */
	public static final int night_mode_light_tip = 2131953930;

	/**
	 * The constant night_mode_mini_tip.
	 */
	public static final int night_mode_mini_tip = 2131953931;

	/**
	 * The constant night_mode_next_day_time.
	 */
	public static final int night_mode_next_day_time = 2131953932;

	/**
	 * The constant night_mode_section_mode.
	 */
	public static final int night_mode_section_mode = 2131953933;

	/**
	 * The constant night_mode_section_other.
	 */
	public static final int night_mode_section_other = 2131953934;

	/**
	 * The constant night_mode_setting_description.
	 */
	public static final int night_mode_setting_description = 2131953935;

	/**
	 * The constant night_mode_setting_item.
	 */
	public static final int night_mode_setting_item = 2131953936;

	/**
	 * The constant night_mode_start.
	 */
	public static final int night_mode_start = 2131953937;

	/**
	 * The constant night_mode_volume.
	 */
	public static final int night_mode_volume = 2131953938;

	/**
	 * The constant night_mode_volume_tip.
	 */
	public static final int night_mode_volume_tip = 2131953939;

	/**
	 * The constant no_account.
	 */
	public static final int no_account = 2131953940;

	/**
	 * The constant not_collect_tip.
	 */
	public static final int not_collect_tip = 2131953943;

	/**
	 * The constant not_install_kg_music_hint.
	 */
	public static final int not_install_kg_music_hint = 2131953944;

	/**
	 * The constant not_install_velvavio_hint.
	 */
	public static final int not_install_velvavio_hint = 2131953945;

	/**
	 * The constant not_install_ne_music_hint.
	 */
	public static final int not_install_ne_music_hint = 2131953946;

	/**
	 * The constant not_install_qq_music_hint.
	 */
	public static final int not_install_qq_music_hint = 2131953947;

	/**
	 * The constant not_start.
	 */
	public static final int not_start = 2131953950;

	/**
	 * The constant offline.
	 */
	public static final int offline = 2131953952;

	/**
	 * The constant offline_reason_1.
	 */
	public static final int offline_reason_1 = 2131953955;

	/**
	 * The constant offline_reason_2.
	 */
	public static final int offline_reason_2 = 2131953956;

	/**
	 * The constant offline_reason_2_desc.
	 */
	public static final int offline_reason_2_desc = 2131953957;

	/**
	 * The constant offline_reason_3.
	 */
	public static final int offline_reason_3 = 2131953958;

	/**
	 * The constant offline_reason_3_desc.
	 */
	public static final int offline_reason_3_desc = 2131953959;

	/**
	 * The constant offline_tip.
	 */
	public static final int offline_tip = 2131953960;

	/**
	 * The constant offline_title.
	 */
	public static final int offline_title = 2131953961;

	/**
	 * The constant open_permission_camera.
	 */
	public static final int open_permission_camera = 2131953965;

	/**
	 * The constant original_price.
	 */
	public static final int original_price = 2131953970;

	/**
	 * The constant original_price_prefix.
	 */
	public static final int original_price_prefix = 2131953971;

	/**
	 * The constant others.
	 */
	public static final int others = 2131953972;

	/**
	 * The constant overall_purchase_purchase_by_balance.
	 */
	public static final int overall_purchase_purchase_by_balance = 2131953973;

	/**
	 * The constant overall_purchase_purchase_by_wehcat_or_ali.
	 */
	public static final int overall_purchase_purchase_by_wehcat_or_ali = 2131953974;

	/**
	 * The constant overall_purchase_select_payment_method.
	 */
	public static final int overall_purchase_select_payment_method = 2131953975;

	/**
	 * The constant passport_account_identity_title.
	 */
	public static final int passport_account_identity_title = 2131953993;

	/**
	 * The constant passport_account_label.
	 */
	public static final int passport_account_label = 2131953995;

	/**
	 * The constant passport_account_name.
	 */
	public static final int passport_account_name = 2131953996;

	/**
	 * The constant passport_account_not_activated.
	 */
	public static final int passport_account_not_activated = 2131954000;

	/**
	 * The constant passport_account_set_password_prompt.
	 */
	public static final int passport_account_set_password_prompt = 2131954003;

	/**
	 * The constant passport_account_set_password_title.
	 */
	public static final int passport_account_set_password_title = 2131954004;

	/**
	 * The constant passport_activing_account.
	 */
	public static final int passport_activing_account = 2131954016;

	/**
	 * The constant passport_change_account.
	 */
	public static final int passport_change_account = 2131954025;

	/**
	 * The constant passport_confirm_recycle_account_msg.
	 */
	public static final int passport_confirm_recycle_account_msg = 2131954032;

	/**
	 * The constant passport_delete_account.
	 */
	public static final int passport_delete_account = 2131954035;

	/**
	 * The constant passport_email_reg_success_summary.
	 */
	public static final int passport_email_reg_success_summary = 2131954046;

	/**
	 * The constant passport_error_auth_fail.
	 */
	public static final int passport_error_auth_fail = 2131954047;

	/**
	 * The constant passport_error_empty_username.
	 */
	public static final int passport_error_empty_username = 2131954053;

	/**
	 * The constant passport_error_no_password_user.
	 */
	public static final int passport_error_no_password_user = 2131954058;

	/**
	 * The constant passport_get_back_pwd.
	 */
	public static final int passport_get_back_pwd = 2131954074;

	/**
	 * The constant passport_imei_permission_denied_message.
	 */
	public static final int passport_imei_permission_denied_message = 2131954081;

	/**
	 * The constant passport_input_password_for_login.
	 */
	public static final int passport_input_password_for_login = 2131954085;

	/**
	 * The constant passport_input_password_hint.
	 */
	public static final int passport_input_password_hint = 2131954086;

	/**
	 * The constant passport_login_other_account.
	 */
	public static final int passport_login_other_account = 2131954094;

	/**
	 * The constant passport_login_prompt.
	 */
	public static final int passport_login_prompt = 2131954095;

	/**
	 * The constant passport_login_title.
	 */
	public static final int passport_login_title = 2131954097;

	/**
	 * The constant passport_password_phone_login.
	 */
	public static final int passport_password_phone_login = 2131954111;

	/**
	 * The constant passport_querying_phone_info.
	 */
	public static final int passport_querying_phone_info = 2131954117;

	/**
	 * The constant passport_quick_login_dialog_title.
	 */
	public static final int passport_quick_login_dialog_title = 2131954118;

	/**
	 * The constant passport_quick_login_title.
	 */
	public static final int passport_quick_login_title = 2131954119;

	/**
	 * The constant passport_quick_register_notice.
	 */
	public static final int passport_quick_register_notice = 2131954120;

	/**
	 * The constant passport_recycle_account_prompt.
	 */
	public static final int passport_recycle_account_prompt = 2131954121;

	/**
	 * The constant passport_recycle_login_other_account.
	 */
	public static final int passport_recycle_login_other_account = 2131954122;

	/**
	 * The constant passport_reg_new_account.
	 */
	public static final int passport_reg_new_account = 2131954123;

	/**
	 * The constant passport_reg_prompt.
	 */
	public static final int passport_reg_prompt = 2131954124;

	/**
	 * The constant passport_reg_success_summary.
	 */
	public static final int passport_reg_success_summary = 2131954125;

	/**
	 * The constant passport_register_restricted.
	 */
	public static final int passport_register_restricted = 2131954131;

	/**
	 * The constant passport_reject_recycle_account.
	 */
	public static final int passport_reject_recycle_account = 2131954132;

	/**
	 * The constant passport_remove_unactivated_account_notice.
	 */
	public static final int passport_remove_unactivated_account_notice = 2131954134;

	/**
	 * The constant passport_restart_register_prompt.
	 */
	public static final int passport_restart_register_prompt = 2131954146;

	/**
	 * The constant passport_select_the_login_account.
	 */
	public static final int passport_select_the_login_account = 2131954149;

	/**
	 * The constant passport_select_the_recycle_phone_login.
	 */
	public static final int passport_select_the_recycle_phone_login = 2131954150;

	/**
	 * The constant passport_set_password.
	 */
	public static final int passport_set_password = 2131954155;

	/**
	 * The constant passport_skip_setup_account_msg.
	 */
	public static final int passport_skip_setup_account_msg = 2131954159;

	/**
	 * The constant passport_sync_account_data.
	 */
	public static final int passport_sync_account_data = 2131954199;

	/**
	 * The constant passport_sync_account_data_failed_warning.
	 */
	public static final int passport_sync_account_data_failed_warning = 2131954200;

	/**
	 * The constant passport_title_reg.
	 */
	public static final int passport_title_reg = 2131954208;

	/**
	 * The constant passport_user_agreement_p1.
	 */
	public static final int passport_user_agreement_p1 = 2131954223;

	/**
	 * The constant passport_user_id_intro.
	 */
	public static final int passport_user_id_intro = 2131954227;

	/**
	 * The constant passport_user_reg_region_warning.
	 */
	public static final int passport_user_reg_region_warning = 2131954230;

	/**
	 * The constant pay_failed.
	 */
	public static final int pay_failed = 2131954258;

	/**
	 * The constant permission_access.
	 */
	public static final int permission_access = 2131954268;

	/**
	 * The constant permission_access_album_desc.
	 */
	public static final int permission_access_album_desc = 2131954269;

	/**
	 * The constant permission_access_bluetooth.
	 */
	public static final int permission_access_bluetooth;

	/**
	 * The constant permission_access_bluetooth_desc.
	 */
	public static final int permission_access_bluetooth_desc = 2131954271;

	/**
	 * The constant permission_access_bluetooth_setting_guide.
	 */
	public static final int permission_access_bluetooth_setting_guide;

	/**
	 * The constant permission_access_camera.
	 */
	public static final int permission_access_camera = 2131954273;

	/**
	 * The constant permission_access_camera_desc.
	 */
	public static final int permission_access_camera_desc = 2131954274;

	/**
	 * The constant permission_access_contact.
	 */
	public static final int permission_access_contact = 2131954275;

	/**
	 * The constant permission_access_contact_desc.
	 */
	public static final int permission_access_contact_desc = 2131954276;

	/**
	 * The constant permission_access_locate.
	 */
	public static final int permission_access_locate;

	/**
	 * The constant permission_access_locate_desc.
	 */
	public static final int permission_access_locate_desc = 2131954278;

	/**
	 * The constant permission_access_location.
	 */
	public static final int permission_access_location = 2131954279;

	/**
	 * The constant permission_access_microphone.
	 */
	public static final int permission_access_microphone = 2131954280;

	/**
	 * The constant permission_access_microphone_desc.
	 */
	public static final int permission_access_microphone_desc = 2131954281;

	/**
	 * The constant permission_access_storage.
	 */
	public static final int permission_access_storage = 2131954282;

	/**
	 * The constant permission_account.
	 */
	public static final int permission_account = 2131954283;

	/**
	 * The constant permission_authed.
	 */
	public static final int permission_authed = 2131954284;

	/**
	 * The constant permission_bluetooth.
	 */
	public static final int permission_bluetooth = 2131954285;

	/**
	 * The constant permission_bluetooth_need.
	 */
	public static final int permission_bluetooth_need = 2131954286;

	/**
	 * The constant permission_bluetooth_need_info.
	 */
	public static final int permission_bluetooth_need_info = 2131954287;

	/**
	 * The constant permission_camera.
	 */
	public static final int permission_camera = 2131954288;

	/**
	 * The constant permission_contacts.
	 */
	public static final int permission_contacts = 2131954290;

	/**
	 * The constant permission_deny_tip.
	 */
	public static final int permission_deny_tip;

	/**
	 * The constant permission_fine_location.
	 */
	public static final int permission_fine_location = 2131954292;

	/**
	 * The constant permission_go_setting.
	 */
	public static final int permission_go_setting;

	/**
	 * The constant permission_phone_state.
	 */
	public static final int permission_phone_state = 2131954294;

	/**
	 * The constant permission_privacy_hint_album.
	 */
	public static final int permission_privacy_hint_album = 2131954295;

	/**
	 * The constant permission_privacy_hint_bluetooth.
	 */
	public static final int permission_privacy_hint_bluetooth;

	/**
	 * The constant permission_privacy_hint_camera.
	 */
	public static final int permission_privacy_hint_camera;

	/**
	 * The constant permission_privacy_hint_contacts.
	 */
	public static final int permission_privacy_hint_contacts;

	/**
	 * The constant permission_privacy_hint_location.
	 */
	public static final int permission_privacy_hint_location;

	/**
	 * The constant permission_privacy_hint_mico_location.
	 */
	public static final int permission_privacy_hint_mico_location;

	/**
	 * The constant permission_privacy_hint_microphone.
	 */
	public static final int permission_privacy_hint_microphone;

	/**
	 * The constant permission_privacy_hint_storage.
	 */
	public static final int permission_privacy_hint_storage;

	/**
	 * The constant permission_privacy_hint_storage_feedback.
	 */
	public static final int permission_privacy_hint_storage_feedback;

	/**
	 * The constant permission_privacy_video_ring.
	 */
	public static final int permission_privacy_video_ring;

	/**
	 * The constant permission_record_audio.
	 */
	public static final int permission_record_audio = 2131954306;

	/**
	 * The constant permission_request.
	 */
	public static final int permission_request;

	/**
	 * The constant permission_storage.
	 */
	public static final int permission_storage = 2131954310;

	/**
	 * The constant personal_info_privacy_msg.
	 */
	public static final int personal_info_privacy_msg = 2131954311;

	/**
	 * The constant phone_bind_too_many.
	 */
	public static final int phone_bind_too_many = 2131954312;

	/**
	 * The constant phone_ims.
	 */
	public static final int phone_ims = 2131954313;

	/**
	 * The constant phone_mico.
	 */
	public static final int phone_mico = 2131954314;

	/**
	 * The constant phone_voip.
	 */
	public static final int phone_voip = 2131954316;

	/**
	 * The constant picker_day.
	 */
	public static final int picker_day = 2131954318;

	/**
	 * The constant picker_minute.
	 */
	public static final int picker_minute = 2131954319;

	/**
	 * The constant picker_month.
	 */
	public static final int picker_month = 2131954320;

	/**
	 * The constant picker_year.
	 */
	public static final int picker_year = 2131954321;

	/**
	 * The constant player_bar_no_available_device_toast.
	 */
	public static final int player_bar_no_available_device_toast;

	/**
	 * The constant player_bar_no_device_toast.
	 */
	public static final int player_bar_no_device_toast;

	/**
	 * The constant player_bar_offline_toast.
	 */
	public static final int player_bar_offline_toast;

	/**
	 * The constant player_device_switch_title.
	 */
	public static final int player_device_switch_title;

	/**
	 * The constant player_no_device.
	 */
	public static final int player_no_device;

	/**
	 * The constant player_not_playing.
	 */
	public static final int player_not_playing;

	/**
	 * The constant player_shutdown_timer_10.
	 */
	public static final int player_shutdown_timer_10 = 2131954328;

	/**
	 * The constant player_shutdown_timer_20.
	 */
	public static final int player_shutdown_timer_20 = 2131954329;

	/**
	 * The constant player_shutdown_timer_30.
	 */
	public static final int player_shutdown_timer_30 = 2131954330;

	/**
	 * The constant player_shutdown_timer_45.
	 */
	public static final int player_shutdown_timer_45 = 2131954331;

	/**
	 * The constant player_shutdown_timer_60.
	 */
	public static final int player_shutdown_timer_60 = 2131954332;

	/**
	 * The constant player_shutdown_timer_cancel.
	 */
	public static final int player_shutdown_timer_cancel = 2131954333;

	/**
	 * The constant player_shutdown_timer_left.
	 */
	public static final int player_shutdown_timer_left = 2131954334;

	/**
	 * The constant player_station_buy_1.
	 */
	public static final int player_station_buy_1 = 2131954335;

	/**
	 * The constant player_station_buy_price1.
	 */
	public static final int player_station_buy_price1 = 2131954336;

	/**
	 * The constant player_station_buy_price2.
	 */
	public static final int player_station_buy_price2 = 2131954337;

	/**
	 * The constant player_vip_badge.
	 */
	public static final int player_vip_badge = 2131954338;

	/**
	 * The constant please_add_mico_first.
	 */
	public static final int please_add_mico_first = 2131954339;

	/**
	 * The constant please_read_child_privacy.
	 */
	public static final int please_read_child_privacy = 2131954340;

	/**
	 * The constant please_read_privacy.
	 */
	public static final int please_read_privacy = 2131954341;

	/**
	 * The constant please_read_protocol.
	 */
	public static final int please_read_protocol = 2131954342;

	/**
	 * The constant privacy_account.
	 */
	public static final int privacy_account = 2131954569;

	/**
	 * The constant privacy_ad_personalized.
	 */
	public static final int privacy_ad_personalized = 2131954570;

	/**
	 * The constant privacy_ad_personalized_hint.
	 */
	public static final int privacy_ad_personalized_hint = 2131954571;

	/**
	 * The constant privacy_agree.
	 */
	public static final int privacy_agree = 2131954572;

	/**
	 * The constant privacy_agreement.
	 */
	public static final int privacy_agreement = 2131954573;

	/**
	 * The constant privacy_agreement_desc.
	 */
	public static final int privacy_agreement_desc = 2131954574;

	/**
	 * The constant privacy_arouse_optimize.
	 */
	public static final int privacy_arouse_optimize = 2131954575;

	/**
	 * The constant privacy_arouse_optimize_hint.
	 */
	public static final int privacy_arouse_optimize_hint = 2131954576;

	/**
	 * The constant privacy_camera_content_desc.
	 */
	public static final int privacy_camera_content_desc = 2131954577;

	/**
	 * The constant privacy_cancle_toast_str.
	 */
	public static final int privacy_cancle_toast_str;

	/**
	 * The constant privacy_content_desc.
	 */
	public static final int privacy_content_desc = 2131954579;

	/**
	 * The constant privacy_dialog_title.
	 */
	public static final int privacy_dialog_title = 2131954580;

	/**
	 * The constant privacy_disagree.
	 */
	public static final int privacy_disagree = 2131954581;

	/**
	 * The constant privacy_kg_music_optimize.
	 */
	public static final int privacy_kg_music_optimize = 2131954582;

	/**
	 * The constant privacy_kg_music_optimize_hint.
	 */
	public static final int privacy_kg_music_optimize_hint = 2131954583;

	/**
	 * The constant privacy_link_privacy_policy.
	 */
	public static final int privacy_link_privacy_policy = 2131954584;

	/**
	 * The constant privacy_link_user_agreement.
	 */
	public static final int privacy_link_user_agreement = 2131954585;

	/**
	 * The constant privacy_mico.
	 */
	public static final int privacy_mico = 2131954586;

	/**
	 * The constant privacy_velvavio.
	 */
	public static final int privacy_velvavio = 2131954587;

	/**
	 * The constant privacy_msg.
	 */
	public static final int privacy_msg = 2131954588;

	/**
	 * The constant privacy_ne_music_optimize.
	 */
	public static final int privacy_ne_music_optimize = 2131954589;

	/**
	 * The constant privacy_ne_music_optimize_hint.
	 */
	public static final int privacy_ne_music_optimize_hint = 2131954590;

	/**
	 * The constant privacy_not_agreement.
	 */
	public static final int privacy_not_agreement = 2131954591;

	/**
	 * The constant privacy_permission.
	 */
	public static final int privacy_permission = 2131954592;

	/**
	 * The constant privacy_qq_music_optimize.
	 */
	public static final int privacy_qq_music_optimize = 2131954593;

	/**
	 * The constant privacy_qq_music_optimize_hint.
	 */
	public static final int privacy_qq_music_optimize_hint = 2131954594;

	/**
	 * The constant privacy_recommend_settings.
	 */
	public static final int privacy_recommend_settings = 2131954595;

	/**
	 * The constant privacy_title.
	 */
	public static final int privacy_title = 2131954596;

	/**
	 * The constant privacy_title_child_protect_update.
	 */
	public static final int privacy_title_child_protect_update = 2131954597;

	/**
	 * The constant privacy_title_privacy_category_update.
	 */
	public static final int privacy_title_privacy_category_update = 2131954598;

	/**
	 * The constant privacy_title_user_protocol_update.
	 */
	public static final int privacy_title_user_protocol_update = 2131954599;

	/**
	 * The constant privacy_view_agree.
	 */
	public static final int privacy_view_agree = 2131954600;

	/**
	 * The constant privacy_view_agreement_text.
	 */
	public static final int privacy_view_agreement_text = 2131954601;

	/**
	 * The constant privacy_view_exit.
	 */
	public static final int privacy_view_exit = 2131954602;

	/**
	 * The constant privacy_view_permission_info.
	 */
	public static final int privacy_view_permission_info = 2131954603;

	/**
	 * The constant privacy_view_welcome_text.
	 */
	public static final int privacy_view_welcome_text = 2131954604;

	/**
	 * The constant prompt_desc.
	 */
	public static final int prompt_desc;

	/**
	 * The constant prompt_desc_detail.
	 */
	public static final int prompt_desc_detail;

	/**
	 * The constant protect_eyesight.
	 */
	public static final int protect_eyesight = 2131954610;

	/**
	 * The constant protect_eyesight_tip.
	 */
	public static final int protect_eyesight_tip = 2131954611;

	/**
	 * The constant purchase_recharge_text.
	 */
	public static final int purchase_recharge_text = 2131954759;

	/**
	 * The constant qq_account_bind_way1.
	 */
	public static final int qq_account_bind_way1 = 2131954762;

	/**
	 * The constant qq_account_bind_way2.
	 */
	public static final int qq_account_bind_way2 = 2131954763;

	/**
	 * The constant qq_account_bind_way3.
	 */
	public static final int qq_account_bind_way3 = 2131954764;

	/**
	 * The constant qq_account_cancel_bind.
	 */
	public static final int qq_account_cancel_bind = 2131954765;

	/**
	 * The constant qq_account_disclaimer.
	 */
	public static final int qq_account_disclaimer = 2131954766;

	/**
	 * The constant qq_account_go_bind.
	 */
	public static final int qq_account_go_bind = 2131954767;

	/**
	 * The constant qq_account_has_bind_tip1.
	 */
	public static final int qq_account_has_bind_tip1 = 2131954768;

	/**
	 * The constant qq_account_has_bind_tip2.
	 */
	public static final int qq_account_has_bind_tip2 = 2131954769;

	/**
	 * The constant qq_account_init_bind.
	 */
	public static final int qq_account_init_bind = 2131954770;

	/**
	 * The constant qq_account_init_bind_tip.
	 */
	public static final int qq_account_init_bind_tip = 2131954771;

	/**
	 * The constant qq_account_logout_tip.
	 */
	public static final int qq_account_logout_tip = 2131954772;

	/**
	 * The constant qq_account_old_contract_tip.
	 */
	public static final int qq_account_old_contract_tip = 2131954773;

	/**
	 * The constant qq_account_sync_fail_tip.
	 */
	public static final int qq_account_sync_fail_tip = 2131954774;

	/**
	 * The constant qq_music_account_auth_not_completed.
	 */
	public static final int qq_music_account_auth_not_completed = 2131954777;

	/**
	 * The constant qq_music_account_bind_fail.
	 */
	public static final int qq_music_account_bind_fail;

	/**
	 * The constant qq_music_account_bind_fail_error.
	 */
	public static final int qq_music_account_bind_fail_error;

	/**
	 * The constant qq_music_account_bind_fail_error2.
	 */
	public static final int qq_music_account_bind_fail_error2;

	/**
	 * The constant qq_music_account_bind_fail_error3.
	 */
	public static final int qq_music_account_bind_fail_error3;

	/**
	 * The constant qq_music_account_bind_i_know.
	 */
	public static final int qq_music_account_bind_i_know = 2131954782;

	/**
	 * The constant qq_music_account_bind_success.
	 */
	public static final int qq_music_account_bind_success = 2131954783;

	/**
	 * The constant qq_music_account_bind_success_desc.
	 */
	public static final int qq_music_account_bind_success_desc = 2131954784;

	/**
	 * The constant qq_music_account_bind_success_tips.
	 */
	public static final int qq_music_account_bind_success_tips = 2131954785;

	/**
	 * The constant qq_music_account_expire_date.
	 */
	public static final int qq_music_account_expire_date = 2131954786;

	/**
	 * The constant qq_music_account_vip_no_open.
	 */
	public static final int qq_music_account_vip_no_open = 2131954787;

	/**
	 * The constant qq_music_bind_hint.
	 */
	public static final int qq_music_bind_hint = 2131954788;

	/**
	 * The constant qq_music_login.
	 */
	public static final int qq_music_login = 2131954789;

	/**
	 * The constant qq_music_login_successfully.
	 */
	public static final int qq_music_login_successfully = 2131954790;

	/**
	 * The constant qq_music_login_tip.
	 */
	public static final int qq_music_login_tip = 2131954791;

	/**
	 * The constant qq_music_need_upgrade.
	 */
	public static final int qq_music_need_upgrade = 2131954792;

	/**
	 * The constant qq_music_not_bind_hint.
	 */
	public static final int qq_music_not_bind_hint = 2131954793;

	/**
	 * The constant qq_music_qq.
	 */
	public static final int qq_music_qq = 2131954794;

	/**
	 * The constant qq_music_rebind_hint.
	 */
	public static final int qq_music_rebind_hint = 2131954795;

	/**
	 * The constant qq_music_rebind_hint1.
	 */
	public static final int qq_music_rebind_hint1 = 2131954796;

	/**
	 * The constant qq_music_rebind_hint2.
	 */
	public static final int qq_music_rebind_hint2 = 2131954797;

	/**
	 * The constant qq_music_vip_open.
	 */
	public static final int qq_music_vip_open = 2131954798;

	/**
	 * The constant qq_music_vip_open_immediately.
	 */
	public static final int qq_music_vip_open_immediately;

	/**
	 * The constant qq_music_vip_open_protocol_agree.
	 */
	public static final int qq_music_vip_open_protocol_agree = 2131954800;

	/**
	 * The constant qq_music_vip_popup_tips.
	 */
	public static final int qq_music_vip_popup_tips;

	/**
	 * The constant qq_music_vip_popup_tips2.
	 */
	public static final int qq_music_vip_popup_tips2;

	/**
	 * The constant qq_music_vip_protocol.
	 */
	public static final int qq_music_vip_protocol = 2131954803;

	/**
	 * The constant qq_music_vip_purchase_notes.
	 */
	public static final int qq_music_vip_purchase_notes = 2131954804;

	/**
	 * The constant qq_music_vip_purchase_protocol.
	 */
	public static final int qq_music_vip_purchase_protocol = 2131954805;

	/**
	 * The constant qq_music_vip_purchase_protocol_agree.
	 */
	public static final int qq_music_vip_purchase_protocol_agree = 2131954806;

	/**
	 * The constant qq_music_vip_renewal.
	 */
	public static final int qq_music_vip_renewal = 2131954807;

	/**
	 * The constant qq_music_vip_renewal_immediately.
	 */
	public static final int qq_music_vip_renewal_immediately = 2131954808;

	/**
	 * The constant qq_music_vip_song_num.
	 */
	public static final int qq_music_vip_song_num = 2131954809;

	/**
	 * The constant qq_music_vip_title_tip.
	 */
	public static final int qq_music_vip_title_tip = 2131954810;

	/**
	 * The constant qq_music_vip_to_open.
	 */
	public static final int qq_music_vip_to_open = 2131954811;

	/**
	 * The constant qq_music_vip_vip_notes.
	 */
	public static final int qq_music_vip_vip_notes = 2131954812;

	/**
	 * The constant qq_music_wexin.
	 */
	public static final int qq_music_wexin = 2131954813;

	/**
	 * The constant qr_get_list_fail_desc.
	 */
	public static final int qr_get_list_fail_desc = 2131954814;

	/**
	 * The constant qr_get_list_fail_msg.
	 */
	public static final int qr_get_list_fail_msg = 2131954815;

	/**
	 * The constant qr_scan_info.
	 */
	public static final int qr_scan_info = 2131954816;

	/**
	 * The constant qr_scan_unsupported.
	 */
	public static final int qr_scan_unsupported = 2131954817;

	/**
	 * The constant recent_play_song.
	 */
	public static final int recent_play_song = 2131954827;

	/**
	 * The constant record_list_add.
	 */
	public static final int record_list_add = 2131954828;

	/**
	 * The constant record_list_add_btn.
	 */
	public static final int record_list_add_btn = 2131954829;

	/**
	 * The constant record_list_add_velvavio.
	 */
	public static final int record_list_add_velvavio = 2131954830;

	/**
	 * The constant record_list_date_format.
	 */
	public static final int record_list_date_format = 2131954831;

	/**
	 * The constant record_list_empty_hint1.
	 */
	public static final int record_list_empty_hint1 = 2131954832;

	/**
	 * The constant record_list_empty_hint2.
	 */
	public static final int record_list_empty_hint2 = 2131954833;

	/**
	 * The constant record_list_empty_hint2_v2.
	 */
	public static final int record_list_empty_hint2_v2 = 2131954834;

	/**
	 * The constant record_list_empty_hint3_v2.
	 */
	public static final int record_list_empty_hint3_v2 = 2131954835;

	/**
	 * The constant record_list_empty_hint_v2.
	 */
	public static final int record_list_empty_hint_v2 = 2131954836;

	/**
	 * The constant record_list_expire_hint1.
	 */
	public static final int record_list_expire_hint1 = 2131954837;

	/**
	 * The constant record_list_expire_hint2.
	 */
	public static final int record_list_expire_hint2 = 2131954838;

	/**
	 * The constant record_list_expire_hint3.
	 */
	public static final int record_list_expire_hint3 = 2131954839;

	/**
	 * The constant record_list_full.
	 */
	public static final int record_list_full = 2131954840;

	/**
	 * The constant record_list_position.
	 */
	public static final int record_list_position = 2131954841;

	/**
	 * The constant record_list_size.
	 */
	public static final int record_list_size = 2131954842;

	/**
	 * The constant record_video.
	 */
	public static final int record_video = 2131954843;

	/**
	 * The constant refreshing_retry.
	 */
	public static final int refreshing_retry = 2131954844;

	/**
	 * The constant remain_time_text.
	 */
	public static final int remain_time_text = 2131954845;

	/**
	 * The constant remaining_time.
	 */
	public static final int remaining_time = 2131954846;

	/**
	 * The constant remind_end_scaning.
	 */
	public static final int remind_end_scaning = 2131954847;

	/**
	 * The constant remind_start_scaning.
	 */
	public static final int remind_start_scaning = 2131954848;

	/**
	 * The constant remind_upgrade_api_fail.
	 */
	public static final int remind_upgrade_api_fail = 2131954849;

	/**
	 * The constant remind_upgrade_api_success.
	 */
	public static final int remind_upgrade_api_success = 2131954850;

	/**
	 * The constant remind_wifi_connecting.
	 */
	public static final int remind_wifi_connecting = 2131954851;

	/**
	 * The constant remind_wifi_setting_success.
	 */
	public static final int remind_wifi_setting_success = 2131954852;

	/**
	 * The constant remind_write_wifi_info_fail.
	 */
	public static final int remind_write_wifi_info_fail = 2131954853;

	/**
	 * The constant remind_write_wifi_info_success.
	 */
	public static final int remind_write_wifi_info_success = 2131954854;

	/**
	 * The constant reset_hint_dc_out.
	 */
	public static final int reset_hint_dc_out = 2131954865;

	/**
	 * The constant revoke_protocal.
	 */
	public static final int revoke_protocal = 2131954868;

	/**
	 * The constant room_name.
	 */
	public static final int room_name = 2131954873;

	/**
	 * The constant rss_disabled.
	 */
	public static final int rss_disabled = 2131954874;

	/**
	 * The constant rss_subscribed.
	 */
	public static final int rss_subscribed = 2131954875;

	/**
	 * The constant saturday.
	 */
	public static final int saturday = 2131954876;

	/**
	 * The constant scan_qr.
	 */
	public static final int scan_qr = 2131954879;

	/**
	 * The constant sdk_privacy_update_msg.
	 */
	public static final int sdk_privacy_update_msg = 2131954883;

	/**
	 * The constant search_hot_key_1.
	 */
	public static final int search_hot_key_1 = 2131954885;

	/**
	 * The constant search_hot_key_10.
	 */
	public static final int search_hot_key_10 = 2131954886;

	/**
	 * The constant search_hot_key_11.
	 */
	public static final int search_hot_key_11 = 2131954887;

	/**
	 * The constant search_hot_key_12.
	 */
	public static final int search_hot_key_12 = 2131954888;

	/**
	 * The constant search_hot_key_13.
	 */
	public static final int search_hot_key_13 = 2131954889;

	/**
	 * The constant search_hot_key_14.
	 */
	public static final int search_hot_key_14 = 2131954890;

	/**
	 * The constant search_hot_key_2.
	 */
	public static final int search_hot_key_2 = 2131954891;

	/**
	 * The constant search_hot_key_3.
	 */
	public static final int search_hot_key_3 = 2131954892;

	/**
	 * The constant search_hot_key_4.
	 */
	public static final int search_hot_key_4 = 2131954893;

	/**
	 * The constant search_hot_key_5.
	 */
	public static final int search_hot_key_5 = 2131954894;

	/**
	 * The constant search_hot_key_6.
	 */
	public static final int search_hot_key_6 = 2131954895;

	/**
	 * The constant search_hot_key_7.
	 */
	public static final int search_hot_key_7 = 2131954896;

	/**
	 * The constant search_hot_key_8.
	 */
	public static final int search_hot_key_8 = 2131954897;

	/**
	 * The constant search_hot_key_9.
	 */
	public static final int search_hot_key_9 = 2131954898;

	/**
	 * The constant select_mioc_phone.
	 */
	public static final int select_mioc_phone = 2131954903;

	/**
	 * The constant select_package.
	 */
	public static final int select_package = 2131954904;

	/**
	 * The constant select_sc_hint.
	 */
	public static final int select_sc_hint = 2131954909;

	/**
	 * The constant select_single_count.
	 */
	public static final int select_single_count = 2131954910;

	/**
	 * The constant select_yue_hint.
	 */
	public static final int select_yue_hint = 2131954911;

	/**
	 * The constant send_wifi_info_to_mico_fail.
	 */
	public static final int send_wifi_info_to_mico_fail = 2131954914;

	/**
	 * The constant send_wifi_info_to_mico_fail_positive.
	 */
	public static final int send_wifi_info_to_mico_fail_positive;

	/**
	 * The constant service_description.
	 */
	public static final int service_description = 2131954917;

	/**
	 * The constant session_playlist_vip_desc.
	 */
	public static final int session_playlist_vip_desc = 2131954919;

	/**
	 * The constant session_playlist_vip_label.
	 */
	public static final int session_playlist_vip_label = 2131954920;

	/**
	 * The constant setting_about.
	 */
	public static final int setting_about = 2131954923;

	/**
	 * The constant setting_album.
	 */
	public static final int setting_album;

	/**
	 * The constant setting_album_art.
	 */
	public static final int setting_album_art;

	/**
	 * The constant setting_album_local.
	 */
	public static final int setting_album_local = 2131954926;

	/**
	 * The constant setting_album_v2.
	 */
	public static final int setting_album_v2;

	/**
	 * The constant setting_app_version.
	 */
	public static final int setting_app_version = 2131954928;

	/**
	 * The constant setting_app_version_about.
	 */
	public static final int setting_app_version_about = 2131954929;

	/**
	 * The constant setting_app_version_title.
	 */
	public static final int setting_app_version_title = 2131954930;

	/**
	 * The constant setting_arouse_and_dialogue.
	 */
	public static final int setting_arouse_and_dialogue;

	/**
	 * The constant setting_arouse_mode.
	 */
	public static final int setting_arouse_mode = 2131954932;

	/**
	 * The constant setting_arouse_response.
	 */
	public static final int setting_arouse_response = 2131954933;

	/**
	 * The constant setting_arouse_response_tip.
	 */
	public static final int setting_arouse_response_tip = 2131954934;

	/**
	 * The constant setting_auto_sleep.
	 */
	public static final int setting_auto_sleep = 2131954935;

	/**
	 * The constant setting_auto_sleep_v2.
	 */
	public static final int setting_auto_sleep_v2 = 2131954936;

	/**
	 * The constant setting_aux_in_des.
	 */
	public static final int setting_aux_in_des;

	/**
	 * The constant setting_aux_in_desc.
	 */
	public static final int setting_aux_in_desc = 2131954938;

	/**
	 * The constant setting_aux_in_suggestion.
	 */
	public static final int setting_aux_in_suggestion = 2131954939;

	/**
	 * The constant setting_aux_in_title.
	 */
	public static final int setting_aux_in_title = 2131954940;

	/**
	 * The constant setting_background_soud.
	 */
	public static final int setting_background_soud;

	/**
	 * The constant setting_bg_sound_baby.
	 */
	public static final int setting_bg_sound_baby = 2131954942;

	/**
	 * The constant setting_bg_sound_cat.
	 */
	public static final int setting_bg_sound_cat = 2131954943;

	/**
	 * The constant setting_bg_sound_db_hint.
	 */
	public static final int setting_bg_sound_db_hint = 2131954944;

	/**
	 * The constant setting_bg_sound_dog.
	 */
	public static final int setting_bg_sound_dog = 2131954945;

	/**
	 * The constant setting_bg_sound_fire.
	 */
	public static final int setting_bg_sound_fire = 2131954946;

	/**
	 * The constant setting_bg_sound_smoke.
	 */
	public static final int setting_bg_sound_smoke = 2131954947;

	/**
	 * The constant setting_bg_sound_snap.
	 */
	public static final int setting_bg_sound_snap = 2131954948;

	/**
	 * The constant setting_bg_sound_snap_desc.
	 */
	public static final int setting_bg_sound_snap_desc = 2131954949;

	/**
	 * The constant setting_bg_sound_water.
	 */
	public static final int setting_bg_sound_water = 2131954950;

	/**
	 * The constant setting_bgsound_activity_title_hint.
	 */
	public static final int setting_bgsound_activity_title_hint = 2131954951;

	/**
	 * The constant setting_bgsound_activity_title_hint2.
	 */
	public static final int setting_bgsound_activity_title_hint2 = 2131954952;

	/**
	 * The constant setting_bgsound_activity_title_hint3.
	 */
	public static final int setting_bgsound_activity_title_hint3 = 2131954953;

	/**
	 * The constant setting_ble.
	 */
	public static final int setting_ble;

	/**
	 * The constant setting_ble_gateway.
	 */
	public static final int setting_ble_gateway = 2131954955;

	/**
	 * The constant setting_ble_gateway_activity_title_hint.
	 */
	public static final int setting_ble_gateway_activity_title_hint;

	/**
	 * The constant setting_bluetooth.
	 */
	public static final int setting_bluetooth = 2131954957;

	/**
	 * The constant setting_bluetooth_av_out_tip.
	 */
	public static final int setting_bluetooth_av_out_tip = 2131954958;

	/**
	 * The constant setting_bluetooth_avout_caption.
	 */
	public static final int setting_bluetooth_avout_caption = 2131954959;

	/**
	 * The constant setting_bluetooth_avout_desc.
	 */
	public static final int setting_bluetooth_avout_desc = 2131954960;

	/**
	 * The constant setting_bluetooth_avout_device.
	 */
	public static final int setting_bluetooth_avout_device = 2131954961;

	/**
	 * The constant setting_bluetooth_avout_unuseable_tip.
	 */
	public static final int setting_bluetooth_avout_unuseable_tip = 2131954962;

	/**
	 * The constant setting_bluetooth_broadcast_caption.
	 */
	public static final int setting_bluetooth_broadcast_caption = 2131954963;

	/**
	 * The constant setting_bluetooth_broadcast_close_desc.
	 */
	public static final int setting_bluetooth_broadcast_close_desc = 2131954964;

	/**
	 * The constant setting_bluetooth_broadcast_open_desc.
	 */
	public static final int setting_bluetooth_broadcast_open_desc = 2131954965;

	/**
	 * The constant setting_bluetooth_caption.
	 */
	public static final int setting_bluetooth_caption = 2131954966;

	/**
	 * The constant setting_bluetooth_connect_caption.
	 */
	public static final int setting_bluetooth_connect_caption = 2131954967;

	/**
	 * The constant setting_bluetooth_connect_fail.
	 */
	public static final int setting_bluetooth_connect_fail = 2131954968;

	/**
	 * The constant setting_bluetooth_connect_success.
	 */
	public static final int setting_bluetooth_connect_success = 2131954969;

	/**
	 * The constant setting_bluetooth_connecting.
	 */
	public static final int setting_bluetooth_connecting = 2131954970;

	/**
	 * The constant setting_bluetooth_disconnect_success.
	 */
	public static final int setting_bluetooth_disconnect_success = 2131954971;

	/**
	 * The constant setting_bluetooth_discover_unuseable_tip.
	 */
	public static final int setting_bluetooth_discover_unuseable_tip = 2131954972;

	/**
	 * The constant setting_bluetooth_fail.
	 */
	public static final int setting_bluetooth_fail;

	/**
	 * The constant setting_bluetooth_name.
	 */
	public static final int setting_bluetooth_name = 2131954974;

	/**
	 * The constant setting_bluetooth_pair_devices.
	 */
	public static final int setting_bluetooth_pair_devices = 2131954975;

	/**
	 * The constant setting_bluetooth_scan_caption.
	 */
	public static final int setting_bluetooth_scan_caption = 2131954976;

	/**
	 * The constant setting_bluetooth_status_connect.
	 */
	public static final int setting_bluetooth_status_connect;

	/**
	 * The constant setting_bluetooth_status_not_connect.
	 */
	public static final int setting_bluetooth_status_not_connect = 2131954978;

	/**
	 * The constant setting_bluetooth_temp_tip.
	 */
	public static final int setting_bluetooth_temp_tip;

	/**
	 * The constant setting_bluetooth_v4.
	 */
	public static final int setting_bluetooth_v4 = 2131954980;

	/**
	 * The constant setting_brain_env.
	 */
	public static final int setting_brain_env = 2131954981;

	/**
	 * The constant setting_child_lock.
	 */
	public static final int setting_child_lock = 2131954982;

	/**
	 * The constant setting_child_mode.
	 */
	public static final int setting_child_mode;

	/**
	 * The constant setting_child_zone.
	 */
	public static final int setting_child_zone;

	/**
	 * The constant setting_children_profile.
	 */
	public static final int setting_children_profile = 2131954985;

	/**
	 * The constant setting_children_profile_add.
	 */
	public static final int setting_children_profile_add = 2131954986;

	/**
	 * The constant setting_children_profile_choose.
	 */
	public static final int setting_children_profile_choose = 2131954987;

	/**
	 * The constant setting_children_profile_choose_confirm.
	 */
	public static final int setting_children_profile_choose_confirm = 2131954988;

	/**
	 * The constant setting_children_profile_edit.
	 */
	public static final int setting_children_profile_edit = 2131954989;

	/**
	 * The constant setting_children_profile_edit_hint.
	 */
	public static final int setting_children_profile_edit_hint = 2131954990;

	/**
	 * The constant setting_combination_config.
	 */
	public static final int setting_combination_config = 2131954991;

	/**
	 * The constant setting_content_blacklist.
	 */
	public static final int setting_content_blacklist;

	/**
	 * The constant setting_continuous_conversation.
	 */
	public static final int setting_continuous_conversation = 2131954993;

	/**
	 * The constant setting_continuous_conversation_desc.
	 */
	public static final int setting_continuous_conversation_desc = 2131954994;

	/**
	 * The constant setting_continuous_conversation_desc_1.
	 */
	public static final int setting_continuous_conversation_desc_1 = 2131954995;

	/**
	 * The constant setting_continuous_conversation_desc_2.
	 */
	public static final int setting_continuous_conversation_desc_2 = 2131954996;

	/**
	 * The constant setting_continuous_conversation_desc_3.
	 */
	public static final int setting_continuous_conversation_desc_3 = 2131954997;

	/**
	 * The constant setting_continuous_conversation_desc_4.
	 */
	public static final int setting_continuous_conversation_desc_4 = 2131954998;

	/**
	 * The constant setting_debug.
	 */
	public static final int setting_debug = 2131954999;

	/**
	 * The constant setting_dlna.
	 */
	public static final int setting_dlna;

	/**
	 * The constant setting_dlna_switch_desc.
	 */
	public static final int setting_dlna_switch_desc;

	/**
	 * The constant setting_dlna_tips.
	 */
	public static final int setting_dlna_tips = 2131955002;

	/**
	 * The constant setting_dongle_description.
	 */
	public static final int setting_dongle_description = 2131955003;

	/**
	 * The constant setting_dormancy.
	 */
	public static final int setting_dormancy;

	/**
	 * The constant setting_dormancy_intro1.
	 */
	public static final int setting_dormancy_intro1 = 2131955005;

	/**
	 * The constant setting_dormancy_intro2.
	 */
	public static final int setting_dormancy_intro2 = 2131955006;

	/**
	 * The constant setting_dormancy_sub.
	 */
	public static final int setting_dormancy_sub = 2131955007;

	/**
	 * The constant setting_dormancy_switcher1.
	 */
	public static final int setting_dormancy_switcher1 = 2131955008;

	/**
	 * The constant setting_dormancy_switcher1_title.
	 */
	public static final int setting_dormancy_switcher1_title = 2131955009;

	/**
	 * The constant setting_dormancy_switcher2.
	 */
	public static final int setting_dormancy_switcher2 = 2131955010;

	/**
	 * The constant setting_dormancy_switcher2_title.
	 */
	public static final int setting_dormancy_switcher2_title = 2131955011;

	/**
	 * The constant setting_dts_sound_effect_title.
	 */
	public static final int setting_dts_sound_effect_title = 2131955012;

	/**
	 * The constant setting_earthquake_alarm.
	 */
	public static final int setting_earthquake_alarm;

	/**
	 * The constant setting_earthquake_alarm_disturb_tips.
	 */
	public static final int setting_earthquake_alarm_disturb_tips = 2131955014;

	/**
	 * The constant setting_earthquake_alarm_position.
	 */
	public static final int setting_earthquake_alarm_position = 2131955015;

	/**
	 * The constant setting_earthquake_alarm_switcher.
	 */
	public static final int setting_earthquake_alarm_switcher = 2131955016;

	/**
	 * The constant setting_earthquake_alarm_switcher_desc.
	 */
	public static final int setting_earthquake_alarm_switcher_desc = 2131955017;

	/**
	 * The constant setting_earthquake_alarm_warning.
	 */
	public static final int setting_earthquake_alarm_warning;

	/**
	 * The constant setting_earthquake_disabled_toast.
	 */
	public static final int setting_earthquake_disabled_toast = 2131955019;

	/**
	 * The constant setting_earthquake_enabled_toast.
	 */
	public static final int setting_earthquake_enabled_toast = 2131955020;

	/**
	 * The constant setting_earthquake_location.
	 */
	public static final int setting_earthquake_location = 2131955021;

	/**
	 * The constant setting_earthquake_warning_demo.
	 */
	public static final int setting_earthquake_warning_demo = 2131955022;

	/**
	 * The constant setting_earthquake_warning_demo_des.
	 */
	public static final int setting_earthquake_warning_demo_des = 2131955023;

	/**
	 * The constant setting_earthquake_warning_disclaimer.
	 */
	public static final int setting_earthquake_warning_disclaimer = 2131955024;

	/**
	 * The constant setting_earthquake_warning_disclaimer_des.
	 */
	public static final int setting_earthquake_warning_disclaimer_des = 2131955025;

	/**
	 * The constant setting_earthquake_warning_disturb_tips.
	 */
	public static final int setting_earthquake_warning_disturb_tips = 2131955026;

	/**
	 * The constant setting_earthquake_warning_exemption.
	 */
	public static final int setting_earthquake_warning_exemption = 2131955027;

	/**
	 * The constant setting_earthquake_warning_exemption_des.
	 */
	public static final int setting_earthquake_warning_exemption_des = 2131955028;

	/**
	 * The constant setting_earthquake_warning_illustrate.
	 */
	public static final int setting_earthquake_warning_illustrate = 2131955029;

	/**
	 * The constant setting_earthquake_warning_illustrate_d1.
	 */
	public static final int setting_earthquake_warning_illustrate_d1 = 2131955030;

	/**
	 * The constant setting_earthquake_warning_illustrate_d2.
	 */
	public static final int setting_earthquake_warning_illustrate_d2 = 2131955031;

	/**
	 * The constant setting_earthquake_warning_illustrate_t1.
	 */
	public static final int setting_earthquake_warning_illustrate_t1 = 2131955032;

	/**
	 * The constant setting_earthquake_warning_location.
	 */
	public static final int setting_earthquake_warning_location = 2131955033;

	/**
	 * The constant setting_earthquake_warning_location_desc.
	 */
	public static final int setting_earthquake_warning_location_desc = 2131955034;

	/**
	 * The constant setting_earthquake_warning_location_desc_no_location.
	 */
	public static final int setting_earthquake_warning_location_desc_no_location = 2131955035;

	/**
	 * The constant setting_earthquake_warning_position.
	 */
	public static final int setting_earthquake_warning_position = 2131955036;

	/**
	 * The constant setting_earthquake_warning_service_category.
	 */
	public static final int setting_earthquake_warning_service_category = 2131955037;

	/**
	 * The constant setting_earthquake_warning_service_category_des.
	 */
	public static final int setting_earthquake_warning_service_category_des = 2131955038;

	/**
	 * The constant setting_earthquake_warning_switcher.
	 */
	public static final int setting_earthquake_warning_switcher = 2131955039;

	/**
	 * The constant setting_earthquake_warning_switcher_desc.
	 */
	public static final int setting_earthquake_warning_switcher_desc = 2131955040;

	/**
	 * The constant setting_env_P4T.
	 */
	public static final int setting_env_P4T = 2131955041;

	/**
	 * The constant setting_env_at.
	 */
	public static final int setting_env_at = 2131955042;

	/**
	 * The constant setting_env_demo.
	 */
	public static final int setting_env_demo = 2131955043;

	/**
	 * The constant setting_env_preview.
	 */
	public static final int setting_env_preview = 2131955044;

	/**
	 * The constant setting_env_preview2Release.
	 */
	public static final int setting_env_preview2Release = 2131955045;

	/**
	 * The constant setting_env_preview4test.
	 */
	public static final int setting_env_preview4test = 2131955046;

	/**
	 * The constant setting_env_production.
	 */
	public static final int setting_env_production = 2131955047;

	/**
	 * The constant setting_error.
	 */
	public static final int setting_error = 2131955048;

	/**
	 * The constant setting_featured_functions.
	 */
	public static final int setting_featured_functions = 2131955051;

	/**
	 * The constant setting_feedback.
	 */
	public static final int setting_feedback;

	/**
	 * The constant setting_finance.
	 */
	public static final int setting_finance = 2131955053;

	/**
	 * The constant setting_finish.
	 */
	public static final int setting_finish = 2131955054;

	/**
	 * The constant setting_flutter_debug.
	 */
	public static final int setting_flutter_debug = 2131955055;

	/**
	 * The constant setting_group_about.
	 */
	public static final int setting_group_about = 2131955056;

	/**
	 * The constant setting_group_general.
	 */
	public static final int setting_group_general = 2131955057;

	/**
	 * The constant setting_high_quality_decode_desc.
	 */
	public static final int setting_high_quality_decode_desc;

	/**
	 * The constant setting_home.
	 */
	public static final int setting_home = 2131955060;

	/**
	 * The constant setting_home_room.
	 */
	public static final int setting_home_room = 2131955061;

	/**
	 * The constant setting_init_mico_dev.
	 */
	public static final int setting_init_mico_dev = 2131955062;

	/**
	 * The constant setting_lamp_efficacy.
	 */
	public static final int setting_lamp_efficacy = 2131955064;

	/**
	 * The constant setting_language.
	 */
	public static final int setting_language = 2131955067;

	/**
	 * The constant setting_led_clock.
	 */
	public static final int setting_led_clock;

	/**
	 * The constant setting_license.
	 */
	public static final int setting_license = 2131955069;

	/**
	 * The constant setting_light_setting.
	 */
	public static final int setting_light_setting = 2131955070;

	/**
	 * The constant setting_load_bluetooth_fail.
	 */
	public static final int setting_load_bluetooth_fail = 2131955071;

	/**
	 * The constant setting_location.
	 */
	public static final int setting_location = 2131955072;

	/**
	 * The constant setting_logout.
	 */
	public static final int setting_logout = 2131955073;

	/**
	 * The constant setting_logout_tip.
	 */
	public static final int setting_logout_tip = 2131955074;

	/**
	 * The constant setting_main_alarm.
	 */
	public static final int setting_main_alarm;

	/**
	 * The constant setting_main_child_skill.
	 */
	public static final int setting_main_child_skill = 2131955076;

	/**
	 * The constant setting_main_content_service.
	 */
	public static final int setting_main_content_service = 2131955077;

	/**
	 * The constant setting_main_help_feedback.
	 */
	public static final int setting_main_help_feedback = 2131955078;

	/**
	 * The constant setting_main_ir_control.
	 */
	public static final int setting_main_ir_control;

	/**
	 * The constant setting_main_live_skill.
	 */
	public static final int setting_main_live_skill = 2131955080;

	/**
	 * The constant setting_main_music.
	 */
	public static final int setting_main_music = 2131955081;

	/**
	 * The constant setting_main_music_experience.
	 */
	public static final int setting_main_music_experience = 2131955082;

	/**
	 * The constant setting_main_talks.
	 */
	public static final int setting_main_talks = 2131955083;

	/**
	 * The constant setting_main_unbind.
	 */
	public static final int setting_main_unbind = 2131955084;

	/**
	 * The constant setting_main_voice_control.
	 */
	public static final int setting_main_voice_control;

	/**
	 * The constant setting_main_xiaomi_tv.
	 */
	public static final int setting_main_xiaomi_tv = 2131955086;

	/**
	 * The constant setting_mesh.
	 */
	public static final int setting_mesh;

	/**
	 * The constant setting_mesh_activity_add_btn.
	 */
	public static final int setting_mesh_activity_add_btn = 2131955088;

	/**
	 * The constant setting_mesh_activity_item_about.
	 */
	public static final int setting_mesh_activity_item_about = 2131955089;

	/**
	 * The constant setting_mesh_activity_item_device.
	 */
	public static final int setting_mesh_activity_item_device = 2131955090;

	/**
	 * The constant setting_mesh_activity_item_switcher.
	 */
	public static final int setting_mesh_activity_item_switcher = 2131955091;

	/**
	 * The constant setting_mesh_activity_item_switcher_hint.
	 */
	public static final int setting_mesh_activity_item_switcher_hint = 2131955092;

	/**
	 * The constant setting_mesh_activity_title_hint.
	 */
	public static final int setting_mesh_activity_title_hint = 2131955093;

	/**
	 * The constant setting_mesh_activity_title_hint_reboot.
	 */
	public static final int setting_mesh_activity_title_hint_reboot = 2131955094;

	/**
	 * The constant setting_mesh_add_dialog_btn.
	 */
	public static final int setting_mesh_add_dialog_btn = 2131955095;

	/**
	 * The constant setting_mesh_add_dialog_hint_1.
	 */
	public static final int setting_mesh_add_dialog_hint_1 = 2131955096;

	/**
	 * The constant setting_mesh_add_dialog_hint_2.
	 */
	public static final int setting_mesh_add_dialog_hint_2 = 2131955097;

	/**
	 * The constant setting_mesh_add_dialog_toast.
	 */
	public static final int setting_mesh_add_dialog_toast = 2131955098;

	/**
	 * The constant setting_mesh_close_tip.
	 */
	public static final int setting_mesh_close_tip = 2131955099;

	/**
	 * The constant setting_mesh_dialog_hint_1.
	 */
	public static final int setting_mesh_dialog_hint_1 = 2131955100;

	/**
	 * The constant setting_mesh_dialog_hint_2.
	 */
	public static final int setting_mesh_dialog_hint_2 = 2131955101;

	/**
	 * The constant setting_mesh_dialog_hint_3.
	 */
	public static final int setting_mesh_dialog_hint_3 = 2131955102;

	/**
	 * The constant setting_mesh_dialog_hint_btn.
	 */
	public static final int setting_mesh_dialog_hint_btn = 2131955103;

	/**
	 * The constant setting_mesh_get_status_error.
	 */
	public static final int setting_mesh_get_status_error = 2131955104;

	/**
	 * The constant setting_mesh_scan_error.
	 */
	public static final int setting_mesh_scan_error = 2131955105;

	/**
	 * The constant setting_mesh_set_error.
	 */
	public static final int setting_mesh_set_error = 2131955106;

	/**
	 * The constant setting_mi_account.
	 */
	public static final int setting_mi_account = 2131955107;

	/**
	 * The constant setting_mi_account_unregist.
	 */
	public static final int setting_mi_account_unregist = 2131955108;

	/**
	 * The constant setting_mi_account_unregist_tip.
	 */
	public static final int setting_mi_account_unregist_tip = 2131955109;

	/**
	 * The constant setting_mi_avatar.
	 */
	public static final int setting_mi_avatar = 2131955110;

	/**
	 * The constant setting_mi_id.
	 */
	public static final int setting_mi_id = 2131955111;

	/**
	 * The constant setting_mico_account_logout_tip.
	 */
	public static final int setting_mico_account_logout_tip = 2131955112;

	/**
	 * The constant setting_mico_account_unregist.
	 */
	public static final int setting_mico_account_unregist = 2131955113;

	/**
	 * The constant setting_mico_address.
	 */
	public static final int setting_mico_address;

	/**
	 * The constant setting_mico_location.
	 */
	public static final int setting_mico_location = 2131955115;

	/**
	 * The constant setting_mina_env.
	 */
	public static final int setting_mina_env = 2131955117;

	/**
	 * The constant setting_miuix_actionbar_debug_page.
	 */
	public static final int setting_miuix_actionbar_debug_page = 2131955118;

	/**
	 * The constant setting_miuix_debug_page.
	 */
	public static final int setting_miuix_debug_page = 2131955119;

	/**
	 * The constant setting_miuix_test_page.
	 */
	public static final int setting_miuix_test_page = 2131955120;

	/**
	 * The constant setting_model.
	 */
	public static final int setting_model = 2131955121;

	/**
	 * The constant setting_model_only.
	 */
	public static final int setting_model_only;

	/**
	 * The constant setting_model_only_des.
	 */
	public static final int setting_model_only_des;

	/**
	 * The constant setting_more_title.
	 */
	public static final int setting_more_title = 2131955124;

	/**
	 * The constant setting_multi_room_desc.
	 */
	public static final int setting_multi_room_desc = 2131955125;

	/**
	 * The constant setting_multiroom_desc.
	 */
	public static final int setting_multiroom_desc = 2131955126;

	/**
	 * The constant setting_music_kkbox.
	 */
	public static final int setting_music_kkbox = 2131955127;

	/**
	 * The constant setting_music_local.
	 */
	public static final int setting_music_local = 2131955128;

	/**
	 * The constant setting_music_order.
	 */
	public static final int setting_music_order = 2131955129;

	/**
	 * The constant setting_music_order_desc.
	 */
	public static final int setting_music_order_desc = 2131955130;

	/**
	 * The constant setting_music_source.
	 */
	public static final int setting_music_source = 2131955131;

	/**
	 * The constant setting_music_source_bind_tip.
	 */
	public static final int setting_music_source_bind_tip = 2131955132;

	/**
	 * The constant setting_music_source_title.
	 */
	public static final int setting_music_source_title = 2131955133;

	/**
	 * The constant setting_nearfield_relay.
	 */
	public static final int setting_nearfield_relay = 2131955134;

	/**
	 * The constant setting_nearfield_relay_set.
	 */
	public static final int setting_nearfield_relay_set;

	/**
	 * The constant setting_nearfield_relay_tip.
	 */
	public static final int setting_nearfield_relay_tip;

	/**
	 * The constant setting_nearfield_relay_upgrade.
	 */
	public static final int setting_nearfield_relay_upgrade = 2131955137;

	/**
	 * The constant setting_night_mode.
	 */
	public static final int setting_night_mode;

	/**
	 * The constant setting_not_set.
	 */
	public static final int setting_not_set;

	/**
	 * The constant setting_not_support_custom_ir.
	 */
	public static final int setting_not_support_custom_ir = 2131955140;

	/**
	 * The constant setting_oauth.
	 */
	public static final int setting_oauth = 2131955141;

	/**
	 * The constant setting_personal_hongshui.
	 */
	public static final int setting_personal_hongshui = 2131955142;

	/**
	 * The constant setting_prefer_artist.
	 */
	public static final int setting_prefer_artist = 2131955143;

	/**
	 * The constant setting_prefer_style.
	 */
	public static final int setting_prefer_style = 2131955144;

	/**
	 * The constant setting_qq.
	 */
	public static final int setting_qq = 2131955145;

	/**
	 * The constant setting_question.
	 */
	public static final int setting_question = 2131955146;

	/**
	 * The constant setting_rename.
	 */
	public static final int setting_rename;

	/**
	 * The constant setting_rename_modify.
	 */
	public static final int setting_rename_modify = 2131955148;

	/**
	 * The constant setting_rename_success.
	 */
	public static final int setting_rename_success;

	/**
	 * The constant setting_reset.
	 */
	public static final int setting_reset = 2131955150;

	/**
	 * The constant setting_reset_btn.
	 */
	public static final int setting_reset_btn = 2131955151;

	/**
	 * The constant setting_reset_checkbox.
	 */
	public static final int setting_reset_checkbox = 2131955152;

	/**
	 * The constant setting_reset_desc.
	 */
	public static final int setting_reset_desc = 2131955153;

	/**
	 * The constant setting_reset_k03.
	 */
	public static final int setting_reset_k03 = 2131955154;

	/**
	 * The constant setting_reset_l05c.
	 */
	public static final int setting_reset_l05c = 2131955155;

	/**
	 * The constant setting_reset_l07a.
	 */
	public static final int setting_reset_l07a = 2131955156;

	/**
	 * The constant setting_reset_other.
	 */
	public static final int setting_reset_other = 2131955157;

	/**
	 * The constant setting_reset_other_3s.
	 */
	public static final int setting_reset_other_3s = 2131955158;

	/**
	 * The constant setting_reset_s12.
	 */
	public static final int setting_reset_s12 = 2131955159;

	/**
	 * The constant setting_reset_s6.
	 */
	public static final int setting_reset_s6 = 2131955160;

	/**
	 * The constant setting_revoke_protocal_confirm.
	 */
	public static final int setting_revoke_protocal_confirm = 2131955161;

	/**
	 * The constant setting_revoke_protocal_tip.
	 */
	public static final int setting_revoke_protocal_tip = 2131955162;

	/**
	 * The constant setting_room.
	 */
	public static final int setting_room = 2131955163;

	/**
	 * The constant setting_school_time_table.
	 */
	public static final int setting_school_time_table;

	/**
	 * The constant setting_second_tab.
	 */
	public static final int setting_second_tab = 2131955165;

	/**
	 * The constant setting_second_tab_velvavio.
	 */
	public static final int setting_second_tab_velvavio = 2131955166;

	/**
	 * The constant setting_second_tab_native.
	 */
	public static final int setting_second_tab_native = 2131955167;

	/**
	 * The constant setting_section_location.
	 */
	public static final int setting_section_location = 2131955168;

	/**
	 * The constant setting_select_genre.
	 */
	public static final int setting_select_genre = 2131955169;

	/**
	 * The constant setting_shake.
	 */
	public static final int setting_shake;

	/**
	 * The constant setting_shake_desc_1.
	 */
	public static final int setting_shake_desc_1 = 2131955171;

	/**
	 * The constant setting_shake_desc_2.
	 */
	public static final int setting_shake_desc_2 = 2131955172;

	/**
	 * The constant setting_shake_switcher.
	 */
	public static final int setting_shake_switcher = 2131955173;

	/**
	 * The constant setting_share_collect.
	 */
	public static final int setting_share_collect = 2131955174;

	/**
	 * The constant setting_sound_effect_dts_bass.
	 */
	public static final int setting_sound_effect_dts_bass;

	/**
	 * The constant setting_sound_effect_dts_tips.
	 */
	public static final int setting_sound_effect_dts_tips;

	/**
	 * The constant setting_sound_effect_dts_voice.
	 */
	public static final int setting_sound_effect_dts_voice;

	/**
	 * The constant setting_sound_effect_dts_vox.
	 */
	public static final int setting_sound_effect_dts_vox;

	/**
	 * The constant setting_sound_effect_title.
	 */
	public static final int setting_sound_effect_title = 2131955179;

	/**
	 * The constant setting_sound_tuning_effect_0.
	 */
	public static final int setting_sound_tuning_effect_0;

	/**
	 * The constant setting_sound_tuning_effect_0_desc.
	 */
	public static final int setting_sound_tuning_effect_0_desc;

	/**
	 * The constant setting_sound_tuning_effect_0_desc_m03a.
	 */
	public static final int setting_sound_tuning_effect_0_desc_m03a;

	/**
	 * The constant setting_sound_tuning_effect_0_m03a.
	 */
	public static final int setting_sound_tuning_effect_0_m03a;

	/**
	 * The constant setting_sound_tuning_effect_1.
	 */
	public static final int setting_sound_tuning_effect_1;

	/**
	 * The constant setting_sound_tuning_effect_1_desc.
	 */
	public static final int setting_sound_tuning_effect_1_desc;

	/**
	 * The constant setting_sound_tuning_effect_1_desc_m03a.
	 */
	public static final int setting_sound_tuning_effect_1_desc_m03a;

	/**
	 * The constant setting_sound_tuning_effect_1_m03a.
	 */
	public static final int setting_sound_tuning_effect_1_m03a;

	/**
	 * The constant setting_sound_tuning_effect_2.
	 */
	public static final int setting_sound_tuning_effect_2;

	/**
	 * The constant setting_sound_tuning_effect_2_desc.
	 */
	public static final int setting_sound_tuning_effect_2_desc;

	/**
	 * The constant setting_sound_tuning_effect_balance.
	 */
	public static final int setting_sound_tuning_effect_balance;

	/**
	 * The constant setting_sound_tuning_effect_balance_sub.
	 */
	public static final int setting_sound_tuning_effect_balance_sub;

	/**
	 * The constant setting_sound_tuning_effect_bos.
	 */
	public static final int setting_sound_tuning_effect_bos;

	/**
	 * The constant setting_sound_tuning_effect_bos_sub.
	 */
	public static final int setting_sound_tuning_effect_bos_sub;

	/**
	 * The constant setting_sound_tuning_effect_bw.
	 */
	public static final int setting_sound_tuning_effect_bw;

	/**
	 * The constant setting_sound_tuning_effect_bw_sub.
	 */
	public static final int setting_sound_tuning_effect_bw_sub;

	/**
	 * The constant setting_sound_tuning_effect_eq.
	 */
	public static final int setting_sound_tuning_effect_eq = 2131955196;

	/**
	 * The constant setting_sound_tuning_effect_focal.
	 */
	public static final int setting_sound_tuning_effect_focal;

	/**
	 * The constant setting_sound_tuning_effect_focal_sub.
	 */
	public static final int setting_sound_tuning_effect_focal_sub;

	/**
	 * The constant setting_sound_tuning_effect_harman.
	 */
	public static final int setting_sound_tuning_effect_harman;

	/**
	 * The constant setting_sound_tuning_effect_harman_sub.
	 */
	public static final int setting_sound_tuning_effect_harman_sub;

	/**
	 * The constant setting_sound_tuning_eq.
	 */
	public static final int setting_sound_tuning_eq = 2131955201;

	/**
	 * The constant setting_sound_tuning_eq_ok.
	 */
	public static final int setting_sound_tuning_eq_ok = 2131955202;

	/**
	 * The constant setting_sound_tuning_eq_reset.
	 */
	public static final int setting_sound_tuning_eq_reset = 2131955203;

	/**
	 * The constant setting_sound_tuning_voice.
	 */
	public static final int setting_sound_tuning_voice = 2131955204;

	/**
	 * The constant setting_sound_tuning_voice_adaptive_desc.
	 */
	public static final int setting_sound_tuning_voice_adaptive_desc = 2131955205;

	/**
	 * The constant setting_stereo.
	 */
	public static final int setting_stereo = 2131955207;

	/**
	 * The constant setting_stereo_cannot_create_stereo.
	 */
	public static final int setting_stereo_cannot_create_stereo = 2131955208;

	/**
	 * The constant setting_stereo_cannot_create_surround.
	 */
	public static final int setting_stereo_cannot_create_surround = 2131955209;

	/**
	 * The constant setting_stereo_channel_audition.
	 */
	public static final int setting_stereo_channel_audition = 2131955210;

	/**
	 * The constant setting_stereo_channel_setting.
	 */
	public static final int setting_stereo_channel_setting = 2131955211;

	/**
	 * The constant setting_stereo_channel_switch_success.
	 */
	public static final int setting_stereo_channel_switch_success = 2131955212;

	/**
	 * The constant setting_stereo_channel_tips.
	 */
	public static final int setting_stereo_channel_tips = 2131955213;

	/**
	 * The constant setting_stereo_create_dialog.
	 */
	public static final int setting_stereo_create_dialog = 2131955214;

	/**
	 * The constant setting_stereo_delete_group.
	 */
	public static final int setting_stereo_delete_group = 2131955215;

	/**
	 * The constant setting_stereo_disable_op.
	 */
	public static final int setting_stereo_disable_op = 2131955216;

	/**
	 * The constant setting_stereo_empty_desc.
	 */
	public static final int setting_stereo_empty_desc = 2131955217;

	/**
	 * The constant setting_stereo_error_dialog_msg.
	 */
	public static final int setting_stereo_error_dialog_msg = 2131955218;

	/**
	 * The constant setting_stereo_group_name.
	 */
	public static final int setting_stereo_group_name = 2131955219;

	/**
	 * The constant setting_stereo_group_rename.
	 */
	public static final int setting_stereo_group_rename = 2131955220;

	/**
	 * The constant setting_stereo_lan.
	 */
	public static final int setting_stereo_lan = 2131955221;

	/**
	 * The constant setting_stereo_select_device.
	 */
	public static final int setting_stereo_select_device = 2131955222;

	/**
	 * The constant setting_stereo_select_device_desc.
	 */
	public static final int setting_stereo_select_device_desc = 2131955223;

	/**
	 * The constant setting_stereo_select_toast_same_lan.
	 */
	public static final int setting_stereo_select_toast_same_lan = 2131955224;

	/**
	 * The constant setting_stereo_select_toast_too_many_devices.
	 */
	public static final int setting_stereo_select_toast_too_many_devices = 2131955225;

	/**
	 * The constant setting_stereo_sound_effect_play.
	 */
	public static final int setting_stereo_sound_effect_play = 2131955226;

	/**
	 * The constant setting_stereo_title.
	 */
	public static final int setting_stereo_title;

	/**
	 * The constant setting_stereo_version_update_dialog_msg.
	 */
	public static final int setting_stereo_version_update_dialog_msg = 2131955228;

	/**
	 * The constant setting_switch_brain_env.
	 */
	public static final int setting_switch_brain_env = 2131955229;

	/**
	 * The constant setting_switch_env_failed.
	 */
	public static final int setting_switch_env_failed = 2131955230;

	/**
	 * The constant setting_switch_env_success.
	 */
	public static final int setting_switch_env_success = 2131955231;

	/**
	 * The constant setting_tone.
	 */
	public static final int setting_tone = 2131955232;

	/**
	 * The constant setting_tone_1.
	 */
	public static final int setting_tone_1 = 2131955233;

	/**
	 * The constant setting_tone_2.
	 */
	public static final int setting_tone_2 = 2131955234;

	/**
	 * The constant setting_tone_hint.
	 */
	public static final int setting_tone_hint = 2131955235;

	/**
	 * The constant setting_tone_loading.
	 */
	public static final int setting_tone_loading = 2131955236;

	/**
	 * The constant setting_traffic.
	 */
	public static final int setting_traffic = 2131955237;

	/**
	 * The constant setting_traffic_add_plate_number.
	 */
	public static final int setting_traffic_add_plate_number = 2131955238;

	/**
	 * The constant setting_traffic_error_address_empty.
	 */
	public static final int setting_traffic_error_address_empty = 2131955239;

	/**
	 * The constant setting_traffic_home.
	 */
	public static final int setting_traffic_home = 2131955240;

	/**
	 * The constant setting_traffic_home_default.
	 */
	public static final int setting_traffic_home_default = 2131955241;

	/**
	 * The constant setting_traffic_mico.
	 */
	public static final int setting_traffic_mico = 2131955242;

	/**
	 * The constant setting_traffic_office.
	 */
	public static final int setting_traffic_office = 2131955243;

	/**
	 * The constant setting_traffic_plate_number.
	 */
	public static final int setting_traffic_plate_number = 2131955244;

	/**
	 * The constant setting_traffic_plate_number_desc.
	 */
	public static final int setting_traffic_plate_number_desc = 2131955245;

	/**
	 * The constant setting_traffic_reach_time.
	 */
	public static final int setting_traffic_reach_time = 2131955246;

	/**
	 * The constant setting_traffic_reach_time_desc.
	 */
	public static final int setting_traffic_reach_time_desc = 2131955247;

	/**
	 * The constant setting_traffic_unknown.
	 */
	public static final int setting_traffic_unknown = 2131955248;

	/**
	 * The constant setting_traffic_workday.
	 */
	public static final int setting_traffic_workday = 2131955249;

	/**
	 * The constant setting_tv_surround_sound.
	 */
	public static final int setting_tv_surround_sound;

	/**
	 * The constant setting_ultra_sense.
	 */
	public static final int setting_ultra_sense;

	/**
	 * The constant setting_ultra_sense_desc.
	 */
	public static final int setting_ultra_sense_desc;

	/**
	 * The constant setting_unbind.
	 */
	public static final int setting_unbind = 2131955253;

	/**
	 * The constant setting_unbind_confirm.
	 */
	public static final int setting_unbind_confirm = 2131955254;

	/**
	 * The constant setting_unbind_default_tip.
	 */
	public static final int setting_unbind_default_tip = 2131955255;

	/**
	 * The constant setting_unbind_device.
	 */
	public static final int setting_unbind_device;

	/**
	 * The constant setting_unbind_failed.
	 */
	public static final int setting_unbind_failed = 2131955257;

	/**
	 * The constant setting_unbind_multiroom_tip.
	 */
	public static final int setting_unbind_multiroom_tip = 2131955258;

	/**
	 * The constant setting_unbind_stereo_tip.
	 */
	public static final int setting_unbind_stereo_tip = 2131955259;

	/**
	 * The constant setting_unbind_surround_tip.
	 */
	public static final int setting_unbind_surround_tip = 2131955260;

	/**
	 * The constant setting_unbind_wireless_tip.
	 */
	public static final int setting_unbind_wireless_tip = 2131955261;

	/**
	 * The constant setting_ungroup_confirm.
	 */
	public static final int setting_ungroup_confirm = 2131955262;

	/**
	 * The constant setting_update.
	 */
	public static final int setting_update = 2131955263;

	/**
	 * The constant setting_update_log.
	 */
	public static final int setting_update_log = 2131955264;

	/**
	 * The constant setting_userinfo_collect.
	 */
	public static final int setting_userinfo_collect = 2131955265;

	/**
	 * The constant setting_voice.
	 */
	public static final int setting_voice = 2131955266;

	/**
	 * The constant setting_voice_device_offline.
	 */
	public static final int setting_voice_device_offline = 2131955267;

	/**
	 * The constant setting_wifi.
	 */
	public static final int setting_wifi = 2131955268;

	/**
	 * The constant setting_wifi_no_device.
	 */
	public static final int setting_wifi_no_device = 2131955269;

	/**
	 * The constant setting_wifi_select_device.
	 */
	public static final int setting_wifi_select_device = 2131955270;

	/**
	 * The constant settings_add_mico.
	 */
	public static final int settings_add_mico = 2131955271;

	/**
	 * The constant settings_release_btn_copy.
	 */
	public static final int settings_release_btn_copy = 2131955305;

	/**
	 * The constant sign_in.
	 */
	public static final int sign_in = 2131955307;

	/**
	 * The constant sign_in_title.
	 */
	public static final int sign_in_title = 2131955308;

	/**
	 * The constant single_episode_purchase_account.
	 */
	public static final int single_episode_purchase_account = 2131955309;

	/**
	 * The constant single_episode_purchase_account_balance.
	 */
	public static final int single_episode_purchase_account_balance = 2131955310;

	/**
	 * The constant single_episode_purchase_all_in.
	 */
	public static final int single_episode_purchase_all_in = 2131955311;

	/**
	 * The constant single_episode_purchase_automatic_purchase.
	 */
	public static final int single_episode_purchase_automatic_purchase = 2131955312;

	/**
	 * The constant single_episode_purchase_automatic_purchase_tip.
	 */
	public static final int single_episode_purchase_automatic_purchase_tip = 2131955313;

	/**
	 * The constant single_episode_purchase_balance.
	 */
	public static final int single_episode_purchase_balance = 2131955314;

	/**
	 * The constant single_episode_purchase_buy_now.
	 */
	public static final int single_episode_purchase_buy_now = 2131955315;

	/**
	 * The constant single_episode_purchase_cancel_open.
	 */
	public static final int single_episode_purchase_cancel_open = 2131955316;

	/**
	 * The constant single_episode_purchase_chose_purchase.
	 */
	public static final int single_episode_purchase_chose_purchase = 2131955317;

	/**
	 * The constant single_episode_purchase_confirm_open.
	 */
	public static final int single_episode_purchase_confirm_open = 2131955318;

	/**
	 * The constant single_episode_purchase_confirm_open_tip.
	 */
	public static final int single_episode_purchase_confirm_open_tip = 2131955319;

	/**
	 * The constant single_episode_purchase_confirm_payment.
	 */
	public static final int single_episode_purchase_confirm_payment = 2131955320;

	/**
	 * The constant single_episode_purchase_last_episode.
	 */
	public static final int single_episode_purchase_last_episode = 2131955321;

	/**
	 * The constant single_episode_purchase_mi_bi.
	 */
	public static final int single_episode_purchase_mi_bi = 2131955322;

	/**
	 * The constant single_episode_purchase_purchase.
	 */
	public static final int single_episode_purchase_purchase = 2131955323;

	/**
	 * The constant single_episode_purchase_purchase_tip.
	 */
	public static final int single_episode_purchase_purchase_tip = 2131955324;

	/**
	 * The constant single_episode_purchase_recharge.
	 */
	public static final int single_episode_purchase_recharge = 2131955325;

	/**
	 * The constant single_episode_purchase_recharge_text.
	 */
	public static final int single_episode_purchase_recharge_text = 2131955326;

	/**
	 * The constant single_episode_purchase_recharge_tip.
	 */
	public static final int single_episode_purchase_recharge_tip = 2131955327;

	/**
	 * The constant single_episode_purchase_start.
	 */
	public static final int single_episode_purchase_start = 2131955328;

	/**
	 * The constant single_episode_purchase_this_episode.
	 */
	public static final int single_episode_purchase_this_episode = 2131955329;

	/**
	 * The constant single_episode_purchase_transaction_record.
	 */
	public static final int single_episode_purchase_transaction_record = 2131955330;

	/**
	 * The constant single_episode_purchase_yuan.
	 */
	public static final int single_episode_purchase_yuan = 2131955331;

	/**
	 * The constant skill_all.
	 */
	public static final int skill_all = 2131955332;

	/**
	 * The constant skill_auth.
	 */
	public static final int skill_auth = 2131955333;

	/**
	 * The constant skill_auth_baidu_hint.
	 */
	public static final int skill_auth_baidu_hint = 2131955334;

	/**
	 * The constant skill_auth_binded.
	 */
	public static final int skill_auth_binded = 2131955335;

	/**
	 * The constant skill_auth_dedao_hint.
	 */
	public static final int skill_auth_dedao_hint = 2131955336;

	/**
	 * The constant skill_auth_delete.
	 */
	public static final int skill_auth_delete = 2131955337;

	/**
	 * The constant skill_auth_done.
	 */
	public static final int skill_auth_done = 2131955338;

	/**
	 * The constant skill_auth_evernote_hint.
	 */
	public static final int skill_auth_evernote_hint = 2131955339;

	/**
	 * The constant skill_auth_not_bind_hint.
	 */
	public static final int skill_auth_not_bind_hint = 2131955340;

	/**
	 * The constant skill_author_desc.
	 */
	public static final int skill_author_desc = 2131955341;

	/**
	 * The constant skill_bind_account.
	 */
	public static final int skill_bind_account = 2131955342;

	/**
	 * The constant skill_connect_tv_switch_title.
	 */
	public static final int skill_connect_tv_switch_title = 2131955343;

	/**
	 * The constant skill_detail_func_desc.
	 */
	public static final int skill_detail_func_desc = 2131955344;

	/**
	 * The constant skill_detail_intro.
	 */
	public static final int skill_detail_intro = 2131955345;

	/**
	 * The constant skill_function_title.
	 */
	public static final int skill_function_title = 2131955346;

	/**
	 * The constant skill_interesting.
	 */
	public static final int skill_interesting = 2131955347;

	/**
	 * The constant skill_intro_section_do_rating.
	 */
	public static final int skill_intro_section_do_rating = 2131955348;

	/**
	 * The constant skill_intro_section_rating.
	 */
	public static final int skill_intro_section_rating = 2131955349;

	/**
	 * The constant skill_intro_section_rating_info.
	 */
	public static final int skill_intro_section_rating_info = 2131955350;

	/**
	 * The constant skill_intro_title.
	 */
	public static final int skill_intro_title = 2131955351;

	/**
	 * The constant skill_load_intro_faild.
	 */
	public static final int skill_load_intro_faild = 2131955352;

	/**
	 * The constant skill_mi_music_intro.
	 */
	public static final int skill_mi_music_intro = 2131955353;

	/**
	 * The constant skill_mi_music_intro_free.
	 */
	public static final int skill_mi_music_intro_free = 2131955354;

	/**
	 * The constant skill_mi_music_intro_one.
	 */
	public static final int skill_mi_music_intro_one = 2131955355;

	/**
	 * The constant skill_mi_music_intro_pay.
	 */
	public static final int skill_mi_music_intro_pay = 2131955356;

	/**
	 * The constant skill_mi_music_intro_rights.
	 */
	public static final int skill_mi_music_intro_rights = 2131955357;

	/**
	 * The constant skill_mi_music_intro_three.
	 */
	public static final int skill_mi_music_intro_three = 2131955358;

	/**
	 * The constant skill_mi_music_intro_two.
	 */
	public static final int skill_mi_music_intro_two = 2131955359;

	/**
	 * The constant skill_mi_music_vip.
	 */
	public static final int skill_mi_music_vip = 2131955360;

	/**
	 * The constant skill_mi_music_vip_intro_tip.
	 */
	public static final int skill_mi_music_vip_intro_tip = 2131955361;

	/**
	 * The constant skill_mic_disable_plz_retry.
	 */
	public static final int skill_mic_disable_plz_retry = 2131955362;

	/**
	 * The constant skill_mic_tip.
	 */
	public static final int skill_mic_tip = 2131955363;

	/**
	 * The constant skill_mico_device_offline.
	 */
	public static final int skill_mico_device_offline = 2131955364;

	/**
	 * The constant skill_privacy_auth.
	 */
	public static final int skill_privacy_auth = 2131955365;

	/**
	 * The constant skill_privacy_auth_title.
	 */
	public static final int skill_privacy_auth_title = 2131955366;

	/**
	 * The constant skill_ranking.
	 */
	public static final int skill_ranking = 2131955367;

	/**
	 * The constant skill_rating_comment_hint.
	 */
	public static final int skill_rating_comment_hint = 2131955368;

	/**
	 * The constant skill_rating_fail.
	 */
	public static final int skill_rating_fail = 2131955369;

	/**
	 * The constant skill_rating_no_operation_hint.
	 */
	public static final int skill_rating_no_operation_hint = 2131955370;

	/**
	 * The constant skill_rating_rate_hint.
	 */
	public static final int skill_rating_rate_hint = 2131955371;

	/**
	 * The constant skill_rating_score_1.
	 */
	public static final int skill_rating_score_1 = 2131955372;

	/**
	 * The constant skill_rating_score_2.
	 */
	public static final int skill_rating_score_2 = 2131955373;

	/**
	 * The constant skill_rating_score_3.
	 */
	public static final int skill_rating_score_3 = 2131955374;

	/**
	 * The constant skill_rating_score_4.
	 */
	public static final int skill_rating_score_4 = 2131955375;

	/**
	 * The constant skill_rating_score_5.
	 */
	public static final int skill_rating_score_5 = 2131955376;

	/**
	 * The constant skill_rating_success.
	 */
	public static final int skill_rating_success = 2131955377;

	/**
	 * The constant skill_rating_title.
	 */
	public static final int skill_rating_title = 2131955378;

	/**
	 * The constant skill_search_nothing.
	 */
	public static final int skill_search_nothing = 2131955379;

	/**
	 * The constant skill_speech.
	 */
	public static final int skill_speech;

	/**
	 * The constant skill_speech_empty.
	 */
	public static final int skill_speech_empty = 2131955381;

	/**
	 * The constant skill_speech_empty_v3.
	 */
	public static final int skill_speech_empty_v3 = 2131955382;

	/**
	 * The constant skill_speech_in_sending.
	 */
	public static final int skill_speech_in_sending = 2131955383;

	/**
	 * The constant skill_speech_msg_desc.
	 */
	public static final int skill_speech_msg_desc = 2131955384;

	/**
	 * The constant skill_speech_msg_desc_with_space.
	 */
	public static final int skill_speech_msg_desc_with_space = 2131955385;

	/**
	 * The constant skill_speech_msg_from.
	 */
	public static final int skill_speech_msg_from = 2131955386;

	/**
	 * The constant skill_speech_msg_from_with_space.
	 */
	public static final int skill_speech_msg_from_with_space = 2131955387;

	/**
	 * The constant skill_speech_msg_left.
	 */
	public static final int skill_speech_msg_left = 2131955388;

	/**
	 * The constant skill_speech_msg_look.
	 */
	public static final int skill_speech_msg_look = 2131955389;

	/**
	 * The constant skill_speech_msg_permission.
	 */
	public static final int skill_speech_msg_permission = 2131955390;

	/**
	 * The constant skill_speech_msg_right.
	 */
	public static final int skill_speech_msg_right = 2131955391;

	/**
	 * The constant skill_speech_no_family.
	 */
	public static final int skill_speech_no_family = 2131955392;

	/**
	 * The constant skill_speech_notification_later.
	 */
	public static final int skill_speech_notification_later = 2131955393;

	/**
	 * The constant skill_speech_notification_message.
	 */
	public static final int skill_speech_notification_message = 2131955394;

	/**
	 * The constant skill_speech_notification_open.
	 */
	public static final int skill_speech_notification_open = 2131955395;

	/**
	 * The constant skill_speech_notification_title.
	 */
	public static final int skill_speech_notification_title = 2131955396;

	/**
	 * The constant skill_speech_pre_listen.
	 */
	public static final int skill_speech_pre_listen = 2131955397;

	/**
	 * The constant skill_speech_record_finish.
	 */
	public static final int skill_speech_record_finish = 2131955398;

	/**
	 * The constant skill_speech_record_finish_v3.
	 */
	public static final int skill_speech_record_finish_v3 = 2131955399;

	/**
	 * The constant skill_speech_recording.
	 */
	public static final int skill_speech_recording = 2131955400;

	/**
	 * The constant skill_speech_saving.
	 */
	public static final int skill_speech_saving = 2131955401;

	/**
	 * The constant skill_speech_send.
	 */
	public static final int skill_speech_send = 2131955402;

	/**
	 * The constant skill_speech_send_broadcast.
	 */
	public static final int skill_speech_send_broadcast = 2131955403;

	/**
	 * The constant skill_speech_send_cancel.
	 */
	public static final int skill_speech_send_cancel = 2131955404;

	/**
	 * The constant skill_speech_send_failed.
	 */
	public static final int skill_speech_send_failed = 2131955405;

	/**
	 * The constant skill_speech_send_retry.
	 */
	public static final int skill_speech_send_retry = 2131955406;

	/**
	 * The constant skill_speech_start_record.
	 */
	public static final int skill_speech_start_record = 2131955407;

	/**
	 * The constant skill_speech_task_screen_title.
	 */
	public static final int skill_speech_task_screen_title = 2131955408;

	/**
	 * The constant skill_speech_to.
	 */
	public static final int skill_speech_to = 2131955409;

	/**
	 * The constant skill_state_exp.
	 */
	public static final int skill_state_exp = 2131955410;

	/**
	 * The constant skill_tag_exp.
	 */
	public static final int skill_tag_exp = 2131955411;

	/**
	 * The constant skill_tag_upcoming.
	 */
	public static final int skill_tag_upcoming = 2131955412;

	/**
	 * The constant skill_tv_devices_desc.
	 */
	public static final int skill_tv_devices_desc = 2131955413;

	/**
	 * The constant skill_tv_devices_not_found.
	 */
	public static final int skill_tv_devices_not_found = 2131955414;

	/**
	 * The constant skill_tv_devices_not_found_msg.
	 */
	public static final int skill_tv_devices_not_found_msg = 2131955415;

	/**
	 * The constant skill_tv_devices_not_found_ok.
	 */
	public static final int skill_tv_devices_not_found_ok = 2131955416;

	/**
	 * The constant skill_tv_devices_not_found_title.
	 */
	public static final int skill_tv_devices_not_found_title = 2131955417;

	/**
	 * The constant skill_tv_devices_title.
	 */
	public static final int skill_tv_devices_title = 2131955418;

	/**
	 * The constant skill_tv_switch_desc.
	 */
	public static final int skill_tv_switch_desc = 2131955419;

	/**
	 * The constant skill_tv_switch_title.
	 */
	public static final int skill_tv_switch_title = 2131955420;

	/**
	 * The constant skill_voip.
	 */
	public static final int skill_voip;

	/**
	 * The constant skill_xiao_ai_tarin.
	 */
	public static final int skill_xiao_ai_tarin;

	/**
	 * The constant sn_anhui.
	 */
	public static final int sn_anhui = 2131955444;

	/**
	 * The constant sn_beijing.
	 */
	public static final int sn_beijing = 2131955445;

	/**
	 * The constant sn_chongqing.
	 */
	public static final int sn_chongqing = 2131955446;

	/**
	 * The constant sn_fujian.
	 */
	public static final int sn_fujian = 2131955447;

	/**
	 * The constant sn_gansu.
	 */
	public static final int sn_gansu = 2131955448;

	/**
	 * The constant sn_guangdong.
	 */
	public static final int sn_guangdong = 2131955449;

	/**
	 * The constant sn_guilin.
	 */
	public static final int sn_guilin = 2131955450;

	/**
	 * The constant sn_guizhou.
	 */
	public static final int sn_guizhou = 2131955451;

	/**
	 * The constant sn_hainan.
	 */
	public static final int sn_hainan = 2131955452;

	/**
	 * The constant sn_heibei.
	 */
	public static final int sn_heibei = 2131955453;

	/**
	 * The constant sn_heilongjing.
	 */
	public static final int sn_heilongjing = 2131955454;

	/**
	 * The constant sn_henan.
	 */
	public static final int sn_henan = 2131955455;

	/**
	 * The constant sn_hubei.
	 */
	public static final int sn_hubei = 2131955456;

	/**
	 * The constant sn_hunan.
	 */
	public static final int sn_hunan = 2131955457;

	/**
	 * The constant sn_jiangsu.
	 */
	public static final int sn_jiangsu = 2131955458;

	/**
	 * The constant sn_jiangxi.
	 */
	public static final int sn_jiangxi = 2131955459;

	/**
	 * The constant sn_jilin.
	 */
	public static final int sn_jilin = 2131955460;

	/**
	 * The constant sn_liaoning.
	 */
	public static final int sn_liaoning = 2131955461;

	/**
	 * The constant sn_neimeng.
	 */
	public static final int sn_neimeng = 2131955462;

	/**
	 * The constant sn_ningxia.
	 */
	public static final int sn_ningxia = 2131955463;

	/**
	 * The constant sn_qinghai.
	 */
	public static final int sn_qinghai = 2131955464;

	/**
	 * The constant sn_shandong.
	 */
	public static final int sn_shandong = 2131955465;

	/**
	 * The constant sn_shanghai.
	 */
	public static final int sn_shanghai = 2131955466;

	/**
	 * The constant sn_shanxi_jin.
	 */
	public static final int sn_shanxi_jin = 2131955467;

	/**
	 * The constant sn_shanxi_san.
	 */
	public static final int sn_shanxi_san = 2131955468;

	/**
	 * The constant sn_sichuan.
	 */
	public static final int sn_sichuan = 2131955469;

	/**
	 * The constant sn_tianjing.
	 */
	public static final int sn_tianjing = 2131955470;

	/**
	 * The constant sn_xinjiang.
	 */
	public static final int sn_xinjiang = 2131955471;

	/**
	 * The constant sn_xizang.
	 */
	public static final int sn_xizang = 2131955472;

	/**
	 * The constant sn_yunnan.
	 */
	public static final int sn_yunnan = 2131955473;

	/**
	 * The constant sn_zhejiang.
	 */
	public static final int sn_zhejiang = 2131955474;

	/**
	 * The constant song_quantity.
	 */
	public static final int song_quantity;

	/**
	 * The constant sound_book_favourite.
	 */
	public static final int sound_book_favourite = 2131955523;

	/**
	 * The constant spatial_apply.
	 */
	public static final int spatial_apply = 2131955540;

	/**
	 * The constant spatial_apply_fail.
	 */
	public static final int spatial_apply_fail = 2131955541;

	/**
	 * The constant spatial_audio.
	 */
	public static final int spatial_audio = 2131955542;

	/**
	 * The constant spatial_audio_complete.
	 */
	public static final int spatial_audio_complete = 2131955543;

	/**
	 * The constant spatial_audio_failed.
	 */
	public static final int spatial_audio_failed = 2131955544;

	/**
	 * The constant spatial_audio_guide.
	 */
	public static final int spatial_audio_guide = 2131955545;

	/**
	 * The constant spatial_audio_v2.
	 */
	public static final int spatial_audio_v2;

	/**
	 * The constant spatial_calibration_failed_message.
	 */
	public static final int spatial_calibration_failed_message = 2131955547;

	/**
	 * The constant spatial_calibration_failed_title.
	 */
	public static final int spatial_calibration_failed_title = 2131955548;

	/**
	 * The constant spatial_calibration_loading.
	 */
	public static final int spatial_calibration_loading = 2131955549;

	/**
	 * The constant spatial_calibration_retry.
	 */
	public static final int spatial_calibration_retry = 2131955550;

	/**
	 * The constant spatial_calibration_start_title.
	 */
	public static final int spatial_calibration_start_title = 2131955551;

	/**
	 * The constant spatial_calibration_view_requirement.
	 */
	public static final int spatial_calibration_view_requirement = 2131955552;

	/**
	 * The constant spatial_end.
	 */
	public static final int spatial_end = 2131955553;

	/**
	 * The constant spatial_prepare_calibration.
	 */
	public static final int spatial_prepare_calibration = 2131955554;

	/**
	 * The constant spatial_reset_fail.
	 */
	public static final int spatial_reset_fail = 2131955555;

	/**
	 * The constant spatial_step1_title.
	 */
	public static final int spatial_step1_title = 2131955556;

	/**
	 * The constant spatial_step2_title1.
	 */
	public static final int spatial_step2_title1 = 2131955557;

	/**
	 * The constant spatial_step2_title2.
	 */
	public static final int spatial_step2_title2 = 2131955558;

	/**
	 * The constant spatial_step2_title3.
	 */
	public static final int spatial_step2_title3 = 2131955559;

	/**
	 * The constant spatial_step2_title4.
	 */
	public static final int spatial_step2_title4 = 2131955560;

	/**
	 * The constant spatial_step2_title5.
	 */
	public static final int spatial_step2_title5 = 2131955561;

	/**
	 * The constant spatial_step2_title6.
	 */
	public static final int spatial_step2_title6 = 2131955562;

	/**
	 * The constant spatial_step2_title7.
	 */
	public static final int spatial_step2_title7 = 2131955563;

	/**
	 * The constant spatial_step3_title1.
	 */
	public static final int spatial_step3_title1 = 2131955564;

	/**
	 * The constant spatial_step4_title_done.
	 */
	public static final int spatial_step4_title_done = 2131955565;

	/**
	 * The constant spatial_step_after.
	 */
	public static final int spatial_step_after = 2131955566;

	/**
	 * The constant spatial_step_before.
	 */
	public static final int spatial_step_before = 2131955567;

	/**
	 * The constant spatial_step_play.
	 */
	public static final int spatial_step_play = 2131955568;

	/**
	 * The constant spatial_view_result.
	 */
	public static final int spatial_view_result = 2131955569;

	/**
	 * The constant splash_ad_link.
	 */
	public static final int splash_ad_link = 2131955571;

	/**
	 * The constant splash_ad_skip.
	 */
	public static final int splash_ad_skip;

	/**
	 * The constant splash_ad_skip_seconds.
	 */
	public static final int splash_ad_skip_seconds = 2131955573;

	/**
	 * The constant station_audition.
	 */
	public static final int station_audition = 2131955591;

	/**
	 * The constant station_type_album.
	 */
	public static final int station_type_album = 2131955592;

	/**
	 * The constant step_finish_hint_05_06_09_15.
	 */
	public static final int step_finish_hint_05_06_09_15 = 2131955596;

	/**
	 * The constant step_finish_hint_08_x04.
	 */
	public static final int step_finish_hint_08_x04 = 2131955597;

	/**
	 * The constant step_finish_hint_08_x04_v2.
	 */
	public static final int step_finish_hint_08_x04_v2 = 2131955598;

	/**
	 * The constant step_finish_hint_16.
	 */
	public static final int step_finish_hint_16 = 2131955599;

	/**
	 * The constant step_finish_hint_k03.
	 */
	public static final int step_finish_hint_k03 = 2131955600;

	/**
	 * The constant step_intro_l17a_d1.
	 */
	public static final int step_intro_l17a_d1;

	/**
	 * The constant step_intro_l17a_d2.
	 */
	public static final int step_intro_l17a_d2;

	/**
	 * The constant step_intro_l17a_d3.
	 */
	public static final int step_intro_l17a_d3;

	/**
	 * The constant step_intro_l17a_d4.
	 */
	public static final int step_intro_l17a_d4;

	/**
	 * The constant step_intro_l17a_t1.
	 */
	public static final int step_intro_l17a_t1;

	/**
	 * The constant step_intro_l17a_t2.
	 */
	public static final int step_intro_l17a_t2;

	/**
	 * The constant step_intro_l17a_t3.
	 */
	public static final int step_intro_l17a_t3;

	/**
	 * The constant step_intro_l17a_t4.
	 */
	public static final int step_intro_l17a_t4;

	/**
	 * The constant step_skip.
	 */
	public static final int step_skip = 2131955609;

	/**
	 * The constant stereo_close_continuous_conversation_tip.
	 */
	public static final int stereo_close_continuous_conversation_tip = 2131955610;

	/**
	 * The constant stereo_close_continuous_conversation_title.
	 */
	public static final int stereo_close_continuous_conversation_title = 2131955611;

	/**
	 * The constant stereo_continuous_conversation_closed.
	 */
	public static final int stereo_continuous_conversation_closed = 2131955612;

	/**
	 * The constant stereo_create_fail.
	 */
	public static final int stereo_create_fail = 2131955613;

	/**
	 * The constant stereo_group_name_regular_expression_des.
	 */
	public static final int stereo_group_name_regular_expression_des = 2131955614;

	/**
	 * The constant stereo_hint_upgrade.
	 */
	public static final int stereo_hint_upgrade = 2131955615;

	/**
	 * The constant stereo_update_fail.
	 */
	public static final int stereo_update_fail = 2131955616;

	/**
	 * The constant stereogroup_name.
	 */
	public static final int stereogroup_name = 2131955617;

	/**
	 * The constant stock_add_concern.
	 */
	public static final int stock_add_concern = 2131955618;

	/**
	 * The constant stock_max_tip.
	 */
	public static final int stock_max_tip = 2131955619;

	/**
	 * The constant stock_no_match.
	 */
	public static final int stock_no_match = 2131955620;

	/**
	 * The constant stock_search_hint.
	 */
	public static final int stock_search_hint = 2131955621;

	/**
	 * The constant stock_subscribed.
	 */
	public static final int stock_subscribed = 2131955622;

	/**
	 * The constant stock_subscribtion_nothing_tip.
	 */
	public static final int stock_subscribtion_nothing_tip = 2131955623;

	/**
	 * The constant stock_unsubscribe_tip.
	 */
	public static final int stock_unsubscribe_tip = 2131955624;

	/**
	 * The constant sunday.
	 */
	public static final int sunday = 2131955628;

	/**
	 * The constant support_type.
	 */
	public static final int support_type = 2131955631;

	/**
	 * The constant surround_sound.
	 */
	public static final int surround_sound = 2131955632;

	/**
	 * The constant surround_sound_add_new_group.
	 */
	public static final int surround_sound_add_new_group = 2131955633;

	/**
	 * The constant surround_sound_audition.
	 */
	public static final int surround_sound_audition = 2131955634;

	/**
	 * The constant surround_sound_cannel_group.
	 */
	public static final int surround_sound_cannel_group = 2131955635;

	/**
	 * The constant surround_sound_create_hint.
	 */
	public static final int surround_sound_create_hint = 2131955636;

	/**
	 * The constant surround_sound_dialog_desc.
	 */
	public static final int surround_sound_dialog_desc = 2131955637;

	/**
	 * The constant surround_sound_error_intro.
	 */
	public static final int surround_sound_error_intro = 2131955638;

	/**
	 * The constant surround_sound_error_lack_one_speaker.
	 */
	public static final int surround_sound_error_lack_one_speaker = 2131955639;

	/**
	 * The constant surround_sound_error_lack_one_tv.
	 */
	public static final int surround_sound_error_lack_one_tv = 2131955640;

	/**
	 * The constant surround_sound_error_no_device.
	 */
	public static final int surround_sound_error_no_device = 2131955641;

	/**
	 * The constant surround_sound_error_only_one_speaker.
	 */
	public static final int surround_sound_error_only_one_speaker = 2131955642;

	/**
	 * The constant surround_sound_error_only_one_tv.
	 */
	public static final int surround_sound_error_only_one_tv = 2131955643;

	/**
	 * The constant surround_sound_group_name.
	 */
	public static final int surround_sound_group_name = 2131955644;

	/**
	 * The constant surround_sound_intro_0.
	 */
	public static final int surround_sound_intro_0 = 2131955645;

	/**
	 * The constant surround_sound_intro_1.
	 */
	public static final int surround_sound_intro_1 = 2131955646;

	/**
	 * The constant surround_sound_name.
	 */
	public static final int surround_sound_name = 2131955647;

	/**
	 * The constant surround_sound_other_function_disable.
	 */
	public static final int surround_sound_other_function_disable;

	/**
	 * The constant surround_sound_place_behind.
	 */
	public static final int surround_sound_place_behind = 2131955649;

	/**
	 * The constant surround_sound_place_both_sides_of_tv.
	 */
	public static final int surround_sound_place_both_sides_of_tv = 2131955650;

	/**
	 * The constant surround_sound_please_select_another_speaker.
	 */
	public static final int surround_sound_please_select_another_speaker = 2131955651;

	/**
	 * The constant surround_sound_please_select_speaker.
	 */
	public static final int surround_sound_please_select_speaker = 2131955652;

	/**
	 * The constant surround_sound_please_select_tv.
	 */
	public static final int surround_sound_please_select_tv = 2131955653;

	/**
	 * The constant surround_sound_recommend.
	 */
	public static final int surround_sound_recommend = 2131955654;

	/**
	 * The constant surround_sound_select_double_mostly.
	 */
	public static final int surround_sound_select_double_mostly = 2131955655;

	/**
	 * The constant surround_sound_select_speaker_desc.
	 */
	public static final int surround_sound_select_speaker_desc = 2131955656;

	/**
	 * The constant surround_sound_select_tv.
	 */
	public static final int surround_sound_select_tv = 2131955657;

	/**
	 * The constant surround_sound_select_tv_desc.
	 */
	public static final int surround_sound_select_tv_desc = 2131955658;

	/**
	 * The constant surround_sound_setting_stereo_channel_tips.
	 */
	public static final int surround_sound_setting_stereo_channel_tips = 2131955659;

	/**
	 * The constant surround_sound_speaker_placement.
	 */
	public static final int surround_sound_speaker_placement = 2131955660;

	/**
	 * The constant surround_sound_speaker_placement_desc.
	 */
	public static final int surround_sound_speaker_placement_desc = 2131955661;

	/**
	 * The constant surround_sound_title_what_is.
	 */
	public static final int surround_sound_title_what_is = 2131955662;

	/**
	 * The constant sync_contract_fail_cancel.
	 */
	public static final int sync_contract_fail_cancel = 2131955666;

	/**
	 * The constant sync_contract_fail_tip.
	 */
	public static final int sync_contract_fail_tip = 2131955667;

	/**
	 * The constant tab_dedao.
	 */
	public static final int tab_dedao = 2131955671;

	/**
	 * The constant take_photo.
	 */
	public static final int take_photo = 2131955672;

	/**
	 * The constant tell_the_time_on_the_hour.
	 */
	public static final int tell_the_time_on_the_hour;

	/**
	 * The constant tell_the_time_on_the_hour_one_item_at_least.
	 */
	public static final int tell_the_time_on_the_hour_one_item_at_least;

	/**
	 * The constant tell_the_time_on_the_hour_sub_title.
	 */
	public static final int tell_the_time_on_the_hour_sub_title = 2131955676;

	/**
	 * The constant ten_thousand.
	 */
	public static final int ten_thousand = 2131955678;

	/**
	 * The constant text_rmb.
	 */
	public static final int text_rmb = 2131955688;

	/**
	 * The constant third_party_account_management.
	 */
	public static final int third_party_account_management = 2131955731;

	/**
	 * The constant thursday.
	 */
	public static final int thursday = 2131955732;

	/**
	 * The constant time_restrict.
	 */
	public static final int time_restrict = 2131955750;

	/**
	 * The constant time_separator.
	 */
	public static final int time_separator = 2131955751;

	/**
	 * The constant time_setting.
	 */
	public static final int time_setting = 2131955752;

	/**
	 * The constant time_setting_delete_clock_title.
	 */
	public static final int time_setting_delete_clock_title = 2131955753;

	/**
	 * The constant time_setting_delete_timer_title.
	 */
	public static final int time_setting_delete_timer_title = 2131955754;

	/**
	 * The constant time_setting_repeat.
	 */
	public static final int time_setting_repeat = 2131955755;

	/**
	 * The constant time_setting_repeat_1_to_5.
	 */
	public static final int time_setting_repeat_1_to_5 = 2131955756;

	/**
	 * The constant time_setting_repeat_custom.
	 */
	public static final int time_setting_repeat_custom = 2131955757;

	/**
	 * The constant time_setting_repeat_everyday.
	 */
	public static final int time_setting_repeat_everyday = 2131955758;

	/**
	 * The constant time_setting_repeat_holiday.
	 */
	public static final int time_setting_repeat_holiday = 2131955759;

	/**
	 * The constant time_setting_repeat_once.
	 */
	public static final int time_setting_repeat_once = 2131955760;

	/**
	 * The constant time_setting_repeat_type.
	 */
	public static final int time_setting_repeat_type = 2131955761;

	/**
	 * The constant time_setting_repeat_weekend.
	 */
	public static final int time_setting_repeat_weekend = 2131955762;

	/**
	 * The constant time_setting_repeat_workday.
	 */
	public static final int time_setting_repeat_workday = 2131955763;

	/**
	 * The constant timer_delete_fail.
	 */
	public static final int timer_delete_fail = 2131955765;

	/**
	 * The constant tip_agreement.
	 */
	public static final int tip_agreement = 2131955766;

	/**
	 * The constant tip_agreement_only.
	 */
	public static final int tip_agreement_only = 2131955767;

	/**
	 * The constant tip_click_to_retry.
	 */
	public static final int tip_click_to_retry = 2131955769;

	/**
	 * The constant tip_delete_albums.
	 */
	public static final int tip_delete_albums = 2131955773;

	/**
	 * The constant tip_delete_count_out_range.
	 */
	public static final int tip_delete_count_out_range = 2131955774;

	/**
	 * The constant tip_delete_playlists.
	 */
	public static final int tip_delete_playlists = 2131955775;

	/**
	 * The constant tip_delete_songs.
	 */
	public static final int tip_delete_songs = 2131955776;

	/**
	 * The constant tip_net_unavailable.
	 */
	public static final int tip_net_unavailable;

	/**
	 * The constant tip_no_collected_playlist_data.
	 */
	public static final int tip_no_collected_playlist_data;

	/**
	 * The constant tip_no_data.
	 */
	public static final int tip_no_data;

	/**
	 * The constant tip_no_music_collection_data.
	 */
	public static final int tip_no_music_collection_data;

	/**
	 * The constant tip_no_playable_song.
	 */
	public static final int tip_no_playable_song = 2131955782;

	/**
	 * The constant tip_no_self_playlist_data.
	 */
	public static final int tip_no_self_playlist_data;

	/**
	 * The constant tip_no_station_collection_data.
	 */
	public static final int tip_no_station_collection_data;

	/**
	 * The constant tip_not_support_pay_type.
	 */
	public static final int tip_not_support_pay_type;

	/**
	 * The constant tip_out_audio_preview_range.
	 */
	public static final int tip_out_audio_preview_range;

	/**
	 * The constant tip_refresh_card.
	 */
	public static final int tip_refresh_card = 2131955788;

	/**
	 * The constant tip_song_list_create_success.
	 */
	public static final int tip_song_list_create_success;

	/**
	 * The constant tip_song_list_name_same.
	 */
	public static final int tip_song_list_name_same;

	/**
	 * The constant tip_un_clickable.
	 */
	public static final int tip_un_clickable = 2131955792;

	/**
	 * The constant title_ambient_light.
	 */
	public static final int title_ambient_light = 2131955802;

	/**
	 * The constant title_count_down.
	 */
	public static final int title_count_down = 2131955803;

	/**
	 * The constant to_create.
	 */
	public static final int to_create = 2131955809;

	/**
	 * The constant to_velvavio.
	 */
	public static final int to_velvavio = 2131955810;

	/**
	 * The constant toast_loop_type_order.
	 */
	public static final int toast_loop_type_order = 2131955814;

	/**
	 * The constant toast_loop_type_shuffle.
	 */
	public static final int toast_loop_type_shuffle = 2131955815;

	/**
	 * The constant toast_loop_type_single.
	 */
	public static final int toast_loop_type_single = 2131955816;

	/**
	 * The constant toast_to_set_speaker_location.
	 */
	public static final int toast_to_set_speaker_location = 2131955817;

	/**
	 * The constant toggle_bluetooth_off.
	 */
	public static final int toggle_bluetooth_off;

	/**
	 * The constant toggle_bluetooth_on.
	 */
	public static final int toggle_bluetooth_on;

	/**
	 * The constant toggle_light_off.
	 */
	public static final int toggle_light_off;

	/**
	 * The constant toggle_light_on.
	 */
	public static final int toggle_light_on;

	/**
	 * The constant toggle_light_title.
	 */
	public static final int toggle_light_title = 2131955823;

	/**
	 * The constant toggle_mic_off.
	 */
	public static final int toggle_mic_off;

	/**
	 * The constant toggle_mic_on.
	 */
	public static final int toggle_mic_on;

	/**
	 * The constant toggle_sleep_off.
	 */
	public static final int toggle_sleep_off;

	/**
	 * The constant toggle_sleep_on.
	 */
	public static final int toggle_sleep_on;

	/**
	 * The constant tone_title.
	 */
	public static final int tone_title = 2131955830;

	/**
	 * The constant tool_aitrain.
	 */
	public static final int tool_aitrain = 2131955831;

	/**
	 * The constant tool_calendar.
	 */
	public static final int tool_calendar = 2131955832;

	/**
	 * The constant tool_calendar_desc.
	 */
	public static final int tool_calendar_desc = 2131955833;

	/**
	 * The constant tool_clock.
	 */
	public static final int tool_clock;

	/**
	 * The constant tool_clock_add.
	 */
	public static final int tool_clock_add = 2131955835;

	/**
	 * The constant tool_clock_day_hour.
	 */
	public static final int tool_clock_day_hour = 2131955836;

	/**
	 * The constant tool_clock_desc.
	 */
	public static final int tool_clock_desc = 2131955837;

	/**
	 * The constant tool_clock_empty.
	 */
	public static final int tool_clock_empty = 2131955838;

	/**
	 * The constant tool_clock_oneday.
	 */
	public static final int tool_clock_oneday;

	/**
	 * The constant tool_clock_today.
	 */
	public static final int tool_clock_today = 2131955840;

	/**
	 * The constant tool_clock_tomorrow.
	 */
	public static final int tool_clock_tomorrow = 2131955841;

	/**
	 * The constant tool_debug.
	 */
	public static final int tool_debug = 2131955842;

	/**
	 * The constant tool_debug_audio.
	 */
	public static final int tool_debug_audio = 2131955843;

	/**
	 * The constant tool_debug_collapse.
	 */
	public static final int tool_debug_collapse = 2131955844;

	/**
	 * The constant tool_debug_conversation_no_artist.
	 */
	public static final int tool_debug_conversation_no_artist = 2131955845;

	/**
	 * The constant tool_debug_desc.
	 */
	public static final int tool_debug_desc = 2131955846;

	/**
	 * The constant tool_debug_extend.
	 */
	public static final int tool_debug_extend = 2131955847;

	/**
	 * The constant tool_debug_modify_location.
	 */
	public static final int tool_debug_modify_location = 2131955848;

	/**
	 * The constant tool_debug_music_list.
	 */
	public static final int tool_debug_music_list;

	/**
	 * The constant tool_debug_no_tts.
	 */
	public static final int tool_debug_no_tts = 2131955850;

	/**
	 * The constant tool_debug_report.
	 */
	public static final int tool_debug_report = 2131955851;

	/**
	 * The constant tool_debug_report_fail.
	 */
	public static final int tool_debug_report_fail = 2131955852;

	/**
	 * The constant tool_debug_report_hint1.
	 */
	public static final int tool_debug_report_hint1 = 2131955853;

	/**
	 * The constant tool_debug_report_hint2.
	 */
	public static final int tool_debug_report_hint2 = 2131955854;

	/**
	 * The constant tool_debug_report_no_data.
	 */
	public static final int tool_debug_report_no_data = 2131955855;

	/**
	 * The constant tool_debug_report_success.
	 */
	public static final int tool_debug_report_success = 2131955856;

	/**
	 * The constant tool_force_update.
	 */
	public static final int tool_force_update = 2131955857;

	/**
	 * The constant tool_kuwo.
	 */
	public static final int tool_kuwo = 2131955858;

	/**
	 * The constant tool_kuwo_desc.
	 */
	public static final int tool_kuwo_desc = 2131955859;

	/**
	 * The constant tool_memo.
	 */
	public static final int tool_memo = 2131955860;

	/**
	 * The constant tool_memo_add.
	 */
	public static final int tool_memo_add = 2131955861;

	/**
	 * The constant tool_memo_delete_tip.
	 */
	public static final int tool_memo_delete_tip = 2131955862;

	/**
	 * The constant tool_memo_empty.
	 */
	public static final int tool_memo_empty = 2131955863;

	/**
	 * The constant tool_memo_update.
	 */
	public static final int tool_memo_update = 2131955864;

	/**
	 * The constant tool_news.
	 */
	public static final int tool_news = 2131955865;

	/**
	 * The constant tool_news_desc.
	 */
	public static final int tool_news_desc = 2131955866;

	/**
	 * The constant tool_open_not_support.
	 */
	public static final int tool_open_not_support = 2131955867;

	/**
	 * The constant tool_timer.
	 */
	public static final int tool_timer = 2131955868;

	/**
	 * The constant tool_timer_add.
	 */
	public static final int tool_timer_add = 2131955869;

	/**
	 * The constant tool_timer_comment.
	 */
	public static final int tool_timer_comment;

	/**
	 * The constant tool_timer_comment_hint.
	 */
	public static final int tool_timer_comment_hint;

	/**
	 * The constant tool_timer_desc.
	 */
	public static final int tool_timer_desc = 2131955872;

	/**
	 * The constant tool_timer_empty.
	 */
	public static final int tool_timer_empty = 2131955873;

	/**
	 * The constant tool_timer_time_left_h_m_s.
	 */
	public static final int tool_timer_time_left_h_m_s = 2131955874;

	/**
	 * The constant tool_timer_time_left_m_s.
	 */
	public static final int tool_timer_time_left_m_s = 2131955875;

	/**
	 * The constant tool_tts_hint.
	 */
	public static final int tool_tts_hint = 2131955876;

	/**
	 * The constant tool_update_conflict.
	 */
	public static final int tool_update_conflict = 2131955877;

	/**
	 * The constant tool_update_conflict_app.
	 */
	public static final int tool_update_conflict_app = 2131955878;

	/**
	 * The constant tool_usage.
	 */
	public static final int tool_usage;

	/**
	 * The constant tool_usage_desc.
	 */
	public static final int tool_usage_desc = 2131955880;

	/**
	 * The constant tool_voip.
	 */
	public static final int tool_voip = 2131955881;

	/**
	 * The constant tool_voip_agree_voice.
	 */
	public static final int tool_voip_agree_voice = 2131955882;

	/**
	 * The constant tool_voip_desc.
	 */
	public static final int tool_voip_desc = 2131955883;

	/**
	 * The constant tool_week_usage_qzone_not_installed.
	 */
	public static final int tool_week_usage_qzone_not_installed = 2131955884;

	/**
	 * The constant tool_week_usage_share_cancel.
	 */
	public static final int tool_week_usage_share_cancel = 2131955885;

	/**
	 * The constant tool_week_usage_share_success.
	 */
	public static final int tool_week_usage_share_success = 2131955886;

	/**
	 * The constant tool_week_usage_weixin_not_installed.
	 */
	public static final int tool_week_usage_weixin_not_installed = 2131955887;

	/**
	 * The constant toolbar_change_room.
	 */
	public static final int toolbar_change_room;

	/**
	 * The constant toolbar_delete.
	 */
	public static final int toolbar_delete;

	/**
	 * The constant toolbar_more.
	 */
	public static final int toolbar_more;

	/**
	 * The constant toolbar_rename.
	 */
	public static final int toolbar_rename;

	/**
	 * The constant toolbar_switch_size.
	 */
	public static final int toolbar_switch_size;

	/**
	 * The constant tourguide_player_pause_timer.
	 */
	public static final int tourguide_player_pause_timer = 2131955895;

	/**
	 * The constant traffic_info.
	 */
	public static final int traffic_info = 2131955897;

	/**
	 * The constant traffic_plate_number_comment.
	 */
	public static final int traffic_plate_number_comment = 2131955898;

	/**
	 * The constant traffic_plate_number_delete_title.
	 */
	public static final int traffic_plate_number_delete_title = 2131955899;

	/**
	 * The constant traffic_plate_number_edit.
	 */
	public static final int traffic_plate_number_edit = 2131955900;

	/**
	 * The constant traffic_plate_number_empty.
	 */
	public static final int traffic_plate_number_empty = 2131955901;

	/**
	 * The constant traffic_plate_number_ev.
	 */
	public static final int traffic_plate_number_ev = 2131955902;

	/**
	 * The constant traffic_plate_number_number.
	 */
	public static final int traffic_plate_number_number = 2131955903;

	/**
	 * The constant traffic_style_bike.
	 */
	public static final int traffic_style_bike = 2131955904;

	/**
	 * The constant traffic_style_bus.
	 */
	public static final int traffic_style_bus = 2131955905;

	/**
	 * The constant traffic_style_car.
	 */
	public static final int traffic_style_car = 2131955906;

	/**
	 * The constant traffic_style_desc.
	 */
	public static final int traffic_style_desc = 2131955907;

	/**
	 * The constant traffic_style_foot.
	 */
	public static final int traffic_style_foot = 2131955908;

	/**
	 * The constant traffic_style_title.
	 */
	public static final int traffic_style_title = 2131955909;

	/**
	 * The constant tts_send.
	 */
	public static final int tts_send = 2131955911;

	/**
	 * The constant tuesday.
	 */
	public static final int tuesday = 2131955912;

	/**
	 * The constant understand.
	 */
	public static final int understand = 2131955915;

	/**
	 * The constant unknown_home.
	 */
	public static final int unknown_home;

	/**
	 * The constant update_all_latest.
	 */
	public static final int update_all_latest = 2131955920;

	/**
	 * The constant update_apk_downloading.
	 */
	public static final int update_apk_downloading = 2131955921;

	/**
	 * The constant update_apk_fail_sdk_full.
	 */
	public static final int update_apk_fail_sdk_full = 2131955922;

	/**
	 * The constant update_app_download_fail.
	 */
	public static final int update_app_download_fail = 2131955923;

	/**
	 * The constant update_app_name.
	 */
	public static final int update_app_name = 2131955924;

	/**
	 * The constant update_assistant.
	 */
	public static final int update_assistant = 2131955925;

	/**
	 * The constant update_batch_upgrade.
	 */
	public static final int update_batch_upgrade = 2131955926;

	/**
	 * The constant update_change_log.
	 */
	public static final int update_change_log = 2131955927;

	/**
	 * The constant update_channel_beta.
	 */
	public static final int update_channel_beta = 2131955928;

	/**
	 * The constant update_channel_internal.
	 */
	public static final int update_channel_internal = 2131955929;

	/**
	 * The constant update_channel_release.
	 */
	public static final int update_channel_release = 2131955930;

	/**
	 * The constant update_channel_stable.
	 */
	public static final int update_channel_stable = 2131955931;

	/**
	 * The constant update_detect_upgrade.
	 */
	public static final int update_detect_upgrade = 2131955932;

	/**
	 * The constant update_device_checking.
	 */
	public static final int update_device_checking = 2131955933;

	/**
	 * The constant update_device_offline.
	 */
	public static final int update_device_offline = 2131955934;

	/**
	 * The constant update_fail.
	 */
	public static final int update_fail = 2131955935;

	/**
	 * The constant update_found_new_version.
	 */
	public static final int update_found_new_version;

	/**
	 * The constant update_group_app_upgrade.
	 */
	public static final int update_group_app_upgrade = 2131955937;

	/**
	 * The constant update_group_select_device.
	 */
	public static final int update_group_select_device = 2131955938;

	/**
	 * The constant update_has_update.
	 */
	public static final int update_has_update = 2131955939;

	/**
	 * The constant update_hint_capacity_50.
	 */
	public static final int update_hint_capacity_50 = 2131955940;

	/**
	 * The constant update_hint_capacity_low.
	 */
	public static final int update_hint_capacity_low = 2131955941;

	/**
	 * The constant update_hint_dc_out.
	 */
	public static final int update_hint_dc_out = 2131955942;

	/**
	 * The constant update_item_upgrade.
	 */
	public static final int update_item_upgrade = 2131955943;

	/**
	 * The constant update_no_network_tips.
	 */
	public static final int update_no_network_tips = 2131955944;

	/**
	 * The constant update_no_update.
	 */
	public static final int update_no_update = 2131955945;

	/**
	 * The constant update_rom_burn.
	 */
	public static final int update_rom_burn = 2131955946;

	/**
	 * The constant update_rom_downloading.
	 */
	public static final int update_rom_downloading = 2131955947;

	/**
	 * The constant update_rom_downloading1.
	 */
	public static final int update_rom_downloading1 = 2131955948;

	/**
	 * The constant update_rom_downloading_fail.
	 */
	public static final int update_rom_downloading_fail = 2131955949;

	/**
	 * The constant update_rom_reboot.
	 */
	public static final int update_rom_reboot = 2131955950;

	/**
	 * The constant update_rom_success.
	 */
	public static final int update_rom_success = 2131955951;

	/**
	 * The constant update_rom_unzip.
	 */
	public static final int update_rom_unzip = 2131955952;

	/**
	 * The constant update_rom_upgrade_fail.
	 */
	public static final int update_rom_upgrade_fail = 2131955953;

	/**
	 * The constant update_rom_upgrade_no_need.
	 */
	public static final int update_rom_upgrade_no_need = 2131955954;

	/**
	 * The constant update_rom_upgrade_success.
	 */
	public static final int update_rom_upgrade_success = 2131955955;

	/**
	 * The constant update_rom_verify.
	 */
	public static final int update_rom_verify = 2131955956;

	/**
	 * The constant update_upgrade.
	 */
	public static final int update_upgrade = 2131955957;

	/**
	 * The constant update_version_info.
	 */
	public static final int update_version_info = 2131955958;

	/**
	 * The constant upload_image_add_max_pic.
	 */
	public static final int upload_image_add_max_pic = 2131955959;

	/**
	 * The constant upload_image_add_x_pic_box_almost_full.
	 */
	public static final int upload_image_add_x_pic_box_almost_full = 2131955960;

	/**
	 * The constant upload_image_album_hint.
	 */
	public static final int upload_image_album_hint = 2131955961;

	/**
	 * The constant upload_image_camera_hint.
	 */
	public static final int upload_image_camera_hint = 2131955962;

	/**
	 * The constant upload_image_error_box_full_deletable.
	 */
	public static final int upload_image_error_box_full_deletable = 2131955963;

	/**
	 * The constant upload_image_error_box_offline.
	 */
	public static final int upload_image_error_box_offline = 2131955964;

	/**
	 * The constant upload_image_failed.
	 */
	public static final int upload_image_failed = 2131955965;

	/**
	 * The constant upload_image_failed_gif_oversize.
	 */
	public static final int upload_image_failed_gif_oversize = 2131955966;

	/**
	 * The constant upload_image_failed_no_camera.
	 */
	public static final int upload_image_failed_no_camera;

	/**
	 * The constant upload_image_failed_oversize.
	 */
	public static final int upload_image_failed_oversize = 2131955968;

	/**
	 * The constant upload_image_failed_token.
	 */
	public static final int upload_image_failed_token = 2131955969;

	/**
	 * The constant upload_image_loading.
	 */
	public static final int upload_image_loading = 2131955970;

	/**
	 * The constant upload_image_prompt_adding.
	 */
	public static final int upload_image_prompt_adding = 2131955971;

	/**
	 * The constant upload_image_succeed.
	 */
	public static final int upload_image_succeed = 2131955972;

	/**
	 * The constant upload_image_succeeded.
	 */
	public static final int upload_image_succeeded = 2131955973;

	/**
	 * The constant upload_image_unsupported_type.
	 */
	public static final int upload_image_unsupported_type = 2131955974;

	/**
	 * The constant upload_log.
	 */
	public static final int upload_log;

	/**
	 * The constant upload_video_failed.
	 */
	public static final int upload_video_failed = 2131955976;

	/**
	 * The constant upload_video_failed_invalid.
	 */
	public static final int upload_video_failed_invalid;

	/**
	 * The constant upload_video_failed_oversize.
	 */
	public static final int upload_video_failed_oversize = 2131955978;

	/**
	 * The constant upload_video_succeed.
	 */
	public static final int upload_video_succeed = 2131955979;

	/**
	 * The constant user_agreement_hint_3rd_app.
	 */
	public static final int user_agreement_hint_3rd_app = 2131955980;

	/**
	 * The constant user_agreement_hint_3rd_app_mobile.
	 */
	public static final int user_agreement_hint_3rd_app_mobile = 2131955981;

	/**
	 * The constant user_agreement_hint_3rd_app_with_telecom.
	 */
	public static final int user_agreement_hint_3rd_app_with_telecom = 2131955982;

	/**
	 * The constant user_agreement_hint_3rd_app_with_unicom.
	 */
	public static final int user_agreement_hint_3rd_app_with_unicom = 2131955983;

	/**
	 * The constant user_agreement_hint_default.
	 */
	public static final int user_agreement_hint_default = 2131955984;

	/**
	 * The constant user_agreement_hint_default_extra.
	 */
	public static final int user_agreement_hint_default_extra = 2131955985;

	/**
	 * The constant user_agreement_hint_first_login.
	 */
	public static final int user_agreement_hint_first_login = 2131955986;

	/**
	 * The constant user_agreement_hint_with_mobile.
	 */
	public static final int user_agreement_hint_with_mobile = 2131955987;

	/**
	 * The constant user_agreement_hint_with_telecom.
	 */
	public static final int user_agreement_hint_with_telecom = 2131955988;

	/**
	 * The constant user_agreement_hint_with_unicom.
	 */
	public static final int user_agreement_hint_with_unicom = 2131955989;

	/**
	 * The constant user_agreement_protocal_dialog_hint_default.
	 */
	public static final int user_agreement_protocal_dialog_hint_default = 2131955990;

	/**
	 * The constant user_feedback_guess_ur_qestion.
	 */
	public static final int user_feedback_guess_ur_qestion = 2131955991;

	/**
	 * The constant user_feedback_notification.
	 */
	public static final int user_feedback_notification = 2131955992;

	/**
	 * The constant user_feedback_notification_hello.
	 */
	public static final int user_feedback_notification_hello = 2131955993;

	/**
	 * The constant user_instructions.
	 */
	public static final int user_instructions = 2131955994;

	/**
	 * The constant video_clarity_3k.
	 */
	public static final int video_clarity_3k = 2131955997;

	/**
	 * The constant video_clarity_480p.
	 */
	public static final int video_clarity_480p = 2131955998;

	/**
	 * The constant video_clarity_auto.
	 */
	public static final int video_clarity_auto = 2131955999;

	/**
	 * The constant video_clarity_title.
	 */
	public static final int video_clarity_title = 2131956000;

	/**
	 * The constant voice_store.
	 */
	public static final int voice_store = 2131956001;

	/**
	 * The constant voice_store_desc.
	 */
	public static final int voice_store_desc = 2131956002;

	/**
	 * The constant voice_store_desc_nothing.
	 */
	public static final int voice_store_desc_nothing = 2131956003;

	/**
	 * The constant voip_accept.
	 */
	public static final int voip_accept = 2131956004;

	/**
	 * The constant voip_add_contact_check_tip_1.
	 */
	public static final int voip_add_contact_check_tip_1 = 2131956005;

	/**
	 * The constant voip_add_contact_check_tip_2.
	 */
	public static final int voip_add_contact_check_tip_2 = 2131956006;

	/**
	 * The constant voip_add_contact_check_tip_3.
	 */
	public static final int voip_add_contact_check_tip_3 = 2131956007;

	/**
	 * The constant voip_add_contact_check_tip_invalid.
	 */
	public static final int voip_add_contact_check_tip_invalid = 2131956008;

	/**
	 * The constant voip_add_contact_edit_hint.
	 */
	public static final int voip_add_contact_edit_hint = 2131956009;

	/**
	 * The constant voip_add_contact_edit_tv_1.
	 */
	public static final int voip_add_contact_edit_tv_1 = 2131956010;

	/**
	 * The constant voip_add_contact_edit_tv_2.
	 */
	public static final int voip_add_contact_edit_tv_2 = 2131956011;

	/**
	 * The constant voip_add_contact_result.
	 */
	public static final int voip_add_contact_result = 2131956012;

	/**
	 * The constant voip_add_contact_result_none.
	 */
	public static final int voip_add_contact_result_none = 2131956013;

	/**
	 * The constant voip_add_contact_self.
	 */
	public static final int voip_add_contact_self = 2131956014;

	/**
	 * The constant voip_busy.
	 */
	public static final int voip_busy = 2131956015;

	/**
	 * The constant voip_call.
	 */
	public static final int voip_call = 2131956016;

	/**
	 * The constant voip_call_count_limit.
	 */
	public static final int voip_call_count_limit = 2131956017;

	/**
	 * The constant voip_call_in_change_to_audio.
	 */
	public static final int voip_call_in_change_to_audio = 2131956018;

	/**
	 * The constant voip_call_in_refuse.
	 */
	public static final int voip_call_in_refuse = 2131956019;

	/**
	 * The constant voip_call_out_change_to_audio.
	 */
	public static final int voip_call_out_change_to_audio = 2131956020;

	/**
	 * The constant voip_call_out_change_to_audio_tip.
	 */
	public static final int voip_call_out_change_to_audio_tip = 2131956021;

	/**
	 * The constant voip_call_tip_disable.
	 */
	public static final int voip_call_tip_disable = 2131956022;

	/**
	 * The constant voip_call_tip_enable.
	 */
	public static final int voip_call_tip_enable = 2131956023;

	/**
	 * The constant voip_calling.
	 */
	public static final int voip_calling = 2131956024;

	/**
	 * The constant voip_camera_reverse.
	 */
	public static final int voip_camera_reverse = 2131956025;

	/**
	 * The constant voip_cancel.
	 */
	public static final int voip_cancel = 2131956026;

	/**
	 * The constant voip_close_camera.
	 */
	public static final int voip_close_camera = 2131956027;

	/**
	 * The constant voip_compatible_cannot_voip.
	 */
	public static final int voip_compatible_cannot_voip = 2131956028;

	/**
	 * The constant voip_connect_failed.
	 */
	public static final int voip_connect_failed = 2131956029;

	/**
	 * The constant voip_connecting.
	 */
	public static final int voip_connecting = 2131956030;

	/**
	 * The constant voip_contact_id.
	 */
	public static final int voip_contact_id = 2131956031;

	/**
	 * The constant voip_contact_info_add.
	 */
	public static final int voip_contact_info_add = 2131956032;

	/**
	 * The constant voip_contact_info_delete_msg.
	 */
	public static final int voip_contact_info_delete_msg = 2131956033;

	/**
	 * The constant voip_contact_info_delete_not.
	 */
	public static final int voip_contact_info_delete_not = 2131956034;

	/**
	 * The constant voip_contact_info_edit.
	 */
	public static final int voip_contact_info_edit = 2131956035;

	/**
	 * The constant voip_dail_board.
	 */
	public static final int voip_dail_board = 2131956036;

	/**
	 * The constant voip_duration_hms.
	 */
	public static final int voip_duration_hms = 2131956037;

	/**
	 * The constant voip_duration_ms.
	 */
	public static final int voip_duration_ms = 2131956038;

	/**
	 * The constant voip_duration_s.
	 */
	public static final int voip_duration_s = 2131956039;

	/**
	 * The constant voip_error.
	 */
	public static final int voip_error = 2131956040;

	/**
	 * The constant voip_hang_up.
	 */
	public static final int voip_hang_up = 2131956041;

	/**
	 * The constant voip_init_failed.
	 */
	public static final int voip_init_failed = 2131956042;

	/**
	 * The constant voip_input_num_hint.
	 */
	public static final int voip_input_num_hint = 2131956043;

	/**
	 * The constant voip_input_num_none.
	 */
	public static final int voip_input_num_none = 2131956044;

	/**
	 * The constant voip_is_not_init.
	 */
	public static final int voip_is_not_init = 2131956045;

	/**
	 * The constant voip_mute.
	 */
	public static final int voip_mute = 2131956046;

	/**
	 * The constant voip_network_broken.
	 */
	public static final int voip_network_broken = 2131956047;

	/**
	 * The constant voip_no_remaining_time.
	 */
	public static final int voip_no_remaining_time = 2131956048;

	/**
	 * The constant voip_offline.
	 */
	public static final int voip_offline = 2131956049;

	/**
	 * The constant voip_open_camera.
	 */
	public static final int voip_open_camera = 2131956050;

	/**
	 * The constant voip_opposite_volume.
	 */
	public static final int voip_opposite_volume = 2131956051;

	/**
	 * The constant voip_opposite_volume_setting.
	 */
	public static final int voip_opposite_volume_setting = 2131956052;

	/**
	 * The constant voip_other_hangup.
	 */
	public static final int voip_other_hangup = 2131956053;

	/**
	 * The constant voip_peer_accept.
	 */
	public static final int voip_peer_accept = 2131956054;

	/**
	 * The constant voip_peer_reject.
	 */
	public static final int voip_peer_reject = 2131956055;

	/**
	 * The constant voip_phone.
	 */
	public static final int voip_phone = 2131956056;

	/**
	 * The constant voip_recent_calls.
	 */
	public static final int voip_recent_calls = 2131956057;

	/**
	 * The constant voip_record_call_in.
	 */
	public static final int voip_record_call_in = 2131956058;

	/**
	 * The constant voip_record_call_in_fail.
	 */
	public static final int voip_record_call_in_fail = 2131956059;

	/**
	 * The constant voip_record_call_out.
	 */
	public static final int voip_record_call_out = 2131956060;

	/**
	 * The constant voip_record_call_out_fail.
	 */
	public static final int voip_record_call_out_fail = 2131956061;

	/**
	 * The constant voip_remaining_time.
	 */
	public static final int voip_remaining_time = 2131956062;

	/**
	 * The constant voip_remaining_time2.
	 */
	public static final int voip_remaining_time2 = 2131956063;

	/**
	 * The constant voip_request_permission.
	 */
	public static final int voip_request_permission = 2131956064;

	/**
	 * The constant voip_ringing.
	 */
	public static final int voip_ringing = 2131956065;

	/**
	 * The constant voip_ringing_video.
	 */
	public static final int voip_ringing_video = 2131956066;

	/**
	 * The constant voip_select.
	 */
	public static final int voip_select = 2131956067;

	/**
	 * The constant voip_select_call_dialog_title.
	 */
	public static final int voip_select_call_dialog_title = 2131956068;

	/**
	 * The constant voip_select_video.
	 */
	public static final int voip_select_video = 2131956069;

	/**
	 * The constant voip_select_voice.
	 */
	public static final int voip_select_voice = 2131956070;

	/**
	 * The constant voip_speaker.
	 */
	public static final int voip_speaker = 2131956071;

	/**
	 * The constant voip_switch_camera.
	 */
	public static final int voip_switch_camera = 2131956072;

	/**
	 * The constant voip_time_out.
	 */
	public static final int voip_time_out = 2131956073;

	/**
	 * The constant voip_unmute.
	 */
	public static final int voip_unmute = 2131956074;

	/**
	 * The constant voip_unspeaker.
	 */
	public static final int voip_unspeaker = 2131956075;

	/**
	 * The constant voip_user_busy.
	 */
	public static final int voip_user_busy = 2131956076;

	/**
	 * The constant voip_user_calling.
	 */
	public static final int voip_user_calling = 2131956077;

	/**
	 * The constant voip_user_cancel.
	 */
	public static final int voip_user_cancel = 2131956078;

	/**
	 * The constant voip_user_reject.
	 */
	public static final int voip_user_reject = 2131956079;

	/**
	 * The constant voip_user_ringing.
	 */
	public static final int voip_user_ringing = 2131956080;

	/**
	 * The constant voip_waiting.
	 */
	public static final int voip_waiting = 2131956081;

	/**
	 * The constant voip_yesterday.
	 */
	public static final int voip_yesterday = 2131956082;

	/**
	 * The constant volume_alarm.
	 */
	public static final int volume_alarm = 2131956083;

	/**
	 * The constant volume_alarm_with_percent.
	 */
	public static final int volume_alarm_with_percent;

	/**
	 * The constant volume_media.
	 */
	public static final int volume_media = 2131956085;

	/**
	 * The constant volume_media_with_percent.
	 */
	public static final int volume_media_with_percent;

	/**
	 * The constant wake_up_group_tip.
	 */
	public static final int wake_up_group_tip = 2131956087;

	/**
	 * The constant wake_up_stereo_group_tip.
	 */
	public static final int wake_up_stereo_group_tip = 2131956088;

	/**
	 * The constant wednesday.
	 */
	public static final int wednesday = 2131956092;

	/**
	 * The constant week_friday.
	 */
	public static final int week_friday = 2131956095;

	/**
	 * The constant week_monday.
	 */
	public static final int week_monday = 2131956096;

	/**
	 * The constant week_saturday.
	 */
	public static final int week_saturday = 2131956097;

	/**
	 * The constant week_sunday.
	 */
	public static final int week_sunday = 2131956098;

	/**
	 * The constant week_thursday.
	 */
	public static final int week_thursday = 2131956099;

	/**
	 * The constant week_tuesday.
	 */
	public static final int week_tuesday = 2131956100;

	/**
	 * The constant week_wednesday.
	 */
	public static final int week_wednesday = 2131956101;

	/**
	 * The constant weekly.
	 */
	public static final int weekly = 2131956102;

	/**
	 * The constant widget_rename_helper.
	 */
	public static final int widget_rename_helper;

	/**
	 * The constant widget_rename_hint.
	 */
	public static final int widget_rename_hint = 2131956106;

	/**
	 * The constant wireless_combination.
	 */
	public static final int wireless_combination = 2131956112;

	/**
	 * The constant wireless_combination_add_device.
	 */
	public static final int wireless_combination_add_device = 2131956113;

	/**
	 * The constant wireless_combination_add_device_failed_desc.
	 */
	public static final int wireless_combination_add_device_failed_desc;

	/**
	 * The constant wireless_combination_add_device_failed_title.
	 */
	public static final int wireless_combination_add_device_failed_title;

	/**
	 * The constant wireless_combination_cancel.
	 */
	public static final int wireless_combination_cancel;

	/**
	 * The constant wireless_combination_change_finish.
	 */
	public static final int wireless_combination_change_finish = 2131956117;

	/**
	 * The constant wireless_combination_change_ing.
	 */
	public static final int wireless_combination_change_ing = 2131956118;

	/**
	 * The constant wireless_combination_combined.
	 */
	public static final int wireless_combination_combined;

	/**
	 * The constant wireless_combination_dongle.
	 */
	public static final int wireless_combination_dongle;

	/**
	 * The constant wireless_combination_go_update.
	 */
	public static final int wireless_combination_go_update = 2131956122;

	/**
	 * The constant wireless_combination_sound_title.
	 */
	public static final int wireless_combination_sound_title;

	/**
	 * The constant wireless_combination_subwoofer.
	 */
	public static final int wireless_combination_subwoofer;

	/**
	 * The constant wireless_combination_success.
	 */
	public static final int wireless_combination_success = 2131956126;

	/**
	 * The constant wireless_combination_title.
	 */
	public static final int wireless_combination_title;

	/**
	 * The constant wireless_combination_uncombined.
	 */
	public static final int wireless_combination_uncombined;

	/**
	 * The constant wireless_combination_update_desc.
	 */
	public static final int wireless_combination_update_desc = 2131956129;

	/**
	 * The constant wireless_combination_update_title.
	 */
	public static final int wireless_combination_update_title = 2131956130;

	/**
	 * The constant wireless_create_combination.
	 */
	public static final int wireless_create_combination = 2131956131;

	/**
	 * The constant wireless_create_combination_loading.
	 */
	public static final int wireless_create_combination_loading = 2131956132;

	/**
	 * The constant wireless_device_combination.
	 */
	public static final int wireless_device_combination;

	/**
	 * The constant wireless_dongle_offline.
	 */
	public static final int wireless_dongle_offline;

	/**
	 * The constant wireless_extension_manage_title.
	 */
	public static final int wireless_extension_manage_title;

	/**
	 * The constant wireless_extension_title.
	 */
	public static final int wireless_extension_title;

	/**
	 * The constant wireless_go_update_desc.
	 */
	public static final int wireless_go_update_desc = 2131956148;

	/**
	 * The constant wireless_go_update_title.
	 */
	public static final int wireless_go_update_title = 2131956150;

	/**
	 * The constant wireless_left_bottom_channel.
	 */
	public static final int wireless_left_bottom_channel;

	/**
	 * The constant wireless_left_channel.
	 */
	public static final int wireless_left_channel;

	/**
	 * The constant wireless_left_top_channel.
	 */
	public static final int wireless_left_top_channel;

	/**
	 * The constant wireless_music_hight.
	 */
	public static final int wireless_music_hight;

	/**
	 * The constant wireless_music_low.
	 */
	public static final int wireless_music_low;

	/**
	 * The constant wireless_music_medium.
	 */
	public static final int wireless_music_medium;

	/**
	 * The constant wireless_music_monitor.
	 */
	public static final int wireless_music_monitor = 2131956162;

	/**
	 * The constant wireless_music_monitor_custom.
	 */
	public static final int wireless_music_monitor_custom;

	/**
	 * The constant wireless_music_monitor_des.
	 */
	public static final int wireless_music_monitor_des;

	/**
	 * The constant wireless_music_monitor_effect_tips_balance.
	 */
	public static final int wireless_music_monitor_effect_tips_balance;

	/**
	 * The constant wireless_music_monitor_simp.
	 */
	public static final int wireless_music_monitor_simp;

	/**
	 * The constant wireless_music_refactor.
	 */
	public static final int wireless_music_refactor;

	/**
	 * The constant wireless_music_refactor_sub.
	 */
	public static final int wireless_music_refactor_sub;

	/**
	 * The constant wireless_no_accessory.
	 */
	public static final int wireless_no_accessory;

	/**
	 * The constant wireless_no_combination_device.
	 */
	public static final int wireless_no_combination_device = 2131956172;

	/**
	 * The constant wireless_no_combination_device_toast.
	 */
	public static final int wireless_no_combination_device_toast;

	/**
	 * The constant wireless_right_bottom_channel.
	 */
	public static final int wireless_right_bottom_channel;

	/**
	 * The constant wireless_right_channel.
	 */
	public static final int wireless_right_channel;

	/**
	 * The constant wireless_right_top_channel.
	 */
	public static final int wireless_right_top_channel;

	/**
	 * The constant xiaoai_voice_title.
	 */
	public static final int xiaoai_voice_title;

	/**
	 * The constant ximalaya_account_expire_date.
	 */
	public static final int ximalaya_account_expire_date = 2131956196;

	/**
	 * The constant ximalaya_account_vip_no_open.
	 */
	public static final int ximalaya_account_vip_no_open = 2131956197;

	/**
	 * The constant ximalaya_detail_open_vip_tip.
	 */
	public static final int ximalaya_detail_open_vip_tip = 2131956198;

	/**
	 * The constant ximalaya_login_successfully.
	 */
	public static final int ximalaya_login_successfully = 2131956199;

	/**
	 * The constant ximalaya_need_auth.
	 */
	public static final int ximalaya_need_auth = 2131956200;

	/**
	 * The constant ximalaya_tip_for_no_ximalaya_custom.
	 */
	public static final int ximalaya_tip_for_no_ximalaya_custom = 2131956201;

	/**
	 * The constant ximalaya_vip_free.
	 */
	public static final int ximalaya_vip_free = 2131956202;

	/**
	 * The constant ximalaya_vip_purchase_notes.
	 */
	public static final int ximalaya_vip_purchase_notes = 2131956203;

	/**
	 * The constant xingzuo_baiyang.
	 */
	public static final int xingzuo_baiyang = 2131956204;

	/**
	 * The constant xingzuo_chunv.
	 */
	public static final int xingzuo_chunv = 2131956205;

	/**
	 * The constant xingzuo_jinniu.
	 */
	public static final int xingzuo_jinniu = 2131956206;

	/**
	 * The constant xingzuo_juxie.
	 */
	public static final int xingzuo_juxie = 2131956207;

	/**
	 * The constant xingzuo_moxie.
	 */
	public static final int xingzuo_moxie = 2131956208;

	/**
	 * The constant xingzuo_sheshou.
	 */
	public static final int xingzuo_sheshou = 2131956209;

	/**
	 * The constant xingzuo_shizi.
	 */
	public static final int xingzuo_shizi = 2131956210;

	/**
	 * The constant xingzuo_shuangyu.
	 */
	public static final int xingzuo_shuangyu = 2131956211;

	/**
	 * The constant xingzuo_shuangzi.
	 */
	public static final int xingzuo_shuangzi = 2131956212;

	/**
	 * The constant xingzuo_shuiping.
	 */
	public static final int xingzuo_shuiping = 2131956213;

	/**
	 * The constant xingzuo_tiancheng.
	 */
	public static final int xingzuo_tiancheng = 2131956214;

	/**
	 * The constant xingzuo_tianxie.
	 */
	public static final int xingzuo_tianxie = 2131956215;

	static {
		// Every field set in this block is declared without an initializer, and Java requires each
		// one to be assigned exactly once before this block ends. Dropping a line here, or
		// assigning a field a second time, is a compile error. Because these values are not
		// constant expressions, callers read them at run time instead of having them inlined. They
		// cannot serve as switch case labels or annotation values, and the first read triggers
		// initialization of this class. add_room takes 2131951668, which falls between
		// add_mico_fail (2131951667) and add_song_failed_limit (2131951669). The block fills gaps
		// in the inline numbering rather than using a range of its own.
		add_room = 2131951668;
		// No line in this block reads another field; each assigns a literal. Moving lines within
		// the block therefore changes no value. agree_and_upload (2131951720) sits between
		// agree_and_open (2131951719) and alarm_add_title (2131951721, set on the next line).
		agree_and_upload = 2131951720;
		// alarm_add_title, at 2131951721, is one below alarm_comment (2131951722). Like every
		// value in this class, it must stay distinct from the others for a lookup by number to
		// reach the intended entry.
		alarm_add_title = 2131951721;
		// The four alarm_delete_* values here run 2131951726 to 2131951729. The inline alarm_edit
		// (2131951730) follows directly after them.
		alarm_delete_confirm = 2131951726;
		alarm_delete_fail = 2131951727;
		alarm_delete_message = 2131951728;
		alarm_delete_title = 2131951729;
		alarm_edit_title = 2131951731;
		alarm_item_default_subtitle = 2131951735;
		alarm_play_fail_tip = 2131951737;
		alarm_repeat = 2131951738;
		alarm_repeat_custom = 2131951739;
		// The numbers in this block are not contiguous. alarm_repeat_everyday is 2131951742 and
		// alarm_repeat_once is 2131951749, and no field in this class holds the values between
		// them. Code must not compute one value from another by adding an offset.
		alarm_repeat_everyday = 2131951742;
		alarm_repeat_once = 2131951749;
		alarm_ring = 2131951767;
		alarm_ring_default = 2131951768;
		alarm_ring_fun = 2131951769;
		alarm_ring_music = 2131951770;
		alarm_ring_nature = 2131951773;
		alarm_ring_query_default = 2131951775;
		alarm_ring_video = 2131951778;
		alarm_save_fail = 2131951779;
		alarm_time_reminder = 2131951783;
		alarm_time_reminder_event = 2131951784;
		alarm_tone_morning = 2131951798;
		alarm_tone_system = 2131951801;
		alarm_video_ring_custom_title = 2131951804;
		alarm_video_ring_default = 2131951805;
		alarm_video_ring_max_size = 2131951808;
		alarm_video_upload_fail = 2131951812;
		alarm_video_upload_hint = 2131951813;
		alarm_volume_hight_des = 2131951815;
		alarm_volume_low_des = 2131951819;
		// asset_import_bind_fail (2131951848) fits between the inline area_code_cn_version
		// (2131951847) and audio_account_text (2131951849). The block and the inline fields share
		// one sorted sequence.
		asset_import_bind_fail = 2131951848;
		audio_record_click_record = 2131951851;
		audio_record_click_stop = 2131951852;
		audio_record_failed = 2131951853;
		audio_record_uploading = 2131951856;
		baby_schedule = 2131951864;
		bind_device_rescan = 2131951930;
		bind_device_save_fail_solution_tip_0 = 2131951933;
		bind_init_device_address = 2131951942;
		bind_init_setting = 2131951943;
		bluetooth_conflict_tip = 2131951948;
		// cancel is 2131952014. camera_view_gesture_tip is 2131952013 and cancel_yue_hint is
		// 2131952016. No field in this class holds 2131952015, so there is a gap of one between
		// neighbours.
		cancel = 2131952014;
		child_mode_anti_addiction_functions_desc_format = 2131952047;
		child_mode_anti_addiction_work_mode = 2131952048;
		child_mode_confirm_reset_pwd = 2131952051;
		child_mode_day_time = 2131952052;
		child_mode_forbid_function_all_title = 2131952054;
		child_mode_forbid_function_multimedia_desc = 2131952055;
		child_mode_forbid_function_multimedia_title = 2131952056;
		child_mode_forbid_function_screen_desc = 2131952057;
		child_mode_forbid_function_screen_title = 2131952058;
		child_mode_forbid_function_video_desc = 2131952059;
		child_mode_forbid_function_video_title = 2131952060;
		child_mode_forbid_video_time = 2131952062;
		child_mode_next_day_time = 2131952064;
		child_mode_not_limit = 2131952065;
		child_mode_once_time = 2131952067;
		child_mode_privacy = 2131952070;
		child_mode_privacy_agreement_pre_des_shorter = 2131952075;
		child_mode_reset_pwd_success = 2131952079;
		child_mode_tip_reset_pwd = 2131952093;
		child_zone_title = 2131952101;
		// comm_copy (2131952319) is one below the inline comm_go_back (2131952320). The numbers
		// jump from city_select_unknown (2131952184) to here, a gap of 135.
		comm_copy = 2131952319;
		commit_not_upload_log = 2131952322;
		// common_cancel through common_continue (2131952327 to 2131952331) alternate with inline
		// fields such as common_commit (2131952329). One numbered run is split between
		// declarations and this block.
		common_cancel = 2131952327;
		common_close = 2131952328;
		common_confirm = 2131952330;
		common_continue = 2131952331;
		common_delete_success = 2131952334;
		common_error_hint = 2131952338;
		common_failed = 2131952340;
		common_help = 2131952344;
		common_hint = 2131952345;
		common_hour = 2131952346;
		common_load_failed = 2131952350;
		common_minute = 2131952357;
		common_net_error = 2131952359;
		common_open = 2131952363;
		common_save_fail1 = 2131952425;
		common_save_success = 2131952426;
		// common_unknown, at 2131952452, is bracketed by the inline common_try (2131952451) and
		// common_unknown_error (2131952453).
		common_unknown = 2131952452;
		common_volume_current = 2131952457;
		default_alias = 2131952604;
		device_home_guide_message = 2131952610;
		device_offline_view_detail = 2131952636;
		device_scoped_current_device_not_found = 2131952639;
		device_status_offline = 2131952654;
		device_status_online = 2131952655;
		device_switch_no_available = 2131952656;
		device_switch_no_devices = 2131952657;
		device_switch_offline = 2131952658;
		dm_create_room_invalid_name = 2131952689;
		dm_create_room_title = 2131952690;
		error_weixin_not_installed = 2131952805;
		// The fav_* entries from here to fav_tab_self_playlist form an unbroken run from
		// 2131952866 to 2131952893, which is 28 consecutive values, all assigned in this block and
		// none inline.
		fav_card_title_fav_songs = 2131952866;
		fav_card_title_purchased = 2131952867;
		fav_card_title_recent_play = 2131952868;
		fav_chip_kugou_music = 2131952869;
		fav_chip_netease_music = 2131952870;
		fav_chip_qq_music = 2131952871;
		fav_chip_xiaomi_speaker = 2131952872;
		fav_chip_ximalaya = 2131952873;
		fav_create_songlist_hint = 2131952874;
		fav_create_songlist_name_too_long = 2131952875;
		fav_create_songlist_subtitle = 2131952876;
		fav_create_songlist_title = 2131952877;
		fav_home_guide_message = 2131952878;
		fav_import_card_subtitle = 2131952879;
		fav_import_card_subtitle_format = 2131952880;
		fav_import_card_title = 2131952881;
		fav_import_radio_card_subtitle = 2131952882;
		fav_import_radio_card_subtitle_format = 2131952883;
		fav_import_radio_card_title = 2131952884;
		fav_page_guide_message = 2131952885;
		fav_page_guide_message_format = 2131952886;
		fav_tab_all_album = 2131952887;
		fav_tab_all_playlist = 2131952888;
		fav_tab_collected_album = 2131952889;
		fav_tab_collected_playlist = 2131952890;
		fav_tab_music = 2131952891;
		fav_tab_radio = 2131952892;
		fav_tab_self_playlist = 2131952893;
		feedback_choose_problem_tip = 2131952899;
		feedback_contact_max_length = 2131952906;
		feedback_content_max_length = 2131952908;
		feedback_error = 2131952910;
		feedback_question = 2131952926;
		feedback_succ = 2131952928;
		feedback_suggest = 2131952929;
		feedback_suggest_desc = 2131952930;
		feedback_uploading = 2131952936;
		hongshui_end_title = 2131953053;
		hongshui_start_title = 2131953054;
		init_set_night_mode_tip = 2131953067;
		init_set_night_mode_tip2 = 2131953068;
		login_ck_agree = 2131953324;
		main_tab_device = 2131953368;
		mi_audio_book_deduct_contract_hint = 2131953397;
		velvavio_app_not_installed = 2131953515;
		miot_default_home_name = 2131953574;
		miot_default_room_name = 2131953575;
		msb_audio_no_has_copyright = 2131953707;
		music_channel_add_song_failed = 2131953782;
		music_channel_cancel_collection_faild = 2131953784;
		music_channel_qq_build_collection = 2131953793;
		music_channel_qq_coll = 2131953794;
		music_cp_ai = 2131953807;
		music_cp_kg = 2131953823;
		music_cp_ne = 2131953830;
		music_cp_xiaowei = 2131953837;
		music_cp_ximalaya = 2131953838;
		music_directive_default_title = 2131953843;
		music_episodes = 2131953846;
		music_loved = 2131953856;
		music_my_collection = 2131953860;
		music_play_illegal = 2131953871;
		music_search = 2131953881;
		music_unloved = 2131953888;
		music_user_child = 2131953890;
		music_user_child_desc = 2131953891;
		musics_detail_title_default = 2131953892;
		name_repetition_not_allowed = 2131953895;
		new_loading = 2131953913;
		night_mode_end_time_str = 2131953927;
		permission_access_bluetooth = 2131954270;
		permission_access_bluetooth_setting_guide = 2131954272;
		permission_access_locate = 2131954277;
		permission_deny_tip = 2131954291;
		permission_go_setting = 2131954293;
		permission_privacy_hint_bluetooth = 2131954296;
		permission_privacy_hint_camera = 2131954297;
		permission_privacy_hint_contacts = 2131954298;
		permission_privacy_hint_location = 2131954299;
		permission_privacy_hint_mico_location = 2131954300;
		permission_privacy_hint_microphone = 2131954301;
		permission_privacy_hint_storage = 2131954302;
		permission_privacy_hint_storage_feedback = 2131954303;
		permission_privacy_video_ring = 2131954304;
		permission_request = 2131954307;
		player_bar_no_available_device_toast = 2131954322;
		player_bar_no_device_toast = 2131954323;
		player_bar_offline_toast = 2131954324;
		player_device_switch_title = 2131954325;
		player_no_device = 2131954326;
		player_not_playing = 2131954327;
		privacy_cancle_toast_str = 2131954578;
		prompt_desc = 2131954608;
		prompt_desc_detail = 2131954609;
		qq_music_account_bind_fail = 2131954778;
		qq_music_account_bind_fail_error = 2131954779;
		qq_music_account_bind_fail_error2 = 2131954780;
		qq_music_account_bind_fail_error3 = 2131954781;
		qq_music_vip_open_immediately = 2131954799;
		qq_music_vip_popup_tips = 2131954801;
		qq_music_vip_popup_tips2 = 2131954802;
		send_wifi_info_to_mico_fail_positive = 2131954915;
		setting_album = 2131954924;
		setting_album_art = 2131954925;
		setting_album_v2 = 2131954927;
		setting_arouse_and_dialogue = 2131954931;
		setting_aux_in_des = 2131954937;
		setting_background_soud = 2131954941;
		setting_ble = 2131954954;
		setting_ble_gateway_activity_title_hint = 2131954956;
		setting_bluetooth_fail = 2131954973;
		setting_bluetooth_status_connect = 2131954977;
		setting_bluetooth_temp_tip = 2131954979;
		setting_child_mode = 2131954983;
		setting_child_zone = 2131954984;
		setting_content_blacklist = 2131954992;
		setting_dlna = 2131955000;
		setting_dlna_switch_desc = 2131955001;
		setting_dormancy = 2131955004;
		setting_earthquake_alarm = 2131955013;
		setting_earthquake_alarm_warning = 2131955018;
		setting_feedback = 2131955052;
		setting_high_quality_decode_desc = 2131955059;
		setting_led_clock = 2131955068;
		setting_main_alarm = 2131955075;
		setting_main_ir_control = 2131955079;
		setting_main_voice_control = 2131955085;
		setting_mesh = 2131955087;
		setting_mico_address = 2131955114;
		setting_model_only = 2131955122;
		setting_model_only_des = 2131955123;
		setting_nearfield_relay_set = 2131955135;
		setting_nearfield_relay_tip = 2131955136;
		setting_night_mode = 2131955138;
		setting_not_set = 2131955139;
		setting_rename = 2131955147;
		setting_rename_success = 2131955149;
		setting_school_time_table = 2131955164;
		setting_shake = 2131955170;
		setting_sound_effect_dts_bass = 2131955175;
		setting_sound_effect_dts_tips = 2131955176;
		setting_sound_effect_dts_voice = 2131955177;
		setting_sound_effect_dts_vox = 2131955178;
		// The setting_sound_tuning_effect_* entries run from 2131955180 to 2131955200 with a
		// single hole at 2131955196. That value is held by the inline
		// setting_sound_tuning_effect_eq.
		setting_sound_tuning_effect_0 = 2131955180;
		setting_sound_tuning_effect_0_desc = 2131955181;
		setting_sound_tuning_effect_0_desc_m03a = 2131955182;
		setting_sound_tuning_effect_0_m03a = 2131955183;
		setting_sound_tuning_effect_1 = 2131955184;
		setting_sound_tuning_effect_1_desc = 2131955185;
		setting_sound_tuning_effect_1_desc_m03a = 2131955186;
		setting_sound_tuning_effect_1_m03a = 2131955187;
		setting_sound_tuning_effect_2 = 2131955188;
		setting_sound_tuning_effect_2_desc = 2131955189;
		setting_sound_tuning_effect_balance = 2131955190;
		setting_sound_tuning_effect_balance_sub = 2131955191;
		setting_sound_tuning_effect_bos = 2131955192;
		setting_sound_tuning_effect_bos_sub = 2131955193;
		setting_sound_tuning_effect_bw = 2131955194;
		setting_sound_tuning_effect_bw_sub = 2131955195;
		setting_sound_tuning_effect_focal = 2131955197;
		setting_sound_tuning_effect_focal_sub = 2131955198;
		setting_sound_tuning_effect_harman = 2131955199;
		setting_sound_tuning_effect_harman_sub = 2131955200;
		setting_stereo_title = 2131955227;
		setting_tv_surround_sound = 2131955250;
		setting_ultra_sense = 2131955251;
		setting_ultra_sense_desc = 2131955252;
		setting_unbind_device = 2131955256;
		skill_speech = 2131955380;
		skill_voip = 2131955421;
		skill_xiao_ai_tarin = 2131955422;
		song_quantity = 2131955522;
		spatial_audio_v2 = 2131955546;
		splash_ad_skip = 2131955572;
		// The eight step_intro_l17a_* values are consecutive, 2131955601 to 2131955608. The four
		// _d entries come first, then the four _t entries, following the alphabetical order of the
		// names.
		step_intro_l17a_d1 = 2131955601;
		step_intro_l17a_d2 = 2131955602;
		step_intro_l17a_d3 = 2131955603;
		step_intro_l17a_d4 = 2131955604;
		step_intro_l17a_t1 = 2131955605;
		step_intro_l17a_t2 = 2131955606;
		step_intro_l17a_t3 = 2131955607;
		step_intro_l17a_t4 = 2131955608;
		surround_sound_other_function_disable = 2131955648;
		tell_the_time_on_the_hour = 2131955674;
		tell_the_time_on_the_hour_one_item_at_least = 2131955675;
		tip_net_unavailable = 2131955778;
		tip_no_collected_playlist_data = 2131955779;
		tip_no_data = 2131955780;
		tip_no_music_collection_data = 2131955781;
		tip_no_self_playlist_data = 2131955783;
		tip_no_station_collection_data = 2131955784;
		tip_not_support_pay_type = 2131955785;
		tip_out_audio_preview_range = 2131955787;
		tip_song_list_create_success = 2131955789;
		tip_song_list_name_same = 2131955790;
		toggle_bluetooth_off = 2131955819;
		toggle_bluetooth_on = 2131955820;
		toggle_light_off = 2131955821;
		toggle_light_on = 2131955822;
		toggle_mic_off = 2131955824;
		toggle_mic_on = 2131955825;
		toggle_sleep_off = 2131955826;
		toggle_sleep_on = 2131955827;
		tool_clock = 2131955834;
		tool_clock_oneday = 2131955839;
		tool_debug_music_list = 2131955849;
		tool_timer_comment = 2131955870;
		tool_timer_comment_hint = 2131955871;
		tool_usage = 2131955879;
		toolbar_change_room = 2131955888;
		toolbar_delete = 2131955889;
		toolbar_more = 2131955890;
		toolbar_rename = 2131955891;
		toolbar_switch_size = 2131955892;
		unknown_home = 2131955917;
		update_found_new_version = 2131955936;
		upload_image_failed_no_camera = 2131955967;
		upload_log = 2131955975;
		upload_video_failed_invalid = 2131955977;
		volume_alarm_with_percent = 2131956084;
		volume_media_with_percent = 2131956086;
		widget_rename_helper = 2131956105;
		wireless_combination_add_device_failed_desc = 2131956114;
		wireless_combination_add_device_failed_title = 2131956115;
		wireless_combination_cancel = 2131956116;
		wireless_combination_combined = 2131956119;
		wireless_combination_dongle = 2131956121;
		wireless_combination_sound_title = 2131956124;
		wireless_combination_subwoofer = 2131956125;
		wireless_combination_title = 2131956127;
		wireless_combination_uncombined = 2131956128;
		wireless_device_combination = 2131956136;
		wireless_dongle_offline = 2131956141;
		wireless_extension_manage_title = 2131956143;
		wireless_extension_title = 2131956144;
		wireless_left_bottom_channel = 2131956153;
		wireless_left_channel = 2131956154;
		wireless_left_top_channel = 2131956155;
		wireless_music_hight = 2131956159;
		wireless_music_low = 2131956160;
		wireless_music_medium = 2131956161;
		wireless_music_monitor_custom = 2131956163;
		wireless_music_monitor_des = 2131956164;
		wireless_music_monitor_effect_tips_balance = 2131956165;
		wireless_music_monitor_simp = 2131956166;
		wireless_music_refactor = 2131956167;
		wireless_music_refactor_sub = 2131956168;
		wireless_no_accessory = 2131956171;
		wireless_no_combination_device_toast = 2131956173;
		wireless_right_bottom_channel = 2131956174;
		wireless_right_channel = 2131956175;
		wireless_right_top_channel = 2131956176;
		// xiaoai_voice_title (2131956191) is the last assignment here but not the largest value in
		// the class. The inline xingzuo_tianxie holds 2131956215.
		xiaoai_voice_title = 2131956191;
	}
}
