/*
 * Serves a Flutter content-list edit page by reading an "action" from each data event and either
 * finishing the delete flow or toggling the player bar. On a successful delete of any type except
 * "song", it stores a RESULT_OK intent carrying the action on the host activity and finishes it.
 * For songs, it posts a refresh signal for self-built collections and then pops. Track events go
 * to the stats manager after null and empty-string parameters are dropped. The songListType,
 * cpName and songIdsMap values come from the constructor arguments, while cpName in an event
 * overrides the constructor's cpName.
 */
package com.xiaomi.mico.flutter.proxy.pages

import account2.MicoServices
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.diagnostics.LogChannels
import app.res2.StringResources
import com.xiaomi.mico.SongCollectionRefreshSignal
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.flutter.container.FlutterHostActivity
import org.json.JSONObject

internal class ContentListEditPageProxy(
    context: Context,
    channelName: String,
    arguments: Map<String, Any?>
) : BasePageProxy(context, channelName, arguments) {

    companion object {
        private const val ACTION_IS_DELETE = "isDelete"
        private const val ACTION_SET_PLAYER_BAR_VISIBLE = "setPlayerBarVisible"
    }

    override fun canClose(): Boolean = false

    override fun onDataEvent(args: Map<String, Any?>) {
        // A missing or non-String action becomes null and falls to the logging branch.
        val action = args.get("action") as? String
        when (action) {
            ACTION_IS_DELETE -> handleDelete(args)
            ACTION_SET_PLAYER_BAR_VISIBLE -> handleVisibility(args)
            else -> LogChannels.flutterPageLogger.info("ContentListEditPageProxy unknown action: ${args.get("action")}")
        }
    }

    override fun onTrackEvent(args: Map<String, Any?>) {
        // A null eventName becomes "" through orEmpty and is rejected below.
        val eventName = args.get("eventName")?.toString().orEmpty()
        if (eventName.isEmpty()) {
            LogChannels.flutterPageLogger.info("trackEvent missing eventName: $args")
            return
        }
        // Non-String keys are dropped, and a non-map eventParams gives an empty map; e.g. {"a":1,
        // 2:"x", "b":""} becomes {"a":1, "b":""} here and {"a":1} after filterValues.
        val eventParams = (args.get("eventParams") as? Map<*, *>)
            ?.mapNotNull { (key, value) -> (key as? String)?.let { it to value } }
            ?.toMap()
            .orEmpty()
        val params = eventParams
            .filterValues { it != null && it != "" }
        MicoServices.getStatsManager().track(eventName, params = params)
    }

    private fun handleDelete(callMethodArgument: Map<String, Any?>?) {
        // A missing or non-Boolean flag counts as a failure, so the page pops and the failure
        // toast shows.
        val isDelete = (callMethodArgument?.get("isDelete") as? Boolean) ?: false
        val type = (callMethodArgument?.get("type") as? String).orEmpty()
        if (isDelete) {
            ToastUtil.showToastResId(StringResources.common_delete_success)
            // A missing type becomes "", so it takes the finish-activity path, not the song path.
            if (type != "song") {
                val resIntent = Intent()
                resIntent.putExtra("action", ACTION_IS_DELETE)
                (context as? FlutterHostActivity)?.let {
                    it.storeResult(Activity.RESULT_OK, resIntent)
                    it.finish()
                }
            } else {
                // The refresh is posted before the pop.
                refreshSongCollection(callMethodArgument)
                sendPopEvent()
            }
        } else {
            sendPopEvent()
            ToastUtil.showToastResId(StringResources.alarm_delete_fail)
        }
    }

    private fun handleVisibility(callMethodArgument: Map<String, Any?>?) {
        val visible = callMethodArgument?.get("visible") as? Boolean
        // A missing or non-Boolean visible value leaves the override unchanged.
        visible?.let {
            setHiddenOverride(it)
        }
    }

    private fun refreshSongCollection(callMethodArgument: Map<String, Any?>?) {
        // This reads the constructor arguments, not the event, and without songListType no refresh
        // is posted.
        val type = arguments?.get("songListType") as? String
        if (type != null) {
            // Order of lookup is the event's cpName, then the constructor's cpName, then "".
            val cpName = (callMethodArgument?.get("cpName") as? String)
                ?: (arguments?.get("cpName") as? String)
                ?: ""
            val channel = Music.Channel.createChannel(cpName, type).apply {
                id = getSongIdFromMap(cpName).toString()
            }
            // Only self-built channels post the REFRESH signal.
            if (channel.isSelfBuildType) {
                MicoServices.getMusicsCollectionManagerService().getSongCollectionState().postValue(
                    Triple(SongCollectionRefreshSignal.REFRESH, channel, 1)
                )
            }
        }
    }

    private fun getSongIdFromMap(cpName: String): Long {
        return try {
            // A missing or non-String songIdsMap, malformed JSON or a missing key all yield 0;
            // e.g. "{\"x\":42}" with cpName "x" gives 42.
            val idsMap = arguments?.get("songIdsMap") as? String ?: return 0
            JSONObject(idsMap).optLong(cpName, 0)
        } catch (e: Exception) {
            0
        }
    }
}
