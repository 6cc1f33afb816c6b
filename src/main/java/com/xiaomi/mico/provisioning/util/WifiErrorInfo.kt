package com.xiaomi.mico.provisioning.util

/**
 * WiFi 错误信息数据类
 * @property errorResId 错误消息资源 ID
 * @property showDns 是否显示 DNS
 */
data class WifiErrorInfo(
        val errorResId: Int,
        val showDns: Boolean = false
)
