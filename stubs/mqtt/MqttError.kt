/*
 * Stand-in for the MQTT wrapper library's (kmpmqtt, not served) error kinds; the client reports one as
 * MqttState.Error.
 */
package mqtt

sealed class MqttError(val message: String, val cause: Throwable?) {
    class ConnectionError(message: String, cause: Throwable? = null) : MqttError(message, cause)
}
