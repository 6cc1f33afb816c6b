package com.xiaomi.mico.bluetooth;

import android.bluetooth.BluetoothAdapter;

import com.inuker.bluetooth.library.search.SearchResult;

import java.util.List;

/**
 * The phone's Bluetooth radio as the bind screens see it: on, switching on, and the speakers that
 * the last scan found.
 */
public class BluetoothHelper {
    private static final BluetoothHelper INSTANCE = new BluetoothHelper();

    public static BluetoothHelper getInstance() {
        return INSTANCE;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isBluetoothEnabling() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.getState() == BluetoothAdapter.STATE_TURNING_ON;
    }

    public List<SearchResult> getBluetoothDevices() {
        return BluetoothScanner.getInstance().getSearchResults();
    }
}
