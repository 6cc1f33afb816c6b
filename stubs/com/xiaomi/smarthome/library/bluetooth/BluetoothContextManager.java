package com.xiaomi.smarthome.library.bluetooth;

import android.content.Context;

/** Stand-in for the smart-home BLE SDK's context holder (the SDK can't be had): the app context its work runs in. */
public final class BluetoothContextManager {
    private static Context context;
    private static boolean debug;

    private BluetoothContextManager() {
    }

    public static void setContext(Context appContext, boolean isDebug) {
        context = appContext;
        debug = isDebug;
    }

    public static Context getContext() {
        return context;
    }
}
