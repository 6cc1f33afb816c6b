/*
 * Stand-in for the Flutter engine's plug-in type (io.flutter, not served; the Flutter engine is not
 * rebuilt): the type that the engine's plug-ins have. No member of it is called here.
 */
package io.flutter.embedding.engine.plugins;

public interface FlutterPlugin {
}
