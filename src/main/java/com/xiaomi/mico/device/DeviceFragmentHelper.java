/*
 * Static helpers for device screens. doAuth first initialises the auth manager and only sends the
 * auth request from inside the service-connected callback, passing the device id and current user
 * id and reporting problems through toasts. openThirdPartyActivity checks the installed version
 * code of com.xiaomi.smarthome, then opens a view intent to that package with the logged-in user's
 * id embedded in a URI.
 */
package com.xiaomi.mico.device;

import logging.ErrorLog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.music.player.PlayerManager;
import com.xiaomi.smarthome.authlib.IAuthMangerImpl;
import com.xiaomi.smarthome.authlib.IInitCallBack;

public class DeviceFragmentHelper {
    /**
     * Minimum version code of com.xiaomi.smarthome that openThirdPartyActivity requires.
     */
    private static final int VELVAVIO_VERSION = 62782;
    private static final String MIOT_THIRDPARTY_URI = "mihome://mihome.app/cloud_device/main?cloud_device_identity=identity_xiaoai&user_id=%s";

    public static void doAuth(final String miotDID, final Context context, final AuthResponse authResponse) {
        IAuthMangerImpl.getInstance().intiWithCallBack(context, new IInitCallBack() {
            @Override
            public void onServiceConnected(int result) {
                ErrorLog.logFormatted("IAuthManger init result: %d", result);
                // Any non-zero init result counts as failure and is checked first, so an empty
                // device id is only reported after a successful init.
                if (result != 0) {
                    ToastUtil.showToastResId(2131953574);
                } else if (TextUtils.isEmpty(miotDID)) {
                    ToastUtil.showToastResId(2131953517);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_application_id", "YOUR_MIOT_APPLICATION_ID");
                    bundle.putString("device_id", miotDID);
                    bundle.putString("extra_user_id", AccountProfile.getInstance().getUserId());
                    // The catch keeps an exception from callAuth from escaping the callback; it is
                    // logged with its stack trace and shown as the same toast as a failed init.
                    try {
                        IAuthMangerImpl.getInstance().callAuth(context, bundle, 2, authResponse);
                    } catch (Exception e) {
                        ErrorLog.logError("DeviceFragmentHelper doAuth error " + Log.getStackTraceString(e));
                        ToastUtil.showToastResId(2131953574);
                    }
                }
            }
        });
    }

    public static void openThirdPartyActivity(Context context) {
        try {
            // Any exception in this block, from the version lookup through startActivity, ends in
            // the same toast as a too-old version.
            if (PlayerManager.getAppVersionCode(context, "com.xiaomi.smarthome") < VELVAVIO_VERSION) {
                ToastUtil.showToastResId(2131953267);
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setPackage("com.xiaomi.smarthome");
            // The %s in the URI template is filled with the passport user id.
            intent.setData(Uri.parse(String.format(MIOT_THIRDPARTY_URI, LoginManager.getInstance().getPassportInfo().getUserId())));
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToastResId(2131953267);
        }
    }
}
