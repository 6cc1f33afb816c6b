/*
 * Mutable Bluetooth connection flags and an optional BLE connect-status listener; a new instance
 * starts as a first attempt.
 */
package com.xiaomi.mico.provisioning.util

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener

data class BluetoothState(
    var connectFailFirstTime: Boolean = true,
    var isAndroid12Error: Boolean = false,
    var connectStatusListener: BleConnectStatusListener? = null,
)
