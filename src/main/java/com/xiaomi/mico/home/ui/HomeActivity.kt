/*
 * Hosts the home screen's bottom-navigation tabs. Each tab is backed by one fragment, kept in
 * fragmentsByPage and shown or hidden rather than replaced. Home content is built only once the
 * selected device state, read from PlayerSessionPool, turns into a MusicPageKey; until then, tab
 * requests from new intents are held back through pendingTabIntent. Later device changes recompute
 * visiblePages, rebuild the tab items and may recreate the music fragment. Tab taps, new intents
 * and device changes all lead into switchPage, which hides the other fragments, shows the target
 * and, after commit, updates the status bar icons, notifies the fragment and hands over any intent
 * queued in pendingIntents.
 */
package com.xiaomi.mico.home.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import navigator.BottomNavItem
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.base.BaseVMActivity
import com.xiaomi.mico.base.home.HomePageType
import com.xiaomi.mico.base.home.HomeHost
import com.xiaomi.mico.base.home.HomeFragmentCallbacks
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.stat.StatsFactory
import com.xiaomi.mico.common.stat.StatsRootTabValue
import com.xiaomi.mico.common.stat.StatsSession
import com.xiaomi.mico.home.R
import com.xiaomi.mico.music.player.PlayerControllerV3
import com.xiaomi.mico.music.player.controller.PlayerSessionPool
import com.xiaomi.mico.music.player.controller.SelectedMicoState
import com.xiaomi.mico.utils.PerfTracker
import com.xiaomi.smarthome.router.annotation.RouterUri
import app.home.ui2.HomeActivityBinding
import androidx.appcompat.content.res.AppCompatResources
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.upload.AppLogger
import material.MaterialFactory
import materialpreset.ButtonMaterials
import app.music.player.MusicServiceLocator
import theme.R as ThemeR
import viewmodel.HomeViewModel

/**
 * Implementing HomeHost exposes bottom bar visibility, status icon style, dark mode and guide
 * overlays to callers that hold the host.
 */
@RouterUri(path = ["mico://home/home"])
class HomeActivity : BaseVMActivity<HomeActivityBinding, HomeViewModel>(), HomeHost {

    /**
     * Holds the intent extra key plus the saved-state keys that carry the MusicPageKey across
     * activity recreation.
     */
    private companion object {
        /**
         * A missing or negative tab_index (read with a default of -1) means no tab was requested.
         */
        const val EXTRA_TAB_INDEX = "tab_index"
        private const val EXTRA_HOME_MUSIC_IS_K03 = "home_music_is_k03"
        private const val EXTRA_HOME_MUSIC_DEVICE_ID = "home_music_device_id"
    }

