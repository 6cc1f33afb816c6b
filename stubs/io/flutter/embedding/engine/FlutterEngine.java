/*
 * Stand-in for the Flutter engine's Android embedding (io.flutter, not served; the Flutter engine is
 * not rebuilt): no Dart code runs, so no message reaches Flutter and none comes from it.
 */
package io.flutter.embedding.engine;

import android.content.Intent;

import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class FlutterEngine {
    /** The messenger of the Dart side; with no Dart code running, messages get no reply. */
    public static class DartExecutor implements BinaryMessenger {
        private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            if (callback != null) {
                callback.reply(null);
            }
        }

        @Override
        public synchronized void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    }

    /** The plug-ins added to the engine, by class. */
    public static class PluginRegistry {
        private final Map<Class<?>, Object> plugins = new HashMap<>();

        public synchronized void add(Object plugin) {
            plugins.put(plugin.getClass(), plugin);
        }

        public synchronized Object get(Class<?> pluginClass) {
            return plugins.get(pluginClass);
        }
    }

    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins = new PluginRegistry();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    /** No plug-in is attached to an activity here, so no result is handled. */
    public ActivityControlSurface getActivityControlSurface() {
        return new ActivityControlSurface() {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                return false;
            }

            @Override
            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                return false;
            }
        };
    }
}
