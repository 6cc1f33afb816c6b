/*
 * Caches one PanelCameraDevice per device did, and clears that cache together with
 * AllPanelCameraPlayer's own state.
 */
package com.xiaomi.smarthome.camera.panel.manager

import com.xiaomi.smarthome.camera.panel.core.AllPanelCameraPlayer
import com.xiaomi.smarthome.camera.panel.core.PanelCameraDevice
import com.xiaomi.smarthome.device.api.DeviceStat

object PanelDeviceManager {
    private val mDevicesMap: MutableMap<String, PanelCameraDevice> = HashMap()

    fun clear() {
        mDevicesMap.clear()
        AllPanelCameraPlayer.clear()
    }

    /**
     * The factory is used only on a cache miss. Later calls with the same did return the first
     * device, even if a different factory is passed.
     */
    fun getCameraDevices(deviceStat: DeviceStat, factory: PanelDeviceFactory): PanelCameraDevice {
        if (!mDevicesMap.containsKey(deviceStat.did)) {
            mDevicesMap[deviceStat.did] = factory.create(deviceStat)
        }
        return mDevicesMap[deviceStat.did]!!
    }

    /**
     * Keeps only the exceptDid device. If it was not cached, the map ends up empty, yet
     * AllPanelCameraPlayer.clear(exceptDid) still runs.
     */
    fun clear(exceptDid: String) {
        val mDeviceStat = mDevicesMap[exceptDid]
        mDevicesMap.clear()

        if (mDeviceStat != null) {
            mDevicesMap[exceptDid] = mDeviceStat
        }
        AllPanelCameraPlayer.clear(exceptDid)
    }


}
