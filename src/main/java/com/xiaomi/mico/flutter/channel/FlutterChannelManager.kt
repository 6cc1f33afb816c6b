/*
 * Bridges native code and the Dart side over named method channels. doListenFlutter binds each
 * incoming channel to one private handler, which switches on call.method and replies through the
 * channel Result, while the @JvmStatic functions invoke Flutter methods outward. Two volatile
 * fields tie these together: syncedUserId is set only when Flutter acks a start_config_change push
 * for the user still logged in, and pendingHomeExpose holds a home music tab exposure that was
 * deferred until grouping state and that ack are ready. The expected order is
 * pushStartConfigChange, then the ack callback marks the user synced and flushes any pending
 * exposure. onUserLoggedOut resets both fields.
 */
package com.xiaomi.mico.flutter.channel

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import com.elvishew.xlog.XLog
import app.account.GsonProvider
import app.flutter4.FlutterPrefs
import logging.ModuleLog
import account2.MicoServices
import account2.CpAccountIds
import account2.MicoInfo
import app.flutter.route.ContentRouteIntents
import app.flutter.route.PageRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.idlefish.flutterboost.FlutterBoost
import com.xiaomi.mico.SongCollectionRefreshSignal
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.music.MusicProgram
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.bridge.PhotoManagerFixHelper
import com.xiaomi.mico.common.stat.Analytics
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.util.MainThreadExecutor
import com.xiaomi.mico.flutter.container.FlutterHostActivity
import com.xiaomi.mico.launch.startconfig.PreloadLogConfig
import com.xiaomi.mico.sku.SKUViewModel
import com.xiaomi.mico.store.GroupingState
import com.xiaomi.mico.store.GroupingStore
import java.util.HashMap
import kotlin.Pair
import kotlin.Triple

object FlutterChannelManager{
    /**
     * Set by deferHomeMusicTabExpose when tryExposeHomeMusicTab cannot send yet. It is cleared by
     * a successful flush, by a flush that finds no bound device, or by logout. It is volatile so
     * that writes made from the channel callback are visible to later readers.
     */
    @Volatile
    private var pendingHomeExpose = false
    /**
     * Holds the user id whose start_config_change push Flutter acknowledged, and null means no
     * sync. isStartConfigSynced compares it with the current login, so a sync recorded for user A
     * never counts after a switch to user B.
     */
    @Volatile
    private var syncedUserId: String? = null

    /**
     * Must run before Dart calls any of these channels. Calling it again replaces the handlers,
     * but each call launches another log collection.
     */
    @JvmStatic
    fun doListenFlutter(){
        // The log flow is collected on the Default dispatcher in GlobalScope, so the collection is
        // not tied to any screen and is never cancelled here.
        GlobalScope.launch(Dispatchers.Default) {
            MicoChannel.logger.flutterEventFlow().collect(FlutterLogCollector)
        }
        FlutterChannelHub.BindRuleFromNativeChannel.setMethodCallHandler{ call, result ->
            handleCheckBindCall(call, result)
        }
        FlutterChannelHub.NativeTrackEventNotifyChannel.setMethodCallHandler{ call, result ->
            handleStatsEvent(call, result)
        }
        FlutterChannelHub.OpenNativeRouteFromFlutterChannel.setMethodCallHandler{ call, result ->
            handleNativeRoute(call, result)
        }
        FlutterChannelHub.InfoFromNativeChannel.setMethodCallHandler{ call, result ->
            handleMainCall(call, result)
        }
        FlutterChannelHub.FlutterSettingDebugChannel.setMethodCallHandler{ call, result ->
            handlePreloadSwitch(call, result)
        }
        FlutterChannelHub.AssetImportChannel.setMethodCallHandler{ call, result ->
            handleAssetImportCall(call, result)
        }
    }

    /**
     * 将代理调试参数与 H5 预加载开关同步给 Flutter。
     */
    @JvmStatic
    fun pushChannelParams() {
        // proxy_text holds a JSON array of strings, and only its first entry is sent. Gson returns
        // null for the empty default, so a missing preference becomes an empty proxy string.
        val sharedPreferences = AppContext.requireApplication().getSharedPreferences("proxy_preferences", Context.MODE_PRIVATE)
        val gson: Gson = GsonProvider.getGson()
        val proxyList: List<String>? =
            gson.fromJson(sharedPreferences.getString("proxy_text", "") ?: "", object : TypeToken<List<String>>() {})
        MicoChannel.proxy.sendEventToFlutter(
            mapOf("proxy" to (proxyList?.firstOrNull() ?: ""), "debug" to "0")
        )
        // Both switches default to "0" and use the same keys that handlePreloadSwitch writes, so
        // this push reflects values set earlier from Flutter.
        val logSwitch = FlutterPrefs.getFlutterString("flutter.h5_preload_log_switch", "0")
        val forbidSwitch = FlutterPrefs.getFlutterString("flutter.h5_preload_forbid_switch", "0")
        MicoChannel.flutterSetting.sendEventToFlutter(
            mapOf(
                "channel_params_h5_preload_log_switch" to logSwitch,
                "channel_params_h5_preload_forbid_switch" to forbidSwitch,
                "channel_params_h5_preload_text" to PreloadLogConfig.getCachedLog()
            )
        )
    }

