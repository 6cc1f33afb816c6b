/*
 * Holds three dimension resource IDs as compile-time int constants, which Java inlines into any
 * class that reads them.
 */
package app.ui.res;

/**
 * 设备切换离线空态使用的尺寸资源 ID。
 */
public abstract class DeviceSwitchDimens {

    public static final int device_switch_offline_empty_margin_top = 2131165435;

    public static final int device_switch_offline_msg_margin_top = 2131165436;

    public static final int device_switch_offline_title_margin_bottom = 2131165437;

}
