/*
 * Stand-in for the MQTT wrapper library's (kmpmqtt, not served) client: connect, subscribe, unsubscribe,
 * disconnect, and its state as a flow. ISyncListener.create makes one.
 */
package mqttclient

import com.lanvalix.kmpmqtt.QoS
import kotlinx.coroutines.flow.StateFlow

interface BaseDialog {
    val stateFlow: StateFlow<MqttState>

    fun isConnected(): Boolean

    suspend fun connect(): MqttResult

    suspend fun subscribe(topic: String, qos: QoS, listener: MessageListener): MqttResult

    suspend fun unsubscribe(topics: List<String>): MqttResult

    suspend fun disconnect(): MqttResult

    fun close()
}
