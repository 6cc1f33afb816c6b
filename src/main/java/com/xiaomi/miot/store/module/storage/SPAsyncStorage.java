/*
 * Exposes key-value storage to JavaScript as a React Native module backed by a SharedPrefsCache.
 * Every bridge method forwards unchanged to the superclass. createCache supplies the cache under a
 * fixed store name, and getName returns the module's registered name.
 */
package com.xiaomi.miot.store.module.storage;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.module.annotations.ReactModule;
import com.xiaomi.youpin.common.cache.ICache;
import com.xiaomi.youpin.common.cache.SharedPrefsCache;

@ReactModule(name = SPAsyncStorage.NAME)
public class SPAsyncStorage extends AbstractAsyncStorageModule {
    protected static final String NAME = "SPAsyncStorage";

    public SPAsyncStorage(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @ReactMethod
    public void multiGet(final ReadableArray keys, final Callback callback) {
        super.multiGet(keys, callback);
    }

    @Override
    @ReactMethod
    public void multiSet(final ReadableArray keyValueArray, final Callback callback) {
        super.multiSet(keyValueArray, callback);
    }

    @Override
    @ReactMethod
    public void multiRemove(final ReadableArray keys, final Callback callback) {
        super.multiRemove(keys, callback);
    }

    @Override
    @ReactMethod
    public void multiMerge(final ReadableArray keyValueArray, final Callback callback) {
        super.multiMerge(keyValueArray, callback);
    }

    @Override
    @ReactMethod
    public void clear(final Callback callback) {
        super.clear(callback);
    }

    @Override
    @ReactMethod
    public void getAllKeys(final Callback callback) {
        super.getAllKeys(callback);
    }

    /**
     * The store name is fixed, so every instance of this module gets a cache under the same name,
     * rn_asyncstorage.
     */
    @Override
    ICache<String> createCache() {
        return new SharedPrefsCache(getReactApplicationContext(), "rn_asyncstorage");
    }

    @Override
    public String getName() {
        return NAME;
    }
}
