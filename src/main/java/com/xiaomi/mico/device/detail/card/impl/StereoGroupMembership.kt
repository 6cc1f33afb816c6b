/*
 * Decides whether a device belongs to any stereo group by parsing a JSON array of groups with one
 * shared Gson instance and comparing each group's left and right device IDs to the given ID.
 */
package com.xiaomi.mico.device.detail.card.impl

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xiaomi.mico.api.model.StereoData
import java.lang.reflect.Type

/**
 * 立体声组成员判定。
 */
object StereoGroupMembership {

    private val gson = Gson()
    private val groupListType: Type = object : TypeToken<List<StereoData.StereoGroup>>() {}.type

    /**
     * 判断 [deviceId] 是否属于 [stereoGroupJson] 表示的任一立体声组。
     *
     * @param stereoGroupJson 立体声组列表（JSON）
     * @param deviceId 待判定设备 ID
     */
    fun isMember(stereoGroupJson: String?, deviceId: String?): Boolean {
        // A null or blank value for either argument returns false without parsing.
        if (stereoGroupJson.isNullOrBlank() || deviceId.isNullOrBlank()) return false
        // A parse failure caught by runCatching and a null parse result both return false.
        val groups = runCatching {
            gson.fromJson<List<StereoData.StereoGroup>>(stereoGroupJson, groupListType)
        }.getOrNull() ?: return false
        // IDs match case-insensitively, so "AbC" matches a group whose rightDeviceId is "abc".
        return groups.any { group ->
            group.leftDeviceId.equals(deviceId, ignoreCase = true) ||
                group.rightDeviceId.equals(deviceId, ignoreCase = true)
        }
    }
}
