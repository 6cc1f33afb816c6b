/*
 * Stand-in for FlutterBoost, the Flutter page host (the Flutter engine is not rebuilt): keeps the
 * listeners of events from Flutter until they are removed; with no Flutter side, no event comes
 * from it, an event sent to it goes nowhere and opening a route does nothing.
 */
package com.idlefish.flutterboost;

import android.app.Activity;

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

    public static FlutterBoost instance() {
        return INSTANCE;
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

    public void open(String pageName, Map<String, Object> arguments) {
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
