/*
 * Menu entry for a third-party music subscription, hidden in the TaiWan area and on restricted
 * devices. A valid account in CpAccountManager opens the default price page through SkuUseCase,
 * with statistics parameters built from two fixed strings. Without a valid account, PageRouter
 * opens the account binding page.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.sku.SkuUseCase;

import app.flutter.route.PageRouter;
import app.stats2.StatsReporter;
import menu.BaseMainMenu;

public class QqMusicMenuItem extends BaseMainMenu {

    public QqMusicMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233699;
    }

    @Override
    public int getIconRes() {
        return 2131953837;
    }

    @Override
    public boolean isSelectable() {
        return !ApiConstants.isAreaCodeInTaiWan() && !MicoDeviceUtils.isRestrictedDevice(mico);
    }

    @Override public void show(Context ctx) {
        if (CpAccountManager.isAccountValid("qqMusic")) {
            SkuUseCase.openQqPriceDefault(ctx, StatsReporter.buildPremiumParams("qq_vip_page", "1.6"));
        } else {
            PageRouter.openCpBindPage("qqMusic", null);
        }
    }

}
