/*
 * Maps tab indices to page types for full or compact layouts and falls back to MUSIC for any page
 * that is not shown.
 */
package com.xiaomi.mico.home.ui

import com.xiaomi.mico.base.home.HomePageType

internal object HomePageResolver {

    /**
     * An out-of-range index gives null instead of throwing.
     */
    fun getVisiblePageAt(index: Int, visiblePages: List<HomePageType>): HomePageType? =
        visiblePages.getOrNull(index)

    fun getDefaultPageAt(index: Int): HomePageType? =
        HomePageType.entries.getOrNull(index)

    fun coercePageToVisible(page: HomePageType?, visiblePages: List<HomePageType>): HomePageType {
        // Null or hidden pages become MUSIC, for example COLLECTION in compact mode.
        return page?.takeIf(visiblePages::contains) ?: HomePageType.MUSIC
    }

    fun getVisiblePages(compact: Boolean): List<HomePageType> {
        return if (compact) {
            listOf(HomePageType.MUSIC, HomePageType.DEVICE, HomePageType.SETTING)
        } else {
            HomePageType.entries
        }
    }
}