    /**
     * 处理 CheckBind 通道调用，校验是否需要绑定 CP。
     */
    private fun handleCheckBindCall(call: MethodCall, result: MethodChannel.Result) {
        // Missing arguments fall back to empty strings, and needGetRights falls back to "0", which
        // reads as false when compared with "1" below.
        val pCode = call.argument<String>("pCode") ?: ""
        val micoStyle = MicoServices.getCpAccountBridge().styleConvert(call.argument<String>("style") ?: "")
        val fromSource = call.argument<String>("fromSource") ?: ""
        val needGetRights = call.argument<String>("needGetRights") ?: "0"

        // 获取vip昵称
        val vipNickName = call.argument<Map<String, String>>("vipNickName") ?: emptyMap()


        // Maps the method name to the scene passed to the bind check. An unknown method leaves
        // scene empty, but the check still runs.
        var scene = ""
        when (call.method) {
            "HomeMarket" -> {
                scene = "home_page_first_open"
            }
            "DisplayBefore" -> {
                scene = "display_before"
            }
            "BuyBefore" -> {
                scene = "buy_before"
            }
            "BuyAfter" -> {
                scene= "buy_after"
            }
        }

        // Flutter is answered only inside this callback, so the Dart call waits until the bind
        // check completes. A null code becomes an empty string, which needs a bind only if cpList
        // happens to contain it.
        MicoServices.getCpAccountBridge().checkBindByConfigEnSure(scene, micoStyle.orEmpty(), pCode) { code ->
            val cpCode = code?.toString().orEmpty()
            val cpList = MicoServices.getCpAccountBridge().cpList()
            // Only a code that appears in cpList leads to a bind UI. Either way, the reply carries
            // the code so Dart knows which CP was checked.
            if (cpList.contains(cpCode)) {
                // 弹出绑定弹窗
                if (call.method == "HomeMarket") {
                    val url = PageRouter.buildBindDialogUrl(
                        cpCode = cpCode,
                        fromSource = fromSource,
                        channelSource = null,
                        vipNickName = vipNickName[cpCode],
                        needGetRights = needGetRights == "1"
                    )
                    MicoServices.getDialogManagerBridge().pushDlg(3, url, null, null)
                } else {

                    // disableRecheckBind is false only for BuyBefore. For DisplayBefore, BuyAfter
                    // or an unrecognised method it is true.
                    PageRouter.openCpBindPage(
                        cpCode = cpCode,
                        fromSource = fromSource,
                        vipNickName = vipNickName[cpCode],
                        needGetRights = needGetRights == "1",
                        disableRecheckBind = call.method != "BuyBefore"
                    )
                }

                result.success(
                    mapOf(
                        "needBind" to true,
                        "needBindCpCode" to cpCode
                    )
                )
            } else {
                result.success(mapOf("needBind" to false, "needBindCpCode" to cpCode))
            }
        }

    }

    /**
     * 埋点通道：将 Flutter 传来的参数透传给统计上报。
     */
    private fun handleStatsEvent(call: MethodCall, result: MethodChannel.Result) {
        // Non-map arguments become an empty map. Only the two listed method names are tracked, and
        // any other name is ignored.
        val params = call.arguments as? Map<String, Any?> ?: emptyMap()
        when (call.method) {
            "network_interface_monitoring" -> {
                MicoServices.getStatsManager().track(StatKey.network_interface_monitoring, params = params)
            }
            "home_page_marketing_popup_overview" -> {
                MicoServices.getStatsManager().track(StatKey.home_page_marketing_popup_overview, params = params)
            }
        }
    }

