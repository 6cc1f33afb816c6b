package dns.resolver;

import net.zalrorix.httpdns.ServerUrls;

import android.os.SystemClock;

import com.xiaomi.httpdns.data.InnerConfig;
import com.xiaomi.httpdns.data.MiDns;
import com.xiaomi.httpdns.net.OkHttpFactory;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import dns.DnsResponseParser;
import dns.api.DnsLookup;
import dns.api.DnsResolver;
import net.zalrorix.DnsCache;
import net.zalrorix.httpdns.NetworkMonitor;

/**
 * DNS resolver that queries Ali DNS over HTTP.
 * 基于 Ali DNS 的 DNS 解析器，通过 HTTP 合解析结果。
 */
public class AliDnsResolver implements DnsResolver, DnsLookup {
    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return InnerConfig.current.aliDnsEnabled;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String name() {
        return "ALiDns";
    }

    @Override
    public String[] lookup(String host, int type, boolean detectEnabled) {
        long startTime = SystemClock.elapsedRealtime();
        OkHttpClient okHttpClient = OkHttpFactory.getHttpClient();
        String reqURL = ServerUrls.get('\u0002') + host + DnsResponseParser.typeParam(type);

        String resContent = null;
        Response response = null;
        try {
            Request okRequest = new Request.Builder().url(reqURL).get().build();
            response = okHttpClient.newCall(okRequest).execute();
            if (response.code() == 200) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    resContent = responseBody.string();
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

        if (resContent != null) {
            MiDns dns = DnsResponseParser.parseDnsResponse(resContent, host);
            if (dns != null) {
                // update cache
                DnsCache.InstanceHolder.INSTANCE.putDns(host, NetworkMonitor.NetworkMonitorHolder.instance.transportType, dns);
                return dns.getIps();
            }
        }
        return null;
    }
}
