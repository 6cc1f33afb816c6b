/*
 * Decides whether a crash-log upload task from a remote config applies to this app and, if so,
 * runs it through LogUploadManager. setConfig must supply appId, log folder and crash info first.
 * Then either waitAndFetch queries a content provider after 125 s on the background thread, or
 * checkAndUploadAsync takes a config directly; both paths reach checkAndUpload. That method
 * validates the config and checks its deadline and crash match. It records the task in
 * LogTaskDbManager and marks it uploaded once the upload succeeds, so a finished task is skipped
 * later.
 */
package com.xiaomi.onetrack.upload.config;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.onetrack.security.SignUtil;
import com.xiaomi.onetrack.tasks.RemoteService;
import com.xiaomi.onetrack.upload.BackgroundExecutor;
import com.xiaomi.onetrack.upload.LogUploadManager;
import com.xiaomi.onetrack.upload.db.LogTaskDbManager;
import com.xiaomi.onetrack.upload.model.LogTaskConfig;
import com.xiaomi.onetrack.util.CloseUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class CrashLogConfigManager {

    private static final String TAG = "OTLogConfigManager";

    private static final String CRASH_CONFIG_URI = "content://com.miui.analytics.OneTrackProvider/crashLogConfig";
    private static final String CRASH_CONFIG_PATH = "crashLogConfig";

    private static final String KEY_APP_ID = "appId";
    private static final String KEY_PKG = "pkg";
    private static final String KEY_SIGN = "sign";

    private static final String KEY_TASK_ID = "taskId";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DGT = "dgt";
    private static final String KEY_DEADLINE = "dl";

    private static final String KEY_CRASH = "crash";

    /**
     * 125 * 1000 = 125,000 ms, just over two minutes between waitAndFetch and the provider query.
     */
    public static final int CHECK_DELAY_MS = 1000 * 125;

    private String appId;
    private String logDir;
    /**
     * Maps a crash type to the set of dgt values for it; matchesCrash needs the config's type as a
     * key and its dgt in that key's set.
     */
    private HashMap<String, HashSet<String>> crashInfo;
    private static CrashLogConfigManager instance;

    private CrashLogConfigManager() {
    }

    public static CrashLogConfigManager getInstance() {
        if (instance == null) {
            synchronized (CrashLogConfigManager.class) {
                if (instance == null) {
                    instance = new CrashLogConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both async entry points return early unless appId, logDir and a non-empty crashInfo have
     * been set.
     */
    private boolean isConfigValid() {
        if (TextUtils.isEmpty(appId)) {
            Logger2.debug(TAG, "mAppId is null, skip it!");
            return false;
        }
        if (TextUtils.isEmpty(logDir)) {
            Logger2.debug(TAG, "mLogDirPath is null, skip it!");
            return false;
        }
        if (crashInfo == null || crashInfo.isEmpty()) {
            Logger2.debug(TAG, "mCrashInfo is empty, skip it!");
            return false;
        }
        return true;
    }

    /**
     * Stores the map reference as given, so later changes to it by the caller are seen by
     * matchesCrash.
     */
    public void setConfig(String appId, String logDirPath, HashMap<String, HashSet<String>> crashInfo) {
        this.appId = appId;
        this.logDir = logDirPath;
        this.crashInfo = crashInfo;
    }

    public void waitAndFetch() {
        Logger2.debug(TAG, "waitAndFetch");
        if (!isConfigValid()) return;
        BackgroundExecutor.executeDelayed(new ConfigFetchTask(this), CHECK_DELAY_MS);
    }

    /**
     * Builds the content URI with appId, package name and a signature over path, package and appId
     * concatenated in that order. It queries the URI and returns column 0 of the first row. It
     * returns null when there is no cursor, no row or any exception, and closes the cursor in
     * finally on every path.
     */
    String fetchRemoteConfig() {
        Cursor cursor = null;
        String config = null;
        try {
            Uri.Builder builder = Uri.parse(CRASH_CONFIG_URI).buildUpon();
            builder.appendQueryParameter(KEY_APP_ID, appId);
            String pkg = RemoteService.getPackageName();
            builder.appendQueryParameter(KEY_PKG, pkg);
            String sign = SignUtil.sign(CRASH_CONFIG_PATH + pkg + appId);
            builder.appendQueryParameter(KEY_SIGN, sign);

            ContentResolver resolver = RemoteService.getContext().getContentResolver();
            cursor = resolver.query(builder.build(), null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    config = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "fetchRemoteLogConfig error", e);
        } finally {
            CloseUtils.closeQuietly(cursor);
        }
        return config;
    }

    public void checkAndUploadAsync(JSONObject remoteLogConfig) {
        Logger2.debug(TAG, "checkAndUploadAsyn");
        if (!isConfigValid()) return;
        BackgroundExecutor.execute(new ConfigCheckTask(this, remoteLogConfig));
    }

    /**
     * Package-private so the two task classes can call it on the background thread; every failure
     * is logged and nothing is thrown.
     */
    final void checkAndUpload(JSONObject remoteLogConfig) {
        try {
            String appId = remoteLogConfig.optString(KEY_APP_ID);
            // optInt and optLong give 0 for missing keys. A config without taskId therefore passes
            // the taskId < 0 check as task 0. A missing dl gives 0 and is then rejected as
            // expired.
            int taskId = remoteLogConfig.optInt(KEY_TASK_ID);
            String type = remoteLogConfig.optString(KEY_TYPE);
            String dgt = remoteLogConfig.optString(KEY_DGT);
            long dl = remoteLogConfig.optLong(KEY_DEADLINE);

            Logger2.info(TAG, String.format("appId: %s, taskId: %d, type: %s, dgt: %s, deadline: %d",
                    appId, taskId, type, dgt, dl));

            if (TextUtils.isEmpty(appId) || taskId < 0
                    || TextUtils.isEmpty(type) || TextUtils.isEmpty(dgt)
                    || dl < 0) {
                Logger2.info(TAG, String.format("Invalid config! appId: %s, taskId: %d, type: %s, dgt: %s, deadline: %d",
                        appId, taskId, type, dgt, dl));
                return;
            }

            // dl is compared with System.currentTimeMillis, so it is read as epoch milliseconds; a
            // deadline equal to now still passes.
            if (System.currentTimeMillis() > dl) {
                Logger2.info(TAG, String.format("The config has expired! deadline: %s", dl));
                return;
            }
            if (!matchesCrash(appId, type, dgt)) {
                Logger2.info(TAG, String.format("The config don't match crash! appId: %s, type: %s, dgt: %s",
                        appId, type, dgt));
                return;
            }

            LogTaskConfig remoteLogTask = new LogTaskConfig(appId, taskId, type, dgt, dl);
            LogTaskConfig localLogConfig = LogTaskDbManager.getInstance().query(remoteLogTask);
            Logger2.debug(TAG, "localLogConfig: " + localLogConfig);
            // A stored task already marked uploaded is never sent again; a stored task not yet
            // uploaded is retried without being reinserted.
            if (localLogConfig != null && localLogConfig.isUploaded()) {
                Logger2.info(TAG, "The config has uploaded logs, skip it!");
                return;
            }

            if (localLogConfig == null) {
                LogTaskDbManager.getInstance().insert(remoteLogTask);
            }
            // LogUploadManager is a singleton, so the appId and taskId here only take effect when
            // it is first created in the process.
            boolean uploadSuccess = LogUploadManager.getInstance(appId, taskId, logDir).uploadLog();
            Logger2.debug(TAG, "uploadSuccess: " + uploadSuccess);
            // On false the task stays unmarked, so a later call can retry it.
            if (uploadSuccess) {
                LogTaskDbManager.getInstance().setUploaded(remoteLogTask, true);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "checkAndUpload error, e:", e);
        }
    }

    /**
     * True only when the config's appId equals the one from setConfig and some crashInfo key
     * equals type with dgt in its set. For example, crashInfo {A=[x, y]} matches type A with dgt
     * x, but not type B.
     */
    private boolean matchesCrash(String appId, String type, String dgt) {
        if (!TextUtils.equals(this.appId, appId)) return false;
        if (crashInfo == null || crashInfo.isEmpty()) return false;
        Logger2.debug(TAG, "mCrashInfo: " + crashInfo);
        Iterator<Map.Entry<String, HashSet<String>>> iterator = crashInfo.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, HashSet<String>> entry = iterator.next();
            String key = entry.getKey();
            HashSet<String> value = entry.getValue();
            if (TextUtils.equals(type, key) && value.contains(dgt)) {
                return true;
            }
        }
        return false;
    }

}
