/*
 * Collects a speaker call through chained setters, each of which returns the same builder. build
 * then serializes the named parameters with Gson into one JSON object and hands everything to
 * ApiHelper.remote, returning the request it starts. Nothing is sent before build, and any field
 * left unset is passed on as null.
 */
package com.xiaomi.mico.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a call to a speaker: its device, path, method and named parameters (sent as a JSON
 * message), and the type its answer is handed on as.
 */
public class UbusBuilder<T> {
    private static final Gson GSON = new Gson();

    private String deviceId;
    private String path;
    private String method;
    /**
     * LinkedHashMap keeps the parameters in insertion order, so the JSON lists them in that order.
     * A repeated name keeps its first position but takes the last value.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    private ApiRequest.Listener<T> listener;
    private Class<? extends T> type;

    public UbusBuilder<T> deviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public UbusBuilder<T> path(String path) {
        this.path = path;
        return this;
    }

    public UbusBuilder<T> method(String method) {
        this.method = method;
        return this;
    }

    public UbusBuilder<T> param(String name, Object value) {
        params.put(name, value);
        return this;
    }

    public UbusBuilder<T> listener(ApiRequest.Listener<T> listener) {
        this.listener = listener;
        return this;
    }

    public UbusBuilder<T> classOf(Class<? extends T> type) {
        this.type = type;
        return this;
    }

    @SuppressWarnings("unchecked")
    public ApiRequest build() {
        JsonObject message = new JsonObject();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // toJsonTree turns each value, including lists and nested objects, into a JSON
            // element, and a null value becomes JsonNull.
            message.add(e.getKey(), GSON.toJsonTree(e.getValue()));
        }
        // The unchecked cast narrows Class<? extends T> to Class<T> for ApiHelper.remote.
        return ApiHelper.remote(deviceId, path, method, message.toString(), listener, (Class<T>) type);
    }
}
