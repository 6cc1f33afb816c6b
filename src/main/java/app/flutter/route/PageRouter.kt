package app.flutter.route

import account2.CpAccountIds
import account2.MicoServices
import android.content.Context
import android.net.Uri
import app.diagnostics.LogChannels
import app.res2.StringResources
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.xiaomi.mico.api.music.DefaultCpAccountBridge
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.flutter.config.FlutterRoute
import com.xiaomi.mico.flutter.container.FlutterHostActivity
import com.xiaomi.mico.music.player.SessionPlaylistPopup
import com.xiaomi.mico.sku.SkuUseCase
import mico.route.PagePaths

object PageRouter {
    /**
     * Tells whether the link opens a known flutter page; if so, the returned link carries the
     * push replacement flag.
     */
    @JvmStatic
    fun checkPushRoute(uriString: String, isDetailsPage: Boolean): Pair<Boolean, String> {
        // Links outside a details page and blank links come back untouched with false, so callers
        // can use the pair's string in every case.
        if (!isDetailsPage || uriString.isBlank()) {
            return false to uriString
        }
        val uri = Uri.parse(uriString)
        // A link without a path yields false. The path is trimmed of surrounding whitespace before
        // the lookup, so a path with a trailing space matches the same entry.
        val realPath = uri.path?.trim() ?: return false to uriString
        if (realPath !in PagePaths.getPagePaths()) {
            return false to uriString
        }
        // The elvis binds tighter than ==, so the camelCase key is read only when push_replacement
        // is absent. For ?push_replacement=0&pushReplacement=1 the compared value is 0, and the
        // flag gets appended.
        if (uri.getQueryParameter("push_replacement") ?: uri.getQueryParameter("pushReplacement") == "1") {
            return true to uriString
        }
        // appendQueryParameter adds a new pair and keeps the existing ones, so in that case the
        // link ends up holding push_replacement twice, first 0 and then 1.
        return true to uri.buildUpon().appendQueryParameter("push_replacement", "1").build().toString()
    }

    @JvmStatic
    @JvmOverloads
    fun halfScreenPriceUrl(
        triggerTimingCode: String,
        cpCode: String,
        style: String,
        fromSource: String? = null,
        linkId: String? = null,
        title: String? = null,
        isStack: Boolean = false,
        canJumpMiniPlayer: Boolean = false,
        fromFlutter: Boolean = false,
    ): String {
        // The link always has the same scheme, authority and path, plus three query keys that are
        // always present, with names as written. showPlayerBillingPop builds the same shape with
        // fixed values.
        return Uri.Builder()
            .scheme("mico")
            .authority("flutter")
            .appendEncodedPath("/opendialog/half_screen_price_tag_page".trim('/'))
            .appendQueryParameter("trriggerTimingCode", triggerTimingCode)
            .appendQueryParameter("style", style)
            .appendQueryParameter("cpCode", cpCode)
            .apply {
                // Null optional values are left out rather than sent empty. title travels under
                // the key price, each true flag is sent as 1, and false flags are omitted.
                linkId?.let { appendQueryParameter("linkId", it) }
                title?.let { appendQueryParameter("price", it) }
                fromSource?.let { appendQueryParameter("from_source", it) }
                if (isStack) appendQueryParameter("push_replacement", "1")
                if (canJumpMiniPlayer) appendQueryParameter("canJumpMiniPlayer", "1")
                if (fromFlutter) appendQueryParameter("fromFlutter", "1")
            }
            .build()
            .toString()
    }

