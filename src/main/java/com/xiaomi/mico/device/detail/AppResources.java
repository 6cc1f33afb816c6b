/*
 * Groups integer resource identifiers for the device detail screens into nested holder classes by
 * kind: attributes, dimensions, drawables, view IDs, layouts, one mipmap, strings and one
 * styleable set. No class here runs any logic; other code reads the constants by qualified name,
 * such as AppResources.layout.card_help, and passes them on wherever a resource is looked up.
 * Every field except the styleable array is a public static final int with a literal value, so the
 * Java compiler copies each number into the classes that read it. The styleable block ties back to
 * attr: its array repeats the five attr values, and its index constants name positions in that
 * array.
 */
package com.xiaomi.mico.device.detail;

/**
 * Final, with a private constructor and only nested classes as members, so it acts purely as a
 * namespace and can be neither subclassed nor instantiated. Each nested group keeps its values in
 * its own numeric band: attr stays below dimen, dimen below drawable, and so on through Id,
 * layout, mipmap and string. A value from one group therefore never equals a value from another,
 * apart from the deliberate repeat of the attr values inside styleable.
 */
public final class AppResources {

    /**
     * Private, so that no instance of the outer holder can be made from outside; all access goes
     * through the static members of the nested classes.
     */
    private AppResources() {
    }

    /**
     * Holds the five custom attribute identifiers, numbered consecutively. Code that reads these
     * attributes normally does not use the fields here directly: it goes through the styleable
     * array, which lists exactly these five values in the same order.
     */
    public static final class attr {

        /**
         * The five values run from 2130970370 to 2130970374 in declaration order. That is also
         * their order in styleable.PressExpandableSeekBar. Renumbering or reordering any one of
         * them here without the same change there would make an index constant point at a
         * different attribute.
         */
        public static final int pressExpandedTrackHeight = 2130970370;

        public static final int pressJumpOnDown = 2130970371;

        public static final int pressNormalTrackHeight = 2130970372;

        public static final int pressRelativeDrag = 2130970373;

        public static final int pressTrackRadius = 2130970374;

        /**
         * Private, like every nested holder's constructor, so the group cannot be instantiated.
         */
        private attr() {
        }
    }

    /**
     * Dimension identifiers. Because each is a compile-time constant, a class that reads one
     * stores the literal number in its own bytecode. Changing a value here therefore takes effect
     * in a reading class only once that class is recompiled.
     */
    public static final class dimen {

        /**
         * The width and height pair for the same element sit on adjacent values, 2131165432 and
         * 2131165433. The index width that follows takes the next value, 2131165434.
         */
        public static final int device_offline_illustration_height = 2131165432;

        public static final int device_offline_illustration_width = 2131165433;

        public static final int device_offline_reason_index_width = 2131165434;

        /**
         * Jumps from 2131165434 to 2131167468. The values within this group are ascending but not
         * contiguous, so code must not derive one identifier by adding an offset to another.
         */
        public static final int remote_monitor_control_height = 2131167468;

        public static final int remote_monitor_direction_height = 2131167469;

        public static final int remote_monitor_direction_width = 2131167470;

        /**
         * The four sound_effect entries take the consecutive values 2131168611 to 2131168614, the
         * highest in this group.
         */
        public static final int sound_effect_monitor_content_height = 2131168611;

        public static final int sound_effect_monitor_visual_height = 2131168612;

        public static final int sound_effect_monitor_wave_width = 2131168613;

        public static final int sound_effect_three_band_bottom_gap = 2131168614;

        private dimen() {
        }
    }

    /**
     * Drawable identifiers, the largest group, with values between 2131230921 and 2131233869.
     * Drawables with a paired on and off state, such as ic_bluetooth_off and ic_bluetooth_on, sit
     * on adjacent values. Callers still select between them by naming the field, not by
     * arithmetic.
     */
    public static final class drawable {

        public static final int bg_action_icon_plate = 2131230921;

        public static final int bg_playback_btn_ripple = 2131231089;

        public static final int bg_remote_monitor_control_press = 2131231113;

        public static final int bg_remote_monitor_control_scrim = 2131231114;

