/*
 * Stand-in for FlutterBoost's route delegate (com.idlefish.flutterboost, the Flutter page host; the
 * Flutter engine is not rebuilt): the app's side that opens the native and Flutter pages a route
 * asks for.
 */
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
