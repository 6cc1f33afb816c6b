package com.xiaomi.mico.setting;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;

import java.util.List;

/**
 * Adapts ApiRequest.Listener to ToneListCallback. The success payload is cast to List, and an
 * ApiError is converted to a Throwable.
 */
class ToneListAdapter implements ApiRequest.Listener {
    final ToneApiHelper helper;
    final ToneApiHelper.ToneListCallback callback;

    ToneListAdapter(ToneApiHelper toneApiHelper, ToneApiHelper.ToneListCallback toneListCallback) {
        this.helper = toneApiHelper;
        this.callback = toneListCallback;
    }

    public void deliverToneList(List list) {
        this.callback.onSuccess(list);
    }

    @Override // com.xiaomi.mico.api.ApiRequest.Listener
    public void onSuccess(Object obj) {
        deliverToneList((List) obj);
    }

    @Override // com.xiaomi.mico.api.ApiRequest.Listener
    public void onFailure(ApiError apiError) {
        this.callback.onFailure(apiError.toThrowable());
    }
}
