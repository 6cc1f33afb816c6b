/*
 * Keeps the per-model support lists for cameras and doorbells, which are fetched from a remote
 * app-config service and cached as JSON strings under the KEY_MISS_CONFIG preferences group
 * through PanelSharePrefsManager. loadMissCameraConfig sends at most one request per ten-minute
 * window and uses an atomic flag to stop overlapping requests. On a good response it replaces the
 * in-memory lists and rewrites the stored copies. The getters re-parse the stored JSON whenever
 * their in-memory list is empty, so isMissSupported and getSupportDoorbellPdids can answer from
 * the last saved copy before any network load. Firmware checks go through
 * compareDeviceMinorVersionV3, which uses compareVersion for the dotted part.
 */
package com.xiaomi.smarthome.camera.panel.config;

import camera.util.ApiProvider;
import camera.util.PlayerConfig;
import camera.util.AvLog;
import camera.util.AppLogger;

import android.text.TextUtils;

import com.xiaomi.smarthome.device.api.Callback;
import com.xiaomi.smarthome.device.api.Parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class MissCameraConfigManager {
    private static final String TAG = MissCameraConfigManager.class.getSimpleName();

    public static final String KEY_SUPPORT_LIST = "support_list";
    public static final String KEY_DOORBELL_SUPPORT_LIST = "doorbell_support_list_V2";
    public static final String KEY_IDM_SUPPORT_LIST = "idm_support_list";
    public static final String KEY_IDM_SUPPORT = "idm_support_V2";

    public static final String KEY_MISS_CONFIG = "key_miss_config";

    /**
     * Singleton instance, created by getInstance with double-checked locking; volatile makes the
     * fully built instance visible to other threads.
     */
    private static volatile MissCameraConfigManager sInstance = null;
    /**
     * Filled by MissCameraConfigInfo.parse, either from the network response or from the stored
     * JSON. The lazy getters read an empty list as "not loaded yet", so a config that is really
     * empty is re-read from storage on every access.
     */
    private List<MissCameraConfigInfo> missCameraConfigInfoList = new ArrayList<>();
    private List<MissCameraConfigInfo> missDoorbellConfigInfoList = new ArrayList<>();
    /**
     * Model names that isIdmCamera reads from KEY_IDM_SUPPORT_LIST while the set is empty. The set
     * is cleared when a fetched config has no camera support list.
     */
    public Set<String> mIdmSupportList = new HashSet<>();
    /**
     * Set true once a response with non-null content arrives, even if parsing fails later, and
     * never reset. After that, getSupportDoorbellPdids(Callback) answers without calling the
     * network.
     */
    public boolean mLoadSuccess = false;

    public static final int MISS_SUPPORTED_TYPE_ALL = 0;
    public static final int MISS_SUPPORTED_TYPE_CAMERA = 1;
    public static final int MISS_SUPPORTED_TYPE_DOORBELL = 2;

    /**
     * Ten minutes in milliseconds. loadMissCameraConfig returns early while less than this has
     * passed since mSavedTs.
     */
    private static final int MIN_UPDATE_TIME = 10 * 60 * 1000;

    int TYPE_XIAOAI = 1;
    int TYPE_TV = 3;
    private int mPanelType = TYPE_XIAOAI;

    /**
     * True while a config request is in flight. Each exit path of the request clears it, otherwise
     * every later load would be refused.
     */
    private AtomicBoolean mSynchronizing = new AtomicBoolean(false);

    /**
     * Starts at 0, so the first load is always outside the window. It is refreshed only when
     * response handling reaches its end.
     */
    private long mSavedTs = 0;

    private MissCameraConfigManager() {
    }

    /**
     * Compares dotted strings one segment at a time. A longer segment counts as larger, and
     * segments of equal length compare lexicographically, which matches numeric order for
     * digit-only parts without leading zeros. If all shared segments match, the string with more
     * segments is larger. For example, "1.10" vs "1.9" compares second-segment lengths 2 and 1 and
     * returns 1, while "1.2" vs "1.2.0" returns -1. Only the sign is meaningful.
     */
    public static int compareVersion(String version1, String version2) throws Exception {
        if (version1 == null || version2 == null) {
            throw new Exception("compareVersion error:illegal params.");
        }
        String[] v1Arr = version1.split("\\.");
        String[] v2Arr = version2.split("\\.");
        int minLen = Math.min(v1Arr.length, v2Arr.length);
        int diff = 0;
        for (int i = 0; i < minLen; i++) {
            diff = v1Arr[i].length() - v2Arr[i].length();
            if (diff != 0) {
                break;
            }
            diff = v1Arr[i].compareTo(v2Arr[i]);
            if (diff != 0) {
                break;
            }
        }
        diff = diff != 0 ? diff : v1Arr.length - v2Arr.length;
        return diff;
    }

    public static MissCameraConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (MissCameraConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new MissCameraConfigManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 比较版本
     * sourceVersion > targetVersion return > 0
     * sourceVersion == targetVersion return == 0
     * sourceVersion < targetVersion return < 0
     */
    public int compareDeviceMinorVersionV3(String model, String newVersion, String originVersion) {
        AvLog.debug(TAG, "sourceVersion:" + newVersion + " targetVersion:" + originVersion);
        // An empty version on either side counts as equal (0). Callers that need a result above 0
        // therefore treat it as not supported.
        if (TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(originVersion)) {
            return 0;
        }

        try {
            // For these two model strings only newVersion is read and originVersion is ignored.
            // The part after the last underscore must be exactly four characters and parse to at
            // least 400. For example, "x_0401" gives 401 and returns 1, "x_0399" returns -1, and
            // "x_401" returns -1 because its length is 3.
            if (!TextUtils.isEmpty(model)
                    && (TextUtils.equals(model, "chuangmi.camera.ipc009")
                    || TextUtils.equals(model, "chuangmi.camera.ipc019"))) {
                String[] newMinorVersions = newVersion.split("[_]");
                if (newMinorVersions.length < 2) {
                    // 格式不正确，不响应设备更新
                    return -1;
                }
                String version = newMinorVersions[newMinorVersions.length - 1];
                if (version.length() != 4) {
                    return -1;
                }
                try {
                    int newMinor = Integer.parseInt(version);
                    if (newMinor >= 400) {
                        // 400及以上的版本响应更新
                        return 1;
                    }
                } catch (Exception e) {

                }
                return -1;
            }

            // Otherwise both versions need an underscore. The parts before the first underscore
            // are compared with compareVersion, then the second parts are compared as plain
            // strings. For example, "3.5.1_0120" vs "3.5.1_0099" has equal prefixes and "0120" >
            // "0099", so the result is positive. If either version lacks an underscore, the method
            // falls through and returns 0.
            if (newVersion.contains("_") && originVersion.contains("_")) {
                String[] newMinorVersions = newVersion.split("_");
                String[] originMinorVersions = originVersion.split("_");
                int result = compareVersion(newMinorVersions[0], originMinorVersions[0]);
                if (result != 0) {
                    return result;
                }
                result = newMinorVersions[1].compareTo(originMinorVersions[1]);
                return result;
            }
        } catch (Exception e) {
            AvLog.error(TAG, "compareDeviceMinorVersionV3 Exception:" + e.getLocalizedMessage());
            return -1;
        }
        return 0;
    }

    /**
     * Reads the flag written by setIdmSupprted. Any stored value other than "1", including the
     * default "0" when it was never set, gives false.
     */
    public boolean getIdmSupported() {
        //1是支持
        return TextUtils.equals("1", PanelSharePrefsManager.getSettingString(KEY_MISS_CONFIG, KEY_IDM_SUPPORT, "0"));
    }

    public List<MissCameraConfigInfo> getMissCameraConfigInfoList() {
        // Reloads from storage only while the cached list is empty. An empty or malformed stored
        // string makes the JSONArray constructor throw; the exception is caught and the list is
        // left as it was. The camera list is parsed with false and the doorbell variant with true.
        if (missCameraConfigInfoList == null || missCameraConfigInfoList.size() == 0) {
            try {
                String cameraConfigStr = PanelSharePrefsManager.getSettingString(KEY_MISS_CONFIG, KEY_SUPPORT_LIST, "");
                missCameraConfigInfoList = MissCameraConfigInfo.parse(new JSONArray(cameraConfigStr), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Makes sure callers always get a non-null list, even if parse returned null.
        if (missCameraConfigInfoList == null) {
            missCameraConfigInfoList = new ArrayList<>();
        }
        return missCameraConfigInfoList;
    }

    public List<MissCameraConfigInfo> getMissDoorbellConfigInfoList() {
        if (missDoorbellConfigInfoList == null || missDoorbellConfigInfoList.size() == 0) {
            try {
                String cameraConfigStr = PanelSharePrefsManager.getSettingString(KEY_MISS_CONFIG, KEY_DOORBELL_SUPPORT_LIST, "");
                missDoorbellConfigInfoList = MissCameraConfigInfo.parse(new JSONArray(cameraConfigStr), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (missDoorbellConfigInfoList == null) {
            missDoorbellConfigInfoList = new ArrayList<>();
        }
        return missDoorbellConfigInfoList;
    }

    public int getPanelType() {
        return mPanelType;
    }

    /**
     * Always answers through onSuccess, even when the load fails, using whatever lists are cached
     * or stored. Once a load has succeeded it answers synchronously.
     */
    public void getSupportDoorbellPdids(Callback<ArrayList<Integer>> callback) {
        if (callback == null) {
            AvLog.logAll(TAG, "pdids: callback is null");
            return;
        }
        if (mLoadSuccess) {
            AvLog.logAll(TAG, "pdids: has loaded");
            callback.onSuccess(getSupportDoorbellPdids());
            return;
        }

        // loadMissCameraConfig may call back at once, inside the ten-minute window or while
        // another request is running. In that case the pdids come from the stored copy.
        loadMissCameraConfig(new Callback() {
            @Override
            public void onFailure(int i, String s) {
                AvLog.logAll(TAG, "pdids: onFailure:" + s);
                callback.onSuccess(getSupportDoorbellPdids());
            }

            @Override
            public void onSuccess(Object o) {
                AvLog.logAll(TAG, "pdids: onSuccess");
                callback.onSuccess(getSupportDoorbellPdids());
            }
        });
    }

    public boolean isIdmCamera(String model) {
        // Fills the set from storage only while it is empty. An empty stored array returns false
        // at once. Unparsable storage is caught and falls through to the contains check on the
        // still-empty set.
        if (mIdmSupportList == null || mIdmSupportList.size() == 0) {
            try {
                String idmSupport = PanelSharePrefsManager.getSettingString(KEY_MISS_CONFIG, KEY_IDM_SUPPORT_LIST, "");
                JSONArray jsonArray = new JSONArray(idmSupport);

                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String modeli = jsonArray.getString(i);
                        mIdmSupportList.add(modeli);
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return mIdmSupportList.contains(model);
    }


    /**
     * The type picks the camera list, the doorbell list, or both, with camera entries first; any
     * value other than 1 or 2, such as MISS_SUPPORTED_TYPE_ALL, means both. It returns the first
     * entry that lists the model and whose min_fw_version is empty or ranks strictly below
     * version. It returns null when nothing matches or the model is empty.
     */
    public MissCameraConfigInfo isMissSupported(String model, String version, int type) {
        if (TextUtils.isEmpty(model)) {
            return null;
        }
        List<MissCameraConfigInfo> missList = new ArrayList<>();
        if (type == MISS_SUPPORTED_TYPE_CAMERA) {
            if (missCameraConfigInfoList == null || missCameraConfigInfoList.size() == 0) {
                missCameraConfigInfoList = getMissCameraConfigInfoList();
            }
            missList.addAll(missCameraConfigInfoList);
        } else if (type == MISS_SUPPORTED_TYPE_DOORBELL) {
            if (missDoorbellConfigInfoList == null || missDoorbellConfigInfoList.size() == 0) {
                missDoorbellConfigInfoList = getMissDoorbellConfigInfoList();
            }
            missList.addAll(missDoorbellConfigInfoList);
        } else {
            if (missCameraConfigInfoList == null || missCameraConfigInfoList.size() == 0) {
                missCameraConfigInfoList = getMissCameraConfigInfoList();
            }
            missList.addAll(missCameraConfigInfoList);
            if (missDoorbellConfigInfoList == null || missDoorbellConfigInfoList.size() == 0) {
                missDoorbellConfigInfoList = getMissDoorbellConfigInfoList();
            }
            missList.addAll(missDoorbellConfigInfoList);
        }
        if (missList.size() == 0) {
            return null;
        }
        for (MissCameraConfigInfo configInfo : missList) {
            if (configInfo.models != null) {
                if (AppLogger.containsString(configInfo.models.toArray(new String[0]), model)) {
                    if (TextUtils.isEmpty(configInfo.min_fw_version)) {
                        return configInfo;
                    }
                    // A strict > 0 is required. A version equal to min_fw_version, or an empty
                    // version, yields 0 and does not match.
                    if (compareDeviceMinorVersionV3(model, version, configInfo.min_fw_version) > 0) {
                        return configInfo;
                    }
                }
            }
        }
        return null;
    }

    public boolean isPanelTV() {
        return mPanelType == TYPE_TV;
    }

    /**
     * Reads only the in-memory camera list and does not load from storage. It returns false until
     * another call has filled the list, and needs turn_head == 1 on a matching entry.
     */
    public boolean isSupportTurnHead(String model) {
        if (TextUtils.isEmpty(model)) {
            return false;
        }
        if (missCameraConfigInfoList == null || missCameraConfigInfoList.size() == 0) {
            return false;
        }
        for (MissCameraConfigInfo configInfo : missCameraConfigInfoList) {
            if (configInfo.models != null) {
                if (AppLogger.containsString(configInfo.models.toArray(new String[0]), model) && (configInfo.turn_head == 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void loadLocalMissConfig() {
        // Hands both lazy getters to the API's executeTask, so the stored lists are parsed into
        // memory before lookups need them.
        ApiProvider.getApi().executeTask(() -> {
            AvLog.debug(TAG, "loadLocalMissConfig");
            getMissCameraConfigInfoList();
            getMissDoorbellConfigInfoList();
        });
    }

    public void loadMissCameraConfig() {
        loadMissCameraConfig(null);
    }

    public void setIdmSupprted(boolean supported) {
        PanelSharePrefsManager.setSettingString(KEY_MISS_CONFIG, KEY_IDM_SUPPORT, supported ? "1" : "0");
    }

    /**
     * Choosing TYPE_TV also initialises PanelDeviceModelManager for TV; any other value only
     * stores the type.
     */
    public void setPanelType(int type) {
        mPanelType = type;
        if (isPanelTV()) {
            PanelDeviceModelManager.getInstance().initForTV();
        }
    }

    public void loadMissCameraConfig(final Callback callback) {
        AvLog.debug(TAG, "loadMissCameraConfig");
        // Math.abs makes a clock set backwards count as elapsed distance too. Both skip paths
        // report onSuccess(null), the same as a finished load, so callers cannot tell a skip from
        // a fresh fetch.
        if (Math.abs(System.currentTimeMillis() - mSavedTs) < MIN_UPDATE_TIME) {
            AvLog.logAll(TAG, "< load time");
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }

        // getAndSet claims the flag atomically. A caller that finds it already true answers at
        // once instead of sending a duplicate request.
        boolean isSyn = mSynchronizing.getAndSet(true);
        if (isSyn) {
            AvLog.logAll(TAG, "requesting");
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lang", "zh_CN");
            // The config name gets a "_preview" suffix when PlayerConfig.isPreview is set.
            jsonObject.put("name", "miss_camera_support_config" + (PlayerConfig.isPreview ? "_preview" : ""));
            jsonObject.put("version", "6");
        } catch (Exception e) {
            // The flag must be cleared on this early exit, or every later load would be refused as
            // already requesting.
            mSynchronizing.set(false);
            AvLog.logAll(TAG, "json exception");
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }

        params.put("data", jsonObject.toString());
        AvLog.debug(TAG, "loadMissCameraConfig start:" + jsonObject);

        // On failure the flag is cleared but mSavedTs is left alone, so the next call retries at
        // once instead of waiting ten minutes.
        ApiProvider.getApi().callHttpApi("MODEL", "https://api.io.mi.com/app/service/getappconfig", "GET", params, new Callback<JSONObject>() {
            @Override
            public void onFailure(int i, String s) {
                mSynchronizing.set(false);
                AvLog.logAll(TAG, "miss_camera_support_config onFailure:" + s);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                AvLog.logAll(TAG, "miss_camera_support_config onSuccess");
                try {
                    if (jsonObject == null || jsonObject.isNull("result")) {
                        mSynchronizing.set(false);
                        AvLog.logAll(TAG, "result is null");
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                        return;
                    }
                    JSONObject resultObject = jsonObject.optJSONObject("result");
                    if (resultObject.isNull("content")) {
                        mSynchronizing.set(false);
                        AvLog.logAll(TAG, "content is null");
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                        return;
                    }
                    // This is set before the content is parsed, so a parse exception further down
                    // still leaves mLoadSuccess true.
                    mLoadSuccess = true;
                    Object obj = resultObject.get("content");
                    JSONObject content = null;
                    // The content may arrive as a nested object or as JSON encoded in a string;
                    // both are turned into a JSONObject.
                    if (obj instanceof JSONObject) {
                        content = (JSONObject) obj;
                    } else if (obj instanceof String) {
                        content = new JSONObject((String) obj);
                    }
                    // For each list, a present array replaces both the memory copy and the stored
                    // copy. A missing or non-array value clears both, so stale entries are not
                    // kept. The camera branch also clears the IDM set, or writes the current
                    // non-empty set back using its toString form.
                    if (!content.isNull("support_list")) {
                        JSONArray missCameraConfigArray = content.optJSONArray("support_list");
                        AvLog.debug(TAG, "support_list:" + (missCameraConfigArray == null ? " null" : missCameraConfigArray.toString()));
                        if (missCameraConfigArray != null) {
                            missCameraConfigInfoList = MissCameraConfigInfo.parse(missCameraConfigArray, false);
                            PanelSharePrefsManager.setSettingString(KEY_MISS_CONFIG, KEY_SUPPORT_LIST, missCameraConfigArray.toString());
                            if (mIdmSupportList != null && mIdmSupportList.size() > 0) {
                                PanelSharePrefsManager.setSettingString(KEY_MISS_CONFIG, KEY_IDM_SUPPORT_LIST, mIdmSupportList.toString());
                            }
                        } else {
                            missCameraConfigInfoList.clear();
                            mIdmSupportList.clear();
                            PanelSharePrefsManager.setSettingString(KEY_MISS_CONFIG, KEY_SUPPORT_LIST, "");
                            PanelSharePrefsManager.setSettingString(KEY_MISS_CONFIG, KEY_IDM_SUPPORT_LIST, "");
                        }
                    } else {
                        AvLog.debug(TAG, "support_list null");
                        missCameraConfigInfoList.clear();
                        mIdmSupportList.clear();
                        PanelSharePrefsManager.setSettingString(KEY_MISS_CONFIG, KEY_SUPPORT_LIST, "");
                        PanelSharePrefsManager.setSettingString(KEY_MISS_CONFIG, KEY_IDM_SUPPORT_LIST, "");
                    }

                    if (!content.isNull("doorbell_support_list")) {
                        JSONArray doorbellConfigArray = content.optJSONArray("doorbell_support_list");
                        AvLog.debug(TAG, "doorbell_support_list:" + (doorbellConfigArray == null ? " null" : doorbellConfigArray.toString()));
                        if (doorbellConfigArray != null) {
                            missDoorbellConfigInfoList = MissCameraConfigInfo.parse(doorbellConfigArray, true);
                            PanelSharePrefsManager.setSettingString(KEY_MISS_CONFIG, KEY_DOORBELL_SUPPORT_LIST, doorbellConfigArray.toString());
                        } else {
                            missDoorbellConfigInfoList.clear();
                            PanelSharePrefsManager.setSettingString(KEY_MISS_CONFIG, KEY_DOORBELL_SUPPORT_LIST, "");
                        }
                    } else {
                        AvLog.debug(TAG, "doorbell_support_list null");
                        missDoorbellConfigInfoList.clear();
                        PanelSharePrefsManager.setSettingString(KEY_MISS_CONFIG, KEY_DOORBELL_SUPPORT_LIST, "");
                    }
                    AvLog.logAll(TAG, "miss_camera_support_config success");
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } catch (Exception e) {
                    AvLog.logAll(TAG, "miss_camera_support_config exce:" + e);
                    mSynchronizing.set(false);
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
                // Reached after the try finishes or after a caught exception, which starts the
                // ten-minute window. The early returns for a missing result or content skip this,
                // so they do not refresh mSavedTs.
                mSynchronizing.set(false);
                mSavedTs = System.currentTimeMillis();
            }
        }, Parser.DEFAULT_PARSER);
    }

    /**
     * Joins pdids from every doorbell entry, from camera entries with push_event set, and from
     * PanelDeviceModelManager's local doorbell list, in that order. Duplicates are kept, and each
     * list is loaded from storage first if it is empty.
     */
    private ArrayList<Integer> getSupportDoorbellPdids() {
        ArrayList<Integer> pdids = new ArrayList<>();
        if (missDoorbellConfigInfoList == null || missDoorbellConfigInfoList.size() == 0) {
            missDoorbellConfigInfoList = getMissDoorbellConfigInfoList();
        }
        for (MissCameraConfigInfo info : missDoorbellConfigInfoList) {
            if (info.pdids != null) {
                pdids.addAll(info.pdids);
            }
        }

        if (missCameraConfigInfoList == null || missCameraConfigInfoList.size() == 0) {
            missCameraConfigInfoList = getMissCameraConfigInfoList();
        }

        for (MissCameraConfigInfo info : missCameraConfigInfoList) {
            if (info.push_event) {
                if (info.pdids != null) {
                    pdids.addAll(info.pdids);
                }
            }
        }
        pdids.addAll(PanelDeviceModelManager.getInstance().getLocalSupportDoorbellPdids());
        return pdids;
    }

}