    /**
     * 原生路由通道：打开原生页面；营销路由需 start_config 已同步才推送弹窗。
     */
    private fun handleNativeRoute(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "openNativeRoute" -> {
                val routeUrl = call.argument<String>("routeUrlStr") ?: ""
                // The schema is handled only when the current activity is present, yet Dart
                // receives "success" in both cases.
                val activity = FlutterBoost.instance().currentActivity()
                if (activity != null) {
                    MicoServices.getSchemaService().handleSchema(activity, routeUrl)
                }
                result.success(mapOf("result" to "success"))
            }
            "openNativeRouteForMarketing" -> {
                val routeUrl = call.argument<String>("routeUrlStr") ?: ""
                // A marketing route is dropped unless Flutter has acked start_config_change for
                // the current user. The skip is tracked with both the current and synced user ids,
                // so a mismatch shows in stats, and Dart receives "skipped" rather than an error.
                if (!isStartConfigSynced()) {
                    ModuleLog.CP_MARKETING.warn("openNativeRouteForMarketing: skip, start_config not synced for current user")
                    MicoServices.getStatsManager().track(
                        StatKey.home_page_marketing_popup_overview,
                        params = mapOf(
                            "stage" to "native_open_route_skipped",
                            "reason" to "start_config_not_synced",
                            "current_user_id" to (MicoServices.getLoginManager().passportInfo?.userId ?: ""),
                            "synced_user_id" to (syncedUserId ?: ""),
                            "has_route_url" to routeUrl.isNotEmpty()
                        )
                    )
                    result.success(mapOf("result" to "skipped"))
                    return
                }
                MicoServices.getDialogManagerBridge().pushDlg(3, routeUrl, null, null)
                result.success(mapOf("result" to "success"))
            }
        }
    }

    /**
     * 处理 main 通道的方法调用分发。
     */
    private fun handleMainCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getCookies" -> {
                // Returns the same map as buildCookieMap, wrapped under the "cookies" key.
                val dataMap = mapOf("cookies" to buildCookieMap())
                result.success(dataMap)
            }
            "getWindowLayoutMetrics" -> {
                val activity = FlutterBoost.instance().currentActivity()
                // Replies null when there is no current activity.
                result.success(activity?.let { FlutterHostActivity.getLayoutMetrics(it) })
            }
            "modifyServiceToken" -> {
                // 应该优化为，调用成功才返回结果
                val serviceToken = MicoServices.getLoginManager().getServiceInfo(ApiConstants.MICO_SID)?.serviceToken ?: ""
                val dataMap = mapOf("serviceToken" to serviceToken)
                result.success(dataMap)
            }
            "getUserId" -> {
                val userId = MicoServices.getLoginManager().passportInfo.userId
                val dataMap = mapOf("userId" to userId)
                result.success(dataMap)
            }
            "getServiceToken" -> {
                val serviceToken = MicoServices.getLoginManager().getServiceInfo(ApiConstants.MICO_SID)?.serviceToken ?: ""

                val dataMap = mapOf("serviceToken" to serviceToken)
                result.success(dataMap)
            }
            // Mico APP TOKEN无效时调用此方法刷新
            "refreshServiceToken" -> {
                // The reply waits for the refresh. Success returns a freshly built cookie map and
                // failure returns an empty cookies map, so Dart never gets an error from this
                // method. observeOn moves both branches to the main thread before replying.
                val task = MicoServices.getLoginManager().refreshServiceToken("micoapi")
                task.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe({
                    XLog.tag(
                        "FlutterChannel"
                    ).i("token invalid, refresh success")
                    val dataMap = mapOf(
                        "cookies" to buildCookieMap()
                    )
                    result.success(dataMap)
                }, {
                    XLog.tag("FlutterChannel").i("token invalid, refresh failed")
                    val dataMap = mapOf(
                        "cookies" to emptyMap<String, String>()
                    )
                    result.success(dataMap)
                })
            }
            "getEnv" -> {
                val dataMap = mapOf("env" to ApiConstants.getServerEnvForFlutter())
                result.success(dataMap)
            }
            "getAppInstallInfo" -> {
                // 原生检验app 是否安装
                val arguments = call.arguments as HashMap<*, *>
                val appScheme = arguments["appScheme"] as? String ?: ""
                // Only the "weixin" and "alipay" prefixes are checked against installed apps. Any
                // other scheme, including an empty one, is reported as not installed.
                val isAppInstalled = if (appScheme.startsWith("weixin")) {
                    MicoServices.getCommonBridge().isWeChatInstalled(AppContext.appContext)
                } else if (appScheme.startsWith("alipay")) {
                    MicoServices.getCommonBridge().isAliPayInstalled(AppContext.appContext)
                } else {
                    false
                }
                val dataMap = mapOf("installed" to isAppInstalled, "appScheme" to appScheme)
                result.success(dataMap)
            }
            "goToInstall" -> {
                val arguments = call.arguments as? HashMap<*, *>
                val appScheme = arguments?.get("appScheme") as? String ?: ""
                // FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the
                // application context, not from an activity.
                val webPage = Intent(Intent.ACTION_VIEW)
                webPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                webPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (appScheme.startsWith("weixin")) {
                    webPage.data = Uri.parse("https://www.wechatapp.com/")
                    AppContext.appContext.startActivity(webPage)
                } else if (appScheme.startsWith("alipay")) {
                    webPage.data =
                        Uri.parse("https://render.alipay.com/p/yuyan/180020040001212700/")
                    AppContext.appContext.startActivity(webPage)
                } else {
                    val program: MusicProgram? = when {
                        appScheme.startsWith("qqmusic") -> MusicProgram.QQ_MUSIC
                        appScheme.startsWith("wy") -> MusicProgram.NE
                        appScheme.startsWith("kg") -> MusicProgram.KG
                        else -> null
                    }
                    MicoServices.getCpAccountBridge().jump2Download(program)
                }
                val dataMap = mapOf("result" to "ok")
                result.success(dataMap)
            }
            "getBindCps" -> {
                // Keeps music CPs whose light-account auth is valid, maps each to its channel
                // name, and drops any name that maps to an empty string.
                val boundCps = MicoServices.getCpAccountBridge().musicCpList()
                    .filter {
                        MicoServices.getCpAccountBridge().isLightAccountAuthValid(it)
                    }.map {
                        MicoServices.getCpAccountBridge().mapMusicChannelCpName(it)
                    }.filter{
                        it.isNotEmpty()
                    }
                val dataMap = mapOf("data" to boundCps)
                result.success(dataMap)
            }
            "notifyRedStarChanged" -> {//通知收藏状态改变
                // Posts a RED_STAR_COUNT_ONLY signal with an empty Music.Channel and 0 to the song
                // collection state, then answers null.
                MicoServices.getMusicsCollectionManagerService().getSongCollectionState().postValue(Triple(SongCollectionRefreshSignal.RED_STAR_COUNT_ONLY, Music.Channel() , 0))
                result.success(null)//结束调用
            }
            else -> {

            }
        }
    }

    /**
     * H5 预加载开关与环境切换的通道处理。
     */
    private fun handlePreloadSwitch(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "flutter_to_native_h5_preload_switch_1" -> {
                val args = call.arguments as HashMap<String, String>
                val forbidSwitch = args["forbid_switch"]
                // Only non-empty values are stored, under the same keys that pushChannelParams
                // reads back. A missing or empty value leaves the stored switch unchanged.
                if (!forbidSwitch.isNullOrEmpty()) {
                    FlutterPrefs.setFlutterString("flutter.h5_preload_forbid_switch", forbidSwitch)
                }
            }
            "flutter_to_native_h5_preload_switch_2" -> {
                val args = call.arguments as HashMap<String, String>
                val logSwitch = args["log_switch"]
                if (!logSwitch.isNullOrEmpty()) {
                    FlutterPrefs.setFlutterString("flutter.h5_preload_log_switch", logSwitch)
                }
            }
            "switch_app_env" -> {
                // env must be present and numeric, because !! and toInt() throw otherwise. The
                // reply is the server env selected after the switch.
                val dataMap = call.arguments as HashMap<String, String>
                val env = dataMap["env"]!!
                ApiManager.getInstance().switchMinaEnv(env.toInt())
                result.success(ApiConstants.getSelServerEnv())
            }
        }
    }

    /**
     * 资产导入通道：任务数变化、导入源 CP 列表、相册权限检查、跳转歌单与收藏页。
     */
    private fun handleAssetImportCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "onRunningCountChanged" -> {
                ModuleLog.ASSET_IMPORT.info("AssetImportChannel onRunningCountChanged")
                // Forwards the running-count change to the listeners registered on ListenerHub.
                // The count itself is not read from the call.
                ListenerHub.notifyListeners()
                result.success(null)
            }
            "getImportCpList" -> {
                // 获取导入源 CP 配置列表
                val data = MicoServices.getCpAccountBridge().getImportCpList()
                result.success(mapOf("data" to data))
            }
            "checkPhotoPermission" -> {
                // 前置相册权限状态检查
                PhotoManagerFixHelper.repair()
                val activity = FlutterBoost.instance().currentActivity()
                // Without a current activity the permission cannot be checked against an activity,
                // so "denied" is returned.
                if (activity == null) {
                    result.success("denied")
                } else {
                    // Android 13 (TIRAMISU) and later check READ_MEDIA_IMAGES; older versions
                    // check READ_EXTERNAL_STORAGE.
                    val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        android.Manifest.permission.READ_MEDIA_IMAGES
                    } else {
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    }
                    // Yields one of four outcomes. Granted wins first. Then "denied" when a
                    // rationale is due, which also stores rationale_was_shown. Then
                    // "permanently_denied" when no rationale is due but one was shown before, and
                    // otherwise "not_determined". For example, a first decline shows a rationale,
                    // giving "denied" and storing the flag; after a later don't-ask-again, the
                    // rationale is false and the flag is true, giving "permanently_denied".
                    val status = when {
                        androidx.core.content.ContextCompat.checkSelfPermission(activity, permission)
                            == android.content.pm.PackageManager.PERMISSION_GRANTED ->
                                "granted"
                        activity.shouldShowRequestPermissionRationale(permission) -> {
                            activity.getSharedPreferences("photo_permission_prefs", android.content.Context.MODE_PRIVATE)
                                .edit()
                                .putBoolean("rationale_was_shown", true)
                                .apply()
                            "denied"
                        }
                        // shouldShow=false：区分未申请 vs 永久拒绝
                        activity.getSharedPreferences("photo_permission_prefs", android.content.Context.MODE_PRIVATE)
                            .getBoolean("rationale_was_shown", false) ->
                                "permanently_denied"
                        else -> "not_determined"
                    }
                    result.success(status)
                }
            }
            "openSongList" -> {
                // songlistId 可能是数字或字符串；解析异常时记日志并回退为 0
                val rawSongId = (call.arguments as? Map<*, *>)?.get("songlistId")
                // Traced cases: the number 12.0 gives 12, "123" gives 123, "abc" gives 0 with a
                // warning, and null gives 0 with an unexpected-type warning. "00" parses to 0 but
                // differs from "0", so it is logged as a parse failure while 0 is still used.
                val songId: Long = when (rawSongId) {
                    is Number -> rawSongId.toLong()
                    is String -> {
                        val parsed = rawSongId.toLongOrNull()
                        if (parsed != null) {
                            if (parsed == 0L && rawSongId != "0") {
                                ModuleLog.ASSET_IMPORT.warn("openSongList: songlistId parse failed, raw='$rawSongId'")
                            }
                            parsed
                        } else {
                            ModuleLog.ASSET_IMPORT.warn("openSongList: songlistId toLongOrNull returned null, raw='$rawSongId'")
                            0L
                        }
                    }
                    else -> {
                        ModuleLog.ASSET_IMPORT.warn("openSongList: songlistId unexpected type ${rawSongId?.javaClass?.kotlin?.simpleName}, raw=$rawSongId")
                        0L
                    }
                }
                // taskName is passed as defaultCover, and a missing name becomes an empty string.
                val taskName = (call.arguments as? Map<*, *>)?.get("taskName") as? String ?: ""
                ModuleLog.ASSET_IMPORT.info("AssetImportChannel openSongList songlistId=$songId taskName=$taskName")
                val activity = FlutterBoost.instance().currentActivity()
                // With no current activity nothing opens, but the reply is still null success.
                if (activity != null) {
                    activity.startActivity(
                        ContentRouteIntents.createContentListIntent(
                            activity,
                            songListId = songId,
                            defaultCover = taskName,
                            songListType = "USER_SELF_BUILD"
                        )
                    )
                }
                result.success(null)
            }
            "openCollection" -> {
                // 按 cpCode 跳转不同收藏页：CpCodes 中的两个 CP 跳电台收藏，其它跳歌单收藏
                val cpCode = (call.arguments as? Map<*, *>)?.get("cpCode") as? String ?: ""
                // The two CP ids from CpAccountIds open the radio collected-album tab. Any other
                // code, including an empty one, opens the self-built playlist tab.
                val route = when (cpCode) {
                    CpAccountIds.INSTANCE.getCpXmlyId(), CpAccountIds.INSTANCE.getCpDedaoId() ->
                        "mico://music/collection?top_segment=radio&first_tab=collected_album&second_tab=all"
                    else ->
                        "mico://music/collection?top_segment=music&first_tab=self_playlist&second_tab=all"
                }
                ModuleLog.ASSET_IMPORT.info("AssetImportChannel openCollection cpCode=$cpCode route=$route")
                val activity = FlutterBoost.instance().currentActivity()
                if (activity != null) {
                    MicoServices.getSchemaService().handleSchema(activity, route)
                }
                result.success(null)
            }
        }
    }

    /**
     * 构造 Flutter 端需要的 cookie 集合。
     */
    @JvmStatic
    fun buildCookieMap(): Map<String, String?> {
        // These device values are put into the map as they are and may be null, which is why the
        // map allows String? values.
        val androidId = MicoInfo.INSTANCE.currentMicoId
        val serialNumber = MicoInfo.INSTANCE.currentMicoSn
        val hardware = MicoInfo.INSTANCE.hardware
        val micoSnProfle = MicoInfo.INSTANCE.deviceSn
        val likeMap = HashMap<String, String?>(6).apply {
            //用户id,登录用户id
            put("userId", MicoServices.getLoginManager().passportInfo.userId)
            //小米云serviceToken，用来识别登录用户
            MicoServices.getLoginManager().getServiceInfo("micoapi")?.let {
                put("serviceToken", it.serviceToken)
            }
            //deviceId
            if (!android.text.TextUtils.isEmpty(androidId)) {
                put("deviceId", androidId)
                XLog.e("device id=%s", androidId)
            } else {
                XLog.w("empty device id")
            }
            //sn
            put("sn", serialNumber)
            //deviceSNProfile
            put("deviceSNProfile", micoSnProfle)
            //hardware
            put("hardware", hardware)
            //instanceId
            put("instanceId", Analytics.getInstanceId())
            //phoneModel,实际传手机厂商
            put("phoneModel", Build.MANUFACTURER)
        }
        return likeMap
    }


    /**
     * 通过 flutter_boost 通道拉起 Flutter 半屏价格标签页。
     */
    @JvmStatic
    fun openHalfScreenPriceTag(
        style: String,
        cpCode: String,
        triggerTimingCode: String,
        linkId: String,
        callback: (String) -> Unit
    ) {
        // The Dart side reads these exact keys, including the spelling "trriggerTimingCode", so
        // renaming one here would drop that argument there.
        val bindArgument =  mapOf(
            "style" to style,
            "cpCode" to cpCode,
            "trriggerTimingCode" to triggerTimingCode,
            "linkId" to linkId
        )
        FlutterChannelHub.OpenDialogFromFlutterChannel.invokeMethod(
            "/opendialog/half_screen_price_tag_page",
            bindArgument,
            object : MethodChannel.Result {
                override fun success(result: Any?) {
                    // A non-map reply or a missing pCode gives an empty pCode, which is still
                    // stored and passed to the callback.
                    val bool = result as? Map<String, Any?>
                    val pCode: String = (bool?.get("pCode")as? String) ?: ""

                    // 记录绑定 pCode
                    SKUViewModel.curPricePage = Pair(MicoServices.getCpAccountBridge().styleConvert(style).orEmpty(), pCode)

                    callback.invoke(pCode)
                }

                // The callback runs only on success. On error or notImplemented the caller is
                // never called back.
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {

                }

                override fun notImplemented() {

                }
            })
    }

    /**
     * 打开营销弹窗
     * inputs
     *  style： 半屏样式
     *  link_id: 链接位置
     */
    @JvmStatic
    fun openMarketingDialog(
        style: String,
        linkId: String,
        callback: Runnable
    ) {
        val bindArgument =  mapOf(
            "style" to style,
            "link_id" to linkId
        )
        FlutterChannelHub.OpenDialogFromFlutterChannel.invokeMethod(
            "/opendialog/marketing_dialog",
            bindArgument,
            object : MethodChannel.Result {
                // callback runs only when Dart replies with success. An error or a missing handler
                // leaves it uncalled.
                override fun success(result: Any?) {
                    callback.run()
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {

                }

                override fun notImplemented() {

                }
            })
    }

    /**
     * 通知 Flutter 获取 cpInfo 信息
     */
    @JvmStatic
    fun fetchCpInfo() {
        // Fire-and-forget: no Result is passed, so nothing here learns whether Dart handled
        // get_cpInfo.
        FlutterChannelHub.CpInfoNotifyChannel.invokeMethod("get_cpInfo", null)
    }

    /**
     * 从 Flutter 获取新人保护配置并缓存到原生端
     */
    @JvmStatic
    fun fetchNewUserGuardConfig() {
        FlutterChannelHub.NewGuardPageNotifyChannel.invokeMethod("get_new_user_guard_config", null,
            object : MethodChannel.Result {
                override fun success(result: Any?) {
                    val gson: Gson = GsonProvider.getGson()
                    // message is re-serialised to JSON and parsed as Map<String, String> through
                    // NewGuardModelToken, so its values must be strings. A missing message
                    // serialises to "null", which Gson parses back to null, so nothing is stored.
                    val message: String = gson.toJson((result as? Map<String, Any?>)?.get("message"))
                    val userGuardMap = GsonProvider.getGson().fromJson<Map<String, String>>(message, NewGuardModelToken())
                    if (userGuardMap != null) {
                        MicoServices.getFlutterManager().setNewGuardData(userGuardMap)
                    }
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {

                }

                override fun notImplemented() {

                }
            })
    }

    /**
     * 首页音乐 tab 曝光事件需同时满足：
     * 1. 当前家庭有设备（getCurrentHomeDevices 非空）
     * 2. grouping 状态属于当前用户且可用
     * 3. start_config_change 已 ack（[isStartConfigSynced]）
     *
     * 条件 2、3 未满足时记下 [pendingHomeExpose]，由 [tryFlushPendingHomeMusicTabExpose] 在条件满足后兑现。
     */
    private fun isGroupingUsable(state: GroupingState): Boolean {
        // Requires a logged-in user and a grouping state recorded for that same user. A usable
        // state left over from a previous user fails the check.
        val current = MicoServices.getLoginManager().passportInfo?.userId.orEmpty()
        return current.isNotEmpty() && state.userId == current && state.isUsable
    }

    private fun isStartConfigSynced(): Boolean {
        // An empty current id never counts as synced, and syncedUserId must equal the user logged
        // in right now.
        val current = MicoServices.getLoginManager().passportInfo?.userId.orEmpty()
        return current.isNotEmpty() && current == syncedUserId
    }

    @JvmStatic
    fun tryExposeHomeMusicTab() {
        // No bound device means the exposure is skipped without setting pending. The two readiness
        // checks below instead defer it. Within this object the deferred event is flushed only
        // from StartConfigChangeCallback.
        val hasMicoBound = !(MicoFactory.getDeviceRepositoryProvider().currentHomeDevices.isNullOrEmpty())
        if (!hasMicoBound) {
            ModuleLog.CP_MARKETING.info("notifyHomeMusicTabExposed: no mico bound, skip")
            return
        }
        if (!isGroupingUsable(GroupingStore.stateFlow.value)) {
            deferHomeMusicTabExpose("until grouping usable (phase=${GroupingStore.stateFlow.value.phase}, user=${GroupingStore.stateFlow.value.userId})")
            return
        }
        // start_config_change 尚未 ack 时暂缓曝光，待 ack 回调后兑现
        if (!isStartConfigSynced()) {
            deferHomeMusicTabExpose("until start_config_change ack (user=${MicoServices.getLoginManager().passportInfo?.userId}, synced=$syncedUserId)")
            return
        }

        // All three conditions hold, so the event is sent at once and pendingHomeExpose is left as
        // it was.
        dispatchHomeMusicTabExpose()
        return
    }


    /**
     * start_config_change 推给 Flutter 后收到 ack，记录已同步的用户。
     */
    private fun markFlutterStartConfigSynced(reason: String) {
        // This records the user logged in when the ack arrives; the ack's callback calls it only
        // when that is the user whose config was pushed. If nobody is logged in by then,
        // syncedUserId is cleared so a later login cannot inherit the sync.
        val current = MicoServices.getLoginManager().passportInfo?.userId.orEmpty()
        if (current.isEmpty()) {
            syncedUserId = null
            return
        }
        syncedUserId = current
        ModuleLog.CP_MARKETING.info("markFlutterStartConfigSynced: user=$current ($reason)")
    }

    /**
     * 用户登出时清除原生缓存 + 通知 Flutter 清空绑定数据。
     */
    @JvmStatic
    fun onUserLoggedOut() {
        // Clearing both fields means a later exposure has to wait for a fresh start_config_change
        // ack for the next user.
        pendingHomeExpose = false
        syncedUserId = null
        SKUViewModel.curPricePage = Pair("", "")
        ModuleLog.CP_MARKETING.info("onUserLoggedOut: clear Flutter cpInfo cache")
        FlutterChannelHub.CpInfoNotifyChannel.invokeMethod("clear_cpInfo", null)
    }

    @JvmStatic
    fun modifyCookies(cookies: Map<String, String>, callback: Runnable) {
        val arguments = mapOf("cookies" to cookies)
        // callback runs only when Dart reports success. Errors and a missing handler are ignored.
        FlutterChannelHub.ModifyInfoNotifyChannel.invokeMethod("modifyCookies", arguments, object : MethodChannel.Result {
            override fun success(result: Any?) {
                callback.run()
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            }

            override fun notImplemented() {
            }
        })
    }

    @JvmStatic
    fun pushStartConfigChange(
        tvbGroupIds: String,
        userLevel: String,
        instanceId: String,
        userAgent: String,
        fromSource: String
    ) {
        // 账号尚未就绪（userId 为空）时跳过本次推送
        val userId = MicoServices.getLoginManager().passportInfo?.userId.orEmpty()
        if (userId.isEmpty()) {
            ModuleLog.CP_MARKETING.info("pushStartConfigChangeToFlutter: skip, no userId")
            return
        }
        val params = mapOf(
            "tvbGroupIds" to tvbGroupIds, "userLevel" to userLevel,
            "instanceId" to instanceId, "userAgent" to userAgent,
            "userId" to userId, "fromSource" to fromSource,
        )
        ModuleLog.CP_MARKETING.info("pushStartConfigChangeToFlutter fromSource=$fromSource")
        // The invoke is posted to the main thread, since method channel calls are made from the
        // platform thread.
        MainThreadExecutor.post { postStartConfigChange(params) }
    }

    private fun postStartConfigChange(params: Map<String, Any?>) {
        // Each push gets its own callback carrying the pushed user id. For example, if user A is
        // pushed but user B is logged in when the ack arrives, nothing is marked and any pending
        // exposure stays deferred.
        FlutterChannelHub.StartConfigChangeNotifyChannel.invokeMethod("start_config_change", params,
            StartConfigChangeCallback().apply { pushedUserId = params["userId"] as? String ?: "" })
    }

    private fun sendHomeMusicTabExposed() {
        // Sent without a Result, on the same channel as start_config_change.
        FlutterChannelHub.StartConfigChangeNotifyChannel.invokeMethod("home_music_tab_exposed", null)
    }

    private fun dispatchHomeMusicTabExpose() {
        ModuleLog.CP_MARKETING.info("notifyHomeMusicTabExposed")
        // Like postStartConfigChange, the send is posted to the main thread.
        MainThreadExecutor.post {
            sendHomeMusicTabExposed()
        }
    }

    /**
     * 尝试兑现暂缓中的 home_music_tab_exposed 事件：
     * 条件全部满足才清 pending 并 dispatch，否则保持 pending 等下一次触发。
     */
    private fun tryFlushPendingHomeMusicTabExpose(reason: String) {
        // Returns at once when nothing is pending. A missing device drops the pending event for
        // good, while unready grouping or a missing sync keeps it pending for the next callback.
        if (!pendingHomeExpose) return
        val hasMicoBound = !(MicoFactory.getDeviceRepositoryProvider().currentHomeDevices.isNullOrEmpty())
        if (!hasMicoBound) {
            pendingHomeExpose = false
            return
        }
        if (!isGroupingUsable(GroupingStore.stateFlow.value)) {
            ModuleLog.CP_MARKETING.info("tryFlushPendingHomeMusicTabExpose: still not ready ($reason)")
            return
        }
        if (!isStartConfigSynced()) {
            ModuleLog.CP_MARKETING.info("tryFlushPendingHomeMusicTabExpose: start_config not synced ($reason)")
            return
        }

        // pending is cleared before dispatching, so a second flush cannot send the event twice.
        pendingHomeExpose = false
        ModuleLog.CP_MARKETING.info("tryFlushPendingHomeMusicTabExpose: dispatch ($reason)")
        dispatchHomeMusicTabExpose()
    }

    private fun deferHomeMusicTabExpose(reason: String) {
        pendingHomeExpose = true
        ModuleLog.CP_MARKETING.info("notifyHomeMusicTabExposed: defer $reason")
    }

    /**
     * start_config_change 回调：ack 时记录已同步用户；ack/error/notImplemented 后都尝试兑现暂缓的曝光。
     */
    private class StartConfigChangeCallback : MethodChannel.Result {
        /**
         * Assigned through apply right after construction, before the callback is handed to
         * invokeMethod.
         */
        var pushedUserId: String = ""

        override fun success(result: Any?) {
            // The synced user must be recorded before the flush. Otherwise isStartConfigSynced is
            // still false and the pending exposure stays deferred. The ack counts only for the
            // user whose config was pushed.
            val current = MicoServices.getLoginManager().passportInfo?.userId.orEmpty()
            if (pushedUserId == current) {
                FlutterChannelManager.markFlutterStartConfigSynced("start_config_change ack")
            }
            FlutterChannelManager.tryFlushPendingHomeMusicTabExpose("start_config_change ack")
        }

        override fun error(
            errorCode: String,
            errorMessage: String?,
            errorDetails: Any?
        ) {
            ModuleLog.CP_MARKETING.warn("pushStartConfigChangeToFlutter error: $errorCode $errorMessage")
            // error and notImplemented never mark the sync, so a flush from here can dispatch only
            // if an earlier ack already synced the current user.
            FlutterChannelManager.tryFlushPendingHomeMusicTabExpose("start_config_change error")
        }

        override fun notImplemented() {
            FlutterChannelManager.tryFlushPendingHomeMusicTabExpose("start_config_change notImplemented")
        }
    }

}
