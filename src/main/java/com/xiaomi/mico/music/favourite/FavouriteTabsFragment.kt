/*
 * Builds the tabs of the favourites screen and one CpFavouriteFragment per tab. createTabList
 * decides the tab order and each tab's binding state. The pager adapter copies a tab's cp name and
 * binding state, plus this fragment's page start flags and statParams, into the child's arguments.
 */
package com.xiaomi.mico.music.favourite

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.xiaomi.mico.R
import com.xiaomi.mico.account.CpAccountManager

class FavouriteTabsFragment : CpTabFragment() {

    /**
     * Pages created by the adapter, keyed by position. An entry is replaced whenever a page for
     * that position is created again.
     */
    private val fragments = SparseArray<Fragment>()

    override fun createPagerAdapter(): FragmentPagerAdapter {
        return object : FragmentPagerAdapter(this.childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                val fragment = CpFavouriteFragment()
                val bundle = Bundle()
                bundle.putBoolean("isCpBind", tabList[position].selected)
                bundle.putString("cpName", tabList[position].cpName)
                bundle.putString("page_start_flag", pageStartFlag)
                bundle.putString("page_start_flag_track_key", pageStartFlagTrackKey)
                bundle.putString("statParams", arguments?.getString("statParams"))
                fragment.arguments = bundle
                fragments.put(position, fragment)
                return fragment
            }

            override fun getCount(): Int {
                return tabList.size
            }

            /**
             * Calls refreshChildVisibility every time the pager sets its primary item, not only when
             * the page changes.
             */
            override fun setPrimaryItem(container: ViewGroup, position: Int, targetFrg: Any) {
                super.setPrimaryItem(container, position, targetFrg)
                refreshChildVisibility()
            }
        }
    }

    /**
     * The bindable tab's state is read once, here. The always-bound tab is then inserted at index
     * 0, so the order is always the always-bound tab first, then the bindable one.
     */
    override fun createTabList(): ArrayList<CollectionActivity.CollectionTab> {
        val list = ArrayList<CollectionActivity.CollectionTab>()
        val isCpBound = CpAccountManager.isAccountValid("ximalaya")
        list.add(
            CollectionActivity.CollectionTab(
                2131231749,
                "ximalaya",
                isCpBound
            )
        )
        list.add(0, CollectionActivity.CollectionTab(R.drawable.ic_favourite, "xiaoai", true))
        return list
    }
}
