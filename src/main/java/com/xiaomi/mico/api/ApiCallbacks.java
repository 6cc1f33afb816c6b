package com.xiaomi.mico.api;

/**
 * The callback of MicoApi's calls: the same as a request's listener.
 */
public class ApiCallbacks {
    public interface ApiCallback<T> extends ApiRequest.Listener<T> {
    }
}
