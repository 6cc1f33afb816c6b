package app.stats2

import com.xiaomi.mico.common.stat.Analytics
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.music.player.PlayerManager

/**
 * Sends the app's stat events to Analytics. Besides the event's own params, each call may add the
 * tracked context: the common params (the app's launch time), the tab params (root, second and
 * third tab), all card and album params, and the media params of what is playing. Null values are
 * left out; the event's own params win over the context on a shared key.
 */
object OneTrack2 {

    @JvmStatic
    @JvmOverloads
    fun trackStatKey(
        key: StatKey,
        commonParams: Boolean = true,
        tabParams: Boolean = false,
        allParams: Boolean = false,
        mediaParams: Boolean = false,
        params: Map<String, Any?>? = null
    ) {
        trackEventName(key.key, commonParams, tabParams, allParams, mediaParams, params)
    }

    @JvmStatic
    @JvmOverloads
    fun trackEventName(
        eventName: String,
        commonParams: Boolean = true,
        tabParams: Boolean = false,
        allParams: Boolean = false,
        mediaParams: Boolean = false,
        params: Map<String, Any?>? = null
    ) {
        val properties = HashMap<String, Any>()
        if (commonParams) properties["launch_time"] = Analytics.getLaunchTime()
        if (tabParams) properties.putAll(TrackingParams.getTabParams())
        if (allParams) properties.putAll(TrackingParams.getAllParams())
        if (mediaParams) {
            properties.putAll(TrackingParams.getMediaParams(PlayerManager.getInstance().getPlayingSong()))
        }
        params?.forEach { (k, v) -> if (v != null) properties[k] = v }
        Analytics.track(eventName, properties)
    }

    /** An event by name with only its own params. */
    @JvmStatic
    fun trackEvent(eventName: String, arguments: Map<String, Any?>) {
        trackEventName(eventName, commonParams = false, params = arguments)
    }
}
