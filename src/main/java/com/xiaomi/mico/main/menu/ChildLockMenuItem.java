/*
 * Menu entry for the child lock setting, offered only where MicoDeviceUtils reports child lock
 * support; selecting it starts K03ChildLockActivity with the device id taken from the record
 * passed to the constructor.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.k03.settings.K03ChildLockActivity;

import menu.BaseMainMenu;

public class ChildLockMenuItem extends BaseMainMenu {
    public ChildLockMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233678;
    }

    @Override
    public int getIconRes() {
        return 2131954982;
    }

    @Override
    public boolean isSelectable() {
        return MicoDeviceUtils.supportsChildLock(mico);
    }

    @Override public void show(Context ctx) {
        K03ChildLockActivity.start(ctx, mico.deviceID);
    }
}
