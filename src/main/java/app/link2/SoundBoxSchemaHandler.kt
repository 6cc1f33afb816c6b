package app.link2

import logging.Logger3
import B9.GsonProvider
import media.MediaTypeUtil
import app.detail.HomeNavigator
import app.flutter.route.ContentRouteIntents
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.xiaomi.mico.api.LoginManager
import com.xiaomi.mico.api.dialog.INetworkGuideInterceptor
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.base.home.HomePageType
import com.xiaomi.mico.common.application.UserPreference
import com.xiaomi.mico.flow.ui.BlockDetailActivity
import com.xiaomi.mico.flow.util.MusicHelper
import com.xiaomi.mico.flow.viewModel.FlowViewModel
import com.xiaomi.mico.kotlinExt.nullToEmpty
import com.xiaomi.mico.login.LoginActivity
import com.xiaomi.mico.music.player.PlayerActivityV3
import com.xiaomi.mico.music.player.PlayerManager
import com.xiaomi.mico.setting.ThirdPartyActivity
import com.xiaomi.smarthome.component.VelvaVioRouter
import mico.schema.SchemaHandler
import java.net.URLDecoder

class SoundBoxSchemaHandler : SchemaHandler {

    companion object {
        /**
         * Holds the url from the previous /play_songlist call. While it is empty, the same-song
         * shortcut in /play_songlist is skipped and the list is played.
         */
        private var lastPlayedListUrl = ""
        private val supportedPaths = listOf(
            "/openpage",
            "/channel",
            "/songlist",
            "/audio",
            "/play_songlist",
            "/play_song",
            "/mycollect",
            "/recentplay",
            "/player_page",
            "/refresh_card",
        )
    }


    override fun canHandle(uri: Uri): Boolean {
        val scheme = uri.scheme
        if ("mico" != scheme && "micoapp" != scheme) {
            return false
        }
        return "soundbox.com" == uri.authority && supportedPaths.contains(trimTrailingSeparator(uri.path))
    }

