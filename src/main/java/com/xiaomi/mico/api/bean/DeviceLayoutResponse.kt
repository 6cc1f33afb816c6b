package com.xiaomi.mico.api.bean

import com.google.gson.annotations.SerializedName

/**
 * 获取设备布局数据的响应体
 */
data class DeviceLayoutResponse(
    @SerializedName("layout_data")
    val layoutData: List<HomeLayoutData>?,
    @SerializedName("current_home_id")
    val currentHomeId: Long?
) {
    /**
     * 家庭布局数据
     */
    data class HomeLayoutData(
        @SerializedName("home_id")
        val homeId: Long?,
        @SerializedName("items")
        val items: List<LayoutItem>?,
        @SerializedName("updated_at")
        val updatedAt: Long? // 可选，时间戳可能为空
    )

    /**
     * 布局项
     */
    data class LayoutItem(
        @SerializedName("device_id")
        val deviceId: String?,
        @SerializedName("card_style")
        val cardStyle: Int?
    )
}
