/*
 * Schedules alarms by id for the current process and passes each one, when it fires, to the
 * registered AlarmListener objects. start and stop call the single AlarmReceiver held by
 * InstanceHolder. That receiver keeps each pending alarm in a set guarded by a lock and arms it
 * through setAlarmMgr. setAlarmMgr uses AlarmManager, or a delayed Handler message when exact
 * alarms are denied while the app is in the foreground. Both paths end in dispatchAlarm, which
 * removes the record, takes a wake lock and calls the listeners with the id, pid and
 * PendingIntent. The receiver is registered with the application only while at least one listener
 * exists, and listener changes run through DrariRoUtils.runOnUI.
 */
package com.mi.drariro.sdk.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.util.CoreExceptions;

/**
 * Alarm 工具类
 */
public class DrariRoAlarmUtils {

    /**
     * 标签
     */
    private static final String TAG = "AlarmUtils";

    /**
     * broadcast type
     */
    private static final String ACTION = "com.mi.drariro.sdk.ALARM_ACTION_";

    /**
     * Key pid extra.
     */
    private static final String KEY_EXTRA_PID = "PID";

    /**
     * Key id extra.
     */
    private static final String KEY_EXTRA_ID = "ID";

    /**
     * Record of one pending alarm. waitTime holds the absolute elapsed-realtime trigger time
     * computed in scheduleAlarm, not the delay. pendingIntent is kept so that cancelAlarm can
     * cancel it and dispatchAlarm can pass it to listeners.
     */
    public static final class AlarmData {
        private final long id;

        private final long waitTime;

        private final PendingIntent pendingIntent;

        public AlarmData(long id, long waitTime, PendingIntent pendingIntent) {
            super();
            this.id = id;
            this.waitTime = waitTime;
            this.pendingIntent = pendingIntent;
        }

        /**
         * Equality and hash use only id, so two records with the same id count as one element of
         * the alarms set, whatever their time or intent.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            AlarmData alarmData = (AlarmData) o;
            return id == alarmData.id;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }
    }

    public static final class AlarmReceiver extends BroadcastReceiver {

        /**
         * Guards each scan-then-modify step on alarms. The duplicate check and add in
         * scheduleAlarm therefore cannot interleave with the find-and-remove in dispatchAlarm or
         * cancelAlarm. The set is concurrent on its own, but these compound steps still need the
         * lock.
         */
        public final Object lock = new Object();

        public final Set<AlarmData> alarms = Collections.newSetFromMap(new ConcurrentHashMap<AlarmData, Boolean>());

        /**
         * A concurrent set lets dispatchAlarm iterate it while registerListener or
         * unregisterListener change it, without a ConcurrentModificationException.
         */
        public final Set<AlarmListener> listeners = Collections
                .newSetFromMap(new ConcurrentHashMap<AlarmListener, Boolean>());

