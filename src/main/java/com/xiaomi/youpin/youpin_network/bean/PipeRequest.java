/*
 * Bundles one Pipe request: its parameters, a parser producing T from the response, and a callback
 * receiving T or a NetError.
 */
package com.xiaomi.youpin.youpin_network.bean;

import com.xiaomi.youpin.network.bean.NetError;
import com.xiaomi.youpin.youpin_network.interfaces.ResultCallback;
import com.xiaomi.youpin.youpin_network.interfaces.ResponseParser;

/**
 * <p>
 * Pipe请求数据
 */

public class PipeRequest<T> {
    public RequestParams requestParams;
    public ResponseParser<T> parser;
    public ResultCallback<T, NetError> callback;

    /**
     * Leaves all three fields null for the caller to assign.
     */
    public PipeRequest() {
    }

    public PipeRequest(RequestParams requestParams, ResponseParser<T> parser, ResultCallback<T, NetError> callback) {
        this.requestParams = requestParams;
        this.parser = parser;
        this.callback = callback;
    }
}
