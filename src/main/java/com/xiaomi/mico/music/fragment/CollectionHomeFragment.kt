/*
 * Hosts a two-page pager of collection pages, music and radio, under a custom tab strip, along
 * with a rotating hot-keyword search bar, a skeleton overlay that fades out, and a guide anchored
 * to the current page's import icon. Setup runs in initViews, initViewModel and initObserve.
 * onResume, onPause and onVisibilityChanged then start and stop the search loop, the track
 * listener, the stats content tab and the guide. Pending navigation requests from
 * CollectTabNavigator are applied by syncSelectedTab once the fragment is resumed and not hidden,
 * and child pages are looked up by their FragmentPagerAdapter tags. The last top tab is saved to
 * preferences and restored when the view is created.
 */
package com.xiaomi.mico.music.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayout
import com.idlefish.flutterboost.ListenerRemover
import com.xiaomi.mico.base.BaseVMFragment
import com.xiaomi.mico.base.home.HomePageView
import com.xiaomi.mico.collect.BindStatusRepository
import com.xiaomi.mico.collect.CollectTabNavigator
import com.xiaomi.mico.collect.FavCollectionFragment
import com.xiaomi.mico.collect.FavListPageCacheHelper
import com.xiaomi.mico.collect.FavMineViewModel
import com.xiaomi.mico.collect.guide.MinePageGuide
import com.xiaomi.mico.common.util.PreferenceUtils
import com.xiaomi.mico.flutter.channel.ChangeObserver
import com.xiaomi.mico.music.R
import com.xiaomi.mico.ui.widget.CustomTextSwitcher
import app.home.ui.MineBinding
import app.res2.Dimens
import app.res2.StringResources
import app.stats.TrackReporter
import account2.MicoServices
import account2.SearchNavigator

/**
 * 我的页根容器。
 * 负责顶部背景、搜索栏、音乐与电台二级 Tab，以及同步内容 ViewPager。
 */
class CollectionHomeFragment : BaseVMFragment<MineBinding, FavMineViewModel>() {

    /**
     * Set from !isHidden in onResume and from onVisibilityChanged; showGuideIfReady does nothing
     * while it is false.
     */
    private var visibleToUser = false
    /**
     * Becomes true once the guide is shown or MinePageGuide says it should not be shown; only
     * dismissGuide clears it.
     */
    private var guideShown = false
    /**
     * Ensures the skeleton fade is scheduled at most once per view.
     */
    private var fadeScheduled = false
    /**
     * Counts layout retries while waiting for the guide anchor; it is reset when the fragment
     * becomes visible and in dismissGuide.
     */
    private var guideRetryCount = 0
    /**
     * Uptime recorded in initViews, used to keep the skeleton on screen for at least 150 ms.
     */
    private var createdAtMillis = 0L
    /**
     * Handle from ChangeObserver.subscribe, removed in onDestroyView so import callbacks stop once
     * the view is gone.
     */
    private var importProgressSubscription: ListenerRemover? = null

    /**
     * Activity-scoped, so other fragments in the same activity share this ViewModel instance.
     */
    private val viewModelLazy by activityViewModels<FavMineViewModel>()

    override fun getViewModel(): FavMineViewModel = viewModelLazy

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MineBinding =
        MineBinding.inflate(inflater, container, false)

    /**
     * Kept as a single instance so removeCallbacks can cancel every pending guide retry.
     */
    private val guideRunnable = Runnable { showGuideIfReady() }

    override fun initViews() {
        createdAtMillis = SystemClock.uptimeMillis()
        binding.apply {
            setupHeaderInsets(root)
            // Must run before restoreLastTab, which reads the tabs and the pager's current item
            // that this creates.
            setupViewPager()
            setupSearch()
            restoreLastTab()
        }
    }

    override fun initViewModel() {
        BindStatusRepository.refreshBindStatus()
        getViewModel().loadCardData()
    }

