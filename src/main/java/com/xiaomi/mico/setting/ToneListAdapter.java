/*
 * Adapts ApiRequest.Listener to ToneListCallback: a successful result is cast to a list and passed
 * on unchanged, and an ApiError is turned into a Throwable for onFailure.
 */
package com.xiaomi.mico.setting;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;

import java.util.List;

class ToneListAdapter implements ApiRequest.Listener {
    final ToneApiHelper helper;
    final ToneApiHelper.ToneListCallback callback;

    ToneListAdapter(ToneApiHelper helper, ToneApiHelper.ToneListCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    public void deliverToneList(List tones) {
        this.callback.onSuccess(tones);
    }

    @Override // com.xiaomi.mico.api.ApiRequest.Listener
    public void onSuccess(Object tones) {
        deliverToneList((List) tones);
    }

    @Override // com.xiaomi.mico.api.ApiRequest.Listener
    public void onFailure(ApiError apiError) {
        this.callback.onFailure(apiError.toThrowable());
    }
}
