/*
 * Supplies the process-wide Application object. A value passed to setApplication is cached in a
 * static field. When nothing is cached, getApplication falls back to reflection on
 * android.app.ActivityThread: it finds the current ActivityThread, first through the static field
 * sCurrentActivityThread and, if that gives null or fails, through currentActivityThread(), then
 * invokes its getApplication. Failures inside the reflection are swallowed and surface only as a
 * NullPointerException from getApplication.
 */
package api;

import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class ApplicationHolder {

    /**
     * Once this is non-null, getApplication returns it directly and does no reflection.
     */
    private static Application sApplication;

    private static Object findActivityThread() {
        Object activityThread = getActivityThreadFromField();
        if (activityThread != null) {
            return activityThread;
        }
        activityThread = getActivityThreadFromMethod();
        return activityThread;
    }

    private static Object getActivityThreadFromField() {
        Class threadClazz;
        Object activityThread = null;

        try {
            threadClazz = Class.forName("android.app.ActivityThread");
            Field threadField = threadClazz.getDeclaredField("sCurrentActivityThread");
            threadField.setAccessible(true);
            // The field is static, so get(null) reads it without an instance.
            activityThread = threadField.get(null);
        } catch (Throwable e) {
            // eat it
        }
        return activityThread;
    }

    private static Object getActivityThreadFromMethod() {
        Class threadClazz;
        Object activityThread = null;

        try {
            threadClazz = Class.forName("android.app.ActivityThread");
            Method threadMethod = threadClazz.getMethod("currentActivityThread");
            // currentActivityThread is static, so it is invoked with a null receiver.
            activityThread = threadMethod.invoke(null);
        } catch (Exception e) {
            // eat it
        }

        return activityThread;
    }

    public static Application getApplication() {
        if (sApplication != null) {
            return sApplication;
        }

        // setApplication ignores null, so a failed lookup leaves the cache empty and the next call
        // tries reflection again.
        setApplication(reflectApplication());
        if (sApplication == null) {
            throw new NullPointerException("reflect failed.");
        }

        return sApplication;
    }

    private static Application reflectApplication() {
        try {
            Class activityThreadClazz = Class.forName("android.app.ActivityThread");

            Object activityThreadObj = findActivityThread();
            Method getApplicationMethod = activityThreadClazz.getMethod("getApplication");
            // If no ActivityThread was found, activityThreadObj is null and invoking the instance
            // method throws; the catch turns that into a null result.
            Object result = getApplicationMethod.invoke(activityThreadObj);
            if (result == null) {
                return null;
            }

            return (Application)result;
        } catch (Throwable t) {
            return null;
        }
    }

    public static void setApplication(Application application) {
        if (null == application) {
            return;
        }

        Application old = sApplication;
        if (old == null) {
            sApplication = application;
            return;
        }

        // The cache is replaced only when the new object is not equal to the old one, so an equal
        // argument keeps the existing reference.
        if (!old.equals(application)) {
            sApplication = application;
        }
    }
}
