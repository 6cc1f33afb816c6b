/*
 * Forwards six MqttListener write helpers to MqttListener.DefaultImpls, the holder of Kotlin's
 * interface default bodies, passing this so that nested calls reach subclass overrides. Unlike the
 * other adapters, it declares neither buildPacket nor encodePacket.
 */
package app.mqtt.listener;

import app.mqtt.core.MqttListener;
import codec.bytes.DynamicByteWriter;
import kotlin.Pair;

/**
 * 实现 MqttListener 的抽象基类，各方法转交给接口的默认实现。
 */
public abstract class AbstractMqttSessionAdapter implements MqttListener {
    @Override
    public void writeInt(DynamicByteWriter writer, int value) {
        MqttListener.DefaultImpls.writeInt(this, writer, value);
    }

    @Override
    public void writeShort(DynamicByteWriter writer, int value) {
        MqttListener.DefaultImpls.writeShort(this, writer, value);
    }

    @Override
    public void writeString(DynamicByteWriter writer, String text) {
        MqttListener.DefaultImpls.writeString(this, writer, text);
    }

    @Override
    public void writeVariableInt(DynamicByteWriter writer, int value) {
        MqttListener.DefaultImpls.writeVariableInt(this, writer, value);
    }

    @Override
    public void writeBytes(DynamicByteWriter writer, byte[] bytes) {
        MqttListener.DefaultImpls.writeBytes(this, writer, bytes);
    }

    @Override
    public void writePair(DynamicByteWriter writer, Pair pair) {
        MqttListener.DefaultImpls.writePair(this, writer, pair);
    }
}
