package reactive;

import rx.Subscriber;

/**
 * Hands one callback's answer to the subscriber of an Observable made with Observable.create: the
 * value, then completion, unless the subscriber has left.
 */
public final class RxEmitter {

    private final Subscriber<? super Object> subscriber;

    public RxEmitter(Subscriber<? super Object> subscriber) {
        this.subscriber = subscriber;
    }

    public void emit(Object value) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(value);
            subscriber.onCompleted();
        }
    }
}
