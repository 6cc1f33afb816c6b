/*
 * Converts between a space-separated string of repeat-day tokens and UI day indexes, where 0 is
 * Sunday and 6 is Saturday. Output is always in Monday-to-Sunday order. Parsing lowercases the
 * input and drops blanks, duplicates and unknown tokens. repeatPreset compares the ordered tokens
 * with the whole week, Monday to Friday, and Saturday plus Sunday.
 */
package com.xiaomi.mico.detailpages.model

object AlarmRepeatDayCodec {

    val WEEKDAY_TOKENS: List<String> = listOf("mon", "tue", "wed", "thu", "fri")
    val WEEKEND_TOKENS: List<String> = listOf("sat", "sun")

    enum class RepeatPreset {
        EVERYDAY,
        WEEKDAYS,
        WEEKEND
    }

    // UI day indexes in protocol order: Monday first, Sunday (index 0) last.
    private val PROTOCOL_DAY_ORDER: List<Int> = listOf(1, 2, 3, 4, 5, 6, 0)

    private val PROTOCOL_TOKENS: List<String> = listOf("mon", "tue", "wed", "thu", "fri", "sat", "sun")

    private val DAY_TOKEN_BY_UI_INDEX: Map<Int, String> = mapOf(
        0 to "sun",
        1 to "mon",
        2 to "tue",
        3 to "wed",
        4 to "thu",
        5 to "fri",
        6 to "sat",
    )

    private val TOKEN_TO_UI_INDEX: Map<String, Int> = DAY_TOKEN_BY_UI_INDEX.entries.associate { (dayIndex, dayToken) ->
        dayToken to dayIndex
    }

    /**
     * Example: "Sun mon MON xyz" gives ["mon", "sun"]. The set removes the duplicate, and
     * filtering the fixed token list restores the order and drops "xyz".
     */
    fun orderedTokens(extra: String): List<String> {
        val dedup = extra.lowercase().split(" ")
            .filter { it.isNotBlank() }
            .toSet()
        return PROTOCOL_TOKENS.filter { dedup.contains(it) }
    }

    fun orderedDayIndexes(extra: String): List<Int> {
        return orderedTokens(extra).mapNotNull(TOKEN_TO_UI_INDEX::get)
    }

    /**
     * Indexes outside 0..6 never pass the filter, so getValue cannot throw. For example, {0, 1, 9}
     * gives "mon sun".
     */
    fun toExtra(days: Collection<Int>): String {
        val selected = days.toSet()
        return PROTOCOL_DAY_ORDER
            .filter { selected.contains(it) }
            .joinToString(" ", transform = DAY_TOKEN_BY_UI_INDEX::getValue)
    }

    fun isEveryday(extra: String): Boolean = repeatPreset(extra) == RepeatPreset.EVERYDAY

    fun repeatPreset(extra: String): RepeatPreset? {
        val tokens = orderedTokens(extra)
        // List equality is exact, so a single extra or missing day gives null.
        return when (tokens) {
            PROTOCOL_TOKENS -> RepeatPreset.EVERYDAY
            WEEKDAY_TOKENS -> RepeatPreset.WEEKDAYS
            WEEKEND_TOKENS -> RepeatPreset.WEEKEND
            else -> null
        }
    }
}
