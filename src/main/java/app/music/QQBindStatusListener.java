/*
 * Turns the QQ bind-status reply into one value for an Rx subscriber. It emits the provider id and
 * then completes, while only the provider name is logged. A failure is passed on as onError before
 * it is logged, and nothing is stored in the manager.
 */
package app.music;

import logging.Logger3;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.MiBrain;

import rx.Subscriber;

/**
 * 监听QQ音乐绑定状态
 */
class QQBindStatusListener implements ApiRequest.Listener<MiBrain.CPBindStatus> {
    final QQMusicBindManager manager;
    final Subscriber rxEmitter;

    QQBindStatusListener(QQMusicBindManager manager, Subscriber rxEmitter) {
        this.manager = manager;
        this.rxEmitter = rxEmitter;
    }

    @Override
    public void onFailure(ApiError error) {
        rxEmitter.onError(error.toThrowable());
        Logger3.tag("AccountProfile").info("syncQQBindStatus error" + error);
    }

    @Override
    public void onSuccess(MiBrain.CPBindStatus cpBindStatus) {
        Logger3.tag("AccountProfile").info("syncQQBindStatus providerName=" + cpBindStatus.providerName);
        rxEmitter.onNext(cpBindStatus.providerId());
        rxEmitter.onCompleted();
    }

}
