/*
 * Copies drawable resource IDs from the generated R class in this package into public int
 * constants, one field per drawable, each named exactly like the R.drawable entry it reads. Every
 * field gets its value from R.drawable when the class is initialized, so it holds the same ID the
 * build assigned to that drawable and no number is fixed in this file. There is no logic, shared
 * state or call order. The blank-line groups and section comments only sort the fields for readers
 * and change no value.
 */
package app.res2;

/**
 * Declared abstract, so it cannot be created with new; it has no constructor of its own and is
 * used only through its static fields. A new field compiles only if its initializer names an
 * R.drawable entry that exists, so removing or renaming a drawable resource breaks this class
 * until the matching field is changed too.
 */
public abstract class DrawableIds {
	
	/**
	 * The white and black flow play entries are two different drawables, and nothing here picks
	 * between them; the caller passes whichever ID it needs.
	 */
	public static final int 	flow_play_white 	= R.drawable.flow_play_white;
	public static final int		flow_play_black		= R.drawable.flow_play_black;
	
	/**
	 * Field names copy the resource names, including spelling and suffixes, because each
	 * initializer must name the R.drawable entry exactly; reading room_play_control_bg gives
	 * R.drawable.room_play_control_bg and nothing else.
	 */
	public static final int         room_play_control_bg      = R.drawable.room_play_control_bg;
	public static final int 		progress_seek_bar_light = R.drawable.progress_seek_bar_light;
	
	//========================通用按钮==========================
	
	public static final int		button_grey_normal 			= R.drawable.button_grey_normal;
	/**
	 * The grey and orange button drawables each come as three separate IDs, one per state (normal,
	 * pressed, disabled), so code that uses these directly has to pick the ID for the current
	 * state itself.
	 */
	public static final int		button_grey_pressed 		= R.drawable.button_grey_pressed;
	public static final int		button_grey_disabled 		= R.drawable.button_grey_disabled;
	public static final int		button_orange_normal 		= R.drawable.button_orange_normal;
	public static final int		button_orange_pressed 		= R.drawable.button_orange_pressed;
	public static final int		button_orange_disabled 		= R.drawable.button_orange_disabled;
	
	/**
	 * button_grey and button_orange are their own R.drawable entries, apart from the per-state IDs
	 * above; changing which one a view uses does not affect the others.
	 */
	public static final int		button_grey 		        = R.drawable.button_grey;
	public static final int		button_orange 		        = R.drawable.button_orange;
	
	/**
	 * This field says gray while the fields above say grey; each spelling must match its
	 * R.drawable entry, so the two cannot be made the same in this file alone.
	 */
	public static final int		button_gray_gradient        = R.drawable.button_gray_gradient;
	public static final int		button_orange_gradient        = R.drawable.button_orange_gradient;

    /**
     * The four audio record IDs (background, play, start, stop) are independent constants; nothing
     * here switches between start and stop.
     */
    public static final int audio_record_bg = R.drawable.audio_record_bg;
    public static final int audio_record_play = R.drawable.audio_record_play;
    public static final int audio_record_start = R.drawable.audio_record_start;
    public static final int audio_record_stop = R.drawable.audio_record_stop;

    /**
     * icon_close here and icon_close_normal further down are separate R.drawable entries, so
     * swapping one for the other changes the image shown.
     */
    public static final int        icon_gray_right_arrow       = R.drawable.icon_gray_right_arrow;
    public static final int icon_close 						= R.drawable.icon_close;
    public static final int         icon_seek_bar             = R.drawable.icon_seek_bar;

