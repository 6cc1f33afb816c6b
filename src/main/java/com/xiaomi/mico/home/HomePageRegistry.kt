/*
 * Single registry, created lazily with double-checked locking, that lists the home page providers
 * in a fixed order: music, devices, then mine.
 */
package com.xiaomi.mico.home

import com.xiaomi.mico.base.home.HomePageProvider
import com.xiaomi.mico.base.home.HomePageProviders
import com.xiaomi.mico.devicemgmt.DevicePageProvider

class HomePageRegistry private constructor() : HomePageProviders {

    /**
     * Each call builds a new list with new provider objects, so nothing is shared between calls.
     */
    override fun getProviders(): List<HomePageProvider> =
        listOf(
            MusicPageProvider(),
            DevicePageProvider(),
            AppMinePageProvider()
        )

    companion object InstanceFactory {
        @Volatile
        private var instance: HomePageRegistry? = null

        // Double-checked locking on the companion object.
        @JvmStatic
        fun getOrCreate(): HomePageRegistry {
            return instance ?: synchronized(this) {
                instance ?: HomePageRegistry().also {
                    instance = it
                }
            }
        }
    }
}
