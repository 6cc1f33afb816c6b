/*
 * Base for infrared screens that initializes the SDK once per process on the first onCreate. It
 * stays registered on EventBus from onCreate to onDestroy and finishes when a single-match success
 * event arrives.
 */
package com.xiaomi.mico.infrared.activity

import android.os.Bundle
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity
import com.xiaomi.mico.infrared.event.IRSingleMatchSucceedEvent
import env.AppEnvironment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sdk.SdkManager

internal open class IRBaseActivity : DeviceScopedMiuixActivity() {

    private companion object {
        @Volatile
        private var initialized = false
    }

    /** 进程内只初始化一次 */
    private fun ensureInitialized() {
        // The volatile read skips the lock once initialization is done. The second check inside
        // the lock keeps two threads from both initializing.
        if (initialized) return
        synchronized(IRBaseActivity::class.java) {
            if (!initialized) {
                SdkManager.initialize(SdkManager.newConfig().withEnvironment(AppEnvironment.from(applicationContext)))
                // The flag is set only after initialize returns, so if it throws, a later onCreate
                // tries again.
                initialized = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ensureInitialized()
        // The check avoids EventBus rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread, so finish runs there. Every registered instance of any
     * subclass closes on this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSingleMatchSucceed(e: IRSingleMatchSucceedEvent) {
        finish()
    }
}
