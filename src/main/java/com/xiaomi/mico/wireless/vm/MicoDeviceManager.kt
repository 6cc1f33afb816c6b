package com.xiaomi.mico.wireless.vm

import java.util.concurrent.CopyOnWriteArrayList

/** Holds the registered [MicoDeviceReceiver]s. */
class MicoDeviceManager private constructor() {
    private val receivers = CopyOnWriteArrayList<MicoDeviceReceiver>()

    fun registerReceiver(receiver: MicoDeviceReceiver) {
        receivers.addIfAbsent(receiver)
    }

    fun unregisterReceiver(receiver: MicoDeviceReceiver) {
        receivers.remove(receiver)
    }

    companion object {
        private val instance = MicoDeviceManager()

        @JvmStatic
        fun getInstance(): MicoDeviceManager = instance
    }
}
