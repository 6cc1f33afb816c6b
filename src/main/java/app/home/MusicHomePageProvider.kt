/*
 * Supplies the music and collection home pages as descriptors whose fragments are built only when
 * their lambdas run. It offers no group pages. The music page chooses its fragment type from the
 * device currently selected in PlayerSessionPool.
 */
package app.home

import androidx.fragment.app.Fragment
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.base.home.HomeListProvider
import com.xiaomi.mico.base.home.HomePageDescriptor
import com.xiaomi.mico.base.home.HomePageType
import com.xiaomi.mico.music.MusicFragmentV2K03
import com.xiaomi.mico.music.fragment.CollectionHomeFragment
import com.xiaomi.mico.music.fragment.MusicHomeFragment
import com.xiaomi.mico.music.player.controller.PlayerSessionPool
import com.xiaomi.mico.music.player.controller.SelectedMicoState

/**
 * Home page provider for the Music and Collection pages.
 */
class MusicHomePageProvider : HomeListProvider {

    override fun getDeviceList(): List<HomePageDescriptor> {
        return listOf(
            HomePageDescriptor(HomePageType.MUSIC) { createMusicFragment() },
            HomePageDescriptor(HomePageType.COLLECTION) { createCollectionFragment() },
        )
    }

    override fun getGroupList(): List<HomePageDescriptor> = emptyList()

    /**
     * K03 vs standard branching → MusicFragmentV2K03 or MusicHomeFragment,
     * depending on the currently selected device.
     */
    private fun createMusicFragment(): Fragment {
        // Only a Ready state yields a device. Any other state, or a device that is not K03, falls
        // back to MusicHomeFragment.
        val state = PlayerSessionPool.selectedMicoState.value
        val mico = (state as? SelectedMicoState.Ready)?.mico
        return if (mico != null && MicoFactory.getMicoManager().isCurrentMicoK03(mico)) {
            // The !! makes a null result from newInstance throw here instead of returning.
            MusicFragmentV2K03.newInstance(mico.deviceID)!!
        } else {
            MusicHomeFragment.newInstance()
        }
    }

    private fun createCollectionFragment(): Fragment {
        return CollectionHomeFragment.createInstance()
    }
}
