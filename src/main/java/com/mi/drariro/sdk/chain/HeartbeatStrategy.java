/*
 * Keeps a long connection alive by sending heartbeat requests on alarm timers, with an interval
 * that adapts to the results. startHeartbeatEngine registers the alarm and app-status listeners
 * and arms the heartbeat alarm. Each firing calls heartbeat, which sends one request through the
 * client. A successful response grows the interval and re-arms the alarm; a failure shrinks the
 * interval and retries until the connection is reported dead. The alarm callbacks, the app-status
 * listener, the handler check task and the network callbacks share state through atomics, with the
 * in-flight call guarded by callLock. The tuning fields stay zero until their setters run.
 */
package com.mi.drariro.sdk.chain;

import android.app.PendingIntent;
import android.os.Handler;
import android.os.SystemClock;

import com.mi.drariro.core.exception.CanceledException;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.core.exception.HeartbeatException;
import com.mi.drariro.sdk.utils.DrariRoAlarmUtils;
import com.mi.drariro.sdk.utils.DrariRoAppLifecycle;
import com.mi.drariro.sdk.utils.OnAppStatusChangedListener;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import api.Call2;
import api.Callback2;
import api.CoreLinkClient;
import api.HeartbeatProvider;
import api.Request;
import api.Response;
import app.net.call.RealLinkCall;
import app.net.call.RequestKey;
import logging.LoggerFactory;
import heartbeat.HeartbeatDeadListener;
import heartbeat.HeartbeatBase;
import app.util.CoreExceptions;

/**
 * 心跳的发送策略。
 * <p>
 * 默认情况下，心跳间隔初始值为30s，每3次成功心跳，心跳间隔增加15s，最大为270s。
 * <p>
 * 后台心跳关闭时，应用在后台不启动心跳定时器；回到前台时检查上次心跳，必要时立即发送心跳并恢复初始间隔。
 * <p>
 * 心跳失败时，心跳间隔减小30s（不小于初始间隔）并立即重试；连续失败3次，或超长间隔（超过5分钟）后失败一次，则通知心跳失败。
 *
 * @see #setCurrentInterval
 */
public class HeartbeatStrategy extends HeartbeatBase {

    /**
     * 心跳间隔的初始值
     */
    public int initialInterval;

    /**
     * 后台心跳的开关
     */
    public final boolean backgroundHeartbeatEnabled;

    /**
     * 执行心跳检查任务的Handler
     */
    public final Handler handler;

    /**
     * 心跳引擎是否已开启
     */
    public final AtomicBoolean engineStarted = new AtomicBoolean(false);

    /**
     * 成功心跳次数统计
     */
    public final AtomicInteger successCount = new AtomicInteger(0);

    /**
     * 失败心跳次数统计
     */
    public final AtomicInteger failCount = new AtomicInteger(0);

    /**
     * 间隔最大值
     */
    public int maxInterval;

    /**
     * 每次累加心跳频率的间隔值
     */
    public int increaseStep;

    /**
     * 每次递减心跳频率的间隔值
     */
    public int decreaseStep;

    /**
     * 当前的心跳最新间隔值
     */
    public final AtomicInteger currentInterval = new AtomicInteger(0);

    /**
     * 心跳重发次数
     */
    public final AtomicInteger heartbeatRetries = new AtomicInteger(0);

    /**
     * 上次心跳成功的时间点
     */
    public final AtomicLong lastHeartbeatTime = new AtomicLong(0);

    /**
     * 超过5分钟的超长心跳间隔状态标示，此状态下的心跳失败即认为连接断开
     */
    public volatile boolean longIntervalMode = false;

    /**
     * 当前的心跳请求
     */
    public volatile RealLinkCall heartbeatCall;
    /**
     * Static, so every instance shares this one lock; it guards reads and writes of heartbeatCall.
     */
    public static final Object callLock = new Object();

