/*
 * Gets a single device location from the Baidu SDK inside a coroutine and, when the result is
 * usable, turns it into an address for the view model. run configures a LocationClient and then
 * suspends. BaiduLocationListener resumes it with a result; if the coroutine is cancelled first,
 * LocationCancelHandler detaches the listener and stops the client. A usable result is joined into
 * a display address through the model, then stored, shown and uploaded. Failures are only logged.
 */
package com.xiaomi.mico.provisioning.vm

import android.content.Context
import app.diagnostics.LogChannels
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.xiaomi.mico.api.model.ThirdPartyResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

internal class BaiduLocationLoader(
    private val context: Context,
    private val model: DeviceInfoViewModel,
) {

    suspend fun run() {
        try {
            // Privacy consent is declared before the client is constructed.
            LocationClient.setAgreePrivacy(true)
            val client = LocationClient(context.applicationContext)
            client.setLocOption(LocationClientOption().apply {
                setIsNeedAddress(true)
                setIsNeedLocationPoiList(true)
                setOpenGps(true)
                setScanSpan(0)
                setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
            })
            // Registration and start happen inside the suspend block, so the listener already
            // holds the continuation before any result can arrive.
            val bdLocation = suspendCancellableCoroutine { continuation ->
                val listener = BaiduLocationListener(client, continuation)
                client.registerLocationListener(listener)
                client.start()
                continuation.invokeOnCancellation(
                    LocationCancelHandler(client, listener)
                )
            }
            // A null result or a locType of 167 counts as failure and is only logged.
            if (bdLocation != null && bdLocation.locType != 167) {
                val city = bdLocation.city ?: ""
                val district = bdLocation.district ?: ""
                // The place name prefers the first POI, then the full address string, then an
                // empty string.
                val name = bdLocation.poiList?.firstOrNull()?.name
                    ?: bdLocation.addrStr
                    ?: ""
                val address = model.joinAddress(city, district, name)
                // A blank joined address skips storing and upload, which leaves the model's
                // earlier values in place.
                if (address.isBlank()) {
                    LogChannels.deviceLogger.warn("loadLocationFromBaidu: address is blank, city=$city, district=$district, name=$name")
                } else {
                    val poiResponse = ThirdPartyResponse.POIResponse().apply {
                        this.city = city
                        this.district = district
                        this.name = name
                        this.latitude = bdLocation.latitude
                        this.longitude = bdLocation.longitude
                    }
                    val trafficAddress = ThirdPartyResponse.TrafficAddress(poiResponse)
                    // The address is stored, shown as the device's address, then uploaded.
                    model.trafficAddress = trafficAddress
                    model.micoAddressState.value = address
                    model.uploadMicoLocation(trafficAddress)
                    LogChannels.deviceLogger.info("loadLocationFromBaidu success: $address")
                }
            } else {
                LogChannels.deviceLogger.warn("loadLocationFromBaidu: baidu location failed, locType=${bdLocation?.locType}")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Other exceptions are logged, not rethrown.
            LogChannels.deviceLogger.exception("loadLocationFromBaidu error", e)
        }
    }
}
