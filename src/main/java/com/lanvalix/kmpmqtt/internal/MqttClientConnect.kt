/*
 * Extension functions on MqttClientImpl start the client's run loop in the implementation's scope.
 * If that loop fails while keepRunning is true, they emit an error and schedule a reconnect. They
 * also pass incoming publish topics and payloads on to message dispatch.
 */
package com.lanvalix.kmpmqtt.internal

import mqtt.MqttError
import app.mqtt.listener.PublishPacket
import io.github.davidepianca98.MQTTClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 启动 MQTT 客户端运行：在内部协程作用域中启动 runClient，随后延迟 500 毫秒。
 */
internal suspend fun MqttClientImpl.startClient(client: MQTTClient) {
    scope.launch {
        runClient(client)
    }
    // Returns after a fixed 500 ms whether or not the connection is established.
    delay(500)
}

/**
 * 运行 MQTT 客户端。
 *
 * 若抛出异常且 keepRunning 仍为 true，则上报连接丢失并安排重连。
 */
internal suspend fun MqttClientImpl.runClient(client: MQTTClient) {
    try {
        client.run()
    } catch (e: Exception) {
        config.logger.log("KMQTT client error", thrown = e)
        // With keepRunning false, the failure is only logged, so a deliberate stop does not
        // trigger a reconnect.
        if (keepRunning) {
            emitError(MqttError.ConnectionError("Connection lost: ${e.message}", e))
            scheduleReconnect()
        }
    }
}

/**
 * 处理传入的 PUBLISH 报文：复制负载（为空时使用空数组）后与主题一起交付处理。
 */
internal suspend fun MqttClientImpl.deliverPublish(publish: PublishPacket) {
    val topicStr = publish.topicName
    val payload = publish.payload?.copyOf() ?: ByteArray(0)
    dispatchMessage(topicStr, payload)
}
