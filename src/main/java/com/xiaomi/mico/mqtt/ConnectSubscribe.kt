/*
 * Exposes subscribing as a suspending builder extension that passes the builder itself along.
 */
package com.xiaomi.mico.mqtt

suspend fun MQTTClientBuilder.connectSubscribe() {
	MQTTClientBuilder.runSubscribe(this)
}
