/*
 * Menu entry for the device information screen. isSelectable returns true unconditionally, so
 * unlike the entries gated on capabilities it is offered for every device; selecting it starts
 * DeviceInfoActivity with the device id.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.setting.device.DeviceInfoActivity;

import menu.BaseMainMenu;

public class DeviceInfoMenuItem extends BaseMainMenu {

    public DeviceInfoMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233681;
    }

    @Override
    public int getIconRes() {
        return 2131952621;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override public void show(Context ctx) {
        DeviceInfoActivity.start(ctx, mico.deviceID);
    }

}