    override fun initObserve() {
        observeSelectionChanges()
        observeImportProgress()
    }

    override fun onDestroyView() {
        // Cancels queued guide retries and resets fadeScheduled so a recreated view can fade its
        // skeleton again.
        view?.removeCallbacks(guideRunnable)
        binding.skeleton.root.visibility = View.GONE
        fadeScheduled = false
        importProgressSubscription?.remove()
        importProgressSubscription = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        BindStatusRepository.refreshBindStatus()
        visibleToUser = !isHidden
        showGuideIfReady()
        updateLoopState()
        if (!isHidden) {
            getViewModel().refreshRecentPlay()
            getViewModel().registerTrackListener()
            reportExposure("onResume")
        }
        // Content-tab stats and tab exposure are reported only when the fragment is actually
        // visible with a view.
        if (isVisible && view != null) {
            syncContentTab()
            reportTabExposure()
        }
        // Has its own guards, so it can be called here regardless of visibility.
        syncSelectedTab()
    }

    override fun onPause() {
        super.onPause()
        binding.searchSwitcher.stopLoop()
        getViewModel().unregisterTrackListener()
        dismissGuide()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Visibility changes before the view exists or after it is destroyed are ignored.
        if (view == null) return
        if (!visible) {
            visibleToUser = false
            binding.searchSwitcher.stopLoop()
            getViewModel().unregisterTrackListener()
            // An empty content tab clears the stats page while this page is hidden.
            MicoServices.statsManager.setContentTab("")
            dismissGuide()
            return
        }
        visibleToUser = true
        syncContentTab()
        updateLoopState()
        getViewModel().refreshRecentPlay()
        getViewModel().registerTrackListener()
        reportTabExposure()
        reportExposure("onVisibilityChanged")
        // Resetting the counter gives the guide a full set of retries each time the page
        // reappears, with the first attempt 200 ms later.
        guideRetryCount = 0
        view?.postDelayed(guideRunnable, 200)
        // Posted so the pending tab switch runs after the current visibility handling finishes.
        view?.post { syncSelectedTab() }
    }

    fun onFirstVisible() {
        // Runs at most once per view; onDestroyView resets fadeScheduled.
        if (fadeScheduled || view == null) return
        fadeScheduled = true
        scheduleFadeOut()
    }

    private fun scheduleFadeOut() {
        if (view == null) return
        val skeletonRoot = binding.skeleton.root
        // Waits two frames before measuring elapsed time. For example, if 40 ms have passed since
        // initViews the hide is delayed by 110 ms, and if 300 ms have passed the negative
        // remainder is clamped to 0.
        Choreographer.getInstance().postFrameCallback {
            Choreographer.getInstance().postFrameCallback {
                val remaining = 150L - (SystemClock.uptimeMillis() - createdAtMillis)
                skeletonRoot.postDelayed(
                    { hideIfAttached(skeletonRoot) },
                    remaining.coerceAtLeast(0)
                )
            }
        }
    }

    private fun hideIfAttached(layout: FrameLayout) {
        // By the time the delay expires, the view may already be detached.
        if (layout.isAttachedToWindow) {
            layout.visibility = View.GONE
        }
    }

    private fun setupHeaderInsets(root: View) {
        val header = root.findViewById<View>(R.id.mine_header)
        val topMargin = resources.getDimensionPixelSize(Dimens.size_v3_56dp)
        // Pads the header by the top system-bar inset and sets its height to that inset plus the
        // base size. For example, a 24 px inset with a 168 px size gives a 192 px height.
        ViewCompat.setOnApplyWindowInsetsListener(header) { v, insets ->
            val systemInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            val targetHeight = systemInset + topMargin
            v.setPadding(v.paddingLeft, systemInset, v.paddingRight, v.paddingBottom)
            // The height change runs in a posted runnable, after this inset dispatch returns.
            v.post {
                val params = v.layoutParams
                params.height = targetHeight
                v.layoutParams = params
            }
            // Insets are returned unconsumed, so other views still receive them.
            insets
        }
    }

