/*
 * Keeps the first page of each favourite list and a table of song counts in
 * AppStorage.favListStore. Cache keys join the category, both tab names and a suffix built from
 * the account binding status, so a change in bindings reads and writes a different entry. Writes
 * run on a background IO scope and log their failures. Reads run on the caller's thread and return
 * null when data is missing, empty or cannot be parsed. clearCache hands off to
 * AppStorage.clearFavList.
 */
package com.xiaomi.mico.collect

import B9.GsonProvider
import logging.Logger3
import com.xiaomi.mico.collect.data.FavAssetItem
import com.xiaomi.mico.collect.data.FavListFirstPageCache
import com.xiaomi.mico.utils.AppStorage
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object FavListPageCacheHelper {

    /**
     * The SupervisorJob keeps one failed write from cancelling the other writes on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun buildCacheKey(
        category: String,
        firstTab: String,
        secondTab: String,
        bindStatus: BindStatusRepository.BindStatus
    ): String {
        // Music keys list the bound services in the fixed order q, n, k, so QQ plus KG gives "qk".
        // Other categories get "x" or nothing.
        val suffix = when (category) {
            "music" -> buildString {
                if (bindStatus.qqBound) append('q')
                if (bindStatus.neBound) append('n')
                if (bindStatus.kgBound) append('k')
            }
            else -> if (bindStatus.checkXmBound()) "x" else ""
        }
        // Example: "fav_list_music_self_playlist_all_qk". With nothing bound, the key ends in "_".
        return "fav_list_${category}_${firstTab}_${secondTab}_$suffix"
    }

    fun loadFirstPageCache(
        category: String,
        firstTab: String,
        secondTab: String,
        bindStatus: BindStatusRepository.BindStatus
    ): FavListFirstPageCache? {
        val key = buildCacheKey(category, firstTab, secondTab, bindStatus)
        return try {
            val storeValue = AppStorage.favListStore.getString(key, "") ?: ""
            if (storeValue.isEmpty()) return null
            val cache = GsonProvider.fromJsonObject(storeValue, FavListFirstPageCache::class.java) ?: return null
            // A stored cache with no items is treated as no cache.
            cache.takeIf { it.items.isNotEmpty() }
        } catch (e: Exception) {
            Logger3.tag("FavListPageCache").error("load cached fav list failed key=$key", e)
            null
        }
    }

    fun saveFirstPageCache(
        category: String,
        firstTab: String,
        secondTab: String,
        bindStatus: BindStatusRepository.BindStatus,
        items: List<FavAssetItem>,
        hasMore: Boolean
    ) {
        // An empty result is not written, so an earlier cached page stays in place.
        if (items.isEmpty()) return
        val key = buildCacheKey(category, firstTab, secondTab, bindStatus)
        // Only the first 20 items are kept.
        val cache = FavListFirstPageCache(items.take(20), hasMore)
        // The write is not awaited, so a load right after may still see the old value.
        scope.launch(CoroutineExceptionHandler { _, t ->
            Logger3.tag("FavListPageCache").error("save cached fav list failed key=$key", t)
        }) {
            AppStorage.favListStore.putString(key, GsonProvider.toJsonString(cache))
            Logger3.tag("FavListPageCache").debug("save cached fav list key=$key count=${cache.items.size}")
        }
    }

    fun loadFavSongCounts(): Map<String, Int>? = runCatching {
        // The stored format is "key:count" entries joined by commas, as written by
        // saveFavSongCounts. Any exception makes the whole result null.
        val s = AppStorage.favListStore.getString("fav_song_counts", null) ?: return@runCatching null
        s.split(',').mapNotNull { entry ->
            val idx = entry.indexOf(':')
            val count = entry.substring(idx + 1).toIntOrNull()
            // Entries whose colon is missing or comes first, or whose count is not an integer, are
            // dropped. For example, "a:3,:5,b:x" gives {a=3}.
            if (idx > 0 && count != null) entry.substring(0, idx) to count else null
        }.toMap()
    }.getOrNull()

    fun saveFavSongCounts(counts: Map<String, Int>) {
        val data = counts.entries.joinToString(",") { "${it.key}:${it.value}" }
        scope.launch(CoroutineExceptionHandler { _, t ->
            Logger3.tag("FavListPageCache").error("save fav song counts failed", t)
        }) {
            AppStorage.favListStore.putString("fav_song_counts", data)
        }
    }

    fun clearCache() {
        AppStorage.clearFavList()
    }
}
