/*
 * Shows one tab of a favorites list, either music or another category, chosen by three argument
 * strings. On start it shows a cached first page at once, then follows a shared view model's asset
 * flow. That flow is combined with bind status and the import subtitles, and each result rebuilds
 * the adapter list: optional prefix cards come first, then asset rows. Scrolling near the end
 * loads more pages. A refresh is triggered by returning from a detail screen with an operation
 * result, by song-collection signals and by EventBus toggle events. A global layout listener keeps
 * the empty or error view below any header rows. The callbacks coordinate through the fields
 * items, fromCache, scrollToTopPending and viewCreated.
 */
package com.xiaomi.mico.collect

import account2.MicoServices
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import collect.api.AssetConverter
import app.flutter.route.ContentRouteIntents
import app.home.ui.FavListContentBinding
import app.res2.ColorRes
import app.res2.Dimens
import app.res2.StringResources
import app.stats.TabTitles
import app.stats.TrackReporter
import com.xiaomi.mico.SongCollectionRefreshSignal
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.base.BaseVMFragment
import com.xiaomi.mico.collect.data.FavAssetItem
import com.xiaomi.mico.music.DrawableRes
import com.xiaomi.mico.music.IdRes
import com.xiaomi.mico.music.event.MusicEvent
import com.xiaomi.mico.music.fragment.CollectionHomeFragment
import com.xiaomi.mico.ui.widget.DataStateView
import favorites.FavoritesAdapter
import favorites.FavListItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 收藏列表内容Fragment
 * 统一处理音乐和电台的列表逻辑
 */
class FavListContentFragment : BaseVMFragment<FavListContentBinding, FavMineViewModel>() {

