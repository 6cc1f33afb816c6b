/*
 * Keeps the shared page id and the lyrics button in step with the pager: position 0 reports the
 * play page, any other position the lyrics page, and only position 1 selects the button.
 */
package com.xiaomi.mico.music.player

import androidx.viewpager.widget.ViewPager
import app.ui.binding2.FlowingPlayerBinding
import app.stats2.PlaybackState

class PageChangeListener(private val binding: FlowingPlayerBinding) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        PlaybackState.currentPageId = if (position == 0) "play_page" else "lyrics_page"
        binding.inner.lyricsButton.isSelected = position == 1
    }
}
