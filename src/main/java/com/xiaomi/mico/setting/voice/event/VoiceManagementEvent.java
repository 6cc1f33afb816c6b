/*
 * Carries one of three reasons, add, record or modify, inside a small event object that holds the
 * chosen value in a public field.
 */
package com.xiaomi.mico.setting.voice.event;

public class VoiceManagementEvent {

    public enum Reason {
        ADD,
        RECORD,
        MODIFY
    }

    public static class ReasonEvent {
        public VoiceManagementEvent.Reason reason;

        public ReasonEvent(VoiceManagementEvent.Reason reason) {
            this.reason = reason;
        }
    }
}
