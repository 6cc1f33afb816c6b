/*
 * Stand-in for the MQTT wrapper library's (kmpmqtt, not served) outcome of a client call.
 */
package mqttclient

sealed class MqttResult {
    object Success : MqttResult()

    class Failure(val message: String, val error: Throwable?) : MqttResult()
}
