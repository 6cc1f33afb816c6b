/*
 * Menu entry offered only when the app's area code is AreaCode.CN and the device is not
 * restricted. Selecting it delegates entirely to SchemaHandlerDelta.launch, which receives the
 * context but no device information, so the chosen device does not affect what opens.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.AreaCode;
import com.xiaomi.mico.common.application.MicoDeviceUtils;

import app.link2.SchemaHandlerDelta;
import menu.BaseMainMenu;

public class CnOnlyServiceMenuItem extends BaseMainMenu {
    public CnOnlyServiceMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233705;
    }

    @Override
    public int getIconRes() {
        return 2131955842;
    }

    @Override
    public boolean isSelectable() {
        return ApiConstants.getAreaCode() == AreaCode.CN &&
                !MicoDeviceUtils.isRestrictedDevice(mico);
    }

    @Override
    public void show(Context ctx) {
        SchemaHandlerDelta.launch(ctx);
    }

}
