/*
 * Returns the running app processes from ActivityManager, querying at most once per 1100 ms
 * window. Otherwise it hands back the list from the last query, which is held in a static field.
 */
package com.xiaomi.smarthome.library.securecompact;

import android.app.ActivityManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取正在运行的进程列表
 */
public class RunningAppProcessesCompact {
    /**
     * Held per process while the time key is shared across processes, so a process whose window
     * was opened by another process gets this empty list.
     */
    private static List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = new ArrayList<>();

    private static String getCacheTimeKey() {
        return "running.app.process.time.key";
    }

    public static synchronized List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager am) {
        Log.d("SecureCompact", "getRunningAppProcesses:" + FrequencySecureLimitHelper.canInvoke(getCacheTimeKey()));

        if (FrequencySecureLimitHelper.canInvoke(getCacheTimeKey())) {
            // Replaced by whatever the system returns on each allowed query.
            runningAppProcesses = am.getRunningAppProcesses();
            FrequencySecureLimitHelper.cacheInvokeTime(getCacheTimeKey());
        }
        return runningAppProcesses;
    }
}
