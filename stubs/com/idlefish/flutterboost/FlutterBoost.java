/*
 * Stand-in for FlutterBoost, the Flutter page host (the Flutter engine is not rebuilt): keeps the
 * listeners of events from Flutter until they are removed and follows the activity in front; with
 * no Flutter side, no event comes from it, an event sent to it goes nowhere, and a route it opens
 * goes to the app's delegate.
 */
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();
    private final Map<String, List<EventListener>> listeners = new HashMap<>();
    private final FlutterBoostPlugin plugin = new FlutterBoostPlugin();
    private final FlutterEngine engine = new FlutterEngine();
    private Activity currentActivity;

    /** Called when the engine has started. */
    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private FlutterBoostDelegate delegate;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /**
     * Keeps the delegate, follows the app's activities (the one in front is the current
     * activity) and reports the engine as started.
     */
    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback,
            FlutterBoostSetupOptions options) {
        this.delegate = delegate;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
        if (callback != null) {
            callback.onStart(engine);
        }
    }


    public Activity currentActivity() {
        return currentActivity;
    }

    /** The engine the Flutter pages run in (one that runs no Dart code). */
    public FlutterEngine getEngine() {
        return engine;
    }

    public FlutterBoostPlugin getPlugin() {
        return plugin;
    }

    /** Hands the route to the app's delegate, which opens the page. */
    public void open(String pageName, Map<String, Object> arguments) {
        if (delegate != null) {
            delegate.pushFlutterRoute(new FlutterBoostRouteOptions.Builder()
                    .pageName(pageName).arguments(arguments).build());
        }
    }

    public synchronized ListenerRemover addEventListener(String key, EventListener listener) {
        List<EventListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        list.add(listener);
        final List<EventListener> owner = list;
        return () -> {
            synchronized (FlutterBoost.this) {
                owner.remove(listener);
            }
        };
    }

    public void sendEventToFlutter(String key, Map<String, Object> arguments) {
    }
}
