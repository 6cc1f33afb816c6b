/*
 * Builds one collection screen for either the music or the radio category, chosen by a fragment
 * argument: a top card with two summary cards, a header view with first and second tabs and action
 * icons, and a ViewPager with one list-page child fragment per first tab. Data comes from the
 * activity-scoped view model's flows and from BindStatusRepository, and each emission ends in
 * refreshTopCard or a tab reload. Tab state is kept in step both ways: a header tab pick moves the
 * pager and sets the page's second tab, and a page change selects the matching header tab. The
 * STARTED observers use topCardView and collectionView without an initialization check, so they
 * rely on initViews having run before the view lifecycle reaches STARTED.
 */
package com.xiaomi.mico.collect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import app.home.ui.FavCollectionBinding
import com.xiaomi.mico.api.dialog.INetworkGuideInterceptor
import com.xiaomi.mico.base.BaseVMFragment
import com.xiaomi.mico.collect.widget.FavCollectionView
import com.xiaomi.mico.collect.widget.TopCardView
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.music.DrawableRes
import com.xiaomi.smarthome.component.VelvaVioRouter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger
import app.flutter.route.ContentRouteIntents
import app.stats.TrackReporter
import app.res2.StringResources

/**
 * The view model comes from the activity scope, so every instance of this fragment in the same
 * activity reads the same flows and the same playing-card state.
 */
class FavCollectionFragment : BaseVMFragment<FavCollectionBinding, FavMineViewModel>() {

    companion object {
        /**
         * Passed by openSongPicker and matched in onActivityResult; an OK result there refreshes
         * every list page and scrolls it to the top.
         */
        private const val REQUEST_CODE_CONTENT_LIST_EDIT = 4001

        /**
         * getCategory falls back to music when the key is absent, so a bundle without a category
         * acts like this factory's output.
         */
        fun createMusicFragment(): FavCollectionFragment {
            return FavCollectionFragment().apply {
                arguments = Bundle().apply { putString(Argument.CATEGORY, Category.MUSIC) }
            }
        }

        /**
         * A radio instance has a single first tab, so its pager is scroll-locked and gets no page
         * listener, and it never wires the create icon.
         */
        fun createRadioFragment(): FavCollectionFragment {
            return FavCollectionFragment().apply {
                arguments = Bundle().apply { putString(Argument.CATEGORY, Category.RADIO) }
            }
        }
    }

    private object Argument {
        const val CATEGORY = "category"
    }

    private object Category {
        const val MUSIC = "music"
        const val RADIO = "radio"
    }

    /**
     * Keys and values for TrackReporter; VALUE_YES, VALUE_NO and VALUE_SKIP record how the
     * create-song-list sheet ended, and the TYPE constants say which part of a top card was
     * tapped.
     */
    private object Track {
        const val PAGE_NAME = "collect"
        const val TYPE_DISPLAY_ITEM = "display_item"
        const val TYPE_RIGHT_BOTTOM_CORNER = "right_bottom_corner"
        const val KEY_IMPORT_ICON = "import_icon"
        const val KEY_CREATE = "create"
        const val KEY_MANAGE = "manage"
        const val KEY_COLLECT_CREATE = "collect_create"
        const val VALUE_YES = "yes"
        const val VALUE_NO = "no"
        const val VALUE_SKIP = "skip"
        const val DIALOG_ID_SONGLIST_CREATE = "12.1"

        object Scene {
            const val MUSIC = "music"
            const val AUDIO = "audio"
        }
    }

    /**
     * Resolved lazily through getViewModel, so it must not be read before the fragment is attached
     * to its activity.
     */
    private val viewModelLazy = activityViewModels<FavMineViewModel>()

    /**
     * Set only when there is more than one tab; kept so that setupViewPager and onDestroyView can
     * remove it from the pager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Starts as null, so the first status the repository emits always counts as a change and runs
     * the full reload in observeBindStatus.
     */
    private var bindState: BindStatusRepository.BindStatus? = null
    /**
     * Both views are created in initViews; public and lifecycle methods that may run earlier check
     * isInitialized before touching them.
     */
    private lateinit var topCardView: TopCardView
    private lateinit var collectionView: FavCollectionView

