/*
 * Exposes connection-state collection as a suspending builder extension that passes the builder
 * itself along.
 */
package com.xiaomi.mico.mqtt

suspend fun MQTTClientBuilder.connectCollectConnectionState() {
	MQTTClientBuilder.runCollectConnectionState(this)
}
