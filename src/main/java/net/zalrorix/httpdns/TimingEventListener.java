/*
 * Each start callback stamps a time in a DnsTrace, and the matching end callback appends the
 * elapsed milliseconds to eventLog. This produces text such as "dns : 12,connectEnd : 40,callEnd :
 * 130". callEnd or callFailed passes the record to DnsReporter and drops it.
 */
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
    /**
     * The field is static, so all listener instances share it. Each thread has one record, which
     * lines up only when all callbacks of a call run on the thread that saw callStart.
     */
    public static final ThreadLocal<DnsTrace> timingsByThread = new ThreadLocal<>();

    /**
     * Creates and installs a record on first use, so callbacks never see null, even after a
     * remove.
     */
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
        // Time is measured from callStart. For example, a start at 1000 and an end at 1250 appends
        // "callEnd : 250".
        long callDuration = SystemClock.elapsedRealtime() - getTimings().callStartTime;
        getTimings().eventLog.append("callEnd : ").append(callDuration);
        getTimings().status = "success";
        String resultCode = "MI_SUCCESS";
        // responseCode stays -1 when no response headers arrived, so such a call is reported as
        // MI_FAIL.
        if (getTimings().responseCode != 200) {
            getTimings().status = "fail";
            resultCode = "MI_FAIL";
        }
        DnsReporter.getInstance().reportHttpResult(resultCode, "MI_DNS", getTimings().status, call, null, getTimings().resolvedIps.toString(), getTimings().responseCode, getTimings().isRedirect, getTimings().eventLog.toString(), callDuration);
        // The record is dropped so the next call on this thread starts from a new one.
        timingsByThread.remove();
    }

    @Override
    public void callFailed(Call call, IOException ioException) {
        super.callFailed(call, ioException);
        long callDuration = SystemClock.elapsedRealtime() - getTimings().callStartTime;
        getTimings().eventLog.append("callFailed : ").append(callDuration);
        DnsReporter.getInstance().reportHttpResult("MI_FAIL", "MI_DNS", "fail", call, ioException, getTimings().resolvedIps.toString(), getTimings().responseCode, getTimings().isRedirect, getTimings().eventLog.toString(), callDuration);
        timingsByThread.remove();
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        DnsTrace timings = getTimings();
        // The reset covers a record left behind by a call that never reached callEnd or callFailed
        // on this thread.
        timings.resolvedIps.setLength(0);
        timings.eventLog.setLength(0);
        timings.dnsStartTime = 0L;
        timings.connectStartTime = 0L;
        timings.secureConnectStartTime = 0L;
        timings.requestHeadersStartTime = 0L;
        timings.callStartTime = 0L;
        timings.responseCode = -1;
        timings.isRedirect = false;
        timings.status = "fail";
        // The start time is stamped after the reset, because the reset zeroes it.
        getTimings().callStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        // If connectStart did not fire for this call, connectStartTime is still 0 from the reset,
        // and the logged value is the raw clock reading.
        getTimings().eventLog.append("connectEnd : ").append(SystemClock.elapsedRealtime() - getTimings().connectStartTime).append(",");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioException) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioException);
        getTimings().eventLog.append("connectFailed : ").append(SystemClock.elapsedRealtime() - getTimings().connectStartTime).append(",");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        getTimings().connectStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        // The buffer is cleared first, so only the most recent lookup of the call is kept. Two
        // addresses A and B are recorded as "A,B", with no trailing comma.
        getTimings().resolvedIps.setLength(0);
        for (int index = 0; index < inetAddressList.size(); index++) {
            InetAddress inetAddress = inetAddressList.get(index);
            if (index == inetAddressList.size() - 1) {
                getTimings().resolvedIps.append(inetAddress.getHostAddress());
            } else {
                getTimings().resolvedIps.append(inetAddress.getHostAddress()).append(",");
            }
        }
        getTimings().eventLog.append("dns : ").append(SystemClock.elapsedRealtime() - getTimings().dnsStartTime).append(",");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        getTimings().dnsStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        getTimings().eventLog.append("requestHeadersEnd : ").append(SystemClock.elapsedRealtime() - getTimings().requestHeadersStartTime).append(",");
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        getTimings().requestHeadersStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        // Each response's headers overwrite these fields, so the last response seen before callEnd
        // decides the reported code and status.
        getTimings().isRedirect = response.isRedirect();
        getTimings().responseCode = response.code();
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        getTimings().eventLog.append("secureConnectEnd : ").append(SystemClock.elapsedRealtime() - getTimings().secureConnectStartTime).append(",");
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        // This pairs with secureConnectEnd, which logs the time elapsed since this stamp.
        getTimings().secureConnectStartTime = SystemClock.elapsedRealtime();
    }
}
