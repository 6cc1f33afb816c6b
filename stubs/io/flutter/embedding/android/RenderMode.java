/*
 * Stand-in for the Flutter engine's Android embedding (io.flutter, not served; the Flutter engine is
 * not rebuilt): no Dart code runs, so no message reaches Flutter and none comes from it.
 */
package io.flutter.embedding.android;

public enum RenderMode {
    surface,
    texture,
    image
}
