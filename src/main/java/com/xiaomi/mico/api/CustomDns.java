/*
 * Resolves host names for OkHttp. While the flag is on, the two constant hosts go through an HTTP
 * DNS service and every other host goes through the system resolver, with an earlier shortcut to a
 * host cache for hosts the optimizer marks. Each list from the system or HTTP DNS path is
 * remembered per host, so getIp can report what a request last used. init must run before lookup,
 * since it supplies the HTTP DNS service and the logger used on nearly every path. statHttpDns
 * probes the first host twice, once with the current flag and once with HTTP DNS switched off, and
 * records each result, time and address list as a stat event.
 */
package com.xiaomi.mico.api;

import com.xiaomi.mico.api.logger.ApiLogger;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.TimeTakeHelper;
import com.xiaomi.mico.quality.DnsOptimizer;
import com.xiaomi.mico.utils.AppSecrets;
import com.xiaomi.youpin.httpdnscore.HttpDns;
import com.xiaomi.youpin.httpdnscore.HttpDnsService;
import com.xiaomi.youpin.networkinfo.NetworkInfoManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;

import rx.schedulers.Schedulers;

import dnscache.HostCache;

public class CustomDns implements Dns {

    private ApiLogger apiLogger;

    /**
     * When false, lookup skips HTTP DNS for every host; statHttpDnsAgain turns it off for the
     * length of one probe.
     */
    private boolean useCustomDns = true;

    public boolean isUseCustomDns() {
        return useCustomDns;
    }

    public void setUseCustomDns(boolean useCustomDns) {
        this.useCustomDns = useCustomDns;
    }

    public static final String USERPROFILE_MINA_MI_COM = "host-a.example";

    public static final String API_2_MINA_MI_COM = "host-b.example";

    /**
     * Holds the last address list returned per host by the system or HTTP DNS paths. It is
     * synchronized because lookup runs on OkHttp's threads while getIp is read from the probe
     * callbacks on the io scheduler.
     */
    private final Map<String, List<InetAddress>> inetAddresses = Collections.synchronizedMap(new HashMap<>());

    /**
     * Static and set by init; it must be set before lookup reaches the HTTP DNS path.
     */
    private static HttpDnsService dnsService = null;

    private static OkHttpClient okHttpClient = null;

    private CustomDns(){}

    public static CustomDns getInstance(){
        return InstanceHolder.CUSTOM_DNS;
    }

