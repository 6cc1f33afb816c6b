/*
 * Loads the next chunk of a favourites list while holding the session's mutex, then re-emits the
 * paged list. When the session is marked cached, the next batch comes from the repository: radio
 * uses a cursor, playlists use a page number and other music uses an offset. Each batch is
 * appended to cachedSource and the session counters are updated. Otherwise no request is made and
 * only the displayed count grows by 50. On every exit path the loading-more flag in stateFlow is
 * cleared.
 */
package com.xiaomi.mico.collect

import com.xiaomi.mico.api.result.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.withLock
import logging.Logger

/**
 * Calls on the same session run one after another under session.mutex, so their reads and writes
 * of the session counters do not interleave.
 */
suspend fun loadMoreAssetsBody(session: FavMineViewModel.PagedState, stateFlow: MutableStateFlow<ViewState>, category: String, secondTab: String, model: FavMineViewModel, resolvedFirstTab: String, current: ViewState.Success) {
    try {
        session.mutex.withLock {
            if (session.cached && category == "radio") {
                val res = if (secondTab == "ximalaya") {
                    // lastSeenAudioId is the cursor stored from the previous radio batch; the
                    // non-ximalaya call receives it converted to an Int.
                    model.repository.loadMoreXimalayaAlbums(session.lastSeenAudioId)
                } else {
                    model.repository.fetchMiStationAlbumsPage(secondTab, session.lastSeenAudioId.toInt())
                }

                when (res) {
                    is ApiResult.Success -> {
                        // fetchedPages becomes the total item count and sourceCount the size of
                        // this batch only. cached follows useServerPaging, so a response with
                        // useServerPaging false sends later calls to the local branch.
                        session.cachedSource = session.cachedSource + res.data.items
                        session.fetchedPages = session.cachedSource.size
                        session.sourceCount = res.data.items.size
                        session.cached = res.data.useServerPaging
                        session.lastSeenAudioId = res.data.ximalayaNextTime

                        Logger.tag("FavMineVM").debug(
                            "loadMoreAssets radio: secondTab=%s +%d items, total=%d, useServerPaging=%b nextTime=%d",
                            secondTab, res.data.items.size, session.cachedSource.size,
                            res.data.useServerPaging, res.data.ximalayaNextTime
                        )

                        model.emitPagedListFor(category, resolvedFirstTab, secondTab, true)
                    }

                    is ApiResult.Error -> {
                        // On failure the session is left unchanged, so the next call retries with
                        // the same cursor; only the loading flag is dropped.
                        Logger.tag("FavMineVM").warn("loadMoreAssets radio failed: %s", res.message)
                        (stateFlow.value as? ViewState.Success)?.let { stateFlow.value = it.copy(isLoadingMore = false) }
                    }
                }
            } else if (session.cached) {
                if (session.firstTab == "self_playlist" || session.firstTab == "collected_playlist") {
                    // Playlists are fetched by page number, 50 items per page
                    val pageNo = session.fetchedPages / 50 + 1
                    // fetchedPages holds the item total, so with 100 items already loaded pageNo
                    // is 100 / 50 + 1 = 3.
                    when (val res = model.repository.fetchCollectedSonglists(session.firstTab, session.secondTab, pageNo)) {
                        is ApiResult.Success -> {
                            session.cachedSource = session.cachedSource + res.data
                            session.fetchedPages = session.cachedSource.size
                            session.sourceCount = res.data.size
                            Logger.tag("FavMineVM").debug("loadMoreAssets playlist: page=%d +%d items, total=%d", pageNo, res.data.size, session.cachedSource.size)
                            model.emitPagedListFor(category, resolvedFirstTab, secondTab, true)
                        }

                        is ApiResult.Error -> {
                            Logger.tag("FavMineVM").warn("loadMoreAssets playlist failed: %s", res.message)
                            (stateFlow.value as? ViewState.Success)?.let { stateFlow.value = it.copy(isLoadingMore = false) }
                        }
                    }
                } else {
                    // fetchedPages is passed as the offset, so the request continues after the
                    // items already cached.
                    val res = model.repository.fetchFavSongItems(session.secondTab, model.allowedCpSet, session.fetchedPages)
                    when (res) {
                        is ApiResult.Success -> {
                            session.cachedSource = session.cachedSource + res.data
                            session.fetchedPages = session.cachedSource.size
                            session.sourceCount = res.data.size

                            Logger.tag("FavMineVM").debug("loadMoreAssets music: +%d items, total=%d", res.data.size, session.cachedSource.size)

                            model.emitPagedListFor(category, resolvedFirstTab, secondTab, true)
                        }

                        is ApiResult.Error -> {
                            Logger.tag("FavMineVM").warn("loadMoreAssets music failed: %s", res.message)
                            (stateFlow.value as? ViewState.Success)?.let { stateFlow.value = it.copy(isLoadingMore = false) }
                        }
                    }
                }
            } else {
                // For example, with 120 cached items and 100 shown, the result is min(150, 120) =
                // 120, and further calls stay at 120.
                session.loadedCount = (session.loadedCount + 50).coerceAtMost(session.cachedSource.size)

                Logger.tag("FavMineVM").debug(
                    "loadMoreAssets local: displayedCount=%d/%d",
                    session.loadedCount,
                    session.cachedSource.size
                )

                model.emitPagedListFor(category, resolvedFirstTab, secondTab, true)
            }
        }
    } finally {
        // Always clear the loading-more flag once the load has finished or failed
        synchronized(stateFlow) {
            // The read, check and write happen inside a block synchronized on stateFlow. Only a
            // Success state whose flag is still set is replaced, so no new value is emitted when
            // the error branch has already cleared it.
            val s = stateFlow.value
            if (s is ViewState.Success && s.isLoadingMore) {
                stateFlow.value = s.copy(isLoadingMore = false)
            }
        }
    }
}
