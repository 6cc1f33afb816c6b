/*
 * Menu entry for one third-party music account, looked up under a fixed account key in
 * CpAccountManager. When that account is valid, show opens MusicAccountInfoKGActivity; otherwise
 * it starts ThirdPartyActivity with a menu source tag and an empty second argument.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.setting.MusicAccountInfoKGActivity;
import com.xiaomi.mico.setting.ThirdPartyActivity;

import menu.BaseMainMenu;

public class KuGouMusicMenuItem extends BaseMainMenu {

    /**
     * Static, so every instance shares it: while true the entry is offered whatever the account
     * state, and when false only a valid account makes it appear. Restricted devices are excluded
     * in both cases.
     */
    public static boolean kuGouVisible = true;

    public KuGouMusicMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233691;
    }

    @Override
    public int getIconRes() {
        return 2131953823;
    }

    @Override
    public boolean isSelectable() {
        return (kuGouVisible || CpAccountManager.isAccountValid("kuGou")) && !MicoDeviceUtils.isRestrictedDevice(mico);
    }

    @Override public void show(Context ctx) {
        if (CpAccountManager.isAccountValid("kuGou")) {
            MusicAccountInfoKGActivity.start(ctx, false);
        } else {
            ThirdPartyActivity.start(ctx, "kg_music_menu", "");
        }
    }

}
