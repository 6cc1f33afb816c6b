/*
 * Routes users to purchase and membership pages, and supplies the service token that web price
 * pages need. An instance is built from a page URL: it picks a sid from the URL host, reads that
 * sid's service token and writes it as a cookie for the host. The companion holds the static entry
 * points, and most of them follow one path. They first track a page view and fall back to a native
 * route when the URL is blank or rejected. Otherwise they divert to a CP binding page when the
 * pCode query parameter maps to a listed CP. If neither applies, they launch the web SKU activity
 * through openH5Activity.
 */
package com.xiaomi.mico.sku

import account2.CpAccountIds
import account2.MicoInfo
import account2.MicoServices
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.webkit.CookieManager
import android.webkit.URLUtil
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.common.stat.StatKey
import logging.Logger3
import app.flutter.route.PageRouter
import app.router.uri.openUriForResult
import app.router.uri.openUri
import java.net.URL

class SkuUseCase(private val url: String) {
    /**
     * The java.net.URL constructor throws MalformedURLException for text without a recognised
     * protocol, so constructing this class fails on such input.
     */
    private val host: String? = URL(url).host

    /**
     * The four listed pre-release hosts map to "naruto_pre". Any other host, including a null one,
     * maps to "naruto".
     */
    private fun getSkuSid(): String {
        return when (host) {
            "h5-test.sys.web-one.example",
            "preview-h5.web-two.example",
            "staging-h5.web-two.example",
            "pre-h5.web-one.example"
            -> "naruto_pre"

            else -> "naruto"
        }
    }

    /**
     * Returns the empty string when the login manager has no service info for the sid or its token
     * is null, so callers test for empty rather than null.
     */
    fun getServiceToken(): String {
        return MicoServices.getLoginManager()
            .getServiceInfo(getSkuSid())?.serviceToken ?: ""
    }

    /**
     * A cookie is written only when a token exists. It is scoped to this instance's host with path
     * "/".
     */
    fun setCookieToWeb() {
        val serviceToken = getServiceToken()
        if (serviceToken.isNotEmpty()) {
            // For example, token "abc" gives "serviceToken=abc; path=/".
            val cookieStr = "serviceToken=${serviceToken}; path=/"
            CookieManager.getInstance().setCookie(host, cookieStr)
        } else {
            Logger3.tag("SKUUseCase").warn("setCookieToWeb: serviceInfo is null, h5Sid = ${getSkuSid()}")
        }
    }


