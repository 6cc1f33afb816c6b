/*
 * Reloads one tab's data from scratch. Under the session lock it resets paging, then fetches
 * either the music asset list or the playlist for the second tab. It stores the result and its
 * counts in the session and emits the first page with append = false. On an ApiResult.Error the
 * session keeps its reset values and stateFlow gets toUiError's state.
 */
package com.xiaomi.mico.collect

import com.xiaomi.mico.api.result.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.withLock
import logging.Logger

/**
 * 刷新某个 tab 的权威数据（数据源 + 分页状态），在 session 锁内重置分页后重新加载。
 */
internal suspend fun FavMineViewModel.refreshAssetsFor(
    session: FavMineViewModel.PagedState,
    category: String,
    firstTab: String,
    secondTab: String,
    showLoading: Boolean,
    stateFlow: MutableStateFlow<ViewState>
) {
    // Kotlin's Mutex is not reentrant, so nothing called inside this block may lock session.mutex
    // again.
    session.mutex.withLock {
        session.resetState(firstTab, secondTab)
        if (category == "music") {
            session.boundCpSet = allowedCpSet()
        }
        // Loading is set only when asked for and no list is on screen yet, so a refresh over shown
        // items does not replace them with a spinner.
        if (showLoading && stateFlow.value !is ViewState.Success) {
            stateFlow.value = ViewState.Loading
        }
        if (category == "music") {
            when (val fetchResult = fetchPagedAssetsFor(category, firstTab, secondTab)) {
                is ApiResult.Success -> {
                    val fullList = fetchResult.data
                    session.cachedSource = fullList
                    // The whole list is held at once, so both counters take its size: 40 items
                    // sets each to 40.
                    session.fetchedPages = fullList.size
                    session.sourceCount = fullList.size
                    session.cached = isMusicCategoryFor(category, firstTab)
                    Logger.tag("FavMineVM").d("refreshAssets ok category=%s firstTab=%s secondTab=%s count=%d", category, firstTab, secondTab, fullList.size)
                    emitPagedListFor(category, firstTab, secondTab, append = false)
                }

                is ApiResult.Error -> {
                    Logger.tag("FavMineVM").w("refreshAssets failed firstTab=%s secondTab=%s msg=%s", firstTab, secondTab, fetchResult.message)
                    stateFlow.value = toUiError(fetchResult)
                }
            }
        } else {
            when (val fetchResult = fetchPlayListFor(secondTab)) {
                is ApiResult.Success -> {
                    val loaded = fetchResult.data
                    session.cachedSource = loaded.items
                    session.fetchedPages = loaded.items.size
                    session.sourceCount = loaded.items.size
                    // Unlike music, caching here follows whether the loader chose server paging.
                    session.cached = loaded.useServerPaging
                    // The Ximalaya next-time cursor is kept in lastSeenAudioId.
                    session.lastSeenAudioId = loaded.ximalayaNextTime
                    Logger.tag("FavMineVM").d(
                        "refreshAssets ok category=%s firstTab=%s secondTab=%s count=%d useServerPaging=%b",
                        category, firstTab, secondTab, loaded.items.size, loaded.useServerPaging
                    )
                    emitPagedListFor(category, firstTab, secondTab, append = false)
                }

                is ApiResult.Error -> {
                    Logger.tag("FavMineVM").w("refreshAssets failed: %s", fetchResult.message)
                    stateFlow.value = toUiError(fetchResult)
                }
            }
        }
    }
}
