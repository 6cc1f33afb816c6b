package com.xiaomi.mico.application;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b3.p_2;

/**
 * Request manager whose builders are MicoRequestBuilder and whose stored options are
 * MicoRequestOptions.
 */
public class AppGlideRequestManager extends com.bumptech.glide.j_2 {
    public AppGlideRequestManager(
            @NonNull com.bumptech.glide.c_2 glide,
            @NonNull b3.j_2 lifecycle, @NonNull p_2 treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void q(@NonNull e3.e_2 requestOptions) {
        // Options that are not already MicoRequestOptions get wrapped in a new MicoRequestOptions,
        // so super.q only ever receives that type.
        if (requestOptions instanceof MicoRequestOptions) {
            super.q(requestOptions);
        } else {
            super.q(new MicoRequestOptions().d(requestOptions));
        }
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public MicoRequestBuilder a(@NonNull Class cls)  {
        // The casts in the overrides below hold only when super builds its builders through this
        // method.
        return new MicoRequestBuilder(a, this, cls, b);
    }

    @Override
    @NonNull
    @CheckResult
    public MicoRequestBuilder c() {
        return (MicoRequestBuilder) super.c();
    }

    @Override
    @NonNull
    @CheckResult
    public MicoRequestBuilder b() {
        return (MicoRequestBuilder) super.b();
    }

    @Override
    @NonNull
    @CheckResult
    public MicoRequestBuilder l(@Nullable String string) {
        return (MicoRequestBuilder) super.l(string);
    }

    @Override
    @NonNull
    @CheckResult
    public MicoRequestBuilder j(@Nullable Integer integer) {
        return (MicoRequestBuilder) super.j(integer);
    }

    @Override
    @NonNull
    @CheckResult
    public MicoRequestBuilder k(@Nullable Object model) {
        return (MicoRequestBuilder) super.k(model);
    }
}
