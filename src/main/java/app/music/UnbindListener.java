/*
 * Reports the unbind reply to one Rx subscriber. The service's Boolean is emitted as is and
 * followed by completion, so a false reply arrives as a value, not as an error. Failures are
 * logged and become onError, and the manager is not touched.
 */
package app.music;

import logging.Logger3;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;

import rx.Subscriber;

/**
 * 监听解绑结果
 */
class UnbindListener implements ApiRequest.Listener<Boolean> {
    final QQMusicBindManager manager;
    final Subscriber rxEmitter;

    UnbindListener(QQMusicBindManager manager, Subscriber rxEmitter) {
        this.manager = manager;
        this.rxEmitter = rxEmitter;
    }

    @Override
    public void onFailure(ApiError error) {
        Logger3.tag("QQMusicBindManager").errorFormat("unbindToQQMusic error %s", error);
        rxEmitter.onError(error.toThrowable());
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        rxEmitter.onNext(aBoolean);
        rxEmitter.onCompleted();
    }
}
