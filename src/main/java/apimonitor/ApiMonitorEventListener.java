/*
 * Measures how long each phase of one OkHttp call takes and reports the result through the
 * ApiMonitor singleton. The constructor decides once, from host black and white lists, whether the
 * call is monitored, and seeds the builder with app, user and URL data. After that, each event
 * callback that runs on a monitored call takes a SystemClock.elapsedRealtime stamp. It stores the
 * time since lastEventTime as a phase duration, then moves lastEventTime forward, so phase times
 * depend on OkHttp firing events in its usual order. callEnd or callFailed computes the total from
 * callStartTime and sends the built bean as a success or a failure, depending on the status code
 * and the stopReport and redirected flags.
 */
package apimonitor;

import android.os.SystemClock;
import android.text.TextUtils;

import com.commoncomponent.apimonitor.bean.ApiMonitorDataBean;
import com.commoncomponent.apimonitor.bean.ApiMonitorTag;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import monitor.ApiMonitor;
import monitor.BusinessCodeMapper;

//接口测速数据上报监听器  
public class ApiMonitorEventListener extends EventListener {
    protected Call call;
    /**
     * Sets of host names compared with url.host() in shouldMonitor; a null or empty set applies no
     * filter on its side.
     */
    protected Set whiteList;
    protected Set blackList;
    /**
     * Decided once in the constructor; every callback checks it first, so false turns the listener
     * into a plain pass-through to the base EventListener.
     */
    private boolean monitored = false;  //是否需要被监控，true:需要 false:不需要
    /**
     * Overwritten on every responseHeadersEnd, so only the last response seen decides whether
     * callEnd measures and reports.
     */
    private boolean redirected = false;// 由 responseHeadersEnd 根据响应设置，为 true 时 callEnd 不再上报
    private boolean failReported = false; // 失败上报是否已经完成上报，保证只会上报一次
    /**
     * Recomputed from the request tag in requestHeadersEnd and responseHeadersEnd, and checked by
     * both report methods.
     */
    private boolean stopReport = false;// 不上报测速信息的标识
    private boolean logAddress = true;// 是否记录 到达的地址信息
    /**
     * When true, the constructor stores the request's toString() text in the metrics.
     */
    private boolean includeRequestInfo = false;
    /**
     * One builder gathers every field of this call; build() runs only when a report is sent.
     */
    private ApiMonitorDataBean.Builder metrics = new ApiMonitorDataBean.Builder(); //接口测速数据

    /**
     * Base for totalTime in callEnd, callFailed and connectFailed.
     */
    private long callStartTime = 0;   //调用开始时调记录的时间
    /**
     * Phase ends subtract this stamp and phase starts reset it; for example, dnsStart at 1000 ms
     * and dnsEnd at 1030 ms give a dnsTime of 30.
     */
    private long lastEventTime = 0;   //最近一次事件的时间
    /**
     * Address text built as the host name followed by "|ip:port" when the socket address is
     * resolved; callEnd and callFailed copy it into the metrics only when no address was recorded
     * there yet.
     */
    private String connectAddress = null;
    /**
     * Value of the "business_code_key" request header; only the first non-null value found is
     * kept, and callEnd maps it to a status code on 2xx responses.
     */
    private String businessCode = null;
    /**
     * Kept apart from lastEventTime, so the TLS callbacks leave lastEventTime untouched and
     * connectTime in connectEnd spans the handshake as well.
     */
    private long secureStartTime = 0L;

