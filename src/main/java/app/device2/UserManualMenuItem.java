/*
 * Main-menu entry that opens a device help page in the shared web screen and is hidden for TV
 * devices. The page address comes from the current device's hardware value, and each launch
 * records a show_user_manual click event.
 */
package app.device2;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mico.R;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.bluetooth.BluetoothHelpUrls;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.main.menuv4.base.BaseMainMenu;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;

public class UserManualMenuItem extends BaseMainMenu {
    @Override
    public boolean isEnabled() {
        return !MicoManager.getInstance().getCurrentMico().isTv();
    }

    @Override
    public void launch(Context context) {
        // Passes an empty title and no third-flag behaviour; dark mode and title placement are
        // requested through the two extras added below.
        Intent intent = CommonWebActivity.createIntent(context, "",
                BluetoothHelpUrls.getDeviceHelpUrl(MicoManager.getInstance().getCurrentMico().hardware), false);
        intent.putExtra("dark_mode", true);
        intent.putExtra("show_title_on_the_top", true);
        context.startActivity(intent);
        PersonalCenterStatUtil.recordClickEvent("show_user_manual");
    }

    @Override
    public int getIconRes() {
        return R.mipmap.icon_options_manual;
    }

    @Override
    public int getTitleRes() {
        return R.string.setting_user_manual;
    }
}
