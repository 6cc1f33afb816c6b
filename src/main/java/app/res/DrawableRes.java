/*
 * Collects drawable resource identifiers as static int constants so code can refer to backgrounds,
 * icons, selectors and images by name. Fields initialized in their declarations are compile-time
 * constants that callers copy into their own bytecode, so changing one requires recompiling those
 * callers. The remaining fields are blank finals filled in by the static initializer; their values
 * are read from this class when it initializes, and they cannot serve as switch case labels.
 */
package app.res;

public abstract class DrawableRes {

    public static final int bg_btn_combination_next = 2131230945;
    public static final int bg_btn_pending_recheck_disabled = 2131230948;
    public static final int bg_btn_pending_recheck_enabled = 2131230949;
    public static final int bg_combination_dialog_button_secondary = 2131230975;
    public static final int bg_combination_mode_button = 2131230976;
    public static final int bg_config_option_card_ripple = 2131230980;
    public static final int bg_create_failed_btn_cancel = 2131230986;
    public static final int bg_create_failed_btn_retry = 2131230987;
    public static final int bg_device_card_normal = 2131230995;
    /**
     * Blank final: its value comes only from the static block, so look there when checking or
     * changing it.
     */
    public static final int bg_device_card_selected_border;
    public static final int bg_dialog_rounded = 2131231004;
    public static final int bg_dialog_top_radius = 2131231005;
    public static final int bg_disband_button = 2131231006;
    public static final int bg_dot_gray = 2131231007;
    public static final int bg_edit_button = 2131231008;
    /**
     * This field and the next two extension fields are assigned in the static block; each must be
     * set there exactly once or the class will not compile.
     */
    public static final int bg_extension_change_button;
    public static final int bg_extension_slot_empty;
    public static final int bg_extension_slot_occupied;
    public static final int bg_main_badge = 2131231066;
    public static final int bg_main_device_card_ripple = 2131231067;
    public static final int bg_master_device_border = 2131231070;
    public static final int bg_offline_tag = 2131231079;
    public static final int bg_pending_play_button = 2131231083;
    public static final int bg_position_slot_empty = 2131231096;
    /**
     * Dark counterpart of bg_position_slot_empty; unlike that field it is a blank final assigned
     * in the static block.
     */
    public static final int bg_position_slot_empty_dark;
    public static final int bg_result_device_card = 2131231117;
    public static final int bg_room_create = 2131231119;
    public static final int bg_room_item_selectable = 2131231120;
    public static final int bg_scan_failed_btn_cancel = 2131231121;
    public static final int bg_scan_failed_btn_retry = 2131231122;
    public static final int bg_upgrade_button = 2131231167;
    /**
     * Right-arrow variants for default, disabled, pressed and normal states; all four are
     * compile-time constants.
     */
    public static final int passport_arrow_right = 2131233421;
    public static final int passport_arrow_right_disable = 2131233422;
    public static final int passport_arrow_right_pressed = 2131233424;
    public static final int passport_arrow_right_normal = 2131233423;
    public static final int ic_play_circle_outline = 2131231562;
    public static final int icon_edit_rename_channel = 2131231716;
    public static final int ic_combo_play_stereo = 2131231490;
    public static final int ic_close = 2131231488;
    public static final int ic_warn_tip = 2131231637;
    public static final int ic_remove_circle_red = 2131231600;
    public static final int icon_arrow_down_up = 2131231646;
    public static final int ic_device_placeholder = 2131231501;
    public static final int ic_device_status_warning = 2131231503;
    public static final int ic_device_status_error = 2131231502;
    public static final int selector_btn_pending_recheck = 2131233664;
    public static final int selector_checkbox_pending_v2 = 2131233665;
    public static final int img_scan_failed = 2131232150;
    public static final int ic_add_circle_outline = 2131231459;
    public static final int ic_add_simple = 2131231460;
    public static final int pcm_ic_dev_speaker = 2131233549;
    public static final int ic_add_circle = 2131231458;
    public static final int ic_forward = 2131231521;
    /**
     * The light and dark combination backgrounds for 3d, stereo and surround, including the config
     * variants, are all blank finals, so adding another variant means declaring it here and
     * assigning it in the static block.
     */
    public static final int combination_3d_background;
    public static final int combination_stereo_group_config_dark;
    public static final int combination_surround_group_config_dark;
    public static final int combination_surround_group_dark;
    public static final int combination_stereo_group_dark;
    public static final int combination_3d_background_dark;
    public static final int combination_surround_group;
    public static final int combination_stereo_group;
    public static final int icon_select_room_checked = 2131231943;
    public static final int wireless_no_speaker = 2131233873;
    /**
     * icon_speaker, icon_stereo_play, icon_stereo_pause, the guide_position images and
     * icon_subwoofer are likewise given their values in the static block.
     */
    public static final int icon_speaker;
    public static final int selector_room_item_text = 2131233668;
    public static final int selector_room_item_bg = 2131233667;
    public static final int pcm_ic_sym_multitask = 2131233560;
    public static final int icon_stereo_lx06 = 2131231997;
    public static final int pcm_ic_sym_autostart = 2131233557;
    public static final int pcm_ic_action_jump = 2131233547;
    public static final int pcm_ic_sym_dolby = 2131233559;
    public static final int icon_stereo_play;
    public static final int icon_stereo_pause;
    public static final int guide_position_stereo_dark;
    public static final int guide_position_stereo;
    public static final int guide_position_surround;
    public static final int icon_subwoofer;
    /**
     * Three compile-time constants for high, low and medium signal icons.
     */
    public static final int wifi_rssi_high = 2131233867;
    public static final int wifi_rssi_low = 2131233868;
    public static final int wifi_rssi_medium = 2131233869;
    public static final int gradient_edge_right = 2131231441;
    public static final int gradient_edge_left = 2131231440;

    static {
        bg_device_card_selected_border = 2131230996;
        bg_extension_change_button = 2131231012;
        bg_extension_slot_empty = 2131231013;
        bg_extension_slot_occupied = 2131231014;
        bg_position_slot_empty_dark = 2131231097;
        combination_3d_background = 2131231311;
        combination_stereo_group_config_dark = 2131231314;
        combination_surround_group_config_dark = 2131231317;
        combination_surround_group_dark = 2131231318;
        combination_stereo_group_dark = 2131231315;
        combination_3d_background_dark = 2131231312;
        combination_surround_group = 2131231316;
        combination_stereo_group = 2131231313;
        icon_speaker = 2131231960;
        icon_stereo_play = 2131232001;
        icon_stereo_pause = 2131232000;
        guide_position_stereo_dark = 2131231444;
        guide_position_stereo = 2131231443;
        guide_position_surround = 2131231445;
        icon_subwoofer = 2131232004;
    }

}