        public static final int bg_remote_monitor_direction = 2131231115;

        public static final int bg_remote_monitor_pause_button = 2131231116;

        public static final int bg_shape_sound_effect = 2131231133;

        /**
         * The five bg_toggle_circle entries take the consecutive values 2131231159 to 2131231163.
         * Each pairs by suffix with an ic_*_on and ic_*_off couple further down, apart from
         * neutral.
         */
        public static final int bg_toggle_circle_bluetooth = 2131231159;

        public static final int bg_toggle_circle_light = 2131231160;

        public static final int bg_toggle_circle_mic = 2131231161;

        public static final int bg_toggle_circle_neutral = 2131231162;

        public static final int bg_toggle_circle_sleep = 2131231163;

        public static final int device_setting_item_more_icon = 2131231383;

        public static final int ic_bluetooth_off = 2131231472;

        public static final int ic_bluetooth_on = 2131231473;

        public static final int ic_device_status_error = 2131231502;

        /**
         * The ten ic_feature entries run consecutively from 2131231511 to 2131231520.
         */
        public static final int ic_feature_album = 2131231511;

        public static final int ic_feature_art_gallery = 2131231512;

        public static final int ic_feature_child_zone = 2131231513;

        public static final int ic_feature_combined_play = 2131231514;

        public static final int ic_feature_led_clock = 2131231515;

        public static final int ic_feature_smart_home = 2131231516;

        public static final int ic_feature_spatial_audio = 2131231517;

        public static final int ic_feature_spatial_field = 2131231518;

        public static final int ic_feature_usb = 2131231519;

        public static final int ic_feature_voip = 2131231520;

        public static final int ic_light_off = 2131231531;

        public static final int ic_light_on = 2131231532;

        public static final int ic_mic_off = 2131231543;

        public static final int ic_mic_on = 2131231544;

        public static final int ic_sleep_off = 2131231602;

        public static final int ic_sleep_on = 2131231603;

        public static final int icon_player_clocking = 2131231871;

        public static final int icon_player_love_disabled = 2131231879;

        public static final int icon_player_love_highlight = 2131231880;

        public static final int icon_player_love_highlight_red = 2131231881;

        public static final int icon_player_love_normal = 2131231882;

        public static final int icon_player_love_normal_4k03 = 2131231883;

        public static final int icon_player_love_state = 2131231884;

        public static final int icon_player_next = 2131231890;

        public static final int icon_player_pause = 2131231892;

        public static final int icon_player_paused = 2131231893;

        public static final int icon_player_play = 2131231895;

        public static final int icon_player_playing = 2131231896;

        public static final int icon_player_playlist = 2131231898;

        public static final int icon_player_prev = 2131231900;

        public static final int icon_player_timer = 2131231903;

        public static final int icon_player_timer_disable = 2131231904;

        public static final int icon_playing = 2131231906;

        /**
         * Declared after icon_playing, but its value 2131231796 lies below icon_player_clocking's
         * 2131231871. Source order and numeric order differ here, so nothing should assume that
         * the declarations in this group are sorted by value.
         */
        public static final int icon_master_speaker = 2131231796;

        public static final int img_cover_default = 2131232066;

        public static final int img_cover_default_rectangle = 2131232067;

        public static final int img_cover_default_small = 2131232068;

        public static final int remote_monitor_pause_background = 2131233632;

        public static final int shape_sound_effect_selected = 2131233728;

        public static final int shape_sound_effect_selected_overlay = 2131233729;

        public static final int shape_sound_effect_unselected = 2131233730;

        public static final int shape_sound_effect_unselected_light = 2131233731;

        /**
         * The skill_menu entries run from 2131233740 to 2131233764, skipping 2131233751. The last
         * value in this run belongs to skill_menu_wifi_icon, and skill_sleep_icon follows at
         * 2131233766.
         */
        public static final int skill_menu_alarm = 2131233740;

        public static final int skill_menu_ble_icon_v4 = 2131233741;

        public static final int skill_menu_child_mode = 2131233742;

        public static final int skill_menu_child_mode_v4 = 2131233743;

        public static final int skill_menu_dlna_cion = 2131233744;

