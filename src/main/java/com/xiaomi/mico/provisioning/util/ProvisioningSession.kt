/*
 * Holds mutable per-run provisioning state: the config state, the retry count and the bound device
 * info. The activity is kept through a weak reference, so the session never keeps the screen alive
 * itself.
 */
package com.xiaomi.mico.provisioning.util

import android.app.Activity
import com.xiaomi.mico.bluetooth.BindDeviceInfo
import java.lang.ref.WeakReference

class ProvisioningSession {
    var state: ConfigState = ConfigState.IDLE
    var retryCount = 0
    private var activityRef: WeakReference<Activity>? = null

    var bindDeviceInfo: BindDeviceInfo? = null
    fun getDeviceName(): String =  bindDeviceInfo?.getAddress() ?: ""

    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    fun getActivity(): Activity? {
        // Returns null when the reference was cleared or collected, and also when the activity is
        // finishing or destroyed.
        return activityRef?.get()?.takeIf { !it.isFinishing && !it.isDestroyed }
    }

    fun clearActivity() {
        activityRef?.clear()
        activityRef = null
    }
}