    /**
     * 发送心跳的定时器事件回调
     */
    public final DrariRoAlarmUtils.AlarmListener alarmListener = new DrariRoAlarmUtils.AlarmListener() {
        @Override
        public void onAlarm(long id, int pid, PendingIntent sender) {
            LoggerFactory.get(getId()).info("DrariRoHeartbeatStrategy", "AlarmManager received,alarm id:"
                    + id + ",pid:" + pid);

            // One listener receives every alarm, so it acts only on this instance's heartbeat and
            // background ids and ignores the rest.
            if (id == getHeartbeatAlarmId()) {
                // 可以发送心跳的条件有两个,一是后台心跳开启,二是应用在前台进行中
                if (backgroundHeartbeatEnabled || DrariRoAppLifecycle.get().isAppForeground()) {
                    heartbeat();
                }
            } else if (id == getBackgroundAlarmId(HeartbeatStrategy.this)) {
                // 后台心跳定时器触发且后台心跳开启，
                // 停止心跳定时器，重置心跳间隔并发送心跳
                if (backgroundHeartbeatEnabled) {
                    // The heartbeat alarm is stopped before sending; the response handler re-arms
                    // it with the new interval if alarms are allowed.
                    DrariRoAlarmUtils.stop(getHeartbeatAlarmId());
                    setCurrentInterval(initialInterval);
                    heartbeat();
                }
            }
        }
    };

    /**
     * 检查心跳存活的延时任务
     */
    public final Runnable heartbeatCheckTask = new Runnable() {
        // Posted from the foreground transition to confirm that the alarm-driven heartbeat is
        // still running.
        @Override
        public void run() {
            // 上次心跳成功时间到当前时间的间隔<=当前心跳间隔，且存在心跳定时器id，认为心跳正常
            if (SystemClock.elapsedRealtime() - lastHeartbeatTime.get() <= currentInterval.get()
                    && DrariRoAlarmUtils.contains(getHeartbeatAlarmId())) {
                LoggerFactory.get(getId())
                        .debug("DrariRoHeartbeatStrategy", "check heartbeat task,heartbeat is ok.");
                return;
            }
            // 无法触发定时器心跳，则停止定时器，立即发送心跳
            DrariRoAlarmUtils.stop(getHeartbeatAlarmId());
            LoggerFactory.get(getId())
                    .debug("DrariRoHeartbeatStrategy", "check heartbeat task, heartbeat not triggered, heartbeat now!");
            // The interval is reset after the send is only started, so the response handler, which
            // runs later, grows the interval from the initial value.
            heartbeat();

            // 延时检查情况下触发心跳，重置心跳间隔
            setCurrentInterval(initialInterval);
            successCount.getAndSet(0);
        }
    };

    /**
     * 前后台切换的回调
     */
    public final OnAppStatusChangedListener appStatusListener = new OnAppStatusChangedListener() {
        @Override
        public void onAppStatusChanged(boolean isBackground) {
            if (isBackground) {
                // 转到后台，如果后台心跳开启，打开后台心跳任务
                if (backgroundHeartbeatEnabled) {
                    // The background alarm uses initialInterval; when it fires, the alarm listener
                    // resets the interval and sends a heartbeat.
                    DrariRoAlarmUtils.start(getBackgroundAlarmId(HeartbeatStrategy.this), initialInterval);
                    LoggerFactory.get(getId())
                            .debug("DrariRoHeartbeatStrategy", "background heartbeat started.");
                }

                return;
            }

            // 到前台，关闭后台心跳任务
            DrariRoAlarmUtils.stop(getBackgroundAlarmId(HeartbeatStrategy.this));
            // 到前台后，检查上次心跳的间隔时间，如果不在心跳间隔内或者不存在心跳定时器，则立即发送心跳
            long interval = SystemClock.elapsedRealtime() - lastHeartbeatTime.get();
            // A heartbeat is sent at once if the last success is older than the current interval
            // or older than 300000 ms, or if no heartbeat alarm is pending. Before any success,
            // lastHeartbeatTime is 0, so the elapsed time is the whole uptime.
            if (interval > currentInterval.get() || interval > 300 * 1000 || !DrariRoAlarmUtils.contains(getHeartbeatAlarmId())) {
                LoggerFactory.get(getId())
                        .warn("DrariRoHeartbeatStrategy", "app in foreground, but latest heartbeat interval is too long, heartbeat now!");

                // 超过5分钟没有心跳，标记为超长间隔状态，下次心跳失败即认为连接断开
                if (interval > 300 * 1000) {
                    // Synchronized on the instance, like the resets in the response and failure
                    // callbacks.
                    synchronized (HeartbeatStrategy.this) {
                        longIntervalMode = true;
                    }
                }

                // 停止心跳定时器，立即发送心跳并重置心跳间隔
                DrariRoAlarmUtils.stop(getHeartbeatAlarmId());
                heartbeat();

                setCurrentInterval(initialInterval);
                successCount.getAndSet(0);
                return;
            }

            // 在心跳间隔内，则延时（5s加剩余间隔）后检查心跳任务
            long delay = 5000;
            long remain = currentInterval.get() - interval;
            if (remain > 0) {
                delay += remain;
            }

            LoggerFactory.get(getId())
                    .debug("DrariRoHeartbeatStrategy", "app in foreground,check heartbeat task with delay:%d", delay);
            // Removing the earlier task first keeps repeated foreground switches from queuing
            // several checks.
            handler.removeCallbacks(heartbeatCheckTask);
            handler.postDelayed(heartbeatCheckTask, delay);
        }
    };

