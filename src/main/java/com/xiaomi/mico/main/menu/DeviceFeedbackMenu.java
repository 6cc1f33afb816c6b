/*
 * Always-available menu entry that opens the device feedback page through the app router.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.api.model.Admin;

import app.router.uri.RouterUriKt;

import menu.BaseMainMenu;

import java.util.Collections;

public class DeviceFeedbackMenu extends BaseMainMenu {

    public DeviceFeedbackMenu(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233683;
    }

    @Override
    public int getIconRes() {
        return 2131955052;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void show(Context context) {
        // The router gets the page URI plus one parameter, extra_device_id, holding this entry's
        // device id, in an immutable single-entry map.
        RouterUriKt.openUriWithParams(context, "mico://setting/device_feedback",
                Collections.singletonMap("extra_device_id", mico.deviceID));
    }
}
