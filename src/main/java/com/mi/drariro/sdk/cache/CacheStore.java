package com.mi.drariro.sdk.cache;

import com.mi.drariro.kv.KvPreferences;
import com.mi.drariro.kv.KvStoreProvider;
import com.mi.drariro.sdk.chain.XorBase64Codec;
import com.mi.drariro.sdk.utils.DrariRoApp;

/**
 * Each link client's cache (its user's session ids, recent and handshake servers): a file
 * key-value store per client id, under the app's files folder, its strings kept XOR-Base64 coded.
 */
public final class CacheStore {
    private CacheStore() {
    }

    public static KvPreferences get(int id) {
        return KvStoreProvider.open(DrariRoApp.getApp().getFilesDir().getAbsolutePath() + "/drariro/cache/",
                "client_" + id, new XorBase64Codec((byte) 0x77));
    }

    public static KvPreferences forId(int id) {
        return get(id);
    }

    public static KvPreferences getInstance(int id) {
        return get(id);
    }
}
