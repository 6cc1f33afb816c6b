/*
 * Runs a Bluetooth LE scan and reports the first advertisement whose recognized packet carries the
 * requested product id. Each device the scan finds goes to the asynchronous recognizer, and the
 * match check runs in the recognizer's callback. A shared flag lets at most one of onSuccess or
 * onFailure fire: a match cancels the scan and delivers the packet, and a scan that stops first
 * reports failure.
 */
package com.xiaomi.smarthome.combo.ble.connect;

import app.diagnostics.LogChannels;

import com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.BluetoothRecognizeResult;
import com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.BluetoothRecognizer;
import com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.IBluetoothRecognizeResponse;
import com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.beacon.MiotBleAdvPacket;
import com.xiaomi.smarthome.library.bluetooth.search.BluetoothSearchHelper;
import com.xiaomi.smarthome.library.bluetooth.search.BluetoothSearchRequest;
import com.xiaomi.smarthome.library.bluetooth.search.BluetoothSearchResponse;
import com.xiaomi.smarthome.library.bluetooth.search.BluetoothSearchResult;
import com.xiaomi.smarthome.library.common.Callback;

import java.util.concurrent.atomic.AtomicBoolean;

public class BluetoothApiExtend {

    public static void findComboByProductId(final int productId, final Callback<MiotBleAdvPacket> response) {
        // The same request instance is later passed to cancelSearch, so it must stay the object
        // that started the scan.
        final BluetoothSearchRequest request = new BluetoothSearchRequest.Builder().searchBluetoothLeDevice(3000, 5).build();
        // Shared between recognizer callbacks and onSearchStopped; the first compareAndSet to win
        // decides the single outcome.
        final AtomicBoolean reported = new AtomicBoolean(false);
        BluetoothSearchHelper.getInstance().startSearch(request, new BluetoothSearchResponse() {
            @Override
            public void onSearchStarted() {

            }

            @Override
            public void onDeviceFounded(BluetoothSearchResult device) {
                // do recognize
                BluetoothRecognizer.getInstance().recognizeAsync(device, new IBluetoothRecognizeResponse() {
                    @Override
                    public void onRecognized(BluetoothRecognizeResult result) {
                        // Recognitions without a packet are ignored, so unrecognized devices never
                        // end the search.
                        if (request == null || result.packet == null) {
                            return;
                        }
                        LogChannels.main.log("BluetoothApi onDeviceFounded productId=" + result.packet.productId);
                        MiotBleAdvPacket beaconPacket = result.packet;
                        // compareAndSet is evaluated last, so the flag is claimed only by a
                        // matching product id; matches recognized after the first are dropped.
                        if (beaconPacket != null && beaconPacket.productId == productId && reported.compareAndSet(false, true)) {
                            // The search is cancelled before the caller is told, so a later
                            // onSearchStopped finds the flag set and reports no failure.
                            BluetoothSearchHelper.getInstance().cancelSearch(request);
                            response.onSuccess(result.packet);
                            LogChannels.main.log("BluetoothApi bluetooth :findComboByProductId beacon packet:" + result.packet.toString());
                        }
                    }
                });
            }

            @Override
            public void onSearchStopped() {
                // Failure is reported when the search stops with no result reported yet, with -1 as the code.
                if (reported.compareAndSet(false, true)) {
                    response.onFailure(-1, "search stop,cannot find product id =" + productId);
                }
            }

            @Override
            public void onSearchCanceled() {
                // No result is reported here; within this method cancellation is requested only
                // after a match was reported.
                LogChannels.main.log("BluetoothApi search canceled");
            }
        });
    }
}