    /**
     * nameResolver may be null, in which case the encoded URL path is used as the metric path.
     */
    public ApiMonitorEventListener(Call call, Set whiteList,
                                   Set blackList, RequestKeyResolver nameResolver, boolean logAddress,
                                   boolean includeRequestInfo) {
        this.call = call;
        this.whiteList = whiteList;
        this.blackList = blackList;
        this.logAddress = logAddress;
        this.includeRequestInfo = includeRequestInfo;

        // If the call, request or URL is missing, monitored stays false and every later callback
        // skips its measuring.
        if (call == null || call.request() == null
                || call.request().url() == null) {
            if (ApiMonitor.debug) {
                ApiMonitor.getInstance().logError(
                        "QA_EVENT_LISTENER", "初始化:call为null,或请求url为null");
            }
            return;
        }

        HttpUrl url = call.request().url();
        monitored = shouldMonitor(url.host());
        if (monitored) {
            // The timestamp is wall-clock time for the record, while every duration uses
            // elapsedRealtime, which is not affected by clock changes.
            metrics.appId(ApiMonitor.getInstance().getAppId())
                    .appVersion(ApiMonitor.getInstance().getAppVersion())
                    .channel(ApiMonitor.getInstance().getChannel())
                    .region(ApiMonitor.getInstance().getRegion())
                    .userId(ApiMonitor.getInstance().getUserId())
                    .timestamp(System.currentTimeMillis());
            if (includeRequestInfo) {// 包含请求的信息
                // An exception from toString() only leaves requestInfo unset; construction goes
                // on.
                try {
                    metrics.requestInfo(call.request().toString());
                } catch (Exception e) {
                    // ignore this.
                }
            }

            // 设置 接口测速数据中 主机、端口、路径等相关数据。
            metrics.scheme(url.scheme());
            metrics.host(url.host());
            if (url.port() > 0) {
                metrics.port(url.port());
            }
            // When there is no resolver, or it returns null, the encoded path of the URL is stored
            // instead.
            String key = nameResolver != null ? (nameResolver.resolveName(url)) : null;
            metrics.path(key == null ? url.encodedPath() : key);

            if (ApiMonitor.debug) {
                ApiMonitor.getInstance()
                        .logInfo("QA_EVENT_LISTENER",
                                "初始化:数据塞入：scheme=" + url.scheme() + "  host=" + url.host()
                                        + "  port=" + url.port() + "  path="
                                        + url.encodedPath());
            }
        } else if (ApiMonitor.debug) {
            ApiMonitor.getInstance().logInfo("QA_EVENT_LISTENER",
                    "初始化:根据黑/白名单，不需要被监控的请求");
        }
    }

    /**
     * The blacklist wins over the whitelist. For example, with black {a.com} and an empty white
     * set, b.com is monitored and a.com is not; with white {b.com}, c.com is rejected too. An
     * empty host is never monitored.
     */
    private boolean shouldMonitor(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // 不在黑名单中
        if (!isBlackListEmpty() && blackList.contains(host)) {
            return false;
        }
        // 在白名单中
        if (!isWhiteListEmpty() && !whiteList.contains(host)) {
            return false;
        }
        return true;
    }

    //判断请求是否是 停止测速上报的请求。
    private boolean isStopReport(Request request) {
        boolean stopReport = false;
        if (request != null) {
            try {
                Object tag = request.tag(ApiMonitorTag.class);
                if (tag != null && tag instanceof ApiMonitorTag
                        && tag == ApiMonitorTag.STOP_REPORT) {
                    return true;
                }
            } catch (Exception e) {
                // ignore this
            }
        }
        return stopReport;
    }

    /**
     * Can be reached from both callFailed and callEnd; the flag makes the second call a no-op.
     * Nothing is sent while stopReport is set.
     */
    private void reportFailure() {
        if (failReported) {
            return;
        }
        failReported = true; // fail 的上报只有一次
        if (!stopReport) {
            // 记录的时间为负数时不上报
            if (metrics.getTotalTime() >= 0) {
                if (ApiMonitor.debug) {
                    ApiMonitor.getInstance().logError("QA_EVENT_LISTENER",
                            "failReport:请求链路失败上报");
                }
                ApiMonitor.getInstance().reportFailure(metrics.build());
            }
        }
    }

    /**
     * Has no once-only guard; only callEnd calls it.
     */
    private void reportSuccess() {
        if (!stopReport) {
            // 记录的时间为负数时不上报
            if (metrics.getTotalTime() >= 0) {
                if (ApiMonitor.debug) {
                    ApiMonitor.getInstance().logInfo("QA_EVENT_LISTENER",
                            "successReport:请求链路完全成功上报");
                }
                ApiMonitor.getInstance().reportSuccess(metrics.build());
            }
        }
    }

