/*
 * Drives the heartbeat as a chain of delayed tasks on one Handler. startHeartbeatEngine posts the
 * first beat, and each beat sends a request through the client. The request's callback either
 * schedules the next beat or counts a failure. The running flag gates every step, so beats and
 * callbacks that arrive after stopHeartbeatEngine do nothing.
 */
package heartbeat;

import android.os.Handler;
import android.os.SystemClock;

import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.core.exception.HeartbeatException;

import java.util.concurrent.atomic.AtomicInteger;

import api.Call2;
import api.Callback2;
import api.CoreLinkClient;
import api.HeartbeatProvider;
import api.Request;
import api.Response;
import app.net.call.RequestKey;
import app.util.CoreExceptions;

/**
 * The drariro link's default long-connection heartbeat, used when the client's builder gives no
 * heartbeat factory: sends the provider's heartbeat every minute; three failures in a row, or an
 * answer the provider rejects three times, mark the connection dead.
 */
public class LongHeartbeatStrategy implements HeartbeatStrategy {
    private static final int INTERVAL = 60 * 1000;
    private static final int MAX_FAILS = 3;
    private final CoreLinkClient client;
    private final HeartbeatProvider provider;
    private final HeartbeatDeadListener deadListener;
    private final Handler handler = new Handler(CoreExceptions.getLooper());
    private final AtomicInteger failCount = new AtomicInteger(0);
    /**
     * A single Runnable instance, so removeCallbacks cancels exactly what postDelayed queued.
     */
    private final Runnable beatTask = this::heartbeat;
    private volatile boolean running;
    private volatile long lastSuccessTime;

    public LongHeartbeatStrategy(CoreLinkClient client, HeartbeatProvider provider, HeartbeatDeadListener deadListener) {
        this.client = client;
        this.provider = provider;
        this.deadListener = deadListener;
    }

    @Override
    public synchronized void startHeartbeatEngine() {
        // A repeated start returns here, which keeps one beat chain and keeps its fail count.
        if (running) {
            return;
        }
        running = true;
        failCount.set(0);
        // The timeout is measured from start until the first accepted answer.
        lastSuccessTime = SystemClock.elapsedRealtime();
        handler.postDelayed(beatTask, INTERVAL);
    }

    @Override
    public synchronized void stopHeartbeatEngine() {
        running = false;
        handler.removeCallbacks(beatTask);
    }

    @Override
    public void heartbeat() {
        // Drops any queued beat, so a direct call leaves no second beat pending beside the one its
        // callback schedules.
        handler.removeCallbacks(beatTask);
        if (!running) {
            return;
        }
        RequestKey data = provider == null ? null : provider.getHeartbeatData(client);
        // Missing data counts as a failure, just like a failed call.
        if (data == null) {
            fail(new HeartbeatException(-1015, "no heart data."));
            return;
        }
        Request request = new Request.Builder().setNeedResponse(true).setRequestData(data).build();
        client.newCall(request, true).enqueue(new Callback2() {
            @Override
            public void onFailure(Call2 call, CoreException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call2 call, Response response) {
                // An accepted answer resets the count: fail, fail, success leaves it at 0.
                if (provider.getHeartResponse(client, response)) {
                    failCount.set(0);
                    lastSuccessTime = SystemClock.elapsedRealtime();
                    schedule();
                } else {
                    fail(new HeartbeatException(-1015, "heartbeat answer rejected."));
                }
            }
        });
    }

    private void fail(CoreException e) {
        if (!running) {
            return;
        }
        // Failures count in a row. The first two reschedule the beat; the third stops the engine
        // before the listener is told, so no later beat runs.
        if (failCount.incrementAndGet() >= MAX_FAILS) {
            stopHeartbeatEngine();
            if (deadListener != null) {
                deadListener.onHeartbeatDead(e);
            }
        } else {
            schedule();
        }
    }

    private void schedule() {
        if (running) {
            handler.postDelayed(beatTask, INTERVAL);
        }
    }

    @Override
    public boolean isHeartbeatTimeout() {
        // True when more than 120 000 ms have passed since start or the last accepted answer;
        // false once stopped.
        return running && SystemClock.elapsedRealtime() - lastSuccessTime > 2L * INTERVAL;
    }
}
