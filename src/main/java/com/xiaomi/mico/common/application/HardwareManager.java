/*
 * Keeps the app-wide list of Hardware descriptions and answers lookups against it by name, by BLE
 * type plus misc, or by product id. The list starts from the MMKV cache or, failing that, from one
 * entry per HardwareLocalConfig value. getHardwareList then replaces it with the cloud list,
 * filtered by effective version and with the local entries prepended, and saves the result back to
 * MMKV. The cloud response also supplies bleNotDisplayList, which hiddenBleType uses to hide
 * scanned BLE devices. Lookups return the first match, so earlier entries win, and several methods
 * fall back to the fixed s12Hardware or t646Hardware instances.
 */
package com.xiaomi.mico.common.application;

import com.google.common.reflect.TypeToken;
import com.inuker.bluetooth.library.search.SearchResult;
import com.tencent.mmkv.MMKV;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.device.IHardwareManager;
import com.xiaomi.mico.api.model.Hardware;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.common.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;
import app.upload.AppLogger;
import app.stats2.StatsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class HardwareManager implements IHardwareManager {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile HardwareManager instance = null;
    private static final String KEY_HARDWARE_LIST = "hardware_list_v2";

    /**
     * Only ever reassigned as a whole, at construction and in the getHardwareList callbacks, and
     * never changed in place after assignment; lookups iterate whichever list the field holds when
     * they read it.
     */
    private List hardwareList;
    /**
     * Hardware codes to hide during BLE scans. It stays null until a successful getHardwareList
     * finds an entry carrying it, so hiddenBleType hides nothing before then.
     */
    private List bleNotDisplayList = null;
    private final Hardware s12Hardware = new Hardware(HardwareLocalConfig.S12);
    private final Hardware t646Hardware = new Hardware(HardwareLocalConfig.T646);
    /**
     * Time in milliseconds of the last log line per MAC address; hiddenBleType uses it to throttle
     * logging.
     */
    private final Map<String, Long> lastDiscoveryTimes = new HashMap<>();

    private HardwareManager() {
        hardwareList = loadCachedOrLocal();
    }

    public static HardwareManager getInstance() {
        if (instance == null) {
            synchronized (HardwareManager.class) {
                if (instance == null) {
                    instance = new HardwareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds one Hardware per HardwareLocalConfig value, in enum declaration order.
     */
    private List createLocalHardwareList() {
        HardwareLocalConfig[] configs = HardwareLocalConfig.values();
        List result = new ArrayList<>(configs.length);
        for (HardwareLocalConfig config : configs) {
            result.add(new Hardware(config));
        }
        return result;
    }

    /**
     * Returns the cached list only when the MMKV string is present and parses to a non-empty list.
     * An empty string, an empty or null parse result, or any exception all fall back to the
     * locally built list.
     */
    private List loadCachedOrLocal() {
        try {
            String cached = com.tencent.mmkv.MMKV.defaultMMKV()
                    .decodeString(KEY_HARDWARE_LIST, "");
            if (cached != null && !cached.isEmpty()) {
                List list = (List) GsonUtil.fromJsonType(cached,
                        new TypeToken<List<Hardware>>() {
                        }.getType());
                if (list != null && !list.isEmpty()) {
                    AppLogger.HARDWARE
                            .info("HardwareManager loadCachedOrLocal: loaded from MMKV, size="
                                    + list.size());
                    return list;
                }
            }
        } catch (Exception e) {
            AppLogger.HARDWARE
                    .error("HardwareManager loadCachedOrLocal: MMKV read failed", e);
        }
        return createLocalHardwareList();
    }

    /**
     * Takes bleNotDisplayList from the first non-null entry that has extra info and has both
     * bleType and productId equal to -1. If no entry matches, the previous value is kept, not
     * cleared.
     */
    private void updateBleNotDisplayList(List list) {
        for (Hardware hardware : (List<Hardware>) list) {
            if (hardware == null || hardware.getExtraInfo() == null
                    || hardware.getBleType() != -1
                    || hardware.getProductId() != -1)
                continue;

            bleNotDisplayList = hardware.getExtraInfo().bleNotDisplayList;
            AppLogger.DEVICE.info("bleNotDisplayList : " + GsonUtil.toJson2(bleNotDisplayList));
            break;
        }
    }

    /**
     * Compares names case-insensitively and returns the first hit, skipping null entries. A null
     * or empty name, or a miss, returns null, unlike safeValueOf, which falls back to a default.
     */
    public Hardware findByName(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (Hardware hardware : (List<Hardware>) hardwareList) {
            if (hardware != null && name.equalsIgnoreCase(hardware.getName())) {
                return hardware;
            }
        }
        return null;
    }

    @Override
    public Hardware getDefaultHardware() {
        return s12Hardware;
    }

    @Override
    public void getHardwareList() {
        // Captured once so that both callbacks can report the elapsed request time.
        final Long requestStartTime = System.currentTimeMillis();
        ApiHelper.getHardwareList(new ApiRequest.Listener() {
            public void handleHardwareList(List list) {
                StatsReporter.reportNetworkMonitoring(new HashMap<String, Object>() {
                    {
                        put("interface_name", "app_cloud_config");
                        put("timestamp", System.currentTimeMillis());
                        put("result", "success");
                        put("request_time_consuming", System.currentTimeMillis() - requestStartTime);
                        put("result_detail", "");
                    }
                });
                // Drops cloud entries whose effective version is above 2; entries at 2 or below
                // are kept.
                list.removeIf((Predicate<Hardware>) hardware -> hardware.getEffectiveVersion() > 2);
                // Runs before the local entries are prepended, so only cloud entries are searched
                // for the hide list.
                updateBleNotDisplayList(list);
                // Local entries go first, so first-match lookups prefer them over cloud entries
                // with the same name or BLE type.
                list.addAll(0, createLocalHardwareList());
                hardwareList = list;
                AppLogger.HARDWARE.info("HardwareManager getHardwareList :" + GsonUtil.toJson2(hardwareList));
                // The main menu is refreshed after hardwareList is replaced. The JSON saved next
                // includes the prepended local entries, so a later loadCachedOrLocal returns the
                // merged list as is.
                EventBus.getDefault().post(new MicoEvent.UpdateMainMenu());
                // Persist to MMKV so future cold starts use this data
                com.tencent.mmkv.MMKV.defaultMMKV()
                        .encode(KEY_HARDWARE_LIST, GsonUtil.toJson2(hardwareList));
            }

            @Override
            public void onFailure(ApiError apiError) {
                // On failure the menu is still refreshed. The current list is replaced only if the
                // MMKV cache parses to a non-empty list; otherwise it is kept.
                EventBus.getDefault().post(new MicoEvent.UpdateMainMenu());
                AppLogger.HARDWARE.warn("getHardwareList apiError :" + apiError.getCode() + "," + apiError.getMessage());
                StatsReporter.reportNetworkMonitoring(new HashMap<String, Object>() {
                    {
                        put("interface_name", "app_cloud_config");
                        put("timestamp", System.currentTimeMillis());
                        put("result", "fail");
                        put("request_time_consuming", System.currentTimeMillis() - requestStartTime);
                        put("result_detail", apiError.getMessage());
                    }
                });
                // Try to restore cached hardware list from MMKV
                String cached = com.tencent.mmkv.MMKV.defaultMMKV()
                        .decodeString(KEY_HARDWARE_LIST, "");
                AppLogger.HARDWARE
                        .warn("getHardwareList MMKV cache :" +
                                (cached != null ? cached.length() : 0) + " chars");
                if (cached != null && !cached.isEmpty()) {
                    List list = (List) GsonUtil.fromJsonType(cached,
                            new com.google.common.reflect.TypeToken<List<Hardware>>() {
                            }.getType());
                    if (list != null && !list.isEmpty()) {
                        hardwareList = list;
                    }
                }
            }

            @Override
            public void onSuccess(Object o) {
                // The response object is cast to a List and handled like a fetched hardware list.
                handleHardwareList((List) o);
            }
        });

    }

    @Override
    public boolean hiddenBleType(Object searchResult) {
        if (searchResult instanceof SearchResult) {
            SearchResult result = (SearchResult) searchResult;
            if (bleNotDisplayList == null || bleNotDisplayList.size() < 1) {
                return false;
            }
            String mac = result.getAddress();
            long now = System.currentTimeMillis();
            // Clean up stale entries to prevent unbounded memory growth
            if (lastDiscoveryTimes.size() > 200) {
                lastDiscoveryTimes.entrySet().removeIf(
                        entry -> now - entry.getValue() > 60_000L);
            }
            Long lastLogTime = lastDiscoveryTimes.get(mac);
            // Logging is throttled per MAC: a device seen at 0 s logs, at 30 s stays quiet, and at
            // 61 s logs again and restarts the window. The hide decision itself is made on every
            // call.
            boolean shouldLog = lastLogTime == null || (now - lastLogTime) > 60_000;
            if (shouldLog) {
                lastDiscoveryTimes.put(mac, now);
            }
            String byteString = BindDeviceInfo.parseManDataHex(result.scanRecord);
            if (byteString.length() < 8) {
                if (shouldLog) {
                    AppLogger.BLUETOOTH.verbose(result.getName() + "," + mac + " hiddenBleType manDataStr.length() < PROTOCOL_MIN_LENGTH");
                }
                return false;
            }
            boolean isOldBluetoothProtocol = BindDeviceInfo.isOldBluetoothProtocol(result.scanRecord);
            boolean isMiotBluetoothProtocol = BindDeviceInfo.isMiotServiceData(byteString);
            if (shouldLog) {
                AppLogger.BLUETOOTH.verbose(result.getName() + "," + mac + " isOldBluetoothProtocol: " + isOldBluetoothProtocol + ", isMiotBluetoothProtocol: " + isMiotBluetoothProtocol);
            }
            if (isOldBluetoothProtocol || isMiotBluetoothProtocol) {
                BindDeviceInfo bindDeviceInfo = new BindDeviceInfo(result.getName(), mac, result.scanRecord);
                if (shouldLog) {
                    AppLogger.BLUETOOTH.info(result.getName() + "," + mac + " getHardwareCode: " + bindDeviceInfo.getHardwareCode());
                }
                if (bleNotDisplayList.contains(bindDeviceInfo.getHardwareCode())) {
                    if (shouldLog) {
                        AppLogger.DEVICE.verbose(bindDeviceInfo.getName2() + " hidden, bleType: " + bindDeviceInfo.getHardwareCode());
                    }
                    return true;
                }

            }
        }
        return false;
    }

    @Override
    public Hardware matchRTos(int pid) {
        if (pid <= 0) return null;
        for (Hardware info : (List<Hardware>) hardwareList) {
            if (info.getProductId() == pid && info.isRTos()) return info;
        }
        return null;
    }

    @Override
    public Hardware safeValueOf(String hardware) {
        for (Hardware hw : (List<Hardware>) hardwareList) {
            if (hw.getName().equalsIgnoreCase(hardware)) return hw;
        }
        if (hardware != null && hardware.toLowerCase().startsWith("T".toLowerCase())) return t646Hardware;
        AppLogger.HARDWARE.info("HardwareManager safeValueOf miss, fallback to default : " + hardware);
        return s12Hardware;
    }

    @Override
    public Hardware valueOf(int bleType, int misc) {
        Hardware hardware = valueOfOrNull(bleType, misc);
        return hardware != null ? hardware : s12Hardware;
    }

    @Override
    public Hardware valueOfOrNull(int bleType, int misc) {
        AppLogger.DEVICE.debug("bleType: 0x %s, misc: %s", Integer.toHexString(bleType), misc);
        for (Hardware hw : (List<Hardware>) hardwareList) {
            if (hw.getBleType() == bleType
                    && (!hw.isMultiColor() || hw.isMultiColor() && hw.getMisc() == misc)) {
                return hw;
            }
        }
        return null;
    }
}
