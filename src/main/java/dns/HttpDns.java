package dns;

import android.content.Context;

import com.xiaomi.httpdns.data.Config;
import com.xiaomi.httpdns.data.InnerConfig;

import analytics.dns.DnsReporter;
import analytics.dns.OneTrackAnalytics;
import app.dns.DnsConfig2;
import net.zalrorix.DnsPrefetchQueue;
import net.zalrorix.httpdns.NetworkMonitor;
import zenvevex.DnsCacheStore;

/**
 * The DNS service's entry point: an app sets its settings, then starts it with its id and key.
 * Starting watches the network, restores the persisted addresses, sets up the resolver chain and
 * fetches the core hosts' addresses in the background.
 */
public class HttpDns {
    private static final HttpDns INSTANCE = new HttpDns();

    public static HttpDns getInstance() {
        return INSTANCE;
    }

    public HttpDns setConfig(Config config) {
        DnsConfig2.InstanceHolder.instance.config.settings = config;
        return this;
    }

    public synchronized void init(Context context, String appId, String appKey) {
        InnerConfig config = DnsConfig2.InstanceHolder.instance.config;
        config.a = appId;
        config.b = appKey;
        NetworkMonitor monitor = NetworkMonitor.NetworkMonitorHolder.instance;
        monitor.register(context);
        monitor.isNetworkAvailable();
        DnsCacheStore.Holder.instance.init(context, appId);
        app.dns.DnsResolver.getInstance().setupResolvers(false);
        DnsReporter reporter = DnsReporter.getInstance();
        if (reporter.analytics == null && config.settings.getSampling() > 0) {
            reporter.analytics = new OneTrackAnalytics();
            reporter.analytics.init(context);
            DnsReporter.enabled = true;
        }
        for (String host : config.settings.getCoreHosts()) {
            DnsPrefetchQueue.InstanceHolder.INSTANCE.enqueueHost(host);
        }
    }

    /** The host's addresses through the resolver chain, or null. */
    public String[] resolve(String host) {
        DnsHostResult result = app.dns.DnsResolver.getInstance().resolve(host);
        return result == null ? null : result.ips;
    }
}
