/*
 * Mutable holder for one AP-mode Wi-Fi configuration: target network, password, user and bind
 * data.
 */
package com.xiaomi.smarthome.combo.ap;

import android.net.wifi.ScanResult;

public class ApConfigParams {
    public ScanResult apScanResult;
    // config param
    public String SSID;
    public String pwd;
    public String userId;

    public String bindKey;
    public String bindIndex;

    public long   bindTimeStamp;

    /**
     * bindKey, bindIndex and bindTimeStamp are not set here and stay null or 0 until assigned.
     */
    public ApConfigParams(String userId,ScanResult backupResult, String ssid, String wifiPwd) {
        apScanResult = backupResult;
        SSID = ssid;
        pwd = wifiPwd;
        this.userId = userId;
    }
}
