package stats

import app.stats2.StatsReporter.OneTrack2
import app.stats2.PlaybackState
import com.xiaomi.mico.common.stat.StatKey

/** Stats of the player page's own buttons (lyrics, multi-room ...). */
object PlayerStats {

    /** A click on the player page's button named [trackKey], with the page shown (cover or lyrics). */
    @JvmStatic
    fun reportClick(trackKey: String) {
        val params = hashMapOf<String, Any?>(
            "operation_type" to "function",
            "function_type" to "player",
            "track_key" to trackKey,
            "page_name" to PlaybackState.currentPageId,
        )
        OneTrack2.trackStatKey(StatKey.item_click, params = params)
    }
}
