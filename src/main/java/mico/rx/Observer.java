/*
 * Receives a subscription handle, values, completion and errors from a source.
 */
package mico.rx;

import io.reactivex.disposables.Disposable;

public interface Observer {
    void onNext(Object value);

    void onSubscribe(Disposable disposable);

    void onComplete();

    void onError(Throwable throwable);
}
