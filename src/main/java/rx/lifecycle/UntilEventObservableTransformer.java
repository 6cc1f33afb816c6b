/*
 * Mirrors a source Observable until the lifecycle emits the chosen event, then completes it.
 * Equality covers the lifecycle and event, so two transformers built from equal pairs compare
 * equal.
 */
package rx.lifecycle;

import rx.Observable;

final class UntilEventObservableTransformer implements UntilEventTransformer{
    final Observable lifecycle;
    final Object event;

    public UntilEventObservableTransformer( Observable lifecycle, Object event) {
        this.lifecycle = lifecycle;
        this.event = event;
    }

    public Observable applyUntil(Observable source) {
        // takeUntil completes the result and unsubscribes from the source on the first matching
        // lifecycle item.
        return source.takeUntil(EventFilter.takeUntilEvent(lifecycle, event));
    }

    @Override public Object call(Object source) {
        // The raw call casts its argument, so anything other than a Observable throws ClassCastException.
        return applyUntil((Observable) source);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so subclasses are never equal.
        if (o == null || UntilEventObservableTransformer.class != o.getClass()) return false;

        UntilEventObservableTransformer that = (UntilEventObservableTransformer) o;

        if (!lifecycle.equals(that.lifecycle)) {
            return false;
        }
        return event.equals(that.event);
    }

    @Override
    public int hashCode() {
        // Combines both fields as 31 times the lifecycle hash plus the event hash, keeping it
        // consistent with equals.
        int result = lifecycle.hashCode();
        result = 31 * result + event.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "UntilEventObservableTransformer{" +
                "lifecycle=" + lifecycle +
                ", event=" + event +
                '}';
    }
}
