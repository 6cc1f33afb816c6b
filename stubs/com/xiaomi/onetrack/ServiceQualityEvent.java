/*
 * Stand-in for the analytics SDK, which can't be had (its collection service is the maker's): it takes the
 * configuration and the events the app hands it and records nothing.
 */
package com.xiaomi.onetrack;

public final class ServiceQualityEvent {

    public enum ResultType {
        SUCCESS,
        FAILED
    }

    private ServiceQualityEvent() {
    }

    public static final class Builder {
        public Builder setScheme(String value) {
            return this;
        }

        public Builder setHost(String value) {
            return this;
        }

        public Builder setPort(int value) {
            return this;
        }

        public Builder setPath(String value) {
            return this;
        }

        public Builder setResponseCode(int value) {
            return this;
        }

        public Builder setDnsLookupTime(long value) {
            return this;
        }

        public Builder setTcpConnectTime(long value) {
            return this;
        }

        public Builder setExceptionTag(String value) {
            return this;
        }

        public Builder setHandshakeTime(long value) {
            return this;
        }

        public Builder setRequestDataSendTime(long value) {
            return this;
        }

        public Builder setReceiveFirstByteTime(long value) {
            return this;
        }

        public Builder setReceiveAllByteTime(long value) {
            return this;
        }

        public Builder setDuration(long value) {
            return this;
        }

        public Builder setNetSdkVersion(String value) {
            return this;
        }

        public Builder setRequestTimestamp(long value) {
            return this;
        }

        public Builder setIps(String... ips) {
            return this;
        }

        public Builder setResultType(ResultType resultType) {
            return this;
        }

        public Builder setRequestNetType(OneTrack.NetType netType) {
            return this;
        }

        /**
         * Every setter above ignores its argument, so build gives an event holding none of the
         * values, while the SDK's builder keeps them for the event.
         */
        public ServiceQualityEvent build() {
            return new ServiceQualityEvent();
        }
    }
}
