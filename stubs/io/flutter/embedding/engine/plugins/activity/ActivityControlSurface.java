/*
 * Stand-in for the Flutter engine's activity control surface (io.flutter, not served; the Flutter
 * engine is not rebuilt): hands an activity's results on to the engine's plug-ins.
 */
package io.flutter.embedding.engine.plugins.activity;

import android.content.Intent;

public interface ActivityControlSurface {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
