package com.xiaomi.mico.device.repo

/**
 * 一次拉取的结果——数据 [data] 与成功标识 [success]。
 */
private data class FetchResult<T>(val data: T, val success: Boolean)
