/*
 * Holds Runnables until the user accepts the privacy agreement, then runs them in the order they
 * were added. addCallback queues a callback and runs the queue at once if UserPreference already
 * reports agreement. showPrivacyViewIfNeed either runs the queue and reports right away, or adds a
 * PrivacyView whose agree button runs it.
 */
package com.xiaomi.mico.privacy

import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.xiaomi.mico.common.application.UserPreference
import com.xiaomi.mico.splash.PrivacyView
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch

object PrivacyManager {
    private val pendingCallbacks = CopyOnWriteArrayList<Runnable>()

    private fun runPendingCallbacks() {
        while (true) {
            // Each callback is removed under the lock and run outside it, so two concurrent drains
            // never run the same one twice.
            val callback = synchronized(pendingCallbacks) {
                if (pendingCallbacks.isEmpty()) null else pendingCallbacks.removeAt(0)
            } ?: break
            callback.run()
        }
    }

    fun addCallback(callback: Runnable) {
        pendingCallbacks += callback
        if (UserPreference.isPrivacyAgreement()) {
            runPendingCallbacks()
        }
    }

    fun LifecycleOwner.showPrivacyViewIfNeed(layout: FrameLayout?, resultCallback: (Boolean, Boolean) -> Unit) {
        if (UserPreference.isPrivacyAgreement()) {
            runPendingCallbacks()
            // The flags are (agreed, view shown): already agreed gives (true, false), an agree
            // click gives (true, true) and an exit click gives (false, true).
            resultCallback.invoke(true, false)
            return
        }
        layout ?: return
        lifecycleScope.launch {
            layout.addView(
                PrivacyView(layout.context).apply {
                    setOnAgreeClickListener {
                        runPendingCallbacks()
                        resultCallback.invoke(true, true)
                    }
                    setOnExitClickListener {
                        resultCallback.invoke(false, true)
                    }
                },
            )
        }
    }
}
