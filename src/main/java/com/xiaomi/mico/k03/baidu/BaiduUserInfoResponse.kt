/*
 * Holds a Baidu user-info reply, with defaults when fields are absent.
 */
package com.xiaomi.mico.k03.baidu

data class BaiduUserInfoResponse(
    val errno: Int = -1,
    val baidu_name: String = "",
    val avatar_url: String = "",
)
