/*
 * Menu entry for a device's alarm screen: it is offered only when MicoDeviceUtils reports alarm
 * support for the device record, and selecting it passes that whole record to
 * AlarmActivity.startForDevice with the caller's context.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.setting.alarm.AlarmActivity;

import menu.BaseMainMenu;

public class AlarmMenuItem extends BaseMainMenu {
    public AlarmMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233671;
    }

    @Override
    public int getIconRes() {
        return 2131955834;
    }

    @Override
    public boolean isSelectable() {
        return MicoDeviceUtils.supportsAlarm(mico);
    }

    @Override public void show(Context ctx) {
        AlarmActivity.startForDevice(ctx, mico);
    }
}
