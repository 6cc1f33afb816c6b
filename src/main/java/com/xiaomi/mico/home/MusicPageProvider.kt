/*
 * Supplies the music and collection tabs. The music tab uses a K03-specific fragment only when a
 * selected device is in the Ready state and the manager reports it as K03; otherwise it uses the
 * generic music home.
 */
package com.xiaomi.mico.home

import androidx.fragment.app.Fragment

import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.base.home.HomePage
import com.xiaomi.mico.base.home.HomePageProvider
import com.xiaomi.mico.base.home.HomePageType
import com.xiaomi.mico.music.MusicFragmentV2K03
import com.xiaomi.mico.music.fragment.CollectionHomeFragment
import com.xiaomi.mico.music.fragment.MusicHomeFragment
import com.xiaomi.mico.music.player.controller.PlayerSessionPool
import com.xiaomi.mico.music.player.controller.SelectedMicoState

class MusicPageProvider : HomePageProvider {

    override fun providePages(): List<HomePage> =
        listOf(
            HomePage(HomePageType.MUSIC) { createMusicHome() },
            HomePage(HomePageType.COLLECTION) { createCollectionHome() }
        )

    override fun getExtraPages(): List<HomePage> = emptyList()

    private fun createMusicHome(): Fragment {
        // The safe cast turns any state other than Ready into null, which leads to the generic
        // fragment.
        val selectedMico = (PlayerSessionPool.getSelectedMicoState().value as? SelectedMicoState.Ready)?.mico
        return if (selectedMico != null && MicoFactory.getMicoManager().isCurrentMicoK03(selectedMico)) {
            // The !! throws if newInstance returns null for this device ID.
            MusicFragmentV2K03.newInstance(selectedMico.deviceID)!!
        } else {
            createMusicFragment()
        }
    }

    private fun createMusicFragment(): Fragment = MusicHomeFragment.newInstance()

    private fun createCollectionHome(): Fragment = CollectionHomeFragment.newInstance()
}
