/*
 * Subclasses Glide's RequestOptions and overrides each chainable setter so it returns
 * MicoRequestOptions, letting option chains keep this type. Every override calls the superclass
 * and casts the result. The class is final, and so is the varargs transform, so no subclass can
 * change these return types. Being a BaseRequestOptions, an instance can be passed to
 * MicoRequestBuilder.apply.
 */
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
        // Copies the options set in o onto these options.
        return (MicoRequestOptions) super.apply(o);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions autoClone() {
        // Overrides such as this one add nothing beyond the narrowed return type.
        return (MicoRequestOptions) super.autoClone();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions centerCrop() {
        // Center-crop applies to every resource type; optionalCenterCrop skips types it cannot
        // handle.
        return (MicoRequestOptions) super.centerCrop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions centerInside() {
        return (MicoRequestOptions) super.centerInside();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions circleCrop() {
        return (MicoRequestOptions) super.circleCrop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions clone() {
        // Object cloning keeps the runtime class, so the cast holds for the copy.
        return (MicoRequestOptions) super.clone();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions decode(Class<?> resourceClass) {
        // Sets the resource class to decode into.
        return (MicoRequestOptions) super.decode(resourceClass);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        // Chooses which data and resources are kept in the disk cache.
        return (MicoRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions dontAnimate() {
        // Turns off transition animations for requests using these options.
        return (MicoRequestOptions) super.dontAnimate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions dontTransform() {
        // Removes the transformations set so far.
        return (MicoRequestOptions) super.dontTransform();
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
    public MicoRequestOptions error(int value) {
        // The argument is a drawable resource id shown when a load fails.
        return (MicoRequestOptions) super.error(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions fitCenter() {
        return (MicoRequestOptions) super.fitCenter();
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
        // Picks a video frame by time in microseconds; 1,000,000 is the frame at one second.
        return (MicoRequestOptions) super.frame(frameTimeMicros);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions optionalCenterCrop() {
        return (MicoRequestOptions) super.optionalCenterCrop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions optionalCenterInside() {
        return (MicoRequestOptions) super.optionalCenterInside();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions optionalCircleCrop() {
        return (MicoRequestOptions) super.optionalCircleCrop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions optionalFitCenter() {
        return (MicoRequestOptions) super.optionalFitCenter();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions override(int width, int height) {
        // Fixes the target size in pixels instead of taking it from the view.
        return (MicoRequestOptions) super.override(width, height);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions placeholder(int value) {
        // The argument is a drawable resource id shown while loading.
        return (MicoRequestOptions) super.placeholder(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions placeholder(Drawable drawable) {
        return (MicoRequestOptions) super.placeholder(drawable);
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
        // Stores a typed option value on these options.
        return (MicoRequestOptions) super.set(option, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions signature(Key key) {
        // A different key makes Glide cache the same source as a separate entry.
        return (MicoRequestOptions) super.signature(key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions sizeMultiplier(float sizeMultiplier) {
        // Glide requires a value from 0 to 1; 0.5 with a 200x100 target decodes at 100x50.
        return (MicoRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions skipMemoryCache(boolean value) {
        // True skips the memory cache.
        return (MicoRequestOptions) super.skipMemoryCache(value);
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
    public MicoRequestOptions transform(Transformation transformation) {
        return (MicoRequestOptions) super.transform(transformation);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public final MicoRequestOptions transform(Transformation... transformations) {
        // Several transformations run in the order given.
        return (MicoRequestOptions) super.transform(transformations);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestOptions useAnimationPool(boolean value) {
        return (MicoRequestOptions) super.useAnimationPool(value);
    }
}