    private fun setupViewPager() {
        binding.apply {
            contentPager.setScrollLocked(false)
            contentPager.adapter = TabPagerAdapter(childFragmentManager)
            // Keeps the tab strip in step with swipes; the tab listener below handles the opposite
            // direction.
            contentPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(topTabLayout))
            topTabLayout.setTabIndicatorAnimationMode(TabLayout.INDICATOR_ANIMATION_MODE_ELASTIC)
            // With the indicator hidden, selection is shown only by the text color set in
            // updateTabStyles.
            topTabLayout.setSelectedTabIndicatorHeight(0)
            topTabLayout.setPadding(0, 0, 0, 0)
        }
        // Tabs are added only when the strip is empty, which avoids duplicate tabs on the same
        // TabLayout.
        if (binding.topTabLayout.tabCount == 0) {
            for (title in listOf(StringResources.fav_tab_music, StringResources.fav_tab_radio)) {
                val view = layoutInflater.inflate(R.layout.mine_custom_tab, binding.topTabLayout, false) as TextView
                view.setText(title)
                binding.topTabLayout.addTab(binding.topTabLayout.newTab().setCustomView(view))
            }
        }
        updateTabStyles()
        binding.topTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 maps to "music" and any other position to "audio".
                val pageType = if (tab.position == 0) "music" else "audio"
                MicoServices.statsManager.setContentTab(pageType)
                // The check skips moving the pager when the selection came from a swipe that
                // already moved it.
                if (binding.contentPager.currentItem != tab.position) {
                    binding.contentPager.setCurrentItem(tab.position, false)
                }
                saveLastTab(tab.position)
                updateTabStyles()
                updateTopBackground(tab.position)
                TrackReporter.trackItemClickOnly(pageType, tab.text.toString())
                dismissGuide()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    /**
     * Every custom tab stays bold, and only its color changes between white for the selected tab
     * and a translucent white for the others.
     */
    private fun updateTabStyles() {
        for (i in 0 until binding.topTabLayout.tabCount) {
            val tab = binding.topTabLayout.getTabAt(i)
            val tv = tab?.customView as? TextView ?: continue
            // 两组选中/未选中都使用加粗样式，保持一致；颜色控制选中与非选中。
            tv.typeface = Typeface.DEFAULT_BOLD
            tv.paint.isFakeBoldText = true
            tv.setTextColor(if (tab.isSelected) Color.WHITE else Color.parseColor("#4CFFFFFF"))
        }
    }

    private fun restoreLastTab() {
        // Defaults to TAB_MUSIC. Only a stored TAB_FM moves the pager to page 1, and any other
        // value leaves it on page 0.
        val last = PreferenceUtils.getInt2(requireContext(), LAST_TOP_SEGMENT_KEY, TAB_MUSIC)
        if (last == TAB_FM) {
            binding.contentPager.setCurrentItem(1, false)
        }
        // When this tab is already selected, TabLayout reports a reselect rather than
        // onTabSelected, so the background is set explicitly on the next line.
        binding.topTabLayout.getTabAt(binding.contentPager.currentItem)?.select()
        updateTopBackground(binding.contentPager.currentItem)
    }

    private fun saveLastTab(position: Int) {
        PreferenceUtils.putInt2(requireContext(), LAST_TOP_SEGMENT_KEY, position)
    }

    private fun setupSearch() {
        setupHotKeySwitcher()
        binding.searchBar.setOnClickListener {
            // Opens search with the keyword currently shown, or an empty string, then advances the
            // switcher so the next keyword appears.
            val pageType = if (binding.contentPager.currentItem == 0) "music" else "audio"
            TrackReporter.trackFunctionClick("search", pageType)
            getSafeActivity()?.let {
                SearchNavigator.startSearchWithKeyword(it, binding.searchSwitcher.currentPrimaryText ?: "")
            }
            binding.searchSwitcher.advance()
        }
    }

