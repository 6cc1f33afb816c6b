package com.xiaomi.mico.api

import okhttp3.HttpUrl

/**
 * Has a single method, so a matcher can be written as a lambda.
 */
fun interface DeviceUrlMatcher {
    /** 判断一个 [HttpUrl] 请求是否应用特定设备的 Cookie */
    fun matches(url: HttpUrl): Boolean
}
