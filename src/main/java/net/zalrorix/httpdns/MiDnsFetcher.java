package net.zalrorix.httpdns;

import android.os.SystemClock;
import android.text.TextUtils;

import com.xiaomi.httpdns.data.InnerConfig;
import com.xiaomi.httpdns.data.MiDns;
import com.xiaomi.httpdns.data.Report;
import com.xiaomi.httpdns.net.OkHttpFactory;

import dns.DnsResponseParser;

import zenvevex.DnsCacheStore;

import util.HexEncoder;
import util.ListUtils;

import analytics.dns.DnsReporter;

import app.dns.DnsConfig2;

import net.zalrorix.DnsCache;

import session.SessionInfo;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MiDnsFetcher {

    public final synchronized String buildQueryString(int ipType, String... hosts) {
        String sign;
        InnerConfig innerConfig = DnsConfig2.InstanceHolder.instance.config;
        long expiry = (System.currentTimeMillis() / 1000) + 3600;
        int typeCode = 4;
        if (ipType == 2) {
            typeCode = 6;
        } else if (ipType == 3) {
            typeCode = 3;
        }
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < hosts.length; index++) {
            sb.append(hosts[index]);
            if (hosts.length - 1 != index) {
                sb.append(",");
            }
        }
        String signSource = sb + "-" + innerConfig.b + "-" + expiry;
        if (!TextUtils.isEmpty(signSource)) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("");
                messageDigest.update(signSource.getBytes());
                sign = HexEncoder.encode(messageDigest.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                sign = "";
            }
        } else {
            sign = "";
        }
        return "?list=" + sb + "" + expiry + "" + sign + "&pid=" + innerConfig.a + "&type=" + typeCode + "&sdkVersion=" + 1000171 + "&sessionID=" + SessionInfo.deviceId + "&countryCode=" + innerConfig.settings.getCountry() + (InnerConfig.m == 0 ? InnerConfig.l : "");
    }

    public final boolean fetchBatch(String[] hosts, int ipType) {
        long startTime = SystemClock.elapsedRealtime();
        String queryString = buildQueryString(ipType, hosts);
        OkHttpClient client = OkHttpFactory.getDebugClient();
        String url = ServerUrls.get('\u0001') + queryString;
        List dnsList = null;
        String body = null;
        Response response = null;
        try {
            response = client.newCall(new Request.Builder().url(url).get().build()).execute();
            if (response.code() == 200) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    body = responseBody.string();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                try {
                    response.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        SystemClock.elapsedRealtime();
        if (body != null) {
            Object parsed = DnsResponseParser.parseHttpDnsResult(body)[0];
            if (parsed != null) {
                dnsList = (List) parsed;
            }
            boolean success = dnsList != null && !dnsList.isEmpty();
            StringBuilder sb = new StringBuilder();
            for (String host : hosts) {
                sb.append(host);
                sb.append(",");
            }
            Report report = new Report();
            report.a = sb.toString();
            report.k = SystemClock.elapsedRealtime() - startTime;
            report.e = "MiDnsAsync";
            if (success) {
                report.h = 0;
                report.g = "success";
                report.i = body;
                report.c = url;
            } else {
                report.h = 5;
                report.c = url;
                report.i = body;
            }
            NetworkMonitor networkMonitor = NetworkMonitor.NetworkMonitorHolder.instance;
            report.d = networkMonitor.networkClass;
            DnsReporter.getInstance().report(report);
            DnsCache dnsCache = DnsCache.InstanceHolder.INSTANCE;
            String transportType = networkMonitor.transportType;
            if (dnsList != null && !dnsList.isEmpty()) {
                for (MiDns dns : (List<MiDns>) dnsList) {
                    if (dns != null && !dns.isEmpty()) {
                        dnsCache.putDns(dns.host, transportType, dns);
                    }
                }
            }
            DnsCacheStore cacheStore = DnsCacheStore.Holder.instance;
            if (dnsList != null && !dnsList.isEmpty() && DnsConfig2.InstanceHolder.instance.config.isPersistenceEnabled()) {
                HashMap ipsByHost = new HashMap();
                for (MiDns dns : (List<MiDns>) dnsList) {
                    String[] ips = dns.getIps();
                    if (ips.length > 0) {
                        StringBuilder joined = new StringBuilder();
                        for (int index = 0; index < ips.length; index++) {
                            if (ips.length - 1 == index) {
                                joined.append(ips[index]);
                            } else {
                                joined.append(ips[index]);
                                joined.append(",");
                            }
                        }
                        ipsByHost.put(dns.host, joined.toString());
                    }
                }
                if (!ipsByHost.isEmpty() && cacheStore.store != null) {
                    try {
                        for (Map.Entry entry : (Set<Map.Entry>) ipsByHost.entrySet()) {
                            cacheStore.store.encode((String) entry.getKey(), (String) entry.getValue());
                        }
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                }
            }
            return success;
        }
        return false;
    }

    public abstract static class MiDnsFetcherHolder {
        public static final MiDnsFetcher instance = new MiDnsFetcher();
    }

    public boolean fetchInBatches(boolean enabled, List<String> hosts, int ipType) {
        if (!enabled) {
            return false;
        }
        ArrayList hostList = (ArrayList) ListUtils.copyList(hosts);
        if (hostList.isEmpty()) {
            return false;
        }
        NetworkMonitor.NetworkMonitorHolder.instance.isNetworkAvailable();
        // hosts are requested five per call
        ArrayList batches = new ArrayList();
        int start = 0;
        while (start < hostList.size()) {
            int end = start + 5;
            batches.add(hostList.subList(start, Math.min(end, hostList.size())));
            start = end;
        }
        boolean allSucceeded = true;
        Iterator it = batches.iterator();
        while (it.hasNext()) {
            allSucceeded &= fetchBatch((String[]) ((List) it.next()).toArray(new String[0]), ipType);
        }
        return allSucceeded;
    }
}
