/*
 * Two event holders: one carries a single boolean flag, the other is an empty marker.
 */
package com.xiaomi.mico.tool.embedded.voip;

public class VoipEvent {

    public static class BooleanEvent {
        public boolean enabled;
        public BooleanEvent(boolean draw) {
            this.enabled = draw;
        }
    }

    public static class Marker {
    }
}
