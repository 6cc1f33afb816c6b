package com.xiaomi.mico.common.application;

import android.content.Context;

import com.xiaomi.mico.base.AppContext;

import java.io.File;

/**
 * Where the app keeps its files: logs, recordings and images under the app's external files folder
 * (its internal one when there is no external storage), plus its plain files and cache folders.
 * Each folder is made when asked for.
 */
public abstract class AppChannelProvider {
    /** Area codes (a region other than the mainland) are used only by the international app. */
    public static final boolean AREA_CODE_ENABLED = false;

    public static boolean isAreaCodeEnabled() {
        return AREA_CODE_ENABLED;
    }

    public static String getLogDir() {
        return dir(getStoragePath(), "log");
    }

    public static String getImageDir() {
        return dir(getStoragePath(), "image");
    }

    public static String getStoragePath() {
        Context context = AppContext.getAppContext();
        File external = context.getExternalFilesDir(null);
        return dir((external != null ? external : context.getFilesDir()).getPath(), "mico");
    }

    public static String getFilesDirPath() {
        return AppContext.getAppContext().getFilesDir().getPath();
    }

    public static String getCacheDirPath() {
        return AppContext.getAppContext().getCacheDir().getPath();
    }

    private static String dir(String parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir.getPath();
    }
}
