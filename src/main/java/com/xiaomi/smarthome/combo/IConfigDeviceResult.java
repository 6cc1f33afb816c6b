/*
 * Callback that adds BLE error and success reporting to ConfigCallback.
 */
package com.xiaomi.smarthome.combo;

public interface IConfigDeviceResult extends ConfigCallback {

    void onBleError(int error);

    void onSuccess(ComboDevice comboDevice);
}
