/*
 * Main-menu entry for dormancy mode. It is enabled only when the device utilities report dormancy
 * support for the current device, and launching it opens the dormancy settings screen.
 */
package app.device2;

import android.content.Context;

import com.xiaomi.mico.R;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.main.menuv4.base.BaseMainMenu;
import com.xiaomi.mico.setting.DormancyActivity;

public class DormancyMenuItem extends BaseMainMenu {
    @Override
    public boolean isEnabled() {
        // Reads the current device.
        return MicoDeviceUtils.supportsDormancy(MicoManager.getInstance().getCurrentMico());
    }

    @Override
    public void launch(Context context) {
        // Starts the screen without repeating the support check made in isEnabled.
        DormancyActivity.start(context);
    }

    @Override
    public int getIconRes() {
        return R.mipmap.icon_options_sleep;
    }

    @Override
    public int getTitleRes() {
        return R.string.setting_dormancy_mode;
    }
}
