/*
 * Follows every activity's lifecycle to keep an activity stack, log activity and fragment events,
 * set status bar icon colours, and tell a ForegroundListener when the app enters the foreground or
 * background and when a HomeActivity appears or goes away. Created activities are pushed onto
 * ActivityStackManager and removed when destroyed, and each FragmentActivity gets a shared
 * fragment logger. Start and stop callbacks move a counter, and dispatchForegroundState turns its
 * 0→1 and 1→0 edges into listener events, but only while a HomeActivity exists. The state is held
 * in plain fields and relies on the platform delivering these callbacks on the main thread.
 */
package com.xiaomi.mico.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.xiaomi.mico.base.BaseActivity
import com.xiaomi.mico.common.util.ActivityStackManager
import com.xiaomi.mico.home.ui.HomeActivity
import com.xiaomi.mico.utils.StatusBarUtils2
import app.diagnostics.LogChannels
import logging.Logs

class ActivityLifecycleTracker(private val monitor: ForegroundListener) : Application.ActivityLifecycleCallbacks {

    /**
     * Callbacks fired by the tracker; onEnterBackground only ever follows an onEnterForeground,
     * because the background branch requires isForeground to be true.
     */
    interface ForegroundListener {
        fun onHomeActivityChanged(valid: Boolean)
        fun onEnterForeground()
        fun onEnterBackground()
    }

    /**
     * One logger instance is shared by every FragmentActivity's fragment manager; it only logs and
     * holds no state.
     */
    private val fragmentCallbacks = FragmentLifecycleLogger()
    /**
     * True from a HomeActivity's onCreate until its onDestroy; while false, no foreground or
     * background events are sent at all.
     */
    private var homeActivityAlive = false
    /**
     * Counts started minus stopped activities. It keeps moving while homeActivityAlive is false,
     * so events reflect every activity, not only those started after the home activity.
     */
    private var startedActivityCount = 0
    /**
     * Last state reported to the listener; it stops repeat events when the count passes 1 again
     * without going through 0.
     */
    private var isForeground = false

    // Only the first started and the last stopped activity switch the foreground state
    private fun dispatchForegroundState() {
        // Example: the home activity starts (count 1) and onEnterForeground fires; a second
        // activity starts (2), then the first stops (1), and nothing fires; the second stops (0)
        // and onEnterBackground fires. If another activity was already started when the
        // HomeActivity is created, the count passes 1 before the flag is set, so no event fires
        // until the count falls to 0 and rises to 1 again.
        if (!homeActivityAlive) return
        if (startedActivityCount == 1 && !isForeground) {
            isForeground = true
            monitor.onEnterForeground()
        } else if (startedActivityCount == 0 && isForeground) {
            isForeground = false
            monitor.onEnterBackground()
        }
    }

    open override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        LogChannels.activityLogger.verbose("onCreate: $activity")
        if (activity is HomeActivity) {
            homeActivityAlive = true
            monitor.onHomeActivityChanged(true)
        }
        // Paired with removeActivity in onActivityDestroyed, so the stack holds only activities
        // that have not been destroyed yet.
        ActivityStackManager.getInstance().pushActivity(activity)
        if (activity is FragmentActivity) {
            // Passing true for the recursive flag also logs child fragments nested inside other
            // fragments.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
        }
    }

    open override fun onActivityStarted(activity: Activity) {
        LogChannels.activityLogger.verbose("onStart: $activity")
        startedActivityCount++
        dispatchForegroundState()
    }

    open override fun onActivityResumed(activity: Activity) {
        LogChannels.activityLogger.verbose("onResume: $activity")
        // The fully qualified class name is matched by substring, so any activity whose name
        // contains one of the two strings gets dark status bar icons.
        val name = activity.javaClass.name
        if (activity is BaseActivity) {
            // BaseActivity subclasses choose their own icon colour through isDarkStatusBarIcons.
            StatusBarUtils2.setLightStatusBar(activity, activity.isDarkStatusBarIcons())
        } else if (name.contains("AccountLoginActivity")
            || name.contains("PassportJsbWebViewActivity")
        ) {
            StatusBarUtils2.setLightStatusBar(activity, true)
        } else {
            // Other activities keep their status bar as it is, and only their name is logged.
            Logs.log("ActivityLifecycleMonitor: $name")
        }
    }

    open override fun onActivityPaused(activity: Activity) {
        LogChannels.activityLogger.verbose("onPause: $activity")
    }

    open override fun onActivityStopped(activity: Activity) {
        LogChannels.activityLogger.verbose("onStop: $activity")
        startedActivityCount--
        dispatchForegroundState()
    }

    open override fun onActivityDestroyed(activity: Activity) {
        LogChannels.activityLogger.verbose("onDestroyed: $activity")
        if (activity is HomeActivity) {
            homeActivityAlive = false
            monitor.onHomeActivityChanged(false)
        }
        ActivityStackManager.getInstance().removeActivity(activity)
    }

    open override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        LogChannels.activityLogger.verbose("onSaveInstanceState: $activity")
    }

    /**
     * Logs each fragment lifecycle step with the fragment's toString; it does not affect
     * behaviour.
     */
    private class FragmentLifecycleLogger : FragmentManager.FragmentLifecycleCallbacks() {
        open override fun onFragmentAttached(fragmentManager: FragmentManager, fragment: Fragment, context: Context) {
            LogChannels.activityLogger.verbose("Fragment onAttach: $fragment")
        }

        open override fun onFragmentCreated(fragmentManager: FragmentManager, fragment: Fragment, bundle: Bundle?) {
            LogChannels.activityLogger.verbose("Fragment onCreate: $fragment")
        }

        open override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
            LogChannels.activityLogger.verbose("Fragment onResume: $fragment")
        }

        open override fun onFragmentPaused(fragmentManager: FragmentManager, fragment: Fragment) {
            LogChannels.activityLogger.verbose("Fragment onPause: $fragment")
        }

        open override fun onFragmentStopped(fragmentManager: FragmentManager, fragment: Fragment) {
            LogChannels.activityLogger.verbose("Fragment onStop: $fragment")
        }

        open override fun onFragmentStarted(fragmentManager: FragmentManager, fragment: Fragment) {
            LogChannels.activityLogger.verbose("Fragment onStart: $fragment")
        }

        open override fun onFragmentDestroyed(fragmentManager: FragmentManager, fragment: Fragment) {
            LogChannels.activityLogger.verbose("Fragment onDestroy: $fragment")
        }

        open override fun onFragmentDetached(fragmentManager: FragmentManager, fragment: Fragment) {
            LogChannels.activityLogger.verbose("Fragment onDetach: $fragment")
        }
    }
}
