/*
 * Stand-in for the combo SDK's BLE connector (a combo device is not rebuilt): it finds a combo
 * device's beacon with a real LE scan (BluetoothApiExtend), but there is no device to take the
 * Wi-Fi settings over its secure channel, so sending them reports REQUEST_NOT_CONNECTED, and so do
 * a restore and a log pull.
 */
package com.xiaomi.smarthome.combo.ble.connect;

import com.xiaomi.smarthome.core.server.bluetooth.IBleResponse;
import com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.beacon.MiotBleAdvPacket;
import com.xiaomi.smarthome.core.server.internal.bluetooth.security.combo.BleComboWifiConfig;
import com.xiaomi.smarthome.library.bluetooth.connect.Code;
import com.xiaomi.smarthome.library.common.Callback;

public class BleComboConnector implements IBleComboConnector {
    private final ComboConnectResponse response;
    private String address;

    public BleComboConnector(ComboConnectResponse response) {
        this.response = response;
    }

    public void searchComboByProductId(int productId, Callback<MiotBleAdvPacket> callback) {
        BluetoothApiExtend.findComboByProductId(productId, callback);
    }

    /** The combo device's BLE address that the next connection goes to. */
    public void onSearchComboAddress(String address) {
        this.address = address;
    }

    @Override
    public void sendSSIDAndPassWd(String address, BleComboWifiConfig bleComboConfig) {
        this.address = address;
        response.onSendSSIDAndPassWd(Code.REQUEST_NOT_CONNECTED, null, null);
    }

    @Override
    public void closeComboNotify() {
    }

    @Override
    public void openComboNotify() {
    }

    @Override
    public void release() {
        address = null;
    }

    @Override
    public void restore(ComboRestoreResponse restoreResponse) {
        restoreResponse.onResponse(Code.REQUEST_NOT_CONNECTED);
    }

    @Override
    public void retryConnect() {
    }

    @Override
    public boolean pullDeviceLog(String token, IBleResponse response) {
        return false;
    }
}
