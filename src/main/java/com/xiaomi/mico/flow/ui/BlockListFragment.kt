/*
 * Shows a paged feed of blocks for one music channel in a RecyclerView, driven by FlowViewModel
 * states and backed by a first-page disk cache. A load goes through loadFlowDataList, which first
 * shows any cached first page read off the main thread and then asks the view model for the page
 * at channel.nextFlowPageUrl. The resulting UiState arrives in handleUiState, which filters the
 * blocks, renders them, stores a new first page back to the cache and records the next page URL.
 * When the fragment is embedded in MusicHomeFragment but is not the visible page, rendering is
 * parked in releasedItems, deferredUiState and deferredCachedPage, and processPendingState replays
 * it once the page becomes current. Channel list, account, recommend flag, grouping, card refresh
 * and device change events all lead back into reset and loadFlowDataList.
 */
package com.xiaomi.mico.flow.ui

import app.diagnostics.LogChannels

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.dialog.INetworkGuideInterceptor
import com.xiaomi.mico.api.model.MusicChannel
import com.xiaomi.mico.base.BaseVMFragment
import com.xiaomi.mico.base.MiuixBaseActivity
import com.xiaomi.mico.flow.config.UiTypeConstants
import com.xiaomi.mico.flow.model.FLowResponse
import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.flow.ui.support.ViewPreloader
import com.xiaomi.mico.flow.viewModel.FlowViewModel
import com.xiaomi.mico.music.ChannelManagerV4
import com.xiaomi.mico.music.AppCoroutineScope
import com.xiaomi.mico.music.R
import com.xiaomi.mico.music.dpToPx
import com.xiaomi.mico.music.fragment.MusicHomeFragment
import com.xiaomi.mico.music.launchOn
import com.xiaomi.mico.store.GroupingState
import com.xiaomi.mico.store.GroupingSubscriber
import com.xiaomi.mico.ui.widget.DataStateView
import com.xiaomi.mico.utils.RecommendKeyBuilder
import com.xiaomi.mico.utils.AppStorage
import com.xiaomi.mico.utils.PerfTracker
import com.xiaomi.smarthome.component.VelvaVioRouter
import app.home.ui.ListBlockBinding
import app.ui.SpacingDecoration
import app.flow.adapter.FlowItemAdapter
import flowfilter.FlowBlockFilter
import ui.common.ChannelPrefs
import ui.common.UiState
import com.xiaomi.mico.common.util.GsonUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import logging.Loggers
import account2.MicoServices
import androidx.core.view.isVisible
import com.xiaomi.mico.music.LayoutRes
import uikit.R as UikitR
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements FlowListHost by exposing its binding, adapter, view model and loading entry points;
 * several lazy members such as the exposure proxy read binding, so their first use has to come
 * after the view exists.
 */
class BlockListFragment : BaseVMFragment<ListBlockBinding, FlowViewModel>(), FlowListHost {

    private val flowModel: FlowViewModel by viewModels()

    override fun getViewModel(): FlowViewModel = flowModel

    /**
     * Assigned by initChannelFromArgs during setupViews; updateChannelFromList and the refetch
     * paths later change its code, url and nextFlowPageUrl in place, and helpers that may run
     * before setup guard with ::channel.isInitialized.
     */
    override lateinit var channel: MusicChannel.Chan

    override var parentChannel: MusicChannel.Chan? = null

    /**
     * Most recent state received, including states that were deferred; loadFlowDataList skips a
     * non-forced load while it is a LoadingState, and reset sets it back to null.
     */
    override var uiState: UiState? = null

    override val dataStateView: DataStateView by lazy {
        binding.root.findViewById(R.id.data_state_view)
    }

    override val refreshLayout: SmartRefreshLayout by lazy { binding.refreshLayout }

    private val subChannelTabManager by lazy { SubChannelTabManager(this) }
    private val cpAccountHelper by lazy { CpAccountHelper(this) }
    /**
     * Used twice: the scroll listener loads more when ten or fewer items remain after the last
     * visible one, and handleUiState chains another load when a page yields ten or fewer blocks.
     */
    private val loadMoreThreshold = 10
    /**
     * Parsed with Gson from the "statParams" argument on first access; null when the argument is
     * absent.
     */
    private val statParams by lazy {
        arguments?.getString("statParams")?.let {
            GsonUtil.fromJsonType<HashMap<String, Any>>(it, object : TypeToken<HashMap<String, Any>>() {}.type)
        }
    }
    private val hasSubChannels by lazy { arguments?.getBoolean("hasSubChannels", false) ?: false }
    /**
     * Missing arguments fall back to the same defaults as newInstance, so fragments built by
     * newInstanceFromParent get 180 dp bottom and 4 dp top padding.
     */
    private val bottomPaddingDp by lazy { arguments?.getInt("bottomPaddingDp", 180) ?: 180 }
    private val topPaddingDp by lazy { arguments?.getInt("topPaddingDp", 4) ?: 4 }

    private val itemExposeProxy by lazy {
        FragmentItemExposureProxy(this, binding.recyclerView)
    }

    /**
     * Starts empty and uses homeViewPool when hosted on the home page; the exposure proxy is told
     * about item changes, and clicks go to BlockItemClickListener.
     */
    private val blockAdapter: FlowItemAdapter by lazy {
        val adapter = FlowItemAdapter(ArrayList(), homeViewPool)
        adapter.setChangeListener(itemExposeProxy)
        adapter.setItemClickListener(BlockItemClickListener(this, adapter))
        adapter
    }

    fun getStatParamsOf(): Map<String, Any>? = statParams

    fun isNetworkGuideShown(): Boolean = interceptByNetworkGuide()

