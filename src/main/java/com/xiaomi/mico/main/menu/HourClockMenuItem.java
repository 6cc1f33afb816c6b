/*
 * Menu entry for the hour clock setting, offered when MicoDeviceUtils reports support for it. show
 * opens HourClockSettingActivity for the device id, except while MicoManager reports the device as
 * part of a surround-sound group, in which case the tap is ignored and no message is shown.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.setting.HourClockSettingActivity;

import menu.BaseMainMenu;

public class HourClockMenuItem extends BaseMainMenu {
    public HourClockMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233702;
    }

    @Override
    public int getIconRes() {
        return 2131955674;
    }

    @Override
    public boolean isSelectable() {
        return MicoDeviceUtils.supportsHourClock(mico);
    }

    @Override
    public void show(Context ctx) {
        if (MicoManager.getInstance().isDeviceInSurroundSound(mico.deviceID)) {
            return;
        }
        HourClockSettingActivity.openForDevice(ctx, mico.deviceID);
    }

}
