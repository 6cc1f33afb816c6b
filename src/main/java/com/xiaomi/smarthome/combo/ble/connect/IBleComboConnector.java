/*
 * Contract for a connector that pushes token-authorized Wi-Fi configuration to a BLE combo device
 * and controls its notifications, restore, reconnection, log retrieval and teardown.
 */
package com.xiaomi.smarthome.combo.ble.connect;

import com.xiaomi.smarthome.core.server.bluetooth.IBleResponse;
import com.xiaomi.smarthome.core.server.internal.bluetooth.security.combo.BleComboWifiConfig;

public interface IBleComboConnector {
    void sendSSIDAndPassWd(String token, BleComboWifiConfig bleComboConfig);

    void closeComboNotify();

    void openComboNotify();

    void release();

    void restore(ComboRestoreResponse restoreResponse);

    void retryConnect();

    boolean pullDeviceLog(String token, IBleResponse response);
}
