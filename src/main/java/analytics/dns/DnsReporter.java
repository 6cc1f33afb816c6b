/*
 * Collects DNS lookup outcomes into Report objects and forwards them as one analytics event. Each
 * public method fills a Report, then calls sendEvent. sendEvent turns the Report into a key/value
 * map and passes it to the Analytics2 sink under "EVENT_HTTP_MI_DNS". Sending is gated by the
 * static enabled flag. Some entry points also check InnerConfig.o. Nothing is sent until the
 * analytics field has been assigned.
 */
package analytics.dns;

import net.zalrorix.httpdns.NetworkMonitor;

import net.zalrorix.DnsCache;

import android.os.SystemClock;
import android.text.TextUtils;

import com.xiaomi.httpdns.data.InnerConfig;
import com.xiaomi.httpdns.data.MiDns;
import com.xiaomi.httpdns.data.Report;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import util.DnsUtils;

public class DnsReporter {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile DnsReporter instance;
    public Analytics2 analytics;
    /**
     * Global switch read by reportError and sendEvent; while false, every event is dropped.
     */
    public static boolean enabled;

    public static DnsReporter getInstance() {
        if (instance == null) {
            synchronized (DnsReporter.class) {
                if (instance == null) {
                    instance = new DnsReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Any Throwable from building or sending is swallowed, so reporting can never break the
     * caller.
     */
    public void report(Report report) {
        try {
            if (InnerConfig.o) {
                sendEvent(report);
            }
        } catch (Throwable t) {
            t.getMessage();
        }

    }

    /**
     * Returns early on a null or empty message, or when disabled; the time is wall-clock
     * milliseconds.
     */
    public void reportError(String errorMessage) {
        try {
            if (TextUtils.isEmpty(errorMessage) || !enabled) {
                return;
            }
            Report report = new Report();
            report.e = "SDK_ERROR";
            report.d = NetworkMonitor.NetworkMonitorHolder.instance.networkClass;
            report.k = System.currentTimeMillis();
            report.c = errorMessage;
            sendEvent(report);
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    /**
     * Unlike report and reportSubDns, this path skips the InnerConfig.o check and relies only on
     * sendEvent's enabled check; time is stored as given.
     */
    public void reportHttpResult(String dnsState, String subDns, String status, Call call
            , IOException e, String ips, int code, boolean isRedirect, String from, long time) {
        try {
            Report report = new Report();
            report.b = ips;
            if (e != null) {
                report.c = e.getMessage();
            }
            // A null call throws here and is caught below, so nothing is sent.
            report.a = call.request().url().host();
            report.f = subDns;
            report.m = code;
            report.g = status;
            report.l = isRedirect;
            report.d = NetworkMonitor.NetworkMonitorHolder.instance.networkClass;
            report.e = dnsState;
            report.i = from;
            report.k = time;
            sendEvent(report);
        } catch (Throwable throwable) {
            throwable.getMessage();
        }

    }

    /**
     * Unlike the other entry points, this method has no try/catch, so exceptions from the lookups
     * below reach the caller.
     */
    public void reportSubDns(String host, String dnsState,
                             String subDns, String[] ips, long time) {
        if (!InnerConfig.o) {
            return;
        }
        Report report = new Report();
        report.a = host;
        report.e = dnsState;
        String dnsName = DnsUtils.getHostExtra(host);
        // With a non-empty host extra, h becomes 1 and i holds that extra; otherwise h is 0 and i
        // holds the joined IPs from the cache, if an entry exists.
        if (!TextUtils.isEmpty(dnsName)) {
            report.i = dnsName;
            report.h = 1;
        } else {
            report.h = 0;
            MiDns cachedDns = DnsCache.InstanceHolder.INSTANCE.getCachedDns(host);
            report.i = DnsUtils.join(cachedDns != null ? cachedDns.getIps() : null);
        }

        report.f = "SubHttpDns_" + subDns;
        report.d = NetworkMonitor.NetworkMonitorHolder.instance.networkClass;
        // A null or empty result array counts as failure with the "no host" message.
        if (ips != null && ips.length > 0) {
            report.g = "success";
            report.b = DnsUtils.join(ips);
        } else {
            report.g = "fail";
            report.c = "no host";
        }
        // time must come from SystemClock.elapsedRealtime(): a start of 5000 read at 5120 gives a
        // duration of 120 ms.
        report.k = SystemClock.elapsedRealtime() - time;
        // Going through report() adds the InnerConfig.o gate on top of the enabled check in
        // sendEvent.
        report(report);
    }

    public final void sendEvent(Report report) {
        if (!enabled || report == null) {
            return;
        }
        // Every key is written even when its value is null, so the sink always gets the same key
        // set.
        Map<String, Object> data = new HashMap<>();
        data.put("mi_dns_host", report.a);
        data.put("mi_dns_ips", report.b);
        data.put("mi_dns_name", report.e);
        data.put("mi_dns_error", report.c);
        data.put("mi_dns_net_type", report.d);
        // The ping field is always sent as 0.
        data.put("mi_dns_bd_ping", 0L);
        data.put("mi_dns_status", report.g);
        data.put("mi_dns_error_type", report.h);
        data.put("mi_dns_sub_name", report.f);
        data.put("mi_dns_origin_ips", report.j);
        data.put("mi_dns_code", report.m);
        data.put("mi_dns_is_redirect", report.l);
        data.put("mi_dns_time", report.k);
        // The extra key is added only when non-empty, so it is the one key that can be missing.
        if (!TextUtils.isEmpty(report.i)) {
            data.put("mi_dns_extra", report.i);
        }
        // If no sink has been assigned yet, the event is dropped silently.
        if (analytics != null) {
            analytics.track("EVENT_HTTP_MI_DNS", data);
        }
    }
}
