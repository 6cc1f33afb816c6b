/*
 * Creates a Handler bound to the main looper and a SmartDeviceCore for each manager instance.
 */
package app.smartdevice;

import android.os.Handler;
import android.os.Looper;

/**
 * 智能设备管理器
 */
public final class SmartDeviceManager {
    private final String tag = "SmartDeviceManager";

    private Handler handler = new Handler(Looper.getMainLooper());

    private final SmartDeviceCore core = new SmartDeviceCore();

}
