/*
 * Runs BLE scans, connections, notifications and writes through an inuker BluetoothKit client,
 * turning its callbacks into rx Observables. A scan emits each supported device through
 * DeviceSearchCallback, and onDeviceFound de-duplicates these into foundDevices and tells the
 * SearchListener. connect() stores the target mac and caches the GATT profile it gets back. writes
 * either send the payload whole or split it into 19-byte chunks, each led by a one-byte
 * count/index header, and complete once every chunk is acknowledged. Failures come out as
 * BluetoothError values with numeric types, and write failures also push connect status 2 through
 * the shared getInstance() client rather than through this.
 */
package com.xiaomi.mico.bluetooth;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.HashUtils;
import com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.beacon.BleAdvertiseItem;
import com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.beacon.BleAdvertisement;
import com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.beacon.MiotBleAdvPacket;
import com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.beacon.MiotPacketParser;

import logging.Logger;
import logging.Logger3;
import app.diagnostics.LogChannels;
import com.inuker.bluetooth.library.Code;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import bluetooth.CharacteristicCallback;
import bluetooth.ExtendedResponseCallback;
import bluetooth.SimpleResponseCallback;

import app.bluetooth.search2.SearchCallback;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.UUID;

import rx.subjects.PublishSubject;

/**
 * Singleton-style wrapper over BluetoothKit's client that runs scanning, connecting, notifications and writes
 * as Observables. The target mac, the found-device list and the cached GATT profile live on the
 * instance, and write() always targets the mac of the last connect() call.
 */
public class BluetoothClient {
    /**
     * Made on the first getInstance() call with the application context. The public constructor
     * can still create separate instances.
     */
    private static BluetoothClient instance;
    private com.inuker.bluetooth.library.BluetoothClient client;
    private final Context context;
    private final BluetoothManager bluetoothManager;
    private final Logger log = Logger3.tagged("MICO.ble").build();
    /**
     * This raw list of SearchResult is cleared at the start of each fresh scan. The same list
     * object goes to the listener and to getFoundDevices(), so holders of it see later changes.
     */
    private ArrayList foundDevices = new ArrayList();
    /**
     * Wall-clock ms of the last search() call; 0 means search() has never run. It drives the 3000
     * ms throttle in search().
     */
    private long lastSearchTime = 0L;
    private SearchListener listener;
    /**
     * Set by connect() at call time. Every write uses it, whatever mac a notification method was
     * given.
     */
    private String mac;
    /**
     * disconnect() sets this and each connect attempt clears it. While it is true, connect
     * failures are not passed to the subscriber.
     */
    private boolean disconnected;
    private BleGattProfile gattProfile;
    Subscription searchSubscription;