    /**
     * The switch entries form pairs: each unsuffixed thumb or track ID for the selector, normal
     * and selected drawables has a twin with the _v5 suffix, six pairs in all across the lines
     * below.
     */
    public static final int cursor_editor = R.drawable.cursor_editor;
    public static final int sound_indicator = R.drawable.sound_indicator;
    public static final int switch_thumb_selector = R.drawable.switch_thumb_selector;
    public static final int switch_track_selector = R.drawable.switch_track_selector;
    /**
     * The _v5 selector IDs point to other drawables than the unsuffixed ones, so mixing a _v5
     * thumb with an unsuffixed track combines two different sets.
     */
    public static final int switch_thumb_selector_v5 = R.drawable.switch_thumb_selector_v5;
    public static final int switch_track_selector_v5 = R.drawable.switch_track_selector_v5;
    public static final int switch_thumb_normal = R.drawable.switch_thumb_normal;
    public static final int switch_thumb_normal_v5 = R.drawable.switch_thumb_normal_v5;
    public static final int switch_track_normal = R.drawable.switch_track_normal;
    public static final int switch_track_normal_v5 = R.drawable.switch_track_normal_v5;
    public static final int switch_thumb_selected = R.drawable.switch_thumb_selected;
    public static final int switch_thumb_selected_v5 = R.drawable.switch_thumb_selected_v5;
    public static final int switch_track_selected = R.drawable.switch_track_selected;
    public static final int switch_track_selected_v5 = R.drawable.switch_track_selected_v5;

    //***************公共图标
    public static final int       icon_title_bar_menu        = R.drawable.icon_title_bar_menu;
    /**
     * icon_title_close is separate from icon_close and ic_nav_close; all three are distinct
     * R.drawable entries.
     */
    public static final int       icon_title_close        = R.drawable.icon_title_close;

    /**
     * The three collection entries cover normal, red and unable looks as separate IDs; nothing
     * here chooses among them.
     */
    public static final int       collection_normal_player_v3        = R.drawable.collection_normal_player_v3;
    public static final int       collection_red_player_v3        = R.drawable.collection_red_player_v3;
    public static final int       collection_unable_player_v3        = R.drawable.collection_unable_player_v3;

    //***************设备图标
    public static final int       icon_device_default        = R.drawable.icon_device_default;
    /**
     * Checked and unchecked choose icons are two IDs, and the caller switches between them by
     * selection state.
     */
    public static final int       icon_choose_checked        = R.drawable.icon_choose_checked;
    public static final int       icon_choose_uncheck        = R.drawable.icon_choose_uncheck;

    //*************音频源
    public static final int      music_source_logo_kg        = R.drawable.music_source_logo_kg;
    /**
     * The music source logos are separate IDs with one field each; adding a source means adding
     * both the drawable resource and a field here.
     */
    public static final int      music_source_logo_ne        = R.drawable.music_source_logo_ne;
    public static final int      music_source_logo_qq        = R.drawable.music_source_logo_qq;
    public static final int      music_device_setting_icon        = R.drawable.music_device_setting_icon;
    /**
     * The two odd-named groups each hold three IDs: a dialog_ combination entry, a common_
     * combination entry and a common_ single entry.
     */
    public static final int      dialog_oh1p_combination        = R.drawable.dialog_oh1p_combination;
    public static final int      common_oh1p_combination        = R.drawable.common_oh1p_combination;
    public static final int      common_oh1p_single        = R.drawable.common_oh1p_single;
    public static final int      dialog_oh1m_combination        = R.drawable.dialog_oh1m_combination;
    public static final int      common_oh1m_combination        = R.drawable.common_oh1m_combination;
    public static final int      common_oh1m_single        = R.drawable.common_oh1m_single;
    /**
     * The field keeps the resource's spelling controler, because the initializer has to name the
     * R.drawable entry as it is.
     */
    public static final int      progress_bar_player_controler        = R.drawable.progress_bar_player_controler;

    /**
     * A single arrow ID; other right arrows appear as icon_gray_right_arrow, ic_arrow_right and a
     * suffixed variant, all different drawables.
     */
    public static final int icon_camera_arrow_right_white = R.drawable.icon_camera_arrow_right_white;


    // 标题栏返回
    public static final int ic_nav_back = R.drawable.ic_nav_back;

    /**
     * Like every field here, the value is the generated resource ID, not an index into this class.
     */
    public static final int ic_setting_header_person = R.drawable.ic_setting_header_person;


