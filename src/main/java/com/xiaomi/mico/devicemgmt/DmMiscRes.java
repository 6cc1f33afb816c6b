/*
 * Holds a single compile-time int constant, inlined into its callers.
 */
package com.xiaomi.mico.devicemgmt;

public abstract class DmMiscRes {
    public static final int dm_device_name_arrow = 2131099975;
}
