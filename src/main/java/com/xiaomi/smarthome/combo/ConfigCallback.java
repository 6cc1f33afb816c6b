/*
 * Result codes and the single callback a config step uses to report its outcome; ComboBinder
 * treats 0 as success and starts polling.
 */
package com.xiaomi.smarthome.combo;

public interface ConfigCallback {

    int SUCCESS = 0;
    /**
     * ComboBinder reports this code when its 90-second device poll ends without finding the
     * device.
     */
    int POLL_DEVICE_TIMEOUT = 2;
    int GET_BIND_KEY_FAIL = 3;
    int CODE_STEP_AUTH = 4;

    // 蓝牙配网错误
    int BLE_CONNECT_TIMEOUT = 100;
    int BLE_NOTIFY_TIMEOUT = 101;
    int BLE_SCAN_DEVICE_FAIL = 102;

    // AP配网错误
    int AP_CONNECT_TIMEOUT = 201;
    int AP_SEND_SSID_PWD_TIMEOUT = 202;

    /**
     * 返回配网结果
     */
    void onResponse(int code, String description);
}
