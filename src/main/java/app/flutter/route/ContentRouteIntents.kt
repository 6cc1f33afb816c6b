/*
 * Builds Android Intents that open Flutter pages inside FlutterHostActivity, each with a
 * FlutterBoost route name, an argument map for the page, and the
 * "mico.intent.extra.IS_CONTENT_CONSUMPTION" extra set to true. Most public methods are presets
 * that fix a page mode, list type or title: the playlists and recent-music entries go through
 * createContentListIntent, while in-order audio, oblaLia and station entries go through
 * createSoundListIntent. Both builders start from a map of keys that are always sent, then add
 * optional keys only when their values are non-empty or positive. The list-edit builder instead
 * picks a channel or album payload and lists the sources whose light account auth is valid.
 */
package app.flutter.route

import account2.CpAccountIds
import account2.MicoServices
import android.content.Context
import android.content.Intent
import collect.api.AssetConverter
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.xiaomi.mico.collect.BindStatusRepository
import com.xiaomi.mico.collect.data.FavAssetItem
import com.xiaomi.mico.flutter.config.FlutterRoute
import com.xiaomi.mico.flutter.container.FlutterHostActivity

object ContentRouteIntents {
    /**
     * Opens the asset import page with no arguments; context is nullable in the signature but is
     * unwrapped with !!, so a null context throws.
     */
    @JvmStatic
    fun createAssetImportIntent(context: Context?): Intent {
        return FlutterHostActivity.createIntent(
            context!!,
            FlutterBoostRouteOptions.Builder()
                .pageName(FlutterRoute.ASSET_IMPORT_PAGE.route)
                .arguments(emptyMap())
                .build()
        ).apply {
            putExtra("mico.intent.extra.IS_CONTENT_CONSUMPTION", true)
        }
    }

    @JvmStatic
    fun createContentListEditIntent(
        context: Context?,
        items: List<FavAssetItem>,
        isChannel: Boolean,
        secondTab: String
    ): Intent {
        // key and value are each assigned exactly once in whichever branch runs, which lets them
        // stay val.
        val key: String
        val value: Any
        val cp = ArrayList<String>()
        // For channels, "xiaomi" is always first and the others follow in a fixed order. For
        // example, if only the cpNeId auth is valid, cps is ["xiaomi", "wangyiyun"]. For albums,
        // cps stays empty unless the cpXmlyId auth is valid.
        if (isChannel) {
            value = items.map { it.toSongListParams() }
            key = "channels"
            cp.add("xiaomi")
            if (MicoServices.cpAccountBridge.isLightAccountAuthValid(CpAccountIds.INSTANCE.cpQqId)) {
                cp.add("xiaowei")
            }
            if (MicoServices.cpAccountBridge.isLightAccountAuthValid(CpAccountIds.INSTANCE.cpNeId)) {
                cp.add("wangyiyun")
            }
            if (MicoServices.cpAccountBridge.isLightAccountAuthValid(CpAccountIds.INSTANCE.cpKgId)) {
                cp.add("kugou")
            }
        } else {
            value = items.map { it.toStationParams() }
            key = "albums"
            if (MicoServices.cpAccountBridge.isLightAccountAuthValid(CpAccountIds.INSTANCE.cpXmlyId)) {
                cp.add("ximalaya")
            }
        }
        // secondTab reaches the page only as the source name from AssetConverter, not as given.
        val cpName = AssetConverter.getSourceName(secondTab)
        // The payload sits under "channels" or "albums" to match "type", so the page reads one
        // list key per mode.
        val params = mapOf(
            Pair("type", if (isChannel) "channel" else "album"),
            Pair("cpName", cpName),
            Pair(key, value),
            Pair("cps", cp)
        )
        // Unlike the other builders, this one uses the slide-up variant of the host intent.
        return FlutterHostActivity.createSlideUpIntent(
            context!!,
            FlutterBoostRouteOptions.Builder()
                .pageName(FlutterRoute.CONTENT_LIST_EDIT_PAGE.route)
                .arguments(params)
                .build()
        ).apply {
            putExtra("mico.intent.extra.IS_CONTENT_CONSUMPTION", true)
        }
    }

