/*
 * Menu entry for the light setting, offered when MicoDeviceUtils.supportsLight accepts the device
 * record; selecting it starts K03LightActivity for that device's id with the caller's context.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.k03.settings.K03LightActivity;

import menu.BaseMainMenu;

public class LightMenuItem extends BaseMainMenu {

    public LightMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233692;
    }

    @Override
    public int getIconRes() {
        return 2131955070;
    }

    @Override
    public boolean isSelectable() {
        return MicoDeviceUtils.supportsLight(mico);
    }

    @Override
    public void show(Context ctx) {
        K03LightActivity.start(ctx, mico.deviceID);
    }
}