    /**
     * @param provider                   心跳协议
     * @param backgroundHeartbeatEnabled 后台心跳是否开启标示
     */
    public HeartbeatStrategy(CoreLinkClient client, HeartbeatProvider provider, HeartbeatDeadListener mConnection, boolean backgroundHeartbeatEnabled) {
        super(client, provider, mConnection);
        this.backgroundHeartbeatEnabled = backgroundHeartbeatEnabled;
        // The handler runs on the looper from CoreExceptions.getLooper(), so the check task runs
        // on that thread; no listener is registered until startHeartbeatEngine.
        handler = new Handler(CoreExceptions.getLooper());
    }

    public void setInitialInterval(int interval) {
        // Non-positive values fall back to 30000 ms; the log prints the raw argument, not the
        // stored value.
        initialInterval = interval <= 0 ? 30 * 1000 : interval;
        LoggerFactory.get(getId()).info("DrariRoHeartbeatStrategy", "heartbeat init interval update:" + interval);
    }

    public void setMaxInterval(int interval) {
        // Non-positive values fall back to 270000 ms. Until this setter runs, maxInterval is 0,
        // and the success path then clamps every interval back to initialInterval.
        this.maxInterval = interval <= 0 ? 270 * 1000 : interval;
        LoggerFactory.get(getId()).info("DrariRoHeartbeatStrategy", "heartbeat max interval update:" + interval);
    }

    public void setIncreaseStep(int step) {
        // Non-positive values fall back to 15000 ms.
        increaseStep = step <= 0 ? 15 * 1000 : step;
        LoggerFactory.get(getId()).info("DrariRoHeartbeatStrategy", "heartbeat increase interval update:" + step);
    }

    public void setDecreaseStep(int step) {
        // Non-positive values fall back to 30000 ms.
        decreaseStep = step <= 0 ? 30 * 1000 : step;
        LoggerFactory.get(getId()).info("DrariRoHeartbeatStrategy", "heartbeat decrease interval update:" + step);
    }

    @Override
    public void heartbeat() {
        // Sends only when the base class allows it and the engine is started, so alarms that fire
        // after a stop do nothing.
        if (!(canHeartbeat() && engineStarted.get())) {
            LoggerFactory.get(getId()).warn("DrariRoHeartbeatStrategy", "current can't heartbeat,link mode not LONG_CONNECTION or connection disconnect or heartEngine not start!");
            return;
        }
        sendHeartbeat();
    }

    @Override
    public boolean isHeartbeatTimeout() {
        long last = lastHeartbeatTime.get();
        // Returns false before the first successful response, because lastHeartbeatTime is still
        // 0.
        return engineStarted.get() && last > 0 && SystemClock.elapsedRealtime() - last > currentInterval.get();
    }

