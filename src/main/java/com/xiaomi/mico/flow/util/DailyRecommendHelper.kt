/*
 * Finds a daily-recommendation playlist in cached flow-page data and starts playing it. The
 * account's music order becomes a ranked list of channel codes. Each code is looked up in the
 * channel manager's lists, and the first channel whose cached flow JSON holds a
 * daily-recommendation item with a target uri wins. That uri's query parameters go to
 * MusicHelper.playSongListByUrl. The caller's onEmpty runnable runs when no uri is found and when
 * playback later fails.
 */
package com.xiaomi.mico.flow.util

import B9.GsonProvider
import logging.Logger
import android.net.Uri
import com.xiaomi.mico.account.CpAccountManager
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.model.MusicChannel
import com.xiaomi.mico.api.player.OnPlayingListener
import com.xiaomi.mico.flow.config.UiTypeConstants
import com.xiaomi.mico.flow.model.FLowResponse
import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.model.MusicsOrder
import com.xiaomi.mico.music.ChannelManagerV4
import com.xiaomi.mico.utils.AppStorage
import com.xiaomi.mico.utils.RecommendKeyBuilder
import java.net.URLDecoder

object DailyRecommendHelper {
    // Fallback channel order when the account's music order is unavailable
    private val misoundChannels = listOf(
        "misound_qqmusic2",
        "misound_wymusic2",
        "misound_kgmusic2",
    )

    /**
     * If fetchMusicOrder yields nothing or fails, the fixed qq, wy, kg order is used instead, so
     * the subscriber always receives a channel list.
     */
    @JvmStatic
    fun playDailyRecommendation(source: String?, onEmpty: Runnable?) {
        CpAccountManager.fetchMusicOrder()
            .map { buildChannelList(it) }
            .defaultIfEmpty(misoundChannels)
            .onErrorReturnItem(misoundChannels)
            .subscribe { channels ->
                val recommendUri = channels.firstNotNullOfOrNull { channel ->
                    resolveChannelUri(channel)?.takeIf { it.isNotEmpty() }
                }
                if (recommendUri.isNullOrEmpty()) {
                    Logger.tag("MusicHelperKt")
                        .log("playDailyRecommendation failed, no cached daily recommendation uri")
                    onEmpty?.run()
                    return@subscribe
                }

                playFromUri(recommendUri, source, onEmpty)
            }
    }

    private class PlaybackFailureCallback(
        private val onEmpty: Runnable?
    ) : OnPlayingListener {
        override fun onPlaying(songId: String?, audioId: String?) = Unit

        /**
         * Only failure reaches onEmpty; onPlaying ignores successful playback.
         */
        override fun onPlayFailed(e: ApiError?) {
            super.onPlayFailed(e)
            onEmpty?.run()
        }
    }

    private fun buildChannelList(order: MusicsOrder): List<String> {
        val sourceNames = order.sortList
        return toChannelCodes(mapSourceNames(sourceNames))
    }

    // Channels in the user's preferred order, followed by the remaining misound channels
    fun toChannelCodes(sourceNames: List<String>?): List<String> {
        // Unknown names are dropped and duplicates collapse, then any misound channel not yet
        // listed is appended in fallback order. For example, ["netEaseCloud", "qqMusic",
        // "netEaseCloud"] gives wymusic2, qqmusic2, kgmusic2, and a null list gives the fallback
        // order unchanged.
        val existingCodes = sourceNames.orEmpty().mapNotNull(::toChannelKey).distinct()
        val missingCodes = misoundChannels - existingCodes
        return existingCodes + missingCodes
    }

    /**
     * Converts account source names into the names toChannelKey understands, so ["kugou",
     * "xiaowei", "other"] becomes ["kuGou", "qqMusic"].
     */
    fun mapSourceNames(sourceNames: List<String>?): List<String> = sourceNames.orEmpty().mapNotNull {
        when (it) {
            "wangyiyun" -> "netEaseCloud"
            "kugou" -> "kuGou"
            "xiaowei" -> "qqMusic"
            else -> null
        }
    }

