/*
 * Switches the flow page between the sub channels of a parent channel and keeps snapshots of the
 * three most recently used sub channel pages, so returning to a tab restores its items and state
 * without a reload. The host owns the channel, item adapter, UI state and refresh views, and this
 * class rewrites them in place. Tab clicks, pending targets and refreshed channel lists all end in
 * selectSubChannel, restoreSnapshot or reloadChannel. The current page is cached before
 * selectedIndex changes, because that index is the cache key. qqBindDelegate must be assigned
 * before any selection, reload or non-header binding.
 */
package com.xiaomi.mico.flow.ui

import account2.MicoServices
import androidx.recyclerview.widget.ConcatAdapter
import app.flow.adapter.SubChannelAdapter
import app.upload.AppLogger
import com.xiaomi.mico.api.model.MusicChannel
import com.xiaomi.mico.api.music.model.CpAccountInfo
import com.xiaomi.mico.music.ChannelManagerV4
import com.xiaomi.mico.music.MisoundChannelHelper
import com.xiaomi.mico.flow.model.FlowItem
import ui.common.UiState

class SubChannelTabManager(private val host: FlowListHost) {

    /**
     * Lateinit. Reading it before assignment throws, and selectSubChannel, restoreSnapshot,
     * syncAccountState, reloadChannel and bindSubChannels all read it.
     */
    lateinit var qqBindDelegate: CpAccountHelper

    /**
     * Null until a header is bound, and reset when the parent loses its sub channels; header
     * selection updates are then skipped.
     */
    private var headerAdapter: SubChannelAdapter? = null
    /**
     * Index into parent.subChannels of the shown tab, and the key of its cache entry. It is not
     * bounded here; setHeaderAdapter clamps only the header's copy.
     */
    var selectedIndex = 0
    /**
     * Chooses whether tab selection and binding go through the header adapter or through
     * qqBindDelegate.
     */
    var headerEnabled = true