    @Override
    public void startHeartbeatEngine() {
        LoggerFactory.get(getId())
                .debug("DrariRoHeartbeatStrategy", "start heartbeat engine.");
        if (!canHeartbeat()) {
            LoggerFactory.get(getId())
                    .warn("DrariRoHeartbeatStrategy", "current can't heartbeat,link mode not LONG_CONNECTION or connection disconnect!");
            return;
        }

        // 标记心跳引擎已开启，设置心跳间隔初始值
        engineStarted.getAndSet(true);
        // The engine is marked started before the listeners are registered, so callbacks that
        // arrive right away pass the gate in heartbeat().
        setCurrentInterval(initialInterval);

        // 注册AlarmManager广播事件
        DrariRoAlarmUtils.registerAlarmReceiveListener(alarmListener);
        // 注册前后台回调
        DrariRoAppLifecycle.get().registerAppStatusChangedListener(appStatusListener);

        // 当前在后台且后台心跳开关关闭，则不启动心跳定时器
        if (!DrariRoAppLifecycle.get().isAppForeground() && !backgroundHeartbeatEnabled) {
            LoggerFactory.get(getId())
                    .warn("DrariRoHeartbeatStrategy", "start alarm failed, current in background and background heartbeat disabled.");
            return;
        }
        DrariRoAlarmUtils.start(getHeartbeatAlarmId(), initialInterval);
    }

    @Override
    public void stopHeartbeatEngine() {
        // Repeated stops return early and change nothing.
        if (!engineStarted.get()) {
            return;
        }
        // Null removes every pending callback on this handler, including a queued
        // heartbeatCheckTask.
        handler.removeCallbacksAndMessages(null);
        engineStarted.getAndSet(false);
        synchronized (callLock) {
            if (heartbeatCall != null) {
                // After the cancel, the failure callback returns early because the engine is
                // already marked stopped.
                heartbeatCall.cancel();
                heartbeatCall = null;
            }
        }
        failCount.getAndSet(0);
        successCount.getAndSet(0);
        heartbeatRetries.getAndSet(0);
        // Clears the counters and the interval so the next start begins from initialInterval.
        setCurrentInterval(initialInterval);

        DrariRoAlarmUtils.unregisterAlarmReceiveListener(alarmListener);
        DrariRoAppLifecycle.get().unregisterAppStatusChangedListener(appStatusListener);

        DrariRoAlarmUtils.stop(getHeartbeatAlarmId());
        DrariRoAlarmUtils.stop(getBackgroundAlarmId(this));

        LoggerFactory.get(getId())
                .debug("DrariRoHeartbeatStrategy", "stop heartbeat engine.");
    }

    /**
     * 设置当前心跳间隔，间隔值不小于初始间隔值。
     *
     * @param interval 新的心跳间隔值
     */
    public final void setCurrentInterval(int interval) {
        // Any value below initialInterval is raised to it, so a failure cannot push the interval
        // under the initial value.
        currentInterval.getAndSet(Math.max(interval, initialInterval));
    }

