package com.xiaomi.mico.provisioning.vm

import com.google.gson.JsonObject
import com.xiaomi.mico.bluetooth.BluetoothClient
import com.xiaomi.mico.provisioning.util.BleUuids

/**
 * Writes the JSON as UTF-8 bytes to the provisioning service's status characteristic.
 */
internal inline fun notifyDeviceCountLambda(obj: JsonObject) =
    BluetoothClient.getInstance()
        .write(BleUuids.getProvisionServiceUuid(), BleUuids.getStatusCharUuid(), obj.toString().toByteArray())
        .s0()
        .b()
