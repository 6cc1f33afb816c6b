package com.xiaomi.mico.k03.api

/**
 * е≠ШеВ®з©ЇйЧідњ°жБѓеУНеЇФ
 */
data class K03StorageResponse(
    val total: Long = 16384,
    val size: Long = 0
)
