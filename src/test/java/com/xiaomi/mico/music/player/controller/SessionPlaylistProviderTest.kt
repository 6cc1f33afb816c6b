/*
 * Checks the offset from which SessionPlaylistProvider asks for the next page once a cached list
 * exists. The test forces the session's state, answers the first page through a wrapped service,
 * fills the cache with preFetch, builds a provider, and reads the requested offsets in order.
 */
package com.xiaomi.mico.music.player.controller

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The player's play list: where paging goes on after a cached list. */
@RunWith(RobolectricTestRunner::class)
class SessionPlaylistProviderTest {

    private fun item(audioId: Long, index: Int, playable: Boolean = true) = ISessionPlayerService.PlaylistItem(
        audioId, "Track $audioId", "Singer", "", 0, index, playable, 0, 0, 0, null
    )

    @Test
    fun aCachedListWithAHiddenTrackPagesOnAfterEveryTrackTheServerSent() = runBlocking {
        val session = PlayerControllerSession("speaker-cache")
        // _state is private, so reflection sets the session's play state (audio 1 from list 5)
        // without a device.
        val field = PlayerControllerSession::class.java.getDeclaredField("_state").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (field.get(session) as MutableStateFlow<DevicePlayState>).value =
            DevicePlayState("speaker-cache", audioId = 1, listId = 5)
        // A blocking queue, since the requests may come from another thread; poll waits up to five
        // seconds for each one.
        val offsets = LinkedBlockingQueue<Int>()
        val service = object : ISessionPlayerService by DefaultSessionPlayerService {
            override suspend fun resolvePlaylist(request: ISessionPlayerService.PlaylistRequest): ISessionPlayerService.PlaylistResult {
                offsets.add(request.offset)
                // Only the first page answers; later pages throw, so the queue holds just the
                // offsets asked for.
                if (request.offset > 0) throw IOException("no more pages here")
                // The second track cannot play, so the list shows two of the three.
                return ISessionPlayerService.PlaylistResult(listOf(item(1, 0), item(2, 1, false), item(3, 2)), 0, true, 10)
            }
        }
        SessionPlaylistProvider.preFetch(session, service)
        val provider = SessionPlaylistProvider(session, service)
        try {
            assertEquals(0, offsets.poll(5, TimeUnit.SECONDS))
            // The next page starts at 3, the count of items the server sent, not the 2 the list
            // shows.
            assertEquals(3, offsets.poll(5, TimeUnit.SECONDS))
        } finally {
            provider.destroy()
            // playlistCache outlives the provider, so the entry is removed to keep it from
            // reaching other tests.
            SessionPlaylistProvider.playlistCache.remove("speaker-cache")
        }
    }
}
