package com.xiaomi.smarthome.core.server.internal.bluetooth;

import android.content.Context;

/**
 * Stand-in for the smart-home BLE SDK's service (the SDK can't be had): holds the host's provider that the SDK's
 * Bluetooth work asks for logs, the cloud and the account's devices.
 */
public final class BluetoothService {
    private static BluetoothService instance;
    private final Context context;
    private IBleCoreProvider provider;

    private BluetoothService(Context context) {
        this.context = context;
    }

    public static synchronized BluetoothService getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothService(context.getApplicationContext());
        }
        return instance;
    }

    public void setBleCoreProvider(IBleCoreProvider provider) {
        this.provider = provider;
    }

    public IBleCoreProvider getBleCoreProvider() {
        return provider;
    }

    public Context getContext() {
        return context;
    }
}
