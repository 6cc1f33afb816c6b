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
     * Builds from another builder for a new transcode class. getDownloadOnlyRequest uses it for
     * File.
     */
    MicoRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Package-private like the other constructor, so instances come only from code in this
     * package.
     */
    MicoRequestBuilder(Glide glide, RequestManager requestManager,
                       Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    protected MicoRequestBuilder<File> getDownloadOnlyRequest() {
        // Starts a File request from this builder's state and applies DOWNLOAD_ONLY_OPTIONS. apply
        // is overridden below, so the result needs no cast.
        return new MicoRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Each override calls the superclass and casts the result back. The cast checks only the
        // class at runtime. TranscodeType is unchecked and holds only while the superclass returns
        // this builder or one of the same runtime class.
        return (MicoRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestBuilder<TranscodeType> L0(boolean value) {
        return (MicoRequestBuilder<TranscodeType>) super.L0(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MicoRequestBuilder<TranscodeType> M0(RequestListener<TranscodeType> listener) {
        return (MicoRequestBuilder<TranscodeType>) super.M0(listener);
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
    public MicoRequestBuilder<TranscodeType> c1(RequestListener<TranscodeType> listener) {
        return (MicoRequestBuilder<TranscodeType>) super.c1(listener);
    }

    /**
     * The load overloads are chosen by static type. A bare null literal matches String, Uri and
     * Integer alike and fails to compile, while a null typed as Object calls load(Object).
     */
    @Override
    public MicoRequestBuilder<TranscodeType> load(String string) {
        return (MicoRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> load(Uri uri) {
        return (MicoRequestBuilder<TranscodeType>) super.load(uri);
    }

    /**
     * An int argument boxes to Integer and lands here rather than in load(Object).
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
    public MicoRequestBuilder<TranscodeType> k0() {
        return (MicoRequestBuilder<TranscodeType>) super.k0();
    }

    @Override
    public MicoRequestBuilder<TranscodeType> l0() {
        return (MicoRequestBuilder<TranscodeType>) super.l0();
    }

    @Override
    public MicoRequestBuilder<TranscodeType> m0() {
        return (MicoRequestBuilder<TranscodeType>) super.m0();
    }

    @Override
    public MicoRequestBuilder<TranscodeType> n0() {
        return (MicoRequestBuilder<TranscodeType>) super.n0();
    }

    @Override
    public MicoRequestBuilder<TranscodeType> override(int width, int height) {
        return (MicoRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> r0(int value) {
        return (MicoRequestBuilder<TranscodeType>) super.r0(value);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> t0(Drawable drawable) {
        return (MicoRequestBuilder<TranscodeType>) super.t0(drawable);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> priority(Priority priority) {
        return (MicoRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> MicoRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (MicoRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> signature(Key key) {
        return (MicoRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> sizeMultiplier(float value) {
        // Glide takes values from 0 to 1, and 0.25 loads at a quarter of each dimension.
        return (MicoRequestBuilder<TranscodeType>) super.sizeMultiplier(value);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> D0(boolean value) {
        return (MicoRequestBuilder<TranscodeType>) super.D0(value);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return (MicoRequestBuilder<TranscodeType>) super.theme(theme);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> G0(Transformation transformation) {
        return (MicoRequestBuilder<TranscodeType>) super.G0(transformation);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> o) {
        // Merges the given options into this builder's options.
        return (MicoRequestBuilder<TranscodeType>) super.apply(o);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> f() {
        return (MicoRequestBuilder<TranscodeType>) super.f();
    }

    @Override
    public MicoRequestBuilder<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so the copy casts back to this type.
        return (MicoRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public MicoRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (MicoRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> l() {
        return (MicoRequestBuilder<TranscodeType>) super.l();
    }

    @Override
    public MicoRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (MicoRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> p() {
        return (MicoRequestBuilder<TranscodeType>) super.p();
    }

    @Override
    public MicoRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (MicoRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> r(int value) {
        return (MicoRequestBuilder<TranscodeType>) super.r(value);
    }

    @Override
    public MicoRequestBuilder<TranscodeType> i() {
        return (MicoRequestBuilder<TranscodeType>) super.i();
    }
}
