/*
 * Stand-in for the Flutter engine's Android embedding (io.flutter, not served; the Flutter engine is
 * not rebuilt): the contract of a stream handler that sends events to Dart through its sink.
 */
package io.flutter.plugin.common;

public final class EventChannel {
    public interface EventSink {
        void success(Object event);
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }
}
