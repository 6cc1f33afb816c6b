package com.xiaomi.mico.bluetooth;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.xiaomi.mico.base.AppContext;

import app.bluetooth.search2.SearchCallback;

/**
 * The app's Bluetooth LE scanner: one BluetoothKit client over the application context; a scan
 * runs for SCAN_DURATION_MS unless stopped, and its callback hears the start, each device and the
 * stop.
 */
public class BluetoothScanner {
    private static final int SCAN_DURATION_MS = 10000;
    private static BluetoothScanner instance;

    private final BluetoothClient client;

    private BluetoothScanner() {
        client = new BluetoothClient(AppContext.getAppContext());
    }

    public static synchronized BluetoothScanner getInstance() {
        if (instance == null) {
            instance = new BluetoothScanner();
        }
        return instance;
    }

    public void startScan(SearchCallback callback) {
        client.search(new SearchRequest.Builder().searchBluetoothLeDevice(SCAN_DURATION_MS).build(), callback);
    }

    public void stopScan() {
        client.stopSearch();
    }
}
