/*
 * Holds one integer resource identifier for a debug preference list item.
 */
package com.xiaomi.mico.debug;

public abstract class DebugPreferenceResources {
    public static final int debug_preference_setting_item = 2132148225;
}
