/*
 * Tracks whether the whole app is running, has quit or has gone to the background, and tells
 * registered listeners and local broadcast receivers. It counts activities through one
 * Application.ActivityLifecycleCallbacks. When the count falls to zero, a quit message is
 * scheduled on a main-thread Handler, and any new creation cancels it, so a quit is announced only
 * after five seconds with no activity. A close-system-dialogs broadcast schedules a background
 * notice that any resume cancels. Per-activity callbacks can also be attached and receive every
 * lifecycle event until that activity is destroyed. Nothing is tracked until initial has been
 * called.
 */
package com.xiaomi.miot.store.common;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.xiaomi.youpin.log.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class AppLifecycleManager
{

    public final static String APP_ENTER_BROADCAST = "app_enter_broadcast";

    public final static String APP_QUIT_BROADCAST = "app_quit_broadcast";

    public final static String APP_ON_BACKGROUND = "app_on_background";

    /**
     * Delay in ms between initial, or the last activity being destroyed, and the quit notice.
     */
    final static int TIME_ACTIVITY_QUIT = 5000;

    /**
     * Delay in ms between a close-system-dialogs broadcast and the background notice, which leaves
     * a resume time to cancel it.
     */
    final static int TIME_ACTIVITY_ONBACKGROUND = 5000;

    final static int MSG_APP_QUIT = 1;

    final static int MSG_APP_ONBACKGROUND = 2;

    final static String TAG = "AppLifecycleManager";

    /**
     * Counts activities created since initial minus those destroyed, floored at zero. Activities
     * created before initial are not counted.
     */
    private int mActivityCreatedCount = 0;

    Application mApplication;

    /**
     * Set by the quit message and cleared by the next activity creation. isAppQuit reads it, and a
     * creation uses it to decide whether it re-enters the app.
     */
    private boolean mIsAppQuit = false;

    private boolean mIsAppOnBackground = false;

    private static AppLifecycleManager __INSTANCE__;

    /**
     * Each ACTION_CLOSE_SYSTEM_DIALOGS broadcast restarts the background timer. Removing the
     * pending message first means repeated broadcasts yield a single notice, five seconds after
     * the last one.
     */
    private final BroadcastReceiver mBaseActivityReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            {
                mMainHandler.removeMessages(MSG_APP_ONBACKGROUND);
                mMainHandler.sendEmptyMessageDelayed(MSG_APP_ONBACKGROUND,
                        TIME_ACTIVITY_ONBACKGROUND);
            }

        }
    };

    private final IntentFilter mIntentFilter = new IntentFilter(
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

    /**
     * Lazily created singleton. The method is synchronized, so concurrent first calls share one
     * instance.
     */
    public static synchronized AppLifecycleManager getInstance()
    {
        if (__INSTANCE__ == null)
        {
            __INSTANCE__ = new AppLifecycleManager();
        }

        return __INSTANCE__;
    }

    public interface AppLifecycleListener
    {
        void onEnter();

        void onQuit();

        void onBackground();
    }

    List<AppLifecycleListener> mAppLifecycleListeners =
            new ArrayList<AppLifecycleListener>();

    /**
     * Holds extra callbacks per activity. Weak keys let an activity that is never reported
     * destroyed still be collected, and onActivityDestroyed also removes the entry explicitly.
     */
    Map<Activity, List<Application.ActivityLifecycleCallbacks>>
            mActivityLifecycleCallbackMap = new WeakHashMap<>();

    private AppLifecycleManager()
    {

    }

    public synchronized void registerAppLifecycleListener(
            AppLifecycleListener listener)
    {
        // Duplicates, judged by equals, are ignored, so a listener is notified once per event.
        if (mAppLifecycleListeners.contains(listener))
        {
            return;
        }
        mAppLifecycleListeners.add(listener);
    }

    public synchronized void unregisterAppLifecycleListener(
            AppLifecycleListener listener)
    {
        mAppLifecycleListeners.remove(listener);
    }

    /**
     * Unlike the app listeners, the same callback added twice is kept twice and is called twice
     * per event. A null activity or callback is ignored.
     */
    public synchronized void registerActivityLifecycleListener(Activity activity,
                                                               Application.ActivityLifecycleCallbacks lifecycleCallbacks)
    {
        if (activity == null || lifecycleCallbacks == null)
        {
            return;
        }

        List<Application.ActivityLifecycleCallbacks> callbacks = mActivityLifecycleCallbackMap.get(activity);
        if (callbacks == null)
        {
            callbacks = new ArrayList<>();
            mActivityLifecycleCallbackMap.put(activity, callbacks);
        }

        callbacks.add(lifecycleCallbacks);
    }

    public synchronized void unRegisterActivityLifecycleListener(Activity activity,
                                                                 Application.ActivityLifecycleCallbacks lifecycleCallbacks)
    {
        if (activity == null || lifecycleCallbacks == null)
        {
            return;
        }

        List<Application.ActivityLifecycleCallbacks> callbacks = mActivityLifecycleCallbackMap.get(activity);
        if (callbacks == null)
        {
            return;
        }

        // Removes one occurrence. An unknown activity or callback is a no-op.
        callbacks.remove(lifecycleCallbacks);
    }

    /**
     * Only the first call takes effect. It starts counting activities and schedules a quit notice
     * that fires after TIME_ACTIVITY_QUIT unless an activity is created first. It also starts
     * listening for close-system-dialogs broadcasts.
     */
    public synchronized void initial(Application application)
    {
        if (mApplication != null)
        {
            return;
        }

        LogUtils.log(TAG, "initial");
        mApplication = application;
        mApplication.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);

        mMainHandler.sendEmptyMessageDelayed(MSG_APP_QUIT, TIME_ACTIVITY_QUIT);

        mApplication.registerReceiver(mBaseActivityReceiver, mIntentFilter);
    }

    /**
     * This getter is not synchronized and reads the flag that the quit message sets on the main
     * thread.
     */
    public boolean isAppQuit()
    {
        return mIsAppQuit;
    }

    /**
     * Each of the three notifiers returns early before initial. Otherwise it calls every listener
     * and hands a local intent with the matching action to LocalBroadcastManager for the
     * application context.
     */
    private synchronized void appEnter()
    {
        if (mApplication == null)
        {
            return;
        }
        LogUtils.log(TAG, "appEnter");
        // Walking from the end keeps the loop valid if a listener unregisters itself during its
        // callback. This works because the lock is reentrant on the same thread.
        for (int i = mAppLifecycleListeners.size() - 1; i >= 0; i--)
        {
            AppLifecycleListener listener
                    = mAppLifecycleListeners.get(i);
            listener.onEnter();
        }

        Intent localIntent = new Intent();
        localIntent.setAction(APP_ENTER_BROADCAST);
        LocalBroadcastManager.getInstance(mApplication).a(localIntent);
    }

    private synchronized void appQuit()
    {
        if (mApplication == null)
        {
            return;
        }
        LogUtils.log(TAG, "appQuit");
        for (int i = mAppLifecycleListeners.size() - 1; i >= 0; i--)
        {
            AppLifecycleListener listener
                    = mAppLifecycleListeners.get(i);
            listener.onQuit();
        }

        Intent localIntent = new Intent();
        localIntent.setAction(APP_QUIT_BROADCAST);
        LocalBroadcastManager.getInstance(mApplication).a(localIntent);
    }

    private synchronized void appOnBackground()
    {
        if (mApplication == null)
        {
            return;
        }
        LogUtils.log(TAG, "appOnBackground");
        for (int i = mAppLifecycleListeners.size() - 1; i >= 0; i--)
        {
            AppLifecycleListener listener
                    = mAppLifecycleListeners.get(i);
            listener.onBackground();
        }

        Intent localIntent = new Intent();
        localIntent.setAction(APP_ON_BACKGROUND);
        LocalBroadcastManager.getInstance(mApplication).a(localIntent);
    }

    /**
     * Registered with the application in initial. Every method forwards the event to the callbacks
     * attached for that activity, newest first, alongside its own bookkeeping.
     */
    Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks()
    {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState)
        {
            LogUtils.log(TAG, "onActivityCreated:" + activity.getLocalClassName());

            mActivityCreatedCount++;
            // Keeps at least one live activity counted after a creation, even if the count had
            // gone negative.
            if (mActivityCreatedCount <= 0)
            {
                mActivityCreatedCount = 1;
            }

            // The first activity after initial is not a re-entry, because mIsAppQuit starts false;
            // only a creation after a quit notice calls appEnter. For example, if the last
            // activity is destroyed at t=60000, the quit fires at 65000, and a new activity at
            // 70000 triggers appEnter.
            boolean isRestarApp = mIsAppQuit;

            mIsAppQuit = false;

            // Cancels a pending quit notice, so closing the last activity and opening another
            // within five seconds produces neither a quit nor an enter.
            mMainHandler.removeMessages(MSG_APP_QUIT);

            if (isRestarApp)
            {
                appEnter();
            }

            List<Application.ActivityLifecycleCallbacks> lifecycleCallbacks = mActivityLifecycleCallbackMap.get(activity);
            if (lifecycleCallbacks != null)
            {
                for (int i = lifecycleCallbacks.size() - 1; i >= 0; i--)
                {
                    lifecycleCallbacks.get(i).onActivityCreated(activity, savedInstanceState);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity)
        {
            List<Application.ActivityLifecycleCallbacks> lifecycleCallbacks = mActivityLifecycleCallbackMap.get(activity);
            if (lifecycleCallbacks != null)
            {
                for (int i = lifecycleCallbacks.size() - 1; i >= 0; i--)
                {
                    lifecycleCallbacks.get(i).onActivityStarted(activity);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity)
        {
            // A resume within five seconds of a close-system-dialogs broadcast cancels the pending
            // background notice.
            mIsAppOnBackground = false;
            mMainHandler.removeMessages(MSG_APP_ONBACKGROUND);

            List<Application.ActivityLifecycleCallbacks> lifecycleCallbacks = mActivityLifecycleCallbackMap.get(activity);
            if (lifecycleCallbacks != null)
            {
                for (int i = lifecycleCallbacks.size() - 1; i >= 0; i--)
                {
                    lifecycleCallbacks.get(i).onActivityResumed(activity);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity)
        {
            List<Application.ActivityLifecycleCallbacks> lifecycleCallbacks = mActivityLifecycleCallbackMap.get(activity);
            if (lifecycleCallbacks != null)
            {
                for (int i = lifecycleCallbacks.size() - 1; i >= 0; i--)
                {
                    lifecycleCallbacks.get(i).onActivityPaused(activity);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity)
        {
            List<Application.ActivityLifecycleCallbacks> lifecycleCallbacks = mActivityLifecycleCallbackMap.get(activity);
            if (lifecycleCallbacks != null)
            {
                for (int i = lifecycleCallbacks.size() - 1; i >= 0; i--)
                {
                    lifecycleCallbacks.get(i).onActivityStopped(activity);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState)
        {
            List<Application.ActivityLifecycleCallbacks> lifecycleCallbacks = mActivityLifecycleCallbackMap.get(activity);
            if (lifecycleCallbacks != null)
            {
                for (int i = lifecycleCallbacks.size() - 1; i >= 0; i--)
                {
                    lifecycleCallbacks.get(i).onActivitySaveInstanceState(activity, outState);
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity)
        {
            LogUtils.log(TAG, "onActivityDestroyed:" + activity.getLocalClassName());
            List<Application.ActivityLifecycleCallbacks> lifecycleCallbacks = mActivityLifecycleCallbackMap.get(activity);
            if (lifecycleCallbacks != null)
            {
                for (int i = lifecycleCallbacks.size() - 1; i >= 0; i--)
                {
                    lifecycleCallbacks.get(i).onActivityDestroyed(activity);
                }
            }
            // The entry is dropped only after forwarding, so callbacks attached to this activity
            // receive onActivityDestroyed and then nothing more.
            mActivityLifecycleCallbackMap.remove(activity);

            mActivityCreatedCount--;
            // When the last counted activity goes, the quit timer restarts. Removing the old
            // message first keeps at most one quit message pending.
            if (mActivityCreatedCount <= 0)
            {
                mActivityCreatedCount = 0;
                mMainHandler.removeMessages(MSG_APP_QUIT);
                mMainHandler.sendEmptyMessageDelayed(MSG_APP_QUIT, TIME_ACTIVITY_QUIT);
            }
        }
    };

    /**
     * Bound to the main looper whatever thread created the singleton, so every timed notice and
     * the flag changes it makes happen on the main thread.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_APP_QUIT:
                {
                    // A quit is announced only if no counted activity is alive when the message
                    // runs.
                    if (mActivityCreatedCount <= 0)
                    {
                        LogUtils.log(TAG, "IsAppQuit");

                        mIsAppQuit = true;

                        appQuit();
                    }
                }
                break;

                // Unlike the quit case, there is no count check: the notice fires whenever a
                // resume has not cancelled the timer.
                case MSG_APP_ONBACKGROUND:
                    mIsAppOnBackground = true;
                    appOnBackground();
                    break;
            }
        }
    };
}
