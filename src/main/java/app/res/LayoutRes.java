/*
 * Collects layout identifiers for activities, fragments, dialogs, list items and views as static
 * int constants. Fields initialized in their declarations are compile-time constants copied into
 * callers; the rest are blank finals that the static initializer assigns, in an order unrelated to
 * declaration order, when the class initializes.
 */
package app.res;

public abstract class LayoutRes {

    public static final int fragment_select_mode;
    public static final int item_pending_device_online;
    public static final int item_pending_device_offline;
    public static final int item_position_slot_overlay = 2131558927;
    public static final int item_available_device;
    public static final int item_extension_add_entry;
    public static final int item_result_device_simple;
    public static final int dialog_create_failed;
    public static final int fragment_config_check;
    public static final int dialog_combination_info_edit;
    public static final int fragment_result;
    public static final int dialog_extension_device_selector;
    /**
     * Same name as IdRes.empty_available_devices but a different value: this one names a layout,
     * so passing the IdRes constant where a layout is expected refers to something else.
     */
    public static final int empty_available_devices = 2131558780;
    public static final int item_extension_provision;
    public static final int activity_wireless_pending_combination_v2;
    public static final int dialog_room_selection_bottom_sheet;
    public static final int fragment_select_main;
    public static final int item_extension_skip = 2131558896;
    public static final int view_extension_slot;
    public static final int item_extension_device_card;
    public static final int dialog_scan_failed;
    public static final int fragment_select_devices;
    public static final int item_main_device_card = 2131558919;
    public static final int item_extension_device = 2131558892;
    /**
     * All six item_combination_config_* layouts are inline compile-time constants, one per
     * option_* identifier in IdRes, matched by suffix.
     */
    public static final int item_combination_config_upgrade_surround = 2131558887;
    public static final int fragment_position_guide;
    public static final int item_extension_dialog_device;
    public static final int item_combination_config_change_master = 2131558883;
    public static final int item_combination_config_create_combo_play = 2131558884;
    public static final int fragment_add_extension;
    public static final int item_combination_config_adjust_channel = 2131558882;
    public static final int item_room_create = 2131558933;
    public static final int dialog_combination_config_adjust;
    public static final int item_room_selection;
    public static final int item_combination_config_disband = 2131558885;
    public static final int item_combination_config_manage_extension = 2131558886;
    /**
     * One of two activity layouts, together with activity_wireless_pending_combination_v2; both
     * are blank finals.
     */
    public static final int activity_wireless_combination_flow;
    public static final int item_pending_add_device = 2131558924;

    static {
        fragment_select_mode = 2131558846;
        item_pending_device_online = 2131558926;
        item_pending_device_offline = 2131558925;
        item_available_device = 2131558878;
        item_extension_add_entry = 2131558891;
        item_result_device_simple = 2131558931;
        dialog_create_failed = 2131558740;
        fragment_config_check = 2131558798;
        dialog_combination_info_edit = 2131558739;
        fragment_result = 2131558842;
        dialog_extension_device_selector = 2131558742;
        item_extension_provision = 2131558895;
        activity_wireless_pending_combination_v2 = 2131558619;
        dialog_room_selection_bottom_sheet = 2131558749;
        fragment_select_main = 2131558845;
        view_extension_slot = 2131559543;
        item_extension_device_card = 2131558893;
        dialog_scan_failed = 2131558750;
        fragment_select_devices = 2131558844;
        fragment_position_guide = 2131558837;
        item_extension_dialog_device = 2131558894;
        fragment_add_extension = 2131558792;
        dialog_combination_config_adjust = 2131558738;
        item_room_selection = 2131558934;
        activity_wireless_combination_flow = 2131558618;
    }
}
