/*
 * Gathers view identifiers, named for combination, extension, room and device widgets, as static
 * int constants. Six of them (btn_skip, card_add_device, layout_create_room, tv_create_text,
 * btn_remove and tv_device_type) are initialized in their declarations and are compile-time
 * constants. Every other field is a blank final given its value by the static initializer when the
 * class initializes. Only those six can appear as case labels in a switch over a view's id; the
 * others need explicit comparisons.
 */
package app.res;

public abstract class IdRes {

    /**
     * Blank final like most fields here; its value appears only in the static block, so look there
     * when checking or changing an identifier.
     */
    public static final int layout_device_info;
    public static final int tv_device_name;
    public static final int tv_desc;
    public static final int btn_action;
    public static final int card_device;
    public static final int rv_devices;
    public static final int btn_next;
    public static final int layout_placeholder;
    public static final int tv_position_desc;
    /**
     * Shares its name with LayoutRes.empty_available_devices but holds a different value, so
     * qualify it with the class; statically importing the same simple name from both classes makes
     * it ambiguous and fails to compile.
     */
    public static final int empty_available_devices;
    public static final int rv_available_devices;
    public static final int iv_icon;
    public static final int iv_warning;
    public static final int tv_error_message;
    public static final int rv_device_list;
    public static final int iv_add_icon;
    public static final int tv_add_text;
    public static final int layout_home_room;
    public static final int iv_location_arrow;
    public static final int tv_location_summary;
    public static final int layout_toggle_devices;
    public static final int tv_toggle_title;
    public static final int iv_toggle_arrow;
    public static final int tv_home_name;
    public static final int layout_skip;
    public static final int tv_hint;
    /**
     * tv_position_name and the earlier tv_position_desc are both blank finals set in the static
     * block.
     */
    public static final int tv_position_name;
    public static final int btn_cancel;
    public static final int btn_refresh;
    public static final int device_text_container;
    public static final int iv_edit;
    public static final int iv_visualization;
    public static final int layout_bottom;
    public static final int fl_position_area;
    /**
     * slot_left and slot_right here, with slot_surround_left and slot_surround_right further down,
     * name four separate slot views; all four are blank finals.
     */
    public static final int slot_left;
    public static final int tv_stereo_desc;
    /**
     * tv_device_1 and tv_device_2 pair by suffix with iv_device_1 and iv_device_2; keep the
     * suffixes aligned when adding another numbered device view.
     */
    public static final int tv_device_1;
    public static final int slot_right;
    public static final int checkbox_self_checked;
    public static final int tv_subtitle;
    public static final int fl_device_area;
    public static final int divider_device;
    public static final int layout_device_location;
    /**
     * tv_tip1 to tv_tip4 are separate constants rather than an array, so code cannot pick one by
     * number without its own mapping.
     */
    public static final int tv_tip1;
    public static final int tv_tip2;
    public static final int tv_tip3;
    public static final int tv_tip4;
    public static final int iv_placeholder;
    public static final int btn_stereo_action;
    public static final int tv_stereo_title;
    public static final int ll_content;
    public static final int divider_room_list;
    public static final int layout_device_list;
    public static final int iv_pre_listen;
    public static final int btn_play;
    /**
     * The six option_* identifiers share their suffixes with the six item_combination_config_*
     * layouts in LayoutRes, one identifier per layout name.
     */
    public static final int option_adjust_channel;
    public static final int option_upgrade_surround;
    public static final int option_create_combo_play;
    public static final int option_manage_extension;
    public static final int option_change_master;
    /**
     * Last of the six option identifiers; each is a distinct blank final, so code telling them
     * apart needs one comparison per option.
     */
    public static final int option_disband;
    public static final int iv_device_trial;
    public static final int tv_trial_text;
    public static final int card_filled;
    public static final int iv_device_1;
    public static final int container_subwoofer;
    public static final int tv_subwoofer_title;
    public static final int iv_device_2;
    public static final int tv_device_2;
    public static final int iv_surround_icon;
    public static final int tv_device_location_title;
    public static final int container_dongle;
    public static final int tv_dongle_title;
    public static final int tv_surround_title;
    public static final int tv_surround_desc;
    public static final int view_master_border;
    public static final int ll_device_header;
    public static final int tv_role_label;
    public static final int tv_role;
    public static final int tv_location;
    /**
     * Compile-time constant, unlike its neighbours, so it may be used as a switch case label and
     * is copied into callers' bytecode; changing its value requires recompiling those callers.
     */
    public static final int btn_skip = 2131362233;
    /**
     * Also initialized inline; with btn_skip, layout_create_room, tv_create_text, btn_remove and
     * tv_device_type it is one of the six fields the static block does not assign.
     */
    public static final int card_add_device = 2131362332;
    public static final int tv_channel_name;
    public static final int tv_room_title;
    public static final int btn_retry;
    public static final int tv_empty_hint;
    /**
     * Inline constant with no entry in the static block; assigning it there as well would not
     * compile, because a final field can be set only once.
     */
    public static final int layout_create_room = 2131363485;
    public static final int tv_create_text = 2131365506;
    public static final int iv_play_icon;
    public static final int tv_play_text;
    public static final int iv_selected;
    public static final int btn_recheck;
    public static final int scroll_content;
    public static final int ll_name_container;
    public static final int card_combination_info;
    public static final int iv_combination_image;
    public static final int et_combination_name;
    public static final int card_stereo;
    public static final int iv_stereo_icon;
    public static final int btn_surround_action;
    public static final int card_surround;
    public static final int ll_combination_name_section;
    public static final int card_device_location;
    public static final int iv_3d_background;
    public static final int tv_title;
    public static final int layout_device_list_wrapper;
    public static final int tv_hint_sub;
    public static final int view_pager;
    public static final int ll_update_indicator;
    public static final int rv_rooms;
    public static final int iv_expand_arrow;
    public static final int add_icon_container;
    public static final int tv_update_text;
    public static final int ll_device_list;
    public static final int ll_view_more;
    public static final int divider;
    public static final int add_device_entry;
    public static final int btn_upgrade;
    public static final int ll_status_container;
    /**
     * Shares only its name with DrawableRes.bg_offline_tag; the two are separate constants in
     * different classes with different values.
     */
    public static final int tv_offline_tag;
    public static final int room_tag_group;
    public static final int iv_device_icon;
    /**
     * btn_remove is an inline constant while iv_remove further down is a blank final, so only
     * btn_remove can be a switch case label.
     */
    public static final int btn_remove = 2131362225;
    public static final int tv_home_and_room_title;
    public static final int card_devices;
    public static final int card_home_room;
    public static final int iv_arrow;
    public static final int iv_config_guide;
    public static final int iv_position_guide;
    public static final int iv_remove;
    public static final int iv_trial;
    public static final int layout_play;
    public static final int ll_devices;
    public static final int ll_empty_state;
    public static final int ll_error_message;
    public static final int ll_location_container;
    public static final int ll_play_badge;
    public static final int ll_play_button;
    public static final int ll_subwoofer_group;
    /**
     * Declared after the other slots but assigned near the end of the static block; declaration
     * order and assignment order are independent.
     */
    public static final int slot_surround_left;
    public static final int slot_surround_right;
    public static final int tv_combination_name;
    /**
     * Apart from tv_create_text, the only tv_ field initialized inline; the static block has no
     * line for it.
     */
    public static final int tv_device_type = 2131365521;
    public static final int tv_edit;
    public static final int tv_provision;
    public static final int tv_room_location;
    public static final int tv_section_title;
    public static final int tv_tip_header;