    override fun handle(
        context: Context,
        uri: Uri,
        param: Any?,
    ): Boolean {
        Logger3.tag("SoundBoxSchemaHandler").debug("process uri:" + uri)
        // getQueryParameter already decodes once, and URLDecoder decodes again, so a '+' becomes a
        // space and a malformed % sequence throws IllegalArgumentException. A missing statParams
        // becomes an empty string.
        val statParams = uri.getQueryParameter("statParams")?.let { URLDecoder.decode(it, "UTF-8") } ?: ""
        val path = trimTrailingSeparator(uri.path)
        // Only a repeated /play_songlist keeps the last played list
        if (path != "/play_songlist") {
            lastPlayedListUrl = ""
        }
        when (path) {
            "/songlist" -> {
                val url = uri.getDecodedUrlParam()
                val scheme = buildSchemeUri(url)
                // The decoded url's own query parameters are read through buildSchemeUri.
                val cpName = scheme.getQueryParameter("cpName") ?: ""
                // A missing or non-numeric listId gives 0. For example, "abc" throws
                // NumberFormatException and yields 0L.
                val listId: Long = try {
                    scheme.getQueryParameter("listId")?.toLong() ?: 0L
                } catch (e: Exception) {
                    0L
                }
                context.startActivity(ContentRouteIntents.createContentListIntent(
                    context,
                    url,
                    listId,
                    cpName,
                    uri.getDecodedParam("key_default_title"),
                    uri.getDecodedParam("key_default_cover"),
                    uri.getDecodedParam("key_list_type"),
                    statParams = statParams,
                    playCount = uri.getDecodedParam("key_play_count"),
                    coverBackground = uri.getDecodedParam("key_cover_background"),
                    quickSongCache = uri.getDecodedParam("quickSongCache"),
                ))
                return true
            }

            "/play_song" -> {
                // If the network guide interceptor takes over, nothing plays, but the link still
                // counts as handled.
                if (interceptNetworkGuide(context)) return true
                val songListJson = uri.getQueryParameter("songList")
                val musicId = uri.getQueryParameter("musicId") ?: ""

                // If musicId is already the player's current track, the player screen opens
                // instead of restarting playback. An empty musicId skips this check.
                if (musicId.isNotEmpty() && musicId == MediaTypeUtil.getMusicId(PlayerManager.getInstance().getPlayerStatus())) {
                    PlayerActivityV3.start(context, "")
                    return true
                }

                // songList is parsed as a JSON array of Music.Song. startIndex is the first song
                // whose audioID equals musicId, falling back to 0 when none matches.
                val songList = GsonProvider.fromJsonList(songListJson, Music.Song::class.java)
                var startIndex = songList.indexOfFirst {
                    musicId == it.audioID
                }
                if (startIndex < 0) {
                    startIndex = 0
                }
                MusicHelper.playSongList(songList, startIndex, null)
                return true
            }

            "/channel" -> {
                if (interceptNetworkGuide(context)) return true
                val intent = Intent(context, BlockDetailActivity::class.java)
                val url = uri.getQueryParameter("url")
                intent.putExtra("initialUrl", url ?: "")
                intent.putExtra("statParams", statParams)
                // NEW_TASK is added even when context is an Activity, so this start also works
                // from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return true
            }

            "/mycollect" -> {
                val intent = Intent(
                    context, HomeNavigator.getHomeActivity(),
                )
                // The home screen opens on the collection tab through the enum's ordinal, and
                // selIndex is passed on as a raw string.
                intent.putExtra("tab_index", HomePageType.COLLECTION.ordinal)
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                val selIndex = uri.getQueryParameter("selIndex") ?: ""
                intent.putExtra("selIndex", selIndex)
                intent.putExtra("statParams", statParams)
                context.startActivity(intent)
                return true
            }

            "/player_page" -> {
                PlayerActivityV3.start(context, "")
                return true
            }

            "/play_songlist" -> {
                if (interceptNetworkGuide(context)) return true
                val url = uri.getDecodedUrlParam()
                val musicId = uri.getQueryParameter("musicId") ?: ""
                // A missing, empty or unparsable musicIndex gives 0. For example, "3" gives 3 and
                // "x" gives 0.
                val musicIndex = uri.getQueryParameter("musicIndex").let {
                    if (it.isNullOrEmpty()) {
                        0
                    } else {
                        try {
                            it.toInt()
                        } catch (e: Exception) {
                            0
                        }
                    }
                }
                // The shortcut applies only right after another /play_songlist link, which left
                // lastPlayedListUrl non-empty, and only when musicId equals the current track. In
                // that case the early return keeps the earlier stored url.
                if (lastPlayedListUrl.isNotEmpty() && musicId.isNotEmpty() && musicId == MediaTypeUtil.getMusicId(
                        PlayerManager.getInstance().getPlayerStatus()
                    )
                ) {
                    PlayerActivityV3.start(context, "")
                    return true
                } else {
                    MusicHelper.playSongListByUrl(url, musicId, null, null, musicIndex)
                }
                // Storing url here lets the next consecutive /play_songlist take the shortcut. An
                // empty url leaves the state empty.
                lastPlayedListUrl = url
                return true
            }

            "/audio", "/recentplay" -> {
                // These paths are accepted and consumed without any action, so they never reach
                // openUri.
                return true
            }

            "/refresh_card" -> {
                // The card refresh receives the decoded url, or an empty string when the url
                // parameter is absent.
                FlowViewModel.refreshCard(uri.getDecodedUrlParam())
                return true
            }

            "/openpage" -> {
                val channelSource = uri.getQueryParameter("channel_source")
                val fromSource = uri.getQueryParameter("from_source")
                val pageId = uri.getQueryParameter("page_id").nullToEmpty()
                // Only page_id "1" is handled here. Without privacy agreement or a valid account,
                // the login page opens instead of ThirdPartyActivity.
                if ("1" == pageId) {
                    if (!UserPreference.isPrivacyAgreement() || !LoginManager.getInstance()
                            .hasValidAccount()
                    ) {
                        openLoginPage(context, uri)
                        return true
                    }
                    ThirdPartyActivity.start(context, channelSource, fromSource)
                    return true
                }
            }

        }
        // Reached only by /openpage with a page_id other than "1".
        openUri(context, uri)
        return true
    }

    /**
     * Returns true only when context is an Activity and a registered INetworkGuideInterceptor
     * reports that it took over. Otherwise the caller proceeds.
     */
    private fun interceptNetworkGuide(context: Context): Boolean {
        if (context !is Activity) {
            return false
        }
        val interceptor = VelvaVioRouter.getService(
            INetworkGuideInterceptor::class.java,
            "com.xiaomi.mico.api.dialog.INetworkGuideInterceptor",
        )
        return interceptor != null && interceptor.intercept(context)

    }

    private fun openLoginPage(context: Context, uri: Uri) {
        val intent = Intent(context, LoginActivity::class.java)
        // The login page receives the whole link as schemaUri.
        intent.putExtra("schemaUri", uri.toString())
        context.startActivity(intent)
    }

    /**
     * Decodes on top of getQueryParameter's own decoding, as for statParams, and yields "" when
     * the key is missing.
     */
    private fun Uri.getDecodedParam(key: String): String =
        getQueryParameter(key)?.let { URLDecoder.decode(it, "UTF-8") } ?: ""

    private fun Uri.getDecodedUrlParam(): String =
        getQueryParameter("url")?.let { URLDecoder.decode(it, "UTF-8") } ?: ""

    /**
     * 把url包装为mico uri，以便读取其中的查询参数
     */
    fun buildSchemeUri(url: String): Uri {
        val sb = StringBuilder()
        sb.append("mico://soundbox.com/url=")
        sb.append(url)
        val event = Uri.parse(sb.toString())
        return event
    }

}
