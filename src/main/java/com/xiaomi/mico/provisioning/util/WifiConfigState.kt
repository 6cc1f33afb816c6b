/*
 * Holds the SSID, password and encryption flag entered for Wi-Fi provisioning, and checks them in
 * a fixed order, returning the first failing check's message resource ID or null.
 */
package com.xiaomi.mico.provisioning.util

import com.xiaomi.mico.provisioning.ProvisioningStringIds

/**
 * WiFi 配网配置数据模型
 */
data class WifiConfigState(
        var ssid: String = "",
        var password: String = "",
        var needEncrypt: Boolean = true
) {
    /**
     * 验证配网参数
     * @return null 表示验证通过，否则返回错误消息资源ID
     */
    fun validate(): Int? {
        // 检查 SSID 长度（不能为空）
        if (ssid.isEmpty()) {
            return ProvisioningStringIds.provisioning_error_ssid_empty
        }

        // 直接比较 SSID 的字节长度（兼容中文）
        val ssidByteLength = ssid.toByteArray(Charsets.UTF_8).size
        // The limit counts UTF-8 bytes, not characters: eleven Chinese characters take 33 bytes
        // and fail, while 32 ASCII characters pass.
        if (ssidByteLength > 32) {
            return ProvisioningStringIds.provisioning_error_ssid_too_long
        }

        // 检查密码长度（如果不为空，必须至少 8 个字符）
        if (password.isNotEmpty() && password.length < 8) {
            return ProvisioningStringIds.provisioning_error_password_too_short
        }

        return null
    }
}