        public static final int skill_menu_dongle_manager = 2131233745;

        public static final int skill_menu_family_icon = 2131233746;

        public static final int skill_menu_family_photo = 2131233747;

        public static final int skill_menu_groups_icon = 2131233748;

        public static final int skill_menu_groups_icon_v4 = 2131233749;

        public static final int skill_menu_infrared_icon = 2131233750;

        public static final int skill_menu_music_relay = 2131233752;

        public static final int skill_menu_nearby = 2131233753;

        public static final int skill_menu_problem_icon = 2131233754;

        public static final int skill_menu_recorde_icon = 2131233755;

        public static final int skill_menu_report_time_big = 2131233756;

        public static final int skill_menu_shake = 2131233757;

        public static final int skill_menu_spatial_icon = 2131233758;

        public static final int skill_menu_tone_big_icon = 2131233759;

        public static final int skill_menu_voip_icon = 2131233760;

        public static final int skill_menu_voip_icon_v4 = 2131233761;

        public static final int skill_menu_wakeup_talk = 2131233762;

        public static final int skill_menu_wakeup_talk_big = 2131233763;

        public static final int skill_menu_wifi_icon = 2131233764;

        public static final int skill_sleep_icon = 2131233766;

        public static final int sound_dts_bass = 2131233775;

        public static final int sound_dts_voice = 2131233776;

        public static final int sound_dts_vox = 2131233777;

        public static final int sound_effect_monitor_wave = 2131233778;

        /**
         * The three wifi_rssi levels take the consecutive values 2131233867 to 2131233869. These
         * are the highest values in the drawable group, in declaration order low, then high, then
         * medium.
         */
        public static final int wifi_rssi_high = 2131233867;

        public static final int wifi_rssi_low = 2131233868;

        public static final int wifi_rssi_medium = 2131233869;

        private drawable() {
        }
    }

    /**
     * View identifiers, all distinct and all constant expressions, so they can serve as case
     * labels in a switch over a view's id. A duplicate value would make two case labels collide at
     * compile time in any such switch.
     */
    public static final class Id {

        public static final int btn_edit_custom_sound_effect = 2131362207;

        public static final int btn_import = 2131362209;

        public static final int btn_music_monitor = 2131362214;

        public static final int btn_next = 2131362216;

        public static final int btn_play_pause = 2131362221;

        public static final int btn_reset = 2131362226;

        public static final int call = 2131362274;

        public static final int card_container = 2131362336;

        public static final int card_custom_sound_effect = 2131362337;

        public static final int card_dts_sound_effect_root = 2131362342;

        public static final int card_help_root = 2131362344;

        public static final int card_root = 2131362352;

        public static final int card_sound_effect_root = 2131362353;

        public static final int card_sound_effect_three_band_root = 2131362354;

        public static final int card_sound_tuning_root = 2131362355;

        public static final int card_spatial_sound_field_root = 2131362356;

        public static final int control_motor_left = 2131362539;

        public static final int control_motor_right = 2131362540;

        public static final int control_tel = 2131362542;

        public static final int detail_container = 2131362652;

        public static final int device_list_container = 2131362692;

        public static final int direction_control_group = 2131362714;

        public static final int divider_dongle = 2131362738;

        public static final int divider_room_battery = 2131362743;

        public static final int divider_speech_voice = 2131362745;

        public static final int divider_status_room = 2131362746;

        public static final int dongle_row = 2131362757;

        public static final int dot_online = 2131362761;

        public static final int dts_effect_container = 2131362777;

        public static final int effect_container = 2131362839;

        public static final int equalizer = 2131362895;

        public static final int feature_container = 2131362945;

        public static final int fl_sound_icon_container = 2131362996;

        public static final int full_screen = 2131363024;

        public static final int grid_container = 2131363044;

        public static final int help_container = 2131363090;

        public static final int item_bluetooth = 2131363247;

        public static final int item_light = 2131363260;

        public static final int item_mic = 2131363262;

        public static final int item_sleep = 2131363269;

        public static final int items_container = 2131363275;

        public static final int iv_arrow = 2131363337;

