/*
 * Keeps a bounded least-recently-used map from file ID to path, and reports which entries each
 * change displaces so the caller can delete the files. Both init and put call evictOverCapacity,
 * which drops the eldest entries until the map fits. Reads through getPath refresh an entry's
 * recency.
 */
package com.xiaomi.mico.setting.alarm.ring

import java.util.LinkedHashMap

/**
 * 闹钟视频本地缓存的纯内存容量模型。
 * 实现逻辑：以 access-order LinkedHashMap 维护最近访问顺序，容量为正数。
 * 任何写入都在严格大于容量后立即裁剪。
 * 注意事项：缺省为空。getPath 会推进最近使用顺序。
 * 这里只返回被替换和淘汰的条目，不触碰 Android 文件 API。
 */
class AlarmVideoCache(
    private val capacity: Int,
    initialEntries: List<Entry> = emptyList()
) {

    data class Entry(val fileId: String, val path: String)

    data class Mutation(
        val replacedPath: String?,
        val evicted: List<Entry>
    )

    /**
     * coerceAtLeast stops the map constructor from throwing on a bad capacity, so the require
     * below reports the error; true selects access order.
     */
    private val cache = LinkedHashMap<String, String>(
        capacity.coerceAtLeast(1),
        0.75f,
        true
    )

    init {
        require(capacity > 0) { "Alarm video cache capacity must be positive" }
        /**
         * Blank entries are skipped, and for a repeated file ID the later path wins; evictions
         * done here are discarded.
         */
        initialEntries.forEach { entry ->
            if (!entry.fileId.isBlank() && !entry.path.isBlank()) {
                cache[entry.fileId] = entry.path
            }
        }
        evictOverCapacity()
    }

    /**
     * Counts as an access: with capacity 2, after put a, put b and getPath(a), a following put c
     * evicts b.
     */
    fun getPath(fileId: String): String? = cache[fileId]

    /**
     * Listed from least to most recently used; iterating does not change the order.
     */
    fun getEntries(): List<Entry> = cache.map { (fileId, path) -> Entry(fileId, path) }

    fun put(fileId: String, path: String): Mutation {
        require(!fileId.isBlank()) { "Alarm video file ID must not be blank" }
        require(!path.isBlank()) { "Alarm video cache path must not be blank" }
        // Putting an existing ID again also refreshes its recency and returns the old path.
        val replacedPath = cache.put(fileId, path)
        return Mutation(replacedPath, evictOverCapacity())
    }

    fun remove(fileId: String): Entry? = cache.remove(fileId)?.let { path ->
        Entry(fileId, path)
    }

    private fun evictOverCapacity(): List<Entry> {
        val evicted = mutableListOf<Entry>()
        while (cache.size > capacity) {
            // With access order, the first entry in iteration is the least recently used one.
            val eldest = cache.entries.iterator().next()
            evicted.add(Entry(eldest.key, eldest.value))
            cache.remove(eldest.key)
        }
        return evicted
    }
}
