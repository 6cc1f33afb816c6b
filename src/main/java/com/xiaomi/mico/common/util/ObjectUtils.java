package com.xiaomi.mico.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.xiaomi.mico.R;

import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

/**
 * Small helpers the screens share: null-safe equality, ids, two-digit numbers, scaled-down
 * bitmaps, clickable text and starting the app on a link.
 */
public abstract class ObjectUtils {

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** A new id for one request. */
    public static String createRequestId() {
        return UUID.randomUUID().toString();
    }

    /** 7 gives "07", 12 gives "12". */
    public static String padTwoDigits(int value) {
        return String.format(Locale.ROOT, "%02d", value);
    }

    /**
     * The image file decoded at the largest power-of-two reduction that still covers the given
     * size (a 4000 x 3000 photo for 1024 x 1024 comes out 2000 x 1500); null if it isn't an image.
     */
    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** A name made of blanks only. */
    public static boolean isInvalid(String name) {
        return name.trim().isEmpty();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Shared storage can't be written (not mounted or read only). */
    public static boolean isUnavailable() {
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The user lets the app post notifications, so pushed messages can be shown. */
    public static boolean isPushAllowed(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Tells the user that none of the bound speakers can be used. */
    public static void onNoValidMico(Context context) {
        Toast.makeText(context, R.string.no_valid_mico_tip, Toast.LENGTH_SHORT).show();
    }

    /** Starts the app at its launcher with the link as data, which it handles once started. */
    public static void launchApp(Context context, Uri uri, Bundle extras) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    public static void launchUri(Context context, Uri uri, Bundle extras) {
        launchApp(context, uri, extras);
    }

    /** The whole text as one link in the given colours; the listener hears a tap on it. */
    public static SpannableStringBuilder buildClickableSpan(CharSequence text, int color, int backgroundColor,
            boolean underline, View.OnClickListener listener) {
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(color);
                paint.bgColor = backgroundColor;
                paint.setUnderlineText(underline);
            }
        }, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableStringBuilder buildLinkText(CharSequence text, int color, int backgroundColor,
            boolean underline, View.OnClickListener listener) {
        return buildClickableSpan(text, color, backgroundColor, underline, listener);
    }
}