        public static final int iv_battery = 2131363341;

        public static final int iv_bluetooth = 2131363344;

        public static final int iv_device = 2131363359;

        public static final int iv_dongle_arrow = 2131363365;

        public static final int iv_dongle_icon = 2131363366;

        public static final int iv_favorite = 2131363372;

        public static final int iv_icon = 2131363376;

        public static final int iv_light = 2131363386;

        public static final int iv_mic = 2131363390;

        public static final int iv_next = 2131363393;

        public static final int iv_play_pause = 2131363398;

        public static final int iv_preset_icon = 2131363404;

        public static final int iv_sleep = 2131363419;

        public static final int iv_sound_icon = 2131363420;

        public static final int iv_volume_low = 2131363431;

        public static final int layout_capability_tags = 2131363484;

        public static final int layout_info_row = 2131363497;

        public static final int layout_music_monitor = 2131363498;

        public static final int layout_tail = 2131363521;

        public static final int ll_bottom_ctrl = 2131363584;

        public static final int loading_progress = 2131363615;

        public static final int offline_help = 2131364298;

        public static final int pause = 2131364384;

        public static final int pause_background = 2131364385;

        public static final int pause_scrim = 2131364386;

        public static final int preset_card = 2131364501;

        public static final int preset_list = 2131364502;

        public static final int progress_loading = 2131364523;

        public static final int ptz_control_container = 2131364538;

        public static final int quality_ptz = 2131364556;

        public static final int remote_monitor_card = 2131364607;

        public static final int root_view = 2131364652;

        public static final int row_speech_record = 2131364661;

        public static final int row_xiaoai_voice = 2131364662;

        public static final int scroll_view = 2131364704;

        public static final int seek_bar = 2131364760;

        public static final int seekbar_sub_title = 2131364764;

        public static final int seekbar_title = 2131364765;

        public static final int segment_sound_effect_mode = 2131364774;

        public static final int settings_container = 2131364846;

        public static final int sleep_ptz = 2131364877;

        public static final int song_info_layout = 2131364919;

        public static final int sound_tuning_recyclerView = 2131364936;

        public static final int stop_content = 2131365043;

        public static final int stop_icon = 2131365044;

        public static final int stop_state = 2131365045;

        public static final int stop_tip = 2131365046;

        public static final int switch_toggle = 2131365101;

        public static final int switch_voice_adaptive = 2131365102;

        public static final int tab_preset_container = 2131365116;

        /**
         * Its name suggests a key for storing per-view data rather than a view in a layout. As a
         * compile-time int it can be used either way; nothing in this file fixes which.
         */
        public static final int throttle_click_tag = 2131365201;

        public static final int tip_close = 2131365227;

        public static final int tip_to_velvavio = 2131365229;

        /**
         * The five toggle_ entries take the consecutive values 2131365265 to 2131365269. The item_
         * and iv_ entries for bluetooth, light, mic and sleep are spread over separate,
         * non-contiguous values.
         */
        public static final int toggle_audio = 2131365265;

        public static final int toggle_bluetooth = 2131365266;

        public static final int toggle_light = 2131365267;

        public static final int toggle_mic = 2131365268;

        public static final int toggle_sleep = 2131365269;

        public static final int tv_artist = 2131365484;

        public static final int tv_battery = 2131365488;

        public static final int tv_custom_sound_effect_subtitle = 2131365507;

        public static final int tv_custom_sound_effect_title = 2131365508;

        public static final int tv_description = 2131365514;

        public static final int tv_dongle_name = 2131365522;

        public static final int tv_dongle_status = 2131365523;

        public static final int tv_dts_description = 2131365525;

        public static final int tv_dts_title = 2131365526;

        public static final int tv_effect_description = 2131365528;

        public static final int tv_home_room = 2131365546;

        public static final int tv_music_monitor_desc = 2131365571;

        public static final int tv_offline_message = 2131365576;

        public static final int tv_offline_title = 2131365578;

        public static final int tv_preset_title = 2131365589;

        public static final int tv_reason_rebind = 2131365606;

        public static final int tv_reason_wifi = 2131365607;

        public static final int tv_reset = 2131365610;

