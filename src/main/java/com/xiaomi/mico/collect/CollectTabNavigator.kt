/*
 * Records a pending request to open a given collection segment and its sub-tabs, then brings the
 * home page to its collection tab. openCollectTabFromParams maps route parameters to a segment
 * index and tab names with defaults and hands them to openCollectTab. openCollectTab stores the
 * request, posts a signal on navLiveData and opens the home URI with single-top and clear-top
 * flags. takePendingNav returns the stored request once and clears it, so a second call returns
 * null.
 */
package com.xiaomi.mico.collect

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.router.uri.openUriForResult
import com.xiaomi.mico.base.home.HomePageType

object CollectTabNavigator {

    data class PendingNav(
        val topSegment: Int,
        val firstTab: String,
        val secondTab: String
    )

    @Volatile
    var pendingNav: PendingNav? = null
        private set

    val navLiveData = MutableLiveData<Unit>()

    fun takePendingNav(): PendingNav? = pendingNav.also { pendingNav = null }

    @JvmStatic
    fun openCollectTab(context: Context, topSegment: Int, firstTab: String, secondTab: String) {
        pendingNav = PendingNav(topSegment, firstTab, secondTab)
        // The request is stored before posting, so an observer reacting to this signal can already
        // read it through takePendingNav.
        navLiveData.postValue(Unit)
        // Switch the home page to the collection tab
        context.openUriForResult(
            "mico://home/home",
            mapOf("tab_index" to HomePageType.COLLECTION.ordinal),
            flags = android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP or android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
    }

    @JvmStatic
    fun openCollectTabFromParams(context: Context, params: Map<*, *>) {
        val topSegmentStr = (params["top_segment"] as String?)?.lowercase()
        // Both "radio" and "audio" map to segment 1, and a missing or other value maps to 0;
        // matching ignores case because of the lowercase above.
        val topSegment = when (topSegmentStr) {
            "radio" -> 1
            "audio" -> 1
            else -> 0
        }
        // A missing or empty value falls back to the default, as it does for second_tab below.
        val firstTab = (params["first_tab"] as String?)?.takeIf { it.isNotEmpty() } ?: "self_playlist"
        val secondTab = (params["second_tab"] as String?)?.takeIf { it.isNotEmpty() } ?: "all"
        openCollectTab(context, topSegment, firstTab, secondTab)
    }
}
