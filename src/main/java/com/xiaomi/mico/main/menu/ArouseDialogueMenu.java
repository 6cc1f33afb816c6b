/*
 * Menu entry that opens the wake-up and dialogue settings screen for one device. It is offered
 * only when MicoDeviceUtils reports that the device supports the feature.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.setting.ArouseAndDialogueSettingActivity;

import menu.BaseMainMenu;

public class ArouseDialogueMenu extends BaseMainMenu {


    public ArouseDialogueMenu(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        // MainMenuRecyclerAdapter uses this value as the icon drawable, and getIconRes as the
        // label string.
        return 2131233672;
    }

    @Override
    public int getIconRes() {
        return 2131954931;
    }

    @Override
    public boolean isSelectable() {
        return MicoDeviceUtils.supportsArouseDialogue(mico);
    }

    @Override
    public void show(Context context) {
        Intent intent = new Intent(context, ArouseAndDialogueSettingActivity.class);
        // The screen gets the device through the "deviceId" extra, taken from the mico given to
        // the constructor.
        intent.putExtra("deviceId", mico.deviceID);
        context.startActivity(intent);
    }
}
