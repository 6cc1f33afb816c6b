/*
 * Menu entry that opens the Wi-Fi reset screen with the device's hardware name and then records a
 * click. It is offered when MicoDeviceUtils says the device supports Wi-Fi setting.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.provisioning.WifiSettingResetActivityV2;

import menu.BaseMainMenu;

public class WifiResetMenu extends BaseMainMenu {


    public WifiResetMenu(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233712;
    }

    @Override
    public int getIconRes() {
        return 2131955268;
    }

    @Override
    public boolean isSelectable() {
        return MicoDeviceUtils.supportsWifiSetting(mico);
    }

    @Override
    public void show(Context context) {
        // intent is assigned in both branches, so it is always set before startActivity.
        Intent intent;
        // Every device gets the one reset screen there is. Both branches pass the upper-cased hardware under
        // "HARDWARE", so a null hardware throws here.
        if (MicoDeviceUtils.isV2Device(mico)) {
            intent = new Intent(context, WifiSettingResetActivityV2.class);
            intent.putExtra("HARDWARE", mico.hardware.toUpperCase());
        } else {
            intent = new Intent(context, WifiSettingResetActivityV2.class);
            intent.putExtra("HARDWARE", mico.hardware.toUpperCase());
        }
        context.startActivity(intent);
        // The stat is recorded only after startActivity returns, so it is skipped when building
        // the intent throws.
        PersonalCenterStatUtil.recordClickEvent("wifi_setting");
    }
}
