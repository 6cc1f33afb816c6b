/*
 * Wraps the manager built by VelvavioView. It forwards host lifecycle and back-press calls to the
 * manager, emits device events to JS, and reads and writes tagged strings in the inherited
 * shareInfo map.
 */
package com.xiaomi.smarthome.sdk;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Public handle to a VelvavioView's manager. Every method is a no-op until the manager exists.
 */
public class VelvavioViewHandler extends VelvavioView.ViewInfo {
    /**
     * Lookups and writes go straight to shareInfo from VelvavioModule.ShareInfo, keyed by tag.
     */
    public String getReactNativeInfo(String tag) {
        return shareInfo.get(tag);
    }

    public void setReactNativeInfo(String tag, String rn) {
        shareInfo.put(tag, rn);
    }

    /**
     * Events are dropped silently until both the manager and its current React context exist. JS
     * receives a map that holds the payload under "data".
     */
    final public void postEvent(String event, String data) {
        if (manager == null) {
            return;
        }

        ReactContext context = manager.getCurrentReactContext();
        if (context == null) {
            return;
        }

        WritableMap params = Arguments.createMap();
        params.putString("data", data);

        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(event, params);
    }

    /**
     * Each lifecycle call is forwarded only once the view has built its manager.
     */
    public void onHostPause(Activity activity) {
        if (manager != null) {
            manager.onHostPause(activity);
        }
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler ctx) {
        if (manager != null) {
            manager.onHostResume(activity, ctx);
        }
    }

    public void onHostDestroy(Activity activity) {
        if (manager != null) {
            manager.onHostDestroy(activity);
        }
    }

    public void onBackPressed() {
        if (manager != null) {
            manager.onBackPressed();
        }
    }

}
