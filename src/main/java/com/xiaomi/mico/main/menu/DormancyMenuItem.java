/*
 * Menu entry for the dormancy setting, offered when MicoDeviceUtils.supportsDormancy accepts the
 * device record; selecting it starts DormancyActivity for the device id with the caller's context
 * and makes no other checks.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.setting.DormancyActivity;

import menu.BaseMainMenu;

public class DormancyMenuItem extends BaseMainMenu {

    public DormancyMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233682;
    }

    @Override
    public int getIconRes() {
        return 2131955004;
    }

    @Override
    public boolean isSelectable() {
        return MicoDeviceUtils.supportsDormancy(mico);
    }

    @Override public void show(Context ctx) {
        DormancyActivity.startWithDevice(ctx, mico.deviceID);
    }
}
