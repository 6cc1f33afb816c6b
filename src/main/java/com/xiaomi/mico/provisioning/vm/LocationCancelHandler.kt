/*
 * On coroutine cancellation, detaches the Baidu listener and stops the client so that no late
 * location arrives.
 */
package com.xiaomi.mico.provisioning.vm

import com.baidu.location.LocationClient

internal class LocationCancelHandler(
    private val client: LocationClient,
    private val listener: BaiduLocationListener,
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        client.unRegisterLocationListener(listener)
        client.stop()
    }
}
