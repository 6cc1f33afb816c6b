/*
 * Menu entry for the auto-sleep setting, offered when the device supports either the first or
 * second version of the feature. The V2 check picks both the icon and the version passed to
 * K03AutoSleepActivity, so a device reporting both versions is treated as version 2.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.k03.settings.K03AutoSleepActivity;

import menu.BaseMainMenu;

public class AutoSleepMenuItem extends BaseMainMenu {

    public AutoSleepMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233673;
    }

    @Override
    public int getIconRes() {
        return MicoDeviceUtils.supportsAutoSleepV2(mico) ? 2131954936 : 2131954935;
    }

    @Override
    public boolean isSelectable() {
        return MicoDeviceUtils.supportsAutoSleep(mico) || MicoDeviceUtils.supportsAutoSleepV2(mico);
    }

    @Override
    public void show(Context ctx) {
        // Example: a device with only the older support starts the screen with 1, and one with V2
        // support starts it with 2.
        K03AutoSleepActivity.start(ctx, MicoDeviceUtils.supportsAutoSleepV2(mico) ? 2 : 1, mico.deviceID);
    }
}