    /**
     * On screen on, polling is stopped, its timestamp reset and polling restarted, the same order
     * restartDevicePolling uses. On screen off it is only stopped. Any other action is ignored.
     */
    private class ScreenStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val micoManager = MicoFactory.getMicoManager()
            when (intent.action) {
                Intent.ACTION_SCREEN_ON -> {
                    AppLogger.HOME.i("HomeActivity screen on, resume device list polling")
                    micoManager.stopCheck()
                    micoManager.resetCheckTimestamp()
                    micoManager.startCheck()
                }

                Intent.ACTION_SCREEN_OFF -> {
                    AppLogger.HOME.i("HomeActivity screen off, stop device list polling")
                    micoManager.stopCheck()
                }
            }
        }
    }

    /**
     * Supplies loadHomeData and the fragmentFactories map that createFragment depends on for every
     * page.
     */
    override val viewModel: HomeViewModel by viewModels()

    /**
     * Set when onNewIntent carries a tab index before the device state resolves. It tells
     * initializeHomeContent to ignore any already-shown fragment, take the page from the stored
     * intent and deliver that intent. It is cleared afterwards.
     */
    private var pendingTabIntent = false
    /**
     * Mirrors MusicPageKey.isK03 and is rewritten whenever the key changes.
     */
    private var isK03 = false

    /**
     * The device layout the music page was built for. It is null until the first non-loading
     * device state arrives or a key is restored from saved state. Comparisons against it decide
     * whether the music fragment can be reused and whether a layout change is needed at all.
     */
    private var musicPageKey: MusicPageKey? = null

    /**
     * Becomes true once, in initializeHomeContent, and is never reset. Before that, onResume skips
     * the root-tab sync and onNewIntent defers its tab switch.
     */
    private var deviceStateResolved = false

    /**
     * The last page reported through bottom_tab_show, so repeated syncs of the same page are not
     * tracked twice.
     */
    private var trackedPage: HomePageType? = null
    /**
     * Records whether the current gesture on the bottom nav began inside its bottom padding strip.
     * Only handleBottomTouch reads and writes it.
     */
    private var bottomTouchActive = false
    /**
     * The guide overlays are kept here so they can be detached from their parent when the page
     * they belong to is left or the activity is destroyed.
     */
    private var favGuideView: View? = null
    private var deviceCardGuideView: View? = null
    private var receiverRegistered = false
    /**
     * Last value passed to setLightStatusIcons. updateSystemUiForPage reapplies it only on the
     * DEVICE page.
     */
    private var lightStatusIcons = false

    /**
     * Ordered list of tabs. A bottom-nav index is a position in this list, so the list and the tab
     * items must always be rebuilt together. It stays empty until the device state resolves.
     */
    private var visiblePages = emptyList<HomePageType>()
    /**
     * Defaults to MUSIC before any content exists. restoreFragments, switchPage and
     * setMusicFragmentVisible overwrite it.
     */
    private var currentPage = HomePageType.MUSIC
    /**
     * At most one fragment per page, created lazily. Hidden fragments stay in the map so switching
     * back to them reuses them.
     */
    private val fragmentsByPage = linkedMapOf<HomePageType, Fragment>()
    /**
     * At most one queued intent per page; a newer one overwrites the older. It is delivered when
     * switchPage next shows that page, and dropped on destroy or when the COLLECTION tab
     * disappears.
     */
    private val pendingIntents = linkedMapOf<HomePageType, Intent>()
    /**
     * A single instance, so the object that gets unregistered is the same one that was registered.
     */
    private val screenReceiver = ScreenStateReceiver()

    override fun isHomePage(): Boolean = true

    /** Whether the music tab is the one showing. */
    fun isMusicTabSelected(): Boolean = currentPage == HomePageType.MUSIC

    override fun needFitsNavigationBar(): Boolean = false

    override fun getNavigationBarColor(): Int = ContextCompat.getColor(this, ThemeR.color.page_background_color)

    override fun isAdaptEnabled(): Boolean = true

    override fun createBinding(): HomeActivityBinding {
        return HomeActivityBinding.inflate(layoutInflater).also { PerfTracker.markStage("t_home_binding_end") }
    }

    /**
     * Falls back to 0 when the binding is gone or the layout params carry no margins.
     */
    override val bottomNavMargin: Int
        get() {
            val params = binding?.bottomNav?.layoutParams as? ViewGroup.MarginLayoutParams
            return params?.bottomMargin ?: 0
        }

    /**
     * The saved key is read before super.onCreate. If the base creation path leads into initViews
     * and initializeHomeContent, the key is already available there as previousKey. Saved state
     * without the key leaves musicPageKey null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        PerfTracker.markStage("t_home_oncreate_start")
        // An empty id is logged when no device is selected yet.
        MicoFactory.getDeviceNavigator().logDeviceInfo(PlayerSessionPool.selectedDeviceId.value ?: "")
        savedInstanceState
            ?.takeIf { it.containsKey(EXTRA_HOME_MUSIC_IS_K03) }
            ?.let { bundle ->
                musicPageKey = MusicPageKey(
                    bundle.getBoolean(EXTRA_HOME_MUSIC_IS_K03),
                    bundle.getString(EXTRA_HOME_MUSIC_DEVICE_ID)
                )
            }
        super.onCreate(savedInstanceState)
    }

    /**
     * Order matters: the back handler and bottom nav exist before device state is observed. The
     * current device state is also handled immediately, so an already-ready device builds content
     * at once, while a loading one waits for the collector.
     */
    override fun initViews(binding: HomeActivityBinding) {
        AppLogger.HOME.i("HomeActivity initViews start")
        PerfTracker.markStage("t_home_init_views_start")
        // The current fragment gets the first chance to handle back. If it does not return true,
        // the task is moved to the back instead of the activity finishing, so the home screen
        // stays alive.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val current = fragmentsByPage[currentPage]
                if ((current as? HomeFragmentCallbacks)?.handleBackPressed() == true) return
                AppLogger.HOME.i("HomeActivity backPressed → moveTaskToBack")
                moveTaskToBack(true)
            }
        })
        MicoFactory.getHomeInitService().initOnHomeCreate(this)
        lifecycleScope.launch { MusicServiceLocator.instance.sessionPlayerService.prefetchDailyRecommendation() }
        viewModel.loadHomeData()
        setupBottomNav(binding)
        observeSelectedDeviceType()
        // Calling this directly avoids waiting for the first collected emission when the state is
        // already known.
        onDeviceState(PlayerSessionPool.selectedMicoState.value)
        AppLogger.HOME.i("HomeActivity initViews done, waitingForDevice=${!deviceStateResolved}")
    }

    /**
     * Polling is restarted on every start. The receiver is registered only once behind its flag
     * and stays registered across stop and start until onDestroy.
     */
    override fun onStart() {
        super.onStart()
        restartDevicePolling()
        if (!receiverRegistered) {
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_SCREEN_OFF)
            }
            // Screen on/off are system broadcasts, which still reach a receiver registered as not
            // exported.
            ContextCompat.registerReceiver(this, screenReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            receiverRegistered = true
        }
    }

    /**
     * The stats root tab is set again only after resolution, because before that currentPage is
     * just the MUSIC default. The selected device is then re-applied to the mico manager.
     */
    override fun onResume() {
        super.onResume()
        if (deviceStateResolved) {
            syncRootTab(currentPage)
        }
        resumePlayerSession()
        MicoFactory.getHomeInitService().onHomeResume(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        MicoFactory.getHomeInitService().onHomeWindowFocusChanged(this, hasFocus)
    }

    /**
     * Writes the key only when one exists, matching the containsKey check in onCreate. A null
     * deviceId is stored as null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        musicPageKey?.let {
            outState.putBoolean(EXTRA_HOME_MUSIC_IS_K03, it.isK03)
            outState.putString(EXTRA_HOME_MUSIC_DEVICE_ID, it.deviceId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.HOME.i("HomeActivity onActivityResult requestCode=$requestCode resultCode=$resultCode")
        MicoFactory.getHomeInitService().onHomeActivityResult(this, requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        AppLogger.HOME.i("HomeActivity onPause")
        MicoFactory.getHomeInitService().onHomePause(this)
    }

    /**
     * Unregistering is wrapped in runCatching so a failure cannot abort the rest of destruction.
     * Polling is stopped here, so stopping the activity alone (onStop) does not stop it; only
     * screen-off does.
     */
    override fun onDestroy() {
        if (receiverRegistered) {
            runCatching { unregisterReceiver(screenReceiver) }
            receiverRegistered = false
        }
        MicoFactory.getMicoManager().stopCheck()
        super.onDestroy()
        AppLogger.HOME.i("HomeActivity onDestroy")
        dismissFavPageGuide()
        dismissDeviceCardGuide()
        pendingIntents.clear()
        MicoFactory.getHomeInitService().onHomeDestroy(this)
    }

    /**
     * setIntent comes first so later reads of intent, including the deferred path in
     * initializeHomeContent, see the newest intent. For example, tab_index=2 arriving while the
     * device is loading sets pendingTabIntent, and initializeHomeContent later reads 2 from this
     * stored intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val tabIndex = intent.getIntExtra(EXTRA_TAB_INDEX, -1)
        AppLogger.HOME.i("HomeActivity onNewIntent: tabIndex=$tabIndex, action=${intent.action}")
        if (tabIndex >= 0) {
            if (!deviceStateResolved) {
                pendingTabIntent = true
                AppLogger.HOME.i("HomeActivity onNewIntent deferred until device state resolves")
                // processHomeIntent is still called on the deferred path, just as on the normal
                // path below.
                MicoFactory.getHomeInitService().processHomeIntent(this, true)
                return
            }
            val page = HomePageResolver.coercePageToVisible(HomePageResolver.getDefaultPageAt(tabIndex), visiblePages)
            // Checked before switchPage, which creates the fragment. A tab whose fragment did not
            // exist yet is selected without animation.
            val noAnim = isPageNotCreated(page)
            switchPage(page)
            selectBottomTab(page, !noAnim)
            // Delivered after the switch. If the fragment is not added, has no view or is hidden,
            // deliverIntentToPage queues a copy instead.
            deliverIntentToPage(page, intent)
        }
        MicoFactory.getHomeInitService().processHomeIntent(this, true)
        AppLogger.HOME.i("HomeActivity onNewIntent done")
    }

    private fun setupBottomNav(binding: HomeActivityBinding) {
        binding.bottomNav.setItemsAndRebuild(buildTabItems())
        // Selection animation is disabled for tabs whose fragment has not been created yet, and
        // for indexes that map to no page.
        binding.bottomNav.shouldDisableSelectionAnimation = { shouldDisableInitialTabAnimation(it) }
        binding.bottomNav.setAdvancedMaterialEnabled(true)
        binding.bottomNav.material = MaterialFactory.create(ButtonMaterials.NAVIGATION_BAR)
        // The bottom inset becomes the player bar's bottom margin and the player controller is
        // notified. The insets are returned unchanged, so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val barInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            updateBottomMargin(barInsets.bottom)
            getPlayerController()?.onWindowInsetsChanged()
            insets
        }
        // A tapped index is mapped through visiblePages. An index with no page is ignored, so no
        // switch happens.
        binding.bottomNav.setOnNavigationItemSelectedListener { index ->
            val page = HomePageResolver.getVisiblePageAt(index, visiblePages) ?: return@setOnNavigationItemSelectedListener
            AppLogger.HOME.i("HomeActivity tabSelected: index=$index, pageType=$page")
            switchPage(page)
        }
        binding.bottomNav.setOnTouchListener { view, event -> handleBottomTouch(view, event) }
    }


    /**
     * The bottom nav and the player bar are always hidden or shown together.
     */
    override fun setBottomBarVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding?.bottomNav?.visibility = visibility
        binding?.bottomContainer?.visibility = visibility
    }

    /**
     * The value is stored even when the activity is finishing. The change is applied via post, and
     * destruction is checked again inside the post because the activity may finish before it runs.
     * Light icons clear SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; dark icons set it.
     */
    override fun setLightStatusIcons(lightIcons: Boolean) {
        lightStatusIcons = lightIcons
        if (isDestroyed || isFinishing) return
        window.decorView.post {
            if (!isDestroyed && !isFinishing) {
                window.decorView.systemUiVisibility = if (lightIcons) {
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                } else {
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }
    }

    override fun setDarkMode(dark: Boolean) {
        binding?.bottomNav?.setDarkMode(dark)
    }

    /**
     * Reads 0 when the binding is gone or the nav has not been laid out.
     */
    override fun getBottomNavHeight(): Int = binding?.bottomNav?.height ?: 0

    /**
     * Any previous guide is removed first, so at most one fav guide exists. The stored view may be
     * null if the service shows nothing.
     */
    override fun showFavPageGuide(anchorView: View) {
        val root = binding?.root ?: return
        dismissFavPageGuide()
        favGuideView = MicoFactory.getHomeInitService().showFavPageGuide(root, this, anchorView)
    }

    override fun dismissFavPageGuide() {
        favGuideView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        favGuideView = null
    }

    override fun isDeviceCardGuideShown(): Boolean =
        MicoFactory.getHomeInitService().isDeviceCardGuideShownPermanently(this)

    /**
     * Returns true only when the service produced a guide view. An existing guide is removed
     * beforehand.
     */
    override fun showDeviceCardGuide(anchorView: View, onGoToDetail: () -> Unit): Boolean {
        val root = binding?.root ?: return false
        dismissDeviceCardGuide()
        deviceCardGuideView = MicoFactory.getHomeInitService()
            .showDeviceCardGuide(root, this, anchorView, onGoToDetail)
        return deviceCardGuideView != null
    }

    override fun dismissDeviceCardGuide() {
        (deviceCardGuideView?.parent as? ViewGroup)?.removeView(deviceCardGuideView)
        deviceCardGuideView = null
    }

    /**
     * Hands the intent over only when the fragment can act on it now. Otherwise a copy is queued,
     * so later changes to the original object do not alter it, and it replaces any earlier intent
     * queued for that page.
     */
    private fun deliverIntentToPage(page: HomePageType, intent: Intent) {
        val fragment = fragmentsByPage[page]
        if (fragment is HomeFragmentCallbacks &&
            fragment.isAdded &&
            fragment.view != null &&
            !fragment.isHidden
        ) {
            fragment.handleIntent(intent)
        } else {
            pendingIntents[page] = Intent(intent)
        }
    }

    /**
     * Removing before delivering ensures a queued intent is handled at most once.
     */
    private fun flushPendingIntent(page: HomePageType, fragment: Fragment) {
        pendingIntents.remove(page)?.let { pendingIntent ->
            (fragment as? HomeFragmentCallbacks)?.handleIntent(pendingIntent)
        }
    }

    /**
     * Loading gives a null key, so nothing happens and the next emission is awaited. The first
     * non-null key builds the content; later keys only adjust the layout. For example, Empty
     * becomes MusicPageKey(false, null).
     */
    private fun onDeviceState(state: SelectedMicoState) {
        val nextKey = state.toMusicPageKey()
        if (nextKey == null) {
            AppLogger.HOME.i("HomeActivity device state loading, defer home content")
            return
        }

        if (!deviceStateResolved) {
            initializeHomeContent(state)
        } else {
            applyDevicePageLayout(nextKey)
        }
    }

    /**
     * The repeated guard makes a second call a no-op, so content is built exactly once.
     */
    private fun initializeHomeContent(state: SelectedMicoState) {
        if (deviceStateResolved) return
        val key = state.toMusicPageKey() ?: return
        deviceStateResolved = true

        // previousKey may be the key restored in onCreate. restoreFragments keeps a surviving
        // music fragment only when it equals the new key.
        val previousKey = musicPageKey
        musicPageKey = key
        isK03 = key.isK03
        visiblePages = HomePageResolver.getVisiblePages(key.isK03)
        // The first page, in enum order, whose fragment survived recreation and is not hidden,
        // i.e. what was on screen before recreation.
        val existingPage = HomePageType.entries.firstOrNull { page ->
            supportFragmentManager.findFragmentByTag(fragmentTag(page))?.isHidden == false
        }
        // An existing visible fragment wins unless a tab intent is pending. Otherwise the intent's
        // tab index is used, and otherwise MUSIC. Recreated with DEVICE showing gives DEVICE; a
        // fresh launch without tab_index gives MUSIC.
        val rawInitialPage: HomePageType =
            (if (!pendingTabIntent) existingPage else null)
                ?: (intent.getIntExtra(EXTRA_TAB_INDEX, -1)
                    .takeIf { it >= 0 }
                    ?.let { HomePageResolver.getDefaultPageAt(it) }
                    ?: HomePageType.MUSIC)
        val initialPage = HomePageResolver.coercePageToVisible(rawInitialPage, visiblePages)
        PerfTracker.putExtra("landing_tab", initialPage.name.lowercase())
        // Also sets currentPage to initialPage before any tab selection.
        restoreFragments(initialPage, previousKey)
        // Tabs are rebuilt now that visiblePages is known, keeping indexes aligned with pages.
        binding?.bottomNav?.setItemsAndRebuild(buildTabItems())
        binding?.let { selectInitialTab(it, initialPage) }
        updateSystemUiForPage(initialPage)
        // The fragment added by restoreFragments may not yet have a view, in which case
        // deliverIntentToPage queues the intent in pendingIntents.
        if (initialPage == HomePageType.COLLECTION || pendingTabIntent) {
            deliverIntentToPage(initialPage, intent)
            binding?.bottomNav?.post {
                fragmentsByPage[initialPage]
                    ?.takeIf { it.view != null && !it.isHidden }
                    ?.let { flushPendingIntent(initialPage, it) }
            }
        }
        pendingTabIntent = false
        applyPaddingToCurrentPage()
        AppLogger.HOME.i(
            "HomeActivity initializeHomeContent: initialPage=$initialPage, " +
                "visiblePages=$visiblePages, musicPageKey=$musicPageKey"
        )
        // The bottom nav guide is offered only when a COLLECTION tab exists.
        if (visiblePages.contains(HomePageType.COLLECTION)) {
            binding?.bottomNav?.let { FavHomeGuide(this, it).showFavGuide() }
        }
        PerfTracker.markStage("t_home_init_views_end")
    }

    /**
     * Keys compare by isK03 and deviceId. Two non-K03 devices both map to (false, null), so
     * switching between them changes nothing; two K03 devices with different ids rebuild the music
     * page.
     */
    private fun applyDevicePageLayout(nextKey: MusicPageKey) {
        val previousKey = musicPageKey
        if (nextKey == previousKey) return
        AppLogger.HOME.i("HomeActivity applyDevicePageLayout: $previousKey -> $nextKey")
        musicPageKey = nextKey
        isK03 = nextKey.isK03
        visiblePages = HomePageResolver.getVisiblePages(nextKey.isK03)
        val visiblePage = HomePageResolver.coercePageToVisible(currentPage, visiblePages)
        // The music fragment is always dropped from the map. It is recreated and shown only when
        // MUSIC is the resulting page; that path sets currentPage to MUSIC, so the switchPage
        // below is skipped. Otherwise switchPage creates a fresh one later.
        setMusicFragmentVisible(visiblePage == HomePageType.MUSIC)
        // A queued collection intent is dropped once its tab no longer exists.
        if (HomePageType.COLLECTION !in visiblePages) pendingIntents.remove(HomePageType.COLLECTION)
        binding?.bottomNav?.setItemsAndRebuild(buildTabItems())
        if (visiblePage != currentPage) {
            switchPage(visiblePage)
        }
        // Selected without animation because the tab items were just rebuilt.
        selectBottomTab(visiblePage, animate = false)
        if (visiblePages.contains(HomePageType.COLLECTION)) {
            binding?.bottomNav?.let { FavHomeGuide(this, it).showFavGuide() }
        }
    }

    private fun applyPaddingToCurrentPage() {
        fragmentsByPage[currentPage]?.let(::applyPaddingToFragment)
    }

    /**
     * Skipping an unchanged margin avoids reassigning layoutParams, which would request a new
     * layout on every insets pass.
     */
    private fun updateBottomMargin(navBarBottom: Int) {
        binding?.bottomContainer?.let { playerBar ->
            val params =
                playerBar.layoutParams as? ViewGroup.MarginLayoutParams ?: return@let
            if (params.bottomMargin == navBarBottom) return@let
            params.bottomMargin = navBarBottom
            playerBar.layoutParams = params
        }
    }

    private fun restartDevicePolling() {
        MicoFactory.getMicoManager().run {
            stopCheck()
            resetCheckTimestamp()
            startCheck()
        }
    }

    /**
     * Consumes a gesture only when it starts inside the bottom padding strip. With height 200 and
     * paddingBottom 48, an ACTION_DOWN at y >= 152 is consumed, and its moves follow the same
     * flag. UP and CANCEL return the flag and then clear it. With no bottom padding nothing is
     * consumed.
     */
    private fun handleBottomTouch(view: View, event: android.view.MotionEvent): Boolean {
        if (view.paddingBottom <= 0) return false
        return when (event.actionMasked) {
            android.view.MotionEvent.ACTION_DOWN -> {
                bottomTouchActive = event.y >= (view.height - view.paddingBottom)
                bottomTouchActive
            }

            android.view.MotionEvent.ACTION_MOVE -> bottomTouchActive

            android.view.MotionEvent.ACTION_UP,
            android.view.MotionEvent.ACTION_CANCEL -> {
                val result = bottomTouchActive
                bottomTouchActive = false
                result
            }

            else -> bottomTouchActive
        }
    }

    /**
     * Fragments that survived recreation are found by tag. They are kept only if their page is
     * visible, is not SETTING and, for MUSIC, only if the restored key equals the current one; all
     * others are removed. A kept fragment is shown only if it is the initial page. A new fragment
     * is added for the initial page when none was kept. The built transaction is committed with
     * commitNow().
     */
    private fun restoreFragments(
        initialPage: HomePageType,
        restoredMusicKey: MusicPageKey?,
    ) {
        currentPage = initialPage
        supportFragmentManager.beginTransaction().also { transaction ->
            HomePageType.entries.forEach { page ->
                val fragment =
                    supportFragmentManager.findFragmentByTag(fragmentTag(page)) ?: return@forEach
                val reusable = page in visiblePages &&
                    page != HomePageType.SETTING &&
                    (page != HomePageType.MUSIC || restoredMusicKey == musicPageKey)
                AppLogger.HOME.i("HomeActivity restore fragment: page=$page, reusable=$reusable")
                if (!reusable) {
                    transaction.remove(fragment)
                    return@forEach
                }
                fragmentsByPage[page] = fragment
                if (page == initialPage) transaction.show(fragment) else transaction.hide(fragment)
            }
            if (fragmentsByPage[initialPage] == null) {
                val fragment = createFragment(initialPage)
                fragmentsByPage[initialPage] = fragment
                transaction.add(R.id.fragmentContainer, fragment, fragmentTag(initialPage))
            }
        }.commitNow()
    }

    /**
     * The bar is made visible from a post on the nav view, so it appears after the current queue
     * of layout work runs.
     */
    private fun selectInitialTab(binding: HomeActivityBinding, pageType: HomePageType) {
        currentPage = pageType
        AppLogger.HOME.i("HomeActivity selectInitialTab: pageType=$pageType")
        selectBottomTab(pageType, animate = false)
        binding.bottomNav.post {
            setBottomBarVisible(true)
        }
        syncPageState(pageType)
    }

    /**
     * A no-op when the page is already current. Guides that belong to the page being left are
     * dismissed. Work that needs the committed state (status icons, onPageShown, flushing the
     * queued intent) runs in runOnCommit.
     */
    private fun switchPage(pageType: HomePageType) {
        if (pageType == currentPage) return
        if (currentPage == HomePageType.COLLECTION) dismissFavPageGuide()
        if (currentPage == HomePageType.DEVICE) {
            dismissDeviceCardGuide()
        }
        AppLogger.HOME.i("HomeActivity switchPage: $currentPage -> $pageType")
        currentPage = pageType
        val existingFragment = fragmentsByPage[pageType]
        // Fast path: the fragment is already added, so it only needs showing while every other
        // visible fragment is hidden.
        if (existingFragment?.isAdded == true) {
            supportFragmentManager.beginTransaction().also { transaction ->
                fragmentsByPage.forEach { (page, fragment) ->
                    if (page != pageType && fragment.isAdded && !fragment.isHidden) {
                        transaction.hide(fragment)
                    }
                }
                transaction.show(existingFragment)
                transaction.runOnCommit {
                    updateSystemUiForPage(pageType)
                    notifyFragmentShown(pageType, existingFragment)
                    flushPendingIntent(pageType, existingFragment)
                }
            }.commitAllowingStateLoss()
            // Padding is requested right away, but applyPaddingToFragment posts its work, so it
            // runs after the transaction committed with commitAllowingStateLoss() above.
            applyPaddingToFragment(existingFragment)
            syncPageState(pageType)
            return
        }

        // Creates the fragment only when the map has none. A mapped fragment that is not added is
        // added again with its tag.
        val fragment = fragmentsByPage.getOrPut(pageType) { createFragment(pageType) }
        supportFragmentManager.beginTransaction().also { transaction ->
            fragmentsByPage.forEach { (page, other) ->
                if (page != pageType && other.isAdded && !other.isHidden) transaction.hide(other)
            }
            if (!fragment.isAdded) {
                transaction.add(R.id.fragmentContainer, fragment, fragmentTag(pageType))
            } else {
                transaction.show(fragment)
            }
            transaction.runOnCommit {
                updateSystemUiForPage(pageType)
                notifyFragmentShown(pageType, fragment)
                flushPendingIntent(pageType, fragment)
            }
        }.commitAllowingStateLoss()
        applyPaddingToFragment(fragment)
        syncPageState(pageType)
    }

    /**
     * The player bar is temporarily hidden on DEVICE and SETTING and shown on MUSIC and
     * COLLECTION. Without a player controller only stats are updated.
     */
    private fun syncPageState(pageType: HomePageType) {
        syncRootTab(pageType)
        trackBottomTabShow(pageType)
        val playerController = getPlayerController() ?: return
        val isMusicPage = pageType == HomePageType.MUSIC || pageType == HomePageType.COLLECTION
        playerController.setTemporaryHidden(!isMusicPage)
    }

    /**
     * Re-checks currentPage, so a quick second switch does not notify a fragment that is no longer
     * the current page.
     */
    private fun notifyFragmentShown(pageType: HomePageType, fragment: Fragment) {
        if (pageType != currentPage || !fragment.isAdded || fragment.view == null || fragment.isHidden) {
            return
        }
        (fragment as? HomeFragmentCallbacks)?.onPageVisible()
    }

    /**
     * COLLECTION always uses light icons. DEVICE uses them only when the last setLightStatusIcons
     * call asked for light. MUSIC and SETTING get dark icons.
     */
    private fun updateSystemUiForPage(pageType: HomePageType) {
        if (isDestroyed || isFinishing) return
        val lightIcons = pageType == HomePageType.COLLECTION ||
            (pageType == HomePageType.DEVICE && lightStatusIcons)
        window.decorView.post {
            if (isDestroyed || isFinishing) return@post
            window.decorView.systemUiVisibility = if (lightIcons) {
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    /**
     * Items follow visiblePages order, so item index and page index stay aligned.
     */
    private fun buildTabItems(): List<BottomNavItem> = visiblePages.map { page ->
        when (page) {
            HomePageType.MUSIC -> BottomNavItem(
                title = getString(R.string.home_tab_music),
                icon = AppCompatResources.getDrawable(this, R.drawable.home_ic_tab_music)
            )

            HomePageType.COLLECTION -> BottomNavItem(
                title = getString(R.string.home_tab_collection),
                icon = AppCompatResources.getDrawable(this, R.drawable.home_ic_tab_collection)
            )

            HomePageType.DEVICE -> BottomNavItem(
                title = getString(R.string.home_tab_device),
                icon = AppCompatResources.getDrawable(this, R.drawable.home_ic_tab_device)
            )

            HomePageType.SETTING -> BottomNavItem(
                title = getString(R.string.home_tab_setting),
                icon = AppCompatResources.getDrawable(this, R.drawable.home_ic_tab_setting)
            )
        }
    }

    /**
     * A page missing from visiblePages leaves the selection unchanged.
     */
    private fun selectBottomTab(pageType: HomePageType, animate: Boolean) {
        val index = visiblePages.indexOf(pageType)
        if (index >= 0) binding?.bottomNav?.setSelectedItem(index, animate)
    }

    private fun syncRootTab(pageType: HomePageType) {
        val rootTab = getRootTabName(pageType)
        AppLogger.HOME.i("HomeActivity syncRootTab: pageType=$pageType, root_tab=$rootTab")
        StatsFactory.statsManager.setRootTab(rootTab)
    }

    /**
     * Consecutive syncs of the same page are tracked once. MUSIC, DEVICE, MUSIC tracks three
     * events, but MUSIC synced twice in a row tracks one.
     */
    private fun trackBottomTabShow(pageType: HomePageType) {
        if (trackedPage == pageType) return
        trackedPage = pageType
        val rootTab = getRootTabName(pageType)
        AppLogger.HOME.i("HomeActivity trackBottomTabShow: pageType=$pageType, root_tab=$rootTab")
        StatsFactory.statsManager.track(
            StatKey.bottom_tab_show,
            attributes = mapOf("root_tab" to rootTab) + StatsSession.params()
        )
    }

    private fun getRootTabName(pageType: HomePageType): String = when (pageType) {
        HomePageType.MUSIC -> StatsRootTabValue.home_page.name
        HomePageType.COLLECTION -> StatsRootTabValue.collect.name
        HomePageType.DEVICE -> StatsRootTabValue.device.name
        HomePageType.SETTING -> StatsRootTabValue.me.name
    }

    private fun isPageNotCreated(pageType: HomePageType): Boolean =
        fragmentsByPage[pageType] == null

    /**
     * An index with no page counts as not created, which disables its animation.
     */
    private fun shouldDisableInitialTabAnimation(index: Int): Boolean {
        val page = HomePageResolver.getVisiblePageAt(index, visiblePages) ?: return true
        return isPageNotCreated(page)
    }

    /**
     * Always removes MUSIC from the map. When not shown, the old fragment is removed with
     * commitNowAllowingStateLoss(). When shown, a new fragment becomes current, replacing the old
     * one in the same transaction while other visible pages are hidden.
     */
    private fun setMusicFragmentVisible(showImmediately: Boolean) {
        val existingFragment = fragmentsByPage.remove(HomePageType.MUSIC)
        if (!showImmediately) {
            existingFragment?.takeIf { it.isAdded }?.let {
                supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
            }
            return
        }
        val fragment = createFragment(HomePageType.MUSIC)
        fragmentsByPage[HomePageType.MUSIC] = fragment
        currentPage = HomePageType.MUSIC
        supportFragmentManager.beginTransaction().also { transaction ->
            existingFragment?.takeIf { it.isAdded }?.let(transaction::remove)
            fragmentsByPage.forEach { (page, other) ->
                if (page != HomePageType.MUSIC && other.isAdded && !other.isHidden) {
                    transaction.hide(other)
                }
            }
            transaction.add(R.id.fragmentContainer, fragment, fragmentTag(HomePageType.MUSIC))
            transaction.runOnCommit {
                updateSystemUiForPage(HomePageType.MUSIC)
                notifyFragmentShown(HomePageType.MUSIC, fragment)
            }
        }.commitNowAllowingStateLoss()
        applyPaddingToFragment(fragment)
        syncPageState(HomePageType.MUSIC)
    }

    /**
     * Re-applies the pool's selected device to the mico manager on resume. It does nothing when no
     * device is selected.
     */
    private fun resumePlayerSession() {
        val deviceId = PlayerSessionPool.selectedDeviceId.value ?: return
        AppLogger.HOME.i("HomeActivity resumePlayerSession: restoring currentMico to $deviceId")
        MicoFactory.getMicoManager().selectMicoById(deviceId)
    }

    /**
     * Throws IllegalStateException when a page has no factory, so fragmentFactories must cover
     * every page that can be shown.
     */
    private fun createFragment(pageType: HomePageType): Fragment =
        viewModel.fragmentFactories.value[pageType]?.invoke()
            ?: error("No fragment factory registered for $pageType")

    private fun getPlayerController(): PlayerControllerV3? = binding?.musicControlView?.root

    /**
     * Collection runs only while STARTED and restarts on each start. Repeated emissions are
     * tolerated because an equal key makes applyDevicePageLayout return early.
     */
    private fun observeSelectedDeviceType() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                PlayerSessionPool.selectedMicoState.collect(::onDeviceState)
            }
        }
    }

    /**
     * deviceId is kept only for K03 devices, so all non-K03 devices, and Empty, map to the same
     * key (false, null). Loading maps to null, which means not resolved yet.
     */
    private fun SelectedMicoState.toMusicPageKey(): MusicPageKey? = when (this) {
        is SelectedMicoState.Ready -> {
            val currentMicoK03 = MicoFactory.getMicoManager().isCurrentMicoK03(mico)
            MusicPageKey(
                isK03 = currentMicoK03,
                deviceId = mico.deviceID.takeIf { currentMicoK03 }
            )
        }

        SelectedMicoState.Empty -> MusicPageKey(isK03 = false)
        SelectedMicoState.Loading -> null
    }

    /**
     * Depth-first search for the first NestedScrollView or qualifying RecyclerView. A RecyclerView
     * is skipped when its LinearLayoutManager is horizontal (orientation 0) or its height is WRAP_CONTENT. Its
     * children are not searched, and the search continues with its siblings.
     */
    private fun findScrollableGroup(view: View?): ViewGroup? {
        return when (view) {
            is NestedScrollView -> view
            is RecyclerView -> when {
                view.layoutManager is LinearLayoutManager &&
                    (view.layoutManager as LinearLayoutManager).orientation == 0 -> null

                view.layoutParams?.height == ViewGroup.LayoutParams.WRAP_CONTENT -> null
                else -> view
            }

            is ViewGroup -> {
                for (i in 0 until view.childCount) {
                    val child = findScrollableGroup(view.getChildAt(i))
                    if (child != null) return child
                }
                null
            }

            else -> null
        }
    }

    /**
     * Posted so the nav height has been measured. The scroll container gets bottom padding equal
     * to that height, and with clipToPadding off its content can still scroll beneath the nav
     * while the last item can scroll clear of it.
     */
    private fun applyPaddingToFragment(fragment: Fragment) {
        val bottomNav = binding?.bottomNav ?: return
        bottomNav.post {
            val todoPadding = binding?.bottomNav?.height ?: 0
            findScrollableGroup(fragment.view)?.let { scrollView ->
                scrollView.clipToPadding = false
                scrollView.updatePadding(bottom = todoPadding)
            }
        }
    }

    /**
     * DEVICE gives "home_device". Tags must stay stable because surviving fragments are found by
     * them after recreation.
     */
    private fun fragmentTag(pageType: HomePageType): String {
        return "home_${pageType.name.lowercase()}"
    }

    /**
     * Data-class equality on both fields drives music-fragment reuse and skips layout changes for
     * identical keys.
     */
    private data class MusicPageKey(
        val isK03: Boolean,
        val deviceId: String? = null
    )
}
