/*
 * Stand-in for the MQTT wrapper library's (kmpmqtt, not served) client factory.
 */
package mqttclient

import com.lanvalix.kmpmqtt.internal.MqttClientImpl

object ISyncListener {
    fun create(config: AutofillHost): BaseDialog = MqttClientImpl(config)
}
