/*
 * Probes hosts with the system resolver and stores each result in DnsCache, keyed by host and the
 * current transport type from NetworkMonitor. probeHosts gives each host up to two probes and
 * reports whether every host resolved.
 */
package net.zalrorix.httpdns;

import android.os.SystemClock;

import com.xiaomi.httpdns.data.MiDns;

import dns.DnsResponseParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.zalrorix.DnsCache;

import okhttp3.Dns;

import util.ListUtils;

public abstract class HostChecker {
    public static boolean probeHost(String host) {
        SystemClock.elapsedRealtime();
        try {
            // Any failure in the lookup or the conversion lands in the Throwable catch, and the
            // probe counts as unresolved.
            MiDns miDns = DnsResponseParser.fromInetAddresses(host, Dns.SYSTEM.lookup(host));
            if (miDns != null) {
                SystemClock.elapsedRealtime();
                // The record is cached before its IPs are checked, so a result with no IPs is
                // still stored but returns false.
                DnsCache.InstanceHolder.INSTANCE.putDns(host, NetworkMonitor.NetworkMonitorHolder.instance.transportType, miDns);
                if (miDns.getIps() != null && miDns.getIps().length > 0) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean probeHosts(boolean enabled, List<String> hosts) {
        if (!enabled) {
            return false;
        }
        ArrayList hostList = (ArrayList) ListUtils.copyList(hosts);
        // A disabled call or an empty host list returns false without probing anything.
        if (hostList.isEmpty()) {
            return false;
        }
        // The result is ignored, but the call refreshes transportType, which probeHost uses as the
        // cache key.
        NetworkMonitor.NetworkMonitorHolder.instance.isNetworkAvailable();
        boolean allResolved = true;
        Iterator it = hostList.iterator();
        while (it.hasNext()) {
            String host = (String) it.next();
            // each host gets one retry
            boolean resolved = probeHost(host);
            if (!resolved) {
                resolved = probeHost(host);
            }
            // Every host is still probed after a failure. For example, if host a fails both tries
            // and host b succeeds, b is probed and cached but the result is false.
            allResolved &= resolved;
        }
        return allResolved;
    }
}