    /**
     * Because openInNewPage is false, the content list page is built with opaque(false).
     * Convenient love is forced on here rather than read from the collection service.
     */
    @JvmStatic
    fun createPlaylistsIntent(
        context: Context,
        songListId: Long = 0L,
        initialCpTab: String = "",
    ): Intent {
        return createContentListIntent(
            context = context,
            songListId = songListId,
            cpName = initialCpTab,
            listType = "Playlists",
            enableConvenientLove = true,
            songListType = "USER_RED_STAR",
            openInNewPage = false,
        )
    }

    /**
     * The Ximalaya bind flag is a snapshot of BindStatusRepository at call time; later status
     * changes do not reach the page.
     */
    @JvmStatic
    fun createInOrderAudioIntent(context: Context): Intent {
        return createSoundListIntent(
            context,
            pageMode = "inOrderAudio",
            xmlyIsBinded = BindStatusRepository.status.value.checkXmBound()
        )
    }

    @JvmStatic
    fun createRecentMusicIntent(
        context: Context,
    ): Intent {
        return createContentListIntent(
            context = context,
            defaultTitle = "最近播放",
            listType = "Playlists",
            pageMode = "recentMusic",
            enableConvenientLove = true
        )
    }

    /**
     * Shares the recent-music title but targets the sound list page through the "oblaLia" page
     * mode.
     */
    @JvmStatic
    fun createOblaLiaIntent(
        context: Context,
    ): Intent {
        return createSoundListIntent(
            context,
            defaultTitle = "最近播放",
            pageMode = "oblaLia",
        )
    }

    /**
     * The enableConvenientLove default is evaluated on each call that omits it, so it follows the
     * collection service's current setting.
     */
    @JvmStatic
    fun createContentListIntent(
        context: Context,
        initialUrl: String = "",
        songListId: Long = 0L,
        cpName: String = "",
        defaultTitle: String = "",
        defaultCover: String = "",
        listType: String = "",
        songListType: String = "",
        statParams: String = "",
        pageMode: String = "",
        enableConvenientLove: Boolean = isConvenientCollectEnabled(),
        playCount: String = "",
        coverBackground: String = "",
        albumPosition: Int = 0,
        cpAlbumId: String = "",
        quickSongCache: String = "",
        openInNewPage: Boolean = true,
    ): Intent {
        // These keys are always sent, even as empty strings or 0. isCoverExpansion is true only
        // when contentSecondaryPageCoverStyle equals 1.
        val param = mutableMapOf<String, Any>(
            "initialUrl" to initialUrl,
            "songListId" to songListId,
            "cpName" to cpName,
            "defaultTitle" to defaultTitle,
            "defaultCover" to defaultCover,
            "listType" to listType,
            "songListType" to songListType,
            "enableConvenientLove" to enableConvenientLove,
            "isCoverExpansion" to (MicoServices.startConfigService.getAppConfig()
                .contentSecondaryPageCoverStyle == 1)
        )
        // Optional keys are left out of the map entirely when empty, so the page sees them as
        // absent rather than blank.
        if (statParams.isNotEmpty()) {
            param["statParams"] = statParams
        }
        if (pageMode.isNotEmpty()) {
            param["pageMode"] = pageMode
        }
        // albumPosition is sent only when positive; 0 and negative values are dropped.
        if (albumPosition > 0) {
            param["albumPosition"] = albumPosition
        }
        if (cpAlbumId.isNotEmpty()) {
            param["cpAlbumId"] = cpAlbumId
        }
        // playCount is stored under "key_play_count", not under its parameter name.
        if (playCount.isNotEmpty()) {
            param["key_play_count"] = playCount
        }
        if (coverBackground.isNotEmpty()) {
            param["coverBackground"] = coverBackground
        }
        if (quickSongCache.isNotEmpty()) {
            param["quickSongCache"] = quickSongCache
        }

        // The two branches differ only in the opaque flag: openInNewPage true gives opaque(true).
        val intent = if (openInNewPage) {
            FlutterHostActivity.createIntent(
                context,
                FlutterBoostRouteOptions.Builder()
                    .pageName(FlutterRoute.CONTENT_LIST_PAGE.route)
                    .arguments(param)
                    .opaque(true)
                    .build()
            )
        } else {
            FlutterHostActivity.createIntent(
                context,
                FlutterBoostRouteOptions.Builder()
                    .pageName(FlutterRoute.CONTENT_LIST_PAGE.route)
                    .arguments(param)
                    .opaque(false)
                    .build()
            )
        }
        return intent.apply {
            putExtra("mico.intent.extra.IS_CONTENT_CONSUMPTION", true)
        }
    }

