/*
 * Stand-in for the smart-home SDK's cloud request (the SDK can't be had): method, path, queries and
 * headers, built with its Builder.
 */
package com.xiaomi.smarthome.core.entity.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetRequest {
    private final String method;
    private final String path;
    private final List<KeyValuePair> queries;
    private final List<KeyValuePair> headers;

    private NetRequest(Builder builder) {
        this.method = builder.method;
        this.path = builder.path;
        this.queries = Collections.unmodifiableList(builder.queries);
        this.headers = Collections.unmodifiableList(builder.headers);
    }

    public String getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public List<KeyValuePair> getQueries() {
        return queries;
    }

    public List<KeyValuePair> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + queries;
    }

    public static class Builder {
        private String method = "GET";
        private String path;
        private final List<KeyValuePair> queries = new ArrayList<>();
        private final List<KeyValuePair> headers = new ArrayList<>();

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder addQueries(List<KeyValuePair> queries) {
            if (queries != null) {
                this.queries.addAll(queries);
            }
            return this;
        }

        public Builder addHeaders(List<KeyValuePair> headers) {
            if (headers != null) {
                this.headers.addAll(headers);
            }
            return this;
        }

        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
