/*
 * Callback for connection status codes, Wi-Fi credential send results and a found device MAC.
 */
package com.xiaomi.smarthome.combo.ble.connect;

public interface ComboConnectResponse {
    void onNotifyStatus(int status);

    void onSendSSIDAndPassWd(int code, String did, String ssid);

    void onSearchComboAddress(String mac);
}
