/*
 * Serves one shared HomeDataSource whose page list holds the music, device and setting providers,
 * in that order.
 */
package app.home

import com.xiaomi.mico.base.home.HomeDataSource
import com.xiaomi.mico.base.home.HomeListProvider
import com.xiaomi.mico.devicemgmt.DeviceHomePageProvider

/**
 * Lazily created singleton data source listing the home page providers:
 * Music, device and Setting.
 */
class HomePageRegistry private constructor() : HomeDataSource {
    companion object RegistryCompanion {
        @Volatile
        private var instance: HomePageRegistry? = null

        @JvmStatic
        fun getInstance(): HomePageRegistry {
            // The fast path reads the volatile field without locking. The synchronized block
            // checks it again, so only one instance is ever assigned.
            instance?.let { return it }
            return synchronized(RegistryCompanion) {
                instance ?: HomePageRegistry().also { instance = it }
            }
        }
    }

    /**
     * Each call builds new provider objects rather than returning cached ones.
     */
    override fun getPageList(): List<HomeListProvider> {
        return listOf(
            MusicHomePageProvider(),
            DeviceHomePageProvider(),
            SettingHomePageProvider(),
        )
    }
}
