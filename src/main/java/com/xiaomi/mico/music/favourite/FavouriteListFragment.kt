/*
 * Base fragment for a refreshable favourites list whose content depends on which CP accounts are
 * bound. All views come from one lazily inflated RefreshListBinding that onCreateView returns, and
 * the recycler view, refresh layout and state view are taken from it. Once the view exists, the
 * list is wired to the subclass adapter, the bind mask is computed, onCpBindChanged runs once with
 * the current state, and account LiveData is observed so later changes call it again only when the
 * mask differs. While visible, item exposures arrive through accept and are reported once per item
 * with merged stat maps.
 */
package com.xiaomi.mico.music.favourite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xiaomi.mico.R
import com.xiaomi.mico.account.CpAccountManager
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.music.model.CpAccountInfo
import com.xiaomi.mico.kotlinExt.IntCallback
import com.xiaomi.mico.kotlinExt.setupItemExposure
import com.xiaomi.mico.ui.widget.DataStateView
import app.ui.binding2.RefreshListBinding
import com.xiaomi.mico.common.util.JsonUtil
import app.recycler.DataListAdapter
import app.stats2.StatsReporter

abstract class FavouriteListFragment<T : Music.BaseItemInfo> : ViewPagerFragment(), IntCallback {

    /**
     * Bit mask of bound accounts: bit i is set when the i-th name from getCpAccountNames is valid.
     * It starts at 0.
     */
    private var cpBindState = 0
    /**
     * Inflated on first access, which onCreateView triggers, so the view properties below all
     * resolve to views of this same binding.
     */
    val binding by lazy { createBinding() }
    val adapter by lazy { createAdapter() }
    private val stateView by lazy { findDataStateView() }
    protected val statParams by lazy { createStatParams() }
    val recyclerView by lazy { createRecyclerView() }
    val refreshLayout by lazy { createRefreshLayout() }
    //页面stat 所有页面通用
    val pageStats by lazy { buildPageStats() }
    private val defaultStats by lazy { buildDefaultStats() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
    }

    private fun setupContent() {
        setupRecyclerView()
        updateCpBindState()
        // Called here whatever updateCpBindState returned, so the subclass loads or shows its
        // empty state even when the mask stays 0. Later calls come only through
        // onCpAccountChanged.
        onCpBindChanged(isCpBound())
        observeCpAccounts()
    }

    private fun setupRecyclerView() {
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FavouriteListFragment.adapter
        }
        setupListeners()
    }

    private fun observeCpAccounts() {
        // Each observation is tied to viewLifecycleOwner and ends with the view. The delivered
        // account info is not read; it only triggers a recount of the mask.
        getCpAccountNames().forEach { cpName ->
            CpAccountManager.getOrLoadAccountLiveData(cpName)
                .observe(viewLifecycleOwner) { onCpAccountChanged(it) }
        }
    }

    open fun getBaseStats(): HashMap<String, Any> {
        return HashMap()
    }

    open fun getExtraStats(): Map<String, Any>? {
        return null
    }

    private fun onCpAccountChanged(info: CpAccountInfo) {
        if (updateCpBindState()) {
            onCpBindChanged(isCpBound())
        }
    }

    open fun isVisibilityTrackingEnabled() = false

    private fun createBinding(): RefreshListBinding {
        return RefreshListBinding.inflate(layoutInflater)
    }

    private fun createRecyclerView(): RecyclerView {
        return binding.refreshRecyclerView
    }

    private fun createAdapter() = createAdapterImpl()

    private fun createRefreshLayout(): SmartRefreshLayout {
        return binding.refreshView.apply {
            setEnableLoadMore(false)
        }
    }

    private fun findDataStateView() =
        binding.dataStateLayout.root

    fun showError(
        tipMessage: String = "", retryListener: View.OnClickListener?
    ) {
        getDataStateView().showError(
            tipMessage, retryListener
        )
    }

    fun showNoDataTip(
        tipMessage: String = "",
    ) {
        // An empty message falls back to the subclass's getDefaultTip text.
        getDataStateView().showEmpty(
            tipMessage.ifEmpty { getDefaultTip() }
        )
    }

    private fun updateCpBindState(): Boolean {
        // Folds the names into a mask. For example, names [a, b] with only b valid give 0 or (1
        // shl 1) = 2. The mask is stored and true returned only when it differs from the previous
        // value, so notifications with no net change cause no reload.
        return getCpAccountNames().foldIndexed(0) { index, acc, it ->
            val bindState = CpAccountManager.isLightAccountValid(it)
            acc or (if (bindState) (1 shl index) else 0)
        }.let { newState ->
            if (newState != cpBindState) {
                cpBindState = newState
                true
            } else {
                false
            }
        }
    }

    private fun createStatParams(): HashMap<String, Any> {
        // Parsed once from the "statParams" argument JSON. An empty result selects the short
        // report path in accept.
        return JsonUtil.jsonToMap(arguments?.let { it.getString("statParams") }, Any::class.java)
    }

    private fun buildPageStats(): HashMap<String, Any> {
        // Starts from getBaseStats and adds page_name, plus the page start flag when a track key
        // is set. Because the property is lazy, this is computed once and later changes to those
        // values are not picked up.
        return getBaseStats().apply {
            put("page_name", getPageName())
            val trackKey = pageStartFlagTrackKey
            if (!trackKey.isNullOrEmpty()) {
                put(trackKey, pageStartFlag)
            }
        }
    }

    private fun buildDefaultStats(): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            val trackKey = pageStartFlagTrackKey
            if (!trackKey.isNullOrEmpty()) {
                put(trackKey, pageStartFlag)
            }
            put("page_name", getPageName())

        }
    }

    override fun accept(itemIndex: Int) {
        // itemIndex is the zero-based adapter position, but stats receive it one-based, so index 4
        // is reported as 5.
        val item = adapter.getItem(itemIndex) as Music.BaseItemInfo
        //去重判断 暴露过滤
        if (item.isExposed) return
        // The item is marked before reporting, so scrolling back to it reports nothing.
        item.isExposed = true
        // Later putAll calls overwrite earlier keys. Extra stats therefore override page stats,
        // and on the full path the argument stat params override both.
        val statParams = HashMap<String, Any>().apply {
            putAll(pageStats)
            getExtraStats()?.let { putAll(it) }
        }

        if (this.statParams.isEmpty()) {
            StatsReporter.showItemWithParams(item, itemIndex + 1, statParams)
        } else {
            statParams.putAll(this@FavouriteListFragment.statParams)
            StatsReporter.showItemFull(item, itemIndex + 1, statParams, true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        if (isVisibleToUser && isVisibilityTrackingEnabled()) {
            // Registered on each change to visible while tracking is enabled. Super has already
            // pushed the visibility to any nested pager children.
            recyclerView.setupItemExposure(this)
        }
    }

    fun getDataStateView(): DataStateView = stateView

    fun showLoading() {
        getDataStateView().showLoading()
    }

    fun showContent() {
        getDataStateView().hideAll()
    }

    abstract fun getDefaultTip(): String

    abstract fun getPageName(): String

    abstract fun setupListeners()

    abstract fun isCpBound(): Boolean

    abstract fun onCpBindChanged(isCpBind: Boolean)

    abstract fun isHeaderEnabled(): Boolean

    abstract fun getCpAccountNames(): List<String>

    abstract fun createAdapterImpl(): DataListAdapter<T>

    abstract fun isRefreshEnabled(): Boolean
}