    /**
     * Opens the bind block page. needClose is sent as jumpAllowed. Both nicknames are looked up in
     * the cache manager for this cpCode; each becomes empty text when the guide entry is missing
     * or the current name is not a String.
     */
    @JvmStatic
    fun openBindBlockPage(
        cpCode: String, fromSource: String?, needGetRights: Boolean,
        needJumpInfoPage: Boolean, channelSource: String?, needClose: Boolean?, isStack: Boolean
    ) {
        val page = FlutterBoostRouteOptions.Builder()
            .pageName(FlutterRoute.BIND_BLOCK_PAGE.route)
            .opaque(false)
            .arguments(
                mapOf(
                    "cpCode" to cpCode,
                    "channel_source" to channelSource,
                    "needGetRights" to needGetRights,
                    "needJumpInfoPage" to needJumpInfoPage,
                    "from_source" to fromSource,
                    "jumpAllowed" to needClose,
                    "bindGuide" to "",
                    "vipNickName" to MicoServices.cacheManager.getGuideName(cpCode)?.nickName.orEmpty(),
                    "newNickName" to (MicoServices.cacheManager.getCurrentCpName(cpCode)
                        .value as? String).orEmpty()
                )
            )
            .build()
        startPage(page, isStack)
    }

    /**
     * Opens the CP bind page, or the asset import bind page when isAsset is set. The keys cross
     * over: jumpAllowed is sent as needJumpInfoPage, needJumpInfoPage as jumpAllowed, and
     * isBroadcast as isBound. needGetRights becomes 1 only when it is true, so null and false both
     * send 0. A vipNickName passed in takes precedence over the cached guide name.
     */
    @JvmStatic
    @JvmOverloads
    fun openCpBindPage(
        cpCode: String,
        fromSource: String? = null,
        jumpAllowed: Boolean? = false,
        channelSource: String? = null,
        vipNickName: String? = null,
        needGetRights: Boolean? = false,
        needJumpInfoPage: Boolean? = true,
        isStack: Boolean = false,
        isAsset: Boolean = false,
        isBroadcast: Boolean = false,
        disableRecheckBind: Boolean = false,
        fromFlutter: Boolean = false,
        afterPurchase: Boolean = false,
    ) {
        // Platform index expected by the flutter bind page
        val musicPlatform = when (cpCode) {
            // The when compares cpCode with each id in order. Any code that is not listed maps to
            // 1, the same index as the Kg id.
            CpAccountIds.INSTANCE.cpQqId -> 0
            CpAccountIds.INSTANCE.cpKgId -> 1
            CpAccountIds.INSTANCE.cpNeId -> 2
            CpAccountIds.INSTANCE.cpXmlyId -> 3
            CpAccountIds.INSTANCE.cpDedaoId -> 4
            else -> 1
        }
        val bindPage = if (isAsset) {
            FlutterRoute.ASSET_IMPORT_BIND_PAGE
        } else {
            FlutterRoute.CP_BIND_PAGE
        }.route
        val page = FlutterBoostRouteOptions.Builder()
            .pageName(bindPage)
            .opaque(false)
            .arguments(
                mapOf(
                    "musicPlatform" to musicPlatform,
                    "cpCode" to cpCode,
                    "channel_source" to channelSource,
                    "needJumpInfoPage" to jumpAllowed,
                    "from_source" to fromSource,
                    "needGetRights" to if (needGetRights == true) "1" else "0",
                    "vipNickName" to (vipNickName ?: MicoServices.cacheManager.getGuideName(cpCode)?.nickName.orEmpty()),
                    "jumpAllowed" to needJumpInfoPage,
                    "isBound" to isBroadcast,
                    "disableRecheckBind" to disableRecheckBind,
                    "fromFlutter" to fromFlutter,
                    "afterPurchase" to afterPurchase,
                )
            )
            .build()
        startPage(page, isStack)
    }

    /**
     * Starts binding a CP account on its bind page; a rebind (the old bind just deleted) doesn't
     * let the page check the old bind again.
     */
    @JvmStatic
    fun startBind(
        thirdPartyId: String,
        fromSource: String? = null,
        needJumpInfoPage: Boolean? = true,
        channelSource: String? = null,
        isRebind: Boolean = false,
    ) {
        // Only the bind options are forwarded. isStack, isAsset and the remaining flags keep their
        // defaults, so this always opens CP_BIND_PAGE with isStack false.
        openCpBindPage(
            thirdPartyId,
            fromSource = fromSource,
            channelSource = channelSource,
            needJumpInfoPage = needJumpInfoPage,
            disableRecheckBind = isRebind,
        )
    }