    public boolean isWhiteListEmpty() {
        return whiteList == null || whiteList.size() == 0;
    }

    public boolean isBlackListEmpty() {
        return blackList == null || blackList.size() == 0;
    }

    /**
     * Invoked just before the call does any work.
     */
    @Override
    public void callStart(Call call) {
        if (monitored) {
            // Both clocks start from the same stamp, so the first phase is measured from the start
            // of the call.
            long now = SystemClock.elapsedRealtime();
            callStartTime = now;
            lastEventTime = now;
            connectAddress = null;
            if (ApiMonitor.debug) {
                ApiMonitor.getInstance().logInfo("QA_EVENT_LISTENER",
                        "callStart:请求开始");
            }
        }
        super.callStart(call);
    }

    /**
     * Invoked just before a DNS lookup.
     */
    @Override
    public void dnsStart(Call call, String domainName) {
        if (monitored) {
            connectAddress = null;
            // Sizes are cleared so that a fresh lookup does not carry old sizes;
            // requestHeadersStart and responseBodyEnd fill them again.
            metrics.requestHeaderSize(null);
            metrics.requestBodySize(null);
            metrics.responseBodySize(null);

            long now = SystemClock.elapsedRealtime();
            lastEventTime = now;
            if (ApiMonitor.debug) {
                ApiMonitor.getInstance()
                        .logInfo("QA_EVENT_LISTENER",
                                "dnsStart:DNS解析开始");
            }
        }
        super.dnsStart(call, domainName);
    }

    /**
     * Invoked immediately after a DNS lookup.
     */
    @Override
    public void dnsEnd(Call call, String domainName,
                       List inetAddressList) {
        if (monitored) {
            connectAddress = null;
            long now = SystemClock.elapsedRealtime();
            // Measured from the stamp taken in dnsStart.
            long offset = now - lastEventTime;
            metrics.dnsTime(offset);// 设置DNS 解析耗时
            lastEventTime = now;
            if (ApiMonitor.debug) {
                ApiMonitor.getInstance().logInfo("QA_EVENT_LISTENER",
                        "dnsEnd:DNS解析结束 耗时= " + offset);
            }
        }
        super.dnsEnd(call, domainName, inetAddressList);
    }

    /**
     * Invoked just before the TCP or UDP connection is requested.
     */
    @Override
    public void connectStart(Call call, InetSocketAddress address,
                             Proxy proxy) {
        if (monitored) {
            connectAddress = null;
            // Zeroed so a plain connection with no TLS events reports 0, and a retried route does
            // not keep an earlier attempt's value.
            metrics.secureConnectTime(0L); // 连接开始，重置该值。
            long now = SystemClock.elapsedRealtime();
            lastEventTime = now;
            if (ApiMonitor.debug) {
                ApiMonitor.getInstance().logInfo("QA_EVENT_LISTENER",
                        "connectStart:连接开始");
            }
        }
        super.connectStart(call, address, proxy);
    }

    /**
     * 表示 Connection 已经建立。
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // Pooled connections skip the connect events, so the address is also taken here. It goes
        // only into connectAddress; the metrics get it later as a fallback.
        if (monitored) {
            if (logAddress) {
                if (connection != null && connection.route() != null
                        && connection.route().socketAddress() != null) {
                    InetSocketAddress address = connection.route().socketAddress();
                    connectAddress = address.getHostName()
                            + (address.getAddress() == null ? ""
                            : ("|" + address.getAddress().getHostAddress()
                            + ":" + address.getPort()));
                }
            }
        }
        super.connectionAcquired(call, connection);
    }

    /**
     * 表示 Connection 已经释放。
     */
    @Override
    public void connectionReleased(Call call, Connection connection) {

        super.connectionReleased(call, connection);
    }

