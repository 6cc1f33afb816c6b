/*
 * Records wall-clock timestamps for numbered stages of a device setup flow in one shared static
 * map and writes each stage number to the Android log. Step 0 resets every slot from 0 to 10 to
 * zero before stamping itself, so a run is expected to start with step 0 and end with step 10. On
 * step 10, in debug or dev builds, seven stage durations are computed as differences between pairs
 * of recorded slots and logged on one line. The map is static, so every caller shares the state of
 * a single run.
 */
package com.xiaomi.smarthome.domain.process.message;

import android.content.Context;
import android.util.Log;

import com.xiaomi.smarthome.dddcommon.Aggregate;
import com.xiaomi.smarthome.library.VelvaVioEnvironment;

import java.util.HashMap;
import java.util.Map;

@Aggregate
public interface BleConfigStatus {
    /**
     * Status codes for the configuration flow; nothing in this type reads them.
     */
    int NOTIFY_AUTHENTICATION_ERROR = 5;
    int NOTIFY_COMBO_BLE_ERROR_AUTH_FAIL = 9;
    int NOTIFY_COMBO_BLE_ERROR_CONNECT_NETWORK_FAIL = 12;
    int NOTIFY_COMBO_BLE_ERROR_DHCP_FAIL = 11;
    int NOTIFY_COMBO_BLE_ERROR_FIND_ROUTER_FAIL = 8;
    int NOTIFY_COMBO_BLE_ERROR_WEAK_WIFI = 10;
    int NOTIFY_COMBO_BLE_ERROR_WEAK_WIFI2 = 18;
    int NOTIFY_CONNECTING_ROUTER = 1;
    int NOTIFY_DEVICE_BIND_FAIL = 17;
    int NOTIFY_DEVICE_BIND_SUCCESS = 16;
    int NOTIFY_PASSPORT_AUTH_SUCCESS = 6;
    int NOTIFY_ROUTER_CONNECTED = 2;
    int NOTIFY_SERVER_CONNECTED = 3;
    int NOTIFY_START = 0;
    int NOTIFY_UNKNONW_ERROR = 4;
    /**
     * Step numbers passed to addStepLog and used as keys of stepTimestamps; the method's literal
     * checks for 0 and 10 match the first and last of these.
     */
    static final int LOG_NextStepClick = 0;
    static final int LOG_FetchBindkeyStart = 1;
    static final int LOG_FetchBindKeyEnd = 2;
    static final int LOG_BLEConnectStart = 3;
    static final int LOG_BLEConnectEnd = 4;
    static final int LOG_BLEAUTH_START = 5;
    static final int LOG_BLEAUTH_END = 6;
    static final int LOG_SendWifiStart = 7;
    static final int LOG_SendWifiEnd = 8;
    static final int LOG_WifiNotifyConnected = 9;
    static final int LOG_Connected = 10;
    // Timestamp of each LOG_* step, keyed by step number
    public static Map<Integer, Long> stepTimestamps = new HashMap();



    /**
     * Puts an explicit zero under each of the eleven step keys, so later lookups find a value
     * rather than null and steps not yet reached read as zero.
     */
    public static void clearStepTimestamps() {
        for (int i = 0; i <= 10; i++) {
            stepTimestamps.put(Integer.valueOf(i), Long.valueOf(0));
        }
    }

    public static void addStepLog(int step) {
        // Passes a null context, which only matters inside the debug branch of step 10.
        addStepLog(step, (Context) null);
    }

    public static void addStepLog(int step, Context context) {
        // Clearing has to come before the put below, or the fresh step-0 stamp would be
        // overwritten with zero.
        if (step == 0) {
            clearStepTimestamps();
        }

        // A repeated step overwrites its earlier stamp, so the durations always use the latest
        // call for that step.
        stepTimestamps.put(Integer.valueOf(step), Long.valueOf(System.currentTimeMillis()));
        Log.i("combo-step-tag", "" + step);
        // On completion, log the duration of each stage in debug builds
        if (step == 10 && VelvaVioEnvironment.isDebugBuildOrDevChannel()) {
            // Each figure is a later stamp minus an earlier one: step 1 at 1000 ms and step 2 at
            // 1450 ms give 450. This relies on keys 0 to 10 all being present, which an earlier
            // step 0 ensures. Without it, the lookup returns null and unboxing throws. A stage
            // never reached still holds zero and yields a negative or very large figure.
            Log.i("combo-step-tag", "分段时间binekey、ble连接、ble认证、从点击下一步到连接认证蓝牙成功、发送wifi数据、发完wifi到wifi连接、整体连接：" + (stepTimestamps.get(Integer.valueOf(2)).longValue() - stepTimestamps.get(Integer.valueOf(1)).longValue()) + " " + (stepTimestamps.get(Integer.valueOf(4)).longValue() - stepTimestamps.get(Integer.valueOf(3)).longValue()) + " " + (stepTimestamps.get(Integer.valueOf(6)).longValue() - stepTimestamps.get(Integer.valueOf(5)).longValue()) + " " + (stepTimestamps.get(Integer.valueOf(6)).longValue() - stepTimestamps.get(Integer.valueOf(0)).longValue()) + " " + (stepTimestamps.get(Integer.valueOf(8)).longValue() - stepTimestamps.get(Integer.valueOf(7)).longValue()) + " " + (stepTimestamps.get(Integer.valueOf(9)).longValue() - stepTimestamps.get(Integer.valueOf(8)).longValue()) + " " + (stepTimestamps.get(Integer.valueOf(10)).longValue() - stepTimestamps.get(Integer.valueOf(0)).longValue()) + " ");
            if (context != null) {
                new StringBuilder().append("分段时间bindkey: ").append(stepTimestamps.get(Integer.valueOf(2)).longValue() - stepTimestamps.get(Integer.valueOf(1)).longValue()).append("\n");
                new StringBuilder().append("ble连接: ").append(stepTimestamps.get(Integer.valueOf(4)).longValue() - stepTimestamps.get(Integer.valueOf(3)).longValue()).append("\n");
                new StringBuilder().append("ble认证: ").append(stepTimestamps.get(Integer.valueOf(6)).longValue() - stepTimestamps.get(Integer.valueOf(5)).longValue()).append("\n");
                new StringBuilder().append("从点击下一步到连接认证蓝牙成功: ").append(stepTimestamps.get(Integer.valueOf(6)).longValue() - stepTimestamps.get(Integer.valueOf(0)).longValue()).append("\n");
                new StringBuilder().append("发送wifi数据: ").append(stepTimestamps.get(Integer.valueOf(8)).longValue() - stepTimestamps.get(Integer.valueOf(7)).longValue()).append("\n");
                // If step 9 was never stamped, its slot is still zero, so the text NA is used
                // instead of a difference.
                new StringBuilder().append("发完wifi到wifi连接: ").append(stepTimestamps.get(Integer.valueOf(9)).longValue() > 0 ? Long.valueOf(stepTimestamps.get(Integer.valueOf(9)).longValue() - stepTimestamps.get(Integer.valueOf(8)).longValue()) : "NA").append("\n");
                new StringBuilder().append("整体连接: ").append(stepTimestamps.get(Integer.valueOf(10)).longValue() - stepTimestamps.get(Integer.valueOf(0)).longValue()).append("\n");
            }
        }
    }
}
