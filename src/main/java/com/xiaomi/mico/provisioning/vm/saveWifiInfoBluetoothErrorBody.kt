package com.xiaomi.mico.provisioning.vm

import com.xiaomi.mico.bluetooth.BluetoothError

/**
 * Any Throwable that is not a BluetoothError fails this cast. No failure message is shown.
 */
internal suspend fun ConnectDeviceViewModel.saveWifiInfoBluetoothErrorBody(it: Throwable): Unit =
    handleBluetoothErrorEntry(it as BluetoothError, showFailMsg = false)
