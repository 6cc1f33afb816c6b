/*
 * Collects and looks up wireless devices through the group and device lists held by MicoFactory's
 * manager, and wraps one Bluetooth-renaming call with logging. Each lookup rereads the manager's
 * current lists, so results follow whatever those lists hold at call time; nothing is cached here.
 * Both device-id collections walk every group's wireless device list and skip null lists. The two
 * device filters work on DeviceItem wrappers.
 */
package com.xiaomi.mico.wireless.manager

import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.bean.MicoResponse
import com.xiaomi.mico.wireless.WirelessApiHelper
import app.diagnostics.LogChannels
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList
import android.widget.ImageView
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.device.repo.DeviceCardTypeClassifier
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import device.DeviceItem

object DeviceUtils {

    /** The ids of every device that is in a wireless group. */
    fun getAllDeviceIds(): Set<String> {
        // A set, so a device listed in two groups is counted once; a null group list yields an
        // empty set.
        val ids = HashSet<String>()
        MicoFactory.getMicoManager().groupInfos?.forEach { group ->
            group.wirelessDeviceList?.forEach { wireless -> wireless?.deviceId?.let { ids.add(it) } }
        }
        return ids
    }

    /** The subwoofers among [devices]. */
    fun subwoofers(devices: List<DeviceItem>): List<DeviceItem> =
        devices.filter { item -> item.mico?.let { DeviceCardTypeClassifier.isSubwoofer(it) } == true }

    /** The dongles among [devices]. */
    fun dongles(devices: List<DeviceItem>): List<DeviceItem> =
        devices.filter { item -> MicoDeviceUtils.isDongle(item.mico) }

    /** Shows the device's hardware image; an item without a device keeps the view's image. */
    fun loadIcon(device: DeviceItem, imageView: ImageView) {
        device.mico?.hardwareType?.setImageSmall(imageView)
    }

    /** The room the device is in, or "" when its location is not known. */
    fun deviceLabel(device: DeviceItem): String =
        VelvavioCacheManager.getDeviceLocations()[device.mico?.deviceID]?.room?.name.orEmpty()


    /**
     * Looks up a device by "<hardware>-<last four serial characters>".
     * An online match is returned at once, otherwise the last offline match.
     */
    @JvmStatic
    fun findMicoBySerialSuffix(suffix: String?): Admin.Mico? {
        // A missing dash means there is no hardware/serial pair, so nothing is searched. Only the
        // first two dash-separated parts are read: "X1-ab12-z" uses "X1" and "ab12".
        if (suffix == null || !suffix.contains("-")) return null
        val parts = suffix.split("-")
        val hw = parts[0]
        val sn4 = parts[1]
        var result: Admin.Mico? = null
        for (mico in MicoFactory.getMicoManager().getAllMicoList()) {
            val tail = try {
                // Serials shorter than four characters cannot supply a four-character tail, so
                // they are skipped rather than matched.
                if (mico.serialNumber.length < 4) continue
                mico.serialNumber.substring(mico.serialNumber.length - 4)
            } catch (e: Exception) {
                e.printStackTrace()
                continue
            }
            // Both parts compare ignoring case, so "x1-AB12" matches hardware "X1" with serial
            // "00ab12", whose tail is "ab12".
            if (mico.hardware.equals(hw, true) &&
                tail.equals(sn4, true)
            ) {
                result = mico
                // An offline match does not stop the loop, so a later match overwrites it. With
                // offline A then online B the result is B; with offline A then offline C it is C.
                if (mico.isOnline) break
            }
        }
        return result
    }

    @JvmField
    val listeners: MutableList<Any> = CopyOnWriteArrayList()
    @JvmField
    val tempList: MutableList<Any> = ArrayList()
    @JvmField
    val backupList: MutableList<Any> = ArrayList()

    @JvmStatic
    fun findGroupByDeviceId(deviceId: String?): Admin.DeviceGroupInfo? {
        // A null or empty id returns null before the manager is asked.
        if (deviceId == null || deviceId.isEmpty()) return null
        val groups = MicoFactory.getMicoManager().getGroupInfos()
        if (groups == null) return null
        for (group in groups) {
            val list = group.wirelessDeviceList
            // Returns the first group in list order that contains the id; later groups holding the
            // same id are never reached.
            if (list != null && !list.isEmpty() &&
                list.any { it.deviceId == deviceId }
            ) return group
        }
        return null
    }

    @JvmStatic
    val allDeviceIds: HashSet<String>
        get() {
            // Gives the same ids as getAllDeviceIds above, built with explicit loops; devices with
            // a null id are left out.
            val ids = HashSet<String>()
            val groups = MicoFactory.getMicoManager().getGroupInfos()
            if (groups != null) {
                for (group in groups) {
                    val list = group.wirelessDeviceList
                    if (list != null) {
                        for (device in list) {
                            val id = device.deviceId
                            if (id != null) ids.add(id)
                        }
                    }
                }
            }
            return ids
        }

    @JvmStatic
    fun isSuccessCode(code: Int): Boolean {
        // Zero is the only success value; the preview listeners in StereoPreviewManager test
        // response codes the same way.
        return code == 0
    }

    @JvmStatic
    fun setBluetoothName(
        deviceId: String,
        name: String,
        listener: ApiRequest.Listener<MicoResponse.NullInfo>?
    ): ApiRequest<*> {
        // The wrapper logs each outcome before forwarding it, so a null listener still gets the
        // log line but nothing else. The returned request is whatever the helper hands back.
        return WirelessApiHelper.setStereoNameToBluetooth(
            deviceId,
            name,
            object : ApiRequest.Listener<MicoResponse.NullInfo> {
                override fun onSuccess(nullInfo: MicoResponse.NullInfo?) {
                    LogChannels.wirelessLogger.info("setCombinationBluetoothName setNameToBluetooth: ")
                    listener?.onSuccess(nullInfo)
                }

                override fun onFailure(apiError: ApiError) {
                    LogChannels.wirelessLogger.error("setCombinationBluetoothName setNameToBluetooth: " + apiError.code + "," + apiError.message)
                    listener?.onFailure(apiError)
                }
            })
    }
}
