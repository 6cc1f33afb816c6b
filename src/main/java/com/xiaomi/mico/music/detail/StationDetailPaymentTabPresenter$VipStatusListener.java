/*
 * Adapts a Ximalaya member status callback to an RxJava subscriber. A success emits the status and
 * then completes. A failure ends the stream with an error that wraps the ApiError's throwable. The
 * presenter's createFetchObservable hands its emitter here, so this request can be merged with the
 * MiAudioBook status request.
 */
package com.xiaomi.mico.music.detail;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Payment;

import rx.Subscriber;

class StationDetailPaymentTabPresenter$VipStatusListener implements ApiRequest.Listener<Payment.XimalayaMemberStatus> {
  final StationDetailPaymentTabPresenter presenter;
  final Subscriber emitter;

  StationDetailPaymentTabPresenter$VipStatusListener(StationDetailPaymentTabPresenter presenter, Subscriber emitter) {
    this.presenter = presenter;
    this.emitter = emitter;
  }

  @Override
  public void onSuccess(Payment.XimalayaMemberStatus status) {
    onXimalayaStatus(status);
  }

  public void onXimalayaStatus(Payment.XimalayaMemberStatus status) {
    emitter.onNext(status);
    emitter.onCompleted();
  }

  @Override
  public void onFailure(ApiError apiError) {
    emitter.onError(new RuntimeException("GET_XIMALAYA_VIP_FAILED", apiError.toThrowable()));
  }
}