    /**
     * Opens the bind success page. needJumpInfoPage reaches the page as jumpAllowed, and null
     * sources stay null values in the map.
     */
    @JvmStatic
    @JvmOverloads
    fun openBindSuccessPage(
        cpCode: String,
        fromSource: String? = null,
        channelSource: String? = null,
        needJumpInfoPage: Boolean? = true,
        isStack: Boolean = false,
    ) {
        val page = FlutterBoostRouteOptions.Builder()
            .pageName(FlutterRoute.BIND_SUCCESS_PAGE.route)
            .opaque(false)
            .arguments(
                mapOf(
                    "cpCode" to cpCode,
                    "channel_source" to channelSource,
                    "from_source" to fromSource,
                    "jumpAllowed" to needJumpInfoPage,
                )
            )
            .build()
        startPage(page, isStack)
    }

    /**
     * Opens the CP choose page with only the two source values, either of which may be null.
     */
    @JvmStatic
    fun openCpChoosePage(fromSource: String? = null, channelSource: String? = null, isStack: Boolean = false) {
        val page = FlutterBoostRouteOptions.Builder()
            .pageName(FlutterRoute.CP_CHOOSE_PAGE.route)
            .opaque(false)
            .arguments(
                mapOf(
                    "channel_source" to channelSource,
                    "from_source" to fromSource
                )
            )
            .build()
        startPage(page, isStack)
    }

    /**
     * Opens the market page. A missing closingTime or automaticShutdown is sent as 0, so the page
     * always receives both keys.
     */
    @JvmStatic
    fun openMarketPage(
        fromSource: String? = null,
        closingTime: String? = null,
        automaticShutdown: String? = null,
        isStack: Boolean = false
    ) {
        val page = FlutterBoostRouteOptions.Builder()
            .pageName(FlutterRoute.MARKET_PAGE.route)
            .opaque(false)
            .arguments(
                mapOf(
                    "closingTime" to (closingTime ?: "0"),
                    "automaticShutdown" to (automaticShutdown ?: "0"),
                    "from_source" to fromSource,
                )
            )
            .build()
        startPage(page, isStack)
    }

    @JvmStatic
    fun openMultiPricePage(
        pCode: String,
        fromSource: String?,
        closingTime: String?,
        automaticShutdown: String?,
        price: String?,
        isStack: Boolean
    ) {
        // The buy_before lookup for this pCode in the half_multi_product_price config yields a CP
        // code. needBind is true only when that code is in the bridge's cpList, and the code
        // itself is sent as needBindCpCode. pCode itself is not sent to the page.
        val buyBefore = DefaultCpAccountBridge.checkBindByConfig("buy_before", "half_multi_product_price", pCode)
        val page = FlutterBoostRouteOptions.Builder()
            .pageName(FlutterRoute.MUTI_PRICE_PAGE.route)
            .opaque(false)
            .arguments(
                mapOf(
                    "price" to (price ?: "0"),
                    "closingTime" to (closingTime ?: "0"),
                    "automaticShutdown" to (automaticShutdown ?: "0"),
                    "needBind" to (buyBefore in MicoServices.cpAccountBridge.cpList()),
                    "needBindCpCode" to buyBefore,
                    "supportPayTypeList" to SkuUseCase.Companion.getSupportedTypes(),
                    "from_source" to fromSource
                )
            )
            .build()
        startPage(page, isStack)
    }

