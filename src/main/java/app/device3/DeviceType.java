/*
 * Classifies the device as a TV from feature and UI-mode checks. On TV devices from one
 * manufacturer it returns the identifier held by MiotDeviceIdClient.
 */
package app.device3;

import app.core.WelriTecManager;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public abstract class DeviceType {

    /**
     * 是否是电视设备
     */
    public static boolean isTvDevice() {
        // Any single signal is enough: the television or leanback feature, the lack of a
        // touchscreen feature, or a television UI mode. So any device without the touchscreen
        // feature also counts as a TV.
        boolean isTv = false;
        isTv |= WelriTecManager.getInstance().getApplication().getPackageManager().hasSystemFeature("android.hardware.type.television");
        isTv |= WelriTecManager.getInstance().getApplication().getPackageManager().hasSystemFeature("android.software.leanback");
        isTv |= !WelriTecManager.getInstance().getApplication().getPackageManager().hasSystemFeature("android.hardware.touchscreen");
        UiModeManager uiManager = (UiModeManager) WelriTecManager.getInstance().getApplication().getSystemService(Context.UI_MODE_SERVICE);
        isTv |= (uiManager != null && uiManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION);
        return isTv;
    }

    /**
     * 获取电视id
     */
    public static String getMiotDeviceId() {
        // Returns null unless the lowercased manufacturer contains the fixed substring and the
        // device is a TV. The id it returns is empty until MiotDeviceIdClient has received one.
        if (Build.MANUFACTURER.toLowerCase().contains("xiaomi")) {
            if (isTvDevice()) {
                return MiotDeviceIdClient.getInstance().getDid();
            }
        }
        return null;
    }
}
