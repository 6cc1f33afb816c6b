package com.xiaomi.mico.api;

import com.xiaomi.mico.api.model.MinaResponse;
import com.xiaomi.mico.application.MicoEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Response;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * One call to the cloud service. ApiManager builds it from a service call and starts it; the
 * result comes back once to the listener on the handler's scheduler: the body's data on code 0,
 * else an ApiError with the body's code and message, the HTTP status or a client-side code. A
 * ListenerMinaResponse gets the whole body, whatever its code. Cancelling drops the result.
 */
public class ApiRequest<T> {
    private final Observable<Response<MinaResponse<T>>> observable;
    private final ApiResponseHandler handler;
    private final Listener<T> listener;
    private Subscription subscription;
    private volatile boolean canceled;
    private boolean retried;

    public ApiRequest(Observable<Response<MinaResponse<T>>> observable, ApiResponseHandler handler, Listener<T> listener) {
        this.observable = observable;
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * Subscribes to the call. A request without a call (one that was refused before it was sent)
     * does nothing.
     */
    ApiRequest<T> start() {
        if (observable == null || canceled) {
            return this;
        }
        Observable<Response<MinaResponse<T>>> call = observable.subscribeOn(Schedulers.io());
        if (handler != null && handler.getScheduler() != null) {
            call = call.observeOn(handler.getScheduler());
        }
        subscription = call.subscribe(this::onResponse, this::onError);
        return this;
    }

    /**
     * Sends the same call again, once; the handler calls it after it renewed the token.
     */
    public void retry() {
        retried = true;
        start();
    }

    public boolean isRetried() {
        return retried;
    }

    public void cancel() {
        canceled = true;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (handler != null) {
            handler.cancel(this);
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public ApiRequest<T> bindToLifecycle(ICleanQueue queue) {
        if (queue != null) {
            queue.bindToLifecycle(this);
        }
        return this;
    }

    private void onResponse(Response<MinaResponse<T>> response) {
        if (canceled || listener == null) {
            return;
        }
        if (response.code() == 401 && !retried && handler != null) {
            // The token was refused although the authenticator renewed it: let the handler retry.
            handler.retry(this);
            return;
        }
        MinaResponse<T> body = response.body();
        if (!response.isSuccessful() || body == null) {
            int code = response.code() == 401 ? ApiError.CODE_INVALID_TOKEN : response.code();
            deliverFailure(new ApiError(code, response.message()));
            return;
        }
        if (listener instanceof ListenerMinaResponse) {
            ((ListenerMinaResponse) listener).onResponse(body);
            return;
        }
        if (body.code == 0) {
            listener.onSuccess(body.data);
        } else {
            deliverFailure(new ApiError(body.code, body.message));
        }
    }

    private void onError(Throwable throwable) {
        if (canceled || listener == null) {
            return;
        }
        ApiError error;
        if (throwable instanceof ApiError.ApiErrorException) {
            error = ((ApiError.ApiErrorException) throwable).getApiError();
        } else if (throwable instanceof SocketTimeoutException) {
            error = new ApiError(ApiError.CODE_HTTP_TIMEOUT, throwable.getMessage(), throwable);
        } else if (throwable instanceof IOException) {
            error = new ApiError(ApiError.CODE_NETWORK, throwable.getMessage(), throwable);
        } else {
            error = new ApiError(ApiError.CODE_UNKNOWN, throwable.getMessage(), throwable);
        }
        deliverFailure(error);
    }

    private void deliverFailure(ApiError error) {
        if (error.getCode() == ApiError.CODE_INVALID_TOKEN) {
            EventBus.getDefault().post(new MicoEvent.AccountException());
        }
        listener.onFailure(error);
    }

    public interface Listener<T> {
        void onSuccess(T result);

        void onFailure(ApiError error);
    }

    /**
     * Gets the whole response body, its code included; onSuccess is not called.
     */
    public interface ListenerMinaResponse extends Listener<Object> {
        @Override
        default void onSuccess(Object result) {
        }

        void onResponse(MinaResponse response);
    }

    /**
     * Same contract as Listener, for calls that hand back a single model.
     */
    public interface ApiCallback<T> extends Listener<T> {
    }

    /**
     * A screen that cancels the requests bound to it when it goes away.
     */
    public interface ICleanQueue {
        void bindToLifecycle(ApiRequest r);
    }
}
