/*
 * Shows one first-level favorites page as a ViewPager2 with one FavListContentFragment per
 * second-level tab, where the tab list comes from FavTabBuilder using the category, the first tab
 * and the current BindStatusRepository status. setupPager builds the first tab list, the adapter
 * and the page callback. observeBindStatusForTabs rebuilds the tabs each time the status emits.
 * Page selections go up to FavCollectionFragment through secondTabListener, and the parent drives
 * this page through setCurrentSecondTab, refreshSecondTab and refreshData, which find child
 * fragments by their secondTab.
 */
package com.xiaomi.mico.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.home.ui.FavListPageBinding
import com.xiaomi.mico.base.BaseVMFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger3

/**
 * 收藏列表一级页面内容控制器：
 * - 展示该一级页面的二级 TAB（随 FavBindStatusStore 的绑定状态变化）
 * - 展示 ViewPager2，每个 TAB 对应独立的 FavListContentFragment
 */
class FavListPageFragment : BaseVMFragment<FavListPageBinding, FavMineViewModel>() {

    private val viewModelLazy by activityViewModels<FavMineViewModel>()

    /**
     * requireArguments throws if no arguments bundle was set, so instances should come from
     * newInstance.
     */
    private val category: String
        get() = requireArguments().getString(ARG_CATEGORY, "music")

    val firstTab: String
        get() = requireArguments().getString(ARG_FIRST_TAB, "self_playlist")

    /**
     * Ordered tab ids: pager position i shows tabs[i], and the adapter, the callback and
     * currentSecondTab all index into this list.
     */
    private var tabs: List<String> = emptyList()

    /**
     * The exact registered instance is kept so it can be unregistered later.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /** 二级 tab 切换时的回调，由 setupPager 的 onPageSelected 触发 */
    var secondTabListener: ((String) -> Unit)? = null
        private set

    fun onVisible() {
    }

    /** 返回当前选中的二级 tab id（orderBy），无 tab 或视图未创建时返回 "all" */
    val currentSecondTab: String
        get() = if (view == null) "all"
                else tabs.getOrElse(binding.viewPager.currentItem) { "all" }

    /** 返回当前选中二级 tab 对应的已创建 FavListContentFragment，没有则返回 null */
    val currentContentFragment: FavListContentFragment?
        get() {
            // The match is by tab id, not position, because childFragmentManager lists only
            // fragments already created, in no page order.
            val target = currentSecondTab
            return childFragmentManager.fragments
                .filterIsInstance<FavListContentFragment>()
                .firstOrNull { it.secondTab == target }
        }

    /** 获取当前可见列表的 items，对应 Fragment 不存在时返回空列表 */
    fun getCurrentItems() = currentContentFragment?.getCurrentItems() ?: emptyList()

    /** 通知对应二级 tab 的 Fragment 刷新，刷新后滚回顶部 */
    fun refreshSecondTab(orderBy: String) {
        val fragment = childFragmentManager.fragments
            .filterIsInstance<FavListContentFragment>()
            .firstOrNull { it.secondTab == orderBy }
        // If that tab's fragment has not been created yet, nothing is refreshed.
        fragment?.apply {
            setScrollToTopPending(true)
            refreshData()
        }
    }

    /** 通知所有已创建的 Fragment 刷新 */
    fun refreshData(scrollToTop: Boolean) {
        // Only fragments created so far are refreshed.
        childFragmentManager.fragments
            .filterIsInstance<FavListContentFragment>()
            .forEach { fragment ->
                fragment.refreshData(scrollToTop)
            }
    }

    /** 设置当前二级 tab */
    fun setCurrentSecondTab(orderBy: String) {
        // binding is only usable while the view exists.
        if (view == null) return
        val index = tabs.indexOf(orderBy)
        // An unknown orderBy gives -1 and is ignored, and an already selected page is not scrolled
        // to again.
        if (index >= 0 && binding.viewPager.currentItem != index) {
            binding.viewPager.setCurrentItem(index, true)
        }
    }

    override fun getViewModel(): FavMineViewModel = viewModelLazy

    override fun initObserve() {
        observeBindStatusForTabs()
    }

    override fun initViews() {
        setupPager()
        // 设置二级 tab 切换回调，在 onPageSelected 时 invoke（见 setupPager）
        secondTabListener = { orderBy ->
            (parentFragment as? FavCollectionFragment)?.syncSecondTab(orderBy)
                ?: Logger3.log("FavListPageFragment", "onSecondTabPageSelected: parentFragment is not FavCollectionFragment, tab sync skipped")
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FavListPageBinding {
        return FavListPageBinding.inflate(inflater, parent, false)
    }

    private fun observeBindStatusForTabs() {
        viewLifecycleOwner.lifecycleScope.launch {

            // Collection stops below STARTED and restarts on return, so each restart runs
            // refreshTabs again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            BindStatusRepository.status.collectLatest { refreshTabs() }}
        }
    }

    private fun refreshTabs() {
        // The current status value is read here instead of the emitted one.
        val newTabs = FavTabBuilder.tabsFor(category, firstTab, BindStatusRepository.status.value)
        if (newTabs == tabs) return
        // This must be read before tabs is replaced, since it indexes the old list by the current
        // item. With [all, a, b] at item 2 it gives "b", and with new tabs [all, b] the pager
        // moves to index 1.
        val currentOrderBy = currentSecondTab
        tabs = newTabs
        binding.viewPager.isUserInputEnabled = tabs.size > 1
        // Keeping every tab alive lets the lookups by secondTab find each fragment, and ViewPager2
        // rejects a limit of 0.
        binding.viewPager.offscreenPageLimit = tabs.size.coerceAtLeast(1)
        binding.viewPager.adapter?.notifyDataSetChanged()
        // If "all" is also missing, setCurrentSecondTab leaves the page unchanged.
        setCurrentSecondTab(if (tabs.contains(currentOrderBy)) currentOrderBy else "all")
    }

    private fun setupPager() {
        tabs = FavTabBuilder.tabsFor(category, firstTab, BindStatusRepository.status.value)
        binding.viewPager.isUserInputEnabled = tabs.size > 1
        binding.viewPager.offscreenPageLimit = tabs.size.coerceAtLeast(1)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size

            // Ids come from the tab string, so after tabs change the adapter keeps fragments for
            // tabs that remain and drops the rest instead of reusing them by position.
            override fun getItemId(position: Int): Long = tabs[position].hashCode().toLong()

            override fun containsItem(itemId: Long): Boolean {
                return tabs.any { it.hashCode().toLong() == itemId }
            }

            override fun createFragment(position: Int): Fragment {
                // The tab id passed here becomes the fragment's secondTab, which every lookup in
                // this class matches on.
                return FavListContentFragment.newInstance(category, firstTab, tabs[position])
            }
        }
        // Removing the earlier callback keeps a repeated setup from firing the listener twice per
        // selection.
        pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                secondTabListener?.invoke(tabs[position])
            }
        }
        binding.viewPager.registerOnPageChangeCallback(callback)
        pageChangeCallback = callback
    }

    override fun onDestroyView() {
        // The callback and the listener are dropped with the view so they do not outlive it.
        pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null
        secondTabListener = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_CATEGORY = "category"
        private const val ARG_FIRST_TAB = "first_tab"

        /**
         * The values are stored in the arguments bundle so the category and firstTab getters can
         * read them after the fragment is recreated.
         */
        fun newInstance(category: String, firstTab: String): FavListPageFragment {
            return FavListPageFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CATEGORY, category)
                    putString(ARG_FIRST_TAB, firstTab)
                }
            }
        }
    }
}