     // 音效相关
    public static final int ic_sound_effect_voice = R.drawable.ic_sound_effect_voice;
    /**
     * The sound effect icons are one field per effect; the tuning bass and balance entries each
     * have an _m03a twin that is a different drawable.
     */
    public static final int ic_sound_effect_mic = R.drawable.ic_sound_effect_mic;
    public static final int ic_sound_effect_guitar = R.drawable.ic_sound_effect_guitar;
    public static final int ic_sound_effect_leaf = R.drawable.ic_sound_effect_leaf;
    public static final int ic_sound_effect_eq = R.drawable.ic_sound_effect_eq;
    public static final int ic_sound_effect_tuning_bass = R.drawable.ic_sound_effect_tuning_bass;
    /**
     * The _m03a entries sit beside the plain tuning bass and balance IDs; nothing in this class
     * maps one to the other.
     */
    public static final int ic_sound_effect_tuning_bass_m03a = R.drawable.ic_sound_effect_tuning_bass_m03a;
    public static final int ic_sound_effect_tuning_balance_m03a = R.drawable.ic_sound_effect_tuning_balance_m03a;
    public static final int ic_sound_effect_tuning_balance = R.drawable.ic_sound_effect_tuning_balance;
    public static final int ic_sound_effect_dts_bass = R.drawable.ic_sound_effect_dts_bass;
    public static final int ic_sound_effect_dts_vox = R.drawable.ic_sound_effect_dts_vox;

    /**
     * The toolbar IDs for switch, room, rename, more and delete are independent constants for the
     * caller to use.
     */
    public static final int ic_remote_monitor_quality_frame = R.drawable.ic_remote_monitor_quality_frame;
    public static final int ic_dongle_connector = R.drawable.ic_dongle_connector;
    public static final int ic_toolbar_switch = R.drawable.ic_toolbar_switch;
    public static final int ic_toolbar_room = R.drawable.ic_toolbar_room;
    public static final int ic_toolbar_rename = R.drawable.ic_toolbar_rename;
    public static final int ic_toolbar_more = R.drawable.ic_toolbar_more;
    public static final int ic_toolbar_delete = R.drawable.ic_toolbar_delete;
    
    // status dot
    public static final int bg_status_dot = R.drawable.bg_status_dot;
    // status icon
    public static final int ic_status_subwoofer = R.drawable.ic_status_subwoofer;
    /**
     * The battery status icons come as four separate IDs (charging, full, normal, low); the rule
     * that turns a battery level into one of them is not in this class.
     */
    public static final int ic_status_battery_charging = R.drawable.ic_status_battery_charging;
    public static final int ic_status_battery_full = R.drawable.ic_status_battery_full;
    public static final int ic_status_battery_normal = R.drawable.ic_status_battery_normal;
    public static final int ic_status_battery_low = R.drawable.ic_status_battery_low;
    /**
     * The two fade mark IDs are distinct drawables for the bottom and right edges.
     */
    public static final int fade_mark_bottom = R.drawable.fade_mark_bottom;
    public static final int fade_mark_right = R.drawable.fade_mark_right;

    /**
     * icon_search and ic_nav_search are different R.drawable entries.
     */
    public static final int icon_search = R.drawable.icon_search;


    /**
     * Each of these is its own entry; the empty album cover has a separate _dark drawable rather
     * than a single themed ID.
     */
    public static final int ic_device_headset_mic = R.drawable.ic_device_headset_mic;
    public static final int ic_device_edit = R.drawable.ic_device_edit;
    public static final int ic_album_cover_empty = R.drawable.ic_album_cover_empty;
    /**
     * The _dark cover is a second ID, so the caller chooses between it and ic_album_cover_empty.
     */
    public static final int ic_album_cover_empty_dark = R.drawable.ic_album_cover_empty_dark;

    /**
     * ic_arrow_right and its suffixed twin on the next line point to different drawables.
     */
    public static final int ic_arrow_right = R.drawable.ic_arrow_right;
    public static final int ic_arrow_right_miuix = R.drawable.ic_arrow_right_miuix;

