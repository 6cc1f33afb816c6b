/*
 * Stand-in for FlutterBoost's plugin (the Flutter engine is not rebuilt): with no Flutter page on
 * top, a back press has no route to pop.
 */
package com.idlefish.flutterboost;

public class FlutterBoostPlugin {
    public void onBackPressed() {
    }
}
