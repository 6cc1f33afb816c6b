package com.xiaomi.mico.api;

import com.xiaomi.mico.api.model.bean.MicoResponse;

import java.lang.reflect.Type;

/**
 * Unwraps a speaker's answer (a code and its JSON text) for the listener of a remote call: code 0
 * hands on the text converted to the listener's type, another code fails with it.
 */
public class RemoteApiListener<T> implements ApiRequest.Listener<MicoResponse> {
    private final ApiRequest.Listener<T> listener;
    private final Type type;

    public RemoteApiListener(ApiRequest.Listener<T> listener, Type type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(MicoResponse response) {
        if (listener == null) {
            return;
        }
        if (response == null) {
            listener.onFailure(new ApiError(ApiErrorMsg.ErrorMsg.REMOTE_UBUS_INVALID_RESULT.getCode(), "no answer"));
        } else if (response.code != 0) {
            listener.onFailure(new ApiError(response.code, response.info));
        } else if (type instanceof Class) {
            listener.onSuccess(response.parseInfo((Class<T>) type));
        } else {
            listener.onSuccess(MicoResponse.sGson.fromJson(response.info, type));
        }
    }

    @Override
    public void onFailure(ApiError error) {
        if (listener != null) {
            listener.onFailure(error);
        }
    }
}
