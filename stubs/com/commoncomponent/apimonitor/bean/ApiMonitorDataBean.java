/*
 * Stand-in for the API monitor SDK's record of one call (the maker's SDK, not served): what
 * ApiMonitorEventListener measured, under the names of the quality event it is reported as.
 */
package com.commoncomponent.apimonitor.bean;

import java.util.ArrayList;
import java.util.List;

public class ApiMonitorDataBean {
    private final Builder b;

    private ApiMonitorDataBean(Builder b) {
        this.b = b;
    }

    public String getScheme() { return b.scheme; }
    public String getHost() { return b.host; }
    public int getPort() { return b.port; }
    public String getPath() { return b.path; }
    public int getResponseCode() { return b.statusCode == null ? -1 : b.statusCode; }
    public long getDnsLookupTime() { return b.dnsTime; }
    public long getTcpConnectTime() { return b.connectTime; }
    public long getHandshakeTime() { return b.secureConnectTime; }
    public long getRequestDataSendTime() { return b.requestTime; }
    public long getReceiveFirstByteTime() { return b.firstPacketTime; }
    public long getReceiveAllByteTime() { return b.responseTime; }
    public long getDuration() { return b.totalTime; }
    public long getRequestTimestamp() { return b.timestamp; }
    public String getExceptionTag() { return b.errorType; }

    /** The address reached, "host|ip:port": its ip. */
    public List<String> getIps() {
        List<String> ips = new ArrayList<>();
        if (b.address != null && b.address.contains("|")) {
            String ipPort = b.address.substring(b.address.indexOf('|') + 1);
            ips.add(ipPort.contains(":") ? ipPort.substring(0, ipPort.lastIndexOf(':')) : ipPort);
        }
        return ips;
    }

    public static class Builder {
        private String appId, appVersion, channel, region, userId, requestInfo;
        private String scheme, host, path, address, errorType, errorMessage;
        private int port;
        private long timestamp, dnsTime, connectTime, secureConnectTime, requestTime, firstPacketTime, responseTime, totalTime;
        private Long requestHeaderSize, requestBodySize, responseBodySize;
        private Integer statusCode;
        private boolean success;

        public Builder appId(String v) { appId = v; return this; }
        public Builder appVersion(String v) { appVersion = v; return this; }
        public Builder channel(String v) { channel = v; return this; }
        public Builder region(String v) { region = v; return this; }
        public Builder userId(String v) { userId = v; return this; }
        public Builder timestamp(long v) { timestamp = v; return this; }
        public Builder requestInfo(String v) { requestInfo = v; return this; }
        public Builder scheme(String v) { scheme = v; return this; }
        public Builder host(String v) { host = v; return this; }
        public Builder port(int v) { port = v; return this; }
        public Builder path(String v) { path = v; return this; }
        public Builder requestHeaderSize(Long v) { requestHeaderSize = v; return this; }
        public Builder requestBodySize(Long v) { requestBodySize = v; return this; }
        public Builder responseBodySize(Long v) { responseBodySize = v; return this; }
        public Builder dnsTime(long v) { dnsTime = v; return this; }
        public Builder connectTime(long v) { connectTime = v; return this; }
        public Builder secureConnectTime(long v) { secureConnectTime = v; return this; }
        public Builder requestTime(long v) { requestTime = v; return this; }
        public Builder firstPacketTime(long v) { firstPacketTime = v; return this; }
        public Builder responseTime(long v) { responseTime = v; return this; }
        public Builder totalTime(long v) { totalTime = v; return this; }
        public Builder address(String v) { address = v; return this; }
        public Builder success(boolean v) { success = v; return this; }
        public Builder errorType(String v) { errorType = v; return this; }
        public Builder errorMessage(String v) { errorMessage = v; return this; }
        public Builder statusCode(Integer v) { statusCode = v; return this; }

        public long getTotalTime() { return totalTime; }
        public String getAddress() { return address; }
        public Integer getStatusCode() { return statusCode; }

        /** A snapshot: the listener goes on filling this builder. */
        public ApiMonitorDataBean build() {
            Builder copy = new Builder();
            copy.appId = appId; copy.appVersion = appVersion; copy.channel = channel; copy.region = region;
            copy.userId = userId; copy.requestInfo = requestInfo; copy.scheme = scheme; copy.host = host;
            copy.path = path; copy.address = address; copy.errorType = errorType; copy.errorMessage = errorMessage;
            copy.port = port; copy.timestamp = timestamp; copy.dnsTime = dnsTime; copy.connectTime = connectTime;
            copy.secureConnectTime = secureConnectTime; copy.requestTime = requestTime;
            copy.firstPacketTime = firstPacketTime; copy.responseTime = responseTime; copy.totalTime = totalTime;
            copy.requestHeaderSize = requestHeaderSize; copy.requestBodySize = requestBodySize;
            copy.responseBodySize = responseBodySize; copy.statusCode = statusCode; copy.success = success;
            return new ApiMonitorDataBean(copy);
        }
    }
}
