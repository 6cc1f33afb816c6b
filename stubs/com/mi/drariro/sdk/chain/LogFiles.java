package com.mi.drariro.sdk.chain;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the drariro link SDK's log-file helpers (the SDK's core is not in the tree): the log
 * folders are named by day (yyyy_MM_dd) under a client's log directory; folders older than the
 * days to keep are deleted, and each client's app id is kept for its logs.
 */
public final class LogFiles {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final Map<Integer, String> APP_IDS = new ConcurrentHashMap<>();
    private static volatile int currentId;

    private LogFiles() {
    }

    public static void setAppInfo(String appId, int id) {
        if (appId != null) {
            APP_IDS.put(id, appId);
        }
    }

    public static void setId(int id) {
        currentId = id;
    }

    /** Deletes the day folders under logDir last written more than keepDays days ago. */
    public static void deleteExpired(String logDir, int keepDays) {
        File[] days = logDir == null ? null : new File(logDir).listFiles();
        if (days == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - keepDays * DAY_MILLIS;
        for (File day : days) {
            if (day.isDirectory() && day.lastModified() < oldest) {
                deleteRecursively(day);
            }
        }
    }

    /** Makes the file and its folders; false when it can't be written. */
    public static boolean prepareFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes every log under the directory. */
    public static void clearLogs(String logDir) {
        if (logDir != null) {
            File[] files = new File(logDir).listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
