/*
 * Lists two refresh signals, REFRESH and RED_STAR_COUNT_ONLY, which carry no data.
 */
package com.xiaomi.mico

enum class SongCollectionRefreshSignal {
    REFRESH,
    RED_STAR_COUNT_ONLY
}
