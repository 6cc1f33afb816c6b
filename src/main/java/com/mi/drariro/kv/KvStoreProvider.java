/*
 * Hands out one shared store per folder and name pair, caching each in a static concurrent map so
 * that repeated opens reuse the same instance.
 */
package com.mi.drariro.kv;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * provider
 */
@SuppressWarnings("unused")
public abstract class KvStoreProvider {

    private static final Map instances = new ConcurrentHashMap();

    /**
     * open store preferences
     *
     * @param rootFolder  folder
     * @param storeName   store name
     * @param stringCodec string codec
     * @return {@link KvPreferences}
     */
    public static KvPreferences open(final String rootFolder, final String storeName, KvPreferences.StringCodec stringCodec) {

        if (TextUtils.isEmpty(rootFolder) || TextUtils.isEmpty(storeName)) {
            throw new IllegalArgumentException("rootFolder and store Name must be not null.");
        }

        // The cache key is the plain concatenation of both strings, and a later open with the same
        // key returns the cached store and ignores its stringCodec.
        final String key = rootFolder + storeName;
        FileKeyValueStore store = (FileKeyValueStore) instances.get(key);
        if (store == null) {
            // The lock is taken only on a miss, and the second lookup keeps two racing threads
            // from each creating a store.
            synchronized (KvStoreProvider.class) {
                store = (FileKeyValueStore) instances.get(key);
                if (store == null) {
                    store = new FileKeyValueStore(rootFolder, storeName, stringCodec);
                    instances.put(key, store);
                }
            }
        }
        return store;
    }

}
