package playlist.display

import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.flow.model.PlaylistDisplaySource
import com.xiaomi.mico.flow.model.PlaylistRequestKind

/**
 * 远端展示信息（转换为 [PlaylistDisplayContent] 之前的中间态）。
 *
 * 与 [PlaylistDisplayContent] 字段语义一致，但不带绑定键。
 *
 * 字段语义：
 * - [subtitle]：子标题文本，可为 null。
 * - [posterUrl]：封面图 URL，可为 null；为 null 或空白时无法转换为展示内容。
 * - [source]：展示信息来源。
 */
data class PlaylistRemoteDisplayInfo(
    val subtitle: String?,
    val posterUrl: String?,
    val source: PlaylistDisplaySource,
    val songList: List<Music.Song> = emptyList(),
) {
    /**
     * 基础校验 + 字段清洗。
     *
     * 封面去空白后为空即返回 null；副标题去空白后为空视为缺失，
     * 只有有声专辑允许缺失副标题，其他 kind 缺失时返回 null。
     */
    fun toDisplayContent(kind: PlaylistRequestKind): PlaylistDisplayContent? {
        // Trimming first makes a whitespace-only poster count as missing. A poster is required for
        // every kind, so this check runs before the subtitle rule.
        val cleanPoster = posterUrl?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // A blank subtitle becomes null, so callers never receive an empty string.
        val cleanSubtitle = subtitle?.trim()?.takeIf { it.isNotEmpty() }
        // 副标题只有有声专辑可缺省；其他 kind 缺副标题视为数据异常。
        if (cleanSubtitle == null && kind.isNotAudioAlbum()) {
            return null
        }
        return PlaylistDisplayContent(
            subtitle = cleanSubtitle,
            posterUrl = cleanPoster,
            source = source,
            songList = songList,
        )
    }
}
