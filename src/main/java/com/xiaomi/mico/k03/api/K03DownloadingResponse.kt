/*
 * Response wrapper around optional K03DownloadingData, null when none is deserialized.
 */
package com.xiaomi.mico.k03.api

data class K03DownloadingResponse(
        val data: K03DownloadingData? = null
)
