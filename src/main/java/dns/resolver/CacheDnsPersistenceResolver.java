/*
 * Answers lookups from host records restored from the persistent cache, but only within ten
 * seconds of a record's load time and only once per calling thread, tracked in the record's
 * thread-id set. A record past that window clears the shared MiCache.valid flag. Any answer also
 * puts the host on the prefetch queue, so it gets resolved again while the restored IPs are used.
 */
package dns.resolver;

import android.os.SystemClock;

import com.xiaomi.httpdns.data.InnerConfig;
import com.xiaomi.httpdns.data.MiCache;

import app.dns.DnsConfig2;
import dns.api.DnsLookup;
import dns.api.DnsResolver;
import net.zalrorix.DnsCache;
import net.zalrorix.DnsPrefetchQueue;

/**
 * Resolver that returns host records restored from the persistent cache,
 * at most once per thread and only within 10 seconds of loading.
 */
public class CacheDnsPersistenceResolver implements DnsResolver, DnsLookup {

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        InnerConfig config = DnsConfig2.InstanceHolder.instance.config;
        return config.isPersistenceEnabled() && config.isPersistentLookupEnabled();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String name() {
        return "CacheDnsPersistence";
    }

    @Override
    public String[] lookup(String host, int type, boolean detectEnabled) {
        String[] ips = null;
        DnsCache cache = DnsCache.InstanceHolder.INSTANCE;
        MiCache record = cache.hostCache.get(host);
        if (null != record) {
            // Example: a record loaded 9 999 ms ago still hits, but at 10 000 ms it misses.
            boolean hit = (SystemClock.elapsedRealtime() - record.loadTime) < 10 * 1000L;
            if (hit) {
                //当前线程从未取过时才返回
                if (!record.threadIds.contains(Thread.currentThread().getId())) {
                    // Recording the thread id makes later calls from the same thread fall through
                    // to null.
                    record.threadIds.add(Thread.currentThread().getId());
                    ips = record.ips;
                }
            } else {
                //没有命中
                MiCache.valid = false;
            }
        }
        if (ips != null && ips.length > 0) {
            DnsPrefetchQueue.InstanceHolder.INSTANCE.enqueueHost(host);
            return ips;
        }
        return null;
    }
}
