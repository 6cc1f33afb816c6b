/*
 * Base for listeners that override only the events they need from MicoDeviceManager's dispatch
 * methods.
 */
package com.xiaomi.mico.wireless.vm

import com.xiaomi.mico.api.model.Admin

/** Receives device events that [MicoDeviceManager] dispatches; each callback defaults to nothing. */
abstract class MicoDeviceReceiver {
    open fun onDeviceAdded(mico: Admin.Mico, device: Gateway.Device) {}
    open fun onDeviceOffline(mico: Admin.Mico, device: Gateway.Device) {}
    open fun onDeviceOnline(mico: Admin.Mico, device: Gateway.Device) {}
    open fun onDeviceRemoved(mico: Admin.Mico, device: Gateway.Device) {}
    /**
     * Sync is the only event whose gateway device may be null.
     */
    open fun onDeviceSync(mico: Admin.Mico, device: Gateway.Device?) {}
    /**
     * Errors carry only a code and a message, with no device.
     */
    open fun onError(code: Int, msg: String?) {}
}
