/*
 * Manages two on-disk slots for the React Native package under files/miot_plugin, plus a JSON
 * config recording the active slot, the current download URL and server metadata. New packages go
 * into the inactive slot. exchangePackageIndex flips the active index only when the new slot's
 * conf_android.json has a newer timestamp, or when the active slot has no valid config. The config
 * is read lazily and cached; setters change only the memory copy until savePackageConfig writes
 * it.
 */
package com.xiaomi.smarthome.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mico.api.velvavio.SystemApi;
import com.xiaomi.smarthome.sdk.impl.FileUtils;

import java.io.File;
import java.util.Iterator;

import org.json.JSONObject;

public class VelvavioPackage {

    public static final String CONFIG_VERSION_FROM_SERVER = "1";

    private static final String TAG = "com.xiaomi.smarthome.sdk.VelvavioPackage";

    public static final int NATIVE_API_LEVEL = 1;
    private static final String KEY_CONF_SDK_VER = "_sdk_version_info";
    private static final String KEY_CONF_APP_VER = "_app_version_info";
    private static final String KEY_CONF_IS_LOCAL = "_is_from_native";
    private static final String KEY_CONF_TIMESTAMP = "timestamp";
    private static String KEY_URL = "bundles";

    private static final String CONF_FILE = "conf_android.json";

    private final String cachePath;
    private final String configPath;
    private final String tempPath;
    /**
     * Slot directories 0 and 1; currentPackageIndex is always 0 or 1 and selects the active slot,
     * and 1 - index is the install target.
     */
    private final String[] packagePath = new String[]{"", ""};
    private int currentPackageIndex = 0;

    private int appVersionCode = 0;
    private String appVersionInfo = null;

