/*
 * Filters a lifecycle stream down to the items that equal the given event.
 */
package rx.lifecycle;

import rx.Observable;

import rx.functions.Func1;

abstract class EventFilter {

    static Observable takeUntilEvent(final Observable lifecycle, final Object event) {
        return lifecycle.filter(new Func1() {
            @Override public Boolean call(Object lifecycleEvent) {
                // Matching uses the emitted item's equals, so the event only needs to be equal in
                // value, not the same instance.
                return lifecycleEvent.equals(event);
            }
        });
    }
}
