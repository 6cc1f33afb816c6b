/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.xiaomi.mico.common.event;

public class SetupSpeakerSuccessEvent {

    public SetupSpeakerSuccessEvent() {
    }
}