    public BluetoothClient(Context context) {
        this.context = context;
        client = new com.inuker.bluetooth.library.BluetoothClient(context);
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /**
     * Used only by the whole-payload write. Here chunk is the unsplit payload, so the two
     * bracketed log numbers are just the high and low nibbles of its first byte. A nonzero code
     * marks the mac with status 2 and fails with BluetoothError type 3.
     */
    private void onWriteResult(byte[] chunk, Subscriber emitter, int code) {
        log.debug("[%d][%d] %s %s", (chunk[0] & 0b11110000) >> 4, chunk[0] & 0b1111, HashUtils.toHex(chunk), Code.toString(code));
        if (code == 0) {
            emitter.onNext(0);
            emitter.onCompleted();
        } else {
            getInstance().updateConnectStatus(mac, 2);
            emitter.onError(new BluetoothError(3, Code.toString(code)));
        }
    }

    /**
     * Starts one BLE scan of the given duration. The scan's stop or cancel callback completes the
     * emitter, which in turn ends the subscription made in search().
     */
    private void searchOnce(int timeout, Subscriber emitter) {
        SearchRequest request = new SearchRequest.Builder().searchBluetoothLeDevice(timeout).build();
        client.search(request, new DeviceSearchCallback(emitter));
    }

    /**
     * When isAddDongle is true, only devices for which isOh50Device() holds are kept.
     * De-duplication relies on ArrayList.contains, and so on SearchResult equality. For a new
     * device the listener gets that device first and then the whole list.
     */
    private void onDeviceFound(boolean isAddDongle, Object searchResult) {
        SearchResult result = (SearchResult) searchResult;
        BindDeviceInfo deviceInfo = new BindDeviceInfo(result.getName(), result.getAddress(), result.scanRecord);

        if (!isAddDongle || deviceInfo.isOh50Device()) {
            log.trace(result);

            if (!foundDevices.contains(result)) {
                LogChannels.btLogger.print("onDeviceFound ：" + result.getName() + "," + result.getAddress());
                foundDevices.add(result);
                if (listener != null) {
                    listener.onDeviceFound(result);
                    log.info("onDeviceFound");
                }
                notifyDevicesFound();
            }
        }
    }

    /**
     * The throwable is dropped; the listener sees an error the same way as a normal end of scan.
     */
    private void onSearchError(Throwable throwable) {
        if (listener != null) {
            listener.onSearchFinished();
            log.info("onError");
        }
    }

    private void onSearchCompleted() {
        if (listener != null) {
            listener.onSearchFinished();
            log.info("onCompleted");
        }
    }

    private void notifyDevicesFound() {
        if (listener != null) {
            listener.onDevicesChanged(foundDevices);
            log.info("onDeviceFounded");
        }
    }

    /**
     * Returns the first advertisement item that MiotPacketParser turns into a packet. It returns
     * null if no item parses or if anything throws, including a null advertisement.
     */
    public static MiotBleAdvPacket parseAdvPacket(BleAdvertisement advertisement) {
        try {
            for (BleAdvertiseItem item : advertisement.getItems()) {
                MiotBleAdvPacket advPacket = MiotPacketParser.parse(item);
                if (advPacket != null) {
                    return advPacket;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }


    /**
     * Drops devices that BindDeviceInfo does not support before they reach the Observable, so
     * onDeviceFound never sees them.
     */
    class DeviceSearchCallback implements SearchCallback {
        final Subscriber emitter;

        DeviceSearchCallback(Subscriber emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onSearchStarted() {
            log.info("onSearchStarted");
        }

        @Override
        public void onDeviceFound(SearchResult searchResult) {
            if (BindDeviceInfo.isSupportedBleDevice(searchResult)) {
                emitter.onNext(searchResult);
            }
        }

        @Override
        public void onSearchStopped() {
            emitter.onCompleted();
            log.info("onSearchStopped");
        }

        @Override
        public void onSearchCanceled() {
            emitter.onCompleted();
            log.info("onSearchCanceled");
        }
    }

    /**
     * Example: chunkCount 3 and index 1 give ((3-1)<<4)+1 = 0x21. Each field has four bits, so
     * counts up to 16 chunks (304 payload bytes) fit; beyond that the & 0xFF mask cuts off the
     * high bits of the count.
     */
    private byte[] buildChunk(int chunkCount, int chunkIndex, int beginPos, int chunkLen, byte[] bytes) {
        byte[] chunk = new byte[1 + chunkLen];

        // high 4 bits: chunk count - 1, low 4 bits: 0-based chunk index
        chunk[0] = (byte) (((((chunkCount - 1) << 4) + chunkIndex)) & 0xFF);

        // following bytes are payload
        System.arraycopy(bytes, beginPos, chunk, 1, chunkLen);
        return chunk;
    }

    /**
     * Each subscription runs writeChunks. writtenChunks belongs to this writer, so it is reset at
     * the start of every chunked run.
     */
    class ChunkedWriter implements Observable.OnSubscribe {
        final byte[] bytes;
        final boolean withResponse;
        final UUID serviceUuid;
        final UUID characteristicUuid;
        private int writtenChunks;

        ChunkedWriter(byte[] bytes, boolean withResponse, UUID serviceUuid, UUID characteristicUuid) {
            this.bytes = bytes;
            this.withResponse = withResponse;
            this.serviceUuid = serviceUuid;
            this.characteristicUuid = characteristicUuid;
            writtenChunks = 0;
        }

        public void writeChunks(Subscriber emitter) {
            log.debug("开始写数据 %s", new String(bytes));
            if (withResponse) {
                writeWithCallback(emitter, serviceUuid, characteristicUuid, bytes);
            } else {
                writtenChunks = 0;

                // chunk the payload
                final int totalLen = bytes.length;
                // Ceiling division by 19. Example: 40 bytes gives (40+18)/19 = 3 chunks of 19, 19
                // and 2 bytes. An empty payload gives 0 chunks, so nothing is written and the
                // emitter gets no signal.
                final int chunkCount = (bytes.length + 18) / 19;
                for (int i = 0; i < chunkCount; i++) {
                    final int beginPos = i * 19;
                    final int chunkLen = Math.min(totalLen - beginPos, 19);
                    byte[] chunk = buildChunk(chunkCount, i, beginPos, chunkLen, bytes);
                    // All chunks are handed to the client in this loop without waiting for earlier
                    // acknowledgements. Completion is judged by counting successes in
                    // ChunkWriteCallback.
                    client.write(mac, serviceUuid, characteristicUuid, chunk,
                            new ChunkWriteCallback(chunk, chunkCount, emitter));
                }
            }
        }

        @Override
        public void call(Object o) {
            writeChunks((Subscriber) o);
        }

        /**
         * Each success adds to the writer's shared writtenChunks, and the stream completes when
         * the count equals chunkCount. Any nonzero code marks the mac with status 2 and errors
         * with type 3.
         */
        class ChunkWriteCallback implements SimpleResponseCallback {
            final byte[] chunk;
            final int chunkCount;
            final Subscriber emitter;

            ChunkWriteCallback(byte[] chunk, int chunkCount, Subscriber emitter) {
                this.chunk = chunk;
                this.chunkCount = chunkCount;
                this.emitter = emitter;
            }

            @Override
            public void onResponse(int code) {
                log.debug("[%d][%d] %s %s", (chunk[0] & 0b11110000) >> 4, chunk[0] & 0b1111, HashUtils.toHex(chunk), Code.toString(code));
                if (code == 0) {
                    writtenChunks++;
                    if (writtenChunks == chunkCount) {
                        emitter.onNext(0);
                        emitter.onCompleted();
                    }
                } else {
                    getInstance().updateConnectStatus(mac, 2);
                    emitter.onError(new BluetoothError(3, Code.toString(code)));
                }
            }
        }
    }

    /**
     * Sends the whole payload in one write with no header byte and no chunking.
     */
    private void writeWithCallback(
            Subscriber emitter, UUID serviceUuid, UUID characteristicUuid,
            byte[] bytes) {
        client.write(mac, serviceUuid, characteristicUuid, bytes, code -> onWriteResult(bytes, emitter, code));
    }

    /**
     * Write failures pass state 2 here, and connect() compares getConnectStatus with the same
     * value 2.
     */
    private void updateConnectStatus(String mac, int state) {
        client.updateConnectStatus(mac, state);
    }

    public static BluetoothClient getInstance() {
        if (instance == null) {
            instance = new BluetoothClient(AppContext.getAppContext());
        }
        return instance;
    }

    public void registerListener(BluetoothStateListener listener) {
        client.registerListener(listener);
    }

    /**
     * An empty mac or a null listener is ignored without any signal.
     */
    public void registerNotifyCallback(String mac, BleConnectStatusListener notifyCallback) {
        if (!TextUtils.isEmpty(mac) && notifyCallback != null) {
            client.registerNotifyCallback(mac, notifyCallback);
        }
    }

    /**
     * The returned Observable reports only whether registration succeeded (error type 2
     * otherwise). Notified values go to subject as Pair(characteristic UUID, bytes), so subject
     * keeps emitting after this Observable completes.
     */
    public Observable registerNotification(String mac, UUID serviceUuid, UUID characteristicUuid, PublishSubject subject) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                Subscriber emitter = (Subscriber) o;
                client.registerNotify(mac, serviceUuid, characteristicUuid, new CharacteristicCallback() {
                    @Override
                    public void onValueChanged(UUID service, UUID character, byte[] value) {
                        log.debug("registerNotification#notify: service: %s,character: %s, value: %s",
                                service.toString(), character.toString(), HashUtils.toHex(value));
                        subject.onNext(new Pair<>(character, value));
                    }

                    @Override
                    public void onResponse(int code) {
                        log.notice("registerNotification#notify#onResponse,code=%d", code);
                        if (code == 0) {
                            emitter.onNext(code);
                            emitter.onCompleted();
                        } else {
                            emitter.onError(new BluetoothError(2, Code.toString(code)));
                        }
                    }
                });
            }
        });
    }


    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * A new scan starts when forced, on the first call, or when more than 3000 ms have passed
     * since the last call; otherwise the current list is replayed. Example: calls at t=0 and
     * t=2000 ms start only one scan. The else branch also resets lastSearchTime, so calls spaced
     * under 3000 ms apart keep putting off a new scan.
     */
    public void search(int searchTime, boolean searchOnce, boolean isAddDongle) {
        LogChannels.deviceLogger.print("starSearch duration=" + searchTime + ", force=" + searchOnce + ", isAddDongle=" + isAddDongle);

        if (searchOnce || lastSearchTime == 0 || (System.currentTimeMillis() - lastSearchTime > 3000)) {
            lastSearchTime = System.currentTimeMillis();
            // The previous scan's delivery is stopped before the list is cleared, so its late
            // results do not land in the new list.
            if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
                searchSubscription.unsubscribe();
                searchSubscription = null;
            }
            foundDevices.clear();
            // Both subscribeOn and observeOn use the main thread, so on this path the scan starts
            // there and foundDevices and the listener are touched there.
            searchSubscription = Observable.create(emitter -> searchOnce(searchTime, (Subscriber) emitter))
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(o -> onDeviceFound(isAddDongle, o), throwable -> onSearchError(throwable), () -> onSearchCompleted());

        } else {
            notifyDevicesFound();
            lastSearchTime = System.currentTimeMillis();
        }


    }

