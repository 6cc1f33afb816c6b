/*
 * Holds a capacity value, which defaults to 0 when not supplied.
 */
package com.xiaomi.mico.device.repo

internal data class PowerCapacity(val capacity: Int = 0)
