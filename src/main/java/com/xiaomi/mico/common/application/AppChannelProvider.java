package com.xiaomi.mico.common.application;

import android.content.Context;
import com.xiaomi.mico.base.AppContext;
import java.io.File;

/** Where this build of the app keeps its files, and what its distribution channel allows. */
public final class AppChannelProvider {

    private AppChannelProvider() {
    }

    private static Context context() {
        return AppContext.getAppContext();
    }

    public static String getFilesDirPath() {
        return context().getFilesDir().getAbsolutePath();
    }

    public static String getCacheDirPath() {
        return context().getCacheDir().getAbsolutePath();
    }

    /** The app's external files folder (recordings, calibration files), or its internal one without external storage. */
    public static String getStoragePath() {
        File external = context().getExternalFilesDir(null);
        return external != null ? external.getAbsolutePath() : getFilesDirPath();
    }

    public static String getLogDir() {
        return dir(getStoragePath(), "log");
    }

    public static String getImageDir() {
        return dir(getCacheDirPath(), "image");
    }

    /**
     * This build's channel is the mainland one, where the service region is fixed: area codes are
     * off and the region is always CN.
     */
    public static boolean isAreaCodeEnabled() {
        return false;
    }

    private static String dir(String parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
