/*
 * Single-method callback taking an int result; it is passed to IBleComboConnector.restore.
 */
package com.xiaomi.smarthome.combo.ble.connect;

public interface ComboRestoreResponse {
    void onResponse(int i);
}
