/*
 * String constants for device commands and events, extending VelvavioConstants so the inherited
 * constants can also be reached through this class.
 */
package com.xiaomi.mico.device;

import com.xiaomi.smarthome.sdk.VelvavioConstants;

/**
 * 设备SDK 命令常量
 */
public class RNCommandConstants extends VelvavioConstants {

    /**
     * Plain action values "hide" and "show". The code here does not tie them to any one command.
     */
    public static final String MIOT_TAB_BAR_HIDE = "hide";
    public static final String MIOT_TAB_BAR_SHOW = "show";

    /**
     * Each name starts with COMMAND_ or EVENT_, and the value is the exact string to match.
     * Matching is case-sensitive, and EVENT_VIEW_STATUS_CHANGE alone uses camelCase, so a renamed
     * value no longer matches.
     */
    public static final String COMMAND_MIOT_TAB_LOG = "miot_tab_log";
    public static final String COMMAND_MIOT_TAB_BAR = "miot_tab_bar_action";
    public static final String COMMAND_JUMP_VELVAVIO_DETAIL = "command_jump_velvavio_detail";
    public static final String EVENT_REFRESH_TOKEN_SUCCEED = "refresh_token_succeed";
    public static final String COMMAND_DELETE_MIOT_DEVICE = "command_delete_miot_device";
    public static final String EVENT_DELETE_MIOT_DEVICE = "event_delete_miot_device";
    public static final String EVENT_VIEW_STATUS_CHANGE = "viewStatusChange";


    /**
     * java.lang.String here is the same type as String above. Some values carry no "command_" or
     * "event_" prefix, such as "device_add_by_category_brand" and "device_keys_learn", so the
     * constant names do not always match their values.
     */
    public final static java.lang.String EVENT_DEVICE_SKILL_LIST = "event_device_skill_list";
    public final static java.lang.String COMMAND_DEVICE_SKILL_LIST = "command_device_skill_list";
    public static final java.lang.String COMMAND_CATEGORY_KEY_LIST = "command_category_key_list";
    public static final java.lang.String EVENT_CATEGORY_KEY_LIST = "event_category_key_list";
    public final static java.lang.String COMMAND_DEVICE_ADD_BY_CATEGORY_BRAND = "device_add_by_category_brand";
    public final static java.lang.String COMMAND_ADD_SKILL = "command_add_skill";
    public final static java.lang.String COMMAND_KEYS_LEARN = "device_keys_learn";
    public final static java.lang.String COMMAND_EDIT_SKILL = "command_edit_skill";
    public final static java.lang.String EVENT_CLOSE_KEYS_LEARN_PANEL = "event_close_keys_learn_panel";


}
