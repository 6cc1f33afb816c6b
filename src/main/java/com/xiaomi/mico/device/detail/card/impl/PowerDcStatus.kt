/*
 * Holds one integer dc_status that defaults to zero and is visible only inside this file.
 */
package com.xiaomi.mico.device.detail.card.impl

private data class PowerDcStatus(
    val dc_status: Int = 0
)