    private fun setupHotKeySwitcher() {
        val textSize = resources.getDimensionPixelSize(Dimens.size_v3_14sp)
        val color = Color.parseColor("#4DFFFFFF")
        binding.searchSwitcher.setDisplayTextProxy(HotKeyTextFormatter(textSize, color))
        // Keywords rotate every HOT_KEY_LOOP_DURATION ms. The initial list comes from
        // getHotKeyTag, and later lists come from the LiveData below.
        binding.searchSwitcher.setLoopDuration(HOT_KEY_LOOP_DURATION)
        MicoServices.searchManagerBridge.getHotKeyTag().let {
            binding.searchSwitcher.setDisplayInfoList(it.first, it.second)
        }
        MicoServices.searchManagerBridge.getHotKeyTagData().observe(viewLifecycleOwner) { data ->
            @Suppress("UNCHECKED_CAST")
            val hotKeyTags = data as Pair<List<String>, List<String>>
            binding.searchSwitcher.setDisplayInfoList(hotKeyTags.first, hotKeyTags.second)
            // Re-checks whether the loop may run after the list is replaced.
            updateLoopState()
        }
    }

    private fun observeSelectionChanges() {
        CollectTabNavigator.navLiveData.observe(viewLifecycleOwner) { syncSelectedTab() }
    }

    private fun observeImportProgress() {
        // Every import change scrolls all attached collection pages back to the top.
        importProgressSubscription = ChangeObserver.subscribe {
            Log.d(TAG, "observeImportProgress: import progress changed, triggering refresh")
            refreshFavCollections(true)
        }
    }

    private fun refreshFavCollections(scrollToTop: Boolean) {
        // Applies to each FavCollectionFragment currently attached to the child manager, which may
        // be none.
        childFragmentManager.fragments
            .filterIsInstance<FavCollectionFragment>()
            .forEach { it.scrollPagesToTop(scrollToTop) }
    }

    private fun showGuideIfReady() {
        // Shows the guide only once, and only while the page is visible, resumed and has a view.
        if (guideShown || !visibleToUser || isHidden || !isResumed || view == null) return
        val activity = getSafeActivity() ?: return
        if (!MinePageGuide.shouldShow(activity)) {
            guideShown = true
            return
        }
        val anchor = getGuideAnchorView()
        if (anchor != null && anchor.width > 0) {
            guideShown = true
            (activity as? HomePageView)?.showFavPageGuide(anchor)
        } else if (guideRetryCount++ < 20) {
            // 锚点视图尚未布局完成时每 80ms 重试，最多 20 次。
            view?.postDelayed(guideRunnable, 80)
        }
    }

    /**
     * Cancels pending guide retries. If the guide was shown, it asks the activity to scroll to top
     * and clears guideShown so the guide can be evaluated again.
     */
    private fun dismissGuide() {
        view?.removeCallbacks(guideRunnable)
        guideRetryCount = 0
        if (guideShown) {
            (getSafeActivity() as? HomePageView)?.scrollToTop()
            guideShown = false
        }
    }

    // FragmentPagerAdapter 以 android:switcher:<id>:<position> 作为子 Fragment 的 tag。
    private fun currentFragment(): FavCollectionFragment? =
        childFragmentManager.findFragmentByTag("android:switcher:${binding.contentPager.id}:${binding.contentPager.currentItem}")
            /**
             * Returns null when the current page has not been instantiated yet.
             */
            as? FavCollectionFragment

    private fun firstFragment(): FavCollectionFragment? =
        childFragmentManager.findFragmentByTag("android:switcher:${binding.contentPager.id}:0") as? FavCollectionFragment

    private fun secondFragment(): FavCollectionFragment? =
        childFragmentManager.findFragmentByTag("android:switcher:${binding.contentPager.id}:1") as? FavCollectionFragment

