/*
 * Checks that RetryWithDelay, passed to retryWhen, subscribes again to a failing source and, once
 * its retries are used up, passes the source's error on to the subscriber.
 */
package com.xiaomi.mico.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.functions.Func1;
import rx.observers.TestSubscriber;
import rx.schedulers.Schedulers;

/** RetryWithDelay, as the lyrics page and feedback use it with retryWhen. */
@RunWith(RobolectricTestRunner.class)
public class RxClickUtilsTest {

    @Test
    public void aFailingRequestIsRetriedAfterTheDelayUpToItsLimitThenFails() {
        // Counts subscriptions to the deferred source. With these arguments the first attempt plus
        // one retry gives the expected 2.
        AtomicInteger requests = new AtomicInteger();
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        Observable.defer(() -> {
                    requests.incrementAndGet();
                    return Observable.error(new IOException("offline"));
                })
                .subscribeOn(Schedulers.io())
                .retryWhen((Func1) new RxClickUtils.RetryWithDelay(100, 1))
                .subscribe(subscriber);
        // The source runs on the io scheduler, off the test thread, so the test blocks for up to
        // five seconds waiting for a terminal event before it reads the counter.
        subscriber.awaitTerminalEvent(5, TimeUnit.SECONDS);
        subscriber.unsubscribe();
        assertEquals(2, requests.get());
        // The subscriber receives the source's own IOException, not a wrapped error.
        assertTrue(subscriber.getOnErrorEvents().get(0) instanceof IOException);
    }
}