    companion object {
        /**
         * 获取支持的类型
         * @return List<String>
         */
        fun getSupportedTypes(): List<String> {
            // Type "5" is added only when the app config enables the MiBi SDK, the same flag
            // isMibiSdkEnabled reads; otherwise the list is just "1" and "2".
            val types = if (MicoServices.getStartConfigService().getAppConfig().mibiSDKEnabled) {
                mutableListOf("1", "2", "5")
            } else {
                mutableListOf("1", "2")
            }
            return types
        }


        /**
         * Holds the last value passed to cacheAudioBook until it is replaced; passing null clears
         * it.
         */
        private var audioBook: StateAudioBook? = null

        /**
         * 缓存有声书信息
         */
        @JvmStatic
        fun cacheAudioBook(audioBook: StateAudioBook?) {
            this.audioBook = audioBook
        }

        /**
         * 获取有声书信息
         */
        fun getAudioBook(): StateAudioBook? {
            return audioBook
        }

        /**
         * 获取当前的MICO ID
         */
        @JvmStatic
        fun getOrderDeviceId(): String {
            // An empty id is only logged and then returned as is, so callers must handle the empty
            // case themselves.
            val orderDeviceId = MicoInfo.INSTANCE.currentMicoId
            if (orderDeviceId.isEmpty()) {
                Logger3.tag("SKUUseCase").warn("orderDeviceId is empty: no current mico")
            }
            return orderDeviceId
        }

        @JvmStatic
        fun checkServiceTokens() {
            // Refreshes the service token of the given sid when it is missing or no longer valid
            val checkServiceTokenCB: (String) -> Unit = { h5SKUSid ->
                Logger3.tag("SKUUseCase").info("checkServiceToken() called")
                val serviceInfo = MicoServices.getLoginManager().getServiceInfo(h5SKUSid)
                if (serviceInfo == null || !serviceInfo.isServiceTokenValid) {
                    Logger3.tag("SKUUseCase").info("checkServiceToken#refreshServiceToken called")
                    // Success is ignored and failure is only logged, so callers get no result from
                    // the refresh.
                    MicoServices.getLoginManager().refreshServiceToken(h5SKUSid).subscribe({
                    }, {
                        Logger3.tag("SKUUseCase")
                            .error("checkServiceToken#refreshServiceToken fail: ", it)
                    })
                }
            }

            // Environment 0 checks only "naruto", 1 checks both sids, 2 and 3 check only
            // "naruto_pre", and any other value checks nothing.
            when (ApiConstants.serverEnv) {
                0 -> {
                    checkServiceTokenCB("naruto")
                }

                1 -> {
                    checkServiceTokenCB("naruto")
                    checkServiceTokenCB("naruto_pre")
                }

                3,
                2
                -> {
                    checkServiceTokenCB("naruto_pre")
                }

                else -> {}
            }
        }

        /**
         * 是否开启了MiBi SDK
         */
        @JvmStatic
        fun isMibiSdkEnabled(): Boolean {
            return MicoServices.getStartConfigService().getAppConfig().mibiSDKEnabled
        }

        /**
         * A null or blank URL, whether passed in or taken from the config default, opens the
         * native VIP activity after tracking. Any other URL goes straight to the web SKU activity
         * with no isValidUrl check and no pCode handling, unlike openH5Sku.
         */
        fun openAudioPricePage(
            ctx: Context,
            trackParams: Map<String, Any?>,
            audioPricePageUrl: String? = MicoServices.getStartConfigService()
                .getAppConfig().miAudioPricePageUrl,
            isFromThirdPartyActivity: Boolean = false
        ) {
            if (audioPricePageUrl.isNullOrBlank()) {
                trackVipPageShow(trackParams)
                ctx.openUriForResult(
                    "mico://common/mi_audio_book_vip_activity",
                    flags = if (ctx !is Activity) Intent.FLAG_ACTIVITY_NEW_TASK else null
                )
            } else {
                // A missing or null from_source becomes "".
                val sourceFrom = trackParams["from_source"]?.toString() ?: ""
                ctx.openH5Activity(
                    audioPricePageUrl,
                    sourceFrom,
                    isFromThirdPartyActivity = isFromThirdPartyActivity
                )
            }

        }

        @JvmStatic
        fun openVipPage(ctx: Context, trackParams: Map<String, Any?>) {
            // Always uses the price page URL from the app config.
            openAudioPricePage(ctx, trackParams)

        }

        @JvmStatic
        fun openH5Sku(
            ctx: Context,
            trackParams: Map<String, Any?>,
            url: String?,
            isClearHistory: Boolean,
            isFromThirdPartyActivity: Boolean
        ) {
            // A blank or rejected URL tracks the view and opens the native music account info page
            // with FROM_PAGE "cppage" instead of any web page.
            if (url.isNullOrBlank() || !isValidUrl(url)) {
                trackVipPageShow(trackParams)
                ctx.openUriForResult(
                    "mico://common/music_account_info_ne",
                    mapOf("FROM_PAGE" to "cppage"),
                )
                return
            }
            val pCode = Uri.parse(url).getQueryParameter("pCode")
            if (pCode != null) {
                // The current price page is recorded before the binding check, so it stays set
                // whichever page opens next.
                SKUViewModel.curPricePage = Pair("h5_product_price", pCode)
                val bindCp =
                    MicoServices.getCpAccountBridge()
                        .checkBindByConfig(
                            "display_before",
                            "h5_product_price",
                            pCode
                        )
                // When the CP returned by checkBindByConfig is in cpList, the bind page opens
                // instead of the web page. This call does not use ctx.
                if (MicoServices.getCpAccountBridge()
                        .cpList()
                        .contains(bindCp)
                ) {
                    PageRouter.openCpBindPage(bindCp, "mine")
                    return
                }
            }
            val source = trackParams["from_source"]?.toString()
            // Passes the NE CP id as cp_code_extra.
            ctx.openH5Activity(
                url,
                source ?: "",
                isClearHistory,
                CpAccountIds.INSTANCE.getCpNeId(),
                isFromThirdPartyActivity = isFromThirdPartyActivity
            )
        }

        /**
         * Same flow as openH5Sku, but the fallback is music_account_auth_info opened with openUri,
         * and the QQ CP id is passed.
         */
        @JvmStatic
        fun openPricePageOrAuth(
            ctx: Context,
            trackParams: Map<String, Any?>,
            pricePageUrl: String? = MicoServices.getStartConfigService().getAppConfig().qqPricePageUrl,
            isClearHistory: Boolean = false,
            isFromThirdPartyActivity: Boolean = false
        ) {
            if (pricePageUrl.isNullOrBlank() || !isValidUrl(
                    pricePageUrl
                )
            ) {
                trackVipPageShow(trackParams)
                ctx.openUri("mico://common/music_account_auth_info")
                return
            }
            val pCode = Uri.parse(pricePageUrl).getQueryParameter("pCode")
            if (pCode != null) {
                SKUViewModel.curPricePage = Pair("h5_product_price", pCode)
                val bindCp =
                    MicoServices.getCpAccountBridge()
                        .checkBindByConfig(
                            "display_before",
                            "h5_product_price",
                            pCode
                        )
                if (MicoServices.getCpAccountBridge()
                        .cpList()
                        .contains(bindCp)
                ) {
                    PageRouter.openCpBindPage(bindCp, "mine")
                    return
                }
            }
            val source = trackParams["from_source"]?.toString()
            ctx.openH5Activity(
                pricePageUrl,
                source ?: "",
                isClearHistory,
                CpAccountIds.INSTANCE.getCpQqId(),
                isFromThirdPartyActivity = isFromThirdPartyActivity
            )
        }


        /**
         * The three openQq wrappers differ only in how many defaults of openPricePageOrAuth they
         * keep. None of them sets isFromThirdPartyActivity, so it stays false.
         */
        @JvmStatic
        fun openQqPriceDefault(ctx: Context, trackParams: Map<String, Any?>) {
            openPricePageOrAuth(ctx, trackParams)
        }

        @JvmStatic
        fun openQqPriceAt(
            ctx: Context,
            trackParams: Map<String, Any?>,
            pricePageUrl: String?
        ) {
            openPricePageOrAuth(ctx, trackParams, pricePageUrl)
        }

        @JvmStatic
        fun openQqPriceWithFlag(
            ctx: Context,
            trackParams: Map<String, Any?>,
            pricePageUrl: String?,
            isClearHistory: Boolean
        ) {
            openPricePageOrAuth(
                ctx,
                trackParams,
                pricePageUrl,
                isClearHistory
            )
        }

        /**
         * Unlike openH5Activity, this sets from_new_guide to true, sends an empty source and omits
         * cp_code_extra, route_replace and the third-party flag.
         */
        fun openSkuActivity(ctx: Context, url: String) {
            ctx.openUriForResult(
                "mico://web/sku_activity", mapOf(
                    "url" to url,
                    "from_source" to "",
                    "from_new_guide" to true
                ), null, if (ctx !is Activity) Intent.FLAG_ACTIVITY_NEW_TASK else null
            )
        }

        /**
         * Every web launch in this class except openSkuActivity goes through here. isClearHistory
         * is carried as route_replace.
         */
        private fun Context.openH5Activity(
            url: String,
            source: String,
            isClearHistory: Boolean = false,
            cpCode: String = "",
            isFromThirdPartyActivity: Boolean = false
        ) {
            this.openUriForResult(
                "mico://web/sku_activity", mapOf(
                    "is_from_third_party_activity" to isFromThirdPartyActivity,
                    "cp_code_extra" to cpCode,
                    "url" to url,
                    "from_source" to source,
                    "route_replace" to isClearHistory
                ), null, if (this !is Activity) Intent.FLAG_ACTIVITY_NEW_TASK else null
            )
        }

        /**
         * Checks run in order: the URL must parse, its protocol must be in the list, and its host
         * must be non-blank. Finally both URLUtil.isValidUrl and Patterns.WEB_URL must accept the
         * full string. Any exception is logged and treated as invalid.
         */
        private fun isValidUrl(url: String): Boolean {
            return try {
                val urlObj = URL(url)
                val protocols = listOf("http", "https", "ftp", "mico")
                if (!(urlObj.protocol in protocols)) {
                    false
                } else if (urlObj.host.isNullOrBlank()) {
                    false
                } else {
                    URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url)
                        .matches()
                }
            } catch (e: Exception) {
                Logger3.tag("SKUUseCase").error("isValidURL $url: ", e)
                false
            }
        }


        /**
         * Null values are dropped before tracking; for example, {"from_source": null, "x": 1} is
         * tracked as {"x": 1}.
         */
        fun trackVipPageShow(trackParams: Map<String, Any?>) {
             MicoServices.getStatsManager().track(
                 StatKey.vip_page_show,true,true,true,true,trackParams.filterValues { it != null } as Map<String, Any>)
        }
    }
}