    /**
     * Sends one heartbeat request and handles its result; a failed request retries by calling this
     * method again.
     */
    public final void sendHeartbeat() {
        synchronized (callLock) {
            // This early check skips the provider call and the alarm stop while a request that is
            // already executing is still in flight.
            if (heartbeatCall != null && heartbeatCall.isExecuted()) {
                // 上一次心跳还没回包就调用了本方法
                return;
            }
        }

        // A null provider, or a provider that returns no data, reports the heartbeat dead without
        // sending anything.
        RequestKey heartbeatData = (mHeartBeatProtocol == null) ? null : mHeartBeatProtocol.getHeartbeatData(mCoreLinkClient);
        if (heartbeatData == null) {
            // 没有心跳数据，则通知心跳失败
            notifyHeartbeatDead(new HeartbeatException(-1015, "no heart data."));
            return;
        }
        // 发出心跳就停掉心跳alarm,心跳回包结果决定下一个alarm事件
        DrariRoAlarmUtils.stop(getHeartbeatAlarmId());
        // 发送心跳
        RealLinkCall call;
        synchronized (callLock) {
            // 另一线程已创建心跳请求（可能尚未enqueue），不再重复发送
            if (heartbeatCall != null) {
                return;
            }
            // Each request waits for a response with a 5000 ms timeout.
            Request request = new Request.Builder()
                    .setNeedResponse(true)
                    .setRequestData(heartbeatData)
                    .setTimeout(5000)
                    .build();
            heartbeatCall = mCoreLinkClient.newCall(request, true);
            call = heartbeatCall;
        }
        // The call is enqueued outside the lock, while heartbeatCall already marks it as in flight
        // for other threads.
        call.enqueue(new Callback2() {
            @Override
            public void onFailure(Call2 call2, CoreException e) {
                synchronized (callLock) {
                    // Cleared first so the retry below, or the next alarm, can create a new call.
                    heartbeatCall = null;
                }
                if (!isHeartbeatReady(HeartbeatStrategy.this)) {
                    // 可能由于stop导致了异常回调，不需要继续执行
                    return;
                }

                if (e instanceof CanceledException) {
                    // 主动取消的请求
                    return;
                }

                // While longIntervalMode is set, one failure reports the connection dead and
                // clears the mode.
                if (longIntervalMode) {
                    // 针对心跳间隔超过5分钟的场景，失败一次则认为是连接已经断开
                    synchronized (HeartbeatStrategy.this) {
                        longIntervalMode = false;
                    }
                    notifyDeadLongInterval(HeartbeatStrategy.this, new HeartbeatException(-1015, "interval more than 300000 and heartbeat failed,connection dead."));
                    return;
                }

                // The failure count is reset by a successful response and by stopHeartbeatEngine;
                // reaching 3 reports the connection dead.
                int totalFailCount = failCount.incrementAndGet();
                if (totalFailCount >= 3) {
                    // 连续失败3次，认为连接已断开
                    notifyDeadAfterRetries(HeartbeatStrategy.this, new HeartbeatException(-1015, "heartbeat failed 3 times,connection dead."));
                    return;
                }

                int interval = currentInterval.get();
                // For example, 60000 ms minus a 30000 ms step gives 30000, which is then raised to
                // initialInterval if needed. An interval at or below the step stays as it is.
                if (interval > decreaseStep) {
                    // 心跳失败后减小心跳间隔
                    setCurrentInterval(currentInterval.get() - decreaseStep);
                }
                LoggerFactory.get(getId()).debug("DrariRoHeartbeatStrategy", "heart beat failed,current interval:" + currentInterval.get());
                // 立即重试
                sendHeartbeat();
            }

            @Override
            public void onResponse(Call2 call2, Response response) {
                synchronized (callLock) {
                    heartbeatCall = null;
                }
                // 收到回包则认为连接还是正常的，需要重置超长间隔状态
                synchronized (HeartbeatStrategy.this) {
                    longIntervalMode = false;
                }
                if (!isHeartbeatReady(HeartbeatStrategy.this)) {
                    // 可能在收到回包前，已经执行了stop的动作，不需要再继续回包处理逻辑
                    return;
                }
                // A success resets the failure count, so only consecutive failures reach the limit
                // of 3.
                failCount.getAndSet(0);
                int successTime = successCount.incrementAndGet();
                // 每3次心跳请求成功，心跳间隔累加increaseStep
                int currentIntervalInCurrentThread = currentInterval.get();
                // With a 30000 ms initial interval, a 15000 ms step and a 270000 ms maximum, the
                // 3rd, 6th and 9th successes give 45000, 60000 and 75000 ms. The interval then
                // rises in steps until the clamp below holds it at 270000.
                if (successTime % 3 == 0 && currentIntervalInCurrentThread < maxInterval) {
                    currentIntervalInCurrentThread += increaseStep;
                }
                currentIntervalInCurrentThread = Math.max(currentIntervalInCurrentThread, initialInterval);
                currentIntervalInCurrentThread = Math.min(currentIntervalInCurrentThread, maxInterval);
                setCurrentInterval(currentIntervalInCurrentThread);

                LoggerFactory.get(getId()).info("DrariRoHeartbeatStrategy", "heartbeat success,current interval:" + currentInterval.get());

                // In the background with background heartbeats off, no alarm is armed; the
                // foreground listener then sends a heartbeat when the app returns.
                if (isAlarmAllowed(HeartbeatStrategy.this)) {
                    boolean startState = DrariRoAlarmUtils.start(getHeartbeatAlarmId(), currentInterval.get());
                    LoggerFactory.get(getId()).debug("DrariRoHeartbeatStrategy", "start alarm state\uff1a" + startState);
                } else {
                    LoggerFactory.get(getId()).warn("DrariRoHeartbeatStrategy", "start alarm failed, heartbeat success but current in background and background heartbeat disabled.");
                }
                // The time is recorded after the alarm is armed; the timeout check, the foreground
                // check and the delayed check all read it.
                lastHeartbeatTime.getAndSet(SystemClock.elapsedRealtime());
            }
        });
    }

