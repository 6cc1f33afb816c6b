/*
 * Turns a path or URI into the name of a generated class, a fixed prefix plus Utils.getHashKey of
 * the text, then loads that class by reflection and calls one of its static methods by name.
 * Loaded classes are cached in a static map shared by all callers, so each class name goes through
 * Class.forName at most once after it loads. getService calls getImpl with the caller's arguments.
 * getUriClass calls getImplClass with none, and startUriFromFragment hands the returned class to
 * the request as its activity target.
 */
package com.xiaomi.smarthome.component;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.xiaomi.smarthome.router.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VelvaVioRouter {
    private static final String TAG = "VelvaVioRouter";
    /**
     * Maps a generated class name to its loaded Class. Entries are added only after a successful
     * Class.forName and are never removed.
     */
    private static final Map<String, Class> SERVICES = new HashMap<>();

    public static Map<String, Class> getLoadedClass() {
        // A read-only view of the cache, so later additions still show through it.
        return Collections.unmodifiableMap(SERVICES);
    }

    /**
     * Calls the first public method with this name whose parameters fit, passing null as the
     * receiver, so only static methods can succeed. It returns null if the class is missing or the
     * call fails. A missing method and argument errors from invoke are thrown.
     */
    private static <T> T getMethod(String className, String methodName, Object... params) {
        Class<T> implClass = (Class<T>) SERVICES.get(className);
        if (implClass == null) {
            try {
                implClass = (Class<T>) Class.forName(className);
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "not found class " + className, e);
                return null;
            }
            SERVICES.put(className, implClass);
        }
        try {
            Method[] methods = implClass.getMethods();
            for (Method method : methods) {
                if (methodName.equals(method.getName())) {
                    // With no arguments, the first method with the name is invoked whatever its
                    // parameter count. An overload that takes parameters then fails inside invoke.
                    if (params == null || params.length == 0) {
                        return (T) method.invoke(null, null);
                    } else {
                        if (isMatchMethod(method.getParameterTypes(), params)) {
                            return (T) method.invoke(null, params);
                        }
                    }
                }
            }
            // Not caught by the catch below, so a missing or unmatched method reaches the caller
            // as an exception.
            throw new IllegalArgumentException("not found target method");
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, "not found method" + className + "." + methodName, e);
        }
        return null;
    }

    public static <I> I getService(Class<I> targetClass, final String path, Object... params) {
        String clsName = "com.xiaomi.smarthome.generated.ServiceInit_" + Utils.getHashKey(path);
        return getMethod(clsName, "getImpl", params);
    }

    public static <I> Class<I> getUriClass(final String uri) {
        String clsName = "com.xiaomi.smarthome.generated.UriInit_" + Utils.getHashKey(uri);
        return getMethod(clsName, "getImplClass");
    }


    /**
     * Primitive parameters need the exact wrapper: 5 matches int, but 5L does not match int, and
     * null matches no primitive. Reference parameters accept null or any instance, so (5, "a")
     * against (int, String) matches.
     */
    private static boolean isMatchMethod(Class<?>[] parameterTypes, Object[] params) {
        if (parameterTypes == null || params.length != parameterTypes.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            Class<?> signatureType = parameterTypes[i];
            Object parameter = params[i];
            if (signatureType.isPrimitive()) {
                if (signatureType == int.class && (parameter instanceof Integer)) {

                } else if (signatureType == float.class && (parameter instanceof Float)) {

                } else if (signatureType == double.class && (parameter instanceof Double)) {

                } else if (signatureType == long.class && (parameter instanceof Long)) {

                } else if (signatureType == char.class && (parameter instanceof Character)) {

                } else if (signatureType == short.class && (parameter instanceof Short)) {

                } else if (signatureType == byte.class && (parameter instanceof Byte)) {

                } else if (signatureType == boolean.class && (parameter instanceof Boolean)) {

                } else {
                    return false;
                }
            } else {
                if (parameter == null) {
                    continue;
                }
                if (!signatureType.isInstance(parameter)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void startUri(VelvaVioUriRequest uriRequest) {
        startUriFromFragment(null, uriRequest);
    }

    /**
     * A null request is ignored. The fragment, even when null, replaces any fragment set earlier
     * on the request.
     */
    public static void startUriFromFragment(Fragment fragment, VelvaVioUriRequest uriRequest) {
        if (uriRequest == null) {
            return;
        }
        String path = uriRequest.getUri();
        Class uriClass = getUriClass(path);
        if (uriClass == null) {
            // Rebuilds the generated class name only for the log, since getUriClass gives back
            // null without it.
            Log.e(TAG, "not found class com.xiaomi.smarthome.generated.UriInit_" + Utils.getHashKey(path) + ".getImplClass path:" + path);
            return;
        }
        uriRequest.width(fragment).start(uriClass);
    }

    public static void startUri(Context context, String uri) {
        startUri(new VelvaVioUriRequest(context, uri));
    }
}
