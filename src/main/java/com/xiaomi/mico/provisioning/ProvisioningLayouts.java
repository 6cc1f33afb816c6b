/*
 * Layout resource ids for the provisioning flow, as @LayoutRes int constants grouped by name
 * prefix: activity, dialog, fragment, item, merge and stub layouts. They are compile-time
 * constants, so Java copies each value into the code that reads it, and a changed value takes
 * effect there only after recompiling. Entries are in name order, and their values rise in the
 * same order. The class is abstract with only static fields, so it is used through those fields
 * alone.
 */
package com.xiaomi.mico.provisioning;

import androidx.annotation.LayoutRes;

public abstract class ProvisioningLayouts {

    /**
     * Activity layouts run from here to the wifi_setting_reset_v2 entry, all under the
     * provisioning_activity_ prefix.
     */
    @LayoutRes
    public static final int provisioning_activity_account_auth_help = 2131559430;

    @LayoutRes
    public static final int provisioning_activity_config_device = 2131559431;

    @LayoutRes
    public static final int provisioning_activity_config_wifi = 2131559432;

    @LayoutRes
    public static final int provisioning_activity_connect_device = 2131559433;

    @LayoutRes
    public static final int provisioning_activity_multiple_device = 2131559434;

    @LayoutRes
    public static final int provisioning_activity_scan_device = 2131559435;

    @LayoutRes
    public static final int provisioning_activity_scan_device_affirm = 2131559436;

    @LayoutRes
    public static final int provisioning_activity_wifi_setting_reset_v2 = 2131559437;

    /**
     * Dialog layouts; provisioning_connect_error_dialog puts dialog at the end of its name, so
     * name order places it before the provisioning_dialog_ entries.
     */
    @LayoutRes
    public static final int provisioning_connect_error_dialog = 2131559438;

    @LayoutRes
    public static final int provisioning_dialog_manual_wifi = 2131559439;

    @LayoutRes
    public static final int provisioning_dialog_new_device_found = 2131559440;

    @LayoutRes
    public static final int provisioning_dialog_select_wifi = 2131559441;

    /**
     * Fragment layouts share the provisioning_fragment_ prefix, which keeps them together in this
     * list.
     */
    @LayoutRes
    public static final int provisioning_fragment_complete_success = 2131559442;

    @LayoutRes
    public static final int provisioning_fragment_config_complete = 2131559443;

    @LayoutRes
    public static final int provisioning_fragment_continuous_conversation = 2131559444;

    @LayoutRes
    public static final int provisioning_fragment_device_info = 2131559445;

    @LayoutRes
    public static final int provisioning_fragment_intro_feature = 2131559446;

    @LayoutRes
    public static final int provisioning_fragment_qq_music_bind = 2131559447;

    @LayoutRes
    public static final int provisioning_fragment_sleep_mode = 2131559448;

    @LayoutRes
    public static final int provisioning_fragment_sound_effect = 2131559449;

    /**
     * Item layouts share the provisioning_item_ prefix and come next in name and value order.
     */
    @LayoutRes
    public static final int provisioning_item_complete_success_device = 2131559450;

    @LayoutRes
    public static final int provisioning_item_device_list = 2131559451;

    @LayoutRes
    public static final int provisioning_item_device_name = 2131559452;

    @LayoutRes
    public static final int provisioning_item_manual_device = 2131559453;

    @LayoutRes
    public static final int provisioning_item_multiple_device = 2131559454;

    @LayoutRes
    public static final int provisioning_item_nearby_device = 2131559455;

    @LayoutRes
    public static final int provisioning_item_scan_device = 2131559456;

    @LayoutRes
    public static final int provisioning_item_wifi = 2131559457;

    @LayoutRes
    public static final int provisioning_merge_common_top_header = 2131559458;

    /**
     * The three stub layouts end in device_list, no_device and scanning, the same three suffixes
     * that ProvisioningViewIds uses for stub_device_list, stub_no_device and stub_scanning.
     */
    @LayoutRes
    public static final int provisioning_stub_scan_device_affirm_device_list = 2131559460;

    @LayoutRes
    public static final int provisioning_stub_scan_device_affirm_no_device = 2131559461;

    @LayoutRes
    public static final int provisioning_stub_scan_device_affirm_scanning = 2131559462;

}
