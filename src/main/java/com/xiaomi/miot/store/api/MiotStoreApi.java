/*
 * Holds one process-wide IMiotStoreApi, built and initialised by the first call to initial. Later
 * calls are ignored, and getInstance returns null until that first call.
 */
package com.xiaomi.miot.store.api;

import android.app.Application;

import com.xiaomi.miot.store.common.MiotStoreApiImpl;

public class MiotStoreApi {
    static IMiotStoreApi storeApi;

    public synchronized static void initial(Application context, RNStoreApiProvider rnStoreApiProvider) {
        if(storeApi == null) {
            storeApi = new MiotStoreApiImpl();

            storeApi.initial(context, rnStoreApiProvider);
        }
    }

    public static IMiotStoreApi getInstance() {
        return storeApi;
    }
}