        public static final int tv_section_title = 2131365625;

        public static final int tv_sn = 2131365636;

        public static final int tv_sound_effect_title = 2131365638;

        public static final int tv_sound_name = 2131365639;

        public static final int tv_sound_tuning_title = 2131365640;

        public static final int tv_speech_record_subtitle = 2131365641;

        public static final int tv_status = 2131365644;

        public static final int tv_subtitle = 2131365651;

        public static final int tv_title = 2131365666;

        public static final int tv_volume_percent = 2131365677;

        public static final int tv_xiaoai_subtitle = 2131365683;

        public static final int video_frame = 2131365767;

        public static final int view_sound_icon_bg = 2131365796;

        public static final int voice_adaptive_row = 2131365805;

        public static final int volume_seek_bar = 2131365818;

        /**
         * The highest view identifier, 2131365853. It is still below layout's lowest value,
         * 2131558482, which keeps the two groups apart.
         */
        public static final int xiaoai_rows_container = 2131365853;

        private Id() {
        }
    }

    /**
     * Layout identifiers, in ascending order, from 2131558482 to 2131559536. Each card_ entry from
     * card_device_image to card_xiaoai_zone takes a consecutive value, 2131558639 through
     * 2131558657.
     */
    public static final class layout {

        public static final int activity_device_detail = 2131558482;

        public static final int card_device_image = 2131558639;

        public static final int card_device_nav_bar = 2131558640;

        public static final int card_device_offline_info = 2131558641;

        public static final int card_dongle_info = 2131558642;

        public static final int card_dts_sound_effect = 2131558643;

        public static final int card_feature_entry = 2131558644;

        public static final int card_featured_functions = 2131558645;

        public static final int card_general_features = 2131558646;

        public static final int card_help = 2131558647;

        public static final int card_playback_control = 2131558648;

        public static final int card_quick_toggle = 2131558649;

        public static final int card_remote_monitor_preview = 2131558650;

        public static final int card_settings = 2131558651;

        public static final int card_sound_effect = 2131558652;

        public static final int card_sound_effect_three_band = 2131558653;

        public static final int card_sound_tuning = 2131558654;

        public static final int card_spatial_sound_field = 2131558655;

        public static final int card_wireless_combined = 2131558656;

        public static final int card_xiaoai_zone = 2131558657;

        /**
         * Between the card_ run and the item_ run, the values jump by several steps each time.
         * Neighbouring names here do not mean neighbouring values.
         */
        public static final int dd_sound_tuning_radiogroup_v5 = 2131558680;

        public static final int fragment_device_detail = 2131558801;

        public static final int item_combination_config = 2131558881;

        public static final int item_featured_function = 2131558900;

        public static final int item_setting_switch_row = 2131558936;

        public static final int item_sound_effect_preset_import = 2131558937;

        public static final int layout_item_setting_sound_tuning_combination_v5 = 2131558969;

        /**
         * The two sheet_ layouts take the consecutive values 2131559484 and 2131559485. They pair
         * by suffix with the custom and three_band entries of the string group.
         */
        public static final int sheet_sound_effect_custom = 2131559484;

        public static final int sheet_sound_effect_three_band = 2131559485;

        public static final int view_device_volume_seekbar_v4 = 2131559536;

        private layout() {
        }
    }

    /**
     * Holds a single identifier. It is separate from drawable.icon_player_playlist, so the two
     * names refer to different values, 2131755023 and 2131231898.
     */
    public static final class mipmap {

        public static final int icon_player_list = 2131755023;

        private mipmap() {
        }
    }

    /**
     * String identifiers, from 2131952626 to 2131956180, ascending in declaration order.
     */
    public static final class string {

        /**
         * The reason entries, 2131952626 to 2131952628, and the index entries, 2131952631 to
         * 2131952633, line up by their _1 to _3 suffixes. Both sets ascend with the suffix, so a
         * caller that lists the entries by suffix in the same order gets matching pairs.
         */
        public static final int device_offline_detail_reason_1 = 2131952626;

        public static final int device_offline_detail_reason_2 = 2131952627;

        public static final int device_offline_detail_reason_3 = 2131952628;

