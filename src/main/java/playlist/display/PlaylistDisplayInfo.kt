/*
 * Holds a playlist's display fields under bindKey; the subtitle, poster and gradient may be
 * absent.
 */
package playlist.display

import com.xiaomi.mico.flow.model.PlaylistDisplaySource

data class PlaylistDisplayInfo(
    val bindKey: String,
    val subtitle: String?,
    val posterUrl: String?,
    val source: PlaylistDisplaySource,
    /** 封面背景渐变色，可为 null。 */
    val posterGradient: List<Int>? = null,
)
