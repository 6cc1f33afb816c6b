/*
 * Resolves a host through the system resolver that OkHttp exposes, converts the addresses into a
 * MiDns record, stores it in the shared DNS cache under the current transport type and returns its
 * IPs. Enablement and order come from LocalDnsResolver.
 */
package dns.resolver;

import android.os.SystemClock;

import com.xiaomi.httpdns.data.MiDns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

import dns.DnsResponseParser;
import net.zalrorix.DnsCache;
import net.zalrorix.httpdns.NetworkMonitor;

public class AsyncLocalDnsResolver extends LocalDnsResolver {
    @Override
    public String name() {
        return "AsyncLocalDns";
    }

    @Override
    public String[] lookup(String host, int type, boolean detectEnabled) {
        long start = SystemClock.elapsedRealtime();
        try {
            // An unknown host throws here, and the method returns null instead of propagating the
            // exception.
            List<InetAddress> allByName = Dns.SYSTEM.lookup(host);
            MiDns dns = DnsResponseParser.fromInetAddresses(host, allByName);
            if (dns != null) {
                long end = SystemClock.elapsedRealtime();
                DnsCache.InstanceHolder.INSTANCE.putDns(host, NetworkMonitor.NetworkMonitorHolder.instance.transportType, dns);
                return dns.getIps();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return null;
    }


}
