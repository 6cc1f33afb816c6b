/*
 * Stand-in for the smart-home BLE SDK's search helper (the SDK can't be had): runs the request's
 * scans one after another on the BluetoothKit client (Android's Bluetooth LE scanner) and reports
 * each device found; a cancelled request ends after the running scan and reports the cancel.
 */
package com.xiaomi.smarthome.library.bluetooth.search;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.xiaomi.smarthome.library.bluetooth.BluetoothContextManager;

import java.util.HashSet;
import java.util.Set;

import app.bluetooth.search2.SearchCallback;

public final class BluetoothSearchHelper {
    private static final BluetoothSearchHelper INSTANCE = new BluetoothSearchHelper();
    private final Set<BluetoothSearchRequest> cancelled = new HashSet<>();
    private BluetoothClient client;

    private BluetoothSearchHelper() {
    }

    public static BluetoothSearchHelper getInstance() {
        return INSTANCE;
    }

    public void startSearch(BluetoothSearchRequest request, BluetoothSearchResponse response) {
        if (client == null) {
            client = new BluetoothClient(BluetoothContextManager.getContext());
        }
        response.onSearchStarted();
        scan(request, response, Math.max(1, request.times));
    }

    public void cancelSearch(BluetoothSearchRequest request) {
        cancelled.add(request);
    }

    private void scan(BluetoothSearchRequest request, BluetoothSearchResponse response, int left) {
        SearchRequest scan = new SearchRequest.Builder().searchBluetoothLeDevice(request.duration).build();
        client.search(scan, new SearchCallback() {
            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onDeviceFound(SearchResult result) {
                if (!cancelled.contains(request)) {
                    response.onDeviceFounded(new BluetoothSearchResult(result.device, result.rssi, result.scanRecord));
                }
            }

            @Override
            public void onSearchStopped() {
                if (cancelled.remove(request)) {
                    response.onSearchCanceled();
                } else if (left > 1) {
                    scan(request, response, left - 1);
                } else {
                    response.onSearchStopped();
                }
            }

            @Override
            public void onSearchCanceled() {
                cancelled.remove(request);
                response.onSearchCanceled();
            }
        });
    }
}
