/*
 * Provisions Wi-Fi credentials onto a BLE combo device and reports the outcome through a
 * ConfigCallback. startConfigBle finds the device address, either given or from a scan by product
 * id, and hands the credentials to BleComboConnector. The connector then calls back into
 * onSendSSIDAndPassWd and onNotifyStatus. Two delayed main-looper messages act as the connect and
 * notify timeouts. A connection-status broadcast receiver treats a device disconnect as success,
 * and mHasSendWifiConnected keeps the success and notify-timeout outcomes from being reported
 * twice. release() should end a session, and startPullDeviceLogs reuses the stored address to pull
 * device logs into a file.
 */
package com.xiaomi.smarthome.combo.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import app.diagnostics.LogChannels;

import com.xiaomi.smarthome.combo.ConfigCallback;
import com.xiaomi.smarthome.combo.ble.connect.BleComboConnector;
import com.xiaomi.smarthome.combo.ble.connect.ComboConnectResponse;
import com.xiaomi.smarthome.core.server.bluetooth.IBleResponse;
import com.xiaomi.smarthome.core.server.internal.bluetooth.ComboCollector;
import com.xiaomi.smarthome.core.server.internal.bluetooth.model.BluetoothCache;
import com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.beacon.MiotBleAdvPacket;
import com.xiaomi.smarthome.core.server.internal.bluetooth.security.combo.BleComboWifiConfig;
import com.xiaomi.smarthome.library.bluetooth.connect.Code;
import com.xiaomi.smarthome.library.bluetooth.utils.BluetoothUtils;
import com.xiaomi.smarthome.library.common.Callback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BleConfig implements ComboConnectResponse {
    private static final String TAG = "BleConfig";

    /**
     * Handler message ids: 1 is the connect/send timeout, armed after credentials are sent; 2 is
     * the notify timeout, armed once the send succeeds.
     */
    private final int MSG_BLE_CONNECT_TIMEOUT = 1;
    private final int MSG_NOTIFY_TIMEOUT = 2;

    /**
     * Set once a success or notify timeout has been reported, and checked before reporting either
     * again. Nothing in this class clears it.
     */
    private boolean mHasSendWifiConnected;
    private BleComboConnector bleComboConnector = new BleComboConnector(this);
    ConfigCallback mConfigCallback = null;
    /**
     * Both timeouts are 30 000 ms.
     */
    private final int BLE_CONNECT_TIMEOUT = 30 * 1000;
    private final int BLE_NOTIFY_TIMEOUT = 30 * 1000;
    private String mComboBleAddress;
    private String mComboKey;
    private String mDid;
    private boolean isCHMode4WifiSpeaker;

    /**
     * Bound to the main looper, so both timeout branches run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_BLE_CONNECT_TIMEOUT:
                    LogChannels.bleLogger.log("BleConfig MSG_BLE_CONNECT_TIMEOUT");
                    ConfigCallback callback = mConfigCallback;
                    if (callback != null) {
                        // Not guarded by mHasSendWifiConnected. A zero or negative result in
                        // onSendSSIDAndPassWd removes this message.
                        callback.onResponse(100, "connect or send config data timeout");
                    }
                    break;

                case MSG_NOTIFY_TIMEOUT:
                    LogChannels.bleLogger.log("BleConfig MSG_NOTIFY_TIMEOUT");
                    unregisterReceiver();
                    if (mConfigCallback != null && (!mHasSendWifiConnected)) {
                        // If the last notify status was 1 ("connecting router") the timeout is
                        // reported as 201, otherwise as 101. For example, a last status of 2 or
                        // the initial -1 gives 101.
                        int code = lastNotifyStatus == 1 ? 201 : 101;
                        mConfigCallback.onResponse(code, "waiting notify timeout, but also can poll server.code="+code);
                        mHasSendWifiConnected = true;
                    }
                    break;

                default:
                    break;

            }
        }
    };
    /**
     * Last status seen in onNotifyStatus. It stays -1 until the first notify arrives.
     */
    private int lastNotifyStatus = -1;

    /**
     * Used only to build log text. Codes 0–5 get labels and anything else becomes "unknown
     * <status>".
     */
    private String getNotifyStatusString(final int status) {
        String result = "unknown " + status;
        switch (status) {
            case 0:
                result = "NOTIFY_START";
                break;
            case 1:
                result = "connecting router";
                break;
            case 2:
                result = "router connected";
                break;
            case 3:
                result = "server connected";
                break;
            case 4:
                result = "unknown error";
                break;
            case 5:
                result = "pwd error";
                break;
        }
        return result;
    }

    /**
     * Skipped when the cache marks this address as supporting log pull. Any exception thrown while
     * unregistering is swallowed, so repeated calls do not propagate errors.
     */
    private void unregisterReceiver() {
        if (!BluetoothCache.isSupportPollDeviceLog(mComboBleAddress, false)) {
            try {
                BluetoothUtils.unregisterReceiver(mBluetoothReceiver);
            } catch (Exception e) {
            }
        }
    }

    public BleConfig() {
    }

    /**
     * Clearing the callback first means that connector events arriving after this point report
     * nothing. Removing all handler messages also cancels both pending timeouts.
     */
    public void release() {
        this.mConfigCallback = null;
        if (bleComboConnector != null)
            bleComboConnector.release();

        handler.removeCallbacksAndMessages(null);
        unregisterReceiver();
    }

    public void startConfigBle(final BleConfigParams config, ConfigCallback callback) {
        // Kept for onNotifyStatus, where CH mode lets "router connected" (status 2) count as
        // success.
        isCHMode4WifiSpeaker = config.isCHMode();

        if (TextUtils.isEmpty(config.mac)) {
            // Both callbacks may be delivered on another thread. Fields set here are later read by
            // the main-looper handler.
            bleComboConnector.searchComboByProductId(config.productId, new Callback<MiotBleAdvPacket>() {
                @Override
                public void onSuccess(MiotBleAdvPacket packet) {
                    // A null packet reports nothing and arms no timeout, so the caller gets no
                    // response.
                    if (packet != null) {
                        // The address comes from the combo key via ComboCollector. packet.mac is
                        // only logged.
                        config.mac = ComboCollector.getAddress(packet.comboKey);
                        config.comboKey = packet.comboKey;
                        LogChannels.defaultLogger.log("startConfigBle ,scan success, productId=" +
                                packet.productId +
                                ", comboKey=" +
                                packet.comboKey +
                                ",bleMac =" +
                                packet.mac);
                        // The callback is stored only after a successful scan. Until then the
                        // timeout handler has no callback to notify.
                        mConfigCallback = callback;
                        mComboBleAddress = config.mac;
                        BleComboWifiConfig comboConfig = BleConfigParams.convert2BleComboWifiConfig(config);
                        bleComboConnector.sendSSIDAndPassWd(mComboBleAddress, comboConfig);
                        // Armed after sending. It is removed when onSendSSIDAndPassWd reports 0 or
                        // a negative code, and a positive code leaves it running.
                        handler.sendEmptyMessageDelayed(MSG_BLE_CONNECT_TIMEOUT, BLE_CONNECT_TIMEOUT);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // A scan failure is reported as 102 with the scanner's message, straight to
                    // the callback argument.
                    if (callback != null)
                        callback.onResponse(102, msg);
                }
            });
        } else {
            mComboBleAddress = config.mac;
            mConfigCallback = callback;
            BleComboWifiConfig comboConfig = BleConfigParams.convert2BleComboWifiConfig(config);
            bleComboConnector.sendSSIDAndPassWd(mComboBleAddress, comboConfig);
            handler.sendEmptyMessageDelayed(MSG_BLE_CONNECT_TIMEOUT, BLE_CONNECT_TIMEOUT);
        }

    }

    /**
     * Receives connection-status broadcasts and acts only on the address being configured. The
     * status defaults to 5 when the extra is missing.
     */
    private BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String deviceAddress = intent.getStringExtra("key_device_address");
            int connectStatus = intent.getIntExtra("key_connect_status", 5);
            if (TextUtils.equals(deviceAddress, mComboBleAddress)) {
                LogChannels.defaultLogger.log("receive combo device bluetooth connect state changed");
            }

            if ("com.xiaomi.smarthome.bluetooth.connect_status_changed".
                    equalsIgnoreCase(intent.getAction()) &&
                    TextUtils.equals(deviceAddress, mComboBleAddress)) {

                // Status 0x20 is handled as the device dropping its BLE link. After credentials
                // are sent this counts as success (code 0), but only if no outcome was reported
                // yet.
                if (connectStatus == 0x20) {
                    if (mConfigCallback != null && (!mHasSendWifiConnected)) {
                        mConfigCallback.onResponse(0,
                                "combo device[%s] disconnect, we consider this case as config success");
                        mHasSendWifiConnected = true;
                    }
                    unregisterReceiver();
                }
            }
        }
    };

    /**
     * errorCode 0 moves to the notify phase. A negative code cancels the connect timeout and
     * reports the code with Code.toString text. Any positive code does nothing here, so the
     * connect timeout later reports 100.
     */
    @Override
    public void onSendSSIDAndPassWd(int errorCode, String fVersion, String deviceDid) {
        LogChannels.defaultLogger.log("onSendSSIDAndPassWd :code=" +
                errorCode +
                ", fversion =" +
                fVersion + ",deviceDid=" + deviceDid);

        if (errorCode == 0) {
            if (handler.hasMessages(MSG_BLE_CONNECT_TIMEOUT)) {
                handler.removeMessages(MSG_BLE_CONNECT_TIMEOUT);
            }

            mDid = deviceDid;
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction("com.xiaomi.smarthome.bluetooth.connect_status_changed");
            // The receiver is registered before notifications are opened, so a disconnect during
            // the notify phase is caught.
            BluetoothUtils.registerReceiver(mBluetoothReceiver, myIntentFilter);

            bleComboConnector.onSearchComboAddress(mComboBleAddress);
            bleComboConnector.openComboNotify();
            // The notify timeout is cancelled by status 3, by status 2 in CH mode, or by interrupt
            // errors 5, 9 and 12.
            handler.sendEmptyMessageDelayed(MSG_NOTIFY_TIMEOUT, BLE_NOTIFY_TIMEOUT);
        } else if (errorCode < 0) {
            handler.removeMessages(MSG_BLE_CONNECT_TIMEOUT);
            if (mConfigCallback != null) {
                mConfigCallback.onResponse(errorCode, Code.toString(errorCode));
            }
        }
    }

    @Override
    public void onSearchComboAddress(String bluetoothAddress) {
    }

    /**
     * The status is recorded, then only some values act. 3 is success. 2 is success in CH mode. 4,
     * 5, 9, 10 and 12 are reported as errors with the status as the code. 6 is reported as "ble
     * auth ok". Any other value is only logged and stored.
     */
    @Override
    public void onNotifyStatus(int status) {
        LogChannels.defaultLogger.log("onNotifyStatus =" +
                status + ", detail = " +
                getNotifyStatusString(status));

        lastNotifyStatus = status;
        // 配网成功
        if (status == 3) {
            if (handler.hasMessages(MSG_NOTIFY_TIMEOUT)) {
                handler.removeMessages(MSG_NOTIFY_TIMEOUT);
            }

            unregisterReceiver();

            if (mConfigCallback != null && (!mHasSendWifiConnected)) {
                mConfigCallback.onResponse(0, "ble combo config success");
                mHasSendWifiConnected = true;
            }

        } else if (status == 2) {// 路由器连接成功
            if (isCHMode4WifiSpeaker) {
                if (handler.hasMessages(MSG_NOTIFY_TIMEOUT)) {
                    handler.removeMessages(MSG_NOTIFY_TIMEOUT);
                }
                unregisterReceiver();

                if (mConfigCallback != null && (!mHasSendWifiConnected)) {
                    mConfigCallback.onResponse(0, "ble combo config success");
                    mHasSendWifiConnected = true;
                }
            }
        } else if ((status >= 9 && status < 11) || status == 4 || status == 5 || status == 12) {
            // Only 5, 9 and 12 stop the wait. For 4 or 10 the notify timeout keeps running and can
            // later report 101 or 201 as well.
            if (isInterruptError(status)) {
                if (handler.hasMessages(MSG_NOTIFY_TIMEOUT)) {
                    handler.removeMessages(MSG_NOTIFY_TIMEOUT);
                }
                unregisterReceiver();
            }

            if (mConfigCallback != null) {
                mConfigCallback.onResponse(status, "ble notify happen error");
            }
        } else if (status == 6) {
            if (mConfigCallback != null) {
                mConfigCallback.onResponse(status, "ble auth ok");
            }
        }
    }

    public String getDid() {
        return mDid;
    }

    public interface IPullLogCallback {
        void onProgress(int progress);
        void onResult(int code, String filePath);
    }

    /**
     * Returns false without starting a pull when log pull is unsupported, Bluetooth is off, the
     * device is not connected, or the log directory cannot be created. The file is
     * <prefix>_<yyyy-MM-dd>.txt under files/log/device, for example "combo_" followed by the
     * current date. A later pull on the same day uses the same path.
     */
    public boolean startPullDeviceLogs(final Context context,
                                       final String fileNamePrefix,
                                       final IPullLogCallback callback) {
        boolean isSupport = BluetoothCache.isSupportPollDeviceLog(mComboBleAddress, false)
                && BluetoothUtils.isBluetoothEnabled()
                && BluetoothUtils
                .isBleDeviceConnected(mComboBleAddress);
        LogChannels.bleLogger.log("startPullDeviceLogs:  isSupportPullDeviceLog :" +
                BluetoothCache.isSupportPollDeviceLog(mComboBleAddress, false));
        LogChannels.bleLogger.log("startPullDeviceLogs:  isBluetoothEnabled :" +
                BluetoothUtils.isBluetoothEnabled());
        LogChannels.bleLogger.log("startPullDeviceLogs:  isBleDeviceConnected :" +
                BluetoothUtils.isBleDeviceConnected(mComboBleAddress));

        if (isSupport) {
            // 1. Ensure the internal storage directory exists
            File internalLogDir = new File(context.getFilesDir(), "log/device");
            if (!internalLogDir.exists()) {
                if (!internalLogDir.mkdirs()) {
                    LogChannels.bleLogger.error("startPullDeviceLogs: failed to create internal log directory");
                    return false;
                }
            }

            // 2. Get current date in format yyyy-MM-dd
            String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

            // 3. Append date to filename prefix
            String filenameWithDate = fileNamePrefix + "_" + currentDate + ".txt";

            // 4. Resolve the full file path in internal storage
            final String filePath = new File(internalLogDir, filenameWithDate).getAbsolutePath();

            bleComboConnector.pullDeviceLog(filePath, new IBleResponse() {
                @Override
                public void onResponse(int code, Bundle data) throws RemoteException {
                    LogChannels.bleLogger.log("pullDeviceLog onResponse, code=" + code);
                    // 100 or a negative code ends the pull. It clears the cache's log-pull flag
                    // for this address, so later calls return false, unregisters the receiver and
                    // reports the file path. 101 carries an int "progress" in the bundle. Other
                    // codes are ignored.
                    if (code == 100 || code < 0) {
                        BluetoothCache.setSupportPollDeviceLog(mComboBleAddress, false);
                        unregisterReceiver();

                        if (callback != null)
                            callback.onResult(code, filePath);
                    } else if (code == 101) {
                        if (null != data) {
                            int progress = data.getInt("progress");

                            if (callback != null)
                                callback.onProgress(progress);
                        }
                    }

                }

                @Override
                public IBinder asBinder() {
                    return null;
                }
            });
        }

        LogChannels.bleLogger.log("trigger pullDeviceLog, isSupport=" + isSupport);

        return isSupport;
    }

    /**
     * Errors that end the notify wait: 5 ("pwd error"), 9 and 12.
     */
    public boolean isInterruptError(int status)
    {
        if (status == 9 || status == 12 || status == 5) {
            return true;
        } else {
            return false;
        }
    }
}
