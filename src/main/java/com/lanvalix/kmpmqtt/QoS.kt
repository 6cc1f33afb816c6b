package com.lanvalix.kmpmqtt

/**
 * Quality of Service level for MQTT messages.
 */
public enum class QoS(public val value: Int) {
    /**
     * At most once delivery (fire-and-forget).
     * The message may or may not be delivered.
     */
    AT_MOST_ONCE(0),

    /**
     * At least once delivery.
     * The message is guaranteed to be delivered at least once.
     */
    AT_LEAST_ONCE(1),

    /**
     * Exactly once delivery.
     * The message is guaranteed to be delivered exactly once.
     */
    EXACTLY_ONCE(2);

    /**
     * Empty companion lets callers declare extension members on QoS.Companion.
     */
    public companion object
}
