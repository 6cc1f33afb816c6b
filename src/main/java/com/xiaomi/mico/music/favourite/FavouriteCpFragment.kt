/*
 * Shows the favourites screen for one content provider chosen by cpName, building on
 * CpFavouriteFragment. For "ximalaya" it shows either the bound account's avatar and nickname or a
 * login prompt, and wires the bind and unbind buttons. For "xiaoai" the bind views are left as
 * they are and the content view is hidden. A one-tab pager creates the child list fragment, passes
 * it cpName, the page flags and the stat params, and connects the parent's edit controls to it.
 */
package com.xiaomi.mico.music.favourite

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.Fragment
import app.stats2.StatsReporter
import com.xiaomi.mico.account.CpAccountManager
import com.xiaomi.mico.account.CpCodeMapper
import com.xiaomi.mico.api.music.model.CpAccountInfo
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.common.widget.XimalayaAuthPopupView
import com.xiaomi.mico.kotlinExt.setThrottledClickListener
import com.xiaomi.mico.setting.XimalayaAccountAuthInfoActivity

class FavouriteCpFragment : CpFavouriteFragment() {

    override fun updateBindView(isCpBind: Boolean) {
        // "xiaoai" has no account to bind, so neither container is toggled.
        if ("xiaoai" == cpName) {
            return
        }
        if (isCpBind) {
            // A bound state relies on the account LiveData for the normalized code already holding
            // a CpAccountInfo, because its current value is cast directly.
            val data = CpAccountManager.getOrLoadAccountLiveData(
                CpCodeMapper.normalizeCpCode(cpName)
            ).value as CpAccountInfo
            loginContainer.visibility = View.GONE
            bindedContainer.visibility = View.VISIBLE
            GlideUtils.loadWithScaleType(
                data.headImgUrl,
                GlideUtils.SCALE_TYPE.CIRCLE_CROP,
                R.drawable.ic_xm_small_normal,
                avatarView
            )
            platformIcon.setImageResource(if ("ximalaya" == cpName) R.drawable.icon_ximalaya else -1)
            nicknameView.text = data.getNickName()
            bindedTitle.text = if ("ximalaya" == cpName) getString(R.string.ximalaya) else ""
        } else {
            loginContainer.visibility = View.VISIBLE
            bindedContainer.visibility = View.GONE
            // Only ximalaya gets a custom prompt and icon when unbound; any other provider keeps
            // the default unbound texts.
            if ("ximalaya" == cpName) {
                unbindTitle.setText(R.string.login_too_popular)
                defaultIcon.setImageResource(R.mipmap.ic_xm_small_position)
            }
        }
    }

    /**
     * Only ximalaya gives a non-empty platform list.
     */
    override val cpPlatforms: List<String>
        get() = if ("ximalaya" == cpName) listOf("ximalaya") else emptyList()

    // 统计
    override fun getStatPageName(): String {
        // Any cpName other than the two known ones is reported under a generic page name.
        return when (cpName) {
            "xiaoai" -> "audio_favourite_xiaomi"
            "ximalaya" -> "audio_favourite_xima"
            else -> "unknown_audio_page"
        }
    }

    /**
     * The list holds one title, so the pager has exactly one page.
     */
    override fun getTabTitles(): ArrayList<String> {
        return tabTitles2
    }

    override fun getAuthCpName(): String {
        if ("ximalaya" == cpName) return "ximalaya"
        return ""
    }

    override fun setupTabs() {
        if ("xiaoai" == cpName) {
            contentView.visibility = View.GONE
        }
        // Both buttons use a 1000 ms throttle and log a click event first; the action itself runs
        // only for ximalaya.
        bindButton.setThrottledClickListener(1000L) {
            StatsReporter.impl.trackClickEvent("favourite_bind")
            if ("ximalaya" == cpName) {
                XimalayaAuthPopupView.showAuthPopup(context, false, "favourite")
            }
        }
        unbindButton.setThrottledClickListener(1000L) {
            StatsReporter.impl.trackClickEvent("cancel_bind")
            if ("ximalaya" == cpName) {
                XimalayaAccountAuthInfoActivity.showUnbindConfirm(requireActivity())
            }
        }
        // getCount and getPageTitle both read the same title list, so the page count and the
        // titles stay in step.
        viewPager2.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount() = getTabTitles().size

            override fun getPageTitle(position: Int): CharSequence = getTabTitles()[position]

            override fun getItem(position: Int): Fragment {
                val bundle = Bundle().apply {
                    putString("cpName", cpName)
                    putString("page_start_flag", pageStartFlag)
                    putString("page_start_flag_track_key", pageStartFlagTrackKey)
                    // This is null when this fragment's own arguments lack statParams.
                    putString("statParams", arguments?.getString("statParams"))
                }
                // The xiaoai child gets the parent's enter and exit edit-mode callbacks, while the
                // ximalaya child gets empty lambdas, so its edit toggles never call back here.
                val fragment = if ("xiaoai" == cpName)
                    StationContentCollectionFragment().apply {
                        this.setOptionWrapper(
                            CpFavouriteFragment.EditOptionWrapper(
                                editButton, batchEditText, deleteView, selectCountView,
                                tabLayout, this@FavouriteCpFragment::exitEditMode, this@FavouriteCpFragment::enterEditMode
                            )
                        )
                    }
                else XimalayaFavouriteFragment().apply {
                    setOptionWrapper(
                        CpFavouriteFragment.EditOptionWrapper(
                            editButton, batchEditText, deleteView, selectCountView,
                            tabLayout, {}, {}
                        )
                    )
                }
                fragment.arguments = bundle
                // The fragment is stored by page position so the parent can reach the page that
                // was created for it.
                fragments.put(position, fragment)
                return fragment
            }
        }
    }

    /**
     * The title is built lazily, so getString runs on first use and not at construction time.
     */
    private val tabTitles2: ArrayList<String> by lazy { arrayListOf(getString(R.string.music_tab_album)) }
}
