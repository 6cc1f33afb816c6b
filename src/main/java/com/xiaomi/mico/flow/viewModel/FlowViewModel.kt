/*
 * Loads feed pages for a screen and publishes them as UiState values through a LiveData, and uses
 * app-wide shared flows to signal single-card refreshes and device changes. getFlowData builds the
 * request URL, cancels any earlier request and posts a loading state. It then posts a data or
 * error state from a background coroutine. The state flag marks a request as load-more whenever
 * its path differs from the one set by setInitialUrlPath. buildStatMap walks a holder's parent
 * chain to assemble statistics parameters for a feed item.
 */
package com.xiaomi.mico.flow.viewModel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.diagnostics.LogChannels
import app.flow.holder.FlowBaseViewHolder
import account2.MicoServices
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.service.AppInfoAiBoxService
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.flow.model.FLowResponse
import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.music.AppCoroutineScope
import com.xiaomi.mico.music.launchOn
import com.xiaomi.mico.music.safeSetValue
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ui.common.UiState

class FlowViewModel : BaseViewModel() {
    /**
     * The one in-flight request; together with currentUrlPath it lets a repeated call for the same
     * path be skipped while the request is still active.
     */
    private var flowJob: Job? = null
    private var currentUrlPath: String? = null
    /**
     * Normalized path of the first page; any other requested path counts as load-more, e.g.
     * initial "home" and request "home_p2" gives isLoadMore = true.
     */
    private var initialUrlPath = ""



    private val flowLiveData: MutableLiveData<UiState> = MutableLiveData()

    /**
     * Resolved once per ViewModel, whereas refreshCard recomputes it on every call.
     */
    private val baseUrl by lazy { computeBaseUrl() }

    /**
     * Joins every music CP whose authorization is valid into a comma-separated list, e.g. [a, b,
     * c] with b invalid gives "a,c"; an empty string when none qualify.
     */
    private fun getAuthorizedCps(): String {
        var cps = ""
        MicoServices.cpAccountBridge.musicCpList().forEach {
            if (MicoServices.cpAccountBridge.isAuthValid(it)) {
                cps = if (cps.isEmpty()) it else "$cps,$it"
            }
        }
        return cps
    }

    /**
     * Clearing currentUrlPath lets the next call with the same path start a new request instead of
     * being skipped.
     */
    fun cancelFlowData() {
        flowJob?.cancel()
        flowJob = null
        currentUrlPath = null
    }
    fun getFlowData(urlPath: String, recommendSwitch: Int) {
        // When the path starts with a slash, every slash is removed, not just the first: "/x/y"
        // becomes "xy".
        val finalUrlPath = if (urlPath.startsWith("/")) urlPath.replace("/", "") else urlPath
        
        // 如果请求正在进行中，且路径相同，则跳过重复请求
        if (flowJob?.isActive == true && currentUrlPath == finalUrlPath) {
            return
        }
        

        val isLoadMore = finalUrlPath != initialUrlPath
        

        // The earlier request is cancelled before the new path is recorded, so only the newest
        // request can post its result.
        flowJob?.cancel()
        

        currentUrlPath = finalUrlPath
        

        // Loading is posted synchronously so the UI can show a spinner, or a footer when loading
        // more, before the network call starts.
        flowLiveData.safeSetValue(UiState.LoadingState(isLoadMore))

        flowJob = viewModelScope.launch(Dispatchers.IO) {
            // 构造结果增加值类，告知界面是否加载更多
            val result = try {
                val url =
                    ApiManager.getInstance().getService(
                        AppInfoAiBoxService::class.java
                    )
                val base = baseUrl
                val service = url
                // baseUrl always ends in a slash and finalUrlPath has its slashes stripped, so
                // they join with exactly one slash.
                val fullUrl = base + finalUrlPath

                val response = service.getFlowData(
                    fullUrl, recommendSwitch,
                    getAuthorizedCps()
                )
                if (response.isSuccess) {
                    // A null payload becomes an empty FLowResponse, and the next-page URL is
                    // carried in extras as "" when meta.more is absent.
                    UiState.DataState(response.data ?: FLowResponse(), isLoadMore).apply {
                        extras["moreUrl"] = response.data?.meta?.more ?: ""
                    }
                } else {
                    UiState.ErrorMessageState(response.code, response.message, isLoadMore)
                }

            } catch (e: CancellationException) {
                // Cancellation is rethrown so a cancelled request ends silently instead of being
                // reported as an ErrorState.
                throw e
            }
            catch (e: Exception) {
                LogChannels.flowLogger.error("getFlowData error", e)
                UiState.ErrorState(e, isLoadMore)
            }
            // 只有当前请求没有被取消时才更新 LiveData
            flowLiveData.safeSetValue(result)
        }
    }

    fun getFlowLiveData(): MutableLiveData<UiState> {
        return flowLiveData
    }

    /**
     * Uses the same slash stripping as getFlowData so both paths can be compared; a change cancels
     * the running request because its load-more flag was computed against the old initial path.
     */
    fun setInitialUrlPath(initialUrlPath: String) {
        val formattedPath = if (initialUrlPath.startsWith("/")) initialUrlPath.replace("/", "") else initialUrlPath
        if (formattedPath != this.initialUrlPath) {
            // 如果新的路径不同，更新并取消当前请求
            this.initialUrlPath = formattedPath
            flowJob?.cancel()
        }
    }


