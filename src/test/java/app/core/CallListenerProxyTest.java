/*
 * Checks that an event passed through CallListenerProxy reaches the listener the manager held when
 * the event came in, even though that listener is removed before the scheduled work runs.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.CallEventListener;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class CallListenerProxyTest {

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void anEventReachesTheListenerEvenIfItIsClearedBeforeTheTaskRuns() {
        TestScheduler scheduler = new TestScheduler();
        // Both the computation and io schedulers become one test scheduler, so no task runs until
        // triggerActions.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        RxJavaPlugins.setIoSchedulerHandler(s -> scheduler);
        List<String> events = new ArrayList<>();
        CallEventListener listener = (CallEventListener) Proxy.newProxyInstance(
                CallEventListener.class.getClassLoader(), new Class<?>[]{CallEventListener.class},
                (self, method, args) -> {
                    // Records the method name and its first two arguments, e.g. "onSwitchFailed 7
                    // 11".
                    events.add(method.getName() + " " + args[0] + " " + args[1]);
                    return null;
                });
        WelriTecManager manager = new WelriTecManager();
        manager.setCallListener(listener);

        new CallListenerProxy(manager).onSwitchFailed(7L, 11);
        // Cleared after the event is passed in but before any scheduled task has run.
        manager.setCallListener(null);
        scheduler.triggerActions();

        assertEquals(List.of("onSwitchFailed 7 11"), events);
    }
}
