/*
 * Fetches marketing dialog configs, matches them to tab channel codes and pushes the matching one
 * as a dialog when its tab is current. reloadAds stores the channel codes, clears earlier matches
 * and requests configs. On success, hasMatchingDialogs fills matchedConfigs keyed by channel, and
 * showAdForTab shows the entry for the current tab. setCurrentTab updates curChanCode and tries
 * again, and each pushed ad is removed from the map. The store revision and the loading flag
 * together prevent refetching for an unchanged store and overlapping requests.
 */
package com.xiaomi.mico.music

import account2.MicoServices
import android.content.Context
import android.graphics.Bitmap
import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequestListener
import com.xiaomi.mico.api.dialog.DialogPriority
import com.xiaomi.mico.api.model.BitmapWrapper
import com.xiaomi.mico.api.model.DialogConfig
import com.xiaomi.mico.common.util.Cache
import com.xiaomi.mico.common.util.ContainerUtil
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.store.GroupingStore
import com.xiaomi.mico.utils.ThreadPoolUtils

class TabAdController {

    /**
     * Holds the result of the last successful fetch; it is null before any success or when the
     * service returns null.
     */
    private var adConfigs: MutableList<DialogConfig>? = null
    /** Store revision at the time the ad fetch was initiated. */
    private var lastStoreVersion: Int? = null
    /** Channel codes that ad positions are matched against. */
    private var positions: List<String?>? = null
    /**
     * Stays empty until setCurrentTab runs, and showAdForTab then falls back to
     * ChannelManagerV4.currentTabCode.
     */
    private var curChanCode = ""
    /**
     * Keyed by channel code. A later config with the same position replaces an earlier one.
     */
    private val matchedConfigs = LinkedHashMap<String, DialogConfig>()
    /** Guards against issuing more than one in-flight ad-fetch request at the same time. */
    private var loading = false

    /**
     * Caches the loaded bitmap on the CPU pool, then runs the show callback on the main thread. A
     * null bitmap does nothing, so no dialog appears.
     */
    private class BitmapLoadCallback(private val config: DialogConfig, private val callback: (Bitmap) -> Unit) : GlideUtils.ImageResultCallback<Bitmap> {
        override fun onResourceLoaded(bitmap: Bitmap?) {
            if (bitmap != null) {
                ThreadPoolUtils.executeOnCpuPool {
                    Cache.put(config.img, BitmapWrapper(bitmap))
                    ThreadPoolUtils.postToMain { callback.invoke(bitmap) }
                }
            }
        }
    }

    fun reloadAds(context: Context?, chanCodes: List<String>): Boolean {
        if (context == null) {
            LogChannels.flowLogger.info("reload skipped: context is null")
            return false
        }
        val currentVer = GroupingStore.stateFlow.value.revision
        val lastVer = lastStoreVersion
        // An unchanged revision counts as already loaded and returns true without a request. The
        // first call always proceeds because lastStoreVersion starts as null.
        if (lastVer != null && lastVer == currentVer) return true
        if (loading) {
            LogChannels.flowLogger.info("reload skipped: previous getAd still in flight")
            return false
        }
        loading = true
        // The revision is recorded before the request. On failure it is reset to null, so the next
        // call retries even at the same revision.
        lastStoreVersion = currentVer
        this.positions = chanCodes
        // Old matches are cleared up front, so until the response arrives setCurrentTab finds
        // nothing to show.
        matchedConfigs.clear()
        MicoServices.getDialogADHelperService().getAd(object : ApiRequestListener<List<DialogConfig>> {
            override fun onSuccess(result: List<DialogConfig>?) {
                loading = false
                adConfigs = result?.toMutableList()
                // The context used here is the one captured when reloadAds was called, and the
                // current tab's ad is shown only if at least one config matched.
                if (!ContainerUtil.isEmpty(result) && hasMatchingDialogs(context)) {
                    showAdForTab(context)
                } else {
                    LogChannels.flowLogger.info("loadData onSuccess ContainerUtil.isEmpty(dialogConfigs)")
                }
            }
            override fun onFailure(error: ApiError) {
                loading = false
                lastStoreVersion = null
                LogChannels.flowLogger.error("loadData onFailure: %s", error)
            }
        })
        return true
    }

