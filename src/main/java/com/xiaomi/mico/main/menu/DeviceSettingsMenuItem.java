/*
 * Menu entry that opens a device's Bluetooth settings, offered only when MicoDeviceUtils reports
 * Bluetooth support. show returns silently while the device is in a surround-sound group. If the
 * device is reported as in use it shows a toast instead, and only when both checks pass does
 * LogoutHelper.openBluetoothSettings run.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.ToastUtil;

import app.detail.LogoutHelper;
import menu.BaseMainMenu;

public class DeviceSettingsMenuItem extends BaseMainMenu {

    public DeviceSettingsMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233676;
    }

    @Override
    public int getIconRes() {
        return 2131954957;
    }

    @Override
    public boolean isSelectable() {
        return MicoDeviceUtils.supportsBluetooth(mico);
    }

    @Override public void show(Context ctx) {
        if (MicoManager.getInstance().isDeviceInSurroundSound(mico.deviceID)) {
            return;
        }
        if (MicoDeviceUtils.isDeviceInUse(mico.deviceID)) {
            ToastUtil.showToastResIdWithContext(ctx, 2131954979);
        } else {
            LogoutHelper.openBluetoothSettings(ctx, mico.deviceID);
        }
    }

}
