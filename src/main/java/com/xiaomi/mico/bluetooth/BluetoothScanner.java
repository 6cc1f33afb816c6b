/*
 * Keeps the state that all callers share: one client, the speakers kept by the current scan, and
 * the address of the last connect. The ScanCallback scan filters and deduplicates the raw
 * callbacks into searchResults, and scan() wraps that as an Observable. The GATT calls are
 * Observables built with create, so nothing happens until subscription, and each subscription
 * sends its own request. write takes no address; it reaches whatever device the last subscribed
 * connect named, so connect has to be subscribed first.
 */
package com.xiaomi.mico.bluetooth;

import android.util.Pair;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.Code;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.xiaomi.mico.base.AppContext;

import java.util.ArrayList;
import java.util.UUID;

import app.bluetooth.search2.SearchCallback;
import bluetooth.CharacteristicCallback;
import bluetooth.ExtendedResponseCallback;
import bluetooth.SimpleResponseCallback;
import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

/**
 * The app's Bluetooth LE scanner: one BluetoothKit client over the application context; a scan
 * runs for SCAN_DURATION_MS unless stopped, and its callback hears the start, each device and the
 * stop. The old bind flow's steps also scan through it (keeping the speakers it can bind, see
 * {@link BindDeviceInfo#isSupportedBleDevice}) and talk to the chosen speaker over GATT: connect,
 * notifications, writes, each as an Observable that fails with a {@link BluetoothError}.
 */
public class BluetoothScanner {
    private static final int SCAN_DURATION_MS = 10000;
    /**
     * Created lazily in getInstance, which is synchronized, so concurrent first calls still build
     * only one client.
     */
    private static BluetoothScanner instance;

    private final BluetoothClient client;
    private final ArrayList<SearchResult> searchResults = new ArrayList<>();
    /**
     * Set when a connect is subscribed, even if that connect then fails; write reads it.
     */
    private String connectedMac = "";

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

    /** The bindable speakers that the last scan found, in the order found. */
    public ArrayList<SearchResult> getSearchResults() {
        // Returns a copy, so later finds do not change a list a caller holds and callers cannot
        // edit the scanner's own list.
        return new ArrayList<>(searchResults);
    }

    /** Hears a scan that keeps only bindable speakers, one address once. */
    public interface ScanCallback {
        void onDevicesFound(ArrayList<SearchResult> results);

        void onDeviceFound(SearchResult result);

        void onScanFinished();
    }

    /**
     * Clearing first makes the results describe this scan only. A stopped scan and a cancelled
     * scan both end in onScanFinished.
     */
    public void startScan(final ScanCallback callback) {
        searchResults.clear();
        startScan(new SearchCallback() {
            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onSearchStopped() {
                callback.onScanFinished();
            }

            @Override
            public void onSearchCanceled() {
                callback.onScanFinished();
            }

            @Override
            public void onDeviceFound(SearchResult result) {
                // A kept device is reported twice: alone, and then in a snapshot that already
                // contains it.
                if (add(result)) {
                    callback.onDeviceFound(result);
                    callback.onDevicesFound(getSearchResults());
                }
            }
        });
    }

    /** A scan as an Observable: each bindable speaker once, then completion when the scan ends. */
    public Observable<SearchResult> scan() {
        // Each subscription starts a new scan and clears the results of the one before. Only
        // onDeviceFound and onScanFinished are forwarded, since the list callback would repeat the
        // same devices.
        return Observable.create(new Observable.OnSubscribe<SearchResult>() {
            @Override
            public void call(final Subscriber<? super SearchResult> subscriber) {
                startScan(new ScanCallback() {
                    @Override
                    public void onDevicesFound(ArrayList<SearchResult> results) {
                    }

                    @Override
                    public void onDeviceFound(SearchResult result) {
                        subscriber.onNext(result);
                    }

                    @Override
                    public void onScanFinished() {
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Rejects speakers that BindDeviceInfo does not support and any address already kept. A
     * speaker heard twice keeps its first result, and the check walks the whole list for each
     * find.
     */
    private boolean add(SearchResult result) {
        if (!BindDeviceInfo.isSupportedBleDevice(result)) {
            return false;
        }
        for (SearchResult known : searchResults) {
            if (known.getAddress().equals(result.getAddress())) {
                return false;
            }
        }
        searchResults.add(result);
        return true;
    }

    public Observable<BleGattProfile> connect(final String mac) {
        return Observable.create(new Observable.OnSubscribe<BleGattProfile>() {
            @Override
            public void call(final Subscriber<? super BleGattProfile> subscriber) {
                connectedMac = mac;
                client.connect(mac, new BleConnectOptions.Builder().build(), new ExtendedResponseCallback() {
                    @Override
                    public void onResponse(int code, Object profile) {
                        // On success the library's profile object is cast to BleGattProfile and
                        // emitted once. Any other code fails the stream with that code and the
                        // message "connect" plus the library's name for it.
                        if (code == Code.REQUEST_SUCCESS) {
                            subscriber.onNext((BleGattProfile) profile);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BluetoothError(code, "connect " + Code.toString(code)));
                        }
                    }
                });
            }
        });
    }

    public void disconnect(String mac) {
        client.disconnect(mac);
    }

    /** Switches notifications on; each value the speaker sends then goes to {@code values}. */
    public Observable<Integer> registerNotify(final String mac, final UUID service, final UUID character,
                                              final PublishSubject<Pair<UUID, byte[]>> values) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                client.registerNotify(mac, service, character, new CharacteristicCallback() {
                    @Override
                    public void onValueChanged(UUID serviceUuid, UUID characteristicUuid, byte[] value) {
                        // Only the characteristic UUID travels with each value; the service UUID
                        // is dropped. Values keep arriving on the subject after this Observable
                        // completes, until notifications are unregistered.
                        values.onNext(new Pair<>(characteristicUuid, value));
                    }

                    @Override
                    public void onResponse(int code) {
                        deliver(subscriber, code, "notify");
                    }
                });
            }
        });
    }

    public Observable<Integer> unregisterNotify(final String mac, final UUID service, final UUID character) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                client.unregisterNotify(mac, service, character, new SimpleResponseCallback() {
                    @Override
                    public void onResponse(int code) {
                        deliver(subscriber, code, "unnotify");
                    }
                });
            }
        });
    }

    /** Writes to the speaker that the last {@link #connect} reached. */
    public Observable<Integer> write(final UUID service, final UUID character, final byte[] value) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                client.write(connectedMac, service, character, value, new SimpleResponseCallback() {
                    @Override
                    public void onResponse(int code) {
                        deliver(subscriber, code, "write");
                    }
                });
            }
        });
    }

    /**
     * Success emits the success code and then completes. Any other code fails the stream with a
     * BluetoothError that carries the library's code and the step name, so a failed write reads
     * "write" followed by the library's name for the code.
     */
    private static void deliver(Subscriber<? super Integer> subscriber, int code, String what) {
        if (code == Code.REQUEST_SUCCESS) {
            subscriber.onNext(code);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new BluetoothError(code, what + " " + Code.toString(code)));
        }
    }
}
