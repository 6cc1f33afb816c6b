/*
 * Stand-in for the combo SDK's configuration source (the SDK can't be had).
 */
package com.xiaomi.smarthome.combo.ble.connect;

public enum ConnectType {
    APP(1);

    public final int type;

    ConnectType(int type) {
        this.type = type;
    }
}
