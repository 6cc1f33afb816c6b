package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;

import app.router.uri.RouterUriKt;
import menu.BaseMainMenu;

import java.util.Collections;

public class UsageHelpMenuItem extends BaseMainMenu {
    public UsageHelpMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233700;
    }

    @Override
    public int getIconRes() {
        return 2131955146;
    }

    @Override
    public boolean isSelectable() {
        // Hidden for TV devices.
        return !mico.isTv();
    }

    @Override public void show(Context ctx) {
        // The device ID is sent as the single "deviceId" URI parameter. The click is recorded
        // after routing.
        RouterUriKt.openUriWithParams(ctx, "mico://setting/usage_help", Collections.singletonMap("deviceId", mico.deviceID));
        PersonalCenterStatUtil.recordClickEvent("show_user_manual");
    }
}
