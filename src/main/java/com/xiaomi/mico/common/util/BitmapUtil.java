/*
 * Decodes images from file paths at a reduced size, turns them upright from their EXIF
 * orientation, and detects GIFs. Where pixels are not needed, it reads only the image header.
 * decodeSampledBitmap reads the bounds first, gets a power-of-two sample size from
 * calculateInSampleSize, then decodes the pixels.
 */
package com.xiaomi.mico.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import logging.Logger3;

public abstract class BitmapUtil {


    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds = true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be reset, or the second decode would again fill only the bounds and return no
        // bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static Bitmap rotateBitmapByExif(String originalPath, final Bitmap original) {
        int degrees = 0;
        try {
            degrees = (int) ExifUtil.exifToDegrees(
                    new ExifInterface(originalPath).getAttributeInt(
                            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        } catch (Exception e) {
            Logger3.logError("utils getRotatedBitmap " + e);
        }
        // An EXIF read error is logged and leaves 0, so the input bitmap comes back untouched.
        if (degrees == 0) {
            return original;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        // createBitmap may return the same instance, so only a distinct result lets the original
        // be recycled. After a rotation the caller must stop using original.
        if (rotated != original) {
            original.recycle();
        }
        return rotated;
    }

    public static boolean isGif(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // A file that cannot be decoded leaves outMimeType null, which gives false.
        return "image/gif".equals(options.outMimeType);
    }
}
