/*
 * Produces successive reconnect delays in milliseconds; each call advances the attempt counter
 * until reset.
 */
package com.lanvalix.kmpmqtt.internal

import kotlin.math.min
import kotlin.math.pow
import kotlin.random.Random

/**
 * 指数退避算法实现。
 *
 * 延迟公式：1s * 2^attempt，上限 60s，附加 ±10% 抖动。
 */
internal class ReconnectBackoff {

    var currentAttempt = 0
        private set

    fun nextDelay(): Long {
        // Attempt 3 gives an 8 s base, or 7200–8800 ms after jitter; from attempt 6 (64 s) the
        // base stays capped at 60 s.
        val base = min(1.0 * 2.0.pow(currentAttempt), 60.0)
        val jitter = 0.9 + (Random.nextDouble() * 0.2)  // ±10%
        val delay = (base * jitter * 1000).toLong()
        currentAttempt++
        return delay
    }

    fun reset() {
        currentAttempt = 0
    }

    companion object
}