    /**
     * 判断是否可以启动定时器
     */
    public static boolean isAlarmAllowed(HeartbeatStrategy owner) {
        // In the foreground, alarms are always allowed; in the background, only when background
        // heartbeats are on.
        if (!DrariRoAppLifecycle.get().isAppForeground()) {
            // 不在前台，并且没开启后台心跳；不需要定时器
            return owner.backgroundHeartbeatEnabled;
        }
        return true;
    }

    public static void notifyDeadAfterRetries(HeartbeatStrategy owner, CoreException e) {
        // Gives the retry-limit path its own call site; it only forwards to notifyHeartbeatDead.
        owner.notifyHeartbeatDead(e);
    }

    public static void notifyDeadLongInterval(HeartbeatStrategy owner, CoreException e) {
        // Gives the long-interval path its own call site; it only forwards to notifyHeartbeatDead.
        owner.notifyHeartbeatDead(e);
    }

    public static boolean isHeartbeatReady(HeartbeatStrategy owner) {
        // The same gate as heartbeat(). The callbacks use it to drop results that arrive after a
        // stop.
        return owner.canHeartbeat() && owner.engineStarted.get();
    }

    public final long getHeartbeatAlarmId() {
        // The heartbeat alarm and the background alarm add different offsets to the same id, so
        // the alarm listener can tell them apart.
        return getId() + 100;
    }

    public static long getBackgroundAlarmId(HeartbeatStrategy owner) {
        return owner.getId() + 30000;
    }

    public static int getAlarmLogId(HeartbeatStrategy owner) {
        // Like each of the log-id helpers below, this returns the instance id unchanged.
        return owner.getId();
    }

    public static int getBackgroundStartLogId(HeartbeatStrategy owner) {
        return owner.getId();
    }

    public static int getIntervalTooLongLogId(HeartbeatStrategy owner) {
        return owner.getId();
    }

    public static int getDelayedCheckLogId(HeartbeatStrategy owner) {
        return owner.getId();
    }

    public static int getHeartbeatSuccessLogId(HeartbeatStrategy owner) {
        return owner.getId();
    }

    public static int getAlarmStateLogId(HeartbeatStrategy owner) {
        return owner.getId();
    }

    public static int getAlarmFailLogId(HeartbeatStrategy owner) {
        return owner.getId();
    }

    public static int getHeartbeatFailLogId(HeartbeatStrategy owner) {
        return owner.getId();
    }

    public static int getCheckLogId(HeartbeatStrategy owner) {
        return owner.getId();
    }

    public static int getCheckOkLogId(HeartbeatStrategy owner) {
        return owner.getId();
    }

    public static boolean setLongIntervalMode(HeartbeatStrategy owner, boolean longIntervalMode) {
        // Writes the flag without the instance lock and returns the argument.
        owner.longIntervalMode = longIntervalMode;
        return longIntervalMode;
    }
}
