/*
 * Stand-in for the HTTP DNS SDK's resolver (a vendor's HTTP DNS service, which can't be had): the
 * service's answers come from this machine's resolver instead, kept per host for the time to live
 * below. An "async" lookup answers from the cache at once (expired answers too, when allowed) and
 * refreshes the host in the background; with nothing cached it answers null.
 */
package com.xiaomi.youpin.httpdnscore;

import android.os.SystemClock;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDnsService {
    private static final long TTL_MS = 60_000;

    private final Map<String, Entry> cache = new ConcurrentHashMap<>();
    private final ExecutorService resolver = Executors.newSingleThreadExecutor();
    private boolean expiredIPEnabled;
    private boolean cachedIPEnabled;
    private boolean httpsRequestEnabled;
    private boolean preResolveAfterNetworkChanged;
    private boolean ipv6Enabled;

    private static class Entry {
        final String[] ipv4;
        final String[] ipv6;
        final long time = SystemClock.elapsedRealtime();

        Entry(String[] ipv4, String[] ipv6) {
            this.ipv4 = ipv4;
            this.ipv6 = ipv6;
        }
    }

    public void setExpiredIPEnabled(boolean enabled) { expiredIPEnabled = enabled; }
    public void setCachedIPEnabled(boolean enabled) { cachedIPEnabled = enabled; }
    public void setHTTPSRequestEnabled(boolean enabled) { httpsRequestEnabled = enabled; }
    public void setPreResolveAfterNetworkChanged(boolean enabled) { preResolveAfterNetworkChanged = enabled; }
    public void enableIPv6(boolean enabled) { ipv6Enabled = enabled; }

    public String[] getIPv4ByHostAsync(String host) {
        Entry entry = lookup(host);
        return entry == null ? null : entry.ipv4;
    }

    public String[] getIPv6ByHostAsync(String host) {
        Entry entry = ipv6Enabled ? lookup(host) : null;
        return entry == null ? null : entry.ipv6;
    }

    private Entry lookup(String host) {
        Entry entry = cache.get(host);
        boolean fresh = entry != null && SystemClock.elapsedRealtime() - entry.time < TTL_MS;
        if (!fresh) {
            resolver.execute(() -> resolve(host));
        }
        return fresh || (entry != null && expiredIPEnabled) ? entry : null;
    }

    private void resolve(String host) {
        try {
            List<String> v4 = new ArrayList<>();
            List<String> v6 = new ArrayList<>();
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (address instanceof Inet4Address) {
                    v4.add(address.getHostAddress());
                } else if (address instanceof Inet6Address) {
                    v6.add(address.getHostAddress());
                }
            }
            cache.put(host, new Entry(v4.toArray(new String[0]), v6.toArray(new String[0])));
        } catch (Exception e) {
            // Unknown host: nothing is kept, and the caller falls back to the system's DNS.
        }
    }
}
