/*
 * Supplies one BlockListFragment page per channel to a ViewPager2, keyed by the hash of each
 * channel code. getItemId and containsItem both use that hash, which lets FragmentStateAdapter
 * keep or drop fragments when setTabs replaces the list. setTabs mutates the channels list in
 * place.
 */
package app.playlist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.xiaomi.mico.api.model.MusicChannel
import com.xiaomi.mico.flow.ui.BlockListFragment
import com.xiaomi.mico.music.ChannelManagerV4

class ChannelPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val channels: MutableList<MusicChannel.Chan>
): FragmentStateAdapter(fm, lifecycle) {

    override fun containsItem(itemId: Long): Boolean {
        if (channels.isEmpty()) return false
        // The same code-hash key as getItemId; an id counts as present only while its channel is
        // still in the list.
        for (item in channels) if (item.code.hashCode().toLong() == itemId) return true
        return false
    }

    /**
     * 查找频道位置
     */
    fun findChannelPosition(code: String): Int {
        // 1. 先精确匹配
        for ((index, item) in channels.withIndex()) {
            if (item.code == code) {
                return index
            }
        }
        // 2. 再模糊匹配
        for ((index, item) in channels.withIndex()) {
            // Fuzzy matching runs only after the exact pass fails everywhere, so an exact match at
            // index 5 beats a fuzzy one at index 0.
            if (ChannelManagerV4.matchesChannel(code, item.code)) {
                return index
            }
        }
        // -1 means neither pass found the code.
        return -1
    }

    fun getChannel(position: Int): MusicChannel.Chan {
        // An out-of-range position returns a new empty Chan instead of throwing.
        return channels.getOrNull(position) ?: MusicChannel.Chan()
    }

    fun setTabs(data: List<MusicChannel.Chan>) {
        // Lists with equal elements are skipped, so an identical tab list does not refresh the
        // pager.
        if (channels == data) return
        channels.clear()
        channels.addAll(data)
        // Pages whose code hash survives the change keep their fragments, because containsItem
        // still reports those ids.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return channels.size
    }

    override fun getItemId(position: Int): Long {
        return channels[position].code.hashCode().toLong()
    }

    override fun createFragment(position: Int): Fragment {
        val channel = channels[position]
        // Channels with sub-channels get a fragment built from the parent channel; the rest are
        // built from url, code and title.
        if (channel.hasSubChannels()) {
            return BlockListFragment.newInstanceFromParent(channel)
        }
        return BlockListFragment.newInstance(channel.url, channel.code, channel.title, false)
    }

}
