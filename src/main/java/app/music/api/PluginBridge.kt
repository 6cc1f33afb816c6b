package app.music.api

import android.content.Context
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.model.PlayerStatus

/**
 * The player state that the music pages read (what plays on the selected speaker), kept in step
 * with the device's player status, and the player bar's click and exposure reports.
 * MusicServiceLocator hands it out.
 */
interface PluginBridge {

    /** The last player status synced; an empty status before the first one. */
    val playerStatus: PlayerStatus

    /** The status code of [playerStatus] (PlayerStatus.PLAYER_STATUS_*). */
    val playStatus: Int

    /** The song playing, when a song type plays; else null. */
    val playingSong: Music.Song?

    /** The station playing, when a station type plays; else null. */
    val playingStation: Music.Station?

    /**
     * Takes a new player status of a device (null keeps the last one) and then calls [onSynced].
     * The flags tell what changed: the play list, the item playing, or only more items loaded.
     */
    fun syncPlayerStatus(
        status: PlayerStatus?,
        isV3: Boolean,
        playlistChanged: Boolean,
        playingMusicChanged: Boolean,
        onlyLoadMore: Boolean,
        onSynced: () -> Unit,
    )

    fun reportClick(context: Context, element: String)

    fun reportExposure(context: Context)
}
