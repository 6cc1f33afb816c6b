/*
 * Works out which device a web activity acts on: an explicit "deviceId" string extra in its intent
 * wins, otherwise MicoManager's current device is used. The helpers read that extra, copy it into
 * outgoing intents so the next page targets the same device, and log whether it resolves.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;

public abstract class WebViewDeviceHelper {
    public static void propagateDeviceId(Activity activity, Intent intent) {
        String deviceId = getDeviceId(activity);
        // Without an explicit id, nothing is added to the intent.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        intent.putExtra("deviceId", deviceId);
        LogChannels.webLogger.info(
                "[WebViewDeviceScope] propagate deviceId=%s to %s",
                deviceId,
                intent.getComponent() == null ? "unknown" : intent.getComponent().getClassName());
    }

    public static String getDeviceId(Activity activity) {
        if (activity == null || activity.getIntent() == null) {
            return null;
        }
        String deviceId = activity.getIntent().getStringExtra("deviceId");
        // Empty extras come back as null, so callers test a single "absent" value.
        return TextUtils.isEmpty(deviceId) ? null : deviceId;
    }

    public static void logExplicitDevice(Activity activity) {
        String deviceId = getDeviceId(activity);
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        Admin.Mico mico = MicoManager.getInstance().getMicoFromAllList(deviceId);
        if (mico == null) {
            LogChannels.webLogger.warn(
                    "[WebViewDeviceScope] %s: explicit device not found, deviceId=%s",
                    activity.getClass().getSimpleName(), deviceId);
            return;
        }
        LogChannels.webLogger.info(
                "[WebViewDeviceScope] %s: resolved explicit device, deviceId=%s, hardware=%s",
                activity.getClass().getSimpleName(), mico.deviceID, mico.hardware);
    }

    public static Admin.Mico getTargetMico(Activity activity) {
        String deviceId = getDeviceId(activity);
        if (TextUtils.isEmpty(deviceId)) {
            // With no explicit id this returns the current device. With an id it returns whatever
            // getMicoFromAllList gives, which may be null, and AITrainWebActivity treats null as
            // device unavailable.
            return MicoManager.getInstance().getCurrentMico();
        }
        return MicoManager.getInstance().getMicoFromAllList(deviceId);
    }

    public static String getDeviceIdOrCurrent(Activity activity) {
        String deviceId = getDeviceId(activity);
        if (!TextUtils.isEmpty(deviceId)) {
            Admin.Mico mico = MicoManager.getInstance().getMicoFromAllList(deviceId);
            // An explicit id that matches no device yields "" rather than falling back to the
            // current device id.
            return mico == null ? "" : mico.deviceID;
        }
        return MicoManager.getInstance().getCurrentMicoID();
    }

}
