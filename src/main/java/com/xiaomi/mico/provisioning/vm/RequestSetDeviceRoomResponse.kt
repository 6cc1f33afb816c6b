/*
 * Wraps the Rx setDeviceRoom call in a suspending function that returns its String result or
 * throws its error. withTimeout cancels it after 10 seconds with a timeout exception. An
 * AtomicBoolean makes sure the continuation is resumed at most once, whether by the success
 * callback, the error callback or cancellation.
 */
package com.xiaomi.mico.provisioning.vm

import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.jvm.internal.Ref
import rx.Subscription
import rx.functions.Action1
import java.util.concurrent.atomic.AtomicBoolean

suspend fun requestSetDeviceRoomResponse(deviceId: String, homeId: String, roomId: String): String {
    return withTimeout(10_000L) {
        suspendCancellableCoroutine { cont ->
            val done = AtomicBoolean(false)
            // The Ref holder lets the cancellation handler reach the subscription that is assigned
            // only after subscribe returns.
            val subRef = Ref.ObjectRef<Subscription>()
            subRef.element = VelvavioCacheManager.setDeviceRoom(deviceId, homeId, roomId)
                .subscribe(
                    { result: String ->
                        if (done.compareAndSet(false, true)) {
                            cont.resume(result)
                        }
                    },
                    Action1 { error ->
                        if (done.compareAndSet(false, true)) {
                            cont.resumeWithException(error)
                        }
                    }
                )
            // Drop the subscription once the coroutine is cancelled, e.g. by the timeout
            cont.invokeOnCancellation {
                // Marks the call finished so that late Rx callbacks are ignored after
                // cancellation.
                done.set(true)
                val sub = subRef.element
                if (sub != null && !sub.isUnsubscribed) {
                    sub.unsubscribe()
                }
            }
        }
    }
}
