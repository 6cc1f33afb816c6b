package com.xiaomi.httpdns.data;

import android.os.SystemClock;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Addresses of a host restored from the persistent store at start. Each thread is handed them
 * once; valid turns false once a restored entry was found too old.
 */
public class MiCache {
    public static volatile boolean valid = true;

    public final String host;
    public final String[] ips;
    public final long loadTime = SystemClock.elapsedRealtime();
    public final Set<Long> threadIds = ConcurrentHashMap.newKeySet();

    public MiCache(String host, String[] ips) {
        this.host = host;
        this.ips = ips;
    }
}