    /**
     * Opens the pay success page. productStyle defaults to more_product and is sent under the key
     * style.
     */
    @JvmStatic
    fun openPaySuccessPage(
        pCode: String,
        fromSource: String? = null,
        productStyle: String = "more_product",
        isStack: Boolean = false
    ) {
        val page = FlutterBoostRouteOptions.Builder()
            .pageName(FlutterRoute.PAY_SUCCESS_PAGE.route)
            .opaque(false)
            .arguments(
                mapOf(
                    "pCode" to pCode,
                    "style" to productStyle,
                    "from_source" to fromSource,
                )
            )
            .build()
        startPage(page, isStack)
    }

    @JvmStatic
    fun openSinglePricePage(
        pCode: String,
        fromSource: String?,
        closingTime: String?,
        automaticShutdown: String?,
        isStack: Boolean
    ) {
        // Uses the same bind check as openMultiPricePage, but against the
        // half_single_product_price config, and sends no price argument.
        val buyBefore = DefaultCpAccountBridge.checkBindByConfig("buy_before", "half_single_product_price", pCode)
        val page = FlutterBoostRouteOptions.Builder()
            .pageName(FlutterRoute.SINGLE_PRICE_PAGE.route)
            .opaque(false)
            .arguments(
                mapOf(
                    "closingTime" to (closingTime ?: "0"),
                    "automaticShutdown" to (automaticShutdown ?: "0"),
                    "needBind" to (buyBefore in MicoServices.cpAccountBridge.cpList()),
                    "needBindCpCode" to buyBefore,
                    "supportPayTypeList" to SkuUseCase.Companion.getSupportedTypes(),
                    "from_source" to fromSource
                )
            )
            .build()
        startPage(page, isStack)
    }

    /**
     * The page where a CP account's binding is ended. With needRedirect the service asked to show
     * its own page first (an unbind intercept); oauthToken is the CP's token when the caller has one.
     */
    @JvmStatic
    @JvmOverloads
    fun openCpPage(cpCode: String, needRedirect: Boolean = false, oauthToken: String? = null, isStack: Boolean = false) {
        // Uses the same UNBIND_PAGE route as openUnbindPage with a different argument set:
        // needRedirect as 1 or 0, and oauthToken, which may be null. No source values are sent.
        val page = FlutterBoostRouteOptions.Builder()
            .pageName(FlutterRoute.UNBIND_PAGE.route)
            .opaque(false)
            .arguments(
                mapOf(
                    "cpCode" to cpCode,
                    "needRedirect" to if (needRedirect) "1" else "0",
                    "oauthToken" to oauthToken
                )
            )
            .build()
        startPage(page, isStack)
    }

    /**
     * Opens the unbind page with isVip sent as 1 or 0 and a display name chosen from cpCode.
     */
    @JvmStatic
    fun openUnbindPage(
        cpCode: String, fromSource: String? = null, isVip: Boolean = false,
        channelSource: String? = null, isStack: Boolean = false
    ) {
        val page = FlutterBoostRouteOptions.Builder()
            .pageName(FlutterRoute.UNBIND_PAGE.route)
            .opaque(false)
            .arguments(
                mapOf(
                    "cpCode" to cpCode,
                    "channel_source" to channelSource,
                    "from_source" to fromSource,
                    "isVip" to if (isVip) "1" else "0",
                    "cpName" to when (cpCode) {
                        // Only the Qq and Ne ids get their own name. Every other code, including
                        // the Kg, Xmly and Dedao ids, is sent with the last name.
                        CpAccountIds.INSTANCE.cpQqId -> "QQ"
                        CpAccountIds.INSTANCE.cpNeId -> "网易云"
                        else -> "酷狗"
                    }
                )
            )
            .build()
        startPage(page, isStack)
    }