    override fun getViewModel() = viewModelLazy.value

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FavCollectionBinding.inflate(inflater, container, false)

    /**
     * Every observer collects on viewLifecycleOwner under repeatOnLifecycle(STARTED), so
     * collection stops when the view stops and starts again on restart.
     */
    override fun initObserve() {
        observeBindStatus()
        observeCardData()
        observeCreateSongListEvent()
    }

    /**
     * The collection view must exist before setupViewPager, because that method and its page
     * listener call into collectionView.
     */
    override fun initViews() {
        binding.appBar.setBackgroundResource(
            if (isMusicCategory()) DrawableRes.fav_music_top_bg_l
            else DrawableRes.fav_station_top_bg_l
        )
        setupTopCard()
        setupCollectionView()
        setupViewPager()
    }

    /**
     * Does nothing for radio or before the top card exists; otherwise it lets the view model
     * reconcile the playing card, logs whether that caused a reset, and redraws the cards. The
     * from argument only labels the log line.
     */
    fun syncPlayingCardUi(from: String) {
        if (!isMusicCategory() || !::topCardView.isInitialized) {
            return
        }

        val reset = getViewModel().syncPlayingCardOnReturn()
        Logger.tag("FavCollectionFrag").log("syncPlayingCardUi[%s]: reset=%b playingCard=%s", from, reset, getViewModel().playingCard)
        refreshTopCard()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the song-picker request is handled here; other request codes and any non-OK result
        // fall through to super alone.
        if (requestCode == REQUEST_CODE_CONTENT_LIST_EDIT && resultCode == Activity.RESULT_OK) {
            scrollPagesToTop(true)
        }
    }

    override fun onDestroyView() {
        // Detached so the pager holds no listener that calls into this fragment's header once the
        // view is gone; clearing the field lets the next view start without one.
        pageChangeListener?.let {
            binding.viewPager.removeOnPageChangeListener(it)
        }
        pageChangeListener = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The playing card is synced only while the fragment is both visible and not hidden.
        if (isMusicCategory() && isVisible && !isHidden) {
            syncPlayingCardUi("onResume")
        }
        // Each resume while visible re-runs layout, tells the current page it is visible, restarts
        // the marquee and sends the page-view and icon-show reports again.
        if (isVisible) {
            binding.viewPager.requestLayout()
            getCurrentFavListPage()?.onVisible()
            if (::topCardView.isInitialized) {
                topCardView.restartMarquee()
            }
            reportPageView()
            // Icon reports read the header's views and tabs, so they are skipped until the header
            // has been built.
            if (::collectionView.isInitialized) {
                collectionView.relayoutLater()
                reportIconShows()
                collectionView.notifyTabShown()
            }
        }
    }

    /**
     * Becoming visible runs the same playing-card sync and marquee restart as onResume, without
     * the reporting.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            if (isMusicCategory()) {
                syncPlayingCardUi("onVisibilityChanged")
            }
            if (::topCardView.isInitialized) {
                topCardView.restartMarquee()
            }
        }
    }

    /** The toolbar's import icon, which the collection page's guide points at; null before the header is built. */
    fun getImportIconView(): View? = if (::collectionView.isInitialized) collectionView.importIconView else null

    /**
     * Unlike selectTab, this has no isInitialized check, so a call before initViews throws
     * UninitializedPropertyAccessException.
     */
    fun selectSecondTab(secondTab: String) {
        collectionView.selectSecondTab(secondTab)
    }

