package com.xiaomi.mico.music.player.lrc

/**
 * Reads LRC lyrics ("[mm:ss.xx]text" lines) into rows sorted by time. A line may carry several
 * time tags, each giving a row with the same text; tags that are no time (e.g. "[ar:Artist]") and
 * lines without a time tag are skipped.
 */
class LrcParser {

    fun parse(lrc: String?): List<LrcRow> {
        if (lrc.isNullOrEmpty()) return emptyList()
        val rows = ArrayList<LrcRow>()
        for (line in lrc.lines()) {
            val times = ArrayList<Long>()
            var rest = line.trim()
            while (rest.startsWith("[")) {
                val end = rest.indexOf(']')
                if (end < 0) break
                parseTime(rest.substring(1, end))?.let { times.add(it) }
                rest = rest.substring(end + 1)
            }
            val content = rest.trim()
            times.forEach { rows.add(LrcRow(it, content)) }
        }
        rows.sort()
        return rows
    }

    /** "mm:ss", "mm:ss.x", "mm:ss.xx" or "mm:ss.xxx" in milliseconds; null for any other tag. */
    private fun parseTime(tag: String): Long? {
        val match = TIME.matchEntire(tag.trim()) ?: return null
        val minutes = match.groupValues[1].toLong()
        val seconds = match.groupValues[2].toLong()
        val fraction = match.groupValues[3]
        val millis = if (fraction.isEmpty()) 0L else fraction.padEnd(3, '0').take(3).toLong()
        return (minutes * 60 + seconds) * 1000 + millis
    }

    private companion object {
        val TIME = Regex("""(\d+):(\d{1,2})(?:[.:](\d{1,3}))?""")
    }
}
