/*
 * Last-resort resolver that answers only when detection is enabled. It tries the alternative cache
 * first when final caching is configured, then the cache's fresh addresses. It rewrites its label
 * to name whichever source answered, so name() after a lookup reports that source. The label is
 * instance state and is not reset between calls.
 */
package dns.resolver;

import com.xiaomi.httpdns.data.InnerConfig;

import dns.api.DnsLookup;
import dns.api.DnsResolver;
import net.zalrorix.DnsCache;

/**
 * Finalizer resolver that inspects cached records as a last resort.
 * DNS解析器实现类。
 */
public class FinalDnsResolver implements DnsResolver, DnsLookup {
    public String label = "FinalDns";

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public String name() {
        return label;
    }

    @Override
    public String[] lookup(String host, int type, boolean detectEnabled) {
        if (detectEnabled) {
            String[] ips = null;
            if (InnerConfig.current.finalCacheEnabled){
                ips = DnsCache.InstanceHolder.INSTANCE.getAltAddresses(host);
                if (ips != null && ips.length > 0) {
                    label = "CacheDnsFinal";
                    return ips;
                }
            }
            ips = DnsCache.InstanceHolder.INSTANCE.getFreshAddresses(host);
            if (ips != null && ips.length > 0) {
                label = "LocalDns";
                return ips;
            }
        }
        return null;
    }
}