        public final DrariRoWakerLock wakeLock = new DrariRoWakerLock();
        /**
         * Receives the delayed messages sent by setAlarmMgr, where arg1 is the alarm id and arg2
         * the pid. Returning false lets Handler also call its own handleMessage.
         */
        public final Handler handler = new Handler(CoreExceptions.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                dispatchAlarm(msg.arg1, msg.arg2);
                return false;
            }
        });

        /**
         * Holder-class idiom: INSTANCE is created once, when InstanceHolder is first initialized.
         */
        public static class InstanceHolder {
            public static final AlarmReceiver INSTANCE = new AlarmReceiver();
        }

        /**
         * 注册AlarmListener，注册后，监听器会异步收到闹钟的通知
         *
         * @param listener 监听器
         */
        public void addListener(AlarmListener listener) {
            if (listener == null) {
                return;
            }

            // The add, and any receiver registration, happen later on the UI thread.
            // isRegisteredAlarmReceiveListener may therefore still return false right after this
            // returns.
            DrariRoUtils.runOnUI(() -> AlarmReceiver.this.registerListener(listener));
        }

        /**
         * 取消注册AlarmListener
         *
         * @param listener 监听器
         */
        public void removeListener(AlarmListener listener) {
            if (listener == null) {
                return;
            }

            DrariRoUtils.runOnUI(() -> AlarmReceiver.this.unregisterListener(listener));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            // A missing extra reads as 0, which the next check rejects, so intents without both
            // extras are dropped.
            final long alarmID = intent.getLongExtra(KEY_EXTRA_ID, 0);
            final int pid = intent.getIntExtra(KEY_EXTRA_PID, 0);
            if (alarmID == 0 || pid == 0) {
                return;
            }
            // Both the action and the PID extra must carry this process's pid. Example: in pid
            // 4321 only the action ACTION + 4321 with PID extra 4321 is accepted, so alarms armed
            // by another process of the app are ignored.
            String action = ACTION + Process.myPid();
            if (!action.equals(intent.getAction()) || pid != Process.myPid()) {
                return; // not self action
            }
            // goAsync keeps the broadcast open after onReceive returns, so the dispatch can run on
            // handler's thread. The posted Runnable calls finish after dispatchAlarm, which
            // catches its own Throwable, so finish is reached.
            final PendingResult pendingResult = goAsync();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchAlarm(alarmID, pid);
                    if (pendingResult != null) {
                        pendingResult.finish();
                    }
                }
            });
        }

        /**
         * The matching record is removed under the lock before listeners run, so a second delivery
         * of the same id notifies no one. Listeners run outside the lock. A Throwable from any
         * listener is logged and skips the listeners after it.
         */
        private void dispatchAlarm(long id, int pid) {
            try {
                AlarmData alarmData = null;
                boolean found = false;
                synchronized (lock) {
                    for (Iterator<AlarmData> iterator = alarms.iterator(); iterator.hasNext(); ) {
                        AlarmData alarm = iterator.next();
                        if (id == alarm.id) {
                            found = true;
                            alarmData = alarm;
                            iterator.remove();
                            break;
                        }
                    }
                }
                wakeLock.lock(DEFAULT_LOCK_TIME);
                // A cancelled or unknown id arrives with found false and notifies no one, though
                // the wake lock above is still taken.
                if (found) {
                    for (AlarmListener listener : listeners) {
                        if (listener != null) {
                            listener.onAlarm(id, pid, alarmData.pendingIntent);
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * Reached only through DrariRoUtils.runOnUI, as is unregisterListener. The receiver is
         * registered only on the 0 to 1 transition. Adding a listener already present leaves the
         * size unchanged and registers nothing.
         */
        private void registerListener(AlarmListener listener) {
            final int oldSize = listeners.size();

            listeners.add(listener);

            if (oldSize == 0 && listeners.size() == 1) {
                // One action per process, the same string setAlarmMgr puts on each alarm intent.
                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION + Process.myPid());
                // From API 33, registerReceiver takes an export flag. RECEIVER_NOT_EXPORTED still
                // accepts broadcasts sent on this app's behalf, such as its own alarm
                // PendingIntents.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    DrariRoApp.getApp().registerReceiver(InstanceHolder.INSTANCE, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    DrariRoApp.getApp().registerReceiver(InstanceHolder.INSTANCE, filter);
                }
            }
        }

        private void unregisterListener(AlarmListener listener) {
            final int oldSize = listeners.size();

            listeners.remove(listener);
            // Unregisters only on the 1 to 0 transition. Removing an absent listener leaves the
            // size unchanged and does nothing.
            if (oldSize == 1 && listeners.size() == 0) {
                DrariRoApp.getApp().unregisterReceiver(InstanceHolder.INSTANCE);
            }
        }

        /**
         * Returns false for a wait of 0 or less, a duplicate id, a null from setAlarmMgr or any
         * Throwable. Example: elapsedRealtime 10000 and waitTime 5000 give a trigger time of
         * 15000, and a 5000 ms delay on the Handler path.
         */
        public boolean scheduleAlarm(long id, int waitTime) {
            final long now = SystemClock.elapsedRealtime();
            if (waitTime <= 0) {
                return false;
            }
            try {
                synchronized (lock) {
                    for (Iterator<AlarmData> iterator = alarms.iterator(); iterator.hasNext(); ) {
                        AlarmData item = iterator.next();
                        if (id == item.id) {
                            return false;
                        }
                    }

                    long nextTime = now + waitTime;
                    PendingIntent pendingIntent = setAlarmMgr(id, nextTime, waitTime);
                    if (pendingIntent == null) {
                        return false;
                    }
                    // The record is added while the lock is still held. A dispatchAlarm for this
                    // id therefore waits until the record exists.
                    alarms.add(new AlarmData(id, nextTime, pendingIntent));
                    return true;
                }
            } catch (Throwable e) {
            }
            return false;
        }

        /**
         * Cancels both ways an alarm can be armed: the AlarmManager alarm and its PendingIntent
         * through cancelAlarmMgr, and any Handler message whose what equals the id. Returns false
         * when the id is not recorded.
         */
        public boolean cancelAlarm(long id) {
            try {
                synchronized (lock) {
                    for (Iterator<AlarmData> iterator = alarms.iterator(); iterator.hasNext(); ) {
                        AlarmData item = iterator.next();
                        if (id == item.id) {
                            cancelAlarmMgr(item.pendingIntent);
                            try {
                                // An id outside int range makes toIntExact throw. The exception is
                                // logged and the record is still removed; setAlarmMgr posts no
                                // message for such an id.
                                int idi = Math.toIntExact(id);
                                handler.removeMessages(idi);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            iterator.remove();
                            return true;
                        }
                    }
                }
            } catch (Throwable e) {
            }
            return false;
        }
    }

    private DrariRoAlarmUtils() {
        throw new UnsupportedOperationException("don't instantiate me..");
    }

    /**
     * 接收到alarm的消息
     */
    public interface AlarmListener {

        /**
         * Call on alarm.
         *
         * @param id     the id
         * @param pid    the pid
         * @param alarmItem the alarm item
         */
        void onAlarm(long id, int pid, PendingIntent alarmItem);
    }

    /**
     * Alarm mgr pending intent.
     *
     * @param id       the id
     * @param triggers the triggers
     * @return the pending intent, or null if the alarm manager is unavailable
     */
    private static PendingIntent setAlarmMgr(long id, long triggers, long pre) {
        // Builds the intent that onReceive checks: the action and PID extra carry this pid, ID
        // carries the alarm id, and setPackage limits delivery to this app. When am exists, the
        // PendingIntent is returned on every branch, including the Handler one, so cancelAlarm has
        // an intent to cancel.
        AlarmManager am = (AlarmManager) DrariRoApp.getApp().getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return null;
        }

        Intent intent = new Intent();
        final int pid = Process.myPid();
        intent.setAction(ACTION + pid);
        intent.setPackage(DrariRoApp.getApp().getPackageName());
        intent.putExtra(KEY_EXTRA_ID, id);
        intent.putExtra(KEY_EXTRA_PID, pid);
        boolean isNeedAlignAlarm = true;
        intent.putExtra("FLAG_ALIGN_ALARM", isNeedAlignAlarm);
        intent.putExtra("ALARM_INTERVAL", pre);
        int sdkOrdinal = Build.VERSION.SDK_INT;
        // FLAG_CANCEL_CURRENT discards an earlier matching PendingIntent with the same request
        // code before a new one is made. FLAG_IMMUTABLE keeps the extras fixed.
        int flag = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(DrariRoApp.getApp(), (int) id, intent, flag);
        // Below API 31 exact alarms need no check. From API 31 canScheduleExactAlarms decides,
        // because the exact call throws SecurityException when the app may not set exact alarms.
        if (sdkOrdinal < 31) {
            am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggers, pendingIntent);
        } else {
            if (am.canScheduleExactAlarms()) {
                am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggers, pendingIntent);
            } else {
                // Only in the foreground is a Handler message used. In the background an inexact
                // alarm is set, which the system may deliver after triggers.
                if (DrariRoAppLifecycle.get().isAppForeground()) {
                    // Without exact alarm permission, fall back to a delayed message while in foreground
                    try {
                        Handler h = AlarmReceiver.InstanceHolder.INSTANCE.handler;
                        Message msg = Message.obtain();
                        // An id outside int range throws here. The error is logged and an
                        // inexact alarm allowed while idle is set instead.
                        msg.arg1 = Math.toIntExact(id);
                        // what mirrors the id so cancelAlarm can remove the message. pre is the
                        // wait in milliseconds, so the message fires at about the time triggers
                        // names.
                        msg.what = msg.arg1;
                        msg.arg2 = pid;
                        h.sendMessageDelayed(msg, pre);
                    } catch (Exception e) {
                        e.printStackTrace();
                        am.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggers, pendingIntent);
                    }
                } else {
                    am.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggers, pendingIntent);
                }
            }
        }

        return pendingIntent;
    }

    /**
     * Cancel alarm mgr boolean.
     *
     * @param pendingIntent the pending intent
     * @return the boolean true - success false - failed
     */
    private static boolean cancelAlarmMgr(PendingIntent pendingIntent) {
        // Cancels the alarm with AlarmManager, then the PendingIntent itself. Returns false only
        // when the service or the intent is missing.
        AlarmManager am = (AlarmManager) DrariRoApp.getApp().getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return false;
        }

        if (pendingIntent == null) {
            return false;
        }

        am.cancel(pendingIntent);
        pendingIntent.cancel();

        return true;
    }

    /**
     * Reads the receiver's records under the same lock. A fired alarm is removed in dispatchAlarm,
     * so this returns false once the alarm has been delivered.
     */
    public static boolean contains(long id) {
        try {
            synchronized (AlarmReceiver.InstanceHolder.INSTANCE.lock) {
                for (Iterator<AlarmData> iterator = AlarmReceiver.InstanceHolder.INSTANCE.alarms.iterator(); iterator
                        .hasNext(); ) {
                    AlarmData alarm = iterator.next();
                    if (id == alarm.id) {
                        return true;
                    }
                }
            }
        } catch (Throwable ignored) {

        }
        return false;
    }

    /**
     * is registered alarm receive listener boolean.
     *
     * @param listener the listener
     * @return the boolean
     */
    public static boolean isRegisteredAlarmReceiveListener(AlarmListener listener) {
        // Reads the listener set directly, so a listener added or removed through runOnUI shows
        // here only after that task has run.
        return listener != null && AlarmReceiver.InstanceHolder.INSTANCE.listeners.contains(listener);
    }

    /**
     * 注册AlarmListener，注册后，监听器会异步收到闹钟的通知
     *
     * @param listener 监听器
     */
    public static void registerAlarmReceiveListener(AlarmListener listener) {
        AlarmReceiver.InstanceHolder.INSTANCE.addListener(listener);
    }

    /**
     * Passed unchanged to DrariRoWakerLock.lock in dispatchAlarm each time an alarm is dispatched,
     * whether found or not.
     */
    private static final int DEFAULT_LOCK_TIME = 200;

    /**
     * start alarm
     * @param id Id of the task to schedule
     * @param nextSeconds Milliseconds to wait
     * @return true if scheduled, false otherwise
     */
    public static boolean start(long id, int nextSeconds) {
        // nextSeconds is added to elapsedRealtime, so it is read as milliseconds. A value of 0 or
        // less returns false.
        try {
            return AlarmReceiver.InstanceHolder.INSTANCE.scheduleAlarm(id, nextSeconds);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only when a recorded alarm with this id was found and cancelled.
     */
    public static boolean stop(long id) {
        try {
            return AlarmReceiver.InstanceHolder.INSTANCE.cancelAlarm(id);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 取消注册AlarmListener
     *
     * @param listener 监听器
     */
    public static void unregisterAlarmReceiveListener(AlarmListener listener) {
        AlarmReceiver.InstanceHolder.INSTANCE.removeListener(listener);
    }
}
