package app.link2

import logging.Logger3
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.flutter.route.PageRouter
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.xiaomi.mico.account.CpAccountManager
import com.xiaomi.mico.account.CpBindHelper
import com.xiaomi.mico.account.CpCodeMapper
import com.xiaomi.mico.common.stat.Analytics
import com.xiaomi.mico.common.util.ContainerUtil
import com.xiaomi.mico.flutter.channel.FlutterChannelManager
import com.xiaomi.mico.flutter.config.FlutterRoute
import com.xiaomi.mico.flutter.container.FlutterHostActivity
import com.xiaomi.mico.kotlinExt.observeOnce
import mico.route.PagePaths
import mico.schema.SchemaHandler

/**
 * 处理：
 * mico://flutter/opendialog/bind_dialog
 * mico://flutter/opendialog/marketing_dialog
 * mico://flutter/opendialog/half_screen_price_tag_page
 * mico://flutter/openpage/soundListPage
 * mico://flutter/openpage/audioAutoPurchasePage
 * mico://flutter/openpage/contentListEditPage
 */
internal class FlutterSchemaHandler : SchemaHandler {

    /**
     * Fetched once, when the handler is constructed, and used only by canHandle to whitelist
     * paths.
     */
    private val allowedPaths = PagePaths.getPagePaths()

    override fun handle(context: Context, uri: Uri, any: Any?): Boolean {
        // The launch time is recorded before any check, so even links that are rejected below
        // overwrite it.
        Analytics.setLaunchTime(System.currentTimeMillis().toString())
        val path = trimTrailingSeparator(uri.path)
        if (TextUtils.isEmpty(path)) {
            return false
        }
        return handleRoute(context, path!!, uri)
    }

    override fun canHandle(uri: Uri): Boolean {
        val path = trimTrailingSeparator(uri.path)
        return "mico" == uri.scheme
                && "flutter" == uri.authority
                && (TextUtils.isEmpty(path)
                || (ContainerUtil.isNotEmpty(allowedPaths) && allowedPaths.contains(path)))
    }



    private fun handleRoute(context: Context, path: String, uri: Uri): Boolean {
        Logger3.tag("FlutterSchemaHandler").d("to handle`$uri`")
        // Every branch below may start activities or dialogs, so a plain Context is refused and
        // the link counts as unhandled.
        if (context !is FragmentActivity) {
            Logger3.tag("FlutterSchemaHandler").d("context is not BaseActivity, can't handle`$uri`")
            return false
        }
        when (path) {
            "/opendialog/bind_dialog" -> {
                // Dropping the literal "null" makes such values fall through to the alternate
                // spellings and defaults below. For example, cp_code=null&cpCode=abc yields abc.
                val params = getQueryParams(uri).let { m ->
                    m.filterValues { it != "null" }
                }
                // If neither cp code spelling is present, the link is still reported as handled,
                // but nothing opens.
                val cpCode = params["cp_code"] ?: params["cpCode"] ?: return true
                val sourcePage = params["channel_source"] ?: params["channelSource"] ?: ""
                val from = params["from_source"]
                val vipNickName = params["vip_nick_name"] ?: params["vipNickName"] ?: ""
                // Only the exact value "1" sets the flag; "true", "0" or a missing parameter all
                // give false.
                val needGetRightsFlag = (params["need_get_rights"] ?: params["needGetRights"]) == "1"
                PageRouter.openCpBindPage(cpCode, from, channelSource = sourcePage, vipNickName = vipNickName, needGetRights = needGetRightsFlag)
                return true
            }
            "/opendialog/half_screen_price_tag_page" -> {
                val params = getQueryParams(uri).let { m ->
                    m.filterValues { it != "null" }
                }
                val style =  params["style"] ?: "more_product"
                val cpCode = params["cp_code"] ?: params["cpCode"] ?: ""
                val from = params["from_source"]
                val endPageRoot = params["link_id"] ?: params["linkId"] ?: ""
                // The misspelled key is tried first, and the correctly spelled one is the
                // fallback.
                val triggerTimingCode = params["trriggerTimingCode"] ?: params["triggerTimingCode"] ?: "memberEntrance"
                val closingTime = params["closingTime"] ?: "0"
                val automaticShutdown = params["automaticShutdown"] ?: "0"
                val albumPrice = params["station_album_price"] ?: params["price"]

                val pushReplacement =  (params["push_replacement"]?: params["pushReplacement"]) =="1"
                // The callback receives a cp code from the Flutter side. The cp code from the URI
                // is still passed along, but only to decide whether to wait for the QQ account.
                FlutterChannelManager.openHalfScreenPriceTag(style, cpCode, triggerTimingCode, endPageRoot, { accountCpCode ->
                    ensureAccountThen(cpCode, style, from, closingTime, automaticShutdown, pushReplacement ,albumPrice, accountCpCode)
                })
                val map = HashMap<String, String>().apply {
                    params["premium_type"]?.let {
                        put("premium_type", it)
                    }
                    params["from_source"]?.let {
                        put("from_source", it)
                    }
                }
                return true
            }
            "/opendialog/marketing_dialog" -> {
                val params = getQueryParams(uri).let { m ->
                    m.filterValues { it != "null" }
                }
                val style =  params["style"] ?: ""
                val endPageRoot = params["link_id"] ?: params["linkId"] ?: ""
                val from = params["from_source"]
                val closingTime = params["closingTime"] ?: "0"
                val automaticShutdown = params["automaticShutdown"] ?: "0"
                FlutterChannelManager.openMarketingDialog(style, endPageRoot) {
                    openMarketing(from, closingTime,automaticShutdown)
                }
                return true
            }
            "/openpage/soundListPage" -> {
                val params = getQueryParams(uri).let { m ->
                    m.filterValues { it != "null" }
                }
                // Opens a non-opaque Flutter page and hands it every filtered query parameter as
                // its arguments.
                FlutterBoostRouteOptions.Builder()
                    .opaque(false)
                    .pageName(FlutterRoute.SOUND_LIST_PAGE.route)
                    .arguments(params)
                    .build().let { flutterConfig ->
                        FlutterHostActivity.start(context, flutterConfig)
                        return true
                }
            }
            "/openpage/audioAutoPurchasePage" -> {
                val params = getQueryParams(uri).let { m ->
                    m.filterValues { it != "null" }
                }
                FlutterBoostRouteOptions.Builder()
                    .opaque(false)
                    .pageName(FlutterRoute.AUDIO_AUTO_PURCHASE_PAGE.route)
                    .arguments(params)
                    .build().let { flutterConfig ->
                        FlutterHostActivity.start(context, flutterConfig)
                        return true
                }
            }
            "/openpage/contentListEditPage"-> {
                val params = getQueryParams(uri).let { m ->
                    m.filterValues { it != "null" }
                }
                // Same setup as the sound list page, but started through startSlideUp instead of
                // start.
                FlutterBoostRouteOptions.Builder()
                    .opaque(false)
                    .pageName(FlutterRoute.CONTENT_LIST_EDIT_PAGE.route)
                    .arguments(params)
                    .build().let { flutterConfig ->
                        FlutterHostActivity.startSlideUp(context, flutterConfig)
                        return true
                    }
            }
            else -> {
                // Whitelisted paths without a case of their own go to openUri and are always
                // reported as handled.
                openUri(context, uri)
                return true
            }
        }
    }


