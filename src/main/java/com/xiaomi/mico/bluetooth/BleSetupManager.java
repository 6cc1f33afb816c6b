/*
 * Drives a BLE exchange with the device whose address is stored under DEVICE_KEY. connect,
 * disconnect and fetchWifiList return Observables that, once subscribed, start a file, config or
 * query transfer on the shared singleton. Each start goes through initTransfer, which arms a
 * timeout and hands the wrapping TransferCallback to both helpers; writeData then connects,
 * registers notifications once and writes a command. Device notifications flow through
 * transSubject into onNotification, which handles reject and done frames itself and passes the
 * rest to one of the helpers. release tears all of this down and drops the singleton.
 */
package com.xiaomi.mico.bluetooth;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.xiaomi.mico.api.helper.BindHelper;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.utils.ThreadPoolUtils;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import logging.Logger;
import logging.LoggerBuilder;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class BleSetupManager {

    public static final Logger logger = LoggerBuilder.forTag("MICO.ble").build();
    /**
     * 4 s; the timeout of a query transfer.
     */
    public static final long shortTimeoutMillis = TimeUnit.SECONDS.toMillis(4);
    /**
     * 10 s; the timeout of a file transfer.
     */
    public static final long longTimeoutMillis = TimeUnit.SECONDS.toMillis(10);
    /**
     * Commands are written to this characteristic and replies arrive on notifyUuid, both under
     * BindHelper.serviceUUID.
     */
    private static final UUID writeUuid = UUID.fromString("8CBEBE01-0001-0002-0003-010203040516");
    private static final UUID notifyUuid = UUID.fromString("8CBEBE01-0001-0002-0003-010203040517");
    /**
     * Created lazily by getInstance and set back to null by release.
     */
    private static BleSetupManager instance;
    /**
     * The timeout runnable pending on the main thread, or null when none is armed; initTransfer
     * arms a new one only when this is null.
     */
    private Runnable timeoutTask;
    private Runnable retryTask;
    private String macAddress;
    /**
     * Set by the first registration so that later writes skip it; a new instance after release
     * starts again with false.
     */
    private boolean notifyRegistered;
    /**
     * The callback of the most recently started transfer; notifications, cancelTransfer and
     * connect errors report to it.
     */
    private TransferCallback callback;
    private PublishSubject transSubject;
    private final MtuChangeCallbackHelper transferHelper;
    private final BlePackageHelper deviceStatusHelper;
    private final BleConnectStatusListener connectStatusListener;
    /**
     * True while a file transfer waits for the device; a busy reject schedules another query only
     * in that state.
     */
    private boolean awaitingDevice;
    private final Context context;
    /**
     * Holds a file path that depends on the transfer type: the wifi list path for file and query
     * transfers, and the setup log path for config transfers.
     */
    private String ssid;
    /**
     * Once true, writeData skips every command.
     */
    private volatile boolean released;

    private BleSetupManager(Context context) {
        this.context = context;
        // The constructor only reads the stored key; connect and fetchWifiList later overwrite
        // macAddress in memory without saving it.
        macAddress = readDeviceKey(context);
        // Looper.prepare throws if the thread already has a Looper, hence the check.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        connectStatusListener = new BleConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String mac, int status) {
                BleSetupManager.logger.w("BleConnectStatusListener onConnectStatusChanged mac: %s, status%d", mac, status);
            }
        };
        // transSubject must exist before any write, because connectAndRegister passes it to
        // registerNotification.
        initSubject();
        transferHelper = new MtuChangeCallbackHelper(context);
        deviceStatusHelper = new BlePackageHelper(context);
    }

    private void onNotification(Pair pair) {
        byte[] recData;
        // Only items whose first element is notifyUuid are handled; their second element holds the
        // raw frame bytes.
        if (notifyUuid.equals(pair.first)) {
            recData = (byte[]) pair.second;
            BleFrame frame = new BleFrame(recData, true);

            // A reject frame carries a status in its third byte. Status 1 fails the transfer, and
            // status 2 during a waiting file transfer re-sends the query after 3 s. Any other
            // status, or 2 when nothing is waiting, falls through to the normal handling below.
            if (frame.isFileRejected() && recData.length > 2) {
                byte fileStatus = recData[2];
                logger.info("initPublishSubject deviceTransReject, deviceState: %d", fileStatus);
                if (fileStatus == 0x01) {
                    if (callback != null) {
                        callback.onFailure(new RuntimeException("no file in speaker"));
                    }
                    return;
                } else if (fileStatus == 0x02 && awaitingDevice) {
                    // device is busy: query again later
                    ThreadPoolUtils.postToMainDelayed(BleSetupManager.this::sendQuery, TimeUnit.SECONDS.toMillis(3));
                    return;
                }
            }

            // The done frame deletes the stored log file, and it is still passed on to a helper
            // afterwards.
            if (frame.isWifiConfigDone()) {
                BlePackageHelper.deleteLogFile(context);
            }

            // While the MTU helper is detecting, it takes every frame; otherwise the package
            // helper does.
            if (transferHelper != null && transferHelper.isDetecting()) {
                transferHelper.detectData(recData);
            } else {
                deviceStatusHelper.handleData(context, recData);
            }
        }
    }

    private String readDeviceKey(Context context) {
        return PreferenceUtils.getString2(context, "DEVICE_KEY", "");
    }

    /**
     * Returns true when the caller must stop: with no device address the callback gets
     * onFinish(false) and nothing is written. Otherwise it arms the timeout, stores the callback,
     * opens the GATT server and returns false.
     */
    private boolean initTransfer(TransferCallback callback, long timeout) {
        logger.info("init deviceAddress= %s", macAddress);
        if (TextUtils.isEmpty(macAddress)) {
            logger.error("init deviceAddress== null");
            callback.onFinish(false);
            return true;
        }

        // A timeout still pending from an earlier start is kept, and it reports to the callback it
        // was created with.
        if (timeoutTask == null) {
            timeoutTask = () -> {
                logger.error("ble trans file time out");
                callback.onFinish(false);
            };
            ThreadPoolUtils.postToMainDelayed(timeoutTask, timeout);
        } else {
            logger.info("init, runnableTimeout != null");
        }

        this.callback = callback;
        if (transferHelper != null) {
            transferHelper.setResultCallback(callback);
        }
        deviceStatusHelper.setResultCallback(callback);

        if (transferHelper != null) {
            transferHelper.openGattServer((device, mtuSize)
                    -> logger.d("get MTU size: %d", mtuSize));
        }
        return false;
    }

    private void initSubject() {
        transSubject = PublishSubject.create();
        // Each item published on the subject reaches onNotification on the thread that publishes
        // it.
        transSubject.subscribe(o -> BleSetupManager.this.onNotification((Pair) o));
    }

    private void startFileTransfer(TransferCallback callback) {
        if (initTransfer(callback, longTimeoutMillis)) return;
        // Set before the first write so that a busy reject arriving early already triggers a
        // re-query.
        awaitingDevice = true;
        ssid = BlePackageHelper.getWifiListPath();
        writeData(BleCommandBuilder.buildPendingCmd());
        // The resume request is sent once more 3 s after the pending command; release removes this
        // task if it is still queued.
        retryTask = () -> resendQuery();
        ThreadPoolUtils.postToMainDelayed(retryTask, TimeUnit.SECONDS.toMillis(3));
    }


    private void startConfigTransfer(TransferCallback callback) {
        // Allows one minute, longer than the other transfers.
        if (initTransfer(callback, TimeUnit.MINUTES.toMillis(1))) return;
        ssid = BlePackageHelper.getSetupLogPath();
        writeData(BleCommandBuilder.buildCapabilityRequest());
    }

    private void startQueryTransfer(TransferCallback callback) {
        if (initTransfer(callback, shortTimeoutMillis)) return;
        ssid = BlePackageHelper.getWifiListPath();
        writeData(BleCommandBuilder.buildResumeRequest());
    }

    private void resendQuery() {
        writeData(BleCommandBuilder.buildResumeRequest());
    }

    /**
     * Posted by onNotification when the device reports it is busy; it sends the same resume
     * request as resendQuery.
     */
    private void sendQuery() {
        writeData(BleCommandBuilder.buildResumeRequest());
    }


    /**
     * Registers the status listener and the notification stream only on the first call for this
     * instance. Later calls emit 0 at once so that the write step still runs.
     */
    private rx.Observable connectAndRegister(BleGattProfile profile) {
        if (!notifyRegistered) {
            notifyRegistered = true;
            BluetoothClient.getInstance().registerNotifyCallback(macAddress, connectStatusListener);
            return BluetoothClient.getInstance().registerNotification(macAddress, BindHelper.serviceUUID, notifyUuid, transSubject);
        }
        return rx.Observable.just(0);
    }

    /**
     * Runs for errors from the connect or registration steps, before those errors reach the later
     * handlers in writeData.
     */
    private void onConnectFailed(Throwable throwable) {
        if (callback != null) {
            callback.onFailure(throwable);
        }
        logger.error("requestSetupFailLog, BT connect failed by call BluetoothleManager#registerNotification()", throwable);
    }

    /**
     * Returns at once when no instance exists. Otherwise it sets released first so that later
     * writeData calls on this object do nothing. It then closes the GATT server, cancels the retry
     * and timeout tasks, unregisters, disconnects and drops the singleton, so the next getInstance
     * builds a new one.
     */
    public static void release() {
        if (instance == null)
            return;
        instance.released = true;

        if (instance.transferHelper != null) {
            instance.transferHelper.closeGattServer();
        }
        if (instance.retryTask != null) {
            ThreadPoolUtils.removeFromMain(instance.retryTask);
            instance.retryTask = null;
        }

        BluetoothClient client = BluetoothClient.getInstance();
        client.unregisterNotifyCallback(instance.macAddress, instance.connectStatusListener);
        BluetoothClient.getInstance().disconnect(instance.macAddress);
        ThreadPoolUtils.removeFromMain(instance.timeoutTask);
        instance.timeoutTask = null;
        instance = null;
    }


    public static void clearDeviceKey(Context context) {
        PreferenceUtils.remove2(context, "DEVICE_KEY");
    }

    /**
     * Persists the address that a new instance reads in its constructor; clearDeviceKey removes
     * it.
     */
    public static void saveDeviceKey(Context context, String macAddress) {
        PreferenceUtils.putString2(context, "DEVICE_KEY", macAddress);
    }

    /**
     * Each command opens its own chain: connect, register notifications once, then write the bytes
     * in chunks.
     */
    public void writeData(byte[] cmd) {
        if (released) {
            logger.info("write: already released, skip");
            return;
        }
        // Built only so that the frame header is logged.
        new BleFrame(cmd, false);
        logger.w("write: %s", ByteUtil.bytesToHex(cmd));
        // An error from connect or registration passes through both doOnError steps, so it is
        // reported to the callback and logged at each step; a write error reaches only the second.
        BluetoothClient.getInstance()
                .connect(macAddress)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .flatMap(profile -> connectAndRegister((BleGattProfile) profile))
                .doOnError(throwable -> onConnectFailed((Throwable) throwable))
                .flatMap(registerResult -> BluetoothClient.getInstance().writeChunked(BindHelper.serviceUUID, writeUuid, cmd, true))
                .doOnError(throwable -> logger.error("requestSetupFailLog, BT transport failed by call BluetoothleManager#write()", (Throwable) throwable))
                .subscribe(transResponse -> logger.info("requestSetupFailLog, start trans response, msg= %d", transResponse),
                        throwable -> logger.error("requestSetupFailLog, BT connect error, throwable:", (Throwable) throwable));
    }

    /** The replies (notifications) of the device while its link is open, e.g. the log it sends. */
    @SuppressWarnings("unchecked")
    public PublishSubject<Object> transSubject() {
        return (PublishSubject<Object>) transSubject;
    }

    /**
     * Built with the first caller's context; until release, later calls return the same object
     * whatever context they pass.
     */
    public static BleSetupManager getInstance(Context context) {
        if (instance == null) {
            instance = new BleSetupManager(context);
        }
        return instance;
    }

    /**
     * Both outcomes cancel the timeout and clear awaitingDevice before signalling the subscriber,
     * so a busy reject that arrives late no longer triggers re-queries.
     */
    private void startSetupTransfer(rx.Subscriber emitter) {
        getInstance(context).startFileTransfer(new BleSetupManager.TransferCallback() {
            @Override
            public void onFinish(boolean success) {
                ThreadPoolUtils.removeFromMain(timeoutTask);
                timeoutTask = null;
                awaitingDevice = false;
                emitter.onNext(success);
                emitter.onCompleted();
            }

            @Override
            public void onFailure(Throwable throwable) {
                ThreadPoolUtils.removeFromMain(timeoutTask);
                timeoutTask = null;
                awaitingDevice = false;
                emitter.onError(throwable);
                emitter.onCompleted();
            }
        });
    }

    /**
     * Emits null rather than the success flag, so subscribers learn only that the transfer ended.
     */
    private void startInitTransfer(rx.Subscriber emitter) {
        getInstance(context).startConfigTransfer(new BleSetupManager.TransferCallback() {
            @Override
            public void onFinish(boolean success) {
                ThreadPoolUtils.removeFromMain(timeoutTask);
                timeoutTask = null;
                emitter.onNext(null);
                emitter.onCompleted();
            }

            @Override
            public void onFailure(Throwable throwable) {
                ThreadPoolUtils.removeFromMain(timeoutTask);
                timeoutTask = null;
                emitter.onError(throwable);
            }
        });
    }

    private void startWifiList(rx.Subscriber emitter) {
        getInstance(context).startQueryTransfer(new BleSetupManager.TransferCallback() {
            @Override
            public void onFinish(boolean success) {
                ThreadPoolUtils.removeFromMain(timeoutTask);
                timeoutTask = null;
                logger.info("getWifiListObservable#onTransFinish");
                emitter.onNext(success);
                emitter.onCompleted();
            }

            @Override
            public void onFailure(Throwable throwable) {
                ThreadPoolUtils.removeFromMain(timeoutTask);
                timeoutTask = null;
                emitter.onError(throwable);
            }
        });
    }

    /**
     * Nothing is sent until the returned Observable is subscribed; each subscription starts a new
     * file transfer on the current singleton.
     */
    public rx.Observable connect(String deviceAddress) {
        macAddress = deviceAddress;
        return rx.Observable.create(emitter -> startSetupTransfer((rx.Subscriber) emitter));
    }

    /**
     * Reports onFinish(false) to the latest callback, which cancels the timeout through the
     * wrapper and emits false, or null for a config transfer. It does nothing if no transfer has
     * been started.
     */
    public void cancelTransfer() {
        if (callback != null) {
            callback.onFinish(false);
        }
    }

    /**
     * Null until the first transfer has started.
     */
    public String getSsid() {
        return ssid;
    }

    /**
     * Starts a config transfer on the current address; unlike connect and fetchWifiList, it does
     * not change macAddress.
     */
    public rx.Observable disconnect() {
        return rx.Observable.create(emitter -> startInitTransfer((rx.Subscriber) emitter));
    }

    public rx.Observable fetchWifiList(String deviceAddress) {
        macAddress = deviceAddress;
        return rx.Observable.create(emitter -> startWifiList((rx.Subscriber) emitter));
    }

    /**
     * onFinish carries a result flag, which is false on timeout, cancel or a missing address;
     * onFailure carries an error from the device or the connection.
     */
    public interface TransferCallback {
        void onFinish(boolean success);

        void onFailure(Throwable e);
    }
}
