/*
 * Maps an EXIF orientation code to a rotation angle in degrees.
 */
package com.xiaomi.mico.common.util;

import android.media.ExifInterface;

public abstract class ExifUtil {

    // 将 EXIF 方向值转换为旋转角度
    public static float exifToDegrees(int exifOrientation) {
        float rotation = 0;
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            rotation = 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            rotation = 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            rotation = 270;
        }
        // Normal, undefined and the flip or transpose codes all fall through to 0.
        return rotation;
    }
}