    /**
     * The anchor is the import icon of whichever page is current, or null when that page is
     * missing.
     */
    private fun getGuideAnchorView(): View? = currentFragment()?.getImportIconView()

    /**
     * The search keyword loop runs only while the fragment is resumed and not hidden.
     */
    private fun updateLoopState() {
        if (!isHidden && isResumed) {
            binding.searchSwitcher.startLoop()
        } else {
            binding.searchSwitcher.stopLoop()
        }
    }

    private fun reportExposure(from: String) {
        // Only the music page, at position 0, is told to sync its playing card, with a source
        // label such as "CollectionHome.onResume".
        firstFragment()?.syncPlayingCardUi("CollectionHome.$from")
    }

    private fun reportTabExposure() {
        TrackReporter.trackItemShowOnly(if (binding.contentPager.currentItem == 0) "music" else "audio")
    }

    private fun syncContentTab() {
        MicoServices.statsManager.setContentTab(if (binding.contentPager.currentItem == 0) "music" else "audio")
    }

    private fun updateTopBackground(tabIndex: Int) {
        binding.favTopBgContainer.setBackgroundResource(
            if (tabIndex == TAB_MUSIC) R.drawable.fav_music_top_bg else R.drawable.fav_station_top_bg
        )
    }

    private fun syncSelectedTab() {
        if (isHidden || !isResumed || view == null) return
        // Without a pending navigation request there is nothing to apply.
        val nav = CollectTabNavigator.pendingNav ?: return
        if (binding.contentPager.currentItem != nav.topSegment) {
            binding.contentPager.setCurrentItem(nav.topSegment, false)
            binding.topTabLayout.getTabAt(nav.topSegment)?.select()
            updateTopBackground(nav.topSegment)
        }
        // The inner tab selection runs later, after the page switch above. The request is consumed
        // only when selectTab returns true, so a failed attempt is retried on the next resume,
        // visibility change or navigation update.
        postOnAliveView {
            val fragment = if (nav.topSegment == TAB_MUSIC) firstFragment() else secondFragment()
            if (fragment != null && fragment.selectTab(nav.firstTab, nav.secondTab)) {
                CollectTabNavigator.takePendingNav()
                fragment.scrollPagesToTop(true)
            }
        }
    }

    /**
     * Formats a hot keyword as its first six characters plus a trailing space, styling only the
     * keyword. For example, "abcdefgh" becomes "abcdef " with the span over 0..6, and secondText
     * is ignored.
     */
    class HotKeyTextFormatter(
        private val textSizePx: Int,
        private val textColor: Int
    ) : CustomTextSwitcher.DisplayTextProxy {
        override fun buildDisplayText(primaryText: String, secondText: String): CharSequence {
            val value = if (primaryText.length > 6) primaryText.take(6) else primaryText
            return SpannableString("$value ").apply {
                setSpan(CustomTextSwitcher.StyledSpan(textSizePx, textColor), 0, value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Two fixed pages; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current page reaches
     * the resumed state.
     */
    class TabPagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment = if (position == 0) FavCollectionFragment.createMusicFragment() else FavCollectionFragment.createRadioFragment()
        override fun getCount(): Int = 2
    }

    companion object {
        private const val TAG = "CollectionHomeFrag"
        /**
         * Preference key holding the last top tab position.
         */
        private const val LAST_TOP_SEGMENT_KEY = "fav_last_top_segment_v3"
        /**
         * TAB_MUSIC and TAB_FM equal the pager positions 0 and 1.
         */
        const val TAB_MUSIC = 0
        const val TAB_FM = 1
        const val HOT_KEY_LOOP_DURATION = 7000L

        fun createInstance() = CollectionHomeFragment()

        /**
         * Clears the saved tab and the page cache, so the next restoreLastTab falls back to
         * TAB_MUSIC.
         */
        fun resetState(context: Context) {
            PreferenceUtils.remove2(context, LAST_TOP_SEGMENT_KEY)
            FavListPageCacheHelper.clearCache()
        }
    }
}
