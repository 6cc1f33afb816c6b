/*
 * An LRU cache of CacheStore entries whose capacity counts characters of entry data, not the
 * number of entries.
 */
package com.xiaomi.onetrack.util;

import android.text.TextUtils;
import android.util.LruCache;

class StringSizeCache extends LruCache<String, CacheStore.CacheEntry> {

    StringSizeCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, CacheStore.CacheEntry value) {
        return measureSize(key, value);
    }

    // An entry's size is the length of its string data.
    protected int measureSize(String key, CacheStore.CacheEntry entry) {
        // Null entries or empty data weigh 0, so they never force evictions.
        if (entry == null || TextUtils.isEmpty(entry.data)) {
            return 0;
        }
        return entry.data.length();
    }
}
