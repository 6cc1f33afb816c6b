package com.xiaomi.mico.api;

/**
 * Both callbacks carry no payload; success only means the API is complete.
 */
public interface IncompleteApiListener {
    /**
     * 该 Api 完全实现时，调用该方法
     */
    void onSuccess();

    /**
     * API 请求失败或者 API 没有完全实现时，调用该方法
     */
    void onFailure(ApiError error);
}
