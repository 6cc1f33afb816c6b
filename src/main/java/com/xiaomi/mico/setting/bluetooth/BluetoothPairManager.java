/*
 * Drives a speaker's Bluetooth scan, connect and disconnect requests through remote API helpers
 * and reports each outcome to a PairCallback. A scan asks the device to scan, then a one-shot
 * Timer waits for the reported scan duration and fetches the scan list. Connect and disconnect
 * record the target device and an action code, send the command, and on success start a fixed-rate
 * poll of the device's Bluetooth info until the operation finishes or the poll limit runs out. The
 * pollTimer field is shared by both flows: each new schedule cancels and replaces it, and poll
 * responses carrying an older timer are ignored. release stops the timer and drops the callback.
 */
package com.xiaomi.mico.setting.bluetooth;

import logging.Logger3;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.api.model.bean.MicoResponse;
import com.xiaomi.mico.device.DeviceHelper;

import java.util.Timer;
import java.util.TimerTask;

public class BluetoothPairManager {
    /**
     * With pollCount starting at 1, this limit allows five info requests before the timeout tick.
     */
    private final int maxPollCount = 6;
    private final String deviceId;
    private PairCallback callback;
    private Timer pollTimer;
    private int action; //2-连接，3-断开
    private int pollCount;

    /**
     * Set by connectDevice or disconnectDevice and handed back to the callback when polling
     * reports success.
     */
    private RemoteResponse.PairDevice pendingDevice;

    public BluetoothPairManager(String deviceId, PairCallback callback) {
        this.deviceId = deviceId;
        this.callback = callback;
    }

