package com.xiaomi.mico.music.player.lrc

/**
 * One line of lyrics: the time it starts at, in milliseconds from the start of the song, and its
 * text. Rows sort by time.
 */
data class LrcRow(
    val time: Long,
    val content: String,
) : Comparable<LrcRow> {
    override fun compareTo(other: LrcRow): Int = time.compareTo(other.time)
}