    // Nav icons
    public static final int ic_nav_back_android = R.drawable.ic_nav_back_android;
    /**
     * ic_nav_back from the earlier group and ic_nav_back_android in this one are separate IDs.
     */
    public static final int ic_nav_forward = R.drawable.ic_nav_forward;
    public static final int ic_nav_edit = R.drawable.ic_nav_edit;
    public static final int ic_nav_scan = R.drawable.ic_nav_scan;
    /**
     * The initializer continues on the next line, but it is still a single field declaration
     * ending at the semicolon.
     */
    public static final int ic_date_picker_month_switcher_arrow =
            R.drawable.ic_date_picker_month_switcher_arrow;
    /**
     * The pcm_ prefixed fields are spread over several groups in this class, each still read
     * straight from R.drawable.
     */
    public static final int pcm_ic_tv_surround = R.drawable.pcm_ic_tv_surround;

    /**
     * These button backgrounds are independent entries; the two dyt variants, default and primary,
     * are separate IDs.
     */
    public static final int bg_button_agree = R.drawable.bg_button_agree;
    public static final int bg_button_dyt_default = R.drawable.bg_button_dyt_default;
    public static final int bg_button_dyt_primary = R.drawable.bg_button_dyt_primary;
    public static final int bg_button_exit = R.drawable.bg_button_exit;
    /**
     * The input clear and password hidden icons are plain IDs with no state handling here.
     */
    public static final int ic_input_clear = R.drawable.ic_input_clear;
    public static final int ic_input_password_hidden = R.drawable.ic_input_password_hidden;
    public static final int bg_large_btn_gray = R.drawable.bg_large_btn_gray;
    public static final int bg_white_stroke = R.drawable.bg_white_stroke;

    // Nav icons
    public static final int ic_nav_close = R.drawable.ic_nav_close;
    /**
     * This is a second Nav icons group; ic_nav_back and related IDs sit in the first one, so a
     * search for nav drawables has to cover both.
     */
    public static final int ic_nav_confirm = R.drawable.ic_nav_confirm;
    public static final int ic_arrow_up_down = R.drawable.ic_arrow_up_down;
    /**
     * ic_arrow_up_down and its suffixed twin are two different drawables.
     */
    public static final int ic_arrow_up_down_miuix = R.drawable.ic_arrow_up_down_miuix;
    public static final int ic_nav_more = R.drawable.ic_nav_more;
    public static final int ic_nav_info = R.drawable.ic_nav_info;
    public static final int ic_nav_add = R.drawable.ic_nav_add;
    public static final int ic_nav_search = R.drawable.ic_nav_search;

    // Status icons
    public static final int ic_status_online = R.drawable.ic_status_online;
    /**
     * Online and offline status use two separate IDs; the caller picks one by device state.
     */
    public static final int ic_status_offline = R.drawable.ic_status_offline;

    /**
     * ic_player_play and ic_player_pause here differ from icon_player_play, icon_player_pause and
     * the pcm_ play entries further down; the similar names point to different R.drawable entries.
     */
    public static final int ic_player_play = R.drawable.ic_player_play;
    public static final int ic_player_music = R.drawable.ic_player_music;

    /**
     * ic_player_pause_black below is its own drawable, separate from ic_player_pause.
     */
    public static final int ic_player_pause = R.drawable.ic_player_pause;
    public static final int ic_player_voice_call = R.drawable.ic_player_voice_call;
    public static final int ic_player_video_call = R.drawable.ic_player_video_call;
    /**
     * ic_popup_video_call and ic_player_video_call are separate IDs.
     */
    public static final int ic_popup_video_call = R.drawable.ic_popup_video_call;
    public static final int ic_player_volume_off = R.drawable.ic_player_volume_off;
    public static final int ic_player_pause_black = R.drawable.ic_player_pause_black;

    /**
     * The _v3 player IDs for pause, play and playlist are a set of their own, separate from the
     * unsuffixed player icons.
     */
    public static final int ic_player_v3_pause = R.drawable.ic_player_v3_pause;
    public static final int ic_player_v3_play = R.drawable.ic_player_v3_play;
    public static final int ic_player_v3_playlist = R.drawable.ic_player_v3_playlist;
    /**
     * ic_tone_check stands alone, apart from the checkbox IDs.
     */
    public static final int ic_tone_check = R.drawable.ic_tone_check;