    /**
     * Invoked immediately after the connection was attempted to be established.
     */
    @Override
    public void connectEnd(Call call, InetSocketAddress address, Proxy proxy,
                           Protocol protocol) {
        if (monitored) {
            long now = SystemClock.elapsedRealtime();
            // secureConnectStart and secureConnectEnd do not move lastEventTime, so this time runs
            // from connectStart and includes any TLS handshake.
            long elapsed = now - lastEventTime;
            metrics.connectTime(elapsed);
            lastEventTime = now;
            if (ApiMonitor.debug) {
                ApiMonitor.getInstance().logInfo("QA_EVENT_LISTENER",
                        "connectEnd:连接成功 耗时= " + elapsed);
            }

            if (logAddress && address != null) {
                connectAddress = address.getHostName()
                        + (address.getAddress() == null ? ""
                        : ("|" + address.getAddress().getHostAddress()
                        + ":" + address.getPort()));
                metrics.address(connectAddress);
                if (ApiMonitor.debug) {
                    ApiMonitor.getInstance().logInfo("QA_EVENT_LISTENER",
                            "connectEnd:连接成功 具体地址= " + connectAddress);
                }
            }
        }
        super.connectEnd(call, address, proxy, protocol);
    }

    /**
     * Invoked immediately before a secure connection is started.
     */
    @Override
    public void secureConnectStart(Call call) {
        if (monitored) {
            long now = SystemClock.elapsedRealtime();
            // Only this stamp is set; lastEventTime is left alone so connectTime is not cut short.
            secureStartTime = now;
        }
        super.secureConnectStart(call);
    }

