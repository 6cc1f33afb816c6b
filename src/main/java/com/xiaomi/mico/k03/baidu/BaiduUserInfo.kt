/*
 * Holds a user's display name and avatar URL, both empty strings by default.
 */
package com.xiaomi.mico.k03.baidu

data class BaiduUserInfo(
    val name: String = "",
    val avatarUrl: String = ""
)