    /**
     * The alarm and background entries are plain IDs; the selector-named field is a single
     * drawable ID like any other here.
     */
    public static final int ic_alarm_clock_filled = R.drawable.ic_alarm_clock_filled;
    public static final int alarm_ring_selected = R.drawable.alarm_ring_selected;
    public static final int bg_alert_white = R.drawable.bg_alert_white;
    public static final int bg_item_selector = R.drawable.bg_item_selector;

    /**
     * secondary_back and secondary_back_large are two entries; the size variant is chosen by
     * picking the field.
     */
    public static final int secondary_back = R.drawable.secondary_back;
    public static final int secondary_back_large = R.drawable.secondary_back_large;

    /**
     * A single tool edit icon, apart from ic_device_edit and ic_nav_edit.
     */
    public static final int pcm_ic_tool_edit_outline = R.drawable.pcm_ic_tool_edit_outline;

    // Empty / illustrations
    public static final int img_help_auth = R.drawable.img_help_auth;
    /**
     * The illustration IDs are separate drawables used for empty or offline screens.
     */
    public static final int img_device_offline_illustration = R.drawable.img_device_offline_illustration;
    public static final int ill_empty_no_update = R.drawable.ill_empty_no_update;

    /**
     * icon_common_refresh and icon_refresh_animate are distinct entries; the animated one is a
     * separate resource, not a flag on the other.
     */
    public static final int icon_main_control_cd = R.drawable.icon_main_control_cd;
    public static final int icon_common_tips = R.drawable.icon_common_tips;
    public static final int icon_common_refresh = R.drawable.icon_common_refresh;
    public static final int icon_refresh_animate = R.drawable.icon_refresh_animate;

    // Device
    public static final int ic_empty_device = R.drawable.ic_empty_device;

    // Room/Tag
    public static final int ic_tag_add = R.drawable.ic_tag_add;
    /**
     * icon_checkbox_highlight is yet another checkbox drawable, next to ic_checkbox_checked and
     * its accent variant.
     */
    public static final int icon_checkbox_highlight = R.drawable.icon_checkbox_highlight;
    public static final int icon_play_all_v4 = R.drawable.icon_play_all_v4;

    // Music Player
    public static final int ic_player_dot = R.drawable.ic_player_dot;
    /**
     * The icon_player_ play, pause, shuffle and loop IDs are separate from the ic_player_ ones,
     * and the shuffle, list loop and single loop modes have one ID each.
     */
    public static final int icon_player_play = R.drawable.icon_player_play;
    public static final int icon_player_pause = R.drawable.icon_player_pause;
    public static final int ic_player_prev = R.drawable.ic_player_prev;
    public static final int ic_player_next = R.drawable.ic_player_next;
    public static final int icon_music_more_v4 = R.drawable.icon_music_more_v4;
    public static final int icon_player_shuffle = R.drawable.icon_player_shuffle;
    public static final int icon_player_list_loop = R.drawable.icon_player_list_loop;
    public static final int icon_player_single_loop = R.drawable.icon_player_single_loop;
    public static final int icon_playing = R.drawable.icon_playing;
    /**
     * The volume icons come in two families, ic_player_volume_* and icon_volume_*, that do not
     * share entries.
     */
    public static final int ic_player_volume_on = R.drawable.ic_player_volume_on;
    public static final int ic_player_volume_medium = R.drawable.ic_player_volume_medium;
    public static final int icon_volume_off = R.drawable.icon_volume_off;
    public static final int icon_volume_on = R.drawable.icon_volume_on;

    // L17a
    public static final int img_l17a_feat_intro1 = R.drawable.img_l17a_feat_intro1;
    /**
     * The numbered feature intro images form a run of four IDs; a carousel that iterates them must
     * list each field, since the class offers no array.
     */
    public static final int img_l17a_feat_intro2 = R.drawable.img_l17a_feat_intro2;
    public static final int img_l17a_feat_intro3 = R.drawable.img_l17a_feat_intro3;
    public static final int img_l17a_feat_intro4 = R.drawable.img_l17a_feat_intro4;

