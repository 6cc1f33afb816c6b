/*
 * Lets Java subclasses use MqttListener's encoding helpers by forwarding all seven methods to the
 * matching statics in MqttListener.DefaultImpls, where Kotlin stores an interface's default
 * bodies. Each call passes this as the receiver, so any interface member that a default body calls
 * resolves to this object's overrides.
 */
package app.mqtt.listener;

import io.github.lantenor.mqtt.packets.MQTTControlPacketType;

import app.mqtt.core.MqttListener;
import codec.bytes.DynamicByteWriter;
import kotlin.Pair;

/**
 * 实现 MqttListener 的抽象基类，各方法转交给接口的默认实现。
 */
public abstract class AbstractMqttEncodingAdapter implements MqttListener {
    @Override
    public void writeInt(DynamicByteWriter writer, int value) {
        MqttListener.DefaultImpls.writeInt(this, writer, value);
    }

    public byte[] buildPacket(DynamicByteWriter writer, MQTTControlPacketType type, int flags) {
        return MqttListener.DefaultImpls.buildPacket(this, writer, type, flags);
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
