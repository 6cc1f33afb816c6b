package com.xiaomi.mico.bluetooth;

/**
 * Posted on the event bus when the account authorization page closes: whether the device was
 * authorized.
 */
public class AuthResultEvent {

    public final boolean success;

    public AuthResultEvent(boolean success) {
        this.success = success;
    }
}
