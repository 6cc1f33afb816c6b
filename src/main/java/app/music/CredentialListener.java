/*
 * Receives the credential reply for one Rx subscriber. A success is cached in the manager first,
 * so later getCredentialObservable calls can reuse a non-empty value, and is then emitted and
 * completed. A failure is logged and passed on as onError.
 */
package app.music;

import logging.Logger3;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;

import rx.Subscriber;

/**
 * 监听凭证获取结果
 */
class CredentialListener implements ApiRequest.Listener<String> {
    final QQMusicBindManager manager;
    final Subscriber rxEmitter;

    CredentialListener(QQMusicBindManager manager, Subscriber rxEmitter) {
        this.manager = manager;
        this.rxEmitter = rxEmitter;
    }

    @Override
    public void onFailure(ApiError error) {
        Logger3.tag("QQMusicBindManager").errorFormat("getCredential error %s", error);
        rxEmitter.onError(error.toThrowable());
    }

    @Override
    public void onSuccess(String credential) {
        QQMusicBindManager.setCredential(manager, credential);
        rxEmitter.onNext(credential);
        rxEmitter.onCompleted();
    }
}
