package com.xiaomi.mico.music.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import account2.MicoServices
import account2.SearchNavigator
import app.home.ui.FragmentHomeBinding
import app.playlist.ChannelPagerAdapter
import com.xiaomi.mico.api.model.MusicChannel
import com.xiaomi.mico.music.ChannelManagerV4
import com.xiaomi.mico.ui.widget.CustomTabLayout

/**
 * The music tab of Home: one page per music channel (a BlockListFragment each, made by
 * ChannelPagerAdapter) under the channel tab bar. The channel list comes from ChannelManagerV4,
 * the cached list first and then the fetched one; the loading state shows until the list arrives.
 */
class MusicHomeFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(): MusicHomeFragment = MusicHomeFragment()
    }

    private var binding: FragmentHomeBinding? = null
    private var pagerAdapter: ChannelPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentHomeBinding.inflate(inflater, container, false)
        this.binding = binding
        val adapter = ChannelPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, mutableListOf())
        pagerAdapter = adapter
        binding.musicViewPager.adapter = adapter
        binding.tabLayout.attachViewPager2(binding.musicViewPager, ChannelTabProxy(adapter, inflater))
        binding.musicViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                ChannelManagerV4.currentTabCode = adapter.getChannel(position).code
            }
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.chanStateBinding?.root?.showLoading()
        ChannelManagerV4.chanListLiveData.observe(viewLifecycleOwner) { showChannels(it) }
        ChannelManagerV4.refreshChanList(useCache = true)
        setupSearch(binding!!)
    }

    /**
     * The search bar shows the hot words in turn, as the collection tab's does, and a tap searches
     * the one shown.
     */
    private fun setupSearch(binding: FragmentHomeBinding) {
        val switcher = binding.searchSwitcher
        switcher.setLoopDuration(CollectionHomeFragment.HOT_KEY_LOOP_DURATION)
        MicoServices.searchManagerBridge.getHotKeyTag().let { switcher.setDisplayInfoList(it.first, it.second) }
        MicoServices.searchManagerBridge.getHotKeyTagData().observe(viewLifecycleOwner) { data ->
            @Suppress("UNCHECKED_CAST")
            val hotKeyTags = data as Pair<List<String>, List<String>>
            switcher.setDisplayInfoList(hotKeyTags.first, hotKeyTags.second)
            updateLoopState()
        }
        binding.searchBar.setOnClickListener {
            SearchNavigator.startSearchWithKeyword(requireActivity(), switcher.currentPrimaryText ?: "")
            switcher.advance()
        }
    }

    override fun onResume() {
        super.onResume()
        updateLoopState()
    }

    override fun onPause() {
        super.onPause()
        binding?.searchSwitcher?.stopLoop()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateLoopState()
    }

    /** The hot words turn only while the tab is shown. */
    private fun updateLoopState() {
        val switcher = binding?.searchSwitcher ?: return
        if (!isHidden && isResumed) switcher.startLoop() else switcher.stopLoop()
    }

    override fun onDestroyView() {
        binding = null
        pagerAdapter = null
        super.onDestroyView()
    }

    /** True when the tab shown now is the channel with this code. */
    fun isTabSelected(channelCode: String): Boolean {
        val binding = binding ?: return false
        val adapter = pagerAdapter ?: return false
        return adapter.getChannel(binding.musicViewPager.currentItem).code == channelCode
    }

    /**
     * A page selected one of its sub channels: the tab that holds that sub channel is shown, unless
     * it already is.
     */
    fun selectSubChannel(subChannelCode: String) {
        val binding = binding ?: return
        val adapter = pagerAdapter ?: return
        for (position in 0 until adapter.itemCount) {
            val channel = adapter.getChannel(position)
            if (ChannelManagerV4.indexOfChannel(channel.subChannels, subChannelCode) >= 0) {
                if (binding.musicViewPager.currentItem != position) {
                    binding.musicViewPager.currentItem = position
                }
                return
            }
        }
    }

    /** The current page has drawn its first screen, so the loading state goes away. */
    fun onFeedFirstScreenRendered() {
        binding?.chanStateBinding?.root?.hideAll()
    }

    private fun showChannels(channels: List<MusicChannel.Chan>) {
        val binding = binding ?: return
        pagerAdapter?.setTabs(channels)
        val state = binding.chanStateBinding.root
        if (channels.isEmpty()) {
            // No channel from the cache or the service: the failure shows with its retry.
            state.showError(null) {
                state.showLoading()
                ChannelManagerV4.refreshChanList()
            }
        } else {
            state.hideAll()
        }
    }

    /** Each tab shows its channel's title. */
    private class ChannelTabProxy(
        private val adapter: ChannelPagerAdapter,
        private val inflater: LayoutInflater,
    ) : CustomTabLayout.TabProxy() {
        override fun createTabView(position: Int): View {
            val title = TextView(inflater.context)
            title.text = adapter.getChannel(position).title
            return title
        }
    }
}