    public VelvavioPackage(Context applicationContext) {
        this.context = applicationContext;
        SystemApi systemApi = SystemApi.getInstance();
        appVersionCode = systemApi.getAppVersionCode(applicationContext);
        // Version name, a slash, then the version code; stored in each package's config as
        // _app_version_info.
        appVersionInfo = systemApi.getAppVersion(applicationContext) + "/" + appVersionCode;

        cachePath = new File(applicationContext.getFilesDir().getPath(), "miot_plugin").getAbsolutePath();
        configPath = new File(cachePath, "react_native_package.json").getAbsolutePath();
        try {
            // configPath must be set before this call because getPackageConfig reads it. A
            // positive pkg_idx selects slot 1 and zero or negative selects 0; a missing or
            // non-numeric value leaves slot 0.
            JSONObject object = getPackageConfig();
            int indexInConfig = Integer.parseInt(object.getString("pkg_idx"));

            currentPackageIndex = ((indexInConfig > 0) ? 1 : 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        tempPath = new File(cachePath, "react_native_package_temp").getAbsolutePath();
        packagePath[0] = new File(cachePath, "react_native_package_0").getAbsolutePath();
        packagePath[1] = new File(cachePath, "react_native_package_1").getAbsolutePath();
    }

    public String getAppVersionInfo() {
        return appVersionInfo;
    }

    public String getInstallPackagePath() {
        return packagePath[1 - currentPackageIndex];
    }

    public final String getCurrentPackagePath() {
        return packagePath[currentPackageIndex];
    }

    public boolean exchangePackageIndex() {
        // If the active slot has a config at this API level, switching needs the new slot's config
        // with a strictly larger timestamp: old 100 and new 100 refuses, new 101 switches, and a
        // missing timestamp counts as 0. Otherwise the switch is unconditional.
        File oldConfigFile = new File(packagePath[currentPackageIndex], CONF_FILE);
        JSONObject oldConfig = null;
        if (oldConfigFile.exists()) {
            oldConfig = FileUtils.readFileJson(oldConfigFile);
            if (oldConfig != null && oldConfig.optInt(KEY_CONF_SDK_VER, 0) == NATIVE_API_LEVEL) {
                File newConfigFile = new File(packagePath[1 - currentPackageIndex], CONF_FILE);
                if (!newConfigFile.exists()) {
                    return false;
                }
                JSONObject newConfig = FileUtils.readFileJson(newConfigFile);
                if (newConfig == null) {
                    return false;
                }
                // only switch when the installed package is newer than the current one
                if (oldConfig.optLong(KEY_CONF_TIMESTAMP, 0) >= newConfig.optLong(KEY_CONF_TIMESTAMP, 0)) {
                    return false;
                }
            }
        }

        // Persisted at once so the chosen slot survives a restart.
        currentPackageIndex = 1 - currentPackageIndex;
        setPackageConfig("pkg_idx", "" + currentPackageIndex);
        savePackageConfig();

        Log.i(TAG, "exchanged to " + getCurrentPackagePath());
        return true;
    }

    public String getTempPath() {
        return tempPath;
    }

    public File getTempFile() {
        return new File(getTempPath(), "new_plugin.zip");
    }

    /**
     * Changes only the cached object; savePackageConfig must follow to persist it.
     */
    private boolean setPackageConfig(String key, String value) {
        try {
            JSONObject object = getPackageConfig();
            object.put(key, value);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private Context context;

    public String getCurrentPackageUrl() {
        return getPackageConfig().optString(KEY_URL);
    }

    /**
     * Mutates the given object in place, keeping the first non-empty URL from NATIVE_API_LEVEL
     * down to 1. getString throws on a missing key, so a missing entry returns false instead of
     * trying a lower level.
     */
    public static final boolean checkAndRebuildConfigObjectFromServer(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        try {
            JSONObject downloads = jsonObject.getJSONObject(KEY_URL);
            if (downloads == null) {
                return false;
            }
            JSONObject androidConfig = downloads.getJSONObject("android");
            if (androidConfig == null) {
                return false;
            }
            for (int currentIndex = NATIVE_API_LEVEL; currentIndex > 0; currentIndex--) {
                String url = androidConfig.getString("" + currentIndex);
                if (!TextUtils.isEmpty(url)) {
                    jsonObject.remove(KEY_URL);
                    jsonObject.put(KEY_URL, url);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public String getPackageDownloadUrl(JSONObject packageObject) {
        return packageObject == null ? null : packageObject.optString(KEY_URL);
    }

    public void setCurrentPackageUrl(String url) {
        setPackageConfig(KEY_URL, url);
    }

    public void setCurrentPackageInfo(JSONObject packageObject) {
        if (packageObject == null) {
            return;
        }
        // Shallow merge: each key of packageObject overwrites the same key in the cached config,
        // bundles included.
        JSONObject object = getPackageConfig();
        try {
            Iterator<String> it = packageObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                object.put(key, packageObject.opt(key));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void savePackageConfig() {
        JSONObject jsonObject = getPackageConfig();
        FileUtils.writeFileJson(new File(configPath), jsonObject);
    }

    private JSONObject config = null;

    private JSONObject getPackageConfig() {
        // A missing or unreadable file yields an empty object that stays cached, so the file is
        // read at most once per instance.
        if (config == null) {
            config = FileUtils.readFileJson(new File(configPath));
        }
        if (config == null) {
            config = new JSONObject();
        }
        return config;
    }

    /**
     * Returns false when the package's own config is missing or invalid; otherwise returns whether
     * the rewrite succeeded.
     */
    public boolean writeConfigurationFile(String fromPath, boolean isFromNative) {
        File targetConfigFile = new File(fromPath, CONF_FILE);
        JSONObject packageConfig = FileUtils.readFileJson(targetConfigFile);
        if (packageConfig == null) {
            return false;
        }
        try {
            packageConfig.put(KEY_CONF_IS_LOCAL, isFromNative);
            packageConfig.put(KEY_CONF_APP_VER, getAppVersionInfo());
            packageConfig.put(KEY_CONF_SDK_VER, NATIVE_API_LEVEL);
            return FileUtils.writeFileJson(targetConfigFile, packageConfig);
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Needs a regular bundle file, a parseable conf_android.json and a matching API level; a
     * config without that stamp fails the last test.
     */
    public final boolean isCurrentPackageInstalled() {
        String currentPackagePath = getCurrentPackagePath();
        File bundleFile = new File(currentPackagePath, getBundleName());
        if (!(bundleFile.exists() && bundleFile.isFile())) {
            Log.i(TAG, "isCurrentPackageInstalled : no bundle");
            return false;
        }
        File configFile = new File(currentPackagePath, CONF_FILE);
        if (!configFile.exists()) {
            Log.i(TAG, "isCurrentPackageInstalled : no config");
            return false;
        }
        JSONObject packageConfig = FileUtils.readFileJson(configFile);
        if (packageConfig == null) {
            Log.i(TAG, "isCurrentPackageInstalled : invalid json");
            return false;
        }
        if (packageConfig.optInt(KEY_CONF_SDK_VER, 0) != NATIVE_API_LEVEL) {
            Log.i(TAG, "isCurrentPackageInstalled : invalid api level");
            return false;
        }
        Log.i(TAG, "isCurrentPackageInstalled : yes");
        return true;
    }

    public String getBundleName() {
        return "main.bundle";
    }

    public String getMainModule() {
        return "projects/com.xiaomi.miottab/index";
    }

    public String getPackageConfigName() {
        return "miot_sdk_for_xiaoai_app";
    }

    public String getPackageName() {
        return "com.xiaomi.miottab";
    }
}