    /**
     * Invoked immediately after a secure connection was established.
     */
    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        if (monitored) {
            long now = SystemClock.elapsedRealtime();
            // Handshake duration measured from secureConnectStart's stamp.
            long offset = now - secureStartTime;
            metrics.secureConnectTime(offset);
            secureStartTime = now;
        }
        super.secureConnectEnd(call, handshake);
    }

    /**
     * Invoked when a connection attempt fails.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress address,
                              Proxy proxy, Protocol protocol, IOException ioe) {
        // Records failure data but sends nothing, because OkHttp may retry another route. A later
        // connectEnd or callEnd overwrites these fields, and callFailed reports if the call
        // finally fails.
        if (monitored) {
            long now = SystemClock.elapsedRealtime();
            long failedTime = now - callStartTime;
            metrics.totalTime(failedTime);// 设置总耗时
            metrics.success(false); // 设置失败标识
            lastEventTime = now;
            if (logAddress && address != null) {
                // 连接失败了，记录一下具体的地址
                String failedAddress = address.getHostName()
                        + (address.getAddress() == null ? ""
                        : ("|" + address.getAddress().getHostAddress()
                        + ":" + address.getPort()));
                // Replaces any address recorded earlier with the one that failed.
                metrics.address(failedAddress);
                if (ApiMonitor.debug) {
                    ApiMonitor.getInstance().logError("QA_EVENT_LISTENER",
                            "connectFailed:连接失败 具体地址= " + failedAddress);
                }
            }
            // 设置失败相关的信息
            String exception = ioe != null ? ioe.getClass().getName() : "";
            metrics.errorType(exception);
            String errorMsg = ioe != null ? ioe.getMessage() : "";
            metrics.errorMessage(errorMsg);
            if (ApiMonitor.debug) {
                ApiMonitor.getInstance().logError("QA_EVENT_LISTENER",
                        "connectFailed:连接失败 失败原因= " + exception);
            }
        }
        super.connectFailed(call, address, proxy, protocol, ioe);

    }

    /**
     * Invoked just before request headers are to be transmitted.
     */
    @Override
    public void requestHeadersStart(Call call) {
        if (monitored) {
            // Defaults of 0 replace the nulls set by dnsStart, so a request with no body reports
            // 0.
            metrics.requestHeaderSize(0l);
            metrics.requestBodySize(0l);
            if (call != null && call.request() != null) {
                if (call.request().headers() != null) {
                    metrics.requestHeaderSize(call.request().headers().byteCount());
                }
                if (call.request().body() != null) {
                    try {
                        // An unknown length, which OkHttp gives as -1, is not stored and the size
                        // stays 0.
                        long len = call.request().body().contentLength();
                        if (len > 0) {
                            metrics.requestBodySize(len);
                        }
                    } catch (IOException e) {
                        // A fixed negative value marks a body whose length could not be read,
                        // distinct from the 0 default.
                        metrics.requestBodySize(-2147483648L);
                        e.printStackTrace();
                    }
                }
            }
            long now = SystemClock.elapsedRealtime();
            lastEventTime = now;
            if (ApiMonitor.debug) {
                ApiMonitor.getInstance().logInfo("QA_EVENT_LISTENER",
                        "requestHeadersStart:开始发送请求头");
            }
        }
        super.requestHeadersStart(call);
    }

    /**
     * Invoked immediately after headers have been transmitted. This may not
     * include outgoing request bodies.
     */
    @Override
    public void requestHeadersEnd(Call call, Request request) {
        if (monitored) {

            // The first point at which the sent request is seen; responseHeadersEnd checks it
            // again for the request that produced the response.
            stopReport = isStopReport(request);
            if (businessCode == null) {
                if (request != null) {
                    // 内置 BusinessCode Key 获取 业务返回码
                    businessCode = request.header("business_code_key");
                }
            }
            long now = SystemClock.elapsedRealtime();
            long elapsed = now - lastEventTime;
            // Header sending time, measured from requestHeadersStart.
            metrics.requestTime(elapsed);
            lastEventTime = now;
            if (ApiMonitor.debug) {
                ApiMonitor.getInstance().logInfo("QA_EVENT_LISTENER",
                        "requestHeadersEnd:请求头发送成功");
            }
        }
        super.requestHeadersEnd(call, request);
    }

    /**
     * Invoked just before an optional request body is to be transmitted.
     */
    @Override
    public void requestBodyStart(Call call) {
        if (monitored) {
            long now = SystemClock.elapsedRealtime();
            lastEventTime = now;
            if (ApiMonitor.debug) {
                ApiMonitor.getInstance().logInfo("QA_EVENT_LISTENER",
                        "requestBodyStart:开始发送请求体");
            }
        }
        super.requestBodyStart(call);
    }

    /**
     * Invoked immediately after an optional request body has been completely
     * transmitted.
     */
    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        if (monitored) {
            long now = SystemClock.elapsedRealtime();
            long elapsed = now - lastEventTime;
            // Overwrites the value from requestHeadersEnd, so when a body is sent the request time
            // covers only the body phase.
            metrics.requestTime(elapsed);
            lastEventTime = now;
            if (ApiMonitor.debug) {
                ApiMonitor.getInstance().logInfo("QA_EVENT_LISTENER",
                        "requestBodyEnd:请求体发送成功");
            }
        }
        super.requestBodyEnd(call, byteCount);
    }

    /**
     * Invoked just before response headers are read.
     */
    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
    }

    /**
     * Invoked immediately after response headers are read.
     */
    @Override
    public void responseHeadersEnd(Call call, Response response) {
        if (monitored) {
            if (response != null) {
                // 不进行统计信息的上报
                stopReport = isStopReport(response.request());
                if (businessCode == null) {
                    if (response.request() != null) {
                        // 内置 BusinessCode Key 获取 业务返回码
                        businessCode = response.request()
                                .header("business_code_key");
                    }
                }
            }
            // redirected is assigned inside this condition. The status code is stored only when it
            // is false.
            if (response != null && !(redirected = response.isRedirect())) {
                // A redirect such as 302 leaves the previous status in place; a 200 stores 200.
                metrics.statusCode(response.code());// 设置http 对应返回码
            }
            long now = SystemClock.elapsedRealtime();
            long elapsed = now - lastEventTime;
            // Measured from the stamp left by requestHeadersEnd or requestBodyEnd, so it covers
            // the wait until the response headers arrive.
            metrics.firstPacketTime(elapsed);// 设置首包耗时
            lastEventTime = now;
            if (ApiMonitor.debug) {
                ApiMonitor.getInstance().logInfo("QA_EVENT_LISTENER", "开始接收数据");
            }
        }
        super.responseHeadersEnd(call, response);
    }

    /**
     * Invoked immediately before a response body is to be read.
     */
    @Override
    public void responseBodyStart(Call call) {
        if (monitored) {
            long now = SystemClock.elapsedRealtime();
            lastEventTime = now;
            if (ApiMonitor.debug) {
                ApiMonitor.getInstance().logInfo("QA_EVENT_LISTENER",
                        "responseBodyStart:开始接收请求体数据");
            }
        }
        super.responseBodyStart(call);
    }

    /**
     * Invoked immediately after a response has been completely read.
     */
    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        if (monitored) {
            long now = SystemClock.elapsedRealtime();
            long elapsed = now - lastEventTime;
            // Body read time is measured from responseBodyStart; byteCount is stored as the
            // response size.
            metrics.responseTime(elapsed);
            metrics.responseBodySize(byteCount);
            lastEventTime = now;
            if (ApiMonitor.debug) {
                ApiMonitor.getInstance().logInfo("QA_EVENT_LISTENER",
                        "responseBodyEnd:请求体数据接收完成 耗时= " + elapsed);
            }
        }
        super.responseBodyEnd(call, byteCount);
    }

    /**
     * Invoked when a call fails permanently.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        if (monitored) {
            long now = SystemClock.elapsedRealtime();
            long failedTime = now - callStartTime;
            metrics.totalTime(failedTime);
            metrics.success(false);
            lastEventTime = now;
            // Falls back to the address from connectionAcquired only when connectEnd or
            // connectFailed stored none.
            if (!TextUtils.isEmpty(connectAddress)
                    && (metrics.getAddress() == null || metrics.getAddress().isEmpty())) {
                metrics.address(connectAddress);
            }
            connectAddress = null;
            // 失败相关信息
            String exception = ioe != null ? ioe.getClass().getName() : "";
            metrics.errorType(exception);
            String errorMsg = ioe != null ? ioe.getMessage() : "";
            metrics.errorMessage(errorMsg);
            if (ApiMonitor.debug) {
                ApiMonitor.getInstance().logError("QA_EVENT_LISTENER",
                        "callFailed:请求失败 失败原因= " + exception);
            }
            // Once-only through failReported, even if callEnd also runs later.
            reportFailure();// 失败时调用
        }
        super.callFailed(call, ioe);
    }

    /**
     * Invoked when a call is fully complete and the calling code will not
     * interact with it any further.
     */
    @Override
    public void callEnd(Call call) {
        // If redirected was set, nothing is measured or reported here.
        if (monitored) {
            long now = SystemClock.elapsedRealtime();
            lastEventTime = now;
            if (!redirected) {
                long elapsed = now - callStartTime;
                metrics.totalTime(elapsed);
                // The success flag is set before the status check, so a 404 reaches reportFailure
                // with the flag still true.
                metrics.success(true);
                if (!TextUtils.isEmpty(connectAddress)
                        && (metrics.getAddress() == null || metrics.getAddress()
                        .isEmpty())) {
                    metrics.address(connectAddress);
                }
                connectAddress = null;
                if (ApiMonitor.debug) {
                    ApiMonitor.getInstance().logInfo("QA_EVENT_LISTENER",
                            "callEnd:请求完成");
                }
                // Only 2xx counts as success; a missing status or any other code goes to
                // reportFailure.
                if (metrics.getStatusCode() != null && metrics.getStatusCode() >= 200
                        && metrics.getStatusCode() < 300) {
                    // 成功时，不需要上报异常信息。
                    metrics.errorType(null);
                    metrics.errorMessage(null);

                    // 内置 BusinessCode Key 获取 业务返回码
                    if (businessCode == null && call != null
                            && call.request() != null) {
                        // Last chance to read the header from the call's own request if neither
                        // header callback found it.
                        businessCode = call.request().header("business_code_key");
                    }
                    if (!TextUtils.isEmpty(businessCode)) {
                        // When the mapper knows the code, the mapped integer replaces the HTTP
                        // status in the report; otherwise the HTTP status stays.
                        Integer code = BusinessCodeMapper.getInstance()
                                .getCode(businessCode);
                        if (code != null) {
                            metrics.statusCode(code);
                        }
                    }
                    reportSuccess(); // 成功时调用

                } else {
                    reportFailure();// 失败时调用
                }
            }
        }
        super.callEnd(call);
    }
}