        public static final int device_offline_message = 2131952629;

        public static final int device_offline_more_reasons = 2131952630;

        public static final int device_offline_reason_index_1 = 2131952631;

        public static final int device_offline_reason_index_2 = 2131952632;

        public static final int device_offline_reason_index_3 = 2131952633;

        /**
         * Takes 2131952635, skipping 2131952634 after device_offline_reason_index_3.
         */
        public static final int device_offline_title = 2131952635;

        public static final int general_features_title = 2131953013;

        /**
         * The nine remote_monitor entries take the consecutive values 2131954856 to 2131954864.
         * Eight of them pair by name with Id entries such as call, full_screen and quality_ptz.
         */
        public static final int remote_monitor_audio = 2131954856;

        public static final int remote_monitor_call = 2131954857;

        public static final int remote_monitor_full_screen = 2131954858;

        public static final int remote_monitor_pause = 2131954859;

        public static final int remote_monitor_quality = 2131954860;

        public static final int remote_monitor_sleep = 2131954861;

        public static final int remote_monitor_turn_left = 2131954862;

        public static final int remote_monitor_turn_right = 2131954863;

        public static final int remote_monitor_view_help = 2131954864;

        public static final int setting_high_quality_decode = 2131955058;

        /**
         * The sound_effect strings run without gaps from 2131955524 to 2131955539.
         */
        public static final int sound_effect_custom_edit = 2131955524;

        public static final int sound_effect_custom_subtitle = 2131955525;

        public static final int sound_effect_custom_task_title = 2131955526;

        public static final int sound_effect_custom_title = 2131955527;

        public static final int sound_effect_equalizer_settings = 2131955528;

        public static final int sound_effect_import = 2131955529;

        public static final int sound_effect_mode_title = 2131955530;

        public static final int sound_effect_mode_title_m03a_hint = 2131955531;

        public static final int sound_effect_monitor_use = 2131955532;

        public static final int sound_effect_monitor_using = 2131955533;

        public static final int sound_effect_preset_import = 2131955534;

        public static final int sound_effect_preset_title = 2131955535;

        public static final int sound_effect_reset = 2131955536;

        public static final int sound_effect_three_band_reset = 2131955537;

        public static final int sound_effect_three_band_subtitle = 2131955538;

        public static final int sound_effect_three_band_title = 2131955539;

        public static final int speech_record_subtitle = 2131955570;

        public static final int xiao_ai_voice_title = 2131956179;

        public static final int xiao_ai_zone_title = 2131956180;

        private string() {
        }
    }

    /**
     * Describes one attribute set as an array of attribute identifiers plus one named index
     * constant per array slot. Reading an attribute means taking the index constant and using it
     * as a position in the array, or in the values obtained for it.
     */
    public static final class styleable {

        /**
         * The element order must match the index constants below. Position 0 holds 2130970370,
         * which equals attr.pressExpandedTrackHeight, and position 4 holds 2130970374, which
         * equals attr.pressTrackRadius. All five positions follow the attr declaration order.
         */
        public static final int[] PressExpandableSeekBar = {2130970370, 2130970371, 2130970372, 2130970373, 2130970374};

        /**
         * Worked example: index 0 selects PressExpandableSeekBar[0], which is 2130970370, the
         * value of attr.pressExpandedTrackHeight. The name suffix after the underscore always
         * matches the attr field found at that position.
         */
        public static final int PressExpandableSeekBar_pressExpandedTrackHeight = 0;

        public static final int PressExpandableSeekBar_pressJumpOnDown = 1;

        public static final int PressExpandableSeekBar_pressNormalTrackHeight = 2;

        public static final int PressExpandableSeekBar_pressRelativeDrag = 3;

        /**
         * The highest valid index, equal to the array length minus one. A new index constant must
         * be at most 4, or the array must grow, or reading it would throw
         * ArrayIndexOutOfBoundsException.
         */
        public static final int PressExpandableSeekBar_pressTrackRadius = 4;

        /**
         * Private, like the other nested constructors, so this group also cannot be instantiated.
         */
        private styleable() {
        }
    }
}
