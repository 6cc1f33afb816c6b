package com.xiaomi.mico.common.event;

/**
 * Ximalaya auth state change event.
 */
public class XimalayaAuthStateUpdateEvent {

    /**
     * Marker event with no payload, only its type matters.
     */
    public XimalayaAuthStateUpdateEvent() {
    }
}
