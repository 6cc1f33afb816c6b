/*
 * Fans device events out to listeners through one process-wide instance, built when the companion
 * is first loaded. Each dispatch method calls the matching callback synchronously on the caller's
 * thread. An exception thrown by one receiver leaves the later receivers uncalled for that event.
 */
package com.xiaomi.mico.wireless.vm

import com.xiaomi.mico.api.model.Admin
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the registered [MicoDeviceReceiver]s and hands each device event to every one of them, in
 * the order they registered.
 */
class MicoDeviceManager private constructor() {
    /**
     * Copy-on-write lets a receiver register or unregister from inside a callback. The running
     * dispatch keeps its snapshot, so such a change counts from the next event.
     */
    private val receivers = CopyOnWriteArrayList<MicoDeviceReceiver>()

    fun registerReceiver(receiver: MicoDeviceReceiver) {
        // Registering the same receiver again does nothing, so a receiver never gets one event
        // twice.
        receivers.addIfAbsent(receiver)
    }

    fun unregisterReceiver(receiver: MicoDeviceReceiver) {
        // Removing a receiver that was never registered does nothing.
        receivers.remove(receiver)
    }

    fun dispatchDeviceAdded(mico: Admin.Mico, device: Gateway.Device) {
        receivers.forEach { it.onDeviceAdded(mico, device) }
    }

    fun dispatchDeviceOffline(mico: Admin.Mico, device: Gateway.Device) {
        receivers.forEach { it.onDeviceOffline(mico, device) }
    }

    fun dispatchDeviceOnline(mico: Admin.Mico, device: Gateway.Device) {
        receivers.forEach { it.onDeviceOnline(mico, device) }
    }

    fun dispatchDeviceRemoved(mico: Admin.Mico, device: Gateway.Device) {
        receivers.forEach { it.onDeviceRemoved(mico, device) }
    }

    fun dispatchDeviceSync(mico: Admin.Mico, device: Gateway.Device?) {
        receivers.forEach { it.onDeviceSync(mico, device) }
    }

    fun dispatchError(code: Int, msg: String?) {
        receivers.forEach { it.onError(code, msg) }
    }

    companion object {
        private val instance = MicoDeviceManager()

        @JvmStatic
        fun getInstance(): MicoDeviceManager = instance
    }
}
