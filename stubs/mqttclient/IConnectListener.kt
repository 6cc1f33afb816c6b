/*
 * Stand-in for the MQTT wrapper library's (kmpmqtt, not served) connection listener.
 */
package mqttclient

interface IConnectListener {
    fun onConnected()

    fun onConnectionLost(cause: Throwable?)
}
