/*
 * Resolves a host through the HTTP DNS service on a shared executor, waiting up to 1.5 seconds per
 * attempt for at most two attempts. A timeout or other non-execution failure returns the
 * alternative cache's IPs when that cache has any. A parsed, non-empty answer is reported as a
 * success, stored in the per-network alternative cache and, when persistence is on, written to
 * MMKV as comma-joined preferred IPs. Failures are reported with an error code and return null.
 */
package dns.resolver;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.xiaomi.httpdns.data.InnerConfig;
import com.xiaomi.httpdns.data.MiDns;
import com.xiaomi.httpdns.data.Report;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import app.dns.DnsConfig2;
import app.httpdns.HttpDnsExecutors;
import analytics.dns.DnsReporter;
import dns.DnsResponseParser;
import dns.api.DnsLookup;
import dns.api.DnsResolver;
import zenvevex.DnsCacheStore;
import util.DnsUtils;
import net.zalrorix.DnsCache;
import net.zalrorix.DnsPrefetchQueue;
import net.zalrorix.httpdns.NetworkMonitor;

/**
 * DNS resolver backed by the MiDns service; on timeout it falls back to the alternative cache.
 */
public class MiDnsResolver implements DnsResolver, DnsLookup {

    /**
     * Reset to MiDns at the start of each detected lookup and switched to CacheDnsFinal when the
     * cache answers; name() reads it, so it reflects the latest lookup on this instance.
     */
    public String label = "MiDns";

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return InnerConfig.current.miDnsEnabled;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String name() {
        return label;
    }

    @Override
    public String[] lookup(String host, int type, boolean detectEnabled) {
        String result = null;
        // Without detection nothing is queried, reported or cached.
        if (!detectEnabled) {
            return null;
        }
        long startTime = SystemClock.elapsedRealtime();
        label = "MiDns";
        // The host also goes to the prefetch queue in the background before the synchronous wait
        // below.
        DnsPrefetchQueue.InstanceHolder.INSTANCE.resolveInBackground(host, true);
        int attempts = 0;
        // Runs twice at most. attempts is 1 on the first pass and 2 on the second, which ends
        // the loop even if result is still null.
        do {
            attempts++;

            // 超时控制
            final long MS = 1500;
            FutureTask<String> future = null;
            try {
                // Gets a FutureTask for this host and type from the shared executor; the finally
                // block passes it to removePending on every exit path, including the cache return.
                future = HttpDnsExecutors.fetchOrJoin(host, type);
                // A TimeoutException lands in the Throwable branch, while a failure inside the
                // task arrives as ExecutionException, is logged, and leads to the second attempt.
                result = future.get(MS, TimeUnit.MILLISECONDS);
            } catch (ExecutionException e) {
                Log.e("MI_HTTP_DNS", e.getMessage());
            } catch (Throwable t) {
                t.getMessage();
                // 超时或其它异常：尝试使用Alternative的缓存
                if (future != null && !future.isCancelled()) {
                    // Cancelling with interruption requests that the timed-out task stop before
                    // the code falls back to cached IPs.
                    future.cancel(true);
                }
                // When the alternative cache is empty, the loop goes on to its second attempt, or
                // ends after the second pass.
                String[] altIps = DnsCache.InstanceHolder.INSTANCE.getAltAddresses(host);
                if (altIps != null && altIps.length > 0) {
                    label = "CacheDnsFinal";
                    return altIps;
                }
            } finally {
                HttpDnsExecutors.removePending(host, future);
            }
        } while (null == result && attempts <= 1);
        // 上报
        Report report = new Report();
        report.a = host;
        report.e = "MiDns";
        long end = SystemClock.elapsedRealtime();
        if (null != result) {
            // parsed[0] holds the record list and parsed[1] an error message; only the first
            // record is used.
            Object[] parsed = DnsResponseParser.parseHttpDnsResult(result);
            List<MiDns> records;
            Object entry = parsed[0];
            if (null != entry) {
                records = (List<MiDns>) entry;
            } else {
                records = null;
            }
            // 结果不为空 && 有解析地址
            MiDns record = (records != null && records.size() > 0) ? records.get(0) : null;
            if (null != record && !record.isEmpty()) {
                report.g = "success";
                // 更新数据
                report.b = DnsUtils.joinIps(record.getIps());
                report.k = SystemClock.elapsedRealtime() - startTime;
                report.i = result;
                DnsReporter.getInstance().report(report);

                // 更新内存缓存
                DnsCache cache = DnsCache.InstanceHolder.INSTANCE;
                String transportType = NetworkMonitor.NetworkMonitorHolder.instance.transportType;
                // Creates the host map for this transport type with putIfAbsent, so concurrent
                // writers share one map instead of replacing each other's.
                ConcurrentHashMap<String, MiDns> domainMap = cache.netCacheAlt.get(transportType);
                if (domainMap == null) {
                    domainMap = new ConcurrentHashMap<>();
                    ConcurrentHashMap<String, MiDns> existing = cache.netCacheAlt.putIfAbsent(transportType, domainMap);
                    if (existing != null) {
                        domainMap = existing;
                    }
                }
                domainMap.put(host, record);
                cache.netCacheAlt.put(transportType, domainMap);

                // 写入持久缓存，IP 以逗号拼接
                DnsCacheStore store = DnsCacheStore.Holder.instance;
                if (DnsConfig2.InstanceHolder.instance.config.isPersistenceEnabled()) {
                    String[] preferredIps = record.getPreferredIps();
                    if (preferredIps.length > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (int index = 0; index < preferredIps.length; index++) {
                            builder.append(preferredIps[index]);
                            if (index != preferredIps.length - 1) {
                                builder.append(",");
                            }
                        }
                        String key = record.host;
                        String joined = builder.toString();
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(joined)) {
                            MMKV mmkv = store.store;
                            if (mmkv != null) {
                                try {
                                    mmkv.encode(key, joined);
                                } catch (Throwable e) {
                                    e.getMessage();
                                }
                            }
                        }
                    }
                }

                return record.getIps();
            } else {
                String message;
                entry = parsed[1];
                if (null != entry) {
                    message = (String) entry;
                } else {
                    message = "";
                }
                if (!TextUtils.isEmpty(message)) {
                    // A non-empty parser message replaces the raw response text as the report
                    // detail; code 5 marks an answer without addresses.
                    result = message;
                }
                report.h = 5;
                report.c = result;
            }
        } else {
            // Code 6 marks that both attempts ended with no response, with the elapsed time as the
            // detail.
            String detail = "no result for " + (SystemClock.elapsedRealtime() - startTime) + "ms";
            report.h = 6;
            report.c = detail;
        }
        // Failure paths report once here; the success path already reported and returned.
        report.k = SystemClock.elapsedRealtime() - startTime;
        report.d = NetworkMonitor.NetworkMonitorHolder.instance.networkClass;
        DnsReporter.getInstance().report(report);
        return null;
    }

}
