/*
 * Persists resolved host addresses in an MMKV store named per core id and restores them into
 * DnsCache's host cache on a background executor. init opens the store only when persistence is
 * enabled, and every other method does nothing while store is null. A restore either discards
 * stale data or loads each core host's comma-separated addresses. It then clears the store, stamps
 * the access time and probes the core hosts.
 */
package zenvevex;

import net.zalrorix.DnsCache;
import app.dns.DnsConfig2;
import app.httpdns.HttpDnsExecutors;
import net.zalrorix.httpdns.HostChecker;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.xiaomi.httpdns.data.InnerConfig;
import com.xiaomi.httpdns.data.MiCache;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class DnsCacheStore {

    public final ExecutorService executor = HttpDnsExecutors.createDbExecutor();
    public MMKV store;

    private void restoreHosts() {
        InnerConfig config = DnsConfig2.InstanceHolder.instance.config;
        List<String> core = config.settings.getPersistentCoreHosts();
        
        if (core.isEmpty()) return;

        // The stored time is published to InnerConfig.accessSdkTime before isCacheValid is called;
        // 0 means no time was saved.
        long accessTime = this.store.getLong("access_sdk_time", 0);
        InnerConfig.accessSdkTime = accessTime;

        if (!config.isCacheValid()) {
            clear();

            accessTime = SystemClock.elapsedRealtime();
            putTime("access_sdk_time", accessTime);
            return;
        }

        for (String host : core) {
            String hosts = this.store.getString(host, "");
            if (!TextUtils.isEmpty(hosts)) {
                // split drops empty pieces from the end, so a stored value of "," gives a
                // zero-length array and is skipped, while "a,b" gives two entries.
                String[] ips = hosts.split(",");
                DnsCache dnsCache = DnsCache.InstanceHolder.INSTANCE;
                if (ips != null && ips.length != 0) {
                    MiCache miCache = new MiCache(host, ips);
                    dnsCache.hostCache.put(host, miCache);
                }
            }
        }
        // Cleared after loading, so each saved entry is restored at most once and a later restore
        // sees only entries written after this point.
        clear();

        
        // elapsedRealtime counts from device boot, so the stamp is not wall-clock time.
        accessTime = SystemClock.elapsedRealtime();
        putTime("access_sdk_time", accessTime);
        HostChecker.probeHosts(InnerConfig.current.userConfig, core);
    }

    public void init(Context context, String coreId) {
        try {
            if (!DnsConfig2.InstanceHolder.instance.config.isPersistenceEnabled()) {
                return;
            }
            MMKV.initialize(context.getApplicationContext());
            String name = "internal_" + coreId;
            store = MMKV.mmkvWithID(name, 2);

            if (InnerConfig.current.restoreOnInit) {
                restoreAsync();
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    public final void putTime(String key, long time) {
        if (!TextUtils.isEmpty(key)) {
            try {
                if (store != null) {
                    store.encode(key, time);
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        }
    }

    public void clear() {
        if (store != null) {
            try {
                store.clearAll();
            } catch (Throwable th) {
                th.getMessage();
            }
        }
    }

    public final void restoreAsync() {
        if (store != null) {
            executor.execute(this::restoreHosts);
        }
    }

    public static abstract class Holder {
        public static final DnsCacheStore instance = new DnsCacheStore();
    }
}
