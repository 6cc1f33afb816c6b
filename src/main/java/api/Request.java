/*
 * Immutable description of one outgoing request: the RequestKey payload, whether a reply is
 * expected, an optional per-request timeout and the RequestConverter for its data. Because the
 * constructor is private, instances come only from Builder.build().
 */
package api;

import app.net.call.RequestConverter;
import app.net.call.RequestKey;

public class Request {
    private final RequestKey requestData;
    private final boolean needResponse;
    private final RequestConverter requestDataConverter;
    /**
     * Boxed so that null can mean no per-request timeout was given. The Builder leaves it null
     * unless setTimeout is called.
     */
    private final Integer timeout;

    public RequestKey getRequestData() {
        return this.requestData;
    }

    public RequestConverter getRequestDataConverter() {
        return this.requestDataConverter;
    }

    public Integer getTimeout() {
        return this.timeout;
    }

    public boolean isNeedResponse() {
        return this.needResponse;
    }

    /**
     * The converter is left out of this text.
     */
    public String toString() {
        return "Request{requestData=" + this.requestData + ", needResponse=" + this.needResponse + ", timeout=" + this.timeout + "}";
    }

    private Request(RequestKey requestData, boolean needResponse, Integer timeout, RequestConverter requestDataConverter) {
        this.requestData = requestData;
        this.needResponse = needResponse;
        this.timeout = timeout;
        this.requestDataConverter = requestDataConverter;
    }

    public static class Builder {
        private RequestKey requestData;
        /**
         * Defaults when build() is called with no setters: needResponse is true, timeout is null,
         * and requestData and the converter are null.
         */
        private boolean needResponse=true;
        private Integer timeout=null;
        private RequestConverter requestDataConverter;

        public Builder() {
        }

        /**
         * Each call copies the builder's current values into a new Request. One Builder can
         * therefore produce several requests, and later setter calls don't change requests already
         * built.
         */
        public Request build() {
            return new Request(this.requestData, this.needResponse, this.timeout, this.requestDataConverter);
        }

        public Builder setNeedResponse(boolean needResponse) {
            this.needResponse = needResponse;
            return this;
        }

        public Builder setRequestData(RequestKey requestData) {
            this.requestData = requestData;
            return this;
        }

        public Builder setTimeout(Integer timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setRequestDataConverter(RequestConverter requestDataConverter) {
            this.requestDataConverter = requestDataConverter;
            return this;
        }
    }
}
