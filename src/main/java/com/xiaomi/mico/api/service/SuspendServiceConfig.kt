/*
 * Gives each service its hosts per server environment and picks one through url. Implementers must
 * supply baseUrl and previewUrl. p4tUrl and atUrl default to previewUrl.
 */
package com.xiaomi.mico.api.service

import com.xiaomi.mico.api.ApiConstants

interface SuspendServiceConfig {
    /**
     * 获取正式环境BaseURl
     */
    val baseUrl: String

    /**
     * 获取预览环境BaseURl
     */
    val previewUrl: String

    /**
     * 获取p4t环境BaseURl,默认预览环境
     */
    val p4tUrl: String
        get() = previewUrl

    /**
     * 获取at环境的BaseURl,默认预览环境
     */
    val atUrl: String
        get() = previewUrl

    /**
     * 按当前服务器环境选择BaseURl
     */
    val url: String
        get() {
            // Example: env 3 gives p4tUrl, which is previewUrl unless overridden. Any value
            // outside 0 to 5 gives the production baseUrl.
            return when (ApiConstants.getServerEnv()) {
                0 -> baseUrl
                1, 5 -> previewUrl
                2, 3 -> p4tUrl
                4 -> atUrl
                else -> baseUrl
            }
        }

    /**
     * 是否为米币系统服务
     */
    fun isMibiService():Boolean{
        // Services are not Mibi services unless they override this.
        return false
    }
}
