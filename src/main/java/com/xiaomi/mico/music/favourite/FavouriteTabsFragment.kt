/*
 * Builds the tabs of the favourites screen and one CpFavouriteFragment per tab. createTabItems
 * decides the tab order and each tab's binding state. The pager adapter copies a tab's cp name and
 * binding state, plus this fragment's page start flags and statParams, into the child's arguments.
 */
package com.xiaomi.mico.music.favourite

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.D_2
import androidx.fragment.app.Fragment
import com.xiaomi.mico.R
import com.xiaomi.mico.account.CpAccountManager

class FavouriteTabsFragment : TabsBaseFragment() {

    /**
     * Pages created by the adapter, keyed by position. An entry is replaced whenever a page for
     * that position is created again.
     */
    private val fragments = SparseArray<Fragment>()

    override fun createPagerAdapter(): D_2 {
        return object : D_2(this.childFragmentManager) {
            override fun a(position: Int): Fragment {
                val fragment = CpFavouriteFragment()
                val bundle = Bundle()
                bundle.putBoolean("isCpBind", tabItems[position].isBound)
                bundle.putString("cpName", tabItems[position].cpName)
                bundle.putString("page_start_flag", pageStartFlag)
                bundle.putString("page_start_flag_track_key", pageStartFlagTrackKey)
                bundle.putString("statParams", arguments?.getString("statParams"))
                fragment.arguments = bundle
                fragments.put(position, fragment)
                return fragment
            }

            override fun getCount(): Int {
                return tabItems.size
            }

            /**
             * Calls notifyPageSelected every time the pager sets its primary item, not only when
             * the page changes.
             */
            override fun setPrimaryItem(container: ViewGroup, position: Int, targetFrg: Any) {
                super.setPrimaryItem(container, position, targetFrg)
                notifyPageSelected()
            }
        }
    }

    /**
     * The bindable tab's state is read once, here. The always-bound tab is then inserted at index
     * 0, so the order is always the always-bound tab first, then the bindable one.
     */
    override fun createTabItems(): ArrayList<CollectionActivity.TabItem> {
        val list = ArrayList<CollectionActivity.TabItem>()
        val isCpBound = CpAccountManager.isAccountBound("ximalaya")
        list.add(
            CollectionActivity.TabItem(
                2131231749,
                "ximalaya",
                isCpBound
            )
        )
        list.add(0, CollectionActivity.TabItem(R.drawable.ic_favourite, "xiaoai", true))
        return list
    }
}
