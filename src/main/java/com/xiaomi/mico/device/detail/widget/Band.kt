/*
 * Pairs a frequency label with an integer value that stays mutable.
 */
package com.xiaomi.mico.device.detail.widget

data class Band(val freq: String, var value: Int)