    /**
     * Shows the half screen price dialog for the song now playing, or shows a toast when one of
     * the checks below fails.
     */
    @JvmStatic
    fun showPlayerBillingPop(context: Context) {
        // With no playing song the method returns silently, without the toast that the later
        // checks show.
        val playMusic = MicoServices.musicHelperApi.getPlayingSong() ?: return
        val style = MicoServices.experimentConfigManager.getBillingPointProductType()
        // Each of the three checks shows the same out-of-preview-range toast and logs its reason.
        // They run in this order, so a missing billing style is reported even for a CP that would
        // also fail the next check.
        if (style == null) {
            ToastUtil.showToastResId(StringResources.tip_out_audio_preview_range)
            LogChannels.flutterPageLogger.log("showPlayerBillingPopIfNeed, BillingPointConfig is ${MicoServices.experimentConfigManager.getBillingPointConfig()}")
            return
        }
        // The song's origin is a CP name. It is mapped to a code before the half screen support
        // check, and the same code becomes the link's cpCode.
        val cpCode = MicoServices.cpAccountBridge.mapCpNameToCpCode(playMusic.origin)
        if (!MicoServices.startConfigService.getAppConfig().isCPSupportHalfScreen(cpCode)) {
            ToastUtil.showToastResId(StringResources.tip_out_audio_preview_range)
            LogChannels.flutterPageLogger.log("showPlayerBillingPopIfNeed, cp is ${playMusic.origin} and not support halfScreen")
            return
        }
        // Only audio whose type is exactly MUSIC passes; the comparison is case-sensitive.
        if ("MUSIC" != playMusic.audioType) {
            ToastUtil.showToastResId(StringResources.tip_out_audio_preview_range)
            LogChannels.flutterPageLogger.log("showPlayerBillingPopIfNeed, audioType is ${playMusic.audioType} and not support halfScreen")
            return
        }
        // Builds the same link shape as halfScreenPriceUrl with a fixed trigger code and
        // from_source. The link goes through the schema service with the given context, not
        // through startPage.
        val uri = Uri.Builder()
            .scheme("mico")
            .authority("flutter")
            .appendEncodedPath("/opendialog/half_screen_price_tag_page".trim('/'))
            .appendQueryParameter("trriggerTimingCode", "playerBillingPoint")
            .appendQueryParameter("style", style)
            .appendQueryParameter("cpCode", cpCode)
            .appendQueryParameter("from_source", "play_fee")
            .build()
        MicoServices.schemaService.handleSchema(context, uri.toString())
    }

    /**
     * Shared launcher used by every page opener in this object.
     */
    private fun startPage(page: FlutterBoostRouteOptions, isStack: Boolean) {
        val activity = FlutterBoost.instance().currentActivity()
        // Without a current activity the request is only logged and dropped, and callers receive
        // no error.
        if (activity == null) {
            LogChannels.flutterPageLogger.log("startFlutterPage: currentActivity is null, page=${page.pageName()}")
            return
        }
        // Every opener here builds its page with opaque(false), so each launch from this object
        // dismisses the session playlist popup first.
        if (!page.opaque()) {
            SessionPlaylistPopup.Companion.dismiss()
        }
        FlutterHostActivity.Companion.start(activity, page, isStack)
    }

    fun buildBindDialogUrl(
        cpCode: String,
        fromSource: String?,
        channelSource: String?,
        vipNickName: String?,
        needGetRights: Boolean
    ): String {
        val uriBuilder = Uri.Builder()
            .scheme("mico")
            .authority("flutter")
            .appendEncodedPath("/opendialog/bind_dialog".trim('/'))
            .appendQueryParameter("cpCode", cpCode)

        // Null values are left out, while needGetRights is always present as 1 or 0. The keys
        // follow in the order cpCode, channel_source, vipNickName, needGetRights, from_source.
        channelSource?.let { uriBuilder.appendQueryParameter("channel_source", it) }
        vipNickName?.let { uriBuilder.appendQueryParameter("vipNickName", it) }
        uriBuilder.appendQueryParameter("needGetRights", if (needGetRights) "1" else "0")
        fromSource?.let { uriBuilder.appendQueryParameter("from_source", it) }

        return uriBuilder.build().toString()
    }
}