    static {
        layout_device_info = 2131363487;
        tv_device_name = 2131365520;
        tv_desc = 2131365513;
        btn_action = 2131362190;
        card_device = 2131362338;
        rv_devices = 2131364673;
        btn_next = 2131362216;
        layout_placeholder = 2131363507;
        tv_position_desc = 2131365584;
        empty_available_devices = 2131362869;
        rv_available_devices = 2131364669;
        iv_icon = 2131363376;
        iv_warning = 2131363432;
        tv_error_message = 2131365532;
        rv_device_list = 2131364672;
        iv_add_icon = 2131363335;
        tv_add_text = 2131365482;
        layout_home_room = 2131363495;
        iv_location_arrow = 2131363387;
        tv_location_summary = 2131365558;
        layout_toggle_devices = 2131363523;
        tv_toggle_title = 2131365669;
        iv_toggle_arrow = 2131363426;
        tv_home_name = 2131365545;
        layout_skip = 2131363517;
        tv_hint = 2131365541;
        tv_position_name = 2131365585;
        btn_cancel = 2131362198;
        btn_refresh = 2131362224;
        device_text_container = 2131362698;
        iv_edit = 2131363367;
        iv_visualization = 2131363430;
        layout_bottom = 2131363483;
        fl_position_area = 2131362994;
        slot_left = 2131364897;
        tv_stereo_desc = 2131365645;
        tv_device_1 = 2131365515;
        slot_right = 2131364898;
        checkbox_self_checked = 2131362419;
        tv_subtitle = 2131365651;
        fl_device_area = 2131362990;
        divider_device = 2131362735;
        layout_device_location = 2131363490;
        tv_tip1 = 2131365661;
        tv_tip2 = 2131365662;
        tv_tip3 = 2131365663;
        tv_tip4 = 2131365664;
        iv_placeholder = 2131363396;
        btn_stereo_action = 2131362234;
        tv_stereo_title = 2131365646;
        ll_content = 2131363586;
        divider_room_list = 2131362744;
        layout_device_list = 2131363488;
        iv_pre_listen = 2131363402;
        btn_play = 2131362220;
        option_adjust_channel = 2131364314;
        option_upgrade_surround = 2131364319;
        option_create_combo_play = 2131364316;
        option_manage_extension = 2131364318;
        option_change_master = 2131364315;
        option_disband = 2131364317;
        iv_device_trial = 2131363364;
        tv_trial_text = 2131365671;
        card_filled = 2131362343;
        iv_device_1 = 2131363360;
        container_subwoofer = 2131362520;
        tv_subwoofer_title = 2131365652;
        iv_device_2 = 2131363361;
        tv_device_2 = 2131365516;
        iv_surround_icon = 2131363424;
        tv_device_location_title = 2131365519;
        container_dongle = 2131362519;
        tv_dongle_title = 2131365524;
        tv_surround_title = 2131365654;
        tv_surround_desc = 2131365653;
        view_master_border = 2131365791;
        ll_device_header = 2131363588;
        tv_role_label = 2131365615;
        tv_role = 2131365614;
        tv_location = 2131365556;
        // The inline constants are skipped at this point in the block; adding an assignment for
        // any of them here would be a compile error.
        tv_channel_name = 2131365497;
        tv_room_title = 2131365618;
        btn_retry = 2131362227;
        tv_empty_hint = 2131365530;
        iv_play_icon = 2131363397;
        tv_play_text = 2131365583;
        iv_selected = 2131363416;
        btn_recheck = 2131362223;
        scroll_content = 2131364703;
        ll_name_container = 2131363598;
        card_combination_info = 2131362334;
        iv_combination_image = 2131363351;
        et_combination_name = 2131362903;
        card_stereo = 2131362357;
        iv_stereo_icon = 2131363423;
        btn_surround_action = 2131362236;
        card_surround = 2131362359;
        ll_combination_name_section = 2131363585;
        card_device_location = 2131362340;
        iv_3d_background = 2131363332;
        tv_title = 2131365666;
        layout_device_list_wrapper = 2131363489;
        tv_hint_sub = 2131365542;
        view_pager = 2131365795;
        ll_update_indicator = 2131363610;
        rv_rooms = 2131364677;
        iv_expand_arrow = 2131363370;
        add_icon_container = 2131361947;
        tv_update_text = 2131365674;
        ll_device_list = 2131363589;
        ll_view_more = 2131363611;
        divider = 2131362722;
        add_device_entry = 2131361945;
        btn_upgrade = 2131362239;
        ll_status_container = 2131363608;
        tv_offline_tag = 2131365577;
        room_tag_group = 2131364646;
        iv_device_icon = 2131363362;
        tv_home_and_room_title = 2131365543;
        card_devices = 2131362341;
        card_home_room = 2131362345;
        iv_arrow = 2131363337;
        iv_config_guide = 2131363352;
        iv_position_guide = 2131363400;
        iv_remove = 2131363406;
        iv_trial = 2131363427;
        layout_play = 2131363508;
        ll_devices = 2131363591;
        ll_empty_state = 2131363593;
        ll_error_message = 2131363594;
        ll_location_container = 2131363597;
        ll_play_badge = 2131363602;
        ll_play_button = 2131363603;
        ll_subwoofer_group = 2131363609;
        slot_surround_left = 2131364899;
        slot_surround_right = 2131364900;
        tv_combination_name = 2131365498;
        tv_edit = 2131365527;
        tv_provision = 2131365593;
        tv_room_location = 2131365617;
        tv_section_title = 2131365625;
        // Last assignment; any new blank final declared above needs a matching line in this block
        // or the class will not compile.
        tv_tip_header = 2131365665;
    }
}