    /**
     * Resetting pollCount here is what makes isPolling turn false after any finish, failure,
     * timeout or release.
     */
    private void cancelTimer() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        pollCount = 0;
    }

    /**
     * Calling cancelTimer first also ends any running poll, so a scan wait and a connect poll
     * never run together.
     */
    private void scheduleOneShot(int delay) {
        cancelTimer();
        if (pollTimer == null) {
            pollTimer = new Timer();
        }
        pollTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        requestScanList();
                    }
                },
                delay * 1000
        );
    }

    private void requestBluetoothInfo() {
        // Captures the timer current at request time; a response arriving after the poll was
        // cancelled or restarted sees a different pollTimer and is dropped.
        final Timer requestTimer = pollTimer;
        DeviceHelper.getBluetoothInfo(deviceId, new ApiRequest.Listener() {
            public void handleResponse(RemoteResponse.BluetoothResponse response) {
                if (requestTimer == null || requestTimer != pollTimer) {
                    return;
                }
                // Only operationState 2 is treated as finished; any other state leaves the timer
                // running so the next tick polls again.
                if (response.operationState == 2 && callback != null) {
                    if (response.operationResult == 0) {
                        if (action == 2) {
                            // A connect counts as successful only when isConnectBtout is also 1;
                            // otherwise it is reported as failed with a null error.
                            if (response.isConnectBtout == 1) {
                                callback.onConnected(pendingDevice);
                            } else {
                                callback.onConnectFailed(null);
                            }
                        } else if (action == 3) {
                            callback.onDisconnected(pendingDevice);
                        } else if (action == 4) {
                            callback.onRefreshed(pendingDevice);
                        }
                    } else {
                        if (action == 2) {
                            callback.onConnectFailed(null);
                        } else if (action == 3) {
                            callback.onDisconnectFailed(null);
                        } else if (action == 4) {
                            callback.onRefreshFailed(null);
                        }
                    }
                    // Stops polling once a result has been reported, so each operation produces
                    // one callback.
                    cancelTimer();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (requestTimer == null || requestTimer != pollTimer) {
                    return;
                }
                // A request failure reports only for actions 2 and 3, but polling is stopped in
                // every case.
                if (callback != null) {
                    if (action == 2) {
                        callback.onConnectFailed(error);
                    } else if (action == 3) {
                        callback.onDisconnectFailed(error);
                    }
                }
                cancelTimer();
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((RemoteResponse.BluetoothResponse) o);
            }
        });
    }

    /**
     * Runs from the one-shot timer's task; either outcome cancels the timer, so the scan flow ends
     * after one fetch.
     */
    private void requestScanList() {
        ApiHelper.getBluetoothScanList(deviceId, new ApiRequest.Listener() {

            @Override
            public void onFailure(ApiError error) {
                Logger3.logError(error);
                cancelTimer();
                if (callback != null) callback.onScanFailed(error);
            }

            public void handleScanInfo(RemoteResponse.BluetoothScanInfo scanInfo) {
                if (callback != null) {
                    callback.onScanResult(scanInfo);
                }
                cancelTimer();
            }

            @Override
            public void onSuccess(Object o) {
                handleScanInfo((RemoteResponse.BluetoothScanInfo) o);
            }
        });
    }

    /**
     * First tick fires after 5 s, then every 3 s: info requests go out at 5, 8, 11, 14 and 17 s
     * with pollCount 1 to 5, and the tick at 20 s sees pollCount 6 and reports a timeout.
     */
    private void startPolling() {
        cancelTimer();
        if (pollTimer == null) {
            pollTimer = new Timer();
        }
        pollCount = 1;
        pollTimer.scheduleAtFixedRate(
                new TimerTask() {
                    @Override
                    public void run() {
                        // onPollTimeout is invoked on the Timer's background thread.
                        if (pollCount >= maxPollCount) {
                            cancelTimer();
                            if (callback != null) {
                                callback.onPollTimeout();
                            }
                            return;
                        }
                        requestBluetoothInfo();
                        pollCount++;
                    }
                },
                5000,
                3000
        );
    }

    /**
     * After this, poll responses see pollTimer as null and return, and other listeners find no
     * callback to notify.
     */
    public void release(){
        cancelTimer();
        callback = null;
        pendingDevice = null;
    }

    /**
     * pendingDevice and action are set before the request so the later poll knows what to report;
     * only a successful reply starts polling.
     */
    public void connectDevice(RemoteResponse.PairDevice device) {
        pendingDevice = device;
        action = 2;
        DeviceHelper.connectBluetoothAndPlay(
                deviceId,
                device.addr,
                new ApiRequest.Listener() {

                    @Override
                    public void onFailure(ApiError error) {
                        if (callback != null) {
                            callback.onConnectFailed(error);
                        }
                    }

                    public void handleResponse(RemoteResponse.BluetoothResponse bluetoothResponse) {
                        startPolling();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((RemoteResponse.BluetoothResponse) o);
                    }
                }
        );
    }

    /**
     * Sends no device address; the stored device is used only when reporting the result.
     */
    public void disconnectDevice(RemoteResponse.PairDevice device) {
        pendingDevice = device;
        action = 3;
        DeviceHelper.disconnectBluetoothDevice(
                deviceId,
                new ApiRequest.Listener() {

                    @Override
                    public void onFailure(ApiError error) {
                        if (callback != null) {
                            callback.onDisconnectFailed(error);
                        }
                    }

                    public void handleNullInfo(MicoResponse.NullInfo nullInfo) {
                        startPolling();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleNullInfo((MicoResponse.NullInfo) o);
                    }
                }
        );
    }

    /**
     * True only between startPolling and the next cancelTimer; the scan wait keeps pollCount at 0.
     */
    public boolean isPolling() {
        return pollCount > 0;
    }

    /**
     * The list fetch is delayed one second past the reported duration, for example a duration of
     * 10 fetches after 11 s.
     */
    public void startScan() {
        ApiHelper.scanBluetooth(deviceId, new ApiRequest.Listener() {
            public void handleScan(RemoteResponse.BluetoothScan scan) {
                scheduleOneShot(scan.duration + 1);
            }

            @Override
            public void onFailure(ApiError error) {
                Logger3.logError(error);
                if (callback != null) callback.onScanFailed(error);
            }

            @Override
            public void onSuccess(Object o) {
                handleScan((RemoteResponse.BluetoothScan) o);
            }
        });
    }

    public interface PairCallback {
        void onScanFailed(ApiError error);

        void onScanResult(RemoteResponse.BluetoothScanInfo scanInfo);

        void onConnectFailed(ApiError error);

        void onConnected(RemoteResponse.PairDevice pendingDevice);

        void onDisconnected(RemoteResponse.PairDevice pendingDevice);

        void onDisconnectFailed(ApiError error);

        void onPollTimeout();

        void onRefreshed(RemoteResponse.PairDevice pendingDevice);

        void onRefreshFailed(ApiError error);
    }
}