    /**
     * ic_player_stop sits beside play and pause as its own ID.
     */
    public static final int ic_player_voice = R.drawable.ic_player_voice;
    public static final int ic_player_stop = R.drawable.ic_player_stop;
    /**
     * ic_checkbox_checked pairs with ic_checkbox_unchecked_ring here, while ic_checkbox_unchecked
     * is declared at the end of the class.
     */
    public static final int ic_checkbox_checked = R.drawable.ic_checkbox_checked;
    public static final int ic_checkbox_unchecked_ring = R.drawable.ic_checkbox_unchecked_ring;

    // Player icons
    public static final int ic_player_forward_15s = R.drawable.ic_player_forward_15s;
    /**
     * The forward, rewind, ring and speed player icons are plain IDs; the ring on and off states
     * are two fields.
     */
    public static final int ic_player_rewind_15s = R.drawable.ic_player_rewind_15s;
    public static final int ic_player_ring_off = R.drawable.ic_player_ring_off;
    public static final int ic_player_ring_on = R.drawable.ic_player_ring_on;
    public static final int ic_player_speed = R.drawable.ic_player_speed;

    /**
     * The pcm_ player and sound icons are separate from both ic_player_ and icon_player_ entries
     * with similar meaning.
     */
    public static final int pcm_ic_action_expand_contained = R.drawable.pcm_ic_action_expand_contained;
    public static final int pcm_ic_comm_perceive = R.drawable.pcm_ic_comm_perceive;
    public static final int pcm_ic_player_prev_filled = R.drawable.pcm_ic_player_prev_filled;
    public static final int pcm_ic_player_next_filled = R.drawable.pcm_ic_player_next_filled;
    public static final int pcm_ic_player_play = R.drawable.pcm_ic_player_play;
    public static final int pcm_ic_sound_volumemid_filled = R.drawable.pcm_ic_sound_volumemid_filled;
    public static final int pcm_ic_sound_silent_filled = R.drawable.pcm_ic_sound_silent_filled;

    /**
     * pcm_ic_play_play_filled and pcm_ic_player_play are different drawables despite the close
     * names.
     */
    public static final int pcm_ic_play_play_filled = R.drawable.pcm_ic_play_play_filled;
    public static final int pcm_ic_play_pause_filled = R.drawable.pcm_ic_play_pause_filled;
    public static final int img_vip = R.drawable.img_vip;
    /**
     * icon_thumb_alarm is independent of the alarm clock icons above.
     */
    public static final int icon_thumb_alarm = R.drawable.icon_thumb_alarm;

    /**
     * An action bar back icon kept with its full resource name, separate from the other back
     * icons.
     */
    public static final int mico_miuix_action_icon_back_light = R.drawable.mico_miuix_action_icon_back_light;

    // Provisioning buttons
    public static final int provisioning_bg_confirm_button = R.drawable.provisioning_bg_confirm_button;
    /**
     * The confirm and cancel provisioning buttons each have four IDs: a base entry plus normal,
     * press and unable ones, eight fields in all.
     */
    public static final int provisioning_bg_confirm_button_normal = R.drawable.provisioning_bg_confirm_button_normal;
    public static final int provisioning_bg_confirm_button_press = R.drawable.provisioning_bg_confirm_button_press;
    public static final int provisioning_bg_confirm_button_unable = R.drawable.provisioning_bg_confirm_button_unable;
    public static final int provisioning_bg_cancel_button = R.drawable.provisioning_bg_cancel_button;
    public static final int provisioning_bg_cancel_button_normal = R.drawable.provisioning_bg_cancel_button_normal;
    public static final int provisioning_bg_cancel_button_press = R.drawable.provisioning_bg_cancel_button_press;
    public static final int provisioning_bg_cancel_button_unable = R.drawable.provisioning_bg_cancel_button_unable;
    /**
     * This help image is separate from the button entries above it.
     */
    public static final int save_wifi_fail_help_why = R.drawable.save_wifi_fail_help_why;

    // PCM icons
    public static final int pcm_ic_sym_copy = R.drawable.pcm_ic_sym_copy;
    /**
     * The copy and tip symbols are two plain IDs.
     */
    public static final int pcm_ic_sym_tip = R.drawable.pcm_ic_sym_tip;

