package dns.resolver;

import net.zalrorix.httpdns.ServerUrls;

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
 * DNS resolver that queries Tencent DNS over HTTP.
 */
public class TencentDnsResolver implements DnsResolver, DnsLookup {
    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return InnerConfig.current.tencentDnsEnabled;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String name() {
        return "TencentDns";
    }

    @Override
    public String[] lookup(String host, int type, boolean detectEnabled) {
        OkHttpClient okHttpClient = OkHttpFactory.getPlainClient();
        String reqURL = ServerUrls.get('\u0004') + host + DnsResponseParser.typeParam(type);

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
