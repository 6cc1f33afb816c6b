package com.xiaomi.mico.api;

/**
 * A request's listener that hands the result on to another listener (which may be null); a
 * subclass sees the result first.
 */
public class WrappedApiListener<T> implements ApiRequest.Listener<T> {
    private final ApiRequest.Listener<T> listener;

    public WrappedApiListener(ApiRequest.Listener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(T result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(ApiError error) {
        if (listener != null) {
            listener.onFailure(error);
        }
    }
}
