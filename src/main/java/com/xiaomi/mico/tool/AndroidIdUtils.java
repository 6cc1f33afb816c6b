package com.xiaomi.mico.tool;

import android.content.Context;
import android.provider.Settings;

/** The Android id of this device for this app (the system's ANDROID_ID), or null when it has none. */
public final class AndroidIdUtils {

    private AndroidIdUtils() {
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
