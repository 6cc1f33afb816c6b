package rx.lifecycle;

import rx.Observable;

import app.checks.Preconditions;

public abstract class UntilEventTransformers {

    /**
     * Binds the given source to a lifecycle event.
     *
     * @param lifecycle The lifecycle sequence
     * @param event the event which should conclude notifications from the
     *              source Observable
     * @return a reusable transformer to apply to the source Observable
     */
    public static UntilEventTransformer untilEvent(Observable lifecycle, Object event) {
        // A null event would break the transformer's equals and hashCode.
        Preconditions.requireNonNull(lifecycle, "lifecycle == null");
        Preconditions.requireNonNull(event, "event == null");
        return new UntilEventObservableTransformer(lifecycle, event);
    }
}
