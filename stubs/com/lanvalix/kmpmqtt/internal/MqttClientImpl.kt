/*
 * Stand-in for the MQTT wrapper library's (kmpmqtt, not served) client, handing on to KMQTT's MQTTClient
 * (io.github.davidepianca98, served), which speaks MQTT 3.1.1 to the broker. KMQTT's loop runs in this client's
 * scope (startClient/runClient); a lost connection is retried with ReconnectBackoff, and received messages go to
 * the listeners whose topic filter matches, on the callback dispatcher.
 */
package com.lanvalix.kmpmqtt.internal

import app.mqtt.listener.PublishPacket
import com.lanvalix.kmpmqtt.QoS
import io.github.davidepianca98.MQTTClient
import io.github.davidepianca98.mqtt.MQTTVersion
import io.github.davidepianca98.mqtt.Subscription
import io.github.davidepianca98.mqtt.packets.Qos
import io.github.davidepianca98.mqtt.packets.mqttv5.ReasonCode
import io.github.davidepianca98.mqtt.packets.mqttv5.SubscriptionOptions
import io.github.davidepianca98.socket.tls.TLSClientSettings
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import mqtt.MqttError
import mqttclient.AutofillHost
import mqttclient.BaseDialog
import mqttclient.Message
import mqttclient.MessageListener
import mqttclient.MqttResult
import mqttclient.MqttState

internal class MqttClientImpl(val config: AutofillHost) : BaseDialog {
    private val ioDispatcher = createIoDispatcher(config.logger)
    private val callbackDispatcher = createCallbackDispatcher(config.logger)
    val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
    private val state = MutableStateFlow<MqttState>(MqttState.Disconnected)
    override val stateFlow: StateFlow<MqttState> = state
    private val backoff = ReconnectBackoff()
    private val listeners = ConcurrentHashMap<String, Pair<QoS, MessageListener>>()

    @Volatile
    var keepRunning = false

    @Volatile
    private var client: MQTTClient? = null

    override fun isConnected(): Boolean = state.value == MqttState.Connected && client?.isConnackReceived() == true

    override suspend fun connect(): MqttResult {
        keepRunning = true
        state.value = MqttState.Connecting
        return try {
            val c = withContext(ioDispatcher) { newClient() }
            client = c
            startClient(c)
            withTimeout(config.connectTimeout * 1000L) {
                while (!c.isConnackReceived()) delay(20)
            }
            MqttResult.Success
        } catch (e: Exception) {
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            keepRunning = false
            client?.let { stop(it) }
            val message = "connect to ${config.brokerUrl}:${config.port} failed: ${e.message}"
            state.value = MqttState.Error(message, e)
            MqttResult.Failure(message, e)
        }
    }

    override suspend fun subscribe(topic: String, qos: QoS, listener: MessageListener): MqttResult {
        val c = client ?: return MqttResult.Failure("not connected", null)
        return try {
            c.subscribe(listOf(Subscription(topic, SubscriptionOptions(Qos.valueOf(qos.name)))))
            listeners[topic] = qos to listener
            MqttResult.Success
        } catch (e: Exception) {
            MqttResult.Failure("subscribe $topic failed: ${e.message}", e)
        }
    }

    override suspend fun unsubscribe(topics: List<String>): MqttResult {
        val c = client ?: return MqttResult.Failure("not connected", null)
        return try {
            c.unsubscribe(topics)
            topics.forEach { listeners.remove(it) }
            MqttResult.Success
        } catch (e: Exception) {
            MqttResult.Failure("unsubscribe $topics failed: ${e.message}", e)
        }
    }

    override suspend fun disconnect(): MqttResult {
        keepRunning = false
        val c = client ?: return MqttResult.Success
        return try {
            c.disconnect(ReasonCode.SUCCESS)
            MqttResult.Success
        } catch (e: Exception) {
            MqttResult.Failure("disconnect failed: ${e.message}", e)
        } finally {
            stop(c)
            state.value = MqttState.Disconnected
        }
    }

    override fun close() {
        keepRunning = false
        client?.let { stop(it) }
        client = null
        state.value = MqttState.Disconnected
        scope.cancel()
        closeDispatcher(ioDispatcher)
        closeDispatcher(callbackDispatcher)
    }

    fun emitError(error: MqttError) {
        state.value = MqttState.Error(error.message, error.cause)
        config.connectListener?.onConnectionLost(error.cause)
    }

    fun scheduleReconnect() {
        scope.launch {
            val wait = backoff.nextDelay()
            state.value = MqttState.Reconnecting(backoff.currentAttempt)
            delay(wait)
            if (!keepRunning) return@launch
            try {
                val c = newClient()
                client = c
                startClient(c)
            } catch (e: Exception) {
                config.logger.log("KMQTT reconnect failed", e)
                if (keepRunning) {
                    emitError(MqttError.ConnectionError("Reconnect failed: ${e.message}", e))
                    scheduleReconnect()
                }
            }
        }
    }

    suspend fun dispatchMessage(topic: String, payload: ByteArray) {
        val message = Message(topic, payload.decodeToString())
        val matching = listeners.filterKeys { matches(it, topic) }.values
        withContext(callbackDispatcher) {
            matching.forEach { (_, listener) -> listener.onMessage(message) }
        }
    }

    private fun newClient(): MQTTClient {
        val scheme = config.brokerUrl.substringBefore("://", "")
        val host = config.brokerUrl.substringAfter("://").substringBefore('/').substringBefore(':')
        val tls = if (scheme in setOf("ssl", "tls", "mqtts")) TLSClientSettings() else null
        return MQTTClient(
            MQTTVersion.MQTT3_1_1, host, config.port, tls,
            keepAlive = config.keepAlive,
            cleanStart = config.cleanSession,
            clientId = config.clientId,
            userName = config.username,
            password = config.password.encodeToByteArray().toUByteArray(),
            connectTimeout = config.connectTimeout,
            onConnected = { onConnected() },
            onDisconnected = { if (keepRunning) state.value = MqttState.Disconnected },
        ) { publish ->
            scope.launch { deliverPublish(PublishPacket(publish.topicName, publish.payload?.toByteArray())) }
        }
    }

    private fun onConnected() {
        backoff.reset()
        state.value = MqttState.Connected
        config.connectListener?.onConnected()
        // A reconnected client takes up the topics that the last one had.
        val c = client ?: return
        if (listeners.isNotEmpty()) {
            c.subscribe(listeners.map { (topic, entry) -> Subscription(topic, SubscriptionOptions(Qos.valueOf(entry.first.name))) })
        }
    }

    private fun stop(c: MQTTClient) {
        try {
            c.disconnect(ReasonCode.SUCCESS)
        } catch (ignored: Exception) {
            // already closed
        }
    }

    /** MQTT topic filter match: `+` stands for one level, a final `#` for any number of them. */
    private fun matches(filter: String, topic: String): Boolean {
        val f = filter.split('/')
        val t = topic.split('/')
        for (i in f.indices) {
            if (f[i] == "#") return true
            if (i >= t.size) return false
            if (f[i] != "+" && f[i] != t[i]) return false
        }
        return f.size == t.size
    }
}
