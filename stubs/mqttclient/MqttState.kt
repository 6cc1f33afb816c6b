/*
 * Stand-in for the MQTT wrapper library's (kmpmqtt, not served) connection states.
 */
package mqttclient

sealed class MqttState {
    object Disconnected : MqttState()

    object Connecting : MqttState()

    object Connected : MqttState()

    class Reconnecting(val attempt: Int) : MqttState()

    class Error(val message: String, val cause: Throwable?) : MqttState()
}
