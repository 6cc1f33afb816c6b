/*
 * Shows a cp's favourites page: an account header with bound and unbound layouts above a pager
 * holding one content fragment. The name from currentCpName drives everything. The always-bound cp
 * gets no account header and a station collection page wired to this fragment's edit views, reload
 * and refresh. The bindable cp gets its account header and a song-list tab whose reload and
 * refresh callbacks do nothing. setupViews wires the buttons and the pager, and loadCpInfo fills
 * the header from the account manager.
 */
package com.xiaomi.mico.music.favourite

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.stats2.StatsReporter
import com.xiaomi.mico.R
import com.xiaomi.mico.account.CpAccountManager
import com.xiaomi.mico.account.CpCodeMapper
import com.xiaomi.mico.api.music.model.CpAccountInfo
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.common.widget.XimalayaAuthPopupView
import com.xiaomi.mico.kotlinExt.setThrottledClickListener
import com.xiaomi.mico.setting.XimalayaAccountAuthInfoActivity

class CpFavouriteFragment : CpFavouriteBaseFragment() {

    /**
     * There is a single title, so the pager below holds exactly one page.
     */
    @get:JvmName("titlesLazy")
    private val titles: ArrayList<String> by lazy {
        arrayListOf<String>(
            getString(2131955651)
        )
    }

    companion object {
        /**
         * Always reports the bind click. Only the bindable cp then opens the auth popup; other cps
         * do nothing further.
         */
        private fun onBindClick(fragment: CpFavouriteFragment, view: View) {
            StatsReporter.clickFunctionIcon("favourite_bind")
            if ("ximalaya" == fragment.currentCpName()) {
                XimalayaAuthPopupView.showAuthPopup(fragment.context, false, "favourite")
            }
        }

        /**
         * Always reports the cancel click. Only the bindable cp then opens the account auth info
         * screen.
         */
        private fun onCancelBindClick(fragment: CpFavouriteFragment, view: View) {
            StatsReporter.clickFunctionIcon("cancel_bind")
            if ("ximalaya" == fragment.currentCpName()) {
                XimalayaAccountAuthInfoActivity.startDefault(fragment.requireActivity())
            }
        }
    }

    /**
     * Does nothing for the always-bound cp. In the bound case, the account manager must already
     * hold account info for this cp, because value!! throws on null.
     */
    override fun loadCpInfo(isCpBound: Boolean) {
        if ("xiaoai" != currentCpName()) {
            if (isCpBound) {
                val accountInfo: CpAccountInfo = CpAccountManager.getOrLoadAccountLiveData(
                    CpCodeMapper.normalizeCpCode(
                        currentCpName()
                    )
                ).value!!

                unboundLayout().visibility = View.GONE
                boundLayout().visibility = View.VISIBLE
                GlideUtils.loadWithScaleType(
                    accountInfo.headImgUrl,
                    GlideUtils.SCALE_TYPE.CIRCLE_CROP,
                    R.drawable.common_avatar_default,
                    avatarView()
                )
                cpLogoView().setImageResource(
                    if ("ximalaya" == currentCpName())
                        2131231748 else -1
                )
                nicknameView().text = accountInfo.nickName
                bindHintView().text =
                    if ("ximalaya" == currentCpName()) getString(R.string.mm_music_bind_hint) else ""
            } else {
                // In the unbound case, only the bindable cp sets its own description text and
                // icon. Other cps keep the layout's defaults.
                unboundLayout().visibility = View.VISIBLE
                boundLayout().visibility = View.GONE
                if ("ximalaya" == currentCpName()) {
                    unbindTextView().setText(R.string.mm_music_bind_account_desc)
                    unbindIconView().setImageResource(R.drawable.ic_go_blue)
                }
            }
        }
    }

    /**
     * Any cp other than the two known names reports unknown_audio_page.
     */
    override val statPageName: String
        get() {
            val result = currentCpName()
            return when {
                result.equals("xiaoai") -> "audio_favourite_xiaomi"
                result.equals("ximalaya") -> "audio_favourite_xima"
                else -> "unknown_audio_page"
            }
        }

    /**
     * Only the bindable cp lists a name, and getCpName follows the same rule, returning an empty
     * string for any other cp.
     */
    override fun getCpNames(): List<String> {
        return if ("ximalaya" == currentCpName()) {
            listOf("ximalaya")
        } else {
            emptyList()
        }
    }

    override fun getTitles(): ArrayList<String> {
        return titles
    }

    override fun getCpName(): String {
        return if ("ximalaya" == currentCpName()) "ximalaya" else ""
    }

    override fun setupViews() {
        if ("xiaoai" == currentCpName()) {
            hiddenView().visibility = View.GONE
        }

        // Throttled to 1000 ms, so repeated taps within one second start only one bind or cancel
        // flow.
        bindButton().setThrottledClickListener(1000L) { view -> onBindClick(this, view) }

        cancelButton().setThrottledClickListener(1000L) { view -> onCancelBindClick(this, view) }

        pagerView().adapter =
            object : FragmentPagerAdapter(this.childFragmentManager) {

                override fun getItem(position: Int): Fragment {
                    val bundle = Bundle()
                    bundle.putString("cpName", currentCpName())
                    bundle.putString("page_start_flag", pageStartFlag)
                    bundle.putString("page_start_flag_track_key", pageStartFlagTrackKey)
                    bundle.putString("statParams", arguments?.getString("statParams"))
                    // Every page gets the cp name, the page start flags and statParams in its
                    // arguments.
                    val fragment: FavouriteListFragment<*>
                    if ("xiaoai" == currentCpName()) {
                        val stationFragment = StationContentCollectionFragment()
                        fragment = stationFragment
                        // The station page shares this fragment's edit views and can call back
                        // refreshData and loadData here.
                        stationFragment.setOptionWrapper(
                            EditOptionWrapper(
                                editLayout(),
                                selectAllView(),
                                deleteView(),
                                selectCountView(),
                                editTitleView(),
                                { this@CpFavouriteFragment.refreshData() },
                                { this@CpFavouriteFragment.loadData() }
                            )
                        )
                    } else {
                        val songListFragment = XimalayaFavouriteFragment()
                        fragment = songListFragment
                        // The song-list page shares the same edit views, but its two callbacks are
                        // empty.
                        songListFragment.setOptionWrapper(
                            EditOptionWrapper(
                                editLayout(),
                                selectAllView(),
                                deleteView(),
                                selectCountView(),
                                editTitleView(),
                                {},
                                {}
                            )
                        )
                    }
                    fragment.arguments = bundle
                    // Stored by position in fragmentsMap, replacing any page created earlier for
                    // that position.
                    fragmentsMap().put(position, fragment)
                    return fragment
                }

                override fun getCount(): Int {
                    return titles.size
                }

                override fun getPageTitle(position: Int): CharSequence {
                    return titles[position]
                }
            }
    }

    /**
     * The parent's multi-select edit bar as a page sees it: the bar, its select-all, delete and
     * count views, the view hidden while editing, and what leaving and entering edit mode runs.
     */
    class EditOptionWrapper(
        val editView: View,
        val tvBatchEdit: TextView,
        val viewDelete: View,
        val tvSelectCount: TextView,
        val tabLayout: View?,
        val exitEditCallback: (() -> Unit)?,
        val enterEditCallback: (() -> Unit)?,
    )
}
