/*
 * Stand-in for FlutterBoost's handle that removes a listener (the Flutter engine is not rebuilt).
 */
package com.idlefish.flutterboost;

public interface ListenerRemover {
    void remove();
}
