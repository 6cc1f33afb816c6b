package net.zalrorix.httpdns;

import android.os.SystemClock;

import dns.DnsTrace;

import analytics.dns.DnsReporter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Collects per-thread timings of a call and reports them when the call ends or fails.
 */
public class TimingEventListener extends EventListener {
    public static final ThreadLocal<DnsTrace> timingsByThread = new ThreadLocal<>();

    public final DnsTrace getTimings() {
        DnsTrace dnsTrace = timingsByThread.get();
        if (dnsTrace != null) {
            return dnsTrace;
        }
        DnsTrace newTrace = new DnsTrace();
        timingsByThread.set(newTrace);
        return newTrace;
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        long elapsedRealtime = SystemClock.elapsedRealtime() - getTimings().totalTime;
        getTimings().responseLog.append("callEnd : ").append(elapsedRealtime);
        getTimings().result = "success";
        String resultCode = "MI_SUCCESS";
        if (getTimings().netType != 200) {
            getTimings().result = "fail";
            resultCode = "MI_FAIL";
        }
        DnsReporter.getInstance().reportHttpResult(resultCode, "MI_DNS", getTimings().result, call, null, getTimings().requestLog.toString(), getTimings().netType, getTimings().fromCache, getTimings().responseLog.toString(), elapsedRealtime);
        timingsByThread.remove();
    }

    @Override
    public void callFailed(Call call, IOException ioException) {
        super.callFailed(call, ioException);
        long elapsedRealtime = SystemClock.elapsedRealtime() - getTimings().totalTime;
        getTimings().responseLog.append("callFailed : ").append(elapsedRealtime);
        DnsReporter.getInstance().reportHttpResult("MI_FAIL", "MI_DNS", "fail", call, ioException, getTimings().requestLog.toString(), getTimings().netType, getTimings().fromCache, getTimings().responseLog.toString(), elapsedRealtime);
        timingsByThread.remove();
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        DnsTrace timings = getTimings();
        timings.requestLog.setLength(0);
        timings.responseLog.setLength(0);
        timings.startTime = 0L;
        timings.endTime = 0L;
        timings.dnsTime = 0L;
        timings.connectTime = 0L;
        timings.totalTime = 0L;
        timings.netType = -1;
        timings.fromCache = false;
        timings.result = "fail";
        getTimings().totalTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        getTimings().responseLog.append("connectEnd : ").append(SystemClock.elapsedRealtime() - getTimings().endTime).append(",");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioException) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioException);
        getTimings().responseLog.append("connectFailed : ").append(SystemClock.elapsedRealtime() - getTimings().endTime).append(",");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        getTimings().endTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        getTimings().requestLog.setLength(0);
        for (int index = 0; index < inetAddressList.size(); index++) {
            InetAddress inetAddress = inetAddressList.get(index);
            if (index == inetAddressList.size() - 1) {
                getTimings().requestLog.append(inetAddress.getHostAddress());
            } else {
                getTimings().requestLog.append(inetAddress.getHostAddress()).append(",");
            }
        }
        getTimings().responseLog.append("dns : ").append(SystemClock.elapsedRealtime() - getTimings().startTime).append(",");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        getTimings().startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        getTimings().responseLog.append("requestHeadersEnd : ").append(SystemClock.elapsedRealtime() - getTimings().connectTime).append(",");
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        getTimings().connectTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        getTimings().fromCache = response.isRedirect();
        getTimings().netType = response.code();
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        getTimings().responseLog.append("secureConnectEnd : ").append(SystemClock.elapsedRealtime() - getTimings().dnsTime).append(",");
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        getTimings().dnsTime = SystemClock.elapsedRealtime();
    }
}
