/*
 * Stand-in for the MQTT wrapper library's (kmpmqtt, not served) received message: its topic and its payload as
 * UTF-8 text.
 */
package mqttclient

data class Message(val topic: String, val payload: String)
