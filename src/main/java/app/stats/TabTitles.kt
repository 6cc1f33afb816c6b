/*
 * Maps the three known playlist and album tab keys to display labels and returns any other key
 * unchanged.
 */
package app.stats

object TabTitles {
    fun translateTab(firstTab: String): String {
        return when (firstTab) {
            "collected_playlist" -> "收藏歌单"
            "self_playlist" -> "自建歌单"
            "collected_album" -> "收藏专辑"
            else -> firstTab
        }
    }
}
