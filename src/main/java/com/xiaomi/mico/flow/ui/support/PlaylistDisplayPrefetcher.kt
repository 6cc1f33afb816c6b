/*
 * Launches background fetches of playlist display data for the requests gathered from the given
 * flow items, on a shared IO scope where at most two fetches run at once and failures are logged
 * instead of thrown.
 */
package com.xiaomi.mico.flow.ui.support

import com.xiaomi.mico.flow.model.FlowItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import playlist.display.PlaylistDisplayRequest

object PlaylistDisplayPrefetcher {

    /**
     * SupervisorJob keeps one failing load from cancelling the other loads in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Allows at most two playlist loads at the same time.
    private val loadMutex = Semaphore(2)

    /**
     * Returns at once; each request gets its own coroutine that waits for a permit.
     */
    fun prefetch(items: List<FlowItem>) {
        collectQuickPlay(items).forEach { request ->
            scope.launch {
                loadMutex.withPermit {
                    loadQuietly(request)
                }
            }
        }
    }

    private suspend fun loadQuietly(request: PlaylistDisplayRequest) {
        try {
            PlaylistDisplayRepositories.getRepository().fetchDisplayData(request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            PlaylistLogger.logMessage("prefetch playlist display failed, uri=${request.uri}", e)
        }
    }
}
