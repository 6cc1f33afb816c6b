package device

import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.CombinationDeviceResult

/**
 * A speaker in the wireless combination flow: the account's device, its sound channel in the
 * combination, its room, and what the master's scan reported about it.
 */
class DeviceItem {
    var mico: Admin.Mico? = null
    var soundChannel: Int = 0
    var room: String? = null
    var roomId: String? = null
    var roomName: String? = null
    var type: String = ""
    var rssi: Int = 0
    var mac: String = ""
    var info: String = ""
    /** The master's scan entry for this device, null when the scan did not find it. */
    var device: CombinationDeviceResult.CombinationDevice? = null

    /** Takes the type, signal strength, mac and cloud info that a combination scan found. */
    fun applyScan(scanned: CombinationDeviceResult.CombinationDevice) {
        type = scanned.type
        rssi = scanned.rssi
        mac = scanned.mac
        info = scanned.info
        device = scanned
    }
}
