/*
 * Menu entry that opens the training web page for one device in AITrainWebActivity. It is hidden
 * for hardware "K03" (matched ignoring case) and for restricted devices. show builds an Intent
 * whose extras carry the device id, the page URL from ApiConstants and several display and session
 * flags, then starts the activity from the given context.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.tool.embedded.activity.AITrainWebActivity;

import menu.BaseMainMenu;

public class AiTrainMenuItem extends BaseMainMenu {
    public AiTrainMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233670;
    }

    @Override
    public int getIconRes() {
        return 2131955422;
    }

    @Override
    public boolean isSelectable() {
        // "K03".equalsIgnoreCase(null) is false, so a record with no hardware value stays
        // selectable unless it is restricted.
        return !"K03".equalsIgnoreCase(getMico().hardware) && !MicoDeviceUtils.isRestrictedDevice(getMico());
    }

    @Override public void show(Context ctx) {
        Intent intent = new Intent(ctx, AITrainWebActivity.class);
        intent.putExtra("deviceId", getMico().deviceID);
        intent.putExtra("common_web_url", ApiConstants.getAiTrainUrl("train"));
        intent.putExtra("fullscreen", false);
        intent.putExtra("ssid", "voice.vendor.example");
        // Extras are matched by key string, so a key that differs from the one the receiving
        // activity reads leaves that setting at the activity's default.
        intent.putExtra("COMM_FORCE_GET_TOKEN", true);
        intent.putExtra("show_close_on_top", true);
        intent.putExtra("CLEAR_COOKIE_FIRST_TIME", true);
        intent.putExtra("common_flag", false);
        ctx.startActivity(intent);
    }

}
