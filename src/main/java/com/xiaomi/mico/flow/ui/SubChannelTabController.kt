/*
 * Switches a FlowListView host between three states based on the QQ music account state: a
 * full-screen bind prompt, an embedded bind prompt with a sub-channel tab strip, or the
 * refreshable flow list with a header adapter. Account state arrives through checkQqMusicStatus or
 * refreshQqMusicState. updateVisibilityForLogin picks the state and returns whether flow data
 * should be reloaded. subChannelTabManager is lateinit and must be assigned before any of these
 * run. Both bind views are inflated from ViewStubs on first use and cached. The selectingTab flag
 * lets code select tabs without the tab listener switching sub channels.
 */
package com.xiaomi.mico.flow.ui

import account2.CpAccountIds
import account2.MicoServices
import android.graphics.Typeface
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.xiaomi.mico.api.model.MusicChannel
import com.xiaomi.mico.api.music.model.CpAccountInfo
import com.xiaomi.mico.music.ChannelManagerV4
import com.xiaomi.mico.music.IdRes
import com.xiaomi.mico.music.LayoutRes
import app.diagnostics.LogChannels
import app.flutter.route.PageRouter

class SubChannelTabController(private val host: FlowListView) {

    /**
     * Owns the current sub-channel index and the header adapter. It is read by nearly every state
     * switch here.
     */
    lateinit var subChannelTabManager: SubChannelTabManager

    private var emptyView: View? = null
    private var qqBindView: View? = null

    /**
     * Ensures the tab-selected listener is attached only once, even though setupSubTabs runs on
     * every rebuild.
     */
    private var subTabListenerAdded = false

    // Set while a tab is selected from code, so the listener does not switch sub channels.
    private var selectingTab = false

