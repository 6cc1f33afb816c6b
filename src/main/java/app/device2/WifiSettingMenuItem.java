/*
 * Main-menu entry for Wi-Fi setup that is always enabled. Launching picks between two screens
 * depending on whether RemoteService reports a remote device.
 */
package app.device2;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.main.menuv4.base.BaseMainMenu;
import com.xiaomi.mico.provisioning.WifiSettingResetActivityV2;
import com.xiaomi.mico.setting.WifiSettingActivity;

import mico.device.RemoteService;

public class WifiSettingMenuItem extends BaseMainMenu {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void launch(Context context) {
        // The remote path opens the Wi-Fi settings screen and records a click. The local path
        // opens the reset flow and records no event.
        if (RemoteService.isRemoteDevice()) {
            context.startActivity(new Intent(context, WifiSettingActivity.class));
            PersonalCenterStatUtil.recordClickEvent("wifi_setting");
        } else {
            final Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
            Intent intent = new Intent(context, WifiSettingResetActivityV2.class);
            // The hardware name is passed upper-cased, for example abc becomes ABC. This reads the
            // current device, so one must be set for the local path.
            intent.putExtra("HARDWARE", mico.hardware.toUpperCase());
            context.startActivity(intent);
        }
    }

    @Override
    public int getIconRes() {
        return R.mipmap.icon_options_wifi;
    }

    @Override
    public int getTitleRes() {
        return R.string.setting_wifi_connect;
    }
}
