/*
 * Wraps platform media tasks: resolving a content URI to a file path, reading a video's duration,
 * and launching camera apps for photo or video capture. The methods are static and independent of
 * each other. Capture results come back to the calling activity's onActivityResult under the
 * request code passed in.
 */
package com.xiaomi.mico.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import logging.Logger3;

public abstract class MediaUtils {
    /**
     * Returns the DATA column of the first matching row, or null when the query yields no cursor
     * or no rows. The cursor is closed in finally either way, even if getColumnIndexOrThrow
     * throws.
     */
    public static String getFilePath(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        String[] projections = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(uri, projections, selection, selectionArgs, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Returns the parsed duration string, which the platform reports in milliseconds. Any failure,
     * such as an unreadable URI or a missing or non-numeric duration, is logged, shows the tips
     * toast and yields 0.
     */
    public static long getVideoDuration(Context context, Uri uri, String tips) {
        long sec = 0;
        MediaMetadataRetriever retr = null;
        try {
            retr = new MediaMetadataRetriever();
            retr.setDataSource(context, uri);
            String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            sec = Long.parseLong(time);
        } catch (Exception e) {
            Logger3.exception(e);
            ToastUtil.showToastDefault(tips);
        } finally {
            if (retr != null) {
                try {
                    retr.release();
                } catch (Exception e) {
                    Logger3.exception(e);
                }
            }
        }
        return sec;
    }

    public static void startImageCapture(Activity activity, Uri outputUri, int reqContent) {
        Intent takePicture = new Intent();
        takePicture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePicture.setAction("android.media.action.IMAGE_CAPTURE");
        takePicture.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to outputUri, and the read-grant flag passes access to
        // that URI to the camera app.
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        if (activity != null) {
            activity.startActivityForResult(takePicture, reqContent);
        }
    }

    /**
     * Unlike startImageCapture, activity must be non-null here or the launch throws.
     */
    public static void startVideoCapture(Activity activity, int reqCode, int quality, int duration) {
        Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
        captureIntent.putExtra(android.provider.MediaStore.EXTRA_VIDEO_QUALITY, quality);
        captureIntent.putExtra(android.provider.MediaStore.EXTRA_DURATION_LIMIT, duration);
        activity.startActivityForResult(captureIntent, reqCode);
    }
}
