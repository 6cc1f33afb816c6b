package playlist.display

import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.flow.model.PlaylistDisplaySource

/**
 * 业务侧可消费的完整展示信息，由 [PlaylistRemoteDisplayInfo.toDisplayContent] 构造。
 *
 * 字段语义：
 * - [subtitle]：子标题文本；有声专辑可为 null。
 * - [posterUrl]：封面图 URL，不可为 null。
 * - [source]：展示信息来源。
 */
data class PlaylistDisplayContent(
    val subtitle: String?,
    val posterUrl: String,
    val source: PlaylistDisplaySource,
    val songList: List<Music.Song> = emptyList(),
    /** 封面背景渐变色，可为 null。 */
    val posterGradient: List<Int>? = null,
)
