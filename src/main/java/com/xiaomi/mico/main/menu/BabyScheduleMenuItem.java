/*
 * Menu entry for the baby schedule screen: MicoDeviceUtils.supportsBabySchedule decides whether
 * the device record offers it, and selecting it starts BabyScheduleActivity with only the device
 * id, not the full record.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.setting.babyschedule.BabyScheduleActivity;

import menu.BaseMainMenu;

public class BabyScheduleMenuItem extends BaseMainMenu {
    public BabyScheduleMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233674;
    }

    @Override
    public int getIconRes() {
        return 2131951864;
    }

    @Override
    public boolean isSelectable() {
        return MicoDeviceUtils.supportsBabySchedule(mico);
    }

    @Override public void show(Context ctx) {

        BabyScheduleActivity.start(ctx, mico.deviceID);
    }

}
