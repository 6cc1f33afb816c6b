/*
 * Registers MicoModule as the only native module of a React Native package with no view managers,
 * and offers a debug flag.
 */
package com.xiaomi.smarthome.sdk.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MicoReactPackage implements ReactPackage {

    /**
     * Public and mutable; it must be set before the first isDebug call to take effect.
     */
    public static boolean DEBUG_REACT_NATIVE = false;

    private static Boolean is_debug = null;

    /**
     * The first call copies DEBUG_REACT_NATIVE into is_debug; later calls return that cached copy.
     */
    public static boolean isDebug(Context context) {
        if (is_debug == null) {
            synchronized (MicoReactPackage.class) {
                is_debug = MicoReactPackage.DEBUG_REACT_NATIVE;
            }
        }
        return is_debug;
    }

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new MicoModule(reactContext));
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
