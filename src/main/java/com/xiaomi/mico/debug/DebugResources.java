/*
 * Holds one integer resource id constant for the debug preference setting item.
 */
package com.xiaomi.mico.debug;

public abstract class DebugResources {
    public static final int debug_preference_setting_item = 0x7f160001;
}
