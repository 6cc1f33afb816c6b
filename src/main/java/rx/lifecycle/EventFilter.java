package rx.lifecycle;

import rh.d_2;

import wh.e_2;

abstract class EventFilter {

    static d_2 takeUntilEvent(final d_2 lifecycle, final Object event) {
        return lifecycle.j0(new e_2() {
            @Override public Boolean call(Object lifecycleEvent) {
                // The lifecycle must not emit null, because equals is called on each emitted
                // value.
                return lifecycleEvent.equals(event);
            }
        });
    }
}
