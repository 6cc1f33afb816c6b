package rx.lifecycle;

import rh.d_2;

final class UntilEventObservableTransformer implements UntilEventTransformer{
    final d_2 lifecycle;
    final Object event;

    public UntilEventObservableTransformer( d_2 lifecycle, Object event) {
        this.lifecycle = lifecycle;
        this.event = event;
    }

    public d_2 applyUntil(d_2 source) {
        return source.k0(EventFilter.takeUntilEvent(lifecycle, event));
    }

    @Override public Object call(Object source) {
        // The raw call casts its argument, so anything other than a d_2 throws ClassCastException.
        return applyUntil((d_2) source);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class; two transformers are equal only when both lifecycle and event
        // are equal.
        if (o == null || UntilEventObservableTransformer.class != o.getClass()) return false;

        UntilEventObservableTransformer that = (UntilEventObservableTransformer) o;

        if (!lifecycle.equals(that.lifecycle)) {
            return false;
        }
        return event.equals(that.event);
    }

    @Override
    public int hashCode() {
        // Combines both fields with the multiplier 31, consistent with equals.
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
