/*
 * Glide request manager that hands out MicoRequestBuilder instances instead of plain builders, and
 * keeps its default options as MicoRequestOptions. as() is the one place builders are created. The
 * asDrawable, asBitmap and load overrides only narrow the return type of the inherited methods,
 * which build through as(), so callers can chain the app's own builder methods without casting.
 */
package com.xiaomi.mico.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppGlideRequestManager extends RequestManager {
    public AppGlideRequestManager(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected synchronized void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options that are not already MicoRequestOptions get wrapped in a new MicoRequestOptions,
        // so the stored options are always of that type.
        if (requestOptions instanceof MicoRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new MicoRequestOptions().apply(requestOptions));
        }
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public <ResourceType> MicoRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> cls) {
        // The builder shares this manager's Glide instance and context. The inherited helpers
        // create their builders through this method, and that is what makes the casts in the
        // overrides below hold.
        return new MicoRequestBuilder<>(glide, this, cls, context);
    }

    @Override
    @NonNull
    @CheckResult
    public MicoRequestBuilder<Drawable> asDrawable() {
        return (MicoRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    @NonNull
    @CheckResult
    public MicoRequestBuilder<Bitmap> asBitmap() {
        return (MicoRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    @NonNull
    @CheckResult
    public MicoRequestBuilder<Drawable> load(@Nullable String string) {
        return (MicoRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    @NonNull
    @CheckResult
    public MicoRequestBuilder<Drawable> load(@Nullable Integer integer) {
        // The Integer is passed through as the model, as with an Android resource id in Glide's
        // own load.
        return (MicoRequestBuilder<Drawable>) super.load(integer);
    }

    @Override
    @NonNull
    @CheckResult
    public MicoRequestBuilder<Drawable> load(@Nullable Object model) {
        return (MicoRequestBuilder<Drawable>) super.load(model);
    }
}
