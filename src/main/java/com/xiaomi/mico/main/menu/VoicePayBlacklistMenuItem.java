/*
 * Menu entry for the voice payment blacklist web page, offered when MicoDeviceUtils reports
 * support. show picks the preview or production address by ApiConstants.isPrevEnv and opens it
 * through CommonWebActivityWithHistory.startHideTitle. The same resource id that getIconRes
 * returns is resolved with getString as the page title.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.setting.CommonWebActivityWithHistory;

import menu.BaseMainMenu;

public class VoicePayBlacklistMenuItem extends BaseMainMenu {
    public VoicePayBlacklistMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233675;
    }

    @Override
    public int getIconRes() {
        return 2131954992;
    }

    @Override
    public boolean isSelectable() {
        return MicoDeviceUtils.supportsVoicePayBlacklist(mico);
    }

    @Override public void show(Context ctx) {
        // Both addresses share the same path, so a route change has to be made in both branches.
        String url = ApiConstants.isPrevEnv() ?
                "https://preview.voice.vendor.example/h5/ai-voice-pay-fe-v2/#/blacklist" :
                "https://voice.vendor.example/h5/ai-voice-pay-fe-v2/#/blacklist";
        CommonWebActivityWithHistory
                .startHideTitle(ctx, ctx.getString(2131954992), url, "voice.vendor.example", false, false, mico.deviceID);

    }
}
