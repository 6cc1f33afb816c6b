/*
 * Subclasses Glide's RequestBuilder and overrides chainable methods so each returns
 * MicoRequestBuilder, letting a chain of calls keep this type. Every override calls the superclass
 * and casts the result. The cast relies on the superclass returning this builder or a copy made by
 * clone, which keeps the runtime class. The File builder for download-only requests is also
 * created as this type, so it offers the same chain.
 */
package com.xiaomi.mico.application;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Request builder whose chained calls return this type.
 *
 * @param <TranscodeType> See {@link RequestBuilder}.
 */
public class MicoRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Copies the state of another builder for a new transcode class; getDownloadOnlyRequest uses
     * it.
     */
    MicoRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Binds a fresh builder to a Glide instance, its request manager and a context.
     */
    MicoRequestBuilder(Glide glide, RequestManager requestManager,
                       Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    protected MicoRequestBuilder<File> getDownloadOnlyRequest() {
        // Builds a File-typed copy of this builder and applies Glide's download-only options;
        // apply returns this class through the override below.
        return new MicoRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (MicoRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestBuilder<TranscodeType> useAnimationPool(boolean value) {
        return (MicoRequestBuilder<TranscodeType>) super.useAnimationPool(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        // Replaces any listeners set earlier, unlike addListener, which appends.
        return (MicoRequestBuilder<TranscodeType>) super.listener(listener);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestBuilder<TranscodeType> format(DecodeFormat format) {
        return (MicoRequestBuilder<TranscodeType>) super.format(format);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        // Appends to the listeners already set instead of replacing them.
        return (MicoRequestBuilder<TranscodeType>) super.addListener(listener);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> load(String string) {
        return (MicoRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> load(Uri uri) {
        return (MicoRequestBuilder<TranscodeType>) super.load(uri);
    }

    /**
     * The argument is an Android resource id.
     */
    @Override
    public MicoRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (MicoRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> load(Object model) {
        return (MicoRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> optionalCenterCrop() {
        // Optional transforms are skipped for resource types they cannot handle, rather than
        // failing the request.
        return (MicoRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public MicoRequestBuilder<TranscodeType> optionalCenterInside() {
        return (MicoRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public MicoRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (MicoRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    public MicoRequestBuilder<TranscodeType> optionalFitCenter() {
        return (MicoRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public MicoRequestBuilder<TranscodeType> override(int width, int height) {
        // Sets the target size in pixels instead of taking it from the view.
        return (MicoRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> placeholder(int value) {
        // The argument is a drawable resource id shown while loading.
        return (MicoRequestBuilder<TranscodeType>) super.placeholder(value);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (MicoRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> priority(Priority priority) {
        return (MicoRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> MicoRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        // Stores a typed option value on this request.
        return (MicoRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> signature(Key key) {
        // A different key makes Glide treat the same source as a separate cache entry.
        return (MicoRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> sizeMultiplier(float value) {
        // Scales the target size; 0.5 with a 200x100 target decodes at 100x50.
        return (MicoRequestBuilder<TranscodeType>) super.sizeMultiplier(value);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> skipMemoryCache(boolean value) {
        // True skips the memory cache for this load.
        return (MicoRequestBuilder<TranscodeType>) super.skipMemoryCache(value);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return (MicoRequestBuilder<TranscodeType>) super.theme(theme);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> transform(Transformation transformation) {
        // Takes a raw Transformation and passes it on unchanged.
        return (MicoRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> o) {
        // Merges the given options into this builder; getDownloadOnlyRequest depends on this
        // returning MicoRequestBuilder.
        return (MicoRequestBuilder<TranscodeType>) super.apply(o);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> centerCrop() {
        return (MicoRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    public MicoRequestBuilder<TranscodeType> clone() {
        // Object cloning keeps the runtime class, so the copy is still a MicoRequestBuilder.
        return (MicoRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public MicoRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (MicoRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> disallowHardwareConfig() {
        return (MicoRequestBuilder<TranscodeType>) super.disallowHardwareConfig();
    }

    @Override
    public MicoRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        // Chooses which data and resources are kept in the disk cache for this load.
        return (MicoRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> dontTransform() {
        return (MicoRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @Override
    public MicoRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (MicoRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> error(int value) {
        // The argument is a drawable resource id shown when the load fails.
        return (MicoRequestBuilder<TranscodeType>) super.error(value);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> circleCrop() {
        // Unlike optionalCircleCrop, this form is applied to every resource type.
        return (MicoRequestBuilder<TranscodeType>) super.circleCrop();
    }
}
