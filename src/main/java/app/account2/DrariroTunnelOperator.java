/*
 * Runs a task once drariro is logged in, blocking the calling thread for up to timeoutMs when it
 * is not. If DrariroAdapter already reports login, the task runs at once on the caller's thread.
 * Otherwise a DrariroLoginEvent listener tagged with controllerName races a timed wait on the
 * shared monitor. An AtomicInteger moving from 0 to 1 decides which path runs the task.
 */
package app.account2;

import com.xiaomi.channel.welritec.utils.LogUtil;

import app.bus.DrariroLoginEvent;
import app.bus.Subscriptions;

import java.util.concurrent.atomic.AtomicInteger;

import app.drariro.adapter.DrariroAdapter;

import app.api.Statistics;

/**
 * Runs a task once drariro reports login, or after waiting up to timeoutMs.
 */
public class DrariroTunnelOperator implements Statistics {
    /**
     * The monitor that the waiting caller sleeps on and that the listener notifies after running
     * the task.
     */
    private final Object object = new Object();

    private void removeLoginListener(String controllerName) {
        Subscriptions.getInstance().unsubscribe(DrariroLoginEvent.class, controllerName);
    }

    @Override
    public void runWhenDrariroReady(String controllerName, long timeoutMs, Runnable task) {
        if (DrariroAdapter.getInstance().isLogined()) {
            task.run();
        } else {
            AtomicInteger taskExecuted = new AtomicInteger();
            try {
                LogUtil.warn("DrariroTunnelOperator", String.format("drariro not prepared, wait %s", controllerName));

                Subscriptions.subscribe(DrariroLoginEvent.class, loginEvent -> {
                    LogUtil.debug("DrariroTunnelOperator", "Events.Drariro.Login.class:" + loginEvent.loggedIn);
                    if (loginEvent.loggedIn) {
                        if (taskExecuted.compareAndSet(0, 1)) {
                            task.run();
                            synchronized (object) {
                                object.notifyAll();
                            }
                        }

                        // The listener removes itself by tag on any loggedIn event, even when the
                        // timeout path already ran the task. Events with loggedIn false leave it
                        // registered.
                        removeLoginListener(controllerName);
                    }
                })
                        .tag(controllerName)
                        .register();
                // The flag is checked while holding the monitor. The listener's notifyAll needs
                // the same lock, so its wakeup cannot fall between this check and wait. A
                // timeoutMs of 0 waits without limit, as Object.wait does.
                synchronized (object) {
                    if (taskExecuted.get() == 0) {
                        object.wait(timeoutMs);
                    }
                }
                // This point is reached on notify or timeout. The task runs here only if the
                // listener has not run it, and the listener is removed first.
                if (taskExecuted.compareAndSet(0, 1)) {
                    removeLoginListener(controllerName);
                    task.run();
                }
            } catch (Exception e) {
                // Any exception, including interruption, runs the task directly unless the listener already ran it.
                if (taskExecuted.compareAndSet(0, 1)) {
                    task.run();
                }
            }
        }
    }
}
