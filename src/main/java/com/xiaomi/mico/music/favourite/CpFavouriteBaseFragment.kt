package com.xiaomi.mico.music.favourite

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.xiaomi.mico.R
import com.xiaomi.mico.account.CpAccountManager
import com.xiaomi.mico.account.CpCodeMapper

/**
 * Base of a content provider's favourites page (R.layout.fragment_cp_favourite): the account
 * header (bound or unbound), the multi-select edit bar shared with the pages, and a pager of the
 * cp's favourite lists. The cp's account state is watched; each change fills the header again
 * through [loadCpInfo]. The cp comes from the "cpName" argument.
 */
abstract class CpFavouriteBaseFragment : ViewPagerFragment() {

    private val fragments = SparseArray<Fragment>()
    private var root: View? = null

    /** Fills the account header for the bound or unbound state. */
    abstract fun loadCpInfo(isCpBound: Boolean)

    /** The page name that the stats report for this cp. */
    abstract val statPageName: String

    /** The account names (cp codes) whose bind state the header follows. */
    abstract fun getCpNames(): List<String>

    /** The pager's tab titles, one a page. */
    abstract fun getTitles(): ArrayList<String>

    /** The cp whose account the header shows, or "" for none. */
    abstract fun getCpName(): String

    /** Wires the buttons and sets the pager's adapter. */
    abstract fun setupViews()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_cp_favourite, container, false)
        root = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        loadData()
        for (name in getCpNames()) {
            CpAccountManager.getOrLoadAccountLiveData(CpCodeMapper.normalizeCpCode(name))
                .observe(viewLifecycleOwner) { loadData() }
        }
    }

    override fun onDestroyView() {
        root = null
        super.onDestroyView()
    }

    override fun findViewPager(): ViewPager? = root?.findViewById(R.id.cp_favourite_pager)

    fun currentCpName(): String = arguments?.getString("cpName") ?: ""

    /** Fills the header from the account state known now. */
    fun loadData() {
        val cpName = getCpName()
        loadCpInfo(cpName.isNotEmpty() && CpAccountManager.isLightAccountValid(CpCodeMapper.normalizeCpCode(cpName)))
    }

    /** Fetches the cp's account again; the header follows when it arrives. */
    fun refreshData() {
        val cpName = getCpName()
        if (cpName.isEmpty()) {
            loadData()
        } else {
            CpAccountManager.refreshAccountInfo(CpCodeMapper.normalizeCpCode(cpName)) { loadData() }
        }
    }

    /** The pages the adapter created, by position. */
    fun fragmentsMap(): SparseArray<Fragment> = fragments

    fun hiddenView(): View = view(R.id.cp_favourite_header)
    fun unboundLayout(): View = view(R.id.cp_favourite_unbound)
    fun boundLayout(): View = view(R.id.cp_favourite_bound)
    fun unbindIconView(): ImageView = view(R.id.cp_favourite_unbind_icon)
    fun unbindTextView(): TextView = view(R.id.cp_favourite_unbind_text)
    fun bindButton(): View = view(R.id.cp_favourite_bind)
    fun avatarView(): ImageView = view(R.id.cp_favourite_avatar)
    fun cpLogoView(): ImageView = view(R.id.cp_favourite_cp_logo)
    fun nicknameView(): TextView = view(R.id.cp_favourite_nickname)
    fun bindHintView(): TextView = view(R.id.cp_favourite_bind_hint)
    fun cancelButton(): View = view(R.id.cp_favourite_unbind)
    fun editLayout(): View = view(R.id.cp_favourite_edit_bar)
    fun selectAllView(): TextView = view(R.id.cp_favourite_select_all)
    fun selectCountView(): TextView = view(R.id.cp_favourite_select_count)
    fun deleteView(): View = view(R.id.cp_favourite_delete)
    fun editTitleView(): View = view(R.id.cp_favourite_edit_title)
    fun pagerView(): ViewPager = view(R.id.cp_favourite_pager)

    private fun <T : View> view(id: Int): T = requireNotNull(root) { "view not created" }.findViewById(id)
}
