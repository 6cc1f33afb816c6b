/*
 * Menu entry for the local music category screen, offered only for devices whose hardware string
 * equals "S6" ignoring case, so a null hardware value hides it. Selecting it starts
 * K03LocalCategoryActivity directly through an explicit Intent rather than a static start helper.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.k03.local.K03LocalCategoryActivity;

import menu.BaseMainMenu;

public class LocalMusicMenuItem extends BaseMainMenu {

    public LocalMusicMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233693;
    }

    @Override
    public int getIconRes() {
        return 2131955128;
    }

    @Override
    public boolean isSelectable() {
        return "S6".equalsIgnoreCase(getMico().hardware);
    }

    @Override public void show(Context ctx) {
        Intent intent = new Intent(ctx, K03LocalCategoryActivity.class);
        // The local music screen gets the device under the "deviceId" extra key.
        intent.putExtra("deviceId", getMico().deviceID);
        ctx.startActivity(intent);
    }

}
