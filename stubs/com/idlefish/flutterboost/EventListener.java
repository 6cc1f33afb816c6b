/*
 * Stand-in for FlutterBoost's listener of events from Flutter (the Flutter engine is not rebuilt).
 */
package com.idlefish.flutterboost;

import java.util.Map;

public interface EventListener {
    void onEvent(String key, Map<String, Object> args);
}
