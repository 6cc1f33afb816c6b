package app.stats2

/**
 * 播放状态基类 — 保存播放统计使用的静态状态字段
 */
abstract class PlaybackState {
    companion object {
        @JvmField
        var status: Long = 0L
        @JvmField
        var duration: Long = 0L
        @JvmField
        var timestamp: Long = 0L
        @JvmField
        var anotherModelName: String = ""
        /** The player page showing: "play_page" or "lyrics_page". */
        @JvmField
        var currentPageId: String = ""
    }
}