    /**
     * Sequences the price tag opening behind account data when needed, so that the bind check in
     * openPriceTag sees loaded account state.
     */
    private fun ensureAccountThen(cpCode: String, style: String,from: String?, closingTime: String, automaticShutdown: String,pushReplacement: Boolean, albumPrice: String?, accountCpCode: String) {
        val emitToFlutter = {
            openPriceTag(style,accountCpCode, from, closingTime,automaticShutdown, pushReplacement ,albumPrice)
        }
        // Only the URI cp code "qqMusic" waits, for exactly one emission of the account LiveData.
        // Any other code opens at once.
        if (cpCode == "qqMusic") {
            val liveData = CpAccountManager.peekAccountLiveData(cpCode)
            liveData.observeOnce {
                Logger3.tag("FlutterSchemaHandler").d("half_screen QQ, getAccountInfoEnsure emitted")
                emitToFlutter()
            }
        } else {
            emitToFlutter()
        }
    }

    private fun openPriceTag(style: String,cpCode: String, from: String?, closingTime: String, automaticShutdown: String, pushReplacement: Boolean ,albumPrice: String?) {

        // The code checked for binding comes from CpBindHelper with the "display_before" stage and
        // the converted style. It may differ from cpCode, which is still used for the price pages.
        val finalCode = CpBindHelper.findBindableCp(
            "display_before",
            CpBindHelper.convertStyle(style),
            cpCode
        )

        // If the resolved code is a known cp code whose account is not valid, the bind page opens
        // instead of any price page. It is stacked according to pushReplacement.
        if (CpCodeMapper.getAllCpCodes().contains(finalCode) && !CpAccountManager.isAccountValid(finalCode)) {
            PageRouter.openCpBindPage(finalCode, from, isStack = pushReplacement)
            return
        }

        // Only "one_product" opens the single price page. Any other style, including the default
        // "more_product", opens the multi-price page, which alone receives albumPrice.
        when(style) {
            "one_product" -> {
                PageRouter.openSinglePricePage(cpCode, from, closingTime,automaticShutdown, pushReplacement)
            }
            else -> {
                PageRouter.openMultiPricePage(cpCode,  from, closingTime,automaticShutdown, albumPrice,pushReplacement)
            }
        }
    }

    private fun openMarketing(from: String?,closingTime: String, automaticShutdown: String) {
        PageRouter.openMarketPage(from, closingTime,automaticShutdown)
    }

    companion object {
        const val MAX_SIZE = 8
    }

}
