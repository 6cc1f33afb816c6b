package com.xiaomi.mico.device.repo

import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.Miot

/**
 * 判断 [mico] 是否是"未指派"设备（miotDID 非空但 homeId 无效：null / empty / "unknown"）。
 */
fun isUnassignedDeviceForDefaultHome(mico: Admin.Mico, homeId: String?): Boolean =
    !mico.miotDID.isNullOrEmpty() && (homeId.isNullOrEmpty() || homeId == "unknown")

/**
 * fallback 选家规则：
 * 1. 优先保留 [velvavioCurrHome]——若它真实且存在于 [homes] 里；
 * 2. 否则取 [homes] 中第一个真实家（id 非 "-1"/"unknown"）；
 * 3. 都没有时返回真实的 [velvavioCurrHome]，否则返回 null。
 */
fun pickFallbackHome(
    homes: List<Miot.Home>,
    velvavioCurrHome: Miot.Home?
): Miot.Home? {
    // Both "-1" and "unknown" count as placeholder ids, so such homes are never picked from the
    // list.
    fun isRealHome(home: Miot.Home): Boolean = home.id != "-1" && home.id != "unknown"

    val preferred = velvavioCurrHome?.takeIf { isRealHome(it) }
    // Matched by id, so the instance from homes is returned, not velvavioCurrHome itself.
    val preferredInList = preferred?.let { p -> homes.firstOrNull { it.id == p.id } }
    // If homes is empty or has only placeholders, a real velvavioCurrHome is still returned even
    // though it is absent from homes.
    return preferredInList ?: homes.firstOrNull { isRealHome(it) } ?: preferred
}
