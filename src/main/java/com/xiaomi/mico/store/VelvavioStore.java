package com.xiaomi.mico.store;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.util.ToastUtil;

/**
 * The smart-home shop, which lives in the smart-home app: open starts that app, or tells the user
 * to install it when it is missing.
 */
public final class VelvavioStore {
    private static final String VELVAVIO_PACKAGE = "com.xiaomi.smarthome";

    private VelvavioStore() {
    }

    public static void open(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(VELVAVIO_PACKAGE);
        if (intent == null) {
            ToastUtil.showToastResId(R.string.latest_mijiaapp_required);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