    /**
     * 创建站点的intent参数
     */
    @JvmStatic
    fun createStationIntent(
        context: Context,
        stationId: String,
        origin: String,
        category: String,
        saleType: Int,
        defaultTitle: String,
        defaultCover: String,
        statParams: String,
        stationAction: String,
        pageMode: String,
        xmlyIsBinded: Boolean?,
        openInNewPage: Boolean
    ): Intent {
        // Arguments are passed by position, and many are Strings, so reordering either signature
        // would silently swap values. albumPosition is left at its default 0, so station intents
        // never send it.
        return createSoundListIntent(
            context,
            stationId,
            origin,
            category,
            saleType,
            defaultTitle,
            defaultCover,
            statParams,
            stationAction,
            pageMode,
            xmlyIsBinded,
            openInNewPage
        )
    }

    /**
     * 打开声音专辑
     */
    @JvmStatic
    fun createSoundListIntent(
        context: Context,
        stationId: String = "",
        origin: String = "",
        category: String = "",
        saleType: Int = 0,
        defaultTitle: String = "",
        defaultCover: String = "",
        statParams: String = "",
        stationAction: String = "",
        pageMode: String = "",
        xmlyIsBinded: Boolean? = null,
        openInNewPage: Boolean = true,
        albumPosition: Int = 0
    ): Intent {
        // The station id goes under the generic key "id". saleType is always sent, even when it is
        // 0.
        val param = mutableMapOf<String, Any>(
            "id" to stationId,
            "origin" to origin,
            "category" to category,
            "saleType" to saleType,
            "defaultTitle" to defaultTitle,
            "defaultCover" to defaultCover,
            "isCoverExpansion" to (MicoServices.startConfigService.getAppConfig()
                .contentSecondaryPageCoverStyle == 1)
        )
        if (statParams.isNotEmpty()) {
            param["statParams"] = statParams
        }
        if (stationAction.isNotEmpty()) {
            param["stationAction"] = stationAction
        }
        if (pageMode.isNotEmpty()) {
            param["pageMode"] = pageMode
        }
        // null leaves "xmlyIsBinded" out; false is sent as an explicit false.
        xmlyIsBinded?.let { param["xmlyIsBinded"] = xmlyIsBinded }
        if (albumPosition > 0) {
            param["albumPosition"] = albumPosition
        }
        // opaque is taken directly from openInNewPage, matching the branching in
        // createContentListIntent.
        val intent = FlutterHostActivity.createIntent(
            context,
            FlutterBoostRouteOptions.Builder()
                .opaque(openInNewPage)
                .pageName(FlutterRoute.SOUND_LIST_PAGE.route).arguments(param).build()
        )
        return intent.apply {
            putExtra("mico.intent.extra.IS_CONTENT_CONSUMPTION", true)
        }
    }

    /**
     * Queried on every call with no caching.
     */
    private fun isConvenientCollectEnabled(): Boolean {
        return MicoServices.musicsCollectionManagerService.enableConvenientCollect()
    }

    /**
     * Maps an item to the channel entry shape: the item id becomes "songListId" and songCount
     * becomes "songsNum". Values may be null.
     */
    private fun FavAssetItem.toSongListParams(): Map<String, Any?> {
        return mapOf(
            Pair("songListId", id),
            Pair("name", name),
            Pair("cover", cover),
            Pair("cpName", cpName),
            Pair("songListType", songListType),
            Pair("songsNum", songCount),
            Pair("ownership", ownership)
        )
    }

    /**
     * The station entry sends the item's own id as "globalID" and its stationId as "id". songCount
     * becomes "episodes" and cpName becomes "cp".
     */
    private fun FavAssetItem.toStationParams(): Map<String, Any?> {
        return mapOf(
            Pair("globalID", id),
            Pair("id", stationId),
            Pair("title", name),
            Pair("cover", cover),
            Pair("cp", cpName),
            Pair("originName", originName),
            Pair("episodes", songCount),
            Pair("category", category),
        )
    }
}
