package dnscache;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import net.zalrorix.DnsCache;
import net.zalrorix.DnsPrefetchQueue;

/**
 * The addresses the DNS service holds for a host, without a lookup: fresh ones, else those of its
 * HTTP DNS answers. A host with none is queued to be fetched, and the caller resolves it otherwise.
 */
public class HostCache {
    private static final HostCache INSTANCE = new HostCache();

    public static HostCache getInstance() {
        return INSTANCE;
    }

    public List<InetAddress> getCachedAddresses(String host) {
        DnsCache cache = DnsCache.InstanceHolder.INSTANCE;
        String[] ips = cache.getFreshAddresses(host);
        if (ips == null || ips.length == 0) {
            ips = cache.getAltAddresses(host);
        }
        List<InetAddress> addresses = new ArrayList<>();
        if (ips == null || ips.length == 0) {
            DnsPrefetchQueue.InstanceHolder.INSTANCE.enqueueHost(host);
            return addresses;
        }
        for (String ip : ips) {
            try {
                addresses.add(InetAddress.getByAddress(host, InetAddress.getByName(ip).getAddress()));
            } catch (UnknownHostException ignored) {
                // not an address: skipped
            }
        }
        return addresses;
    }
}