    /**
     * True for either constant. Otherwise the host is compared against the host parsed from a
     * fixed URL, and a MalformedURLException is printed and yields false. Hosts failing hasText
     * are false.
     */
    private Boolean isTargetHost(final String host) {
        if (ContainerUtil.hasText(host) && (
                host.equals(USERPROFILE_MINA_MI_COM) || host.equals(API_2_MINA_MI_COM))) {
            return true;
        }
        try {
            URL url = new URL("https://host-a.example/");
            String hostName = url.getHost();
            return ContainerUtil.hasText(host) && host.equals(hostName);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null service is replaced by one built from the application context. The flags let it
     * answer with expired or cached IPs, query over HTTPS, re-resolve after a network change and
     * return IPv6 addresses.
     */
    public void init(HttpDnsService service, ApiLogger apiLogger){
        if (service == null){
            service = HttpDns.getService(AppContext.requireApplication(), "YOUR_ACCOUNT_ID", AppSecrets.getSecretKey());
        }
        service.setExpiredIPEnabled(true);
        service.setCachedIPEnabled(true);
        service.setHTTPSRequestEnabled(true);
        service.setPreResolveAfterNetworkChanged(true);
        service.enableIPv6(true);
        dnsService = service;
        this.apiLogger = apiLogger;
    }

    /**
     * Null and empty arrays are treated as no answer. On a dual stack, IPv4 addresses come first:
     * for example, two IPv4 and one IPv6 give a three-element array with the IPv6 address at index
     * 2.
     */
    private String[] fetchIPsFromHttpDns(final String hostname) {
        int ipStackType = NetworkInfoManager.getInstance().getIPStackType();
        if (ipStackType == 3) { // ipv4 + ipv6双栈情况下，分别请求ipv4和ipv6地址
            String[] ipv4s = dnsService.getIPv4ByHostAsync(hostname);
            String[] ipv6s = dnsService.getIPv6ByHostAsync(hostname);
            if (ipv4s == null || ipv4s.length ==0) {
                return ipv6s;
            }

            if (ipv6s == null || ipv6s.length == 0) {
                return ipv4s;
            }

            String[] ips = Arrays.copyOf(ipv4s, ipv4s.length + ipv6s.length);
            System.arraycopy(ipv6s, 0, ips, ipv4s.length, ipv6s.length);
            return ips;
        } else if (ipStackType == 2) { // ipv6单栈

            return dnsService.getIPv6ByHostAsync(hostname);
        } else { // ipv4单栈或者未知类型
            return dnsService.getIPv4ByHostAsync(hostname);
        }
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Hosts the optimizer handles are answered from HostCache first. A null or empty cache
        // entry falls through to the normal paths, and a cache hit is not stored in inetAddresses.
        if (DnsOptimizer.INSTANCE.isOptimizedHost(hostname)) {
            List<InetAddress> inetAddresses = HostCache.getInstance().getCachedAddresses(hostname);
            if (inetAddresses != null && !inetAddresses.isEmpty()) {
                return inetAddresses;
            }
            apiLogger.d("CustomDns, no addresses Lookup, host: " + hostname);
        }

        // With the flag off or a non-target host, the system resolver answers; its
        // UnknownHostException on failure propagates to the caller.
        if (!isUseCustomDns() || !isTargetHost(hostname)) {
            List<InetAddress> inetAddressList = Dns.SYSTEM.lookup(hostname);
            inetAddresses.put(hostname, inetAddressList);
            apiLogger.d("CustomDns, default dns Lookup host: " + hostname + " result: " + inetAddressList.toString());
            return inetAddressList;
        }

        final String[] ips = fetchIPsFromHttpDns(hostname);
        boolean hasData = ContainerUtil.hasData(ips);
        apiLogger.d("CustomDns#lookup, ContainerUtil.hasData(ips) = %b", hasData);
        if (hasData) {
            List<InetAddress> cachedAddresses = new ArrayList<>();
            for (String ip : ips) {
                // getByName parses an IP literal without a DNS query; an unparsable entry throws
                // UnknownHostException and aborts the whole lookup.
                cachedAddresses.add(InetAddress.getByName(ip));
            }
            inetAddresses.put(hostname, cachedAddresses);
            apiLogger.d("CustomDns, http dns Lookup host: " + hostname + " result: " + cachedAddresses.toString());
            return cachedAddresses;
        }
        // HTTP DNS gave nothing, so the system resolver is the fallback, and its result is
        // recorded the same way.
        List<InetAddress> inetAddressList = Dns.SYSTEM.lookup(hostname);
        inetAddresses.put(hostname, inetAddressList);
        apiLogger.d("CustomDns, default dns Lookup host: " + hostname + " result: " + inetAddressList.toString());
        return inetAddressList;
    }

    /**
     * Probes the first constant host through a client that uses this resolver, so the result
     * reflects the current useCustomDns flag. Only a 204 counts as success. An IOException goes to
     * the error handler and neither callback runs; the optional onError action runs there instead.
     */
    private void call204(PingCallback pingCallback){
        call204(pingCallback, null);
    }

    private void call204(PingCallback pingCallback, Runnable onError){

        Observable.<Boolean>create(r -> {
            // A new client is built for every probe and replaces the one in the static field.
            okHttpClient = new OkHttpClient.Builder().dns(CustomDns.getInstance()).build();
            apiLogger.d("CustomDns#call204, request: " + "https://" + USERPROFILE_MINA_MI_COM +
                    "/204");
            Request request = new Request.Builder().url("https://" + USERPROFILE_MINA_MI_COM +
                    "/204").build();
            Response response;
            try {
                response = okHttpClient.newCall(request).execute();
            } catch (IOException e) {
                e.printStackTrace();
                r.onError(e);
                return;
            }
            boolean result = response.code() == 204;
            apiLogger.v("CustomDns#call204, code: " + response.code() + " response: " + response.toString());
            // Closing releases the connection; the body is never read.
            response.close();
            r.onNext(result);
            r.onCompleted();
        }).subscribeOn(Schedulers.io())
                .subscribe(
                        ob -> {
                            if (ob) {
                                pingCallback.onSuccess();
                            } else {
                                pingCallback.onFailure();
                            }
                        },
                        error -> {
                            apiLogger.e("CustomDns#call204, failed", error);
                            if (onError != null) {
                                onError.run();
                            }
                        });
    }

    /**
     * The two probes run in sequence. The second starts only from a callback of the first, so an
     * IOException in the first probe skips the comparison with HTTP DNS off.
     */
    public void statHttpDns() {
        TimeTakeHelper timeTakeHelper = new TimeTakeHelper();
        CustomDns customDns = CustomDns.getInstance();
        call204(new PingCallback() {
            @Override
            public void onSuccess(){
                printLogAndStat(customDns, timeTakeHelper, true);
                statHttpDnsAgain();
            }

            @Override
            public void onFailure(){
                printLogAndStat(customDns, timeTakeHelper, false);
                statHttpDnsAgain();
            }
        });
    }

    /**
     * ip is a JSON list of the host addresses last stored for the first constant host, or an empty
     * string when none is stored. Because both probes share the map, it shows whichever lookup
     * stored last.
     */
    private void printLogAndStat(CustomDns customDns, TimeTakeHelper timeTakeHelper, boolean result) {
        String useCustomDns = String.valueOf(customDns.isUseCustomDns());
        String ping204Result = String.valueOf(result);
        String takeTime = String.valueOf(timeTakeHelper.getTakeTime());
        String ips = "";

        List<InetAddress> ipList = customDns.getIp(USERPROFILE_MINA_MI_COM);
        if (ContainerUtil.isNotEmpty(ipList)) {
            List<String> ipsDataList = new ArrayList<>(ipList.size());
            for (InetAddress inetAddress : ipList) {
                ipsDataList.add(inetAddress.getHostAddress());
            }
            ips = GsonUtil.toJson2(ipsDataList);
        }

        apiLogger.v("CustomDns#statHttpDns, use_http_dns: %s, result: %s, take time: %s, ip: %s",
                useCustomDns, ping204Result, takeTime, ips);
        // All four values are sent as strings beside their keys; for example, use_http_dns is
        // "false" for the second probe.
        StatManger.INSTANCE.recordCountEvent(StatKey.HTTP_DNS, "use_http_dns", useCustomDns, "result", ping204Result,
                "take_time", takeTime, "ip", ips);
    }

    /**
     * The flag lives on the shared singleton, so any other request that resolves a host during
     * this probe also bypasses HTTP DNS.
     */
    private void statHttpDnsAgain() {
        TimeTakeHelper timeTakeHelper = new TimeTakeHelper();
        CustomDns customDns = CustomDns.getInstance();
        // Switched off before the probe and set back to true in either callback or on error.
        customDns.setUseCustomDns(false);
        call204(new PingCallback() {
            @Override
            public void onSuccess(){
                printLogAndStat(customDns, timeTakeHelper, true);
                customDns.setUseCustomDns(true);
            }

            @Override
            public void onFailure(){
                printLogAndStat(customDns, timeTakeHelper, false);
                customDns.setUseCustomDns(true);
            }
        }, () -> customDns.setUseCustomDns(true));
    }

    /**
     * Returns null for a host never resolved through the system or HTTP DNS paths.
     */
    public List<InetAddress> getIp(String hostname) {
        return inetAddresses.get(hostname);
    }

    public interface PingCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily and only once, under the JVM's class-initialization guarantee.
     */
    static class InstanceHolder {
        public static final CustomDns CUSTOM_DNS = new CustomDns();
    }
}
