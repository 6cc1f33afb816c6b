package heartbeat;

import android.os.Handler;
import android.os.SystemClock;

import app.heartbeat.BaseHeartbeatStrategy;
import app.util.CoreExceptions;

/**
 * Stand-in for the drariro link SDK's default short-connection keep-alive (the SDK's core is not
 * in the tree): a timer on the link's looper that runs out after the keep-alive time unless a call
 * resets it.
 */
public class ShortHeartbeatStrategyImpl extends BaseHeartbeatStrategy {
    private final Handler handler = new Handler(CoreExceptions.getLooper());
    private final Runnable deadTask = this::notifyHeartbeatDead;
    private volatile boolean running;
    private volatile long lastResetTime;

    public ShortHeartbeatStrategyImpl(int id, int shortKeepAlive) {
        super(id, shortKeepAlive);
    }

    @Override
    public synchronized void startHeartbeatEngine() {
        if (!running) {
            running = true;
            resetDeadTimer();
        }
    }

    @Override
    public synchronized void stopHeartbeatEngine() {
        running = false;
        handler.removeCallbacks(deadTask);
    }

    @Override
    public synchronized void resetDeadTimer() {
        if (!running) {
            return;
        }
        lastResetTime = SystemClock.elapsedRealtime();
        handler.removeCallbacks(deadTask);
        handler.postDelayed(deadTask, shortKeepAlive);
    }

    @Override
    public boolean isHeartbeatTimeout() {
        return running && SystemClock.elapsedRealtime() - lastResetTime > shortKeepAlive;
    }
}
