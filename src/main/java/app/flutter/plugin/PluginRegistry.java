/*
 * Registers FlutterPlugin instances and looks one up by its Class object.
 */
package app.flutter.plugin;

import androidx.annotation.NonNull;

public interface PluginRegistry {
  void registerPlugin(@NonNull FlutterPlugin plugin);

  FlutterPlugin getPlugin(@NonNull Class<?> pluginClass);
}
