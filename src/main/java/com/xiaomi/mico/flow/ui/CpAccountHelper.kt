package com.xiaomi.mico.flow.ui

import account2.MicoServices
import com.google.android.material.tabs.TabLayout
import com.xiaomi.mico.api.music.model.CpAccountInfo
import com.xiaomi.mico.music.ChannelManagerV4

/**
 * Gates a flow page on the QQ Music account. A QQ Music channel, or a parent whose sub channels
 * include one, loads its content only while the account is bound; otherwise the page shows the
 * bind prompt, whose button opens the bind page.
 */
class CpAccountHelper(private val host: FlowListHost) {

    private var tabManager: SubChannelTabManager? = null

    fun attachTabManager(manager: SubChannelTabManager) {
        tabManager = manager
    }

    /** The page itself shows a QQ Music channel. */
    fun needsQqBinding(): Boolean = ChannelManagerV4.matchesChannel(host.channel.code, QQ_MUSIC_CHANNEL)

    /** The parent's sub channels include a QQ Music channel. */
    fun hasCpSubChannels(): Boolean =
        host.parentChannel?.subChannels?.any { ChannelManagerV4.matchesChannel(it.code, QQ_MUSIC_CHANNEL) } == true

    fun isActive(): Boolean = needsQqBinding() || hasCpSubChannels()

    fun isAccountBound(accountInfo: Any?): Boolean = (accountInfo as? CpAccountInfo)?.isAccountValid == true

    fun resolveState(accountInfo: CpAccountInfo?): Boolean = isAccountBound(accountInfo)

    /** A bound account loads; a channel that needs no QQ account loads whatever the state. */
    fun shouldLoad(bound: Boolean): Boolean = bound || !needsQqBinding()

    fun onAccountInfoChanged(accountInfo: Any?) {
        if (!isActive()) return
        if (shouldLoad(isAccountBound(accountInfo))) {
            onAccountBound()
            if (host.listAdapter.isEmpty()) host.loadFlowDataList(true)
        } else {
            showBindPrompt()
        }
    }

    fun onAccountBound() {
        host.dataStateView.hideAll()
    }

    fun syncState() {
        val bridge = MicoServices.getCpAccountBridge()
        if (!shouldLoad(isAccountBound(bridge.getAccountInfo(bridge.getCpQQ()).value))) showBindPrompt()
    }

    fun reload(accountInfo: CpAccountInfo?) {
        if (shouldLoad(resolveState(accountInfo))) {
            host.loadFlowDataList(true)
        } else {
            showBindPrompt()
        }
    }

    /** Fills the page's own tab row with the parent's sub channels (when the list has no header row). */
    fun bindTabs() {
        val parent = host.parentChannel ?: return
        val tabs = host.contentBinding.subTabLayout
        tabs.clearOnTabSelectedListeners()
        tabs.removeAllTabs()
        parent.subChannels.forEach { tabs.addTab(tabs.newTab().setText(it.title), false) }
        tabs.getTabAt(tabManager?.selectedIndex ?: 0)?.select()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabManager?.selectSubChannel(tab.position, reloadData = false, persist = true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    fun selectTab(position: Int) {
        host.contentBinding.subTabLayout.getTabAt(position)?.select()
    }

    private fun showBindPrompt() {
        host.listAdapter.clearItems()
        val context = host.contentBinding.root.context
        host.dataStateView.showError(context.getString(com.xiaomi.mico.R.string.flow_qq_music_bind_prompt)) {
            val bridge = MicoServices.getCpAccountBridge()
            bridge.startCpBind(bridge.getCpQQ(), context)
        }
    }

    companion object {
        private const val QQ_MUSIC_CHANNEL = "misound_qqmusic2"
    }
}
