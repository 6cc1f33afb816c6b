package com.xiaomi.mico.music.player.controller

/**
 * Compares two entries by access time for LRU eviction.
 * Older entries (smaller lastAccessTime) sort first, making them candidates for eviction.
 */
internal class EvictByAccessTimeComparator<T> : Comparator<MutableMap.MutableEntry<T, PlayerSessionPool.Entry>> {
    /**
     * Ties return 0, so a stable sort keeps equal entries in their existing iteration order.
     */
    override fun compare(
        o1: MutableMap.MutableEntry<T, PlayerSessionPool.Entry>,
        o2: MutableMap.MutableEntry<T, PlayerSessionPool.Entry>
    ): Int =
        compareValues(o1.value.lastAccessTime, o2.value.lastAccessTime)
}
