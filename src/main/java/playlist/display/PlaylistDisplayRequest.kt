package playlist.display

import com.xiaomi.mico.flow.model.PlaylistRequestKind

/**
 * 歌单展示信息的请求输入。
 *
 * 把各入口的入参统一打包成标准结构，[kind] 表示请求的歌单类型。
 */
data class PlaylistDisplayRequest(
    /** 歌单类型。 */
    val kind: PlaylistRequestKind,
    /** 解析标识。 */
    val uri: String,
    /** 缓存键（非空）：由调用方构造。 */
    val cacheKey: String,
    /** 可选的全局 ID。 */
    val globalId: Long = 0,
    /** 可选的电台 ID。 */
    val stationId: String? = null,
    /** 可选来源标识。 */
    val origin: String? = null,
    /** 可选地区标识。 */
    val region: String? = null,
)
