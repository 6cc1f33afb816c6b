package com.xiaomi.mico.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Files of pictures and small data: compressing a picture into the cache, finding the file behind
 * a picked Uri (copying the content into the cache when it has none), reading plain or gzipped
 * text, deleting.
 */
public final class ImageFileUtil {

    /** Longest edge of a compressed picture; "plus" devices take the larger one. */
    private static final int MAX_EDGE = 1280;
    private static final int MAX_EDGE_PLUS = 1920;

    private ImageFileUtil() {
    }

    public static File compressImage(Context context, File input, Bitmap.CompressFormat format, int quality) {
        return compress(context, input, format, quality, false);
    }

    /**
     * Writes the picture, scaled down to fit the longest edge, into the cache dir in the given
     * format and quality. Returns null when it can't be decoded or written.
     */
    public static File compress(Context context, File input, Bitmap.CompressFormat format, int quality, boolean plus) {
        if (input == null || !input.exists()) {
            return null;
        }
        int maxEdge = plus ? MAX_EDGE_PLUS : MAX_EDGE;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(input.getPath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxEdge) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(input.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > maxEdge) {
            float scale = (float) maxEdge / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        String suffix = format == Bitmap.CompressFormat.PNG ? ".png"
                : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File out = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + suffix);
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(format, quality, os)) {
                deleteFile(out);
                return null;
            }
        } catch (IOException e) {
            deleteFile(out);
            return null;
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    /**
     * The file path of a picked picture: a file Uri's path, the media store's data column, or else
     * a copy of the content in the cache dir. Null when nothing can be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    if (path != null && new File(path).canRead()) {
                        return path;
                    }
                }
            }
        } catch (RuntimeException e) {
            // the provider has no data column: fall back to a copy
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            copy(in, out);
            return copy.getPath();
        } catch (IOException | SecurityException e) {
            deleteFile(copy);
            return null;
        }
    }

    /** The file's text; a gzipped file is unpacked first. Null when it can't be read. */
    public static String readFileToString(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = readAll(in);
            if (bytes.length >= 2 && (bytes[0] & 0xff) == 0x1f && (bytes[1] & 0xff) == 0x8b) {
                return readGzipFile(path);
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The unpacked text of a gzip file, or null when it can't be read. */
    public static String readGzipFile(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new GZIPInputStream(new FileInputStream(path))) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /** Deletes the folder and all it holds. */
    public static void deleteDir(String path) {
        if (path != null) {
            deleteDir(new File(path));
        }
    }

    public static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
