/*
 * Pairs an error code, which stays -1 unless set, with a nullable list of file entries.
 */
package com.xiaomi.mico.k03.baidu

data class BaiduFileListResponse(
    val errno: Int = -1,
    val list: List<BaiduFileInfo>? = null
)
