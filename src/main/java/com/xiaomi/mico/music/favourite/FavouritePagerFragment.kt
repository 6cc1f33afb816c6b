/*
 * Hosts one CpFavouriteFragment page per CP tab in a ViewPager and builds the tabs from current
 * account validity. Each page receives its bind flag and cp name from its tab, plus the parent's
 * page start flag, track key and statParams argument. Whenever the pager sets its primary item,
 * child visibility is refreshed so that only the current page counts as visible.
 */
package com.xiaomi.mico.music.favourite

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.xiaomi.mico.account.CpAccountManager
import com.xiaomi.mico.music.favourite.CollectionActivity.CollectionTab

class FavouritePagerFragment : CpTabFragment() {

    /**
     * Page fragments keyed by pager position, filled in as the adapter creates them.
     */
    private val fragments = SparseArray<Fragment>()

    override fun findViewPager(): ViewPager {
        return binding.viewPager
    }

    override fun createPagerAdapter(): FragmentPagerAdapter {
        return object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return CpFavouriteFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("isCpBind", tabList[position].selected)
                        putString("cpName", tabList[position].cpName)
                        putString("page_start_flag", this@FavouritePagerFragment.pageStartFlag)
                        putString("statParams", this@FavouritePagerFragment.arguments?.getString("statParams"))
                        putString("page_start_flag_track_key", this@FavouritePagerFragment.pageStartFlagTrackKey)
                    }
                    fragments.put(position, this)
                }
            }

            override fun getCount() = tabList.size

            override fun setPrimaryItem(container: ViewGroup, position: Int, target: Any) {
                super.setPrimaryItem(container, position, target)
                // Runs after the pager has recorded the new current page, so the recomputed
                // visibility marks that page.
                refreshChildVisibility()
            }
        }
    }

    override fun createTabList(): ArrayList<CollectionTab> {
        val qqMusicBound = CpAccountManager.isLightAccountValid("qqMusic")
        val netEaseBound = CpAccountManager.isLightAccountValid("netEaseCloud")
        val kuGouBound = CpAccountManager.isLightAccountValid("kuGou")
        return arrayListOf(
            CollectionTab(2131231725, "xiaowei", qqMusicBound),
            CollectionTab(2131231731, "wangyiyun", netEaseBound),
            CollectionTab(2131231723, "kugou", kuGouBound),
        ).apply {
            // The leading tab is selected when any of the three accounts is bound. For example,
            // with only kuGou bound the final order is xiaoai true, xiaowei false, wangyiyun
            // false, kugou true, because of the insert at index 0.
            val xiaoAiSelected = qqMusicBound || kuGouBound || netEaseBound

            add(0, CollectionTab(2131231732,
                "xiaoai",
                xiaoAiSelected
            ))
        }
    }


}