    companion object {
        /**
         * Stores the three keys in the arguments bundle. The getters below read them back on every
         * access and fall back to "music", "self_playlist" and "all" when a key is missing.
         */
        fun newInstance(category: String, firstTab: String, secondTab: String): FavListContentFragment {
            val fragment = FavListContentFragment()
            val args = Bundle()
            args.putString("category", category)
            args.putString("first_tab", firstTab)
            args.putString("second_tab", secondTab)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The view model is scoped to the activity, so every tab fragment in that activity shares one
     * FavMineViewModel. Each tab picks its own flow by passing the (category, firstTab, secondTab)
     * key.
     */
    override fun getViewModel(): FavMineViewModel {
        return viewModelLazy
    }

    private val viewModelLazy: FavMineViewModel by activityViewModels()

    private lateinit var adapter: FavoritesAdapter
    /**
     * The asset list last shown, either from the disk cache or from the latest Success state. It
     * drives the rows, the 1-based positions and the empty-state decision.
     */
    private var items: List<FavAssetItem> = emptyList()
    /**
     * True while items came from the cache. As long as it is true, updateEmptyState hides the
     * placeholders even when the cached list is empty.
     */
    private var fromCache: Boolean = false
    private lateinit var dataStateView: DataStateView
    /**
     * Set by refreshData or by the parent, and consumed once: either after the next list commit or
     * by the post in onResume. It is reset to false after scrolling.
     */
    @Volatile
    private var scrollToTopPending: Boolean = false
    private lateinit var detailLauncher: ActivityResultLauncher<Intent>
    /**
     * The last song-collection signal handled. It is compared by identity so that a redelivered
     * value is skipped.
     */
    private var lastSignal: Triple<Any?, Any?, Any?>? = null

    /**
     * requireArguments throws if the fragment was built without a bundle, so create instances
     * through newInstance.
     */
    private val firstTab: String get() = requireArguments().getString("first_tab", "self_playlist")
    val secondTab: String get() = requireArguments().getString("second_tab", "all")
    private val category: String get() = requireArguments().getString("category", "music")

    private val isMusicCategory: Boolean get() = category == "music"
    /**
     * True only for the music category on its self-built playlist tab. Only this tab gets the
     * favourite-songs header card and the song counts.
     */
    private val isSelfPlaylistTab: Boolean get() = isMusicCategory && firstTab == "self_playlist"

    /**
     * The music category counts as having data when any account is bound; other categories need
     * the xm binding. The result only feeds the tracking page key.
     */
    private fun hasDataForCurrentTab(): Boolean {
        val status = BindStatusRepository.status.value
        return if (isMusicCategory) status.isAnyBound() else status.isXmBound()
    }

    private fun getEmptyTip(): String {
        // The music category picks a tip per first tab and falls back to the generic music text;
        // every other category uses the station text.
        return if (isMusicCategory) {
            when (firstTab) {
                "self_playlist" -> getString(StringResources.tip_no_self_playlist_data)
                "collected_playlist" -> getString(StringResources.tip_no_collected_playlist_data)
                else -> getString(StringResources.tip_no_music_collection_data)
            }
        } else {
            getString(StringResources.tip_no_station_collection_data)
        }
    }

    /**
     * Routes a tapped row to its screen. Song rows open the content list, album rows open either
     * the sound list or the station player, and the header opens the playlist screen. Other item
     * types are ignored. Nothing happens when no activity is available.
     */
    private fun openItemDetail(item: FavListItem) {
        val activity = getSafeActivity() ?: return
        when (item) {
            is FavListItem.SongItem -> {
                val asset = item.asset
                // This lookup matches on id only. An index of 2 becomes albumPosition 3, and a
                // missing item gives 0.
                val pos = items.indexOfFirst { it.id == asset.id }
                detailLauncher.launch(
                    ContentRouteIntents.createContentListIntent(
                        activity,
                        songListId = asset.id,
                        cpName = asset.cpName,
                        defaultTitle = asset.name,
                        defaultCover = asset.cover,
                        listType = mapOwnership(asset.ownership),
                        albumPosition = if (pos >= 0) pos + 1 else 0,
                        cpAlbumId = asset.cpSonglistId,
                    )
                )
            }
            is FavListItem.AlbumItem -> {
                val asset = item.asset
                val pos = items.indexOfFirst { it.id == asset.id }
                val type = asset.type
                // A null, empty or "album" type opens the sound list through the launcher. When
                // stationId is empty it falls back to the numeric id as a string.
                if (type.isNullOrEmpty() || type == "album") {
                    detailLauncher.launch(
                        ContentRouteIntents.createSoundListIntent(
                            activity,
                            stationId = asset.stationId.ifEmpty { asset.id.toString() },
                            origin = asset.cpName,
                            defaultTitle = asset.name,
                            defaultCover = asset.cover,
                            albumPosition = if (pos >= 0) pos + 1 else 0,
                        )
                    )
                } else {
                    // Any other type is turned into a Station and handed to the music helper. This
                    // path does not go through detailLauncher, so it never produces the result
                    // that triggers a refresh.
                    val station = Music.Station().apply {
                        this.globalID = asset.id.toString()
                        this.stationID = asset.stationId
                        this.title = asset.name
                        this.cover = asset.cover
                        this.type = type
                        this.cp = asset.cpName
                        this.origin = asset.cpName
                        this.originName = asset.originName
                        this.category = asset.category
                        this.audioID = asset.audioID
                        this.playUrl = asset.playUrl
                        this.playable = asset.playable
                        this.authentication = asset.authentication.toString()
                        this.playSequence = asset.playSequence
                        this.saleType = asset.saleType
                        this.albumId = asset.albumId
                        this.albumGlobalID = asset.albumGlobalID
                        this.stationOrigin = asset.stationOrigin
                        this.episodesNum = asset.episodesNum
                        this.episodes = asset.songCount.toString()
                    }
                    MicoFactory.getMusicHelper().processStation(activity, null, station, null)
                }
            }
            is FavListItem.SongsHeaderItem -> {
                // The initial tab of the playlist screen is secondTab converted to its origin
                // name.
                detailLauncher.launch(
                    ContentRouteIntents.createPlaylistsIntent(activity, initialCpTab = AssetConverter.toOriginName(secondTab))
                )
            }
            else -> {}
        }
    }

    /**
     * Counted in adapter positions, so the prefix cards are included.
     */
    private val loadMoreThreshold: Int = 5
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Loads the next page only while the current state is Success with hasMore set and no
            // load already running. With 40 positions, a last visible position of 35 gives 5 ≤ 5
            // and triggers a load; 34 gives 6 and does not.
            val state = getViewModel().getAssetsFlow(category, firstTab, secondTab).value
            if (state !is ViewState.Success || !state.hasMore || state.isLoadingMore) return
            val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val itemCount = lm.itemCount
            val lastVisible = lm.findLastVisibleItemPosition()
            // NO_POSITION means nothing is laid out yet, so the distance cannot be measured.
            if (lastVisible == RecyclerView.NO_POSITION) return
            if (itemCount - lastVisible <= loadMoreThreshold) {
                getViewModel().loadMoreAssets(category, firstTab, secondTab)
            }
        }
    }