    // Loads the next page once the list is scrolled close to its end.
    private val loadMoreScrollListener: RecyclerView.OnScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!canLoadMore()) return
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // With 40 items and the last visible one at position 31, 40 - 31 = 9 is within the
                // threshold of 10, so the next page is requested; loadFlowDataList itself drops
                // the call while a load is running or no next URL exists.
                if (layoutManager.itemCount - layoutManager.findLastVisibleItemPosition() <= loadMoreThreshold) {
                    loadFlowDataList()
                }
            }
        }
    }

    // Shared pool, only used when hosted by the home page activity.
    private val homeViewPool: RecyclerView.RecycledViewPool? by lazy {
        val activity = activity
        // Evaluated once per fragment, so a fragment whose activity is not the home page never
        // joins the shared pool later.
        if (activity is MiuixBaseActivity && activity.isHomePage()) {
            sharedViewPool
        } else {
            null
        }
    }

    /**
     * Reported from outside through onScrollIdleChanged; embedded pages load more only while idle
     * and current.
     */
    private var isScrollIdle = true
    /**
     * Its markRevisionApplied call on each first-page load and its change callback drive the
     * onGroupingChanged refetches.
     */
    private val groupingSubscriber = GroupingSubscriber("feed", true)

    private var isRecommendEnabled = false
    private var channelUrlChanged: Boolean = false
    private var distanceFromCurrent: Int = 0
    /**
     * Cached first page read while the page was offscreen, paired with the cache key it was read
     * under so the replay can drop it once the key has changed.
     */
    private var deferredCachedPage: Pair<String, FirstPageData>? = null
    private var deferredUiState: UiState? = null
    /**
     * Items taken out of the adapter by releaseItemsIfFarAway; processPendingState puts them back
     * when the page is current and the adapter is still empty.
     */
    private var releasedItems: ArrayList<FlowItem>? = null
    /**
     * Cache key of the network first page rendered since the last first-page load; while it equals
     * the current key, cached pages are ignored so they cannot replace network data.
     */
    private var renderedNetworkKey: String? = null
    /**
     * Null means not yet known; true or false tells whether the last cache read produced items. It
     * is written from the IO coroutine and read on the main thread.
     */
    @Volatile
    private var hasCachedFirstPage: Boolean? = null
    @Volatile
    private var isFirstPageCacheLoading: Boolean = false
    /**
     * Set once during setup from tryStartFirstScreenTrace; while the trace runs, loading spinners
     * are not shown.
     */
    private var shouldTraceFirstScreen: Boolean = false
    /**
     * True while the adapter holds cached data; onDataRendered captures it to tell the trace which
     * source rendered.
     */
    private var showingCachedData: Boolean = false
    private var renderedFromCache: Boolean = false
    /**
     * Set when a grouping change arrives for an offscreen page; setMenuVisibility runs the refetch
     * once the page is shown.
     */
    private var pendingGroupingRefetch = false
    /**
     * Set by card refresh and device change so that the next first-page load deletes the stored
     * page instead of showing it.
     */
    private var invalidateCacheOnNextLoad = false
    private var scrollToTopOnNextData = false
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private var isMenuVisible: Boolean = false
    /**
     * Tail of a large first page waiting to be appended on the next frame; pendingItemsBaseCount
     * is the adapter size it expects at that point.
     */
    private var pendingItems: List<FlowItem>? = null
    private var pendingItemsBaseCount: Int = 0

    /**
     * Appends the tail at once without the base-count check used by flushPendingList, for callers
     * that need the full list now, such as releaseItemsIfFarAway before it copies the items.
     */
    override fun appendPendingItems() {
        val pending = pendingItems ?: return
        pendingItems = null
        blockAdapter.appendItems(pending)
    }

    override val contentBinding: ListBlockBinding
        get() = binding

    override val listAdapter: FlowItemAdapter
        get() = blockAdapter

    override val flowViewModel: FlowViewModel
        get() = flowModel

    /**
     * Distance is counted in pages from the current tab; any value above 2, such as 3, releases
     * the rendered items unless the page is menu-visible.
     */
    fun onDistanceFromCurrentChanged(distanceFromCurrent: Int) {
        this.distanceFromCurrent = distanceFromCurrent
        updateVisibilityState()
        if (distanceFromCurrent > 2) releaseItemsIfFarAway()
    }

    fun onScrollIdleChanged(idle: Boolean) {
        this.isScrollIdle = idle
        updateRefreshState()
    }

    /**
     * Prefers the parent channel code so that sub-channel fragments report their parent tab;
     * returns an empty string before channel is set.
     */
    fun getTabChannelCode(): String {
        return parentChannel?.code ?: if (::channel.isInitialized) channel.code else ""
    }

    private fun hasChannelCode(): Boolean {
        return channel.code.isNotEmpty()
    }

    private fun hasPreviousFlowPage(): Boolean {
        return ::channel.isInitialized && !channel.isFirstFlowPage()
    }

    /**
     * A page not embedded offscreen may load at any time; a home-pager page loads only while it is
     * current and not scrolling.
     */
    private fun canLoadMore(): Boolean {
        return !isOffscreenEmbedded() || (isCurrentPage() && isScrollIdle)
    }

    /**
     * True when nested in MusicHomeFragment outside BlockDetailActivity, that is, a pager page
     * that may not be on screen.
     */
    private fun isOffscreenEmbedded(): Boolean {
        return parentFragment is MusicHomeFragment && activity !is BlockDetailActivity
    }

    /**
     * Current means the page is menu-visible and its distance from the selected page is zero.
     */
    private fun isCurrentPage(): Boolean {
        return isMenuVisible && distanceFromCurrent == 0
    }

    private fun shouldDeferRender(): Boolean {
        return isOffscreenEmbedded() && !isCurrentPage()
    }

    /**
     * A block counts as a header when it shows a header and holds no marketing bar item; the
     * decoration zeroes the top offset of the first such block.
     */
    private fun isHeaderItem(data: FlowItem): Boolean {
        return !hasMarketingBar(data) && data.showHeader()
    }

    private fun isProfileFragmentVisible(): Boolean {
        // Without a MusicHomeFragment parent the page is treated as visible.
        val musicHomeFragment = parentFragment as? MusicHomeFragment ?: return true
        return musicHomeFragment.isTabSelected(getTabChannelCode())
    }

    private fun isTracingFirstScreen(): Boolean {
        return shouldTraceFirstScreen && PerfTracker.isRunning()
    }

    /**
     * The flag lives in the companion object, so across all instances at most one fragment per
     * process claims the trace, and only while PerfTracker is running.
     */
    private fun tryStartFirstScreenTrace(): Boolean {
        if (!PerfTracker.isRunning()) return false
        return firstScreenTracePending.compareAndSet(true, false)
    }

    /**
     * Only first pages count; while the cache read is still running (hasCachedFirstPage null) the
     * loading flag answers, so an error view is held back until the read finishes.
     */
    private fun hasCachedFirstPageContent(): Boolean {
        if (!channel.isFirstFlowPage()) return false
        return hasCachedFirstPage ?: isFirstPageCacheLoading
    }

    private fun buildCacheKey(): String {
        return RecommendKeyBuilder.buildRecommendKey(channel.code, isRecommendEnabled)
    }

    /**
     * Asks the INetworkGuideInterceptor obtained from VelvaVioRouter whether it takes over for
     * this activity; false when detached or when no service is returned.
     */
    private fun interceptByNetworkGuide(): Boolean {
        val activity = activity
        if (activity != null) {
            val service = VelvaVioRouter.getService(
                INetworkGuideInterceptor::class.java,
                "com.xiaomi.mico.api.dialog.INetworkGuideInterceptor"
            )
            if (service != null && service.intercept(activity)) {
                return true
            }
        }
        return false
    }

    /**
     * Reads the JSON stored under the key and parses it into a response; only first pages are
     * read, and any exception is logged and turned into null.
     */
    private fun loadCachedFlowData(cacheKey: String): FLowResponse? {
        if (!channel.isFirstFlowPage()) return null
        LogChannels.flowLogger.info("load cached flow data start: ${channel.code}, ${channel.url}")
        return try {
            val json = AppStorage.flowPageStore.getString(cacheKey, "")
            GsonUtil.fromJsonClass(json, FLowResponse::class.java).also {
                LogChannels.flowLogger.info("load cached flow data end, ${channel.code}, size=${it?.blocks?.size ?: 0}")
            }
        } catch (e: Exception) {
            LogChannels.flowLogger.error("load cached flow data failed", e)
            null
        }
    }

    private fun showCachedFirstPage() {
        // The tri-state is reset before the launch so hasCachedFirstPageContent treats the page as
        // having cache until the read ends.
        if (!hasChannelCode() || !channel.isFirstFlowPage()) return
        val cacheKey = buildCacheKey()
        hasCachedFirstPage = null
        isFirstPageCacheLoading = true
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            LogChannels.flowLogger.error("show cached first page failed", throwable)
            isFirstPageCacheLoading = false
        }
        // Reading and filtering run on the IO scope and the result is posted back through
        // postOnAliveView; the exception handler clears the loading flag if the read throws.
        AppCoroutineScope.instance.ioScope.launchOn(exceptionHandler) {
            val loadedResp = loadCachedFlowData(cacheKey)
            val filteredItems: List<FlowItem> = if (loadedResp == null) {
                emptyList()
            } else {
                val blocks = loadedResp.blocks ?: emptyList()
                // Applies the same filtering as network pages, dropping blocks without items, so
                // cached and network lists match in shape.
                FlowBlockFilter.filterBlocks(blocks.filter { !it.items.isNullOrEmpty() }, channel.code)
            }
            hasCachedFirstPage = filteredItems.isNotEmpty()
            isFirstPageCacheLoading = false
            // An empty filtered list becomes a null page, which showCachedPageIfCurrent turns into
            // a possible error display.
            val page = if (filteredItems.isEmpty()) null else FirstPageData(loadedResp?.title ?: "", filteredItems)
            postOnAliveView { showCachedPageIfCurrent(cacheKey, page) }
        }
    }

    /**
     * Stores the unfiltered response as JSON under the key on the IO scope, using apply; null
     * responses and pages without a channel code are not stored.
     */
    private fun cacheFirstPageFlowData(result: FLowResponse?, cacheKey: String) {
        if (result != null && hasChannelCode()) {
            LogChannels.flowLogger.info("cachedFirstPageFLowData: ${channel.code}--${channel.url}--${result.blocks?.size}")
            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                LogChannels.flowLogger.error("cache first page failed", throwable)
            }
            AppCoroutineScope.instance.ioScope.launchOn(exceptionHandler) {
                AppStorage.flowPageStore.edit().putString(cacheKey, GsonUtil.toJson2(result)).apply()
            }
        }
    }

    /**
     * Marks the cache as known empty and drops any deferred cached page before the stored entry is
     * deleted, so no stale page can be replayed while the removal runs.
     */
    private fun invalidateFirstPageCache() {
        if (!hasChannelCode()) return
        hasCachedFirstPage = false
        isFirstPageCacheLoading = false
        deferredCachedPage = null
        val cacheKey = buildCacheKey()
        AppCoroutineScope.instance.ioScope.launchOn {
            AppStorage.flowPageStore.edit().remove(cacheKey).apply()
        }
    }

    /**
     * Drops the tail if the adapter size changed since the first part was set; for example, 3
     * items set and then a reset to 0 items means 0 != 3, so old items never follow new data.
     */
    private fun flushPendingList() {
        val pending = pendingItems ?: return
        pendingItems = null
        if (blockAdapter.itemCount != pendingItemsBaseCount) return
        blockAdapter.appendItems(pending)
    }

    /**
     * Replays in order: released items, then the deferred network state, then the deferred cache
     * page; the cache page is skipped if something is already shown, the key has changed or
     * network data for that key was rendered.
     */
    private fun processPendingState() {
        if (!shouldDeferRender()) {
            val items = releasedItems
            if (items != null) {
                releasedItems = null
                if (blockAdapter.isEmpty() && items.isNotEmpty()) {
                    dataStateView.hideAll()
                    showingCachedData = false
                    showDataList(items)
                }
            }
            val state = deferredUiState
            if (state != null) {
                deferredUiState = null
                handleUiState(state)
            }
            val deferredPage = deferredCachedPage
            if (deferredPage != null) {
                val (cacheKey, page) = deferredPage
                deferredCachedPage = null
                if (blockAdapter.isEmpty() && cacheKey == buildCacheKey() && renderedNetworkKey != cacheKey) {
                    showFirstPageData(page)
                }
            }
        }
    }

    /**
     * Every state is stored in uiState first. While offscreen, the state is queued in
     * deferredUiState, except a first-page loading state while a cached page waits, which is only
     * stored and not queued.
     */
    private fun handleUiState(state: UiState) {
        if (shouldDeferRender()) {
            uiState = state
            if (state !is UiState.LoadingState || state.isLoadMore || deferredCachedPage == null) {
                deferredUiState = state
                return
            }
        } else {
            uiState = state
            // Any state other than loading ends the load-more animation of the refresh layout.
            if (state !is UiState.LoadingState) refreshLayout.finishLoadMore()
            val isLoadMore = state.isLoadMore
            val cacheKey: String?
            if (!isLoadMore && state is UiState.DataState) {
                cacheKey = buildCacheKey()
                renderedNetworkKey = cacheKey
            } else {
                cacheKey = null
            }
            when (state) {
                is UiState.LoadingState -> {
                    if (!isLoadMore && blockAdapter.isEmpty() && !isTracingFirstScreen()) {
                        dataStateView.showLoading()
                    }
                }
                is UiState.DataState -> {
                    // An absent moreUrl leaves nextFlowPageUrl empty, which stops further paging
                    // in loadFlowDataList.
                    val moreUrl = state.getExtraData("moreUrl", String::class.java) as String?
                    channel.nextFlowPageUrl = moreUrl ?: ""
                    updateRefreshState()
                    if (!isLoadMore) {
                        val response = state.value as FLowResponse?
                        if (response != null && !response.show_card_spacing && itemDecoration != null) {
                            // Runs when the response turns card spacing off: the spacing
                            // decoration is removed and only the bottom padding is set again.
                            val rvContent = binding.recyclerView
                            rvContent.removeItemDecoration(itemDecoration!!)
                            val bottomPadding = dpToPx(bottomPaddingDp, rvContent.context)
                            rvContent.setPadding(rvContent.paddingLeft, rvContent.paddingTop, rvContent.paddingRight, bottomPadding)
                        }
                    }
                    val blocks = (state.value as FLowResponse?)?.blocks ?: emptyList()
                    val dataList = FlowBlockFilter.filterBlocks(blocks.filter { !it.items.isNullOrEmpty() }, channel.code)
                    if (!isLoadMore) {
                        // The first page is cached before the empty check below, so an empty
                        // response also replaces the stored page.
                        cacheFirstPageFlowData(state.value as FLowResponse?, cacheKey ?: buildCacheKey())
                    }
                    // The empty view is shown only when nothing is displayed yet; an empty network
                    // result over cached items leaves those items in place.
                    if (dataList.isEmpty() && !isLoadMore && blockAdapter.isEmpty()) {
                        dataStateView.showEmpty()
                        return
                    }
                    dataStateView.hideAll()
                    if (state.isLoadMore) {
                        blockAdapter.appendItems(dataList)
                        onMoreDataShown()
                    } else {
                        showingCachedData = false
                        showDataList(dataList)
                        // Set by a device change; the scroll is posted so it runs after the new
                        // items have been handed to the adapter.
                        if (scrollToTopOnNextData) {
                            scrollToTopOnNextData = false
                            scheduleScrollCheck()
                        }
                    }
                    // Short pages chain the next load: with 6 blocks and a non-empty moreUrl, 6 <=
                    // 10 calls loadFlowDataList again without waiting for a scroll.
                    if (canLoadMore() && dataList.size <= loadMoreThreshold && channel.nextFlowPageUrl.isNotEmpty()) {
                        loadFlowDataList()
                    }
                    if (!isLoadMore) {
                        val parentActivity = activity as? BlockDetailActivity
                        parentActivity?.updateTitle((state.value as FLowResponse?)?.title ?: "")
                    }
                }
                is UiState.ErrorState, is UiState.ErrorMessageState -> {
                    if (!isLoadMore && blockAdapter.isEmpty()) {
                        // For a sub-channel whose URL has not changed, the error is held back
                        // while a cache read may still show content; showErrorIfFailed shows it
                        // later if that read finds nothing.
                        if (parentChannel != null && !channelUrlChanged) {
                            if (!hasCachedFirstPageContent()) {
                                dataStateView.showError(retryListener = { loadFlowDataList() })
                            }
                        } else {
                            dataStateView.showError(retryListener = { loadFlowDataList() })
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignores results read under an old key, after a channel or recommend flag change, and results
     * already superseded by network data; a null page only leads to an error if the last state
     * failed.
     */
    private fun showCachedPageIfCurrent(cacheKey: String, firstPageData: FirstPageData?) {
        if (cacheKey != buildCacheKey()) return
        if (renderedNetworkKey == cacheKey) return
        if (firstPageData == null) {
            showErrorIfFailed()
            return
        }
        if (shouldDeferRender()) {
            deferredCachedPage = cacheKey to firstPageData
        } else {
            showFirstPageData(firstPageData)
        }
    }

    /**
     * Cached data is rendered only into an empty list and only if no network page for the current
     * key is shown, and the list is then marked as cached.
     */
    private fun showFirstPageData(firstPageData: FirstPageData) {
        if (blockAdapter.isEmpty() && renderedNetworkKey != buildCacheKey() && firstPageData.dataList.isNotEmpty()) {
            val parentActivity = activity as? BlockDetailActivity
            parentActivity?.updateTitle(firstPageData.title)
            dataStateView.hideAll()
            showingCachedData = true
            showDataList(firstPageData.dataList)
        }
    }

    /**
     * Called after an empty cache read; shows the retry view only if the stored state is a
     * first-page error and nothing is displayed.
     */
    private fun showErrorIfFailed() {
        if (!shouldDeferRender()) {
            val state = uiState ?: return
            if (state !is UiState.ErrorState && state !is UiState.ErrorMessageState) return
            if (!state.isLoadMore && blockAdapter.isEmpty()) {
                dataStateView.showError(retryListener = { loadFlowDataList() })
            }
        }
    }

    private fun scheduleScrollCheck() {
        postOnAliveView { scrollListToTop() }
    }

    /**
     * stopScroll comes first so that a running fling cannot move the list away again after the
     * jump.
     */
    private fun scrollListToTop() {
        val recyclerView = contentBinding.recyclerView
        recyclerView.stopScroll()
        recyclerView.scrollToPosition(0)
    }

    /**
     * Order matters: channel must be read from the arguments before the padding, pool, observers
     * and subscriptions use it, and subscribeAccountChanges, which may start the first load, runs
     * after the state observer is attached.
     */
    private fun setupViews() {
        initChannelFromArgs()
        subChannelTabManager.qqBindDelegate = cpAccountHelper
        cpAccountHelper.attachTabManager(subChannelTabManager)
        val layout = refreshLayout
        layout.setEnableRefresh(false)
        layout.setEnableNestedScroll(true)
        layout.setEnableLoadMore(false)
        val rvContent = binding.recyclerView
        // Sub-channel fragments get no top padding; others get topPaddingDp converted to pixels.
        val topPadding = if (parentChannel != null) 0 else dpToPx(topPaddingDp, rvContent.context)
        val bottomPadding = dpToPx(bottomPaddingDp, rvContent.context)
        rvContent.setPadding(rvContent.paddingLeft, topPadding, rvContent.paddingRight, bottomPadding)
        rvContent.isNestedScrollingEnabled = true
        // Only top-level pages on the home page use the shared pool; other pages cap the grid
        // block view types in their own pool at 6 or 3.
        if (homeViewPool != null && parentChannel == null) {
            rvContent.setRecycledViewPool(homeViewPool)
        } else {
            val recycledViewPool = rvContent.recycledViewPool
            recycledViewPool.setMaxRecycledViews(UiTypeConstants.BLOCK_GRID.viewType, 6)
            recycledViewPool.setMaxRecycledViews(UiTypeConstants.BLOCK_GRID_HORIZONTAL.viewType, 3)
            recycledViewPool.setMaxRecycledViews(UiTypeConstants.BLOCK_GRID_CATEGORY_HORIZONTAL.viewType, 3)
            recycledViewPool.setMaxRecycledViews(UiTypeConstants.BLOCK_GRID_RANK.viewType, 3)
        }
        rvContent.setHasFixedSize(true)
        // With the animator removed, setItems and appendItems update the list without change
        // animations.
        rvContent.itemAnimator = null
        rvContent.layoutManager = LinearLayoutManager(rvContent.context)
        if (parentChannel != null) {
            subChannelTabManager.setHeaderAdapter(subChannelTabManager.createHeaderAdapter())
            // The sub tab layout is shown only when the tab manager does not put its tabs into a
            // list header.
            binding.subTabLayout.isVisible = !subChannelTabManager.headerEnabled
        } else {
            rvContent.adapter = blockAdapter
            binding.subTabLayout.isVisible = false
        }
        val clipPadding = rvContent.context.resources.getDimensionPixelSize(UikitR.dimen.block_bottom_clip_padding)
        val spacingDecoration = SpacingDecoration(1, 0, clipPadding)
        // Marketing bar blocks get no spacing; all other blocks take the spacing decoration, and
        // the first header block gets a zero top offset.
        itemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION || hasMarketingBar(getItemAt(position))) return
                spacingDecoration.getItemOffsets(outRect, view, parent, state)
                if (position == findFirstHeaderPosition(rvContent.adapter)) {
                    outRect.top = 0
                }
            }
        }
        rvContent.addItemDecoration(itemDecoration!!)
        rvContent.addOnScrollListener(loadMoreScrollListener)
        // Only pages embedded in MusicHomeFragment try to claim the first-screen trace and sync
        // exposure and loading state right away.
        if (parentFragment is MusicHomeFragment) {
            shouldTraceFirstScreen = tryStartFirstScreenTrace()
            updateVisibilityState()
        }
        flowModel.getFlowLiveData().observe(viewLifecycleOwner) { handleUiState(it) }
        // The recommend flag is read before any load because it is part of both the cache key and
        // the request.
        isRecommendEnabled = ChannelPrefs.isChannelEnabled(channel.code)
        flowModel.setInitialUrlPath(channel.url)
        if (channel.code.isNotEmpty()) {
            ChannelManagerV4.chanListLiveData.observe(viewLifecycleOwner) { onChannelListChanged(it) }
        }
        subscribeAccountChanges()
        // Without a channel code the sub-channel wiring below is skipped.
        if (channel.code.isEmpty()) return
        if (parentChannel != null) {
            // A pending target sub-channel is applied only while this page is menu-visible, and
            // the work is posted through postOnAliveView.
            ChannelManagerV4.pendingTargetLiveData.observe(viewLifecycleOwner) {
                if (isMenuVisible) {
                    postOnAliveView { subChannelTabManager.applyPendingSubChannel() }
                }
            }
            // Reports the initially selected sub-channel code to the parent through a posted call.
            postOnAliveView { onSubChannelSelected(channel.code) }
        }
    }

    /**
     * An empty list is only logged; a sub-channel page lets the tab manager update and flags a URL
     * change, while a plain page looks up its own channel.
     */
    private fun onChannelListChanged(list: List<MusicChannel.Chan>) {
        if (list.isEmpty()) {
            LogChannels.flowLogger.warn("chanList is empty")
            return
        }
        if (parentChannel != null) {
            val url = channel.url
            subChannelTabManager.updateChannelList(list)
            if (channel.url != url) {
                channelUrlChanged = true
            }
        } else {
            updateChannelFromList(list)
        }
    }

    private fun updateChannelFromList(chanList: List<MusicChannel.Chan>) {
        // Finds the entry matching the current code; nothing happens if none matches or if code
        // and URL are unchanged, otherwise the channel is updated in place and its first page is
        // force-loaded.
        val chan = chanList.firstOrNull { ChannelManagerV4.matchesChannel(it.code, channel.code) }
        if (chan == null) {
            LogChannels.flowLogger.warn("channel is null")
            return
        }
        if (ChannelManagerV4.matchesChannel(channel.code, chan.code) && channel.url == chan.url) {
            LogChannels.flowLogger.info("chan not change, ignore:${chan.code}---${chan.url}")
            return
        }
        LogChannels.flowLogger.info("fetch new chan:${chan.code}---${chan.url}")
        val current = channel
        current.code = chan.code
        current.url = chan.url
        current.nextFlowPageUrl = chan.url
        channel.nextFlowPageUrl = channel.url
        flowModel.setInitialUrlPath(channel.url)
        loadFlowDataList(true)
    }

    /**
     * True when any item inside the block uses the marketing bar UI type; values that are not
     * FlowItem, and blocks with null or empty items, give false.
     */
    private fun hasMarketingBar(item: Any?): Boolean {
        if (item !is FlowItem) return false
        val items = item.items ?: return false
        if (items.isEmpty()) return false
        return items.any { it.uiType.name == UiTypeConstants.DISPLAY_ITEM_MARKETING_BAR.uiType }
    }

    private fun findHeaderPositionIn(adapter: RecyclerView.Adapter<*>): Int {
        if (adapter !is FlowItemAdapter) return -1
        for (i in 0 until adapter.itemCount) {
            val item = adapter.getItem(i) as? FlowItem
            if (item != null && isHeaderItem(item)) return i
        }
        return -1
    }

    /**
     * Positions inside a ConcatAdapter are shifted by the children before them: with a header
     * adapter of 1 item and a header block at 2 in the next child, the result is 1 + 2 = 3; -1
     * means none was found.
     */
    private fun findFirstHeaderPosition(adapter: RecyclerView.Adapter<*>?): Int {
        if (adapter == null) return -1
        if (adapter is ConcatAdapter) {
            var offset = 0
            for (child in adapter.adapters) {
                val position = findHeaderPositionIn(child)
                if (position >= 0) return offset + position
                offset += child.itemCount
            }
            return -1
        }
        return findHeaderPositionIn(adapter)
    }

    /**
     * Maps a list position to a child item: with child counts 1 and 20, position 5 lands in the
     * second child at 5 - 1 = 4; children that are not FlowItemAdapter and out-of-range positions
     * give null.
     */
    private fun getItemAt(position: Int): Any? {
        val adapter = binding.recyclerView.adapter ?: return null
        if (adapter is ConcatAdapter) {
            var offset = 0
            for (child in adapter.adapters) {
                val end = child.itemCount + offset
                if (position < end) {
                    return (child as? FlowItemAdapter)?.getItem(position - offset)
                }
                offset = end
            }
        } else if (adapter is FlowItemAdapter) {
            return adapter.getItem(position)
        }
        return null
    }

    /**
     * A parent channel JSON selects its first sub-channel, or the parent itself when it has none;
     * otherwise code, title and URL come from separate arguments, each defaulting to an empty
     * string. In every branch nextFlowPageUrl starts at the chosen URL.
     */
    private fun initChannelFromArgs() {
        val parentChannelJson = arguments?.getString("parentChannelJson")
        if (!parentChannelJson.isNullOrEmpty()) {
            val type: Type = object : TypeToken<MusicChannel.Chan>() {}.type
            val chan = GsonUtil.getGson().fromJson<Any>(parentChannelJson, type) as MusicChannel.Chan
            parentChannel = chan
            val topSubChan = chan.subChannels.firstOrNull()
            if (topSubChan == null) {
                LogChannels.flowLogger.debug("parent channel has no subChannels, fallback to parent url: code=${chan.code}")
                channel = MusicChannel.Chan(url = chan.url, code = chan.code, title = chan.title ?: "").apply {
                    nextFlowPageUrl = chan.url
                }
                subChannelTabManager.selectedIndex = 0
                return
            }
            channel = MusicChannel.Chan(url = topSubChan.url, code = topSubChan.code, title = topSubChan.title).apply {
                nextFlowPageUrl = topSubChan.url
            }
            subChannelTabManager.selectedIndex = 0
            return
        }
        val channelCode = arguments?.getString("channelCode") ?: ""
        val channelTitle = arguments?.getString("channelTitle") ?: ""
        val initialUrl = arguments?.getString("initialUrl") ?: ""
        channel = MusicChannel.Chan(url = initialUrl, code = channelCode, title = channelTitle).apply {
            nextFlowPageUrl = initialUrl
        }
    }

    companion object FACTORY {
        /**
         * One-shot flag shared by all instances, cleared by the first fragment that claims the
         * first-screen trace.
         */
        private val firstScreenTracePending = AtomicBoolean(true)

        /**
         * Created on first use and shared by home-page fragments, with a cap per view type;
         * onDetach clears it when the host activity is finishing or destroyed.
         */
        private val sharedViewPool: RecyclerView.RecycledViewPool by lazy {
            val pool = RecyclerView.RecycledViewPool()
            pool.setMaxRecycledViews(UiTypeConstants.DISPLAY_ITEM_STYLE_COMMON.viewType, 100)
            pool.setMaxRecycledViews(UiTypeConstants.DISPLAY_ITEM_CIRCLE_POSTER.viewType, 40)
            pool.setMaxRecycledViews(UiTypeConstants.DISPLAY_ITEM_MUSIC_RANK.viewType, 40)
            pool.setMaxRecycledViews(UiTypeConstants.DISPLAY_ITEM_RANK_V2.viewType, 40)
            pool.setMaxRecycledViews(UiTypeConstants.DISPLAY_ITEM_RANK_V3.viewType, 40)
            pool.setMaxRecycledViews(UiTypeConstants.DISPLAY_ITEM_STYLE_1.viewType, 60)
            pool.setMaxRecycledViews(UiTypeConstants.DISPLAY_ITEM_QUICK_PLAY.viewType, 40)
            pool.setMaxRecycledViews(UiTypeConstants.DISPLAY_ITEM_COVER_TITLE.viewType, 100)
            pool.setMaxRecycledViews(UiTypeConstants.BLOCK_GRID.viewType, 60)
            pool.setMaxRecycledViews(UiTypeConstants.BLOCK_GRID_HORIZONTAL.viewType, 10)
            pool.setMaxRecycledViews(UiTypeConstants.BLOCK_GRID_CATEGORY_HORIZONTAL.viewType, 5)
            pool.setMaxRecycledViews(UiTypeConstants.BLOCK_GRID_RANK.viewType, 20)
            pool
        }

        /**
         * withParentTitle is stored as "hasSubChannels", which setMenuVisibility uses to decide
         * how the stats tabs are set.
         */
        fun newInstance(
            url: String,
            channelCode: String,
            channelTitle: String = "",
            withParentTitle: Boolean = false,
            statParamsJson: String? = null,
            bottomPaddingDp: Int = 180,
            topPaddingDp: Int = 4
        ): BlockListFragment {
            val fragment = BlockListFragment()
            fragment.arguments = Bundle().apply {
                putString("initialUrl", url)
                putString("channelCode", channelCode)
                putString("channelTitle", channelTitle)
                putBoolean("hasSubChannels", withParentTitle)
                putString("statParams", statParamsJson)
                putInt("bottomPaddingDp", bottomPaddingDp)
                putInt("topPaddingDp", topPaddingDp)
            }
            return fragment
        }

        fun newInstanceFromParent(parentChan: MusicChannel.Chan): BlockListFragment {
            // Throws IllegalArgumentException unless the parent has sub-channels; the selected
            // channel is derived later from the stored JSON.
            require(parentChan.hasSubChannels()) { "parentChan must have subChannels" }
            val fragment = BlockListFragment()
            fragment.arguments = Bundle().apply {
                putString("parentChannelJson", GsonUtil.toJson2(parentChan))
                putBoolean("hasSubChannels", true)
            }
            return fragment
        }
    }

    // Title and items of a first page read from the disk cache.
    private class FirstPageData(
        val title: String,
        val dataList: List<FlowItem>
    )

    /**
     * Ignored while not added or without a view; offscreen home pages only mark the refetch as
     * pending.
     */
    private fun onGroupingChanged(change: GroupingState) {
        if (isAdded && view != null) {
            if (isOffscreenEmbedded() && !isCurrentPage()) {
                pendingGroupingRefetch = true
                LogChannels.flowLogger.info("grouping changed, defer refetch for offscreen page: ${channel.code}")
                return
            }
            refetchFirstPageSilently()
        }
    }

    /**
     * Cancels the running request and force-loads from the channel URL without clearing the
     * adapter, so current items stay until the new page arrives.
     */
    private fun refetchFirstPageSilently() {
        pendingGroupingRefetch = false
        LogChannels.flowLogger.info("grouping changed, silently refetch first page: ${channel.code}")
        channel.nextFlowPageUrl = channel.url
        flowModel.cancelFlowData()
        loadFlowDataList(true)
    }

    /**
     * Acts only for the current home page: a cache render marks its stage and returns, while the
     * later network render records whether cache came first and finishes the trace.
     */
    private fun onFirstScreenRendered(fromCache: Boolean) {
        if (isOffscreenEmbedded() && isCurrentPage()) {
            MicoFactory.getHomeInitService().onHomeFeedFirstScreenRendered()
            val musicHomeFragment = parentFragment as? MusicHomeFragment
            musicHomeFragment?.onFeedFirstScreenRendered()
            if (fromCache) {
                renderedFromCache = true
                PerfTracker.putExtra("is_cache_first", 1)
                PerfTracker.markStage("t_feed_cache_rendered")
                return
            }
            PerfTracker.putExtra("is_cache_first", if (renderedFromCache) 1 else 0)
            PerfTracker.markStage("t_feed_network_rendered")
            PerfTracker.finish("feed_network")
        }
    }

    /**
     * Only an actual change of the flag resets the list and the sub-channel cache; pages needing
     * binding hand the current account info to the helper instead of loading directly.
     */
    private fun resetIfMusicRecommendChanged(isCurrentEnabled: Boolean) {
        LogChannels.flowLogger.info("resetIfMusicRecommendChanged:$isRecommendEnabled---$isCurrentEnabled---${channel.code}")
        if (isRecommendEnabled != isCurrentEnabled) {
            isRecommendEnabled = isCurrentEnabled
            reset()
            if (parentChannel != null) {
                subChannelTabManager.clearCache()
            }
            if (cpAccountHelper.needsQqBinding()) {
                val bridge = MicoServices.getCpAccountBridge()
                cpAccountHelper.onAccountInfoChanged(bridge.getAccountInfo(bridge.getCpQQ()).value)
                return
            }
            loadFlowDataList()
        }
    }

    /**
     * Checks run in order: later pages of a page that may not load more are blocked, an unbound
     * account hides the state view, and without forceLoad a running load or an empty next URL
     * stops the call.
     */
    override fun loadFlowDataList(forceLoad: Boolean) {
        if (hasPreviousFlowPage() && !canLoadMore()) {
            LogChannels.flowLogger.info("intercept load more for non-current page: code=${channel.code}, distance=$distanceFromCurrent")
            return
        }
        if (cpAccountHelper.needsQqBinding()) {
            val bridge = MicoServices.getCpAccountBridge()
            if (!cpAccountHelper.isAccountBound(bridge.getAccountInfo(bridge.getCpQQ()).value)) {
                LogChannels.flowLogger.info("intercept loadFLowDataList,qq not bind")
                dataStateView.hideAll()
                return
            }
        }
        if (!forceLoad && (uiState is UiState.LoadingState || channel.nextFlowPageUrl.isEmpty())) {
            return
        }
        if (channel.isFirstFlowPage()) {
            // A new first page clears the network key so that a cache page may show, then either
            // deletes or reads the stored page before the request goes out.
            renderedNetworkKey = null
            groupingSubscriber.markRevisionApplied()
            if (invalidateCacheOnNextLoad) {
                invalidateCacheOnNextLoad = false
                if (hasChannelCode()) {
                    invalidateFirstPageCache()
                }
            } else {
                showCachedFirstPage()
            }
        }
        // The request carries the recommend flag as 1 or 0.
        val recommendFlag = if (isRecommendEnabled) 1 else 0
        flowModel.getFlowData(channel.nextFlowPageUrl, recommendFlag)
    }

    // Shows the first three items at once and appends the rest on the next frame.
    override fun showDataList(dataList: List<FlowItem>) {
        if (dataList.isEmpty()) {
            blockAdapter.setItems(dataList)
            return
        }
        // With 10 items and an empty adapter, 3 are set now, 7 wait in pendingItems with base
        // count 3, and the flush is posted; lists of up to 3 items, or any list when items are
        // already shown, are set in one step.
        if (blockAdapter.isEmpty() && dataList.size > 3) {
            blockAdapter.setItems(dataList.take(3))
            onDataRendered()
            pendingItems = dataList.drop(3)
            pendingItemsBaseCount = blockAdapter.itemCount
            postOnAliveView { flushPendingList() }
            return
        }
        blockAdapter.setItems(dataList)
        onDataRendered()
    }

    fun onDataRendered() {
        // showingCachedData is read before posting, since new data can change it before the posted
        // block runs.
        val fromCache = showingCachedData
        postOnAliveView {
            dataStateView.hideAll()
            onFirstScreenRendered(fromCache)
            registerItemLayouts()
        }
    }

    private fun onMoreDataShown() {
        dataStateView.hideAll()
        registerItemLayouts()
    }

    /**
     * Returns the fragment to an empty, first-page state; the stored cache entry stays on disk.
     */
    override fun reset() {
        channel.nextFlowPageUrl = channel.url
        blockAdapter.clearItems()
        clearPendingList()
        uiState = null
        releasedItems = null
        renderedNetworkKey = null
        hasCachedFirstPage = null
        isFirstPageCacheLoading = false
    }

    private fun clearPendingList() {
        pendingItems = null
        pendingItemsBaseCount = 0
    }

    /**
     * Becoming visible replays deferred work and any pending grouping refetch before exposure and
     * loading state are updated.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        this.isMenuVisible = menuVisible
        if (menuVisible) {
            processPendingState()
            if (pendingGroupingRefetch && view != null) {
                refetchFirstPageSilently()
            }
        }
        updateVisibilityState()
        // applyPendingSubChannel is called here only when all the conditions before it hold.
        val showManage = menuVisible && hasSubChannels && view != null && subChannelTabManager.applyPendingSubChannel()
        if (menuVisible && hasSubChannels) {
            val statsManager = MicoServices.getStatsManager()
            statsManager.setContentTab(parentChannel?.title ?: "")
            MicoServices.getStatsManager().setThirdTab(channel.title)
        } else if (!hasSubChannels) {
            MicoServices.getStatsManager().setThirdTab("")
        }
        if (menuVisible && hasSubChannels) {
            // The posted block refreshes the tab list, tracks the third tab unless a pending
            // sub-channel was applied, and loads an empty list for pages with CP sub-channels once
            // the account is bound.
            postOnAliveView {
                val currentChannels = ChannelManagerV4.chanListLiveData.value
                if (currentChannels != null) {
                    val nonEmptyChannels = currentChannels.takeIf { it.isNotEmpty() }
                    if (nonEmptyChannels != null && parentChannel != null) {
                        subChannelTabManager.updateChannelList(nonEmptyChannels)
                    }
                }
                if (!showManage && !subChannelTabManager.applyPendingSubChannel()) {
                    MicoServices.getStatsManager().trackThirdTabShow(parentChannel?.title ?: "", channel.title)
                }
                if (parentChannel != null && cpAccountHelper.hasCpSubChannels()) {
                    val bridge = MicoServices.getCpAccountBridge()
                    if (cpAccountHelper.isAccountBound(bridge.getAccountInfo(bridge.getCpQQ()).value)) {
                        cpAccountHelper.onAccountBound()
                        if (blockAdapter.isEmpty() && channel.nextFlowPageUrl.isNotEmpty()) {
                            loadFlowDataList(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Preloads item views with a count per layout; runs only for home-page fragments that have a
     * view.
     */
    private fun registerItemLayouts() {
        if (view != null && homeViewPool != null) {
            val recyclerView = binding.recyclerView
            val views = listOf(
                LayoutRes.layout_display_item to 36,
                LayoutRes.layout_display_item_circle_poster to 8,
                LayoutRes.layout_item_flow_block_grid to 4,
                LayoutRes.layout_item_flow_block_grid_hr to 8,
                LayoutRes.layout_item_flow_block_rank to 2,
                LayoutRes.layout_item_flow_block_grid_category_hr to 2,
                LayoutRes.layout_display_item_quick_play to 8,
                LayoutRes.layout_display_item_rank_v2 to 8,
                LayoutRes.layout_display_item_style1 to 12
            )
            ViewPreloader.preload(recyclerView, views)
        }
    }

    /**
     * Each card refresh event forces a first-page reload that deletes the stored cache; current
     * items stay until new data arrives.
     */
    private fun subscribeCardRefresh() {
        viewLifecycleOwner.lifecycleScope.launch {
            FlowViewModel.getRefreshFlow().collect {
                invalidateCacheOnNextLoad = true
                channel.nextFlowPageUrl = channel.url
                loadFlowDataList(true)
            }
        }
    }

    /**
     * A device change clears the list, deletes the cache on the next load and scrolls to the top
     * once the new first page is shown.
     */
    private fun subscribeMicoDeviceChange() {
        viewLifecycleOwner.lifecycleScope.launch {
            FlowViewModel.getDeviceChangeFlow().collect {
                scrollToTopOnNextData = true
                invalidateCacheOnNextLoad = true
                reset()
                loadFlowDataList(true)
            }
        }
    }

    private fun subscribeGroupingChanges() {
        groupingSubscriber.start(viewLifecycleOwner.lifecycleScope) { onGroupingChanged(it) }
    }

    /**
     * Account and flag observers are attached only when cpAccountHelper reports CP sub-channels or
     * a needed binding, plus a flag observer for each of two fixed channel codes.
     */
    private fun subscribeAccountChanges() {
        if (cpAccountHelper.hasCpSubChannels() || cpAccountHelper.needsQqBinding()) {
            val bridge = MicoServices.getCpAccountBridge()
            bridge.getAccountInfo(bridge.getCpQQ()).observe(viewLifecycleOwner) { cpAccountHelper.onAccountInfoChanged(it) }
            ChannelPrefs.qqMusicData.observe(viewLifecycleOwner) { resetIfMusicRecommendChanged(it) }
        }
        val code = channel.code
        if (code == "misound_wymusic2") {
            ChannelPrefs.wyMusicData.observe(viewLifecycleOwner) { resetIfMusicRecommendChanged(it) }
        } else if (code == "misound_kgmusic2") {
            ChannelPrefs.kgMusicData.observe(viewLifecycleOwner) { resetIfMusicRecommendChanged(it) }
        }
        // A sub-channel page returns without loading when a channel list is already available.
        if (parentChannel != null) {
            val channels = ChannelManagerV4.chanListLiveData.value
            if (!channels.isNullOrEmpty()) {
                return
            }
        }
        // Pages with no account needs load right away; others let cpAccountHelper decide from the
        // current account info.
        if (!cpAccountHelper.hasCpSubChannels() && !cpAccountHelper.needsQqBinding()) {
            loadFlowDataList()
            return
        }
        val bridge = MicoServices.getCpAccountBridge()
        cpAccountHelper.onAccountInfoChanged(bridge.getAccountInfo(bridge.getCpQQ()).value)
    }

    /**
     * Runs only with a view and an initialized channel, and keeps load-more on the refresh layout
     * off, so paging depends on the scroll listener and on chained loads.
     */
    private fun updateRefreshState() {
        if (view != null && ::channel.isInitialized) {
            refreshLayout.setEnableLoadMore(false)
        }
    }

    /**
     * Exposure counts as visible for pages not embedded offscreen and for the current embedded
     * page.
     */
    private fun updateVisibilityState() {
        if (view == null) return
        itemExposeProxy.onFragmentVisibleChanged(!isOffscreenEmbedded() || isCurrentPage())
        showLoadingIfNeeded()
        updateRefreshState()
    }

    private fun showLoadingIfNeeded() {
        if (!isTracingFirstScreen() && blockAdapter.isEmpty() && (!isOffscreenEmbedded() || isProfileFragmentVisible())) {
            // A spinner is shown while something is deferred or while no state other than loading
            // has arrived.
            val hasDeferredData = releasedItems != null || deferredCachedPage != null || deferredUiState != null
            val state = uiState
            val isLoadingOrIdle = state == null || state is UiState.LoadingState
            if (hasDeferredData || isLoadingOrIdle) {
                dataStateView.showLoading()
            }
        }
    }

    // Frees the rendered items of pages far away from the current one; they are restored on return.
    private fun releaseItemsIfFarAway() {
        // Only pages that are not menu-visible and have content are released; the pending tail is
        // appended first so the saved copy holds the whole list.
        if (!isMenuVisible && !blockAdapter.isEmpty()) {
            appendPendingItems()
            releasedItems = ArrayList(blockAdapter.items.filterIsInstance<FlowItem>())
            blockAdapter.clearItems()
            dataStateView.hideAll()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListBlockBinding {
        return ListBlockBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        setupViews()
        subscribeCardRefresh()
        subscribeMicoDeviceChange()
        subscribeGroupingChanges()
    }

    /**
     * Removes the scroll listener and drops the pending tail so that no tail is left for a later
     * view.
     */
    override fun onDestroyView() {
        binding.recyclerView.removeOnScrollListener(loadMoreScrollListener)
        clearPendingList()
        super.onDestroyView()
    }

    /**
     * The shared pool and the preloaded views are cleared only when the host activity is finishing
     * or destroyed; other detaches keep them.
     */
    override fun onDetach() {
        super.onDetach()
        if (homeViewPool != null) {
            val currentActivity: Activity? = activity
            if (currentActivity == null || !currentActivity.isFinishing) {
                val hostActivity: Activity? = activity
                if (hostActivity == null || !hostActivity.isDestroyed) {
                    return
                }
            }
            sharedViewPool.clear()
            ViewPreloader.clear()
        }
    }

    /**
     * Resuming replays deferred work if the page is current.
     */
    override fun onResume() {
        super.onResume()
        processPendingState()
    }

    /**
     * The code is forwarded only when the parent is MusicHomeFragment.
     */
    override fun onSubChannelSelected(subChannelCode: String) {
        val parent = parentFragment
        if (parent is MusicHomeFragment) {
            parent.selectSubChannel(subChannelCode)
        }
    }
}
