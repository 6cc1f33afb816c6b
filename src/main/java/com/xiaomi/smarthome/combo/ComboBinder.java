/*
 * Drives device binding over either an AP or a Bluetooth config path. Each start call stores its
 * params and result callback, fetches a bind key into whichever params objects exist, and then
 * runs the matching config step. A successful step starts a main-looper Handler chain that fires
 * two server lookups every 5 seconds. The chain stops at the first lookup that returns a device,
 * or reports a timeout code after 90 seconds. A queued poll message is the shared state that marks
 * polling as active, and release clears the queue, releases both config objects and drops all
 * params and callbacks.
 */
package com.xiaomi.smarthome.combo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.diagnostics.LogChannels;

import com.xiaomi.smarthome.combo.ap.ApConfig;
import com.xiaomi.smarthome.combo.ap.ApConfigParams;
import com.xiaomi.smarthome.combo.ble.BleConfig;
import com.xiaomi.smarthome.combo.ble.BleConfigParams;
import com.xiaomi.smarthome.combo.http.HttpCallback;
import com.xiaomi.smarthome.library.common.Callback;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ComboBinder {
    /**
     * Milliseconds; each tick adds 5000 to the elapsed count carried in arg1 and compares the sum
     * against this limit.
     */
    private static final int POLL_DEVICE_TIMEOUT = 90000;
    private static final int MSG_POLL_DEVICE = 1;
    private static final String TAG = "ComboBinder";
    private final Context mContext;

    /**
     * Bluetooth and AP state sit side by side, and a bind key fetched for either mode is written
     * into whichever params object is non-null.
     */
    private BleConfig bleConfig = null;
    private ApConfig apConfig = null;
    private ApConfigParams apConfigParams = null;
    private BleConfigParams bleConfigParams = null;
    private IConfigDeviceResult mBleConfigCallback = null;
    private IConfigDeviceResult mApConfigCallback = null;

    public ComboBinder(Context context) {
        this.mContext = context;
    }

    /**
     * 构建绑定Key相关参数
     */
    private void buildBindKeyParams(String bindKey, String bindIndex, long timeStamp) {
        // When both params objects exist they get the same key, index and timestamp; a null
        // bindIndex comes from an index of "0" or from the fallback key request.
        if (apConfigParams != null) {
            apConfigParams.bindKey = bindKey;
            apConfigParams.bindTimeStamp = timeStamp;
            apConfigParams.bindIndex = bindIndex;
        }
        if (bleConfigParams != null) {
            bleConfigParams.bindKey = bindKey;
            bleConfigParams.bindIndex = bindIndex;
            bleConfigParams.bindTimeStamp = timeStamp;
        }
    }

    /**
     * 启动蓝牙设备上线状态轮询
     */
    private void doPoll() {
        // Removing any queued tick before posting restarts the chain at elapsed 0 and keeps only
        // one chain queued.
        if (handler.hasMessages(MSG_POLL_DEVICE)) {
            handler.removeMessages(MSG_POLL_DEVICE);
        }
        Message msg = new Message();
        msg.what = MSG_POLL_DEVICE;
        // arg1 carries the elapsed milliseconds and arg2 the mode, with 1 meaning Bluetooth.
        msg.arg1 = 0;
        msg.arg2 = 1;
        handler.sendMessage(msg);
    }

    private void startConfigBleImpl() {
        // Maps result codes. 0 polls unless passportUrl is set, and in that case success goes
        // straight out with a null description. 6 also polls. Other positive codes go to
        // onResponse when a callback is set. The last branch gets negative codes as onBleError,
        // and also positive codes when there is no callback, where its own null check skips the
        // call.
        bleConfig.startConfigBle(bleConfigParams, new ConfigCallback() {
            @Override
            public void onResponse(int code, String description) {
                if (code == 0) {
                    if (TextUtils.isEmpty(bleConfigParams.passportUrl)) {
                        // 轮询设备
                        doPoll();
                    } else {
                        mBleConfigCallback.onResponse(code, null);
                    }
                } else if (code == 6) {
                    doPoll();
                } else if (mBleConfigCallback != null && code > 0) {
                    mBleConfigCallback.onResponse(code, description);
                } else {
                    if (mBleConfigCallback != null) {
                        mBleConfigCallback.onBleError(code);
                    }
                }
            }
        });
    }

    /**
     * 轮询设备上线情况
     */
    private void startPollDevice(final boolean isBle) {
        // Each call is one tick of the chain and starts two independent lookups; it returns at
        // once, and results arrive through the callbacks.
        LogChannels.defaultLogger.info("startPollDevice isBle:" + isBle);
        final String did;
        final String apMac;
        final String bindKey;
        if (isBle) {
            did = bleConfig.getDid();
            // Bluetooth mode derives the Wi-Fi MAC from the combo key, and a null or empty result
            // from getApMac is passed on as is.
            apMac = getApMac(bleConfigParams.comboKey, bleConfigParams.mac);
            bindKey = bleConfigParams.bindKey;
        } else {
            // AP mode uses the BSSID of the scanned access point.
            apMac = apConfigParams.apScanResult.BSSID;
            did = apConfig.getDid();
            bindKey = apConfigParams.bindKey;
        }
        // 两种查询任一先成功时只回调一次
        final AtomicBoolean isTriggerSuccess = new AtomicBoolean(false);
        // Two lookups run each tick: a poll by MAC and did, and a bind-key check followed by a
        // detail fetch. Failures are ignored, and the next tick retries. The flag is per tick, so
        // it only covers the two requests started together. A reply counts only while a tick is
        // still pending, so one that arrives after the chain has ended is dropped.
        HttpApi.getInstance().pollDeviceNew(mContext, apMac, did, new HttpCallback<ComboDevice>() {
            @Override
            public void onSuccess(ComboDevice response) {
                if (handler.hasMessages(MSG_POLL_DEVICE) && !isTriggerSuccess.getAndSet(true)) {
                    if (isBle) {
                        mBleConfigCallback.onSuccess(response);
                    } else {
                        mApConfigCallback.onSuccess(response);
                    }
                    // Clearing all messages ends the chain, so no timeout is reported after a
                    // success.
                    handler.removeCallbacksAndMessages(null);
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
            }
        });
        HttpApi.getInstance().checkBindKey(bindKey, new HttpCallback<String>() {
            @Override
            public void onSuccess(String did) {
                // The did returned by the bind-key check shadows the outer did and is the one used
                // to fetch the device detail.
                HttpApi.getInstance().getDeviceDetail(mContext, did, new HttpCallback<ComboDevice>() {
                    @Override
                    public void onSuccess(ComboDevice response) {
                        if (handler.hasMessages(MSG_POLL_DEVICE) && !isTriggerSuccess.getAndSet(true)) {
                            if (isBle) {
                                mBleConfigCallback.onSuccess(response);
                            } else {
                                mApConfigCallback.onSuccess(response);
                            }
                            handler.removeCallbacksAndMessages(null);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String desc) {
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String desc) {
            }
        });
    }

    /**
     * Bound to the main looper, so ticks and the timeout callback run on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_POLL_DEVICE) {
                return;
            }

            // Example: the first message has arg1 0, giving 5000 and a poll. The message with arg1
            // 85000 gives 90000, which still polls. The next one gives 95000 and reports a
            // timeout. That makes 18 polls, with the timeout coming 90 seconds after the first
            // tick.
            int timeElapsed = msg.arg1 + 5000;
            if (timeElapsed <= POLL_DEVICE_TIMEOUT) {
                // The mode is copied into the next message, so the whole chain stays in one mode.
                boolean isBle = msg.arg2 == 1;
                startPollDevice(isBle);
                Message msgNext = new Message();
                msgNext.what = MSG_POLL_DEVICE;
                msgNext.arg1 = timeElapsed;
                msgNext.arg2 = msg.arg2;
                handler.sendMessageDelayed(msgNext, 5000);
            } else {
                // The timeout goes to the callback of the mode that ran the chain, with
                // ConfigCallback.POLL_DEVICE_TIMEOUT as the code.
                IConfigDeviceResult timeoutCallback = msg.arg2 == 1 ? mBleConfigCallback : mApConfigCallback;
                if (timeoutCallback != null) {
                    timeoutCallback.onResponse(ConfigCallback.POLL_DEVICE_TIMEOUT, "poll device timeout");
                }
            }
        }
    };

    /**
     * 拼接WiFi的mac地址
     */
    public String getApMac(String comboKey, String mac) {
        // Needs a 4-character key. Example: mac "AA:BB:CC:DD:EE:FF" keeps "AA:BB:CC:DD:", and with
        // key "1234" the result is "AA:BB:CC:DD:12:34". A bad key gives null. A null mac, or one
        // shorter than 12 characters, throws inside the try and gives "".
        if (TextUtils.isEmpty(comboKey) || comboKey.length() != 4) {
            return null;
        }
        try {
            String bleMacPrefix = mac.substring(0, 12);
            String middle = comboKey.substring(0, 2);
            String post = comboKey.substring(2, 4);
            return bleMacPrefix + middle + ":" + post;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 由外部在合适的时机（比如页面退出）主动释放所有资源。
     */
    public void release() {
        LogChannels.bleLogger.info("ComboBinder release: apConfig="
                + (apConfig != null) + ", bleConfig=" + (bleConfig != null));
        // Pending ticks are removed first, so no later tick runs startPollDevice against the
        // params nulled below.
        handler.removeCallbacksAndMessages(null);
        if (apConfig != null) {
            // Each release is wrapped, so a failure in one still lets the other run and the fields
            // get cleared.
            try {
                apConfig.release();
            } catch (Exception e) {
                LogChannels.bleLogger.warn("ComboBinder release apConfig failed: " + e);
            }
            apConfig = null;
        }
        if (bleConfig != null) {
            try {
                bleConfig.release();
            } catch (Exception e) {
                LogChannels.bleLogger.warn("ComboBinder release bleConfig failed: " + e);
            }
            bleConfig = null;
        }
        apConfigParams = null;
        bleConfigParams = null;
        mBleConfigCallback = null;
        mApConfigCallback = null;
        LogChannels.bleLogger.info("ComboBinder release done");
    }

    public void startConfigAp(ApConfigParams apParams, IConfigDeviceResult callback) {
        // An existing ApConfig is reused, whereas startConfigBle creates a new BleConfig on each
        // call.
        if (apConfig == null) {
            apConfig = new ApConfig(mContext);
        }
        apConfigParams = apParams;
        mApConfigCallback = callback;
        // The bind key must be in place before config starts, since buildBindKeyParams writes it
        // into the params object later passed to startConfig.
        requestBindKey(apParams.userId, new Callback<Boolean>() {
            @Override
            public void onFailure(int error, String msg) {
                if (mApConfigCallback != null) {
                    mApConfigCallback.onResponse(ConfigCallback.GET_BIND_KEY_FAIL,
                            "get bind key fail, stop to bind device!");
                }
            }

            @Override
            public void onSuccess(Boolean result) {
                // A null apConfig here means release ran while the key request was in flight, so
                // config is not started.
                if (apConfig == null) {
                    return;
                }
                apConfig.startConfig(apConfigParams, new ConfigCallback() {
                    @Override
                    public void onResponse(int code, String description) {
                        // SUCCESS starts the poll in Wi-Fi mode (arg2 0). Other codes go to onResponse.
                        if (code == SUCCESS) {
                            // 启动设备上线状态轮询
                            if (handler.hasMessages(MSG_POLL_DEVICE)) {
                                handler.removeMessages(MSG_POLL_DEVICE);
                            }
                            Message msg = new Message();
                            msg.what = MSG_POLL_DEVICE;
                            msg.arg1 = 0;
                            msg.arg2 = 0; // 0:WiFi，1:蓝牙
                            handler.sendMessage(msg);
                        } else if (mApConfigCallback != null) {
                            mApConfigCallback.onResponse(code, description);
                        }
                    }
                });
            }
        });
    }

    public void startConfigBle(BleConfigParams bleParams, IConfigDeviceResult callback) {
        // A new BleConfig replaces any earlier one on every call.
        bleConfig = new BleConfig();
        bleConfigParams = bleParams;
        mBleConfigCallback = callback;
        requestBindKey(bleParams.userId, new Callback<Boolean>() {
            @Override
            public void onFailure(int error, String msg) {
                if (mBleConfigCallback != null) {
                    mBleConfigCallback.onResponse(ConfigCallback.GET_BIND_KEY_FAIL,
                            "get bind key fail, stop to bind device!");
                }
            }

            @Override
            public void onSuccess(Boolean result) {
                // Same guard as the AP path: a release before the key reply leaves bleConfig null.
                if (bleConfig != null) {
                    startConfigBleImpl();
                }
            }
        });
    }

    /**
     * 拉取设备的日志
     */
    public boolean startPullDeviceLogs(Context context, String did, BleConfig.IPullLogCallback callback) {
        // Works only once startConfigBle has created a BleConfig, and returns false after release.
        if (bleConfig != null) {
            return bleConfig.startPullDeviceLogs(context, did, callback);
        } else {
            LogChannels.defaultLogger.info("未初始化BleConfig对象，无法拉取设备的日志");
        }
        return false;
    }

    private void requestBindKey(String userId, final Callback<Boolean> callback) {
        // Tries getBindKeyX first and, if that fails, falls back to getBindKey, whose key comes
        // with no index and timestamp 0. onFailure is called only when both requests fail.
        HttpApi.getInstance().getBindKeyX(userId, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                long timeStamp = response.optLong("timestamp");
                String bindKey = response.optString("bindKey");
                String bindKeyIndex = response.optString("bindKeyIndex");
                // An index of "0" is stored as null, which matches what the fallback path stores.
                bindKeyIndex = "0".equals(bindKeyIndex) ? null : bindKeyIndex;
                buildBindKeyParams(bindKey, bindKeyIndex, timeStamp);
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                HttpApi.getInstance().getBindKey(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        buildBindKeyParams(response, null, 0L);
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String desc) {
                        if (callback != null) {
                            callback.onFailure(errorCode, desc);
                        }
                    }
                });
            }
        });
    }
}
