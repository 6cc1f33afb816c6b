/*
 * Callback contract for pushing values, then completion or an error.
 */
package mico.rx;

public interface Emitter {
    void onNext(Object value);

    void onComplete();

    void onError(Throwable throwable);
}
