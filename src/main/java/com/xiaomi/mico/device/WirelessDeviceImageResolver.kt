/*
 * Picks drawable ids for OH1M and OH1P devices, choosing a combination image when the device
 * belongs to a group with at least two non-dongle wireless members and a single-device image
 * otherwise. Group data comes from the mico manager's groupInfos. findCombinationMaster maps any
 * group member to its master, and isRealCombination is the shared test for what counts as a
 * combination. The dialog path falls back to the hardware type's big image whenever no combination
 * drawable applies.
 */
package com.xiaomi.mico.device

import app.res2.DrawableIds
import android.widget.ImageView
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.device.IHardware
import com.xiaomi.mico.api.model.Admin
import java.util.Locale

object WirelessDeviceImageResolver {
    private const val DONGLE_CHANNEL = 0
    private const val MIN_COMBINATION_DEVICE_COUNT = 2

    fun resolve(mico: Admin.Mico?): Int? {
        val name = mico?.hardwareType?.name ?: return null
        val hw = name.uppercase(Locale.ROOT)
        // Any other hardware yields null, so callers keep their own image.
        if (hw != "OH1M" && hw != "OH1P") return null

        // 若是组合主设备，使用设备组合图
        val groupInfo = MicoFactory.getMicoManager().groupInfos
            ?.firstOrNull { it.masterDeviceID == mico.deviceID }
        // Only a group whose master is this device is checked here, so a non-master member still
        // gets the single image.
        if (groupInfo != null && isRealCombination(groupInfo)) return resolveCombination(mico)

        // 单设备图
        return if (hw == "OH1M") DrawableIds.common_oh1m_single
        else DrawableIds.common_oh1p_single
    }

    /**
     * 设备组合列表用图,始终返回组合图(不判断是否组合)。
     */
    fun resolveCombination(mico: Admin.Mico?): Int? {
        val hw = mico?.hardwareType?.name?.uppercase(Locale.ROOT)
        return when (hw) {
            "OH1M" -> DrawableIds.common_oh1m_combination
            "OH1P" -> DrawableIds.common_oh1p_combination
            else -> null
        }
    }

    /** 详情弹窗用图:返回组合主设备型号对应的组合图,非真组合返回 null。 */
    fun resolveDialogCombination(mico: Admin.Mico?): Int? {
        val master = findCombinationMaster(mico) ?: return null
        return resolveDialogCombinationByMaster(master)
    }

    private fun resolveDialogCombinationByMaster(master: Admin.Mico): Int? {
        return when (master.hardwareType?.name?.uppercase(Locale.ROOT)) {
            "OH1M" -> DrawableIds.dialog_oh1m_combination
            "OH1P" -> DrawableIds.dialog_oh1p_combination
            else -> null
        }
    }

    /** 详情弹窗:真组合用组合图,否则用默认大图。 */
    fun applyDialogDeviceImage(imageView: ImageView, mico: Admin.Mico?) {
        val master = findCombinationMaster(mico)
        val resId = master?.let { resolveDialogCombinationByMaster(it) }
        if (resId != null) {
            imageView.setImageResource(resId)
        } else {
            // The master is preferred when found. For example, a member whose master has a
            // hardware type other than OH1M/OH1P shows the master's big image.
            applyDefaultBigImage(imageView, master ?: mico)
        }
    }

    private fun applyDefaultBigImage(imageView: ImageView, mico: Admin.Mico?) {
        val hardwareType: IHardware? = mico?.hardwareType
            ?: MicoFactory.getHarWareManger().safeValueOf(mico?.hardware)
        hardwareType?.setImageBig(imageView)
    }

    /** 通过组合任意成员查主设备 */
    private fun findCombinationMaster(mico: Admin.Mico?): Admin.Mico? {
        if (mico == null) return null
        val groupInfos = MicoFactory.getMicoManager().groupInfos ?: return null
        // A group mastered by this device wins; otherwise the first group listing it among its
        // wireless devices is used.
        val groupInfo = groupInfos.firstOrNull { it.masterDeviceID == mico.deviceID }
            ?: groupInfos.firstOrNull { groupInfo ->
                groupInfo.wirelessDeviceList?.any { it.deviceId == mico.deviceID } == true
            }
            ?: return null
        if (!isRealCombination(groupInfo)) return null
        // Returns null when the group has no masterDeviceID, and otherwise whatever
        // getMicoFromAllList returns for that id.
        return MicoFactory.getMicoManager().getMicoFromAllList(groupInfo.masterDeviceID ?: return null)
    }

    private fun isRealCombination(group: Admin.DeviceGroupInfo): Boolean {
        // 非数字声道按 -1 计,只统计非 dongle 声道的设备
        val wirelessCount = group.wirelessDeviceList
            ?.count { (it.soundChannel?.let { channel -> channel.toIntOrNull() } ?: -1) != DONGLE_CHANNEL } ?: 0
        return wirelessCount >= MIN_COMBINATION_DEVICE_COUNT
    }
}
