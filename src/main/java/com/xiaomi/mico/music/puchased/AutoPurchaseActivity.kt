/*
 * Lists the user's auto-purchase contracts, one row per resource with a switch, and lets the user
 * sign or cancel each one. Pages come from AudioBookService.getAutoPurchaseContracts, 20 at a
 * time, into ContractAdapter, which is wrapped by HeaderFooterAdapter. The wrapper's numeric state
 * is set from the load outcome and the current item count. Flipping a switch on opens a
 * confirmation dialog first; flipping it off calls setContract at once. In both cases a
 * ContractToggleCallback either records the returned contract id or flips the switch back.
 * onResume clears the list and reloads from offset 0, so every return to the screen refetches from
 * the start.
 */
package com.xiaomi.mico.music.puchased

import wrapper.HeaderFooterAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import audiobook.AudioBookService
import com.xiaomi.mico.R
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.base.BaseActivity
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.common.util.ViewUtil
import com.xiaomi.mico.common.widget.SwitchCustomWidth
import com.xiaomi.mico.common.widget.TitleBar
import com.xiaomi.mico.kotlinExt.launchInScope
import com.xiaomi.mico.model.AudioSinglePointContract
import com.xiaomi.mico.music.K03PlayerLauncher
import com.xiaomi.mico.music.player.PlayerControler
import com.xiaomi.mico.music.player.PlayerControllerV3
import com.xiaomi.mico.widget.showMiuiDialog
import app.ui.binding2.RefreshListBinding2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger3
import app.recycler.DataListAdapter
import app.recycler.ItemClickListener2
import app.recycler.ItemHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import mico.schema.SchemaRouter
import app.stats2.StatsReporter

class AutoPurchaseActivity : BaseActivity(), ItemClickListener2 {
    companion object {
        val logger = Logger3.withTag("AutoPurchaseActivity").build()

        @JvmStatic
        fun setContract(
            lifecycleOwner: LifecycleOwner,
            origin: String?,
            cpAlbumId: String?,
            pictureUrl: String?,
            type: String?,
            contractId: String?,
            action: String?,
            supportContract: Boolean,
            callback: PurchaseCallback
        ) {
            // The request runs on the IO dispatcher and the callback is invoked back in the
            // launching coroutine. The catch takes any Throwable, including cancellation, so
            // onFailure also runs if the scope is cancelled mid-request.
            lifecycleOwner.lifecycleScope.launchInScope {
                try {
                    val queryResponse = withContext(Dispatchers.IO) {
                        ApiManager.getInstance().getService(AudioBookService::class.java)
                            .setAutoPurchaseContract(
                                origin, cpAlbumId, pictureUrl,
                                type, contractId, action?.stripQueryParams(),
                                supportContract
                            )
                    }
                    // A null data field is passed on as an empty contract id rather than treated
                    // as a failure.
                    callback.onSuccess(queryResponse.data ?: "")
                } catch (e: Throwable) {
                    callback.onFailure()
                    logger.error("setContract caught: $e")
                }
            }
        }

        // Drops the statistics and "key_" parameters from the action before it is sent
        private fun String.stripQueryParams(): String {
            val uri = Uri.parse(this)
            val builder = uri.buildUpon().clearQuery()
            for (paramName in uri.queryParameterNames) {
                if (paramName != "statParams" && !paramName.startsWith("key_")) {
                    for (value in uri.getQueryParameters(paramName)) {
                        builder.appendQueryParameter(paramName, value)
                    }
                }
            }
            return builder.build().toString()
        }

        @JvmStatic
        fun start(context: Context, deviceId: String?) {
            // The device id extra is added only when it is non-null and non-blank. onCreate reads
            // it back and hands it to K03PlayerLauncher.createPlayer.
            context.startActivity(Intent(context, AutoPurchaseActivity::class.java).apply {
                deviceId?.takeUnless { it.isBlank() }?.let { putExtra("extra_k03_device_id", it) }
            })
        }
    }

    interface PurchaseCallback {
        fun onSuccess(contractId: String)
        fun onFailure()
    }