    companion object {



        /**
         * Each value holds the channel code, the card id and the refreshed card. With no replay,
         * values emitted while nothing collects are dropped.
         */
        private val refreshFlow = MutableSharedFlow<Triple<String, String, FlowItem>>()

        private val deviceChangeFlow = MutableSharedFlow<Unit>()

        private fun computeBaseUrl(): String {
            val url = ApiConstants.resolveUrl(ApiConstants.getServiceConfigByCls(
                AppInfoAiBoxService::class.java
            ).url)
            // Appends a trailing slash only if missing: "host/api" becomes "host/api/", and
            // "host/api/" is kept as is.
            return if (url.endsWith("/")) url else "$url/"
        }

        private fun stripLeadingSlash(s: String): String =
            if (s.startsWith("/")) s.replace("/", "") else s

        /**
         * Notifies collectors of the device change flow.
         */
        fun changeMicoDevice() {
            // Emits on the main scope because emit on a SharedFlow with no buffer suspends until
            // the collectors take the value.
            AppCoroutineScope.instance.mainScope.launchOn {
                deviceChangeFlow.emit(Unit)
            }
        }

        fun getDeviceChangeFlow(): MutableSharedFlow<Unit> = deviceChangeFlow

        fun getRefreshFlow() = refreshFlow

        /**
         * The card is emitted only when the response has data; the channel_code and card_id query
         * parameters of the full URL default to "" when absent.
         */
        fun refreshCard(urlPath: String) {
            val base = computeBaseUrl()
            AppCoroutineScope.instance.mainScope.launchOn {
                val service = ApiManager.getInstance().getService(AppInfoAiBoxService::class.java)
                val full = base + stripLeadingSlash(urlPath)
                val res = service.refreshCard(full)
                res.data?.let { data ->
                    val uri = Uri.parse(full)
                    val channelCode = uri.getQueryParameter("channel_code") ?: ""
                    val cardId = uri.getQueryParameter("card_id") ?: ""
                    refreshFlow.emit(Triple(channelCode, cardId, data))

                }
            }
        }


        /**
         * The caller's params are copied first, so any key set below overwrites a caller value
         * with the same name.
         */
        fun buildStatMap(viewHolder: FlowBaseViewHolder?, params: Map<String, Any>?): HashMap<String, Any>{
            val statParams = HashMap<String, Any>().apply {
                params?.let { putAll(it) }
            }
            // Walk up the parent holders, prefixing card ids and titles of enclosing blocks
            var currentHolder: FlowBaseViewHolder? = viewHolder
            while (currentHolder != null) {
                // The walk stops at the first holder whose item is not a FlowItem.
                val item = currentHolder.item as? FlowItem ?: break
                if (currentHolder.parentHolder == null) {
                    // Only the top-level holder, which has no parent, sets the 1-based card
                    // position.
                    statParams["card_position"] = currentHolder.bindingAdapterPosition + 1
                }
                if (item.isBlockUiType()) {
                    // Inner blocks are met first, so outer ids are prefixed: block B inside block
                    // A gives card_id "A_B".
                    statParams["card_id"] = statParams["card_id"]?.let { item.id + "_" + it } ?: item.id
                    statParams["card_title"] = statParams["card_title"]?.let { item.title + "_" + it } ?: item.title
                }
                currentHolder = currentHolder.parentHolder
            }

            if (viewHolder != null && viewHolder.item != null) {
                val item = viewHolder.item as FlowItem
                statParams["operation_type"] = item.statOperationType()
                if (item.isMarketingBarUiType()){
                    statParams["function_type"] = item.vipBarInfo.headText
                }
                statParams["item_id"] = item.id
                statParams["item_title"] = item.title
                // Positions are 1-based; album_position repeats the item position.
                statParams["item_position"] = viewHolder.bindingAdapterPosition + 1
                if (item.target?.isAlbum()==true) {
                    statParams["album_position"] = viewHolder.bindingAdapterPosition+1
                    // Album id and name fields default to "" when missing, while fee fields are
                    // added only if present.
                    statParams["album_id"] = item.statParams.get("album_id") ?: ""
                    statParams["cp_album_id"] = item.statParams.get("cp_album_id") ?: ""
                    statParams["album_name"] = item.statParams.get("album_name") ?: ""
                    item.statParams.get("album_fee")?.let { statParams["album_fee"] = it }
                    item.statParams.get("album_fee_type")?.let { statParams["album_fee_type"] = it }
                }else if (item.target?.isSingleSong() == true){
                    // Song fields are copied only when present, so missing keys stay out of the
                    // map.
                    item.statParams.get("media_id")?.let { statParams["media_id"] = it }
                    item.statParams.get("media_name")?.let { statParams["media_name"] = it }
                    item.statParams.get("media_type")?.let { statParams["media_type"] = it }
                    item.statParams.get("media_cp")?.let { statParams["media_cp"] = it }
                    item.statParams.get("media_cp_id")?.let { statParams["media_cp_id"] = it }
                    item.statParams.get("media_fee")?.let { statParams["media_fee"] = it }
                    item.statParams.get("cp_name")?.let { statParams["cp_name"] = it }
                    item.statParams.get("media_position")?.let { statParams["media_position"] = it }
                }
            }
            return statParams


        }
    }


}
