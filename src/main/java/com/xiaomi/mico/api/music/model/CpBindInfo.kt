package com.xiaomi.mico.api.music.model

import androidx.annotation.Keep

/**
 * Only providerName is non-null; every other field may be null, so each needs a null check.
 */
@Keep
data class CpBindInfo(
    val providerName: String,// 绑定云服务名
    val state: String?,// 启/禁用状态
    val openId: String?,// 用户在云服务侧的ID
    val lastBindTime: Long?,// 绑定云服务时间
    val bindExpireAt: Long?,// 绑定到期时间
    val lightState: String?,// 亮色状态
    val darkState: String? // 暗色状态
)
