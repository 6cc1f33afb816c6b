/*
 * Keeps DeviceCookieScope pointed at the device of the page in the foreground. Registered on the
 * Application, it listens for activity lifecycle events and, for each resumed FragmentActivity,
 * fragment events of its support fragment manager. A resumed activity or fragment implementing
 * DeviceInfoProvider2 with a non-empty device id becomes the current page; stopping or destroying
 * that same page clears the scope. Fragment callbacks are added on resume and removed on activity
 * destroy.
 */
package com.xiaomi.mico.base.device

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.xiaomi.mico.api.DeviceCookieScope
import com.xiaomi.mico.api.model.Admin
import app.diagnostics.LogChannels
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap

internal class DevicePageTracker : FragmentManager.FragmentLifecycleCallbacks(), Application.ActivityLifecycleCallbacks {
    companion object {
        fun register(application: Application) {
            application.registerActivityLifecycleCallbacks(DevicePageTracker())
        }
    }

    /**
     * Weak so the tracker does not keep a page alive; a collected page reads as null and no longer
     * matches identity checks.
     */
    private var pageRef: WeakReference<Any>? = null
    /**
     * Weak-keyed set records which fragment managers already have these callbacks, so repeated
     * resumes register once.
     */
    private val fragmentManagers: MutableSet<FragmentManager> =
        Collections.newSetFromMap(WeakHashMap<FragmentManager, Boolean>())

    private fun trackPage(page: Any, mico: Admin.Mico?) {
        // A page without a device or with an empty id is ignored, leaving the previous page and
        // scope in place.
        val deviceId = mico?.deviceID ?: return
        if (deviceId.isEmpty()) return
        pageRef = WeakReference(page)
        DeviceCookieScope.setCurrentPageDevice(mico)
        LogChannels.deviceLogger.info(
            "[DevicePageTracker] ${page::class.java.simpleName}: pageDeviceId=${mico.deviceID}",
        )
    }

    private fun clearPage() {
        pageRef = null
        DeviceCookieScope.clearCurrentPageDevice()
    }

    private fun currentPage(): Any? = pageRef?.get()

    private fun registerFragmentCallbacks(activity: Activity) {
        val fragmentManager = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        // Non-recursive, so only fragments directly in this manager are reported.
        if (fragmentManagers.add(fragmentManager)) {
            fragmentManager.registerFragmentLifecycleCallbacks(this, false)
        }
    }

    private fun unregisterFragmentCallbacks(activity: Activity) {
        val fragmentManager = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        if (fragmentManagers.remove(fragmentManager)) {
            fragmentManager.unregisterFragmentLifecycleCallbacks(this)
        }
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (f is DeviceInfoProvider2) trackPage(f, f.mico)
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        // The identity check keeps the destruction of some other page from clearing the current
        // one.
        if (currentPage() === f) clearPage()
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        if (currentPage() === f) clearPage()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        registerFragmentCallbacks(activity)
        if (activity is DeviceInfoProvider2) trackPage(activity, activity.mico)
    }

    override fun onActivityPaused(activity: Activity) {}

    /**
     * Clears the page if it is this activity; fragment callbacks stay registered until destroy.
     */
    override fun onActivityStopped(activity: Activity) {
        if (currentPage() === activity) clearPage()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        unregisterFragmentCallbacks(activity)
    }
}
