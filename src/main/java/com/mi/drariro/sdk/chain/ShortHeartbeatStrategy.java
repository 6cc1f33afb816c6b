/*
 * Tracks short-connection liveness with a system alarm. Starting registers the alarm listener and
 * arms the alarm, each reset re-arms it for shortKeepAlive, and the alarm firing reports the
 * heartbeat dead. engineRunning makes start and stop take effect only once per run, and
 * lastResetTime feeds the timeout check.
 */
package com.mi.drariro.sdk.chain;

import android.app.PendingIntent;
import android.os.SystemClock;

import com.mi.drariro.sdk.utils.DrariRoAlarmUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import app.heartbeat.BaseHeartbeatStrategy;
import logging.LoggerFactory;

public class ShortHeartbeatStrategy extends BaseHeartbeatStrategy {

    public final AtomicBoolean engineRunning = new AtomicBoolean(false);
    public final AtomicLong lastResetTime = new AtomicLong(0);

    public ShortHeartbeatStrategy(int deadInterval, int checkInterval) {
        super(deadInterval, checkInterval);
    }

    // the alarm id is derived from the link id
    public final int alarmId(){
        return getId()+101;
    }

    @Override
    public boolean isHeartbeatTimeout() {
        long resetTime = lastResetTime.get();
        // Timed out only while running and after at least one reset. For example, with a reset at
        // 5000 ms and shortKeepAlive 30000, it reports a timeout once elapsedRealtime passes
        // 35000.
        return engineRunning.get()
                && resetTime > 0
                && SystemClock.elapsedRealtime() - resetTime > shortKeepAlive;
    }

    @Override
    public void resetDeadTimer() {
        long now = SystemClock.elapsedRealtime();
        // A reset less than 1000 ms after the last one is ignored. The first reset after start
        // passes because lastResetTime is 0 then.
        if (engineRunning.get()
                && (now - lastResetTime.get()) >= 1000) {
            LoggerFactory.get(getId()).info("DrariRoShortHeartbeatStrategy", "short connection timer reset.");
            lastResetTime.getAndSet(now);
            DrariRoAlarmUtils.stop(alarmId());
            DrariRoAlarmUtils.start(alarmId(), shortKeepAlive);
        }
    }

    @Override
    public void startHeartbeatEngine() {
        if (engineRunning.compareAndSet(false, true)) {
            LoggerFactory.get(getId()).info("DrariRoShortHeartbeatStrategy", "short connection start heartbeat engine.");
            DrariRoAlarmUtils.registerAlarmReceiveListener(alarmListener);
            resetDeadTimer();
        }
    }

    @Override
    public void stopHeartbeatEngine() {
        if (engineRunning.compareAndSet(true, false)) {
            LoggerFactory.get(getId()).info("DrariRoShortHeartbeatStrategy", "short connection stop heartbeat engine.");
            DrariRoAlarmUtils.unregisterAlarmReceiveListener(alarmListener);
            DrariRoAlarmUtils.stop(alarmId());
            // Zeroing lastResetTime makes isHeartbeatTimeout false, and lets the reset on the next
            // start run at once.
            lastResetTime.set(0);
        }
    }

    public final DrariRoAlarmUtils.AlarmListener alarmListener = new DrariRoAlarmUtils.AlarmListener() {
        @Override
        public void onAlarm(long interval, int requestCode, PendingIntent operation) {
            // The listener is called for other alarms too; it compares the value passed as
            // interval with alarmId and ignores any mismatch.
            if (interval != alarmId()) {
                return;
            }
            onHeartbeatAlarm(ShortHeartbeatStrategy.this);
        }
    };

    public static void onHeartbeatAlarm(ShortHeartbeatStrategy strategy) {
        strategy.notifyHeartbeatDead();
    }
}