    /**
     * Returns false when there is no view, when the header is not built yet, or for music when
     * firstTab is not in getTabs. For example, selectTab("collected_playlist", s) on music finds
     * index 1, jumps the pager there without animation, then selects the header tab and sets s on
     * the page and on the header. Radio ignores firstTab and picks its only tab.
     */
    fun selectTab(firstTab: String, secondTab: String): Boolean {
        if (view == null || !::collectionView.isInitialized) {
            return false
        }

        if (isMusicCategory()) {
            val targetIndex = getTabs().indexOf(firstTab)
            if (targetIndex < 0) {
                return false
            }
            if (binding.viewPager.currentItem != targetIndex) {
                binding.viewPager.setCurrentItem(targetIndex, false)
            }
            collectionView.selectFirstTab(firstTab)
            // With every page kept alive by the offscreen limit the page is normally found; if it
            // has not been added yet, only the header's second tab changes.
            getCurrentFavListPage()?.setCurrentSecondTab(secondTab)
            collectionView.selectSecondTab(secondTab)
        } else {
            collectionView.selectFirstTab(getTabs().first())
            getCurrentFavListPage()?.setCurrentSecondTab(secondTab)
            collectionView.selectSecondTab(secondTab)
        }
        return true
    }

    /**
     * Comparing with bindState stops a status that is emitted again after a restart from reloading
     * the tabs a second time.
     */
    private fun observeBindStatus() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                BindStatusRepository.status.collectLatest { newStatus ->
                    if (newStatus != bindState) {
                        bindState = newStatus
                        // The second tabs depend on the bind status, so they are rebuilt first;
                        // then every page reloads scrolled to top, the current page takes the
                        // header's second tab, syncPageTab reflects it back, and the cards are
                        // redrawn.
                        collectionView.reloadSecondTabs()
                        scrollPagesToTop(true)
                        getCurrentFavListPage()?.setCurrentSecondTab(collectionView.currentSecondTab)
                        syncPageTab()
                        refreshTopCard()
                    }
                }
            }
        }
    }

    /**
     * Four child coroutines each collect one flow, and each one reacts only to the flows its
     * category shows. refreshTopCard reads every current value, so any one emission redraws both
     * cards.
     */
    private fun observeCardData() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    getViewModel().favSongsFlow.collectLatest { songs ->
                        if (isMusicCategory()) {
                            Logger.tag("FavCollectionFrag").log(
                                "observeCardData[favSongs]: count=%d top=%s",
                                songs.size,
                                songs.firstOrNull()?.let { "${it.songName}(${it.audioId})" }
                            )
                            refreshTopCard()
                        }
                    }
                }
                launch {
                    getViewModel().recentMusicFlow.collectLatest { songs ->
                        if (isMusicCategory()) {
                            Logger.tag("FavCollectionFrag").log(
                                "observeCardData[recentMusicSongs]: count=%d top=%s",
                                songs.size,
                                songs.firstOrNull()?.let { "${it.songName}(${it.audioId})" }
                            )
                            refreshTopCard()
                        }
                    }
                }
                launch {
                    getViewModel().recentRadioFlow.collectLatest { songs ->
                        if (!isMusicCategory()) {
                            Logger.tag("FavCollectionFrag").log(
                                "observeCardData[recentRadioSongs]: count=%d top=%s",
                                songs.size,
                                songs.firstOrNull()?.let { "${it.songName}(${it.audioId})" }
                            )
                            refreshTopCard()
                        }
                    }
                }
                launch {
                    getViewModel().purchasedAlbumFlow.collectLatest { title ->
                        if (!isMusicCategory()) {
                            Logger.tag("FavCollectionFrag").log("observeCardData[purchasedContentTitle]=%s", title)
                            refreshTopCard()
                        }
                    }
                }
                // Only music collects resets, using collect rather than collectLatest, so each
                // reset event redraws the card.
                if (isMusicCategory()) {
                    launch {
                        getViewModel().playingCardResets.collect {
                            Logger.tag("FavCollectionFrag").log("observeCardData[playingCardSyncEvent]: playingCard=%s", getViewModel().playingCard)
                            refreshTopCard()
                        }
                    }
                }
            }
        }
    }

    /**
     * Radio never sets onCreateClick, so it has no sheet and no events to watch.
     */
    private fun observeCreateSongListEvent() {
        if (!isMusicCategory()) return

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                getViewModel().createSongListEvents.collect { event ->
                    when (event) {
                        is FavMineViewModel.CreateSongListEvent.Success -> {
                            ToastUtil.showToastResId(StringResources.tip_song_list_create_success)
                            // Only the self_playlist page is refreshed, on two of its second tabs;
                            // if that page has not been added yet, nothing reloads besides the
                            // toast.
                            childFragmentManager.fragments
                                .filterIsInstance<FavListPageFragment>()
                                .firstOrNull { it.firstTab == "self_playlist" }
                                ?.apply {
                                    refreshSecondTab("all")
                                    refreshSecondTab("xiaomi_speaker")
                                }
                        }
                        is FavMineViewModel.CreateSongListEvent.Failure -> {
                            // One specific error code gets the same-name tip; every other code
                            // gets the generic failure toast.
                            when (event.errorCode) {
                                305051 -> ToastUtil.showToastResId(StringResources.tip_song_list_name_same)
                                else -> ToastUtil.showToastResId(StringResources.common_failed)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the flows' current values instead of an emitted one, which lets any observer or setup
     * step call it. Click lambdas call requireContext only when tapped, not while binding.
     */
    private fun refreshTopCard() {
        val favSongs = getViewModel().favSongsFlow.value.map { it.formatSubtitle() }.ifEmpty { emptyList() }
        val recentMusicSongs = getViewModel().recentMusicFlow.value.map { it.formatSubtitle() }.ifEmpty { emptyList() }
        val recentRadioSongs = getViewModel().recentRadioFlow.value.map { it.formatSubtitle() }.ifEmpty { emptyList() }
        val purchasedContentTitle = getViewModel().purchasedAlbumFlow.value
        val trackScene = if (isMusicCategory()) Track.Scene.MUSIC else Track.Scene.AUDIO

        // Music binds two cards with play buttons and passes true; radio binds two cards without
        // them and passes false.
        if (isMusicCategory()) {
            topCardView.bind(
                TopCardView.CardData(
                    title = getString(StringResources.fav_card_title_fav_songs),
                    subtitles = favSongs,
                    showPlayButton = true,
                    onClick = { onFavSongsItemClick(trackScene, requireContext()) },
                    onPlayClick = { onFavSongsCornerClick(trackScene) }
                ),
                TopCardView.CardData(
                    title = getString(StringResources.fav_card_title_recent_play),
                    subtitles = recentMusicSongs,
                    showPlayButton = true,
                    onClick = { onRecentMusicItemClick(trackScene, requireContext()) },
                    onPlayClick = { onRecentPlayCornerClick(trackScene) }
                ),
                true
            )
        } else {
            topCardView.bind(
                TopCardView.CardData(
                    title = getString(StringResources.fav_card_title_purchased),
                    subtitles = if (purchasedContentTitle.isNotEmpty()) listOf(purchasedContentTitle) else emptyList(),
                    onClick = { onPurchasedItemClick(trackScene, requireContext()) }
                ),
                TopCardView.CardData(
                    title = getString(StringResources.fav_card_title_recent_play),
                    subtitles = recentRadioSongs,
                    onClick = { onRecentRadioItemClick(trackScene, requireContext()) }
                ),
                false
            )
        }
        // While not resumed the marquee is left alone; onResume restarts it later.
        if (isResumed) {
            topCardView.restartMarquee()
        }
    }

    /**
     * The callbacks wire the header to the pager and pages: a first-tab pick moves the pager, a
     * second-tab change goes to the current page, and the icons open other pages or the create
     * sheet.
     */
    private fun setupCollectionView() {
        collectionView = FavCollectionView(requireContext())
        if (isMusicCategory()) {
            collectionView.setupForMusic()
        } else {
            collectionView.setupForRadio()
        }
        collectionView.onFirstTabSelected = { syncFirstTab(it) }
        collectionView.onSecondTabChanged = { syncSecondTab(it) }
        collectionView.onImportClick = {
            openImportPage()
        }
        collectionView.onEditClick = {
            openSongPicker()
        }
        if (isMusicCategory()) {
            collectionView.onCreateClick = {
                if (!interceptByNetworkGuide()) {
                    showCreateSongListSheet()
                }
            }
        }
        val trackScene = if (isMusicCategory()) Track.Scene.MUSIC else Track.Scene.AUDIO
        // Show reports fire only while resumed, so shows during setup or in the background are
        // dropped; onResume sends them through reportIconShows.
        collectionView.onImportIconShow = { tab -> if (isResumed) TrackReporter.trackItemShow(Track.KEY_IMPORT_ICON, trackScene, tab) }
        collectionView.onImportIconClick = { tab -> TrackReporter.trackItemClick(Track.KEY_IMPORT_ICON, trackScene, tab) }
        if (isMusicCategory()) {
            collectionView.onCreateIconShow = { tab -> if (isResumed) TrackReporter.trackItemShow(Track.KEY_CREATE, trackScene, tab) }
            collectionView.onCreateIconClick = { tab -> TrackReporter.trackItemClick(Track.KEY_CREATE, trackScene, tab) }
        }
        collectionView.onManageShow = { tab -> if (isResumed) TrackReporter.trackItemShow(Track.KEY_MANAGE, trackScene, tab) }
        collectionView.onManageClick = { tab -> TrackReporter.trackItemClick(Track.KEY_MANAGE, trackScene, tab) }
        collectionView.onTabShow = { tab -> if (isResumed) TrackReporter.trackKeyShow(tab, trackScene) }
        collectionView.onTabClick = { tab -> TrackReporter.trackKeyClick(tab, trackScene) }
        binding.header.addView(collectionView)
    }

    private fun setupTopCard() {
        topCardView = TopCardView(requireContext())
        binding.topCardContainer.addView(topCardView)
        // The first draw uses whatever values the view model flows hold at this moment.
        refreshTopCard()
    }

    private fun setupViewPager() {
        // With a single tab, swiping is locked and no page listener is added.
        val showTabs = getTabs().size > 1
        binding.viewPager.setScrollLocked(!showTabs)
        // Set to tabs minus one: 1 for music's two tabs, 0 for radio's one, which ViewPager raises
        // to its default of 1. This keeps every page added, so lookups by first tab can find it.
        binding.viewPager.offscreenPageLimit = (getTabs().size - 1).coerceAtLeast(0)
        // Only the current page is resumed and the rest stay at STARTED; FragmentPagerAdapter
        // calls getItem only when no fragment is already added for that position.
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment =
                FavListPageFragment.newInstance(getCategory(), getTabs()[position])

            override fun getCount() = getTabs().size
        }
        if (showTabs) {
            // An old listener is removed first so that calling this again does not stack
            // listeners.
            pageChangeListener?.let { binding.viewPager.removeOnPageChangeListener(it) }
            pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    collectionView.selectFirstTab(getTabs()[position])
                    syncPageTab()
                }
            }.also { binding.viewPager.addOnPageChangeListener(it) }
        }
        // Pushes the current page's second tab to the header; if the page has not been added yet,
        // it does nothing.
        syncPageTab()
    }

    private fun syncFirstTab(firstTab: String) {
        val position = getTabs().indexOf(firstTab)
        // Moves with animation, and ignores unknown tabs and the page already shown.
        if (position >= 0 && binding.viewPager.currentItem != position) {
            binding.viewPager.setCurrentItem(position, true)
        }
    }

    /**
     * Does nothing when the current page is not found.
     */
    fun syncSecondTab(secondTab: String) {
        getCurrentFavListPage()?.setCurrentSecondTab(secondTab)
    }

    private fun syncPageTab() {
        (getCurrentFavListPage()?.currentSecondTab)?.let { collectionView.selectSecondTab(it) }
    }

    /**
     * Maps the pager position to a tab name and finds the child fragment by its firstTab instead
     * of by index; it returns null when the position is outside the tab list or the page has not
     * been added.
     */
    private fun getCurrentFavListPage(): FavListPageFragment? {
        val firstTab = getTabs().getOrNull(binding.viewPager.currentItem) ?: return null
        return childFragmentManager.fragments
            .filterIsInstance<FavListPageFragment>()
            .firstOrNull { it.firstTab == firstTab }
    }

    /**
     * Reloads every added list page, not only the current one; the default false reloads without
     * scrolling.
     */
    fun scrollPagesToTop(scrollToTop: Boolean = false) {
        childFragmentManager.fragments
            .filterIsInstance<FavListPageFragment>()
            .forEach { it.refreshData(scrollToTop) }
    }

    /**
     * requireArguments throws when no bundle was set; a bundle without the key yields music.
     */
    private fun getCategory(): String = requireArguments().getString(Argument.CATEGORY, Category.MUSIC)

    /**
     * List order sets the pager positions: for music, position 0 is self_playlist and 1 is
     * collected_playlist.
     */
    private fun getTabs(): List<String> {
        return if (isMusicCategory()) {
            listOf("self_playlist", "collected_playlist")
        } else {
            listOf("collected_album")
        }
    }

    private fun isMusicCategory() = getCategory() == Category.MUSIC

    @Suppress("DEPRECATION")
    private fun openSongPicker() {
        val hostActivity = getSafeActivity() ?: return
        // At most the first 20 items of the current page are passed; a missing page or list gives
        // an empty list.
        val editItems = getCurrentFavListPage()?.getCurrentItems().orEmpty().take(20)
        // The header's current second tab goes with the items; the result comes back through
        // onActivityResult.
        startActivityForResult(
            ContentRouteIntents.createContentListEditIntent(hostActivity, editItems, isMusicCategory(), collectionView.currentSecondTab),
            REQUEST_CODE_CONTENT_LIST_EDIT
        )
    }

    private fun openImportPage() {
        val hostActivity = getSafeActivity() ?: return
        startActivity(ContentRouteIntents.createAssetImportIntent(hostActivity))
    }

    private fun showCreateSongListSheet() {
        // Reports the show first, then one outcome: cancel as no, dismiss as skip, and a created
        // name as yes.
        TrackReporter.trackDialogShow(Track.KEY_COLLECT_CREATE, Track.DIALOG_ID_SONGLIST_CREATE, Track.PAGE_NAME)
        CreateSonglistSheet.create()
            .setOnCancelListener {
                TrackReporter.trackDialogClick(Track.KEY_COLLECT_CREATE, Track.VALUE_NO, Track.DIALOG_ID_SONGLIST_CREATE, Track.PAGE_NAME)
            }
            .setDismissCallback {
                TrackReporter.trackDialogClick(Track.KEY_COLLECT_CREATE, Track.VALUE_SKIP, Track.DIALOG_ID_SONGLIST_CREATE, Track.PAGE_NAME)
            }
            .setOnSonglistCreatedListener { name: String ->
                TrackReporter.trackDialogClick(Track.KEY_COLLECT_CREATE, Track.VALUE_YES, Track.DIALOG_ID_SONGLIST_CREATE, Track.PAGE_NAME)
                // The result comes back through createSongListEvents and is handled in
                // observeCreateSongListEvent.
                getViewModel().createSelfSongList(name)
            }
            .show(childFragmentManager, "CreateSelfSongListBottomSheet")
    }

    private fun interceptByNetworkGuide(): Boolean {
        // Returns true only when an activity exists, the service is found and its intercept
        // returns true; otherwise callers go ahead.
        val hostActivity = activity ?: return false
        return VelvaVioRouter.getService(
            INetworkGuideInterceptor::class.java,
            "com.xiaomi.mico.api.dialog.INetworkGuideInterceptor"
        )?.intercept(hostActivity) == true
    }

    /**
     * Card-show events use the same per-card labels as the click handlers below, and are sent on
     * every visible resume.
     */
    private fun reportPageView() {
        val trackScene = if (isMusicCategory()) Track.Scene.MUSIC else Track.Scene.AUDIO
        if (isMusicCategory()) {
            TrackReporter.trackCardShow("收藏的单曲", trackScene)
            TrackReporter.trackCardShow("最近播放", trackScene)
        } else {
            TrackReporter.trackCardShow("已购内容", trackScene)
            TrackReporter.trackCardShow("最近播放", trackScene)
        }
    }

    private fun reportIconShows() {
        val trackScene = if (isMusicCategory()) Track.Scene.MUSIC else Track.Scene.AUDIO
        val bindStatus = BindStatusRepository.status.value
        // The bound flag passed into the tab title uses isAnyBound for music and isXmBound for
        // radio.
        val hasServiceToken = if (isMusicCategory()) bindStatus.isAnyBound() else bindStatus.isXmBound()
        val tabTitle = TrackReporter.formatTabTitle(
            collectionView.currentFirstTab,
            collectionView.currentSecondTab,
            hasServiceToken
        )
        // Each icon is reported only when it is currently VISIBLE; the create icon is checked only
        // for music.
        if (collectionView.importIconView.visibility == View.VISIBLE) {
            TrackReporter.trackItemShow(Track.KEY_IMPORT_ICON, trackScene, tabTitle)
        }
        if (isMusicCategory() && collectionView.createIconView.visibility == View.VISIBLE) {
            TrackReporter.trackItemShow(Track.KEY_CREATE, trackScene, tabTitle)
        }
        if (collectionView.manageIconView.visibility == View.VISIBLE) {
            TrackReporter.trackItemShow(Track.KEY_MANAGE, trackScene, tabTitle)
        }
    }

    private fun onFavSongsItemClick(trackScene: String, context: Context) {
        TrackReporter.trackCardClick("收藏的单曲", Track.TYPE_DISPLAY_ITEM, trackScene)
        // Opens the playlists page with a fixed 0L argument.
        startActivity(ContentRouteIntents.createPlaylistsIntent(context, 0L))
    }

    private fun onFavSongsCornerClick(trackScene: String) {
        // The click is reported even when the favorites list is empty; only the playback is
        // skipped then.
        if (interceptByNetworkGuide()) return
        TrackReporter.trackCardClick("收藏的单曲", Track.TYPE_RIGHT_BOTTOM_CORNER, trackScene)
        if (getViewModel().favSongsFlow.value.isEmpty()) return
        // The view model's playing card is set before playback starts.
        getViewModel().setPlayingCard(FavMineViewModel.PlayingCard.FAV_SONGS)
        getViewModel().playFavSongs()
    }

    private fun onRecentMusicItemClick(trackScene: String, context: Context) {
        TrackReporter.trackCardClick("最近播放", Track.TYPE_DISPLAY_ITEM, trackScene)
        startActivity(ContentRouteIntents.createRecentMusicIntent(context))
    }

    private fun onRecentPlayCornerClick(trackScene: String) {
        // The empty check comes before reporting here, so taps on an empty recent list are not
        // reported.
        if (interceptByNetworkGuide()) return
        if (getViewModel().recentMusicFlow.value.isEmpty()) return
        TrackReporter.trackCardClick("最近播放", Track.TYPE_RIGHT_BOTTOM_CORNER, trackScene)
        getViewModel().setPlayingCard(FavMineViewModel.PlayingCard.RECENT_MUSIC)
        getViewModel().playRecentMusic()
    }

    /**
     * Reports the tap, then opens the purchased-content page with the given context.
     */
    private fun onPurchasedItemClick(trackScene: String, context: Context) {
        TrackReporter.trackCardClick("已购内容", Track.TYPE_DISPLAY_ITEM, trackScene)
        startActivity(ContentRouteIntents.createInOrderAudioIntent(context))
    }

    /**
     * Reports the tap with the recent-play label, then opens the radio history page.
     */
    private fun onRecentRadioItemClick(trackScene: String, context: Context) {
        TrackReporter.trackCardClick("最近播放", Track.TYPE_DISPLAY_ITEM, trackScene)
        startActivity(ContentRouteIntents.createOblaLiaIntent(context))
    }
}
