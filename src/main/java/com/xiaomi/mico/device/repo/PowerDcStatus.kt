/*
 * Holds a dc_status value, which defaults to 0 when absent.
 */
package com.xiaomi.mico.device.repo

internal data class PowerDcStatus(val dc_status: Int = 0)
