/*
 * Derives app-wide foreground and background transitions from per-activity callbacks by counting
 * started and resumed activities, and reports them to two listener sets. The paused event waits
 * TIMEOUT_MS after the resumed count reaches 0, so moving from one activity to another sends no
 * paused or resumed event. Stopped is sent only after paused has been sent. isAppForeground reads
 * a separate flag that turns false as soon as no activity is started. None of this runs until
 * register is called with an Application.
 */
package com.mi.drariro.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DrariRoAppLifecycle implements Application.ActivityLifecycleCallbacks {

    // Delay before dispatching pause/stop after the last activity is paused
    private static final long TIMEOUT_MS = 700;

    private static final DrariRoAppLifecycle INSTANCE = new DrariRoAppLifecycle();
    private int mStartedCounter = 0;
    private int mResumedCounter = 0;
    /**
     * Both flags start true, so the first activity's start and resume are reported as the app
     * coming to the foreground.
     */
    private boolean mPauseSent = true;
    private boolean mStopSent = true;
    private boolean mInBackground = true;
    private final Set<OnAppStatusChangedListener> statusChangedListeners = Collections.newSetFromMap(new ConcurrentHashMap<OnAppStatusChangedListener, Boolean>());
    private final Set<OnAppLifecycleListener> lifecycleListeners = Collections.newSetFromMap(new ConcurrentHashMap<OnAppLifecycleListener, Boolean>());
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Pause runs first because dispatchStopIfNeeded requires mPauseSent. Example with one activity
     * going home: the pause posts this Runnable, and the stop finds mPauseSent false and sends
     * nothing. About 700 ms later this Runnable sends paused, then stopped.
     */
    private final Runnable mDelayedPauseRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchPauseIfNeeded();
            dispatchStopIfNeeded();
        }
    };

    public static DrariRoAppLifecycle get() {
        return INSTANCE;
    }

    public void activityPaused() {
        mResumedCounter--;
        if (mResumedCounter == 0) {
            mHandler.postDelayed(mDelayedPauseRunnable, TIMEOUT_MS);
        }
    }

    /**
     * If the delayed pause has not run yet, this resume only removes it. A switch from activity A
     * to B (A paused, count 0; B resumed, count 1) therefore sends no events.
     */
    public void activityResumed() {
        mResumedCounter++;
        mInBackground = false;
        if (mResumedCounter == 1) {
            if (mPauseSent) {
                for (OnAppLifecycleListener appLifecycleListener : lifecycleListeners) {
                    if (appLifecycleListener != null) {
                        appLifecycleListener.onAppResumed();
                    }
                }
                mPauseSent = false;
            } else {
                mHandler.removeCallbacks(mDelayedPauseRunnable);
            }
        }
    }

    /**
     * onAppStatusChanged gets false here and true in dispatchStopIfNeeded, the same values
     * mInBackground takes at those points.
     */
    public void activityStarted() {
        mStartedCounter++;
        mInBackground = false;
        if (mStartedCounter == 1 && mStopSent) {
            for (OnAppLifecycleListener appLifecycleListener : lifecycleListeners) {
                if (appLifecycleListener != null) {
                    appLifecycleListener.onAppStarted();
                }
            }
            for (OnAppStatusChangedListener statusChangedListener : statusChangedListeners) {
                if (statusChangedListener != null) {
                    statusChangedListener.onAppStatusChanged(false);
                }
            }
            mStopSent = false;
        }
    }

    public void activityStopped() {
        mStartedCounter--;
        dispatchStopIfNeeded();
    }

    public void dispatchPauseIfNeeded() {
        if (mResumedCounter == 0) {
            mPauseSent = true;
            for (OnAppLifecycleListener appLifecycleListener : lifecycleListeners) {
                if (appLifecycleListener != null) {
                    appLifecycleListener.onAppPaused();
                }
            }
        }
    }

    /**
     * mInBackground is set whenever the started count is 0, even while the stop events wait for
     * the delayed pause. isAppForeground can therefore turn false before the listeners are told.
     */
    public void dispatchStopIfNeeded() {
        if (mStartedCounter == 0 && mPauseSent) {
            for (OnAppLifecycleListener appLifecycleListener : lifecycleListeners) {
                if (appLifecycleListener != null) {
                    appLifecycleListener.onAppStopped();
                }
            }
            for (OnAppStatusChangedListener statusChangedListener : statusChangedListeners) {
                if (statusChangedListener != null) {
                    statusChangedListener.onAppStatusChanged(true);
                }
            }
            mStopSent = true;
        }
        if (mStartedCounter == 0) {
            mInBackground = true;
        }
    }

    public boolean isAppForeground() {
        return !mInBackground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        activityPaused();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityResumed();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityStarted();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityStopped();
    }

    public void register(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 注册app lifecycle监听器
     *
     * @param listener 监听器
     */
    public void registerAppLifecycleListener(OnAppLifecycleListener listener) {
        if (listener == null) {
            return;
        }

        // The backing set ignores a listener that is already present, so each listener is called
        // once per event.
        lifecycleListeners.add(listener);
    }

    /**
     * 注册app status changed 监听器
     *
     * @param listener OnAppStatusChangedListener
     */
    public void registerAppStatusChangedListener(OnAppStatusChangedListener listener) {
        if (listener == null) {
            return;
        }
        statusChangedListeners.add(listener);
    }

    public void unregister(Application application) {
        if (application == null) {
            return;
        }
        application.unregisterActivityLifecycleCallbacks(this);
    }

    /**
     * 取消app lifecycle监听
     *
     * @param listener 监听器
     */
    public void unregisterAppLifecycleListener(OnAppLifecycleListener listener) {
        if (listener == null) {
            return;
        }
        lifecycleListeners.remove(listener);
    }

    /**
     * 取消app status changed 监听
     *
     * @param listener OnAppStatusChangedListener
     */
    public void unregisterAppStatusChangedListener(OnAppStatusChangedListener listener) {
        if (listener == null) {
            return;
        }
        statusChangedListeners.remove(listener);
    }
}
