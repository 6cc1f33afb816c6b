/*
 * Holds drawable resource ids for the provisioning screens as int constants marked @DrawableRes,
 * so lint can flag one passed where another resource type is expected. Each value is a static
 * final int constant, so Java copies it into the code that reads it, and a changed value reaches
 * callers only once they are recompiled. The class is abstract and has only static fields, which
 * are read directly and need no instance. Entries are listed in name order, and their values rise
 * in that same order.
 */
package com.xiaomi.mico.provisioning;

import androidx.annotation.DrawableRes;

public abstract class ProvisioningDrawables {

    /**
     * The five ic_manual entries sit in a consecutive run of values, separate from the
     * provisioning_ entries that follow.
     */
    @DrawableRes
    public static final int ic_manual_xiaoai_speaker = 2131231537;

    @DrawableRes
    public static final int ic_manual_xiaoai_touch_screen_speaker = 2131231538;

    @DrawableRes
    public static final int ic_manual_xiaomi_smart_home_screen = 2131231539;

    @DrawableRes
    public static final int ic_manual_xiaomi_smart_speaker = 2131231540;

    @DrawableRes
    public static final int ic_manual_xiaomi_sound = 2131231541;

    @DrawableRes
    public static final int provisioning_bg_audition_pill = 2131233592;

    @DrawableRes
    public static final int provisioning_bg_sleep_icon = 2131233601;

    @DrawableRes
    public static final int provisioning_bg_white_r16 = 2131233602;

    /**
     * Four provisioning_config_forbidden entries differ only by suffix, so each variant needs its
     * own constant here.
     */
    @DrawableRes
    public static final int provisioning_config_forbidden_k03a = 2131233603;

    @DrawableRes
    public static final int provisioning_config_forbidden_l07a = 2131233604;

    @DrawableRes
    public static final int provisioning_config_forbidden_micro = 2131233605;

    @DrawableRes
    public static final int provisioning_config_forbidden_pause = 2131233606;

    @DrawableRes
    public static final int provisioning_config_wifi_choose_wifi_bg = 2131233607;

    @DrawableRes
    public static final int provisioning_dialog_5g = 2131233608;

    @DrawableRes
    public static final int provisioning_dialog_arrow = 2131233609;

    @DrawableRes
    public static final int provisioning_dialog_wifi_lock = 2131233610;

    @DrawableRes
    public static final int provisioning_dialog_wifi_unlock = 2131233611;

    /**
     * The dot entries selected, selector and unselected are consecutive and are kept together by
     * name order.
     */
    @DrawableRes
    public static final int provisioning_dot_selected = 2131233612;

    @DrawableRes
    public static final int provisioning_dot_selector = 2131233613;

    @DrawableRes
    public static final int provisioning_dot_unselected = 2131233614;

    @DrawableRes
    public static final int provisioning_ic_continuous_conversation = 2131233615;

    @DrawableRes
    public static final int provisioning_ic_info_circle = 2131233616;

    @DrawableRes
    public static final int provisioning_ic_sleep_mode = 2131233617;

    @DrawableRes
    public static final int provisioning_icon_checkbox_selected = 2131233618;

    @DrawableRes
    public static final int provisioning_icon_wifi = 2131233619;

    @DrawableRes
    public static final int provisioning_left_back = 2131233620;

    @DrawableRes
    public static final int provisioning_left_close = 2131233621;

    @DrawableRes
    public static final int provisioning_manual_item_bg = 2131233622;

    @DrawableRes
    public static final int provisioning_scan_device_multiple_button = 2131233623;

    @DrawableRes
    public static final int provisioning_selector_checkbox_purple = 2131233624;

}
