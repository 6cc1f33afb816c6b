package com.xiaomi.mico.api.bean

import com.google.gson.annotations.SerializedName

/**
 * 设备离线时长查询请求
 */
data class DeviceOfflineDurationRequest(
    @SerializedName("paramType")
    val paramType: Int,
    @SerializedName("micoDeviceIds")
    val micoDeviceIds: List<String>? = null
)