    // Access-ordered cache that keeps only the most recently used sub channel pages.
    private val subChannelTabCache =
        object : LinkedHashMap<Int, SubChannelSnapshot>(16, 0.75f, true) {
            // Access order is on, so the get in selectSubChannel refreshes an entry. Example: with
            // 0, 1 and 2 cached, reading 0 and then putting 3 evicts 1.
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int, SubChannelSnapshot>?): Boolean {
                return size > MAX_CACHED_SUB_CHANNELS
            }
        }

    /**
     * The items are copied into a new ArrayList, so clearing the adapter later leaves the snapshot
     * intact.
     */
    private data class SubChannelSnapshot(
        val code: String,
        val url: String,
        val title: String,
        val nextFlowPageUrl: String,
        val items: ArrayList<Any>,
        val lastUiState: UiState?,
    ) {
        /**
         * Guards against restoring an entry whose index now holds a different channel.
         */
        fun matchesChannel(sub: MusicChannel.Chan): Boolean =
            ChannelManagerV4.matchesChannel(code, sub.code)
    }

    /**
     * The ConcatAdapter puts the header rows before the feed items. The index is clamped for the
     * header only; with 3 sub channels, selectedIndex 5 shows as 2.
     */
    fun setHeaderAdapter(headerAdapter: SubChannelAdapter) {
        this.headerAdapter = headerAdapter
        host.contentBinding.recyclerView.adapter = ConcatAdapter(headerAdapter, host.listAdapter)

        val parent = host.parentChannel
        if (parent != null && parent.subChannels.isNotEmpty()) {
            headerAdapter.selectPosition(selectedIndex.coerceIn(0, parent.subChannels.lastIndex))
        }
    }

    fun clearCache() {
        subChannelTabCache.clear()
    }

    /**
     * Does nothing without a parent or when canCacheCurrent refuses. flushDeferredItems runs
     * before the items are read. Any earlier entry for the same index is overwritten.
     */
    fun cacheCurrentSnapshot() {
        if (host.parentChannel == null || !canCacheCurrent()) return
        host.appendPendingItems()
        val sub = host.channel
        val items = host.listAdapter.items
        val key = selectedIndex
        subChannelTabCache[key] = SubChannelSnapshot(
            code = sub.code,
            url = sub.url,
            title = sub.title,
            nextFlowPageUrl = sub.nextFlowPageUrl,
            items = ArrayList(items),
            lastUiState = host.uiState,
        )
    }

    /**
     * Returns true only when the pending target resolved and was consumed. A target for another
     * parent, or one that cannot be resolved, stays pending and false is returned.
     */
    fun applyPendingSubChannel(): Boolean {
        val parent = host.parentChannel ?: return false
        val ucc = ChannelManagerV4
        val (parentCode, subCode, subIndex) = ucc.peekPendingTarget() ?: return false
        if (!ucc.matchesTabCode(parentCode, parent.code)) return false

        // A sub code takes priority over an index. The index is clamped; subIndex 7 with 4 sub
        // channels gives 3.
        val targetIndex = when {
            !subCode.isNullOrEmpty() -> ucc.indexOfChannel(parent.subChannels, subCode)
            subIndex >= 0 -> subIndex.coerceAtMost(parent.subChannels.lastIndex)
            else -> -1
        }

        if (targetIndex in parent.subChannels.indices) {
            val sub = parent.subChannels[targetIndex]
            ucc.consumePendingTarget()
            // The code is saved even when the target is already shown.
            MisoundChannelHelper.setSavedChannel(sub.code)
            if (targetIndex == selectedIndex && ucc.matchesChannel(sub.code, host.channel.code)) {
                AppLogger.main.info("applyPendingSubChannel: target already current, skip reload code=${sub.code}")
                return true
            }
            // force skips the same-index return and the cache lookup, so the page is loaded fresh.
            // persist is false because the code was saved just above.
            selectSubChannel(targetIndex, reloadData = true, force = true, persist = false)
            return true
        }

        AppLogger.main.warn("applyPendingSubChannel: unresolved position=$targetIndex subCode=$subCode subIndex=$subIndex subs=${parent.subChannels.map { it.code }}")
        return false
    }

    fun updateChannelList(chanList: List<MusicChannel.Chan>) {
        val parent = host.parentChannel ?: return
        val ucc = ChannelManagerV4
        // A reference comparison: only that exact list instance counts as settled.
        val isSettledList = chanList === ucc.settledChannelList
        val searchList = chanList

        val newParent = findChannelByCode(searchList, parent.code)
        if (newParent == null) {
            AppLogger.main.warn("BlockListFragment parent ${parent.code} not in chanList")
            return
        }

        // Order-sensitive strings of code, url and title, so any reordering or edit counts as a
        // change.
        val oldSubs = joinChannelSummaries(parent.subChannels)
        val newSubs = joinChannelSummaries(newParent.subChannels)
        val currentSub = newParent.subChannels.getOrNull(selectedIndex)
        val selectedSubStillSame = currentSub != null &&
                ucc.matchesChannel(currentSub.code, host.channel.code) &&
                currentSub.url == host.channel.url

        // When nothing changed, data is reloaded only if the page shows no items and has no UI
        // state.
        if (oldSubs == newSubs && selectedSubStillSame) {
            if (host.listAdapter.isEmpty() && host.uiState == null) {
                reloadChannel()
                return
            }
            AppLogger.main.info("BlockListFragment sub tabs unchanged, ignore")
            return
        }

        AppLogger.main.info("BlockListFragment sub channels updated")
        host.parentChannel = newParent
        // The cache is keyed by index, and indices may now point at different channels.
        subChannelTabCache.clear()

        // With no sub channels, the parent itself is shown, and the recycler view gets the bare
        // item adapter without a header.
        if (newParent.subChannels.isEmpty()) {
            selectedIndex = 0
            host.channel.code = newParent.code
            host.channel.url = newParent.url
            host.channel.title = newParent.title
            host.channel.nextFlowPageUrl = newParent.url
            headerAdapter = null
            host.contentBinding.recyclerView.adapter = host.listAdapter
            reloadChannel()
            return
        }

        // If the current code is not found, -1 falls back to tab 0. A settled list whose parent
        // needs channel selection always starts at tab 0.
        val newIndex = ucc.indexOfChannel(newParent.subChannels, host.channel.code)
        val selectedIndexInList = if (
            isSettledList &&
            MisoundChannelHelper.needsChannelSelection(newParent)
        ) {
            0
        } else {
            newIndex
        }
        selectedIndex = selectedIndexInList.takeIf { it >= 0 } ?: 0
        val selectedSub = newParent.subChannels[selectedIndex]
        val oldCode = host.channel.code
        // When the code and url are unchanged, the shown content is kept and only the
        // account-gated load is rechecked; otherwise the page reloads.
        val codeMatched = applyChannelChange(host.channel, selectedSub)
        bindSubChannels()
        if (codeMatched) {
            syncAccountState()
        } else {
            reloadChannel()
        }
        // The host hears of the sub channel only when the selected code differs from the code before the update.
        if (!ucc.matchesChannel(selectedSub.code, oldCode)) {
            host.onSubChannelSelected(selectedSub.code)
        }
    }

    /**
     * Throws when there is no parent. Clicks persist the chosen code, and reloadData false means
     * the header's selection is not written back from here.
     */
    fun createHeaderAdapter(): SubChannelAdapter {
        val parent = host.parentChannel!!
        return SubChannelAdapter(parent.subChannels) { position ->
            selectSubChannel(position, reloadData = false, persist = true)
        }
    }

    /**
     * persist saves the code even when the position is already selected. A position out of range
     * or a missing parent makes this a no-op.
     */
    fun selectSubChannel(position: Int, reloadData: Boolean = true, force: Boolean = false, persist: Boolean = false) {
        val parent = host.parentChannel ?: return
        val target = parent.subChannels.getOrNull(position) ?: return

        if (persist) {
            MisoundChannelHelper.setSavedChannel(target.code)
        }

        if (!force && position == selectedIndex) return

        // Runs before selectedIndex changes, so the outgoing page is stored under its own index.
        if (position != selectedIndex && canCacheCurrent()) {
            cacheCurrentSnapshot()
        }

        if (!force) {
            val cached = subChannelTabCache[position]
            if (cached != null && cached.matchesChannel(target)) {
                restoreSnapshot(position, cached, target, reloadData)
                return
            }
        }

        host.channel.code = target.code
        host.channel.url = target.url
        host.channel.title = target.title
        // Paging restarts from the sub channel's first page.
        host.channel.nextFlowPageUrl = target.url
        selectedIndex = position

        // reloadData only controls whether the tab UI is told about the selection; the data below
        // is loaded either way.
        if (reloadData) {
            if (headerEnabled) {
                headerAdapter?.selectPosition(position)
            } else {
                qqBindDelegate.selectTab(position)
            }
        }

        host.listAdapter.clearItems()
        host.uiState = null

        host.flowViewModel.setInitialUrlPath(host.channel.url)

        // While the delegate is active, data loads only if shouldLoad accepts the state resolved
        // from the QQ account info.
        if (qqBindDelegate.isActive()) {
            val qqInfo = MicoServices.getCpAccountBridge().getAccountInfo(MicoServices.getCpAccountBridge().getCpQQ()).value
            if (qqBindDelegate.shouldLoad(qqBindDelegate.resolveState(qqInfo as CpAccountInfo?))) {
                host.loadFlowDataList(true)
            }
        } else {
            host.loadFlowDataList(true)
        }

        host.onSubChannelSelected(target.code)

        MicoServices.getStatsManager().trackThirdTabShow(parent.title ?: "", target.title ?: "")
    }

    /**
     * Restores nextFlowPageUrl from the snapshot, so paging continues where it stopped. Items are
     * passed as a copy, so the cached list is not shared with the adapter.
     */
    private fun restoreSnapshot(
        position: Int,
        snapshot: SubChannelSnapshot,
        target: MusicChannel.Chan,
        reloadData: Boolean,
    ) {
        host.channel.code = snapshot.code
        host.channel.url = snapshot.url
        host.channel.title = snapshot.title
        host.channel.nextFlowPageUrl = snapshot.nextFlowPageUrl
        selectedIndex = position

        if (reloadData) {
            if (headerEnabled) {
                headerAdapter?.selectPosition(position)
            } else {
                qqBindDelegate.selectTab(position)
            }
        }

        host.uiState = snapshot.lastUiState
        host.flowViewModel.setInitialUrlPath(host.channel.url)
        host.showDataList(snapshot.items.filterIsInstance<FlowItem>())
        // Resets the refresh layout and re-enables load-more for the restored page.
        host.refreshLayout.finishRefresh()
        host.refreshLayout.setNoMoreData(false)

        // The state view follows the cached state. DataState with no items shows the empty view.
        // An error or a LoadingState (its result was lost) with no items shows the error view
        // with a retry. Any other state with no items shows the empty view, and any items hide
        // the state view.
        when (snapshot.lastUiState) {
            is UiState.DataState -> {
                if (host.listAdapter.isEmpty()) {
                    host.dataStateView.showEmpty()
                } else {
                    host.dataStateView.hideAll()
                }
            }
            is UiState.ErrorState, is UiState.ErrorMessageState, is UiState.LoadingState -> {
                if (host.listAdapter.isEmpty()) {
                    host.dataStateView.showError(retryListener = { host.loadFlowDataList(true) })
                } else {
                    host.dataStateView.hideAll()
                }
            }
            else -> {
                if (host.listAdapter.isEmpty()) {
                    host.dataStateView.showEmpty()
                } else {
                    host.dataStateView.hideAll()
                }
            }
        }

        if (host.parentChannel != null && qqBindDelegate.isActive()) {
            qqBindDelegate.syncState()
        }

        host.onSubChannelSelected(target.code)
        MicoServices.getStatsManager().trackThirdTabShow(host.parentChannel?.title ?: "", target.title)
    }

    /**
     * A null state passes. Only a LoadingState with an empty adapter is refused, so a page still
     * loading with nothing shown is not cached.
     */
    private fun canCacheCurrent(): Boolean {
        if (host.parentChannel == null) return false
        val state = host.uiState
        return state !is UiState.LoadingState || !host.listAdapter.isEmpty()
    }

    /**
     * Loads only when the adapter is empty and there is no UI state. With the delegate active,
     * shouldLoad must also accept the account state.
     */
    private fun syncAccountState() {
        val currentChannelLoadFailedOrEmpty = host.listAdapter.isEmpty() && host.uiState == null
        if (!qqBindDelegate.isActive()) {
            if (currentChannelLoadFailedOrEmpty) {
                host.loadFlowDataList(true)
            }
            return
        }

        val qqInfo = MicoServices.getCpAccountBridge()
            .getAccountInfo(MicoServices.getCpAccountBridge().getCpQQ())
            .value as CpAccountInfo?
        if (qqBindDelegate.shouldLoad(qqBindDelegate.resolveState(qqInfo)) &&
            currentChannelLoadFailedOrEmpty
        ) {
            host.loadFlowDataList(true)
        }
    }

    /**
     * Returns the first channel whose code matches by tab code, or null.
     */
    private fun findChannelByCode(list: List<MusicChannel.Chan>, code: String): MusicChannel.Chan? {
        return list.firstOrNull { ChannelManagerV4.matchesTabCode(it.code, code) }
    }

    private fun joinChannelSummaries(list: List<MusicChannel.Chan>): String {
        return list.joinToString(";") { "${it.code}|${it.url}|${it.title}" }
    }

    /**
     * Rebuilding the header also replaces the recycler view's adapter with a new ConcatAdapter.
     */
    private fun bindSubChannels() {
        val parent = host.parentChannel ?: return
        if (parent.subChannels.isEmpty()) return

        if (headerEnabled) {
            setHeaderAdapter(createHeaderAdapter())
        } else {
            qqBindDelegate.bindTabs()
        }
    }

    /**
     * Clears the items and state first. With a parent and an active delegate, the delegate's
     * reload receives the QQ account info instead of loading directly.
     */
    private fun reloadChannel() {
        host.flowViewModel.setInitialUrlPath(host.channel.url)
        host.listAdapter.clearItems()
        host.uiState = null

        val parent = host.parentChannel
        if (parent != null && qqBindDelegate.isActive()) {
            val qqInfo = MicoServices.getCpAccountBridge()
                .getAccountInfo(MicoServices.getCpAccountBridge().getCpQQ())
                .value as CpAccountInfo?
            qqBindDelegate.reload(qqInfo)
        } else {
            host.loadFlowDataList(true)
        }
    }

    companion object {
        private const val MAX_CACHED_SUB_CHANNELS = 3

        /**
         * Copies code and title of [newSub] into [leaf]; url and next page url are only
         * replaced when [newSub] is not the same channel. Returns whether it is the same channel.
         */
        fun applyChannelChange(
            leaf: MusicChannel.Chan,
            newSub: MusicChannel.Chan,
        ): Boolean {
            // Example: same code with a new url gives false, so the url and next page url are
            // replaced.
            val codeMatched = newSub.url == leaf.url &&
                    ChannelManagerV4.matchesChannel(newSub.code, leaf.code)
            leaf.code = newSub.code
            leaf.title = newSub.title
            if (!codeMatched) {
                leaf.url = newSub.url
                leaf.nextFlowPageUrl = newSub.url
            }
            return codeMatched
        }
    }
}
