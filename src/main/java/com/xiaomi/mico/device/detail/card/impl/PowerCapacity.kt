/*
 * Holds one integer capacity that defaults to zero and is visible only inside this file.
 */
package com.xiaomi.mico.device.detail.card.impl

private data class PowerCapacity(
        val capacity: Int = 0
)
