/*
 * Menu entry for another third-party music account, offered on any device that is not restricted.
 * When CpAccountManager reports the account valid, show opens MusicAccountInfoNEActivity.
 * Otherwise it routes to the account binding page through PageRouter, which is not given the
 * context.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.setting.MusicAccountInfoNEActivity;

import app.flutter.route.PageRouter;
import menu.BaseMainMenu;

public class NeteaseMusicMenuItem extends BaseMainMenu {

    public NeteaseMusicMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233697;
    }

    @Override
    public int getIconRes() {
        return 2131953830;
    }

    @Override
    public boolean isSelectable() {
        return !MicoDeviceUtils.isRestrictedDevice(mico);
    }

    @Override public void show(Context ctx) {
        if (CpAccountManager.isAccountValid("netEaseCloud")) {
            MusicAccountInfoNEActivity.start(ctx, "cppage", false);
        } else {
            // Unlike QqMusicMenuItem, which calls the two-argument form, this call passes an extra
            // Boolean.TRUE to the binding page.
            PageRouter.openCpBindPage("netEaseCloud", null, Boolean.TRUE);
        }
    }
}
