/*
 * Menu entry that either shows the content-provider account's authorization info or opens an
 * authorization popup. It checks the account on each tap to choose between them. It is hidden in
 * the Taiwan area and for V2 devices.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.widget.XimalayaAuthPopupView;
import com.xiaomi.mico.setting.XimalayaAccountAuthInfoActivity;

import menu.BaseMainMenu;

public class XimalayaAuthMenu extends BaseMainMenu {


    public XimalayaAuthMenu(Admin.Mico mico) {
        super(mico);
    }

    private void openXimalayaAuth(Context context) {
        // The account check runs on every tap, so the result can change between taps without the
        // cell being rebound.
        if (CpAccountManager.isAccountValid("ximalaya")) {
            // The fixed string is passed to the info screen as its source label.
            XimalayaAccountAuthInfoActivity.start(context, "个人中心");
        } else {
            XimalayaAuthPopupView.showAuthPopup(context, Boolean.FALSE, "");
        }
    }

    @Override
    public int getSortOrder() {
        return 2131233713;
    }

    @Override
    public int getIconRes() {
        return 2131953838;
    }

    @Override
    public boolean isSelectable() {
        // Both conditions must hold: the area must not be Taiwan and the device must not be V2.
        return !ApiConstants.isAreaCodeInTaiWan() && !MicoDeviceUtils.isV2Device(mico);
    }

    @Override
    public void show(Context context) {
        openXimalayaAuth(context);
    }
}
