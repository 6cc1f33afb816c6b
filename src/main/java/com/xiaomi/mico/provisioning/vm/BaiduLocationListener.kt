/*
 * Resumes a suspended location request with the first location the Baidu client delivers, after it
 * unregisters itself and stops the client.
 */
package com.xiaomi.mico.provisioning.vm

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class BaiduLocationListener internal constructor(
    private val client: LocationClient,
    private val continuation: CancellableContinuation<BDLocation?>,
) : BDAbstractLocationListener() {

    override fun onReceiveLocation(location: BDLocation?) {
        client.unRegisterLocationListener(this)
        client.stop()
        // Guards against resuming a continuation that has already been cancelled.
        if (continuation.isActive) {
            continuation.resume(location)
        }
    }
}
