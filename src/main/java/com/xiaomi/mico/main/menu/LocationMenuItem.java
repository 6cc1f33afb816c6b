/*
 * Menu entry for the device location screen, offered for every device that MicoDeviceUtils does
 * not mark as restricted; selecting it starts MicoLocationActivity with the device id and makes no
 * online or group checks.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.setting.MicoLocationActivity;

import menu.BaseMainMenu;

public class LocationMenuItem extends BaseMainMenu {

    public LocationMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233695;
    }

    @Override
    public int getIconRes() {
        return 2131955115;
    }

    @Override
    public boolean isSelectable() {
        return !MicoDeviceUtils.isRestrictedDevice(mico);
    }

    @Override
    public void show(Context ctx) {
        MicoLocationActivity.start(ctx, mico.deviceID);
    }

}
