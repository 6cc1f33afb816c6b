package com.xiaomi.mico.api;

/**
 * A request's listener that tells an IncompleteApiListener (which may be null) only whether the
 * request succeeded.
 */
public class WrappedIncompleteApiListener<T> implements ApiRequest.Listener<T> {
    private final IncompleteApiListener listener;

    public WrappedIncompleteApiListener(IncompleteApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(T result) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(ApiError error) {
        if (listener != null) {
            listener.onFailure(error);
        }
    }
}
