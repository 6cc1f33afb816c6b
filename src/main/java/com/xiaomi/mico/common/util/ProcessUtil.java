package com.xiaomi.mico.common.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

/** Which process the code runs in, and the system properties it reads. */
public final class ProcessUtil {

    private ProcessUtil() {
    }

    public static String getCurrentProcessName() {
        return Application.getProcessName();
    }

    /** The main process is the one named after the package; the others carry a ":suffix". */
    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(context.getPackageName(), getCurrentProcessName());
    }

    /** android.os.SystemProperties.get, which the SDK hides; the default when it can't be read. */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("get", String.class, String.class)
                    .invoke(null, key, defaultValue);
            return value == null ? defaultValue : (String) value;
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        }
    }
}
