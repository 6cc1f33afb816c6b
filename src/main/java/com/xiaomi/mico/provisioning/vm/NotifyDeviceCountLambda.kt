/*
 * Writes the JSON text as bytes to the provisioning status characteristic and blocks the calling
 * thread until the first write result, which it returns.
 */
package com.xiaomi.mico.provisioning.vm

import com.google.gson.JsonObject
import com.xiaomi.mico.bluetooth.BluetoothClient
import com.xiaomi.mico.provisioning.util.provisionServiceUuid
import com.xiaomi.mico.provisioning.util.statusCharUuid

internal inline fun notifyDeviceCountLambda(json: JsonObject) =
    BluetoothClient.getInstance()
        .write(provisionServiceUuid, statusCharUuid, json.toString().toByteArray())
        .toBlocking()
        .first()
