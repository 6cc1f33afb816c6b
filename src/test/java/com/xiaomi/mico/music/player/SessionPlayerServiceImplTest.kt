/*
 * Checks the play list that the service from MusicServiceLocator builds for directive media: the
 * tracks come back in the order sent, and the one whose audio_id matches the playing data gives
 * the playing index.
 */
package com.xiaomi.mico.music.player

import app.music.player.MusicServiceLocator
import com.xiaomi.mico.api.model.PlayerStatus
import com.xiaomi.mico.api.model.PlayingData
import com.xiaomi.mico.api.model.TrackData
import com.xiaomi.mico.music.player.controller.ISessionPlayerService.PlaylistItem
import com.xiaomi.mico.music.player.controller.ISessionPlayerService.PlaylistRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The player's play-list service, as the player reaches it: a directive list shows as it is, with the playing track marked. */
@RunWith(RobolectricTestRunner::class)
class SessionPlayerServiceImplTest {

    /**
     * Only audio_id and title are set; every other field keeps TrackData's defaults.
     */
    private fun track(audioId: Long, title: String) = TrackData().apply {
        audio_id = audioId
        this.title = title
    }

    @Test
    fun directiveTrackListMarksThePlayingTrack() = runBlocking {
        val service = MusicServiceLocator.instance.sessionPlayerService
        // audio_id 12 is the second track sent (11, then 12), so playingIndex must be 1.
        val playing = PlayingData().apply { audio_id = 12 }
        val request = PlaylistRequest(
            "device-1", PlayerStatus.MEDIA_TYPE_DIRECTIVE_MEDIA, 0, null,
            listOf(track(11, "Rain"), track(12, "Wind")), playing
        )
        // resolvePlaylist suspends, hence runBlocking around the test body.
        val result = service.resolvePlaylist(request)

        assertEquals(listOf("Rain", "Wind"), result.items.map { it.title })
        assertEquals(1, result.playingIndex)
        assertEquals(PlaylistItem.TYPE_DIRECTIVE, result.items[1].itemType)
        // totalCount equals the two tracks sent.
        assertEquals(2, result.totalCount)
    }
}
