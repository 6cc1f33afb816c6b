package com.xiaomi.mico.api.bean

import com.google.gson.annotations.SerializedName

/**
 * 设备离线时长查询响应
 */
data class DeviceOfflineDurationResponse(
    @SerializedName("deviceId")
    val deviceId: String?,
    @SerializedName("offlineDurationSecond")
    val offlineDurationSecond: Long?,
    @SerializedName("isLongTimeOffline")
    val isLongTimeOffline: Boolean?
)
