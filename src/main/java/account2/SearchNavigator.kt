/*
 * Builds and launches the intent for the search screen. It chooses between a Flutter page hosted
 * in FlutterHostActivity and a native activity named by its class. For the Flutter page it gathers
 * arguments from the app config, the current home devices and up to ten saved search history
 * entries. The three start functions differ only in whether a keyword is passed and whether a
 * result is requested.
 */
package account2

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.common.util.JsonUtil
import com.xiaomi.mico.flutter.config.FlutterRoute
import com.xiaomi.mico.flutter.container.FlutterHostActivity

object SearchNavigator {

    /**
     * When true, createSearchIntent builds the Flutter route; when false, it builds the native
     * intent.
     */
    private var useFlutterSearch = true

    fun createSearchIntent(context: Context, initKeyword: String? = null): Intent {
        // Both branches add the same pageSource extra. The keyword is carried only when non-empty:
        // in the Flutter arguments in one branch and as the searchKeyword extra in the other.
        if (useFlutterSearch) {
            val page = buildSearchRoute(context, initKeyword)
            val intent = FlutterHostActivity.createIntent(context, page)
            intent.putExtra("mico.search.pageSource", "search_result")
            return intent
        }
        return Intent().apply {
            setClassName(context, "com.xiaomi.mico.music.search.SearchActivity")
            putExtra("mico.search.pageSource", "search_result")
            if (!initKeyword.isNullOrEmpty()) putExtra("searchKeyword", initKeyword)
        }
    }

    /**
     * A missing key or a null parse result gives an empty list. Otherwise only the first ten
     * entries are kept, so 25 stored entries yield 10 and 4 yield 4.
     */
    private fun loadSearchHistory(context: Context): List<*> {
        val sp = context.getSharedPreferences("Search", Context.MODE_PRIVATE)
        val json = sp.getString("search_history", null) ?: return emptyList<String>()
        val history = JsonUtil.fromJson(json) as List<*>? ?: return emptyList<String>()
        return history.take(10)
    }

    private fun buildSearchRoute(context: Context, keyword: String?): FlutterBoostRouteOptions {
        val config = MicoServices.getStartConfigService().getAppConfig()
        val currentDevices = MicoFactory.getDeviceRepositoryProvider().getCurrentHomeDevices()
        // A null device list and an empty one both give hasDevice = false.
        val hasDevice = !currentDevices.isNullOrEmpty()
        val params = mutableMapOf<String, Any>(
            "sugEnabled" to config.isSearchSugEnabled,
            "hasDevice" to hasDevice
        )
        if (!keyword.isNullOrEmpty()) {
            params["keyword"] = keyword
        }
        val searchHistory = loadSearchHistory(context)
        if (searchHistory.isNotEmpty()) {
            params["searchHistory"] = searchHistory
        }
        // The route is marked opaque only when the caller is not already a FlutterHostActivity.
        val isFlutterHost = context is FlutterHostActivity
        return FlutterBoostRouteOptions.Builder()
            .opaque(!isFlutterHost)
            .pageName(FlutterRoute.SEARCH_PAGE.route)
            .arguments(params)
            .build()
    }

    fun startSearch(context: Context) {
        context.startActivity(createSearchIntent(context))
    }

    fun startSearchWithKeyword(context: Context, keyword: String) {
        context.startActivity(createSearchIntent(context, keyword))
    }

    /**
     * The activity is passed as the context, so the FlutterHostActivity check in buildSearchRoute
     * sees the real caller.
     */
    fun startSearchForResult(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(createSearchIntent(activity), requestCode)
    }
}
