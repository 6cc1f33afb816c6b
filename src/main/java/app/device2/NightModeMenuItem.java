/*
 * Main-menu entry for night mode. It is enabled when the current device has either night-mode
 * capability and the device utilities also report night-mode support for it. Launching does
 * nothing on a surround-sound setup; otherwise it opens the V2 settings screen or the original
 * one.
 */
package app.device2;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.main.menuv4.base.BaseMainMenu;
import com.xiaomi.mico.setting.NightModeSettingActivity;
import com.xiaomi.mico.setting.NightModeSettingActivityV2;

public class NightModeMenuItem extends BaseMainMenu {
    @Override
    public boolean isEnabled() {
        // All three lookups call getCurrentMico again, so they assume a current device is set.
        // Either capability is enough, but the support check must hold as well.
        return (MicoManager.getInstance().getCurrentMico().hasCapability(MicoCapability.NIGHT_MODE) ||
                MicoManager.getInstance().getCurrentMico().hasCapability(MicoCapability.NIGHT_MODE_V2))
                && MicoDeviceUtils.supportsNightMode(MicoManager.getInstance().getCurrentMico()) ;
    }

    @Override
    public void launch(Context context) {
        // Returns with no toast or other feedback, even though the entry may still be shown as
        // enabled.
        if (ApiHelper.isCurrentIsSurroundSound()) {
            return;
        }
        // The screen is chosen by the V2 capability alone, not by which capability matched in isEnabled.
        if (MicoDeviceUtils.usesNightModeV2(MicoManager.getInstance().getCurrentMico())) {
            context.startActivity(new Intent(context, NightModeSettingActivityV2.class));
        } else {
            context.startActivity(new Intent(context, NightModeSettingActivity.class));
        }
    }

    @Override
    public int getIconRes() {
        return R.mipmap.icon_options_night;
    }

    @Override
    public int getTitleRes() {
        return R.string.night_mode;
    }
}
