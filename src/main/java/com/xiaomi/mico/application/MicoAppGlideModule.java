/*
 * Configures Glide app-wide: a memory cache of about 30 MiB, a disk cache of 250 MiB in the app's
 * internal cache, and RGB_565 decoding by default. Registers no extra components.
 */
package com.xiaomi.mico.application;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class MicoAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 30 * 1024 * 1024 = 31,457,280 bytes.
        builder.setMemoryCache(new LruResourceCache(30 * 1024 * 1024));
        // RGB_565 uses 2 bytes per pixel instead of 4, so a 1000x1000 bitmap takes about 2 MB
        // instead of 4 MB.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
        // 250 * 1024 * 1024 = 262,144,000 bytes.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 250 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
