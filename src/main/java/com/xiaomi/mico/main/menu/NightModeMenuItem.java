/*
 * Menu entry for night mode settings. It is offered only when the device has one of the two
 * night-mode capabilities and MicoDeviceUtils also reports night-mode support, so if either check
 * fails the entry is hidden. show ignores taps during surround-sound grouping, then picks the V2
 * or original settings activity by usesNightModeV2, a test separate from the capability flags.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.setting.NightModeSettingActivity;
import com.xiaomi.mico.setting.NightModeSettingActivityV2;

import menu.BaseMainMenu;

public class NightModeMenuItem extends BaseMainMenu {

    public NightModeMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233704;
    }

    @Override
    public int getIconRes() {
        return 2131955138;
    }

    @Override
    public boolean isSelectable() {
        return (mico.hasCapability(MicoCapability.NIGHT_MODE) || mico.hasCapability(MicoCapability.NIGHT_MODE_V2))
                && MicoDeviceUtils.supportsNightMode(mico);
    }

    @Override
    public void show(Context ctx) {
        if (MicoManager.getInstance().isDeviceInSurroundSound(mico.deviceID)) {
            return;
        }
        Intent intent;
        if (MicoDeviceUtils.usesNightModeV2(mico)) {
            intent = new Intent(ctx, NightModeSettingActivityV2.class);
        } else {
            intent = new Intent(ctx, NightModeSettingActivity.class);
        }
        // The extra is added after the class is chosen, so both settings activities get the device
        // id under the same key.
        intent.putExtra("deviceId", mico.deviceID);
        ctx.startActivity(intent);
    }
}
