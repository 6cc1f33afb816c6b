/*
 * Drives PlaybackMetadataObserver with DevicePlayState updates and reads its result flow, with the
 * global SongMetadataLookup.lookup swapped for one that counts its calls. Each test installs an
 * answer, feeds states, and checks both the result shown and how many lookups ran; tearDown puts
 * the default lookup back.
 */
package com.xiaomi.mico.music.player.controller

import com.xiaomi.mico.api.model.PlayerStatus
import com.xiaomi.mico.api.model.PlayingData
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The player bar's metadata: what it shows at once from the player status, what the lookup
 * replaces it with, directives, idle, and the backoff after a failed lookup.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackMetadataObserverTest {
    /**
     * SongMetadataLookup.lookup is shared global state, so the default is kept here and restored
     * after each test.
     */
    private val defaultLookup = SongMetadataLookup.lookup
    /**
     * Unconfined runs the observer's coroutines on the calling thread until they suspend, so
     * result can be read straight after onStateUpdated, or straight after the lookup's deferred
     * completes.
     */
    private val observer = PlaybackMetadataObserver(CoroutineScope(Dispatchers.Unconfined))
    private var lookups = 0

    @After
    fun tearDown() {
        SongMetadataLookup.lookup = defaultLookup
    }

    private fun lookupAnswering(answer: suspend (DevicePlayState) -> SongMetadata?) {
        SongMetadataLookup.lookup = object : PlaybackInfoLookup {
            override suspend fun lookup(state: DevicePlayState): SongMetadata? {
                lookups++
                return answer(state)
            }
        }
    }

    /**
     * The raw PlayerStatus repeats the media type and audio id, with the artist fixed to Singer; a
     * null title leaves play_song_detail without one.
     */
    private fun state(title: String?, mediaType: Int = PlayerStatus.MEDIA_TYPE_SONG_LIST, audioId: Long = 7) =
        DevicePlayState(
            deviceId = "speaker-1",
            playStatus = PlayStatus.PLAYING,
            audioId = audioId,
            mediaType = mediaType,
            rawPlayerStatus = PlayerStatus().apply {
                media_type = mediaType
                play_song_detail = PlayingData().apply {
                    this.title = title
                    artist = "Singer"
                    audio_id = audioId
                }
            },
        )

    @Test
    fun reportedTitleShowsAtOnceUntilTheLookupAnswers() {
        // The lookup awaits this deferred, which holds it open so the instant result can be seen
        // first.
        val full = CompletableDeferred<SongMetadata?>()
        lookupAnswering { full.await() }

        observer.onStateUpdated(state("Quick title"))
        val instant = observer.result.value as PlaybackMetadataObserver.Result.Music
        assertEquals("Quick title", instant.metadata.title)
        assertTrue(instant.isInstant)

        // Completing the deferred resumes the lookup in place, so the replaced result is already
        // set on the next line.
        full.complete(SongMetadata(7, "Full title", "Singer", "http://cover", isVip = false))
        val resolved = observer.result.value as PlaybackMetadataObserver.Result.Music
        assertEquals("Full title", resolved.metadata.title)
        assertEquals(false, resolved.isInstant)
        assertTrue(observer.metadataResolved.value)
    }

    @Test
    fun directivesLocalFilesAndIdleNeedNoLookup() {
        lookupAnswering { null }

        observer.onStateUpdated(state("Weather", mediaType = PlayerStatus.MEDIA_TYPE_DIRECTIVE_MEDIA))
        assertEquals(PlaybackMetadataObserver.Result.Directive("Weather", "Singer", ""), observer.result.value)

        // A new audioId with a file URL as its title: the shown title is the URL's last path
        // segment, song.mp3.
        observer.onStateUpdated(state("file:///sdcard/Music/song.mp3", audioId = 8))
        assertEquals("song.mp3", (observer.result.value as PlaybackMetadataObserver.Result.Music).metadata.title)

        observer.onStateUpdated(DevicePlayState(deviceId = "speaker-1"))
        assertEquals(PlaybackMetadataObserver.Result.Idle, observer.result.value)
        // None of the three states above called the lookup.
        assertEquals(0, lookups)
    }

    @Test
    fun failedLookupIsRetriedOnlyAfterItsBackoff() {
        lookupAnswering { null }

        observer.onStateUpdated(state(title = null))
        observer.onStateUpdated(state(title = null))
        // Two identical updates in a row call the failing lookup once; the second falls inside the
        // backoff.
        assertEquals(1, lookups)

        // ShadowSystemClock moves the app's clock forward; after 1000 ms the first backoff has
        // passed and the lookup runs again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1_000))
        observer.onStateUpdated(state(title = null))
        assertEquals(2, lookups)

        // The second failure waits twice as long.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1_000))
        observer.onStateUpdated(state(title = null))
        assertEquals(2, lookups)
    }
}
