// Stand-in for BluetoothKit's BluetoothClient (com.inuker.bluetooth.library is not served): the
// Bluetooth LE client, here on Android's own Bluetooth API. A search runs the LE scanner for the
// request's duration; a connect opens GATT and discovers the services (a link not up within the options'
// connect timeout is tried again, as often as they allow, then fails); writes and notification
// switches go over that link one at a time, each answered with Code.REQUEST_SUCCESS or
// Code.REQUEST_FAILED. Connect states are BluetoothProfile's (2 connected, 0 disconnected).
package com.inuker.bluetooth.library;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.bluetooth.search2.SearchCallback;
import bluetooth.CharacteristicCallback;
import bluetooth.ExtendedResponseCallback;
import bluetooth.ResponseCallback;
import bluetooth.SimpleResponseCallback;

@SuppressLint("MissingPermission")
public class BluetoothClient {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new HashMap<>();
    private final Map<String, Integer> statuses = new HashMap<>();
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<>();
    /**
     * These listeners are only kept and cleared; nothing here ever calls onBluetoothStateChanged,
     * unlike BluetoothKit, which tells them when the adapter is switched on or off.
     */
    private final List<BluetoothStateListener> stateListeners = new ArrayList<>();
    private ScanCallback scan;

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    public boolean isBleSupported() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && adapter() != null;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Asks the adapter to switch on; the state listeners hear when it is on. */
    public boolean openBluetooth() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && (adapter.isEnabled() || adapter.enable());
    }

    public boolean isSearching() {
        return scan != null;
    }

    public void search(SearchRequest request, SearchCallback callback) {
        stopSearch(null);
        BluetoothLeScanner scanner = isBluetoothEnabled() ? adapter().getBluetoothLeScanner() : null;
        callback.onSearchStarted();
        if (scanner == null) {
            callback.onSearchStopped();
            return;
        }
        scan = new ScanCallback() {
            @Override
            public void onScanResult(int type, ScanResult result) {
                callback.onDeviceFound(new SearchResult(result.getDevice(), result.getRssi(),
                        result.getScanRecord() != null ? result.getScanRecord().getBytes() : new byte[0]));
            }

            @Override
            public void onScanFailed(int errorCode) {
                stopSearch(callback);
            }
        };
        scanner.startScan(scan);
        ScanCallback started = scan;
        main.postDelayed(() -> {
            if (scan == started) {
                stopSearch(callback);
            }
        }, request.getLeDuration());
    }

    public void stopSearch() {
        stopSearch(null);
    }

    private void stopSearch(SearchCallback callback) {
        if (scan == null) {
            return;
        }
        BluetoothLeScanner scanner = isBluetoothEnabled() ? adapter().getBluetoothLeScanner() : null;
        if (scanner != null) {
            scanner.stopScan(scan);
        }
        scan = null;
        if (callback != null) {
            callback.onSearchStopped();
        }
    }

    public int getConnectStatus(String mac) {
        Integer status = statuses.get(mac);
        return status != null ? status : BluetoothProfile.STATE_DISCONNECTED;
    }

    public void updateConnectStatus(String mac, int status) {
        statuses.put(mac, status);
        List<BleConnectStatusListener> listeners = statusListeners.get(mac);
        if (listeners != null) {
            for (BleConnectStatusListener listener : new ArrayList<>(listeners)) {
                listener.onConnectStatusChanged(mac, status);
            }
        }
    }

    public void connect(String mac, BleConnectOptions options, ExtendedResponseCallback callback) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            callback.onResponse(adapter == null ? Code.BLE_NOT_SUPPORTED : !adapter.isEnabled() ? Code.BLUETOOTH_DISABLED : Code.ILLEGAL_ARGUMENT, null);
            return;
        }
        disconnect(mac);
        Link link = new Link(mac, callback);
        links.put(mac, link);
        // Only the connect retry and timeout are used here; the service-discovery retry and
        // timeout in the options are ignored, unlike BluetoothKit, which applies them to its
        // service discovery.
        link.open(options != null ? options.getConnectRetry() : 0, options != null ? options.getConnectTimeout() : 0);
    }

    public void disconnect(String mac) {
        Link link = links.remove(mac);
        if (link != null && link.gatt != null) {
            link.gatt.disconnect();
            link.gatt.close();
        }
        if (link != null) {
            updateConnectStatus(mac, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    public void write(String mac, UUID service, UUID character, byte[] value, SimpleResponseCallback callback) {
        enqueue(mac, new Op(service, character, value, null, callback));
    }

    public void registerNotify(String mac, UUID service, UUID character, CharacteristicCallback callback) {
        enqueue(mac, new Op(service, character, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, callback, callback));
    }

    public void unregisterNotify(String mac, UUID service, UUID character, SimpleResponseCallback callback) {
        enqueue(mac, new Op(service, character, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, null, callback));
    }

    public void registerNotifyCallback(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = statusListeners.get(mac);
        if (listeners == null) {
            statusListeners.put(mac, listeners = new ArrayList<>());
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterNotifyCallback(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = statusListeners.get(mac);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void registerListener(BluetoothStateListener listener) {
        stateListeners.add(listener);
    }

    public void unregisterListener(BluetoothStateListener listener) {
        stateListeners.remove(listener);
    }

    public void release() {
        stopSearch(null);
        for (String mac : new ArrayList<>(links.keySet())) {
            disconnect(mac);
        }
        statusListeners.clear();
        stateListeners.clear();
    }

    private void enqueue(String mac, Op op) {
        Link link = links.get(mac);
        if (link == null || getConnectStatus(mac) != BluetoothProfile.STATE_CONNECTED) {
            op.answer.onResponse(Code.REQUEST_FAILED);
            return;
        }
        link.queue.add(op);
        if (link.queue.size() == 1) {
            link.runNext();
        }
    }

    /** One write: of a characteristic's value, or (with a descriptor value) of its notification switch. */
    private static final class Op {
        final UUID service;
        final UUID character;
        final byte[] value;
        final CharacteristicCallback notify;
        final ResponseCallback answer;

        Op(UUID service, UUID character, byte[] value, CharacteristicCallback notify, ResponseCallback answer) {
            this.service = service;
            this.character = character;
            this.value = value;
            this.notify = notify;
            this.answer = answer;
        }

        boolean isNotifySwitch() {
            return value == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE || value == BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        }
    }

    private final class Link extends BluetoothGattCallback {
        final String mac;
        ExtendedResponseCallback connectCallback;
        BluetoothGatt gatt;
        final ArrayDeque<Op> queue = new ArrayDeque<>();
        final Map<UUID, CharacteristicCallback> notifies = new HashMap<>();

        Link(String mac, ExtendedResponseCallback connectCallback) {
            this.mac = mac;
            this.connectCallback = connectCallback;
        }

        private void post(Runnable r) {
            main.post(() -> {
                if (links.get(mac) == this) {
                    r.run();
                }
            });
        }

        /**
         * Opens GATT; a link not up within the timeout (if one is set) is closed and tried again, as
         * often as the options allow, and then the connect fails.
         */
        void open(int retries, int timeout) {
            try {
                gatt = adapter().getRemoteDevice(mac).connectGatt(context, false, this);
            } catch (SecurityException e) {
                gatt = null;
            }
            if (gatt == null) {
                links.remove(mac);
                answerConnect(Code.REQUEST_FAILED);
            } else if (timeout > 0) {
                BluetoothGatt attempt = gatt;
                main.postDelayed(() -> {
                    if (links.get(mac) != this || gatt != attempt || connectCallback == null) {
                        return;
                    }
                    attempt.disconnect();
                    attempt.close();
                    if (retries > 0) {
                        open(retries - 1, timeout);
                    } else {
                        links.remove(mac);
                        answerConnect(Code.REQUEST_FAILED);
                    }
                }, timeout);
            }
        }

        private void answerConnect(int code) {
            if (connectCallback != null) {
                ExtendedResponseCallback callback = connectCallback;
                connectCallback = null;
                // A successful connect gets an empty profile with no services in it, unlike
                // BluetoothKit, which hands back the services that discovery found.
                callback.onResponse(code, code == Code.REQUEST_SUCCESS ? new BleGattProfile() : null);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    answerConnect(Code.REQUEST_FAILED);
                    for (Op op : queue) {
                        op.answer.onResponse(Code.REQUEST_FAILED);
                    }
                    queue.clear();
                    updateConnectStatus(mac, BluetoothProfile.STATE_DISCONNECTED);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            post(() -> {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    updateConnectStatus(mac, BluetoothProfile.STATE_CONNECTED);
                }
                answerConnect(status == BluetoothGatt.GATT_SUCCESS ? Code.REQUEST_SUCCESS : Code.REQUEST_FAILED);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            post(() -> finish(status == BluetoothGatt.GATT_SUCCESS));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            post(() -> finish(status == BluetoothGatt.GATT_SUCCESS));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] value = c.getValue();
            UUID service = c.getService().getUuid();
            post(() -> {
                CharacteristicCallback callback = notifies.get(c.getUuid());
                if (callback != null) {
                    callback.onValueChanged(service, c.getUuid(), value);
                }
            });
        }

        void runNext() {
            Op op = queue.peek();
            if (op == null) {
                return;
            }
            BluetoothGattCharacteristic c = gatt.getService(op.service) != null
                    ? gatt.getService(op.service).getCharacteristic(op.character) : null;
            boolean started = false;
            if (c != null && op.isNotifySwitch()) {
                boolean on = op.value == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
                if (gatt.setCharacteristicNotification(c, on) && d != null) {
                    d.setValue(op.value);
                    started = gatt.writeDescriptor(d);
                }
            } else if (c != null) {
                c.setValue(op.value);
                started = gatt.writeCharacteristic(c);
            }
            if (!started) {
                finish(false);
            }
        }

        void finish(boolean success) {
            Op op = queue.poll();
            if (op == null) {
                return;
            }
            if (success && op.isNotifySwitch()) {
                if (op.notify != null) {
                    notifies.put(op.character, op.notify);
                } else {
                    notifies.remove(op.character);
                }
            }
            op.answer.onResponse(success ? Code.REQUEST_SUCCESS : Code.REQUEST_FAILED);
            runNext();
        }
    }
}