    fun setCurrentTab(context: Context?, chanCode: String?) {
        // A null or empty code keeps the previous tab and shows nothing.
        if (chanCode == null || chanCode.isEmpty()) {
            LogChannels.flowLogger.warn("setCurrentTab ignored: curChanCode is null or empty")
            return
        }

        curChanCode = chanCode

        if (context != null) {
            showAdForTab(context)
        }
    }

    private fun showAdForTab(context: Context) {
        val requiredChannel = curChanCode.ifEmpty { ChannelManagerV4.currentTabCode }
        val dialog = matchedConfigs[requiredChannel]

        // The config is validated again at show time, because time may pass between matching and
        // the tab becoming current.
        if (dialog != null && dialog.isValid(context)) {
            val showAdDialog: (Bitmap) -> Unit = { bitmap ->
                MicoServices.getDialogManagerBridge().pushDlg(
                    DialogPriority.MARKETING,
                    "tab_ad_dlg",
                    bitmap,
                    dialog
                )
                MicoServices.getDialogADHelperService().increaseAdCounter(context, dialog)
                matchedConfigs.remove(requiredChannel)
            }
            // A cache entry that is not a BitmapWrapper yields null and shows nothing, with no
            // fallback to a network load.
            if(Cache.contains(dialog.img)) {
                val bitmap = loadCachedBitmap(dialog.img)
                if (bitmap != null) showAdDialog.invoke(bitmap)
            } else {
                GlideUtils.loadWithCallback(context, dialog.img, null, BitmapLoadCallback(config = dialog, callback = showAdDialog))
            }
        } else {
            LogChannels.flowLogger.debug("checkWhetherShowAd availableAd == null, chanCode=%s", requiredChannel)
        }
    }

    /**
     * Returns true only when at least one valid config's position equals one of the channel codes,
     * and each match is stored under that code.
     */
    private fun hasMatchingDialogs(context: Context): Boolean {
        val configs: MutableList<DialogConfig>? = adConfigs
        val posList = positions
        if (configs == null || configs.isEmpty() || posList == null || posList.isEmpty()) {
            LogChannels.flowLogger.info("checkShowAdPosition ContainerUtil.isEmpty(dialogConfigs)")
            return false
        }

        for (dialogConfig in configs) {
            if (!dialogConfig.isValid(context)) {
                continue
            }

            // Takes the first channel code equal to the config's position. If a null position
            // matches a null entry, lastPosition becomes null and is rejected below.
            var lastPosition: String? = ""
            for (pos in posList) {
                if (lastPosition!!.isEmpty() && dialogConfig.position == pos) {
                    lastPosition = pos
                    break
                }
            }
            if (lastPosition != null && lastPosition.isNotEmpty()) {
                LogChannels.flowLogger.verbose("checkShowAdPosition: %s, dialogConfig: %s", lastPosition, dialogConfig)
                matchedConfigs[lastPosition] = dialogConfig
            }
        }
        // matchedConfigs was cleared in reloadAds, so this checks only the matches built in this
        // pass.
        if (matchedConfigs.isEmpty()) {
            LogChannels.flowLogger.info("checkShowAdPosition matchedDialogConfigs.size() == 0")
            return false
        }
        return true
    }

    /**
     * Returns null when the key is absent or its value is not a BitmapWrapper.
     */
    fun loadCachedBitmap(imageUrl: String?): Bitmap? {
        return (Cache.getValue(imageUrl, BitmapWrapper::class.java) as? BitmapWrapper)?.bitmap
    }
}
