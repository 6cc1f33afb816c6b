/*
 * Handles auth failures by logging the error code and showing a toast chosen by that code.
 */
package com.xiaomi.mico.device;

import logging.ErrorLog;

import android.os.Bundle;

import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.smarthome.authlib.IAuthResponse;

public abstract class AuthResponse implements IAuthResponse {
    @Override
    public void onFail(int code, Bundle data) {
        // Code -106 returns before logging, so it produces neither a log line nor a toast.
        if (code == -106) {
            return;
        }
        ErrorLog.logFormatted("MIIO Auth error %d", code);
        if (code == -110) {
            ToastUtil.showToastResId(2131953266);
        } else if (code == -901) {
            ToastUtil.showToastResId(2131953575);
        } else {
            ToastUtil.showToastResId(2131953267);
        }
    }
}
