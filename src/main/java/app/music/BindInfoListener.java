/*
 * Receives the bind-info reply and passes it to the manager and to one Rx subscriber. On success
 * it caches the info in the manager before emitting it and completing. It then posts a sticky
 * FavouriteChangeEvent, so later EventBus subscribers also receive it. On failure it logs the
 * error and turns the ApiError into onError.
 */
package app.music;

import logging.Logger3;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.QQMusicBindInfo;
import com.xiaomi.mico.music.event.MusicEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 监听绑定信息拉取状态
 */
class BindInfoListener implements ApiRequest.Listener<QQMusicBindInfo> {
    final QQMusicBindManager manager;
    final Subscriber rxEmitter;

    BindInfoListener(QQMusicBindManager manager, Subscriber rxEmitter) {
        this.manager = manager;
        this.rxEmitter = rxEmitter;
    }

    @Override
    public void onFailure(ApiError error) {
        Logger3.tag("QQMusicBindManager").errorFormat("getBindInfo error %s", error);
        rxEmitter.onError(error.toThrowable());
    }

    @Override
    public void onSuccess(QQMusicBindInfo qqMusicBindInfo) {
        QQMusicBindManager.setBindInfo(manager, qqMusicBindInfo);
        rxEmitter.onNext(qqMusicBindInfo);
        rxEmitter.onCompleted();
        EventBus.getDefault().postSticky(new MusicEvent.FavouriteChangeEvent(false));
    }
}
