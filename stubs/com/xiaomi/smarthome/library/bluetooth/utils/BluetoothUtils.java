package com.xiaomi.smarthome.library.bluetooth.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.smarthome.library.bluetooth.BluetoothContextManager;

/**
 * Stand-in for the smart-home BLE SDK's Bluetooth helpers (the SDK can't be had): the adapter's state, whether a
 * device is connected over GATT, and receivers registered on the context the SDK was given, all through Android's
 * own Bluetooth API.
 */
public final class BluetoothUtils {
    private BluetoothUtils() {
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isBleDeviceConnected(String mac) {
        Context context = BluetoothContextManager.getContext();
        if (context == null || mac == null) {
            return false;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            for (BluetoothDevice device : manager.getConnectedDevices(BluetoothProfile.GATT)) {
                if (mac.equalsIgnoreCase(device.getAddress())) {
                    return true;
                }
            }
        } catch (SecurityException e) {
            return false;
        }
        return false;
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context context = BluetoothContextManager.getContext();
        if (context != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        Context context = BluetoothContextManager.getContext();
        if (context != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // not registered
            }
        }
    }
}
