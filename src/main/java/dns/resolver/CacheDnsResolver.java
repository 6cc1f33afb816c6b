/*
 * Answers lookups from the per-network alternative cache, keyed first by the current transport
 * type and then by host, and returns the record's preferred IPs while it reports itself fresh.
 * When detection is on and the record has outlived its TTL, the host is queued for prefetch and
 * the cached IPs are still returned. With fallback enabled, a miss or an empty result is retried
 * against the cache's fresh addresses.
 */
package dns.resolver;

import android.os.SystemClock;

import com.xiaomi.httpdns.data.InnerConfig;
import com.xiaomi.httpdns.data.MiDns;

import java.util.concurrent.ConcurrentHashMap;

import dns.api.DnsLookup;
import dns.api.DnsResolver;
import net.zalrorix.DnsCache;
import net.zalrorix.DnsPrefetchQueue;
import net.zalrorix.httpdns.NetworkMonitor;

/**
 * Resolver that answers from the in-memory DNS cache of the current network.
 */
public class CacheDnsResolver implements DnsResolver, DnsLookup {
    /**
     * Set only by the constructors; the no-argument constructor leaves it false, so only the
     * explicit constructor can turn on the second cache lookup.
     */
    public final boolean fallbackEnabled;

    public CacheDnsResolver(boolean fallbackEnabled){
        this.fallbackEnabled = fallbackEnabled;
    }

    public CacheDnsResolver(){
        this.fallbackEnabled = false;
    }

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return InnerConfig.current.cacheDnsEnabled;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String name() {
        return "CacheDns";
    }

    @Override
    public String[] lookup(String host, int type, boolean detectEnabled) {
        DnsCache cache = DnsCache.InstanceHolder.INSTANCE;
        String[] ips = null;
        ConcurrentHashMap<String, MiDns> domainMap = cache.netCacheAlt.get(NetworkMonitor.NetworkMonitorHolder.instance.transportType);
        MiDns recordAlt = null;
        if (domainMap != null){
            recordAlt = domainMap.get(host);
        }
        if (null != recordAlt) {
            if (recordAlt.isFresh()) {
                ips = recordAlt.getPreferredIps();
                // Age is counted in whole seconds. With a 300-second TTL, 300 999 ms of age gives
                // 300, which does not queue a prefetch, while 301 000 ms gives 301, which does.
                if (detectEnabled &&
                        ((SystemClock.elapsedRealtime() - recordAlt.createTime) / 1000) > recordAlt.ttl) {
                    DnsPrefetchQueue.InstanceHolder.INSTANCE.enqueueHost(host);
                }
            }
        }
        if (ips != null && ips.length > 0) {
            return ips;
        }

        // Optional fallback to globally fresh cache
        if (fallbackEnabled) {
            String[] cacheIps = cache.getFreshAddresses(host);
            if (cacheIps != null && cacheIps.length > 0) {
                return cacheIps;
            }
        }
        return null;
    }
}