    /**
     * These two fields stand alone, outside any labeled group.
     */
    public static final int std_btn_left_normal = R.drawable.std_btn_left_normal;
    public static final int ic_accessibility_hearing = R.drawable.ic_accessibility_hearing;

    // Jalberen
    public static final int common_bg_skeleton_text = R.drawable.common_bg_skeleton_text;
    /**
     * The binding and dialog entries here are plain IDs and carry no grouping beyond the section
     * comment.
     */
    public static final int bg_qqmusic_binding_item = R.drawable.bg_qqmusic_binding_item;
    public static final int icon_binding_qqmsic = R.drawable.icon_binding_qqmsic;
    public static final int icon_binding_way_qq = R.drawable.icon_binding_way_qq;
    public static final int icon_binding_way_qqmusic = R.drawable.icon_binding_way_qqmusic;
    public static final int icon_binding_way_wechat = R.drawable.icon_binding_way_wechat;
    public static final int icon_dot_qq_daily_recommend = R.drawable.icon_dot_qq_daily_recommend;
    public static final int bg_dialog_button = R.drawable.bg_dialog_button;
    public static final int bg_dialog_button_area = R.drawable.bg_dialog_button_area;
    public static final int bg_dialog_image_upload = R.drawable.bg_dialog_image_upload;
    public static final int bg_corners_all_black_transparent = R.drawable.bg_corners_all_black_transparent;
    /**
     * Default cover drawable for its section; other default covers exist as
     * cover_default_player_v3 and common_img_cover_default_small.
     */
    public static final int common_cover_jalberen_default_rectangle = R.drawable.common_cover_jalberen_default_rectangle;
    public static final int ic_music_tab_more = R.drawable.ic_music_tab_more;
    /**
     * The primary and secondary dialog buttons are two distinct backgrounds.
     */
    public static final int button_dialog_primary = R.drawable.button_dialog_primary;
    public static final int button_dialog_secondary = R.drawable.button_dialog_secondary;

    /**
     * A second numbered run of four feature intro images, built like the earlier one.
     */
    public static final int img_k03_feat_intro1 = R.drawable.img_k03_feat_intro1;
    public static final int img_k03_feat_intro2 = R.drawable.img_k03_feat_intro2;
    public static final int img_k03_feat_intro3 = R.drawable.img_k03_feat_intro3;
    public static final int img_k03_feat_intro4 = R.drawable.img_k03_feat_intro4;

    /**
     * The close mic variants are five separate drawables, icon_close_normal among them.
     */
    public static final int icon_close_mic = R.drawable.icon_close_mic;
    public static final int icon_close_mic2 = R.drawable.icon_close_mic2;
    public static final int icon_close_mic_circle = R.drawable.icon_close_mic_circle;
    public static final int icon_close_mic_pause = R.drawable.icon_close_mic_pause;
    public static final int icon_close_normal = R.drawable.icon_close_normal;

    // Remote Monitor
    public static final int ic_remote_monitor_camera_sleep = R.drawable.ic_remote_monitor_camera_sleep;
    /**
     * The remote monitor icons hold play and pause, sound on and off, and sleep states as separate
     * IDs.
     */
    public static final int ic_remote_monitor_direction = R.drawable.ic_remote_monitor_direction;
    public static final int ic_remote_monitor_fullscreen = R.drawable.ic_remote_monitor_fullscreen;
    public static final int ic_remote_monitor_offline = R.drawable.ic_remote_monitor_offline;
    public static final int ic_remote_monitor_pause = R.drawable.ic_remote_monitor_pause;
    public static final int ic_remote_monitor_play = R.drawable.ic_remote_monitor_play;
    public static final int ic_remote_monitor_sleep = R.drawable.ic_remote_monitor_sleep;
    public static final int ic_remote_monitor_sound_off = R.drawable.ic_remote_monitor_sound_off;
    public static final int ic_remote_monitor_sound_on = R.drawable.ic_remote_monitor_sound_on;
    public static final int ic_remote_monitor_video_call = R.drawable.ic_remote_monitor_video_call;
    /**
     * The camera_icon_ entries are a set of their own, apart from the remote monitor ones above.
     */
    public static final int camera_icon_call = R.drawable.camera_icon_call;
    public static final int camera_icon_pause = R.drawable.camera_icon_pause;
    public static final int camera_icon_pause_blur = R.drawable.camera_icon_pause_blur;
    public static final int camera_icon_play_center = R.drawable.camera_icon_play_center;
    public static final int camera_icon_mute_press = R.drawable.camera_icon_mute_press;
    public static final int camera_icon_loading = R.drawable.camera_icon_loading;

