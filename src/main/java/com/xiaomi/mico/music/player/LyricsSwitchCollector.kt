/*
 * Each value from the collected flow marks the lyrics button selected and scrolls the pager, with
 * animation, to its second page.
 */
package com.xiaomi.mico.music.player

import android.widget.ImageView
import app.ui.binding2.FlowingPlayerBinding
import kotlinx.coroutines.flow.FlowCollector

class LyricsSwitchCollector(
    private val lyricsSwitch: ImageView,
    private val binding: FlowingPlayerBinding,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        lyricsSwitch.isSelected = true
        binding.pager.setCurrentItem(1, true)
    }
}
