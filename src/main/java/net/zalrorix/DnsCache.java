/*
 * Caches resolved DNS entries per network transport type and host, with an alternate table and a
 * host table, shared through one instance. Reads use the transport type the network monitor
 * currently reports. Entries stored under another network are therefore not seen until that
 * network is active again.
 */
package net.zalrorix;

import net.zalrorix.httpdns.NetworkMonitor;

import android.os.SystemClock;

import com.xiaomi.httpdns.data.MiCache;
import com.xiaomi.httpdns.data.MiDns;

import java.util.concurrent.ConcurrentHashMap;

public class DnsCache {

    public final ConcurrentHashMap<String, ConcurrentHashMap<String, MiDns>> netCache = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, ConcurrentHashMap<String, MiDns>> netCacheAlt = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, MiCache> hostCache = new ConcurrentHashMap<>();

    public MiDns getCachedDns(String host) {
        ConcurrentHashMap<String, MiDns> map = netCache.get(NetworkMonitor.NetworkMonitorHolder.instance.transportType);
        if (map != null) {
            return map.get(host);
        } else {
            return null;
        }
    }

    public void clearAll() {
        netCache.clear();
        netCacheAlt.clear();
        hostCache.clear();
    }

    public void putDns(String host, String networkType, MiDns dns) {
        if (dns == null) {
            return;
        }
        ConcurrentHashMap<String, MiDns> inner = netCache.get(networkType);
        if (inner == null) {
            ConcurrentHashMap<String, MiDns> created = new ConcurrentHashMap<>();
            // putIfAbsent settles a race between two writers creating the inner map for the same
            // network, so both write into whichever map was stored first.
            ConcurrentHashMap<String, MiDns> prior = netCache.putIfAbsent(networkType, created);
            inner = prior != null ? prior : created;
        }
        inner.put(host, dns);
        netCache.put(networkType, inner);
    }

    public String[] getFreshAddresses(String host) {
        MiDns entry = getCachedDns(host);
        if (entry != null) {
            // createTime must be on the elapsedRealtime clock. The age is cut to whole seconds, so
            // with ttl 5 an entry 5999 ms old is returned and one 6000 ms old is not.
            long ageSec = (SystemClock.elapsedRealtime() - entry.createTime) / 1000;
            if (ageSec <= entry.ttl) {
                return entry.getPreferredIps();
            }
            return null;
        }
        return null;
    }

    public MiDns getAltDns(String host) {
        ConcurrentHashMap<String, MiDns> inner = netCacheAlt.get(NetworkMonitor.NetworkMonitorHolder.instance.transportType);
        if (inner != null) {
            return inner.get(host);
        }
        return null;
    }

    public String[] getAltAddresses(String host) {
        MiDns entry = getAltDns(host);
        // Here the entry itself decides freshness, instead of the ttl check used for the main
        // table.
        if (entry != null && entry.isFresh()) {
            return entry.getPreferredIps();
        }
        return null;
    }

    public abstract static class InstanceHolder {
        public static final DnsCache INSTANCE = new DnsCache();
    }
}