    /**
     * Stops delivery from any running scan before releasing the underlying client.
     */
    public void release() {
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
        if (client != null) {
            client.release();
        }
    }

    public void unregisterListener(BluetoothStateListener listener) {
        client.unregisterListener(listener);
    }

    public void unregisterNotifyCallback(String mac, BleConnectStatusListener notifyCallback) {
        if (!TextUtils.isEmpty(mac) && notifyCallback != null) {
            client.unregisterNotifyCallback(mac, notifyCallback);
        }
    }

    /**
     * Error type 2 here matches registerNotification.
     */
    public Observable cancelNotification(String mac, UUID serviceUuid, UUID characteristicUuid) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                Subscriber emitter = (Subscriber) o;
                client.unregisterNotify(mac, serviceUuid, characteristicUuid, new SimpleResponseCallback() {
                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            emitter.onNext(code);
                            emitter.onCompleted();
                        } else {
                            emitter.onError(new BluetoothError(2, Code.toString(code)));
                        }
                    }
                });
            }
        });
    }

    /**
     * Always takes the chunked path without response.
     */
    public Observable write(UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        return writeChunked(serviceUuid, characteristicUuid, value, false);
    }

    /**
     * withResponse true sends the payload in one write; false splits it into headed 19-byte
     * chunks.
     */
    public Observable writeChunked(UUID serviceUuid, UUID characteristicUuid, byte[] value, boolean withResponse) {
        return Observable.create(new ChunkedWriter(value, withResponse, serviceUuid, characteristicUuid));
    }

    public void clearFoundDevices() {
        if (foundDevices != null) {
            foundDevices.clear();
        }
    }

    public boolean isBleSupported() {
        return client.isBleSupported();
    }

    /**
     * Turning Bluetooth on is only requested here, with no wait for it. The mac is stored at call
     * time, before any subscription, and subscribing again repeats the status check and connect.
     */
    public Observable connect(String mac) {
        if (!isBluetoothEnabled()) {
            enableBluetooth();
        }
        this.mac = mac;
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                Subscriber emitter = (Subscriber) o;
                // If a profile was cached earlier, it is reused only while the client reports
                // status 2 for this mac.
                boolean btConnected = client.getConnectStatus(mac) == 2;
                log.warning("connect btConnected: %b, bleGattProfile: %s", btConnected, gattProfile == null ? "null" : gattProfile);
                // already connected with a known profile: reuse it
                if (btConnected && gattProfile != null) {
                    emitter.onNext(gattProfile);
                    emitter.onCompleted();
                    return;
                }

                // Up to 3 connect retries and 3 service-discovery retries, each with a 10000 ms
                // timeout.
                BleConnectOptions options = new BleConnectOptions.Builder()
                        .setConnectRetry(3)
                        .setConnectTimeout(10000).setServiceDiscoverRetry(3).setServiceDiscoverTimeout(10000)
                        .build();
                // Cleared before each attempt, so only a disconnect() made during this attempt
                // hides its error.
                disconnected = false;
                client.connect(mac, options, new ExtendedResponseCallback() {
                    @Override
                    public void onResponse(int code, Object data) {
                        handleConnectResult(code, (BleGattProfile) data);
                    }

                    public void handleConnectResult(int code, BleGattProfile data) {
                        // The cache is overwritten with whatever data comes back, even when the
                        // code shows a failure.
                        gattProfile = data;
                        log.notice("connect#onResponse, code:%d, data:%s", code, GsonUtil.toJson2(data));
                        if (code == 0) {
                            emitter.onNext(data);
                            emitter.onCompleted();
                        } else {
                            // errors after an explicit disconnect() are not reported
                            if (disconnected) {
                                return;
                            }
                            // Codes -7 and -5 map to BluetoothError types 6 and 7. Every other
                            // code maps to CONNECT_FAIL.
                            if (code == -7) {
                                emitter.onError(new BluetoothError(6, Code.toString(code)));
                            } else if (code == -5) {
                                emitter.onError(new BluetoothError(7, Code.toString(code)));
                            } else {
                                emitter.onError(new BluetoothError(BluetoothError.CONNECT_FAIL, Code.toString(code)));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The flag is set even for an empty mac, and the cached profile is left in place.
     */
    public void disconnect(String mac) {
        log.print("disconnect");
        disconnected = true;
        if (!TextUtils.isEmpty(mac)) {
            client.disconnect(mac);
        }
    }



    public boolean isSearching() {
        return client.isSearching();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList getFoundDevices() {
        return foundDevices;
    }

    /**
     * Gives the same answer as isBluetoothEnabled().
     */
    public boolean isBluetoothAvailable() {
        return client.isBluetoothEnabled();
    }

    /** Asks the system to switch Bluetooth on; the registered state listeners hear when it is on. */
    public void enableBluetooth() {
        client.openBluetooth();
    }

    public boolean isBluetoothEnabled() {
        return client.isBluetoothEnabled();
    }

    /**
     * onDevicesChanged receives the live foundDevices list, and onSearchFinished is called on both
     * error and completion.
     */
    public interface SearchListener {
        void onDevicesChanged(ArrayList devices);

        void onDeviceFound(SearchResult result);

        void onSearchFinished();
    }
}
