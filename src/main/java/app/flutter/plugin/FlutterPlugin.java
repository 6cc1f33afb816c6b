/*
 * Declares the attach and detach callbacks a plugin receives, each given a FlutterPluginBinding.
 * The binding bundles the application context, the engine, a messenger, texture and platform-view
 * registries, a name mapper and an engine descriptor. Its constructor fills every field once, and
 * since all fields are final, those references never change afterwards.
 */
package app.flutter.plugin;

import app.connection.IConnectListener;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.a_2;
import io.flutter.embedding.engine.d_2;
import io.flutter.plugin.platform.i_2;
import io.flutter.view.TextureRegistry;

public interface FlutterPlugin {
  void onAttachedToEngine(@NonNull FlutterPluginBinding binding);

  void onDetachedFromEngine(@NonNull FlutterPluginBinding binding);

  class FlutterPluginBinding {
    private final Context applicationContext;
    private final IConnectListener binaryMessenger;
    @NonNull private final a_2 flutterEngine;
    private final TextureRegistry textureRegistry;
    private final i_2 platformViewRegistry;
    @NonNull private final NameMapper nameMapper;
    private final d_2 engineDescriptor;

    public FlutterPluginBinding(
        @NonNull Context applicationContext,
        @NonNull a_2 flutterEngine,
        @NonNull IConnectListener binaryMessenger,
        @NonNull TextureRegistry textureRegistry,
        @NonNull i_2 platformViewRegistry,
        @NonNull NameMapper nameMapper,
        @NonNull d_2 engineDescriptor) {
      this.applicationContext = applicationContext;
      this.flutterEngine = flutterEngine;
      this.binaryMessenger = binaryMessenger;
      this.textureRegistry = textureRegistry;
      this.platformViewRegistry = platformViewRegistry;
      this.nameMapper = nameMapper;
      this.engineDescriptor = engineDescriptor;
    }

    @NonNull
    public Context getApplicationContext() {
      return applicationContext;
    }

    @NonNull
    public IConnectListener getBinaryMessenger() {
      return binaryMessenger;
    }

    @NonNull
    public NameMapper getNameMapper() {
      return nameMapper;
    }

    @NonNull
    public a_2 getFlutterEngine() {
      return flutterEngine;
    }

    @NonNull
    public i_2 getPlatformViewRegistry() {
      return platformViewRegistry;
    }

    @NonNull
    public TextureRegistry getTextureRegistry() {
      return textureRegistry;
    }
  }

  /**
   * Maps one name string to another, and the result is annotated as non-null.
   */
  interface NameMapper {
    @NonNull
    String map(@NonNull String name);
  }
}