    /**
     * Does nothing unless the tab's custom view is a TextView. Fake bold is cleared so that weight
     * comes only from the typeface.
     */
    private fun applyTabTextStyle(tab: TabLayout.Tab?, selected: Boolean) {
        val textView = tab?.customView as? TextView ?: return
        textView.paint.isFakeBoldText = false
        textView.setTypeface(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On P and later, the current typeface is kept and only its weight changes: 600
                // when selected, 400 otherwise.
                Typeface.create(textView.typeface, if (selected) 600 else 400, false)
            } else if (selected) {
                Typeface.create("sans-serif", Typeface.BOLD)
            } else {
                Typeface.create("sans-serif-light", Typeface.NORMAL)
            },
            if (selected) Typeface.BOLD else Typeface.NORMAL
        )
    }

    /**
     * Restyles every tab against the actual selected position. This covers tabs whose listener
     * callbacks did not fire during a rebuild.
     */
    private fun updateAllTabStyles() {
        val tabLayout = host.flowBinding.externalSubTabLayout
        for (i in 0 until tabLayout.tabCount) {
            applyTabTextStyle(tabLayout.getTabAt(i), i == tabLayout.selectedTabPosition)
        }
    }

    private fun onEmptyViewClicked(root: View, view: View) {
        if (root.context != null) {
            // Opens the bind page for the QQ account id with "home" as the source, only while the
            // view is still attached to a context.
            PageRouter.openCpBindPage(CpAccountIds.getCpQqId(), "home")
        }
    }

    private fun onQqBindClicked(root: View, view: View) {
        if (root.context != null) {
            PageRouter.openCpBindPage(CpAccountIds.getCpQqId(), "home")
        }
    }

    /**
     * An account value that is null counts as invalid. The embedded bind prompt is shown when QQ
     * is the single sub channel, or when there are several sub channels on the QQ channel, and the
     * account is invalid in either case. Otherwise the flow content is shown.
     */
    fun refreshQqMusicState() {
        val qqAccount = MicoServices.getCpAccountBridge().getAccountInfo(CpAccountIds.getCpQqId()).getValue()
        val isQqValid = isQqAccountValid(qqAccount)
        when {
            isSingleQqMusicChannel(host.selectedChannel) && !isQqValid -> showSubTabView()
            hasMultipleSubChannels() && !isQqValid && hasQqMusicChannel() -> showSubTabView()
            else -> showSubTabContent()
        }
    }

    /**
     * Returns true only when the flow list is left visible, so the caller knows to reload data.
     */
    fun updateVisibilityForLogin(isQqLogin: Boolean): Boolean {
        val isSingle = isSingleQqMusicChannel(host.selectedChannel)
        val binding = host.flowBinding
        if (isQqLogin) {
            hideEmptyView()
            // When logged in: a single QQ sub channel shows the main content, any other selected
            // channel shows the sub-tab content, and no selected channel just reveals the refresh
            // layout.
            when {
                isSingle -> showMainContent()
                host.selectedChannel != null -> showSubTabContent()
                else -> {
                    binding.unboundSubtabAndBind.visibility = View.GONE
                    qqBindView?.visibility = View.GONE
                    host.refreshLayout.visibility = View.VISIBLE
                }
            }
            return true
        }
        if (isSingle) {
            showSubTabView()
            return false
        }
        if (host.selectedChannel != null) {
            hideEmptyView()
            if (hasMultipleSubChannels()) {
                if (hasQqMusicChannel()) {
                    showSubTabView()
                    return false
                }
                showSubTabContent()
                return true
            }
            binding.unboundSubtabAndBind.visibility = View.GONE
            qqBindView?.visibility = View.GONE
            host.refreshLayout.visibility = View.VISIBLE
            // Creates the header adapter only when it is not already in use, so an existing one is
            // kept.
            if (!subChannelTabManager.useHeaderAdapter) {
                subChannelTabManager.useHeaderAdapter = true
                subChannelTabManager.headerAdapter = subChannelTabManager.createHeaderAdapter()
            }
            return true
        }
        // Reached when not logged in and no channel is selected. It clears view and state data and
        // shows the full-screen bind prompt instead of the list. The click listener is set again
        // on every call.
        host.viewModel2.reset()
        host.stateView.reset()
        binding.unboundSubtabAndBind.visibility = View.GONE
        qqBindView?.visibility = View.GONE
        host.refreshLayout.visibility = View.GONE
        val empty = getEmptyView()
        empty.visibility = View.VISIBLE
        empty.findViewById<View>(IdRes.qq_bind).setOnClickListener { v -> onEmptyViewClicked(empty, v) }
        return false
    }

    private fun getEmptyView(): View {
        // The inflated view must be cached because a ViewStub can be inflated only once.
        emptyView?.let { return it }
        val viewStub: ViewStub = host.flowBinding.bindAccountStub
        val inflate = viewStub.inflate()
        emptyView = inflate
        return inflate
    }

    private fun getQqBindView(): View {
        qqBindView?.let { return it }
        val viewStub: ViewStub = host.flowBinding.bindEmbeddedStub
        val inflate = viewStub.inflate()
        qqBindView = inflate
        // Because the view is created only once, the click listener is attached only at inflation.
        inflate.findViewById<View>(IdRes.qq_bind).setOnClickListener { v -> onQqBindClicked(inflate, v) }
        return inflate
    }

    fun setupSubTabs() {
        val channel = host.selectedChannel ?: return
        val tabLayout = host.flowBinding.externalSubTabLayout
        tabLayout.lockScroll()
        tabLayout.unlockScroll()
        if (!subTabListenerAdded) {
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    applyTabTextStyle(tab, true)
                    if (selectingTab) {
                        return
                    }
                    // Only a tab the user picks reaches here with selectingTab false, so only user
                    // picks switch the sub channel.
                    subChannelTabManager.switchSubChannel(tab.position, false)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    applyTabTextStyle(tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })
            subTabListenerAdded = true
        }
        // The flag makes onTabSelected only restyle while the tabs are rebuilt and selected here,
        // without switching sub channels.
        selectingTab = true
        // Tabs are rebuilt from the selected channel's sub channels, in their list order.
        tabLayout.removeAllTabs()
        for (subChan in channel.subChannels) {
            val subTab = LayoutInflater.from(tabLayout.context).inflate(LayoutRes.flow_channel_sub_tab, tabLayout, false) as TextView
            subTab.text = subChan.title
            tabLayout.addTab(tabLayout.newTab().setCustomView(subTab))
        }
        // Keeps the stored index inside the new tab range: with 3 sub channels, an index of 5
        // selects tab 2.
        val targetIndex = subChannelTabManager.currentIndex.coerceIn(0, channel.subChannels.size - 1)
        tabLayout.getTabAt(targetIndex)?.select()
        updateAllTabStyles()
        selectingTab = false
    }

    /**
     * Checks the host's channel code, not selectedChannel.
     */
    fun hasQqMusicChannel(): Boolean = ChannelManagerV4.matchesChannel(host.channel.code, "misound_qqmusic2")

    fun hasMultipleSubChannels(): Boolean {
        val channel = host.selectedChannel
        val subChannels = channel?.subChannels
        // A missing channel or sub-channel list counts as size 0, so the result is false.
        val size = if (channel != null && subChannels != null) subChannels.size else 0
        return size > 1
    }

    /**
     * True only when the channel matches "misound_music" and it has exactly one sub channel, which
     * matches "misound_qqmusic2".
     */
    fun isSingleQqMusicChannel(channel: MusicChannel.Chan?): Boolean {
        if (channel == null || !ChannelManagerV4.matchesChannel(channel.code, "misound_music")) {
            return false
        }
        if (channel.subChannels.size == 1) {
            return ChannelManagerV4.matchesChannel(channel.subChannels.get(0).code, "misound_qqmusic2")
        }
        return false
    }

    /**
     * True if any sub channel matches "misound_qqmusic2". A null channel or an empty list gives
     * false.
     */
    fun hasQqMusicSubChannel(): Boolean {
        val channel = host.selectedChannel
        if (channel != null && channel.subChannels != null) {
            if (channel.subChannels.isEmpty()) {
                return false
            }
            for (subChannel in channel.subChannels) {
                if (ChannelManagerV4.matchesChannel(subChannel.code, "misound_qqmusic2")) {
                    return true
                }
            }
        }
        return false
    }

    fun isQqAccountValid(accountInfo: CpAccountInfo?): Boolean = accountInfo != null && accountInfo.isAccountValid

    /**
     * Clears the view model, the adapter and the bound data before showing the embedded bind
     * prompt and the tabs. This keeps stale items from staying behind the prompt.
     */
    fun showSubTabView() {
        hideEmptyView()
        host.viewModel2.reset()
        host.flowAdapter.clear()
        host.bindFlowData(null)
        host.stateView.reset()
        val binding = host.flowBinding
        binding.unboundSubtabAndBind.visibility = View.VISIBLE
        getQqBindView().visibility = View.VISIBLE
        host.refreshLayout.visibility = View.GONE
        // Puts the plain flow adapter back on the RecyclerView if the header adapter was in use.
        if (subChannelTabManager.useHeaderAdapter) {
            subChannelTabManager.useHeaderAdapter = false
            binding.recyclerView.adapter = host.flowAdapter
        }
        setupSubTabs()
    }

    fun showSubTabContent() {
        hideEmptyView()
        host.flowBinding.unboundSubtabAndBind.visibility = View.GONE
        qqBindView?.visibility = View.GONE
        host.refreshLayout.visibility = View.VISIBLE
        if (!subChannelTabManager.useHeaderAdapter) {
            subChannelTabManager.useHeaderAdapter = true
            subChannelTabManager.headerAdapter = subChannelTabManager.createHeaderAdapter()
        }
    }

    /**
     * Unlike showSubTabContent, this always creates a new header adapter, even if one is already
     * in use.
     */
    private fun showMainContent() {
        if (host.selectedChannel == null) {
            return
        }
        host.flowBinding.unboundSubtabAndBind.visibility = View.GONE
        qqBindView?.visibility = View.GONE
        host.refreshLayout.visibility = View.VISIBLE
        subChannelTabManager.useHeaderAdapter = true
        subChannelTabManager.headerAdapter = subChannelTabManager.createHeaderAdapter()
    }

    fun checkQqMusicStatus(accountInfo: CpAccountInfo?) {
        val isQqLogin = isQqAccountValid(accountInfo)
        LogChannels.flowLogger.info("checkQQMusicStatus:$isQqLogin")
        // The list is reset and loaded only when the login state left the flow list visible.
        if (updateVisibilityForLogin(isQqLogin)) {
            host.resetFlowList()
            host.loadFlowDataList(true)
        }
    }

    fun hideEmptyView() {
        emptyView?.visibility = View.GONE
    }

    fun selectSubTab(index: Int) {
        val channel = host.selectedChannel ?: return
        // Indexes outside the sub-channel list are ignored. The selectingTab flag stops this
        // programmatic selection from switching sub channels.
        if (index in 0 until channel.subChannels.size) {
            val tabLayout = host.flowBinding.externalSubTabLayout
            selectingTab = true
            tabLayout.getTabAt(index)?.select()
            updateAllTabStyles()
            selectingTab = false
        }
    }
}
