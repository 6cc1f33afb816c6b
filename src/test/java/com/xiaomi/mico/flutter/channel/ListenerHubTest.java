/*
 * Subscribes to ChangeObserver, fires ListenerHub twice and expects one call, because the callback
 * removes its own subscription during the first notification.
 */
package com.xiaomi.mico.flutter.channel;

import static org.junit.Assert.assertEquals;

import com.idlefish.flutterboost.ListenerRemover;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** Flutter-side changes reach each subscriber until it removes itself, even while being notified. */
public class ListenerHubTest {
    @Test
    public void aSubscriberThatRemovesItselfIsNotifiedOnce() {
        AtomicInteger calls = new AtomicInteger();
        // A one-slot array lets the lambda reach the remover that subscribe returns, which a plain
        // local could not do, since it would not be effectively final.
        ListenerRemover[] remover = new ListenerRemover[1];
        remover[0] = ChangeObserver.INSTANCE.subscribe(() -> {
            calls.incrementAndGet();
            remover[0].remove();
            return kotlin.Unit.INSTANCE;
        });
        ListenerHub.notifyListeners();
        ListenerHub.notifyListeners();
        assertEquals(1, calls.get());
    }
}
