/*
 * Holds one shared PlayerStatus that syncPlayerStatus replaces, and builds a fresh Song or Station
 * from that status's play_song_detail each time one of the getters is read, so callers never share
 * a mutable item. Click and exposure reports go to TrackReporter under the player_bar page.
 */
package app.music.api

import android.content.Context
import app.stats.TrackReporter
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.model.PlayerStatus

/**
 * The bridge used when no other is registered: it keeps the last player status synced and derives
 * the song or station playing from its play_song_detail.
 */
object DefaultPluginBridge : PluginBridge {

    private const val PLAYER_BAR = "player_bar"

    /**
     * Volatile so that a status stored on one thread is seen by readers on another;
     * syncPlayerStatus is the only writer, since the setter is private.
     */
    @Volatile
    override var playerStatus: PlayerStatus = PlayerStatus()
        private set

    override val playStatus: Int
        get() = playerStatus.status

    override val playingSong: Music.Song?
        get() {
            // The field is read once, so the null check, the type check and the copy all use the
            // same status even if a sync lands in between.
            val status = playerStatus
            val detail = status.play_song_detail ?: return null
            if (!status.isPlayingSong()) return null
            return Music.Song().apply {
                audioID = detail.audio_id.toString()
                name = detail.title
                artist = detail.artist
                coverURL = detail.cover
                origin = detail.cpOrigin
                albumId = detail.albumId
                albumName = detail.album
                vip = detail.vip
                unplayableCode = detail.unplayableCode
            }
        }

    override val playingStation: Music.Station?
        get() {
            val status = playerStatus
            val detail = status.play_song_detail ?: return null
            if (!status.isPlayingStation()) return null
            return Music.Station().apply {
                // The station id is taken from the detail's albumId and its title from album, so a
                // station is keyed like an album.
                stationID = detail.albumId
                audioID = detail.audio_id.toString()
                title = detail.album
                cover = detail.cover
                origin = detail.cpOrigin
            }
        }

    override fun syncPlayerStatus(
        status: PlayerStatus?,
        isV3: Boolean,
        playlistChanged: Boolean,
        playingMusicChanged: Boolean,
        onlyLoadMore: Boolean,
        onSynced: () -> Unit,
    ) {
        // A null status is skipped, but onSynced still runs on both paths; the four change flags
        // are not read here.
        if (status != null) {
            playerStatus = status
        }
        onSynced()
    }

    override fun reportClick(context: Context, element: String) {
        TrackReporter.trackKeyClick(element, PLAYER_BAR)
    }

    override fun reportExposure(context: Context) {
        // An exposure uses player_bar as both the key and the page, while a click passes the
        // clicked element as its key.
        TrackReporter.trackKeyShow(PLAYER_BAR, PLAYER_BAR)
    }
}
