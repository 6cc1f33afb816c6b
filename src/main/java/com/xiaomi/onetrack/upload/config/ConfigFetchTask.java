/*
 * Delayed task posted by waitAndFetch. It reads the remote config string from the provider, parses
 * it as JSON and hands the whole object, not a "crash" sub-object, to checkAndUpload. The finally
 * block quits the background thread on every path, including an empty config or a parse error.
 */
package com.xiaomi.onetrack.upload.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.upload.BackgroundExecutor;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigFetchTask implements Runnable {

    final CrashLogConfigManager manager;

    ConfigFetchTask(CrashLogConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            String remoteConfig = manager.fetchRemoteConfig();
            Logger2.debug("OTLogConfigManager", "remoteLogConfig: " + remoteConfig);
            if (TextUtils.isEmpty(remoteConfig)) {
                return;
            }
            JSONObject remoteLogConfig = new JSONObject(remoteConfig);
            manager.checkAndUpload(remoteLogConfig);
        } catch (JSONException e) {
            Logger2.error("OTLogConfigManager", "waitAndFetch error, e:", e);
        } finally {
            BackgroundExecutor.quit();
        }
    }
}
