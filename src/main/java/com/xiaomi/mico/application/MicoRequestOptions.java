package com.xiaomi.mico.application;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls return this type.
 */
public final class MicoRequestOptions extends RequestOptions implements Cloneable {

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions apply(BaseRequestOptions<?> o) {
        // Every override here calls the superclass and casts the result back. The cast holds only
        // while the superclass returns this object or one of the same runtime class. A plain
        // RequestOptions would throw ClassCastException.
        return (MicoRequestOptions) super.apply(o);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions e() {
        // Short-named overrides such as this one add nothing beyond the narrowed return type.
        return (MicoRequestOptions) super.e();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions f() {
        return (MicoRequestOptions) super.f();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions h() {
        return (MicoRequestOptions) super.h();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions i() {
        return (MicoRequestOptions) super.i();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions clone() {
        // Object.clone keeps the runtime class, so the copy casts back to MicoRequestOptions.
        return (MicoRequestOptions) super.clone();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions decode(Class<?> resourceClass) {
        return (MicoRequestOptions) super.decode(resourceClass);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (MicoRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions o() {
        return (MicoRequestOptions) super.o();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions p() {
        return (MicoRequestOptions) super.p();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions downsample(DownsampleStrategy strategy) {
        return (MicoRequestOptions) super.downsample(strategy);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions r(int value) {
        return (MicoRequestOptions) super.r(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions u() {
        return (MicoRequestOptions) super.u();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions format(DecodeFormat format) {
        return (MicoRequestOptions) super.format(format);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions frame(long frameTimeMicros) {
        // Time is in microseconds, so one second is 1,000,000.
        return (MicoRequestOptions) super.frame(frameTimeMicros);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions k0() {
        return (MicoRequestOptions) super.k0();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions l0() {
        return (MicoRequestOptions) super.l0();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions m0() {
        return (MicoRequestOptions) super.m0();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions n0() {
        return (MicoRequestOptions) super.n0();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions override(int width, int height) {
        // Width and height are in pixels.
        return (MicoRequestOptions) super.override(width, height);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions r0(int value) {
        return (MicoRequestOptions) super.r0(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions t0(Drawable drawable) {
        return (MicoRequestOptions) super.t0(drawable);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions priority(Priority priority) {
        return (MicoRequestOptions) super.priority(priority);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <T> MicoRequestOptions set(Option<T> option, T value) {
        // The type parameter ties the value to its Option, so a mismatched value fails to compile.
        return (MicoRequestOptions) super.set(option, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions signature(Key key) {
        return (MicoRequestOptions) super.signature(key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions sizeMultiplier(float sizeMultiplier) {
        // Glide takes values from 0 to 1 here, and 0.5 loads at half width and half height.
        return (MicoRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions D0(boolean value) {
        return (MicoRequestOptions) super.D0(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions theme(Resources.Theme theme) {
        return (MicoRequestOptions) super.theme(theme);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions G0(Transformation transformation) {
        return (MicoRequestOptions) super.G0(transformation);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public final MicoRequestOptions K0(Transformation... transformations) {
        // The array is passed through to the superclass unchanged.
        return (MicoRequestOptions) super.K0(transformations);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions L0(boolean value) {
        return (MicoRequestOptions) super.L0(value);
    }
}
