/*
 * Passes the result of a child mode status request into an Rx subscriber, and stores a successful
 * status on the helper first. Either outcome emits one item and then completes, so a downstream
 * flatMap goes on even when the request fails.
 */
package com.xiaomi.mico.common.widget.dialog;

import logging.Logger;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;

import rx.Subscriber;

class ChildModeStatusListener implements ApiRequest.Listener<Remote.Response.ChildModeStatus> {
    final PrivacyDialogHelper helper;
    final Subscriber emitter;

    ChildModeStatusListener(PrivacyDialogHelper helper,
                            Subscriber emitter) {
        this.helper = helper;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Remote.Response.ChildModeStatus status) {
        helper.childModeStatus = status;
        emitter.onNext(status);
        emitter.onCompleted();
    }

    @Override
    public void onFailure(ApiError error) {
        // Emitting null, rather than calling onError, keeps the chain going without a known
        // status.
        emitter.onNext(null);
        emitter.onCompleted();
        Logger.tag(PrivacyDialogHelper.class.getSimpleName()).printer().warn(
                "getPrivacyConfig, getChildModeStatus failed %s", error);
    }
}