    /**
     * Guards callbacks that can arrive after onDestroyView, such as layout passes and list-commit
     * callbacks.
     */
    private var viewCreated = false
    /**
     * Runs on every layout pass, so the empty view's offset follows header rows whose height is
     * only known after layout.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (!viewCreated) return@OnGlobalLayoutListener
        updateEmptyStateMargin()
    }
    /**
     * A ViewTreeObserver is tied to the attach state, so the global listener is added on attach
     * and removed on detach.
     */
    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            v.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        }
        override fun onViewDetachedFromWindow(v: View) {
            v.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FavListContentBinding {
        return FavListContentBinding.inflate(inflater, container, false)
    }

    override fun initObserve() {
        // Only the music category listens to the song-collection service. Other categories react
        // to the EventBus toggle event instead.
        if (isMusicCategory) {
            observeSongCollectionState()
        }
        observeFlows()
    }

    override fun initViewModel() {
        // The cached page is shown first so the list is filled before the network request started
        // next returns.
        loadCachedFirstPage()
        getViewModel().loadAssetsIfNeeded(category, firstTab, secondTab)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because the Activity Result API requires registration before the
        // fragment is started.
        detailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(result)
        }
    }

    private fun handleActivityResult(result: ActivityResult) {
        // Only an OK result whose intent carries the "operation" extra triggers a refresh.
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        if (data.hasExtra("operation")) {
            handleOperationResult(data)
        }
    }

    override fun initViews() {
        // dataStateView must be assigned before setGuidelinePercent below, which looks up the
        // guideline inside it.
        dataStateView = binding.root.findViewById(IdRes.data_state_view)
        dataStateView.setEmptyImageSize(
            resources.getDimension(Dimens.size_v3_82dp).toInt(),
            resources.getDimension(Dimens.size_v3_82dp).toInt()
        )
        dataStateView.setEmptyTextAppearance(
            ColorRes.black_60_transparent,
            resources.getDimension(Dimens.size_v3_17sp)
        )
        if (!isMusicCategory) {
            dataStateView.setEmptyImageRes(DrawableRes.ablum_no_data)
        } else {
            dataStateView.setEmptyImageRes(
                when (firstTab) {
                    "self_playlist" -> DrawableRes.music_playlists_icon
                    "collected_playlist" -> DrawableRes.music_fav_icon
                    else -> DrawableRes.ablum_no_data
                }
            )
        }
        // 0.28 is the default position when no header rows are measured; updateEmptyStateMargin
        // switches to 0.18 once a header pushes the view down.
        setGuidelinePercent(0.28f)
        setupAdapter()
        setupRecyclerView()
        disableRefreshLayout()
        // Pagination is driven by this listener, not by the refresh layout, whose refresh and
        // nested scroll are turned off below.
        binding.recyclerView.addOnScrollListener(scrollListener)
        // Set before the global listener is added, so the first layout callback is not dropped.
        viewCreated = true
        binding.recyclerView.addOnAttachStateChangeListener(attachStateListener)
        // If the view is already attached, the attach callback will not fire for this attach, so
        // the listener is added here directly.
        if (binding.recyclerView.isAttachedToWindow) {
            binding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        }
        // Paired with unregister in onDestroyView, so events are only received while the view
        // exists.
        EventBus.getDefault().register(this)
    }

    private fun setupAdapter() {
        // Tracking uses "audio" rather than the argument's value for every non-music category.
        val category = if (isMusicCategory) "music" else "audio"
        // The page key is captured once for the click and exposure callbacks. A later bind-status
        // change does not update those callbacks, although reportVisibleItems builds a fresh key.
        val itemTitle = buildPageKey()
        adapter = FavoritesAdapter(
            onItemClick = { item: FavListItem -> onItemClicked(item, category, itemTitle) },
            onItemLongClick = { item: FavListItem -> ignoreItemClick(item) },
            onCheckedChange = { id, isCollected -> ignoreToggle(id as Long, isCollected) },
            onImportCardClick = { onImportClicked(category) },
            onItemAttached = { item -> onItemViewed(item, category, itemTitle) },
        )
        // Source icons are shown only on the "all" second tab, where rows from several sources are
        // mixed.
        adapter.showCpIcon = secondTab == "all"
        if (isSelfPlaylistTab) {
            // The initial count comes from the flow's current value. It stays null until counts
            // are loaded, and observeFlows keeps it updated afterwards.
            adapter.songCount = getTabCount(getViewModel().favSongCountsFlow.value)
        }
    }

    private fun onImportClicked(category: String) {
        TrackReporter.trackItemClick("import", category, TabTitles.translateTab(firstTab))
        openImportPage()
    }

    private fun onItemViewed(item: FavListItem, category: String, itemTitle: String) {
        // Exposure is reported only while resumed. Rows already on screen at resume time are
        // reported by reportVisibleItems.
        if (isResumed) {
            reportItemExposure(item, category, itemTitle)
        }
    }

    private fun onItemClicked(item: FavListItem, category: String, itemTitle: String) {
        openItemDetail(item)
        reportItemClick(item, category, itemTitle)
    }

    private fun ignoreItemClick(item: FavListItem) = Unit

    private fun ignoreToggle(id: Long, isCollected: Boolean) = Unit

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Animations are turned off, so rows are replaced without item animations when the list is
        // swapped.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, true)
    }

    private fun disableRefreshLayout() {
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableNestedScroll(false)
        binding.refreshLayout.setEnableLoadMore(false)
    }

    private fun loadCachedFirstPage() {
        // The cache is keyed by the tab triple plus the current bind status; a null result leaves
        // the list to the network load.
        val cached = FavListPageCacheHelper.loadFirstPageCache(category, firstTab, secondTab, BindStatusRepository.status.value)
        if (cached == null) return
        items = cached.items
        fromCache = true
        submitList { refreshCollectionHome() }
        // Re-enables the refresh layout's load-more only when the cached page had more data.
        binding.refreshLayout.setEnableLoadMore(cached.hasMore)
        updateEmptyState()
    }

    private fun submitList(onCommitted: (() -> Unit)? = null) {
        // Music rows become SongItem and all others become AlbumItem. The prefix order is the
        // import card, then the favourite-songs header. Example: an unbound music self_playlist
        // tab with 3 assets gives [ImportCard, SongsHeader, Song, Song, Song].
        val assetItems = items.map { asset ->
            if (isMusicCategory) FavListItem.SongItem(asset) else FavListItem.AlbumItem(asset)
        }
        val prefix = mutableListOf<FavListItem>()
        createImportCard()?.let { prefix.add(it) }
        getFavSongsCard()?.let { prefix.add(it) }
        // The callback runs after the adapter commits the new list, so the scroll to top sees the
        // final positions.
        adapter.submitList(prefix + assetItems) {
            onListCommitted(onCommitted)
        }
    }

    /** 列表提交完成后的收尾：滚顶并执行回调 */
    private fun onListCommitted(onCommitted: (() -> Unit)?) {
        // Skipped when the view has been destroyed between submit and commit.
        if (!viewCreated) return
        if (scrollToTopPending) {
            binding.recyclerView.scrollToPosition(0)
            scrollToTopPending = false
        }
        onCommitted?.invoke()
    }

    /** 空态随 Header 动态微调 marginTop + 背景中心偏移 */
    private fun updateEmptyStateMargin() {
        // Returns early before initViews or while the empty view is hidden. There is nothing to
        // position in either case.
        if (!::dataStateView.isInitialized) return
        if (dataStateView.visibility != View.VISIBLE) return
        val firstAssetIndex = adapter.currentList.indexOfFirst {
            it !is FavListItem.ImportCardItem && it !is FavListItem.SongsHeaderItem
        }
        // headerCount is the index of the first asset row, or the whole list size when there are
        // only cards. Example: [ImportCard, SongsHeader] gives 2, so the view at position 1 is
        // measured.
        val headerCount = if (firstAssetIndex >= 0) firstAssetIndex else adapter.currentList.size
        val lastHeader = if (headerCount > 0) {
            binding.recyclerView.layoutManager?.findViewByPosition(headerCount - 1)
        } else null

        // The header row is not laid out yet. The method leaves the values unchanged and waits for
        // the next layout pass.
        if (headerCount > 0 && lastHeader == null) return

        val newMargin = if (lastHeader != null) {
            // Adds the offsets of the recycler and the refresh layout to the header's bottom to
            // get its position in the common parent.
            binding.recyclerView.top + lastHeader.bottom + binding.refreshLayout.top
        } else {
            0
        }
        setGuidelinePercent(if (newMargin > 0) 0.18f else 0.28f)

        val lp = dataStateView.layoutParams as? ViewGroup.MarginLayoutParams
        // Assigning layout params requests another layout, which fires the global listener again.
        // The change check stops that from repeating forever.
        if (lp != null && lp.topMargin != newMargin) {
            lp.topMargin = newMargin
            dataStateView.layoutParams = lp
        }
    }

    private fun updateEmptyState() {
        val state = getViewModel().getAssetsFlow(category, firstTab, secondTab).value
        // Placeholders appear only when the list is empty and the data is not from the cache;
        // otherwise all of them are hidden.
        if (items.isEmpty() && !fromCache) {
            // The size is reset on every call because the Error branch switches it to wrap
            // content.
            dataStateView.setEmptyImageSize(
                resources.getDimension(Dimens.size_v3_82dp).toInt(),
                resources.getDimension(Dimens.size_v3_82dp).toInt()
            )
            when (state) {
                is ViewState.Loading -> dataStateView.showLoading()
                is ViewState.Error -> {
                    dataStateView.setEmptyImageSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // An empty error message is passed as null. Retry calls refreshData without a
                    // scroll to top.
                    dataStateView.showError(state.message.ifEmpty { null }) { refreshData() }
                }
                else -> dataStateView.showEmpty(getEmptyTip())
            }
        } else {
            dataStateView.hideAll()
        }
    }

    private fun setGuidelinePercent(percent: Float) {
        val guideline = dataStateView.findViewById<Guideline>(IdRes.guideline)
        val lp = guideline.layoutParams as? ConstraintLayout.LayoutParams ?: return
        // Skips the layout-param write when the value is unchanged, for the same reason as the
        // margin check.
        if (lp.guidePercent == percent) return
        lp.guidePercent = percent
        guideline.layoutParams = lp
    }

    private fun observeFlows() {
        // Keeps the header's song count current. Collection stops below STARTED and restarts on
        // return.
        if (isSelfPlaylistTab) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    getViewModel().favSongCountsFlow.collect { counts ->
                        adapter.songCount = getTabCount(counts)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The bind status and subtitle flows act only as triggers. Any change re-emits the
                // current state, so the import card and its subtitle are rebuilt even when the
                // asset state is unchanged.
                combine(
                    getViewModel().getAssetsFlow(category, firstTab, secondTab),
                    BindStatusRepository.status,
                    getViewModel().musicImportSubtitleFlow,
                    getViewModel().radioImportSubtitleFlow
                ) { state, _, _, _ -> state }
                    .collectLatest { state ->
                        when (state) {
                            is ViewState.Loading -> {
                                // With nothing shown yet, only the header card is displayed, or an
                                // empty list on other tabs, while loading.
                                if (items.isEmpty()) adapter.submitList(listOfNotNull(getFavSongsCard()))
                                updateEmptyState()
                            }
                            is ViewState.Success -> {
                                // Entries that are not FavAssetItem are dropped.
                                items = state.items.filterIsInstance<FavAssetItem>()
                                fromCache = false
                                // The cache is written only when no load-more is running.
                                if (!state.isLoadingMore) {
                                    FavListPageCacheHelper.saveFirstPageCache(category, firstTab, secondTab, BindStatusRepository.status.value, items, state.hasMore)
                                }
                                submitList {
                                    // The collection home is refreshed after a completed load, not
                                    // after each load-more step.
                                    if (!state.isLoadingMore) refreshCollectionHome()
                                }
                                if (!state.isLoadingMore) {
                                    binding.refreshLayout.finishLoadMore()
                                    binding.refreshLayout.setEnableLoadMore(state.hasMore)
                                    // A short first page may not scroll, and then the scroll
                                    // listener never fires. Example: 4 items with hasMore set
                                    // request the next page at once.
                                    if (state.hasMore && items.size <= loadMoreThreshold) {
                                        getViewModel().loadMoreAssets(category, firstTab, secondTab)
                                    }
                                }
                                updateEmptyState()
                            }
                            is ViewState.Error -> {
                                // load-more is finished and the prefix-only list is shown when
                                // empty. The collection home is refreshed even on failure.
                                binding.refreshLayout.finishLoadMore()
                                if (items.isEmpty()) adapter.submitList(listOfNotNull(getFavSongsCard()))
                                updateEmptyState()
                                refreshCollectionHome()
                            }
                        }
                    }
            }
        }
    }

    /**
     * 处理详情页返回的结果
     */
    private fun handleOperationResult(data: Intent) {
        // The parent page fragment refreshes when present; otherwise this tab refreshes itself and
        // scrolls to top. The intent's contents are not read further.
        val parent = this.parentFragment as? FavListPageFragment
        if (parent != null) {
            parent.refreshData(true)
        } else {
            refreshData(scrollToTop = true)
        }
    }

    /**
     * Does the same pending-scroll step as onListCommitted; it is used from the resumed post.
     */
    private fun scrollToTopIfNeeded() {
        if (!viewCreated) return
        if (scrollToTopPending) {
            binding.recyclerView.scrollToPosition(0)
            scrollToTopPending = false
        }
    }

    fun refreshData(scrollToTop: Boolean = false) {
        // The flag is set before the request, so the commit caused by the next Success scrolls to
        // top.
        if (scrollToTop) scrollToTopPending = true
        getViewModel().refreshAssets(category, firstTab, secondTab)
    }

    fun setScrollToTopPending(pending: Boolean) {
        scrollToTopPending = pending
    }

    /**
     * Returns the current list reference, which is replaced whole on each update.
     */
    fun getCurrentItems(): List<FavAssetItem> = items

    private fun observeSongCollectionState() {
        // The emitted value is cast unchecked to a Triple.
        MicoServices.getMusicsCollectionManagerService().getSongCollectionState().observe(viewLifecycleOwner) { signal ->
            handleSongCollectionChange(signal as Triple<Any?, Any?, Any?>)
        }
    }

    private fun handleSongCollectionChange(signal: Triple<Any?, Any?, Any?>) {
        // Identity comparison skips a signal object already handled. For example, LiveData
        // delivers its last value again to a new view lifecycle owner.
        if (signal === lastSignal) return
        lastSignal = signal
        // A count-only signal refreshes the song counts, and only on the self-playlist tab. Any
        // other signal reloads the assets and scrolls to top.
        if (signal.first == SongCollectionRefreshSignal.RED_STAR_COUNT_ONLY) {
            if (isSelfPlaylistTab) getViewModel().refreshFavSongCounts()
        } else {
            refreshData(scrollToTop = true)
        }
    }

    private fun getTabCount(counts: Map<String, Int>?): Int? {
        // Null counts return null, meaning not loaded yet. A missing origin key returns 0.
        if (counts == null) return null
        val origin = AssetConverter.toOriginName(secondTab)
        return counts[origin] ?: 0
    }

    private fun buildPageKey(): String {
        return TrackReporter.formatTabTitle(firstTab, secondTab, hasDataForCurrentTab())
    }

    private fun mapOwnership(ownership: Int): String {
        // Ownership 3 always maps to the child list type, whatever the tab. Other values depend on
        // the first tab.
        if (ownership == 3) return "USER_CHILD"
        return if (firstTab == "self_playlist") "USER_SELF_BUILD" else "USER_COLLECTION"
    }

    /** asset 在当前列表中的位置（从 1 开始），找不到返回 0 */
    private fun getItemPosition(asset: FavAssetItem): Int {
        // Matches on both id and stationId, which is stricter than the id-only lookup in
        // openItemDetail.
        val index = items.indexOfFirst { it.id == asset.id && it.stationId == asset.stationId }
        return if (index >= 0) index + 1 else 0
    }

    private fun getFavSongsCard(): FavListItem.SongsHeaderItem? {
        // The header card is a singleton item and appears only on the self-playlist tab.
        if (isSelfPlaylistTab) return FavListItem.SongsHeaderItem
        return null
    }

    private fun createImportCard(): FavListItem.ImportCardItem? {
        // The music card is hidden on the xiaomi_speaker tab and whenever any account is bound.
        // Other categories hide it when xm is bound. The subtitle falls back to a default string
        // until its flow has a value.
        if (isMusicCategory) {
            if (secondTab == "xiaomi_speaker") return null
            if (BindStatusRepository.status.value.isAnyBound()) return null
            val subtitle = getViewModel().musicImportSubtitleFlow.value
                ?: getString(StringResources.fav_import_card_subtitle)
            val title = getString(StringResources.fav_import_card_title)
            return FavListItem.ImportCardItem(title, subtitle)
        } else {
            if (BindStatusRepository.status.value.isXmBound()) return null
            val subtitle = getViewModel().radioImportSubtitleFlow.value
                ?: getString(StringResources.fav_import_radio_card_subtitle)
            val title = getString(StringResources.fav_import_radio_card_title)
            return FavListItem.ImportCardItem(title, subtitle)
        }
    }

    private fun reportItemClick(item: FavListItem, category: String, itemTitle: String) {
        // The header has no asset, so it reports a fixed title with zero ids and an empty source.
        // Other non-asset items are not reported.
        val asset = when (item) {
            is FavListItem.SongItem -> item.asset
            is FavListItem.AlbumItem -> item.asset
            is FavListItem.SongsHeaderItem -> {
                TrackReporter.trackAlbumClick(category, itemTitle, 0L, getString(StringResources.fav_card_title_fav_songs), "", 0L, 0, 0, "")
                return
            }
            else -> return
        }
        val position = getItemPosition(asset)
        TrackReporter.trackAlbumClick(category, itemTitle, asset.id, asset.name, asset.cpName, asset.cpAlbumId, position, asset.albumFee, asset.albumFeeType)
    }

    private fun reportItemExposure(item: FavListItem, category: String, itemTitle: String) {
        // Import-card exposure uses the item-show event with the translated first tab; the header
        // uses fixed zero values like the click report.
        when (item) {
            is FavListItem.SongItem -> {
                val asset = item.asset
                val position = getItemPosition(asset)
                TrackReporter.trackAlbumShow(category, itemTitle, asset.id, asset.name, asset.cpName, asset.cpAlbumId, position, asset.albumFee, asset.albumFeeType)
            }
            is FavListItem.AlbumItem -> {
                val asset = item.asset
                val position = getItemPosition(asset)
                TrackReporter.trackAlbumShow(category, itemTitle, asset.id, asset.name, asset.cpName, asset.cpAlbumId, position, asset.albumFee, asset.albumFeeType)
            }
            is FavListItem.ImportCardItem -> {
                TrackReporter.trackItemShow("import", category, TabTitles.translateTab(firstTab))
            }
            is FavListItem.SongsHeaderItem -> {
                TrackReporter.trackAlbumShow(category, itemTitle, 0L, getString(StringResources.fav_card_title_fav_songs), "", 0L, 0, 0, "")
            }
            else -> {}
        }
    }

    /** 上报所有可见 item 的曝光事件 */
    private fun reportVisibleItems() {
        // Called from onResume, because exposures are suppressed in the attach callback while the
        // fragment is not resumed.
        val lm = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return
        val category = if (isMusicCategory) "music" else "audio"
        val itemTitle = buildPageKey()
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        // NO_POSITION or an inverted range means no rows are laid out.
        if (first == RecyclerView.NO_POSITION || first > last) return
        for (i in first..last) {
            // Indices outside the current list yield null and are skipped.
            val item = runCatching { adapter.currentList.getOrNull(i) }.getOrNull() ?: continue
            reportItemExposure(item, category, itemTitle)
        }
    }

    private fun refreshCollectionHome() {
        // Walks exactly three parent levels and stops silently if any level has a different type.
        val pageFragment = parentFragment as? FavListPageFragment ?: return
        val collectionFragment = pageFragment.parentFragment as? FavCollectionFragment ?: return
        val homeFragment = collectionFragment.parentFragment as? CollectionHomeFragment ?: return
        homeFragment.onFirstVisible()
    }

    /**
     * Delivered on the main thread. The music category returns early because it listens to the
     * song-collection signal instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToggleCollection(event: MusicEvent.ToggleCollectionEvent) {
        if (isMusicCategory) return
        refreshData(scrollToTop = true)
    }

    /** 打开导入页 */
    private fun openImportPage() {
        val activity = getSafeActivity() ?: return
        // Started without the launcher, so returning from the import page does not trigger the
        // result handler.
        val intent = ContentRouteIntents.createAssetImportIntent(activity)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Posted so the scroll runs after any pending layout of the recycler.
        if (scrollToTopPending && isVisible) {
            binding.recyclerView.post { scrollToTopIfNeeded() }
        }
        if (isVisible) {
            reportVisibleItems()
        }
    }

    override fun onDestroyView() {
        // Cleared first, so list-commit and layout callbacks that arrive afterwards do nothing.
        viewCreated = false
        binding.recyclerView.removeOnScrollListener(scrollListener)
        binding.recyclerView.removeOnAttachStateChangeListener(attachStateListener)
        // A detached view has already dropped its listener through onViewDetachedFromWindow, so
        // removal is only needed while attached.
        if (binding.recyclerView.isAttachedToWindow) {
            binding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        EventBus.getDefault().unregister(this)
        // Called last because the steps above still use the binding's views.
        super.onDestroyView()
    }
}
