/*
 * Stand-in for the combo SDK's Wi-Fi (AP) configuration (a combo device is not rebuilt): the phone
 * would join the device's own hotspot and hand it the Wi-Fi settings; no such hotspot is reachable
 * here, so a configuration ends at once with AP_CONNECT_TIMEOUT and no device id.
 */
package com.xiaomi.smarthome.combo.ap;

import android.content.Context;

import com.xiaomi.smarthome.combo.ConfigCallback;

public class ApConfig {
    public ApConfig(Context context) {
    }

    public void startConfig(ApConfigParams params, ConfigCallback callback) {
        callback.onResponse(ConfigCallback.AP_CONNECT_TIMEOUT, "cannot reach the device's hotspot " + params.apScanResult);
    }

    public String getDid() {
        return null;
    }

    public void release() {
    }
}
