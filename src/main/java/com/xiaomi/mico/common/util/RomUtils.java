package com.xiaomi.mico.common.util;

import android.os.Build;

import java.util.Locale;

/**
 * Which maker's system the phone runs, for the device report; the makers that SystemUtil knows are
 * taken from there.
 */
public final class RomUtils {
    private RomUtils() {
    }

    public static boolean isMiui() {
        return SystemUtil.isMiui();
    }

    public static boolean isEmui() {
        return SystemUtil.isHuawei();
    }

    public static boolean isOppo() {
        return SystemUtil.isOppo();
    }

    public static boolean isVivo() {
        return SystemUtil.isVivo();
    }

    public static boolean isFlyme() {
        return SystemUtil.isMeizu();
    }

    public static boolean isSmartisan() {
        return "smartisan".equals(getRomName());
    }

    public static boolean isQiku() {
        return "qiku".equals(getRomName()) || "360".equals(getRomName());
    }

    /** The phone's maker in lower case, "unknown" when the build doesn't say. */
    public static String getRomName() {
        return Build.MANUFACTURER == null ? "unknown" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }
}
