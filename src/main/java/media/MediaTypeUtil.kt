package media

import com.xiaomi.mico.api.model.PlayerStatus
import com.xiaomi.mico.api.model.TrackData

/**
 * Reads what a device is playing from its media type (PlayerStatus.MEDIA_TYPE_*) and its player
 * status: the kind of content, the ids of the playing item and the station type that the station
 * requests take.
 */
object MediaTypeUtil {

    /** The station type of a single sound (an episode). */
    const val STATION_TYPE_SOUND = 1

    /** The station type of an album; an album is named by its album id. */
    const val STATION_TYPE_ALBUM = 0

    /** The station type of a radio channel. */
    const val STATION_TYPE_RADIO = 2

    /** Song lists, albums and sheets: music with songs. */
    @JvmStatic
    fun isSongType(mediaType: Int): Boolean =
        mediaType == PlayerStatus.MEDIA_TYPE_SONG_LIST ||
            mediaType == PlayerStatus.MEDIA_TYPE_ALBUM ||
            mediaType == PlayerStatus.MEDIA_TYPE_SHEET

    /** Station sounds, station albums and radio: content played from a station. */
    @JvmStatic
    fun isStationType(mediaType: Int): Boolean =
        mediaType == PlayerStatus.MEDIA_TYPE_STATION_SOUND ||
            mediaType == PlayerStatus.MEDIA_TYPE_STATION_ALBUM ||
            mediaType == PlayerStatus.MEDIA_TYPE_STATION_RADIO

    /** Media a voice directive started; its tracks come in the extra track list. */
    @JvmStatic
    fun isDirectiveType(mediaType: Int): Boolean = mediaType == PlayerStatus.MEDIA_TYPE_DIRECTIVE_MEDIA

    @JvmStatic
    fun isMusic(mediaType: Int): Boolean = isSongType(mediaType)

    @JvmStatic
    fun isRadio(mediaType: Int): Boolean = mediaType == PlayerStatus.MEDIA_TYPE_STATION_RADIO

    /** Spoken content: station sounds and station albums. */
    @JvmStatic
    fun isVoice(mediaType: Int): Boolean =
        mediaType == PlayerStatus.MEDIA_TYPE_STATION_SOUND || mediaType == PlayerStatus.MEDIA_TYPE_STATION_ALBUM

    /** Prompts, alarms, DLNA and rings: nothing is known of them beyond their id. */
    @JvmStatic
    fun hasNoMetadata(mediaType: Int): Boolean = when (mediaType) {
        PlayerStatus.MEDIA_TYPE_TTS_TO_PLAY,
        PlayerStatus.MEDIA_TYPE_TTS_TIP,
        PlayerStatus.MEDIA_TYPE_CLOCK_DEFAULT,
        PlayerStatus.MEDIA_TYPE_TTS_CONVERSATION,
        PlayerStatus.MEDIA_TYPE_CLOCK_EVENT,
        PlayerStatus.MEDIA_TYPE_TTS_NO_LIGHT,
        PlayerStatus.MEDIA_TYPE_TTS_DIRECTIVE,
        PlayerStatus.MEDIA_TYPE_DLNA,
        PlayerStatus.MEDIA_TYPE_VOIP_RING -> true
        else -> false
    }

    /** The station type of a station media type, or [defaultType] for any other media type. */
    @JvmStatic
    fun toStationType(mediaType: Int, defaultType: Int): Int = when (mediaType) {
        PlayerStatus.MEDIA_TYPE_STATION_SOUND -> STATION_TYPE_SOUND
        PlayerStatus.MEDIA_TYPE_STATION_ALBUM -> STATION_TYPE_ALBUM
        PlayerStatus.MEDIA_TYPE_STATION_RADIO -> STATION_TYPE_RADIO
        else -> defaultType
    }

    /** A track can be looked up only by a music id. */
    @JvmStatic
    fun isValidTrackData(trackData: TrackData?): Boolean = trackData != null && trackData.musicID > 0

    /** The music id of the playing item, "" when nothing is playing. */
    @JvmStatic
    fun getMusicId(status: PlayerStatus?): String {
        val musicId = status?.play_song_detail?.musicID ?: 0L
        return if (musicId > 0) musicId.toString() else ""
    }

    /** The audio id of the playing item, null when nothing is playing. */
    @JvmStatic
    fun getAudioId(status: PlayerStatus?): String? {
        val audioId = status?.play_song_detail?.audio_id ?: 0L
        return if (audioId > 0) audioId.toString() else null
    }
}

/** The audio id of the playing item, null when nothing is playing (MediaTypeUtil.getAudioId). */
val PlayerStatus.audioId: String?
    get() = MediaTypeUtil.getAudioId(this)
