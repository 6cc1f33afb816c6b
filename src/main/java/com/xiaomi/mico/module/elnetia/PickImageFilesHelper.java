/*
 * Lets an activity pick image files from storage. pickImages first asks for the read-storage
 * permission through RxPermissions, and only when it is granted does it open the Matisse picker
 * with the caller's request code; otherwise it shows a hint toast. The picker loads previews
 * through GlideImageEngine and checks each item with MediaTypeFilter, which turns GIFs away with a
 * message. When the activity receives the result for that request code, obtainPathResult turns the
 * returned intent into file paths.
 */
package com.xiaomi.mico.module.elnetia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiaomi.mico.R;
import com.xiaomi.mico.common.util.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import engine.ImageLoadEngine;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PickImageFilesHelper {

    /**
     * Inserted into the unsupported-type message that MediaTypeFilter builds for rejected items.
     */
    public static final String GIF_LABEL = "GIF";

    /**
     * The permission request is asynchronous, so the picker opens later from onNext, not before
     * this method returns; options is read there and must not be null.
     */
    public static void pickImages(Activity activity, int requestCode, PickOptions options) {
        RxPermissions permissions = new RxPermissions(activity);
        permissions.request("android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        // On denial only a toast is shown and the picker is never started, so no
                        // result arrives for requestCode.
                        if (granted) {
                            startPicker(activity, requestCode, options);
                        } else {
                            ToastUtil.showToastResId(R.string.permission_privacy_hint_album);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Use with the intent delivered to the activity for the request code that was passed to
     * pickImages.
     */
    public static List<String> obtainPathResult(Intent intent) {
        return Matisse.obtainPathResult(intent);
    }

    /**
     * Reached only from the granted branch; options.maxCount goes straight into the builder chain
     * and requestCode is handed to its final call.
     */
    private static void startPicker(Activity activity, int requestCode, PickOptions options) {
        Matisse.from(activity)
                .choose(MimeType.k())
                .s(R.style.Matisse_Dracula)
                .e(true)
                .addFilter(new MediaTypeFilter())
                .j(options.maxCount)
                .l(false)
                .imageEngine(new GlideImageEngine())
                .thumbnailScale(1.0f)
                .f(requestCode);
    }

    /**
     * Defaults to 500 and is package-private, so only code in this package can change the limit.
     */
    public static class PickOptions {
        int maxCount = 500;
    }

    /**
     * Adapts Glide to the picker's loading interface: GIF and still-image requests share one sized
     * loader, and the thumbnail calls share one placeholder loader.
     */
    static class GlideImageEngine implements ImageLoadEngine {

        /**
         * override makes Glide load at the given target size instead of the ImageView's measured
         * size.
         */
        private void loadWithSize(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
            RequestOptions requestBuilder = new RequestOptions().override(resizeX, resizeY);
            Glide.with(context)
                    .load(uri)
                    .apply(requestBuilder)
                    .into(imageView);
        }

        /**
         * Thumbnails use a square target; for example, a resize of 200 loads at 200 by 200.
         */
        private void loadWithPlaceholder(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
            RequestOptions requestBuilder = new RequestOptions()
                    .override(resize, resize)
                    .I0(placeholder);
            Glide.with(context)
                    .load(uri)
                    .apply(requestBuilder)
                    .into(imageView);
        }

        @Override
        public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
            loadWithSize(context, resizeX, resizeY, imageView, uri);
        }

        @Override
        public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
            loadWithPlaceholder(context, resize, placeholder, imageView, uri);
        }

        @Override
        public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
            loadWithSize(context, resizeX, resizeY, imageView, uri);
        }

        @Override
        public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
            loadWithPlaceholder(context, resize, placeholder, imageView, uri);
        }

        @Override
        public boolean supportsAnimation() {
            return false;
        }
    }

    /**
     * Filter the picker applies to the items it lists; GIF is the only type it constrains.
     */
    private static class MediaTypeFilter extends Filter {

        MediaTypeFilter() {
            super();
        }

        @Override
        protected Set<MimeType> constraintTypes() {
            // Builds a new set on each call, using an anonymous HashSet subclass whose initializer
            // adds GIF.
            return new HashSet<MimeType>() {
                {
                    add(MimeType.GIF);
                }
            };
        }

        @Override
        public IncapableCause filter(Context context, Item item) {
            // needFiltering, from the Filter base class, works from the set returned by
            // constraintTypes. A null result gives no cause, so the item is not blocked. A flagged
            // item gets a cause carrying the localized unsupported-type text with GIF_LABEL filled
            // in.
            if (!needFiltering(context, item)) {
                return null;
            } else {
                String reason = context.getString(R.string.upload_image_unsupported_type, GIF_LABEL);
                return new IncapableCause(1, reason);
            }
        }
    }

}
