/*
 * Data holder for a device list, each entry with MAC, serial, signal strength and state.
 */
package com.xiaomi.mico.device.detail.model

class RssiResponse {
    var devices: List<RssiDevice>? = null

    class RssiDevice {
        var mac: String? = null
        var sn: String? = null
        var rssi: Int = 0
        var state: String? = null
    }
}
