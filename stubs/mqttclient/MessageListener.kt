/*
 * Stand-in for the MQTT wrapper library's (kmpmqtt, not served) per-subscription message callback.
 */
package mqttclient

fun interface MessageListener {
    fun onMessage(message: Message)
}