    private fun toChannelKey(source: String?): String? {
        return when (source) {
            "qqMusic" -> "misound_qqmusic2"
            "netEaseCloud" -> "misound_wymusic2"
            "kuGou" -> "misound_kgmusic2"
            else -> null
        }
    }

    /**
     * Returns null if the channel has no entry or an empty url. The cache key comes from the found
     * channel's own code, not from the requested string.
     */
    private fun resolveChannelUri(channel: String): String? =
        findChannel(channel)
            ?.takeIf { it.url.isNotEmpty() }
            ?.let { channelInfo ->
                val cacheKey = RecommendKeyBuilder.buildRecommendKey(channelInfo.code, null)
                // A missing cache entry reads as an empty string, which parseRecommendationUri
                // turns into null.
                val json = AppStorage.flowPageStore.getString(cacheKey, "")
                parseRecommendationUri(json)
            }

    /**
     * The live channel list is searched before the raw list of the last applied channel data.
     */
    private fun findChannel(channel: String): MusicChannel.Chan? =
        findChannelIn(
            ChannelManagerV4.chanListLiveData.value,
            channel
        ) ?: findChannelIn(ChannelManagerV4.rawChannelList, channel)

    /**
     * The search is depth-first: a channel is checked before its sub-channels, and the first match
     * in list order wins.
     */
    private fun findChannelIn(list: List<MusicChannel.Chan>?, channel: String): MusicChannel.Chan? {
        list.orEmpty().forEach { chan ->
            if (ChannelManagerV4.matchesChannel(channel, chan.code)) return chan
            findChannelIn(chan.subChannels, channel)?.let { return it }
        }
        return null
    }

    fun parseRecommendationUri(json: String?): String? {
        return json
            ?.takeIf { it.isNotEmpty() }
            ?.let { GsonProvider.fromJsonObject(it, FLowResponse::class.java) }
            ?.blocks
            .findRecommendationUri()
    }

    /**
     * Searches blocks depth-first. A daily-recommendation item whose corner target uri is null or
     * empty does not end the search, which continues into its child items.
     */
    private fun List<FlowItem>?.findRecommendationUri(): String? {
        this.orEmpty().forEach { item ->
            if (item.uiType.name == UiTypeConstants.DISPLAY_ITEM_DAILY_RECOMMENDATION.uiType) {
                val uri = item.images
                    ?.rightBottomCorner
                    ?.target
                    ?.uri
                if (!uri.isNullOrEmpty()) {
                    return uri
                }
            }

            item.items.findRecommendationUri()?.let { return it }
        }

        return null
    }

    private fun playFromUri(
        uri: String,
        source: String?,
        onEmpty: Runnable?
    ) {
        val parsedUri = Uri.parse(uri)
        // The value from getQueryParameter is passed through URLDecoder as UTF-8. A missing url
        // parameter becomes an empty string.
        val url = parsedUri.getQueryParameter("url")
            ?.let { URLDecoder.decode(it, "UTF-8") }
            .orEmpty()
        val musicId = parsedUri.getQueryParameter("musicId").orEmpty()
        // A missing, empty or non-numeric musicIndex gives 0, so "musicIndex=abc" starts at index
        // 0 and "musicIndex=3" at index 3.
        val musicIndex = parsedUri.getQueryParameter("musicIndex")
            ?.takeIf { it.isNotEmpty() }
            ?.let { value -> value.toIntOrNull() ?: 0 }
            ?: 0

        // source fills the third positional parameter. The failure callback carries onEmpty, so a
        // failed start also reaches the caller.
        MusicHelper.playSongListByUrl(
            url,
            musicId,
            source,
            PlaybackFailureCallback(onEmpty),
            musicIndex
        )
    }
}
