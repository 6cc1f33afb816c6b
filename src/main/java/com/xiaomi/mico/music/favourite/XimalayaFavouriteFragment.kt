/*
 * Lists the user's Ximalaya subscriptions in pages of 20 using a time cursor, where a negative
 * cursor from the server ends paging. Loading starts when the single account named by the cpName
 * argument is bound, on pull-to-refresh, and on adapter load-more once items exist and no request
 * is running. Each response appends items, updates the cursor and switches between content and
 * empty state, with the option tab layout shown or hidden to match. Exposures are tracked through
 * the base class, and clicks open the item and report stats.
 */
package com.xiaomi.mico.music.favourite

import android.view.View
import app.api.MusicCollectApi
import com.xiaomi.mico.account.CpAccountManager
import com.xiaomi.mico.account.CpCodeMapper
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.GetPurchasedRecordResponse
import com.xiaomi.mico.api.model.XimalayaSubscribe
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.music.favourite.CpFavouriteFragment.EditOptionWrapper
import app.playlist.PurchasedRecordAdapter
import app.recycler.ItemClickListener2
import app.stats2.StatsReporter

class XimalayaFavouriteFragment : FavouriteListFragment<GetPurchasedRecordResponse.PurchasedItem>(),
    ItemClickListener2 {
    private var optionWrapper: EditOptionWrapper? = null
    /**
     * Paging cursor sent as the request's time argument. A value of 0 asks for the first page, and
     * a negative value means there are no more pages.
     */
    private var nextTime: Long = 0L
    /**
     * Records whether the adapter held items after the last response, and gates load-more.
     */
    private var hasItems = false
    /**
     * True while a request is in flight, which stops onLoadMore from sending another.
     */
    private var loading = false

    private val cpName by lazy { arguments?.getString("cpName") ?: "" }

    override fun getDefaultTip(): String {

        return getString(2131955784)
    }

    override fun getPageName(): String {
        return "audio_favourite_xima"
    }

    override fun setupListeners() {
        refreshLayout.setOnRefreshListener { loadFirstPage() }
    }

    override fun isCpBound(): Boolean {
        return CpAccountManager.isLightAccountValid(CpCodeMapper.normalizeCpCode(cpName))
    }

    override fun isVisibilityTrackingEnabled(): Boolean {
        return true
    }

    /**
     * The list, cursor and flags are reset before reloading, so data from an earlier bind state
     * does not mix with the new one.
     */
    override fun onCpBindChanged(isCpBind: Boolean) {
        adapter.clearData()
        hasItems = false
        nextTime = 0L

        if (isCpBind) {
            loadFirstPage()
        } else {
            showNoDataTip()
            optionWrapper?.tabLayout?.visibility = View.GONE
        }
    }

    override fun isHeaderEnabled(): Boolean {
        return false
    }

    override fun getCpAccountNames(): List<String> {
        // Only one name is returned, so the base class bind mask is always 0 or 1.
        return listOf(CpCodeMapper.normalizeCpCode(cpName))
    }

    override fun onItemClick(v: View, position: Int) {
        adapter.dataList.getOrNull(position)?.handleItemClick(context)
        // Without argument stat params, the click is reported with a copy of the page stats.
        // Otherwise page stats and statParams are merged, with statParams winning on shared keys.
        // Positions are one-based.
        if (statParams.isEmpty()) {
            StatsReporter.clickItemWithExtras(adapter.getItem(position), position + 1, HashMap<String, Any?>(pageStats))
        } else {
            StatsReporter.showItemWithFlowStat((adapter.getItem(position)), position + 1, null, null, (pageStats + statParams))
        }
    }

    override fun createAdapterImpl(): PurchasedRecordAdapter {
        return object : PurchasedRecordAdapter(arrayListOf(), this@XimalayaFavouriteFragment, longPressEnabled = false) {
            override fun onLoadMore() {
                if (!this@XimalayaFavouriteFragment.loading && this@XimalayaFavouriteFragment.hasItems) {
                    loadFirstPage()
                }
            }
        }
    }

    fun setOptionWrapper(optionWrapper: EditOptionWrapper?) {
        this.optionWrapper = optionWrapper
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    // Private methods
    private fun loadFirstPage() {
        // When items are shown but hasItems is false, this only ends the refresh spinner and
        // returns.
        if (adapter.itemCount > 0 && !hasItems) {
            refreshLayout.finishRefresh()
            return
        }

        // Load-more stays off until the response or error handler turns it back on from hasItems.
        refreshLayout.setEnableLoadMore(false)
        loading = true

        // Only the ximalaya cp name sends a request.
        if (cpName == "ximalaya") {
            loadSubscribeList()
        }
    }

    private fun loadSubscribeList() {
        // A negative cursor means the last page was already received, so only the refresh spinner
        // is closed.
        if (nextTime < 0) {
            refreshLayout.finishRefresh()
            return
        }

        ApiManager.getInstance().enqueue(
            { service -> buildSubscribeRequest(service) },
            MusicCollectApi::class.java,
            object : ApiRequest.Listener<XimalayaSubscribe> {
                override fun onSuccess(response: XimalayaSubscribe) {
                    applyResponse(response)
                }

                override fun onFailure(apiError: ApiError) {
                    showLoadError(apiError)
                }
            }
        ).bindToLifecycle(this)
    }

    private fun buildSubscribeRequest(service: MusicCollectApi) =
        service.getXimalayaSubscribed(nextTime, 20)

    private fun showLoadError(apiError: ApiError) {
        // An empty list gets the full error view with a retry action. With items already shown,
        // only a toast appears and the list stays visible.
        if (adapter.itemCount == 0) {
            showError(retryListener = View.OnClickListener { onRetryClick(it) })
        } else {
            ToastUtil.showToastResId(2131952350)
        }
        refreshLayout.finishRefresh()
        refreshLayout.setEnableLoadMore(hasItems)
        loading = false
    }

    private fun onRetryClick(view: View) {
        loadFirstPage()
        optionWrapper?.tabLayout?.visibility = View.GONE
    }

    private fun applyResponse(response: XimalayaSubscribe) {
        // Items are appended when the cursor advances or the response marks the end with a
        // negative cursor. For example, cursor 0 with response nextTime 500 appends, while a
        // non-negative response not above the current cursor adds nothing. The cursor is
        // replaced in either case.
        if (response.nextTime > nextTime || response.nextTime < 0) {
            adapter.addItems(response.list)
        }
        nextTime = response.nextTime

        if (adapter.itemCount == 0) {
            // The cursor is reset so the next load starts from the first page.
            nextTime = 0
            showNoDataTip()
            optionWrapper?.tabLayout?.visibility = View.GONE
        } else {
            showContent()
            optionWrapper?.tabLayout?.visibility = View.VISIBLE
        }

        hasItems = adapter.itemCount > 0
        refreshLayout.setEnableLoadMore(hasItems)
        refreshLayout.finishRefresh()
        loading = false
    }

}
