package com.xiaomi.mico.common.application;

import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.util.Cache;

/**
 * Responses kept on disk per speaker: a value is stored under the speaker it was fetched for and
 * read back for the current speaker, so switching speakers doesn't show another one's content.
 */
public final class AppCache {

    private AppCache() {
    }

    public static void put(String micoId, String key, Object value) {
        Cache.put(scopedKey(micoId, key), value);
    }

    /** The current speaker's value, or null when none is kept. */
    public static Object get(String key, Class<?> cls) {
        return Cache.getValue(scopedKey(MicoManager.getInstance().getCurrentMicoID(), key), cls);
    }

    private static String scopedKey(String micoId, String key) {
        return (micoId == null ? "" : micoId) + "/" + key;
    }
}
