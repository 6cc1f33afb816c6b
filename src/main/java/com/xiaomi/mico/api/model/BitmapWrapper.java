package com.xiaomi.mico.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

/**
 * A picture loaded for the splash screen or a tab's ad, kept in the disk cache: the cache stores
 * Serializable values, so the picture is held as PNG bytes and decoded again when read.
 */
public class BitmapWrapper implements Serializable {
    private final byte[] png;

    public BitmapWrapper(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
    }

    public Bitmap getBitmap() {
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }
}
