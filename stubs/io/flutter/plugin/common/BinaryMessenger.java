/*
 * Stand-in for the Flutter engine's Android embedding (io.flutter, not served; the Flutter engine is
 * not rebuilt): no Dart code runs, so no message reaches Flutter and none comes from it.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
