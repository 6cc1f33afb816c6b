/*
 * Event posted on the EventBus that carries whether a QR login authorization succeeded.
 */
package com.xiaomi.mico.bluetooth;

public class QRAuthEvent {
    public boolean state;

    public QRAuthEvent(boolean status) {
        this.state = status;
    }
}
