/*
 * Obtains one network-provider location fix, reverse-geocodes it on a new thread and turns the
 * first address into a POIResponse for an ApiRequest.Listener. requestLocation registers a
 * LocationListener, which removes itself on the first fix. An Rx chain then runs
 * GeocodeOnSubscribe, maps the Address through AddressToPoiMapper on the main thread, and reports
 * through deliverResult or deliverError. The manager, listener and pending subscription are kept
 * in fields so stopLocationUpdates can cancel both updates and geocoding; it runs before each
 * request and in onCleared.
 */
package com.xiaomi.mico.setting

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.ThirdPartyResponse
import logging.DeviceLog
import java.io.IOException
import java.util.Locale
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * 辅助获取位置的ViewModel<br></br>
 * @see android.location.LocationManager
 *
 * @see android.location.Geocoder
 */
class LocationViewModel : ViewModel() {
    private var locationManager: LocationManager ?= null

    private var locationListener: LocationListener ?= null

    private var subscription: Subscription ?= null

    /**
     * Reads the resource in a single read sized by available(). It returns an empty string when
     * nothing is read, so a later contains check fails for any non-empty city text.
     */
    private fun readRawText(context: Context, resId: Int): String {
        context.resources.openRawResource(resId).use { inputStream ->
            val payload = ByteArray(inputStream.available())
            val length = inputStream.read(payload)
            if (length <= 0) return ""
            return String(payload, 0, length, Charsets.UTF_8)
        }
    }

    /**
     * Both fields are null before the first request, which makes this a no-op then; unsubscribing
     * discards a geocode result not yet delivered.
     */
    fun stopLocationUpdates() {
        locationListener?.let {
            locationManager?.removeUpdates(it)
        }
        subscription?.unsubscribe()
    }

    fun requestLocation(context: Context, listener: ApiRequest.Listener<ThirdPartyResponse.POIResponse>, poi: Boolean) {
        // Stops updates and drops a geocode still pending from an earlier request, so only the
        // newest request can deliver a result.
        stopLocationUpdates()
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // Unregisters on the first fix, so each request geocodes exactly one location even
                // though periodic updates were requested.
                locationManager?.removeUpdates(this)
                subscription = Observable.unsafeCreate(GeocodeOnSubscribe(context, location))
                        .subscribeOn(Schedulers.newThread()) // 在新线程工作
                        .observeOn(AndroidSchedulers.mainThread()) // 回调至主线程
                        .flatMap(AddressToPoiMapper(poi, this@LocationViewModel, context))
                        .subscribe({ deliverResult(listener, it) }) { deliverError(listener, it) }
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

            }

            override fun onProviderEnabled(provider: String) {

            }

            // Reports failure without details; the listener stays registered until
            // stopLocationUpdates.
            override fun onProviderDisabled(provider: String) {
                listener.onFailure(null)
            }

            override fun onFlushComplete(requestCode: Int) {

            }
        }
        try {
            // The minimum interval is 120 * 1000 = 120000 ms and the minimum distance is 500 m. A
            // missing location permission throws SecurityException, which is reported like any
            // other exception.
            locationManager?.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 120 * 1000, 500f, locationListener!!)
        } catch(e: SecurityException) {
            listener.onFailure(null)
        } catch(e: Exception) {
            listener.onFailure(null)
        }

    }

    override fun onCleared() {
        super.onCleared()
        stopLocationUpdates()
    }

    /**
     * Emits the first of up to 10 addresses for the fix; an IOException from the geocoder becomes
     * onError and reaches deliverError.
     */
    private class GeocodeOnSubscribe(private val context: Context, private val location: Location) : Observable.OnSubscribe<Address> {
        override fun call(subscriber: Subscriber<in Address>) {
            geocode(subscriber)
        }

        private fun geocode(subscriber: Subscriber<in Address>) {
            val geocoder = Geocoder(context, Locale.getDefault())
            var addresses: List<Address>? = null
            try {
                addresses = geocoder.getFromLocation(
                        location.latitude, location.longitude,
                        10) // Get at most 10 address.
                subscriber.onNext(addresses!![0])
                subscriber.onCompleted()
            } catch (e: IOException) {
                subscriber.onError(e)
            }

        }

    }

    private class AddressToPoiMapper(private val poi: Boolean, private val viewModel: LocationViewModel, private val context: Context) : Func1<Address, Observable<ThirdPartyResponse.POIResponse?>> {
        override fun call(address: Address?): Observable<ThirdPartyResponse.POIResponse?> {
            return toPoiResponse(address)
        }

        /**
         * Yields null, later reported as onFailure, when the address or its locality is empty.
         * With poi set, it drops the city's last character, e.g. "深圳市" becomes "深圳", and requires
         * that text to appear in the raw resource.
         */
        private fun toPoiResponse(address: Address?): Observable<ThirdPartyResponse.POIResponse?> {
            if (address == null) {
                return Observable.just(null as ThirdPartyResponse.POIResponse?)
            }
            val city = address.locality
            if (TextUtils.isEmpty(city)) {
                return Observable.just(null as ThirdPartyResponse.POIResponse?)
            }
            if (poi) {
                val city_en = if (!city.isNullOrEmpty()) {
                    city!!.substring(0, city.length - 1)
                } else {
                    ""
                }
                if (!readRawResourceText().contains(
                                city_en)) {
                    return Observable.just(null as ThirdPartyResponse.POIResponse?)
                }
            }
            val poiResponse = ThirdPartyResponse.POIResponse()
            poiResponse.city = city
            poiResponse.district = address.subLocality
            poiResponse.latitude = address.latitude
            poiResponse.longitude = address.longitude
            // Concatenates street and number, treating each missing part as empty; e.g.
            // thoroughfare "Main St" with no subThoroughfare gives "Main St".
            poiResponse.name = (address.thoroughfare ?: "") + (address.subThoroughfare ?: "")
            if (TextUtils.isEmpty(city)) {
                DeviceLog.instance.log("LocationViewModel city empty")
                return Observable.just(null as ThirdPartyResponse.POIResponse?)
            }
            DeviceLog.instance.log("LocationViewModel location name: $address")
            return Observable.just(poiResponse)
        }

        private fun readRawResourceText(): String {
            return viewModel.readRawText(context, R.raw.provinces_for_test)
        }
    }

    /**
     * A null POI from the mapper means no usable city, so it is reported as a failure rather than
     * a success.
     */
    private fun deliverResult(listener: ApiRequest.Listener<ThirdPartyResponse.POIResponse>,
                              poiResponse: ThirdPartyResponse.POIResponse?) {
        if (poiResponse == null) {
            listener.onFailure(null)
        } else {
            listener.onSuccess(poiResponse)
        }
    }

    /**
     * Drops the error details, so the listener sees the same onFailure(null) as every other
     * failure path.
     */
    private fun deliverError(listener: ApiRequest.Listener<ThirdPartyResponse.POIResponse>,
                             throwable: Throwable) {
        listener.onFailure(null)
    }
}
