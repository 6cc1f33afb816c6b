/*
 * Menu entry that starts the VOIP call screen, offered for hardware other than "K03" and for
 * devices that are not V2.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.tool.embedded.voip.VOIPActivityV2;

import menu.BaseMainMenu;

public class VoipMenu extends BaseMainMenu {


    public VoipMenu(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233698;
    }

    @Override
    public int getIconRes() {
        return 2131955421;
    }

    @Override
    public boolean isSelectable() {
        // A null hardware passes the first check, since equalsIgnoreCase(null) returns false.
        return !"K03".equalsIgnoreCase(getMico().hardware) && !MicoDeviceUtils.isV2Device(getMico());
    }

    @Override
    public void show(Context context) {
        // The screen is started with only the context; no device data is attached.
        context.startActivity(new Intent(context, VOIPActivityV2.class));
    }
}
