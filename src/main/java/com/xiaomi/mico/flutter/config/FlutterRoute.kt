/*
 * Binds each route string to a factory for the native PageProxy that backs that Flutter page.
 * Every constant stores its route string and overrides the abstract createPage. That override
 * passes the context, channel name and argument map straight into one proxy constructor, so the
 * proxy type depends only on which constant is used. shouldKeepAlive is a second per-route
 * setting: it is false unless a constant overrides it, and only the content list, sound list and
 * audio auto purchase routes return true. Route strings come in two forms, bare names such as
 * popupCommonPage and paths under /openpage/, and are stored exactly as written.
 */
package com.xiaomi.mico.flutter.config

import proxy.PageProxy

import android.content.Context

import com.xiaomi.mico.flutter.proxy.pages.ContentListEditPageProxy
import com.xiaomi.mico.flutter.proxy.pages.ToastTrackPageProxy

/**
 * 路由
 *
 */
enum class FlutterRoute(val route: String) {
    /**
     * The first nine constants use bare route names without a leading slash. The argument map is
     * handed to the proxy as is, with no checks here on its keys.
     */
    MARKET_PAGE("popupCommonPage") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.AutoSkipPageProxy(context, channelName, arguments)
    },

    BIND_SUCCESS_PAGE("bindSuccessPage") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.MusicBindPageProxy(context, channelName, arguments)
    },

    BIND_BLOCK_PAGE("blockPage") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.BindAccountPageProxy(context, channelName, arguments)
    },

    /**
     * 支付成功弹窗
     */
    PAY_SUCCESS_PAGE("paySuccessPage") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.PaySuccessPageProxy(context, channelName, arguments)
    },

    /**
     * 解绑
     */
    UNBIND_PAGE("unbindPage") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.CpUnbindPageProxy(context, channelName, arguments)
    },

    /**
     * 渠道选择弹窗
     */
    CP_CHOOSE_PAGE("bindCPBridgePage") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.ChoiceCpBindPageProxy(context, channelName, arguments)
    },

    /**
     * 单个产品
     */
    SINGLE_PRICE_PAGE("singleHalfScreenPricePage") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.OneProductPageProxy(context, channelName, arguments)
    },

    /**
     * 多产品
     */
    MUTI_PRICE_PAGE("halfScreenPricePage") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.MoreProductPageProxy(context, channelName, arguments)
    },

    /**
     * CP绑定页面
     */
    CP_BIND_PAGE("bindBridgePage") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.CpBindPageProxy(context, channelName, arguments)
    },

    /**
     * DEBUG_PAGE through DEBUG_PAGE_8 differ only in route. All nine build the same
     * BasicPageProxy, so the pages reached by these routes share one native proxy implementation.
     */
    DEBUG_PAGE("/openpage/flutter_debug_page") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.BasicPageProxy(context, channelName, arguments)
    },

    DEBUG_PAGE_1("/openpage/flutter_webview_preload_verify_page") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.BasicPageProxy(context, channelName, arguments)
    },

    DEBUG_PAGE_2("/openpage/flutter_animated_verify_page") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.BasicPageProxy(context, channelName, arguments)
    },

    DEBUG_PAGE_3("/openpage/flutter_bind_rule_check_page") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.BasicPageProxy(context, channelName, arguments)
    },

    DEBUG_PAGE_4("/openpage/flutter_open_native_route_page") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.BasicPageProxy(context, channelName, arguments)
    },

    DEBUG_PAGE_5("/openpage/flutter_check_install_app_page") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.BasicPageProxy(context, channelName, arguments)
    },

    DEBUG_PAGE_6("/openpage/flutter_home_marketing_verify_page") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.BasicPageProxy(context, channelName, arguments)
    },

    DEBUG_PAGE_7("/openpage/flutter_setting_verify_service_token_page") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.BasicPageProxy(context, channelName, arguments)
    },

    DEBUG_PAGE_8("/openpage/flutter_setting_verify_interface_page") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.BasicPageProxy(context, channelName, arguments)
    },

    /**
     * One of three routes whose shouldKeepAlive returns true; every other route, including the
     * matching edit page, gets false.
     */
    CONTENT_LIST_PAGE("/openpage/contentListPage") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.ContentListPageProxy(context, channelName, arguments)

        override fun shouldKeepAlive(): Boolean = true
    },

    /**
     * Unlike the other routes, this one starts with an uppercase letter and has no /openpage/
     * prefix, so it equals only the exact string SoundListPage.
     */
    SOUND_LIST_PAGE("SoundListPage") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.SoundListPageProxy(context, channelName, arguments)

        override fun shouldKeepAlive(): Boolean = true
    },

    /**
     * Uses the generic BasicPageProxy like the debug routes, rather than a page-specific proxy
     * class.
     */
    FAV_MANAGE_PAGE("/openpage/favManagePage") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.BasicPageProxy(context, channelName, arguments)
    },

    /**
     * 搜索页
     */
    SEARCH_PAGE("/openpage/searchPage") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.SearchPageProxy(context, channelName, arguments)
    },

    /**
     * 资产导入页
     */
    ASSET_IMPORT_PAGE("/openpage/assetImportPage") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.AssetImportPageProxy(context, channelName, arguments)
    },

    /**
     * 资产导入绑定页 assetImportBindPage
     */
    ASSET_IMPORT_BIND_PAGE("assetImportBindPage") {
        // Its route is a bare name, while the related asset import page is the path
        // /openpage/assetImportPage, so the two routes do not share a prefix.
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.AssetImportBindPageProxy(context, channelName, arguments)
    },

    /**
     * Kept alive like the content list and sound list pages, and backed by an AudioPageProxy.
     */
    AUDIO_AUTO_PURCHASE_PAGE("/openpage/audioAutoPurchasePage"){
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = com.xiaomi.mico.flutter.proxy.pages.AudioPageProxy(context, channelName, arguments)

        override fun shouldKeepAlive(): Boolean = true
    },

    /**
     * This constant and the next reference their proxy classes through imports instead of full
     * names; both classes come from the same pages package as the others.
     */
    IMPORT_TASK_LIST_PAGE("/openpage/importTaskList") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = ToastTrackPageProxy(context, channelName, arguments)
    },

    CONTENT_LIST_EDIT_PAGE("/openpage/contentListEditPage") {
        override fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy = ContentListEditPageProxy(context, channelName, arguments)

        // Returns false explicitly, which matches the default in shouldKeepAlive below, so
        // removing this override would not change behaviour.
        override fun shouldKeepAlive(): Boolean = false
    };

    /**
     * Abstract, so the compiler requires each constant to supply its own factory, and a route
     * added without createPage does not compile. Each call constructs a new proxy instance.
     */
    abstract fun createPage(context: Context, channelName: String, arguments: Map<String, Any>): PageProxy

    /**
     * Default for routes that do not override it; it is open so individual constants can return
     * true.
     */
    open fun shouldKeepAlive(): Boolean = false
}