    // Player V3
    public static final int img_cover_player = R.drawable.img_cover_player;
    /**
     * Each player v3 drawable is a separate ID; img_cover_player and cover_default_player_v3 are
     * two different covers.
     */
    public static final int cover_default_player_v3 = R.drawable.cover_default_player_v3;
    public static final int icon_music_more_v3 = R.drawable.icon_music_more_v3;
    public static final int bg_player_v3_device_section = R.drawable.bg_player_v3_device_section;
    public static final int ci_player_v3 = R.drawable.ci_player_v3;
    public static final int bg_player_v3_vip_badge = R.drawable.bg_player_v3_vip_badge;
    public static final int device_info_volume_seek_bar_v4 = R.drawable.device_info_volume_seek_bar_v4;
    /**
     * common_input_delete_dyt and common_input_delete below are two different drawables.
     */
    public static final int common_input_delete_dyt = R.drawable.common_input_delete_dyt;

    // Common - misc
    public static final int common_bg_skeleton_card_white = R.drawable.common_bg_skeleton_card_white;
    /**
     * The common_bg_skeleton_ entries are one ID per placeholder shape (text, card, cover, pill,
     * block, collection top and sheet).
     */
    public static final int common_input_delete = R.drawable.common_input_delete;
    public static final int common_bg_skeleton_cover = R.drawable.common_bg_skeleton_cover;
    public static final int common_img_cover_default_small = R.drawable.common_img_cover_default_small;
    public static final int common_bg_skeleton_pill = R.drawable.common_bg_skeleton_pill;
    public static final int common_bg_skeleton_block = R.drawable.common_bg_skeleton_block;
    public static final int common_bg_skeleton_collection_top = R.drawable.common_bg_skeleton_collection_top;
    public static final int common_bg_skeleton_collection_sheet = R.drawable.common_bg_skeleton_collection_sheet;
    /**
     * The recommend item border and background are separate drawables for the same item.
     */
    public static final int border_jalberen_qq_item_recommend = R.drawable.border_jalberen_qq_item_recommend;
    public static final int bg_jalberen_qq_item_recommend = R.drawable.bg_jalberen_qq_item_recommend;
    public static final int bg_radius_player_bar = R.drawable.bg_radius_player_bar;
    public static final int bg_input_dialog = R.drawable.bg_input_dialog;

    // Player voice
    public static final int player_progress_seek_bar = R.drawable.player_progress_seek_bar;
    /**
     * bg_sound_bar and rotate_loading are plain IDs like the rest.
     */
    public static final int bg_sound_bar = R.drawable.bg_sound_bar;
    public static final int icon_classification = R.drawable.icon_classification;
    public static final int rotate_loading = R.drawable.rotate_loading;

    // Misc
    public static final int ic_date_picker_expand = R.drawable.ic_date_picker_expand;
    /**
     * A single settings icon, apart from the toolbar and nav more icons.
     */
    public static final int setting_more_icon = R.drawable.setting_more_icon;

    /**
     * The last fields follow the same pattern, and the class ends without any methods.
     */
    public static final int icon_pop_menu_qr_code = R.drawable.icon_pop_menu_qr_code;
    public static final int ic_checkbox_checked_accent = R.drawable.ic_checkbox_checked_accent;
    public static final int icon_pop_menu_common_question = R.drawable.icon_pop_menu_common_question;
    public static final int app_icon_round = R.drawable.app_icon_round;
    /**
     * ic_checkbox_unchecked is kept apart from ic_checkbox_unchecked_ring; they are separate
     * R.drawable entries.
     */
    public static final int ic_checkbox_unchecked = R.drawable.ic_checkbox_unchecked;
}
