/*
 * Stand-in for the MQTT wrapper library's (kmpmqtt, not served) received PUBLISH: its topic and payload.
 */
package app.mqtt.listener

class PublishPacket(val topicName: String, val payload: ByteArray?)
