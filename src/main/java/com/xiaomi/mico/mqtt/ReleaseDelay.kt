/*
 * Suspends the caller for 100 milliseconds without blocking its thread.
 */
package com.xiaomi.mico.mqtt

import kotlinx.coroutines.delay

suspend fun releaseDelay() {
	delay(100)
}
