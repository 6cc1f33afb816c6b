/*
 * Shows a tab strip above a view pager, built from a tab list and page adapter that a subclass
 * supplies, and marks tabs whose account has no valid light login with a badge. The lazy
 * properties chain: tabLayout reads binding, and binding inflates the layout on first use, which
 * onCreateView triggers. onViewCreated must first attach the adapter and build the custom tab
 * views, and only then subscribe tabs 1 and up to account data, because the subscriptions look up
 * views inside those tabs. The selected flag on each tabList entry is shared state: account
 * updates write it, and the tab view and tab-change callbacks read it to set badge and icon state.
 */
package com.xiaomi.mico.music.favourite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.binding2.TabPagerBinding
import com.google.android.material.tabs.TabLayout
import com.xiaomi.mico.R
import com.xiaomi.mico.account.CpAccountManager
import com.xiaomi.mico.account.CpCodeMapper
import com.xiaomi.mico.api.music.model.CpAccountInfo
import com.xiaomi.mico.ui.widget.CustomTabLayout

abstract class CpTabFragment : ViewPagerFragment() {

    protected val binding: TabPagerBinding by lazy { initBinding() }
    protected val tabLayout: CustomTabLayout by lazy { initTabLayout() }
    /**
     * Built once; position indexes both this list and the adapter's pages, so the two must be in
     * the same order.
     */
    protected val tabList: ArrayList<CollectionActivity.CollectionTab> by lazy { initTabList() }
    protected val pagerAdapter: FragmentPagerAdapter by lazy { initPagerAdapter() }

    abstract fun createTabList(): ArrayList<CollectionActivity.CollectionTab>

    abstract fun createPagerAdapter(): FragmentPagerAdapter

    private fun initTabList() = createTabList()
    private fun initBinding(): TabPagerBinding = TabPagerBinding.inflate(layoutInflater)
    private fun initPagerAdapter() = createPagerAdapter()
    private fun initTabLayout(): CustomTabLayout = binding.tabsLayout

    override fun findViewPager(): ViewPager = binding.viewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeCpAccounts()
    }

    private fun setupViews() {
        setupTabs()
    }

    private fun setupTabs() {
        binding.viewPager.apply {
            adapter = pagerAdapter
            // Keeps every page alive; for example, 3 pages give a limit of 2.
            offscreenPageLimit = pagerAdapter.count - 1
        }

        tabLayout.apply {
            attachViewPager(binding.viewPager, object : CustomTabLayout.TabProxy() {
                override fun createTabView(position: Int): View {
                    val view = LayoutInflater.from(context).inflate(R.layout.item_collection_tab_layout, null)
                    view.findViewById<ImageView>(R.id.tabIconImageView)?.let {
                        // The entry's index field is used as the drawable resource id.
                        it.setImageResource(tabList[position].index)
                        it.isEnabled = position == 0  // Set initial state, 默认选择第一个
                    }
                    view.findViewById<ImageView>(R.id.tabIconTextView)?.isSelected = position == 0
                    // The badge starts hidden for the first tab and for tabs already flagged
                    // valid; other tabs show it until account data arrives.
                    view.findViewById<ImageView>(R.id.tabBadgeImageView)?.visibility =
                        if (tabList[position].selected || position == 0) View.GONE else View.VISIBLE
                    return view
                }

                override fun onTabStateChanged(tab: TabLayout.Tab?, selected: Boolean) {
                    tab?.customView?.let { customView ->
                        customView.findViewById<ImageView>(R.id.tabIconTextView)?.isSelected = selected
                        customView.findViewById<ImageView>(R.id.tabIconImageView)?.let {
                            // An unselected tab keeps an enabled icon when its account is valid,
                            // so selection changes cannot dim a logged-in tab.
                            it.isEnabled = selected || tabList[tab.position].selected
                        }
                    }
                }
            })
        }
    }

    private fun observeCpAccounts() {
        for (i in 1 until tabList.size) {
            // 第一个tab无需获取登录状态
            val cpCode = CpCodeMapper.normalizeCpCode(tabList[i].cpName)
            // Views are captured once, before observing, and are null if the tab or its custom
            // view is missing; the ?. calls in updateTabAccount then skip them.
            val tabBadgeImageView = tabLayout.getTabAt(i)?.customView?.findViewById<ImageView>(R.id.tabBadgeImageView)
            val tabIconImageView = tabLayout.getTabAt(i)?.customView?.findViewById<ImageView>(R.id.tabIconImageView)
            // Bound to viewLifecycleOwner, so updates stop when the view is destroyed, and a
            // recreated view subscribes again.
            CpAccountManager.getOrLoadAccountLiveData(cpCode).observe(viewLifecycleOwner) {
                updateTabAccount(i, tabBadgeImageView, tabIconImageView, it)
            }
        }
    }

    private fun updateTabAccount(i: Int, tabBadgeImageView: ImageView?, tabIconImageView: ImageView?, it: CpAccountInfo) {
        // Stored so that later onTabStateChanged calls and rebuilt tab views keep the icon
        // enabled.
        tabList[i].selected = it.isLightAccountValid
        tabBadgeImageView?.visibility = if (it.isLightAccountValid) View.GONE else View.VISIBLE
        // The currently shown tab keeps an enabled icon even without a valid account.
        tabIconImageView?.isEnabled = it.isLightAccountValid || i == tabLayout.selectedTabPosition
    }

    /**
     * 通过CP类型选择对应的Tab
     *
     * @param cpName CP名称
     */
    fun selectTabByCp(cpName: String) {
        // indexOfFirst gives -1 for an unknown name, so the page stays unchanged; with duplicate
        // names, the first match wins.
        val position = tabList.indexOfFirst { it.cpName == cpName }
        if (position >= 0 && position < tabList.size) {
            binding.viewPager.currentItem = position
        }
    }
}
