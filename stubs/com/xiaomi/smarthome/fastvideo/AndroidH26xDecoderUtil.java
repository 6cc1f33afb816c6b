/*
 * Stand-in for the camera SDK's decoder check (its per-phone decoder list can't be had): software
 * decoding is needed when the camera settings force it.
 */
package com.xiaomi.smarthome.fastvideo;

import camera.util.PlayerConfig;

public final class AndroidH26xDecoderUtil {
    private AndroidH26xDecoderUtil() {
    }

    public static boolean needSoftDecode() {
        return PlayerConfig.forceSoftDecode;
    }
}