    private val binding by lazy { RefreshListBinding2.inflate(layoutInflater) }
    private val playerController by lazy { findViewById<PlayerControler>(R.id.player_bar) }
    /**
     * Holds the player built by createPlayer. When it is null, the layout's playerController is
     * driven directly by the lifecycle callbacks below.
     */
    private var playerBar: PlayerControllerV3? = null
    private val titleBar by lazy { binding.titleBar }
    private val recyclerView by lazy { binding.recyclerView }
    /**
     * Load-more is turned off on first access; getContractList re-enables it only when the last
     * response reported more pages.
     */
    private val refreshLayout by lazy { binding.refreshLayout.apply { setEnableLoadMore(false) } }
    private val statusAdapter by lazy {
        HeaderFooterAdapter(
            contractAdapter,
            layoutInflater.inflate(R.layout.layout_auto_purchase_empty, recyclerView, false),
            layoutInflater.inflate(R.layout.layout_error, recyclerView, false).apply {
                ViewUtil.showEmpty(this, getString(R.string.auto_purchase_empty_hint))
            },
            layoutInflater.inflate(R.layout.layout_error, recyclerView, false).apply {
                ViewUtil.showEmptyWithButton(this) { onRetryClicked(it as Void?) }
            }
        )
    }
    private val contractAdapter by lazy { ContractAdapter(this, arrayListOf()) }
    /**
     * hasMore, loading and nextIndex together gate getContractList. A null nextIndex stops all
     * further loading until resetAndLoad sets it back to 0.
     */
    private var hasMore = false
    private var loading = false
    private var nextIndex: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        titleBar.setOnBackClickListener { onBackPressed() }
        titleBar.setTitle(R.string.auto_purchase_title)
        val playerPaddingDp = resources.getDimensionPixelSize(R.dimen.player_bar_height_padding_v3)
        playerBar = K03PlayerLauncher.createPlayer(
            this,
            binding.contentFrame,
            playerController,
            intent.getStringExtra("extra_k03_device_id")
        ) { recyclerView.applyBottomPadding(playerPaddingDp, it) }
        if (playerBar == null) {
            playerController.scheduleFitSystemPlayerBar()
        } else {
            // With a launcher-created player, items may draw into the bottom padding instead of
            // being clipped there.
            recyclerView.clipToPadding = false
        }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = statusAdapter
        refreshLayout.setOnRefreshListener(::onRefresh)
        StatsReporter.showPage("auto_buy_settings", true)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (playerBar == null) {
            playerController.stopCoroutines()
        }
    }

    override fun onPause() {
        super.onPause()
        if (playerBar == null) {
            playerController.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        resetAndLoad()
        if (playerBar == null) {
            playerController.onResume()
        }
    }

    override fun onItemClick(v: View, position: Int) {
        contractAdapter.getItem(position).let {
            if (it.resourceAction.isNullOrBlank()) {
                logger.info("click ${it.resourceName} and resourceAction: ${it.resourceAction} is invalid")
                SchemaRouter.handleSchema(
                    this, Uri.Builder()
                        .scheme("mico")
                        .authority("homepage")
                        .appendEncodedPath("station")
                        .appendQueryParameter("type", it.resourceType)
                        .appendQueryParameter("origin", it.resourceOrigin)
                        .appendQueryParameter("id", it.resourceId)
                        .build().toString()
                )
            } else {
                SchemaRouter.handleSchema(this, it.resourceAction)
            }
        }
    }

    /**
     * Pull-to-refresh does not clear the list. It continues from the current nextIndex, so once a
     * short last page has been loaded, it only finishes the refresh animation.
     */
    private fun onRefresh(event: RefreshLayout) {
        getContractList()
    }

    private fun onRetryClicked(v: Void?) {
        logger.info("retry by errorView clicked")
        // State 101 is set before reloading, and the load outcome then replaces it.
        statusAdapter.setState(101)
        resetAndLoad()
    }

    /**
     * Order matters: nextIndex must be 0 and hasMore false before the request, or the offset guard
     * in getContractList could skip the load.
     */
    private fun resetAndLoad() {
        contractAdapter.clearData()
        nextIndex = 0
        hasMore = false
        getContractList()
    }

    private fun getContractList() {
        val dataOffset = nextIndex
        // Offset 0 always passes unless a request is in flight. A positive offset needs hasMore.
        // For example, after a response with nextIndex 20 and hasMore false, the next call returns
        // early.
        if (dataOffset == null || (dataOffset > 0 && !hasMore) || loading) {
            refreshLayout.finishRefresh()
            return
        }

        refreshLayout.setEnableLoadMore(false)
        loading = true
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    ApiManager.getInstance().getService(AudioBookService::class.java)
                        .getAutoPurchaseContracts(null, dataOffset, 20)
                }.data
                    ?.run {
                        contractAdapter.addItems(list)
                        // The response's own nextIndex and hasMore are read from the run receiver;
                        // the this@ qualifier stores them in the activity fields. If data is null,
                        // nothing here runs and the state is left unchanged.
                        this@AutoPurchaseActivity.nextIndex = nextIndex
                        this@AutoPurchaseActivity.hasMore = hasMore
                        if (contractAdapter.itemCount == 0) {
                            statusAdapter.setState(102)
                        } else {
                            statusAdapter.setState(100)
                        }
                    }
            } catch (e: Throwable) {
                // Cancellation is rethrown so a destroyed screen shows no error. The finally block
                // still clears loading.
                if (e is CancellationException) throw e
                // With nothing on screen, the wrapper switches to state 103. Otherwise the loaded
                // rows stay and only a toast is shown.
                if (contractAdapter.itemCount == 0) {
                    statusAdapter.setState(103)
                } else {
                    ToastUtil.showToastResId(R.string.toast_network_error2)
                }
                logger.error("getContractList caught: $e")
            } finally {
                refreshLayout.apply {
                    setEnableLoadMore(hasMore)
                    finishRefresh()
                }
                loading = false
            }
        }
    }

    private fun RecyclerView.applyBottomPadding(baseBottomPadding: Int, extraBottomPadding: Int) {
        // Only the bottom padding changes. For example, a base of 56 plus an extra of 30 gives 86,
        // with left, top and right kept.
        setPadding(
            paddingLeft, paddingTop, paddingRight,
            baseBottomPadding + extraBottomPadding
        )
    }

    private class ContractAdapter(
        private val activity: AutoPurchaseActivity,
        list: ArrayList<AudioSinglePointContract>
    ) : DataListAdapter<AudioSinglePointContract>(list, activity, null, 10) {

        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_auto_purchase2

        override fun addItems(subDataList: List<AudioSinglePointContract>?) {
            if (subDataList.isNullOrEmpty()) return
            // Duplicates are dropped by the (origin, id) pair against rows already present, not
            // within the incoming batch. For example, with 20 existing rows and a batch of 20
            // containing 3 known pairs, 17 rows are inserted at position 20.
            val existing = dataList.map { it.resourceOrigin to it.resourceId }.toSet()
            val newItems = subDataList.filter {
                (it.resourceOrigin to it.resourceId) !in existing
            }
            dataList.addAll(newItems)
            // The start index is computed after addAll, so subtracting the new count gives the
            // first inserted position.
            notifyItemRangeInserted(dataList.size - newItems.size, newItems.size)
            notifyDataChanged()
        }

        override fun onBindItem(holder: ItemHolder, position: Int) {
            val contract = dataList[position]
            holder.setText(R.id.title, contract.resourceName)
            holder.setText(R.id.subTitle, contract.resourceOriginName)
            (holder.findView<ImageView>(R.id.poster)!!).let {
                GlideUtils.loadWithRadius(
                    it.context, contract.resourcePictureUrl, it,
                    activity.resources.getDimensionPixelSize(R.dimen.radius_8),
                    R.drawable.bg_album_default_position
                )
            }
            (holder.findView<SwitchCustomWidth>(R.id.auto_purchase)!!).apply {
                isChecked = contract.isSigned
                setOnClickListener {
                    StatsReporter.clickFunctionIcon("auto_buy")
                    // The callback reads isChecked at click time. Checked leads to the
                    // confirmation dialog, which calls applyContract with supportContract true;
                    // unchecked calls applyContract with false immediately.
                    val callback: PurchaseCallback = ContractToggleCallback(contract, this)
                    if (isChecked) {
                        activity.showContractConfirm(contract, callback)
                        return@setOnClickListener
                    }
                    activity.applyContract(contract, false, callback)
                }
            }
        }

        /**
         * Goes through the same guards as refresh, so a load already in flight or a missing next
         * page is skipped.
         */
        override fun onLoadMore() {
            activity.getContractList()
        }

        private class ContractToggleCallback(
            private val contract: AudioSinglePointContract,
            private val width: SwitchCustomWidth
        ): PurchaseCallback {
            override fun onSuccess(contractId: String) {
                // On success the switch keeps its new position and the contract stores the
                // returned id.
                contract.setSignedInfo(contractId)
            }

            override fun onFailure() {
                // Inverts the switch's current state, undoing the user's flip.
                width.isChecked = !width.isChecked
            }
        }
    }

    private fun applyContract(contract: AudioSinglePointContract, supportContract: Boolean, callback: PurchaseCallback) {
        // The resource id is sent as cpAlbumId and deductContractId as contractId. The action's
        // statistics and "key_" parameters are removed inside setContract.
        setContract(
            this, contract.resourceOrigin, contract.resourceId,
            contract.resourcePictureUrl, contract.resourceType, contract.deductContractId,
            contract.resourceAction, supportContract, callback
        )
    }

    private fun showContractConfirm(contract: AudioSinglePointContract, callback: PurchaseCallback) {
        showMiuiDialog {
            setTitle(R.string.auto_purchase_notice)
            setMessage(R.string.auto_purchase_content)
            // The positive button sends the request. The negative button and the dismiss listener
            // each call onFailure, which flips the row's switch.
            setPositiveButton(R.string.auto_purchase_open) { _, _ ->
                onDialogConfirmed(contract, callback)
            }
            setNegativeButton(R.string.auto_purchase_divorce) { _, _ ->
                onDialogNegative(callback)
            }
            setOnDismissListener {
                onDialogDismissed(callback)
            }
        }
    }

    private fun onDialogConfirmed(contract: AudioSinglePointContract, callback: PurchaseCallback) {
        applyContract(contract, true, callback)
    }

    private fun onDialogNegative(callback: PurchaseCallback) {
        callback.onFailure()
        logger.error("setContract failed by user clicked")
    }

    private fun onDialogDismissed(callback: PurchaseCallback) {
        callback.onFailure()
        logger.error("setContract failed by user clicked")
    }
}
