/*
 * Stand-in for the MQTT wrapper library's (kmpmqtt, not served) client settings.
 */
package mqttclient

data class AutofillHost(
    val brokerUrl: String,
    val port: Int,
    val clientId: String,
    val username: String,
    val password: String,
    val keepAlive: Int,
    val cleanSession: Boolean,
    val connectTimeout: Int,
    val connectListener: IConnectListener?,
    val logger: AppLogger,
)
