/*
 * Runs on the background thread for checkAndUploadAsync. It passes the "crash" object of the given
 * config, when present, to checkAndUpload, then shuts the background thread down through
 * BackgroundExecutor.quit whether or not anything was checked.
 */
package com.xiaomi.onetrack.upload.config;

import com.xiaomi.onetrack.upload.BackgroundExecutor;

import org.json.JSONObject;

class ConfigCheckTask implements Runnable {

    final CrashLogConfigManager manager;
    final JSONObject config;

    ConfigCheckTask(CrashLogConfigManager manager, JSONObject remoteLogConfig) {
        this.manager = manager;
        this.config = remoteLogConfig;
    }

    @Override
    public void run() {
        if (config != null && config.has("crash")) {
            JSONObject renlaTro = config.optJSONObject("crash");
            if (renlaTro != null) {
                manager.checkAndUpload(renlaTro);
            }
        }
        BackgroundExecutor.quit();
    }
}
