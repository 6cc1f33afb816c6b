/*
 * Fetches the import popup for a content provider from MusicCollectApi, after translating the
 * provider code into the name the server expects. An exception, a non-zero result code or null
 * data each yield null, so callers see a single fallback for every failure.
 */
package com.xiaomi.mico.account

import app.api.MusicCollectApi
import com.xiaomi.mico.api.ApiManager

object AssetImportApiHelper {
        /**
         * Known client codes are renamed, so "kuGou" becomes "kugou". Unlisted codes pass through
         * unchanged, and so do "ximalaya" and "dedao", which map to themselves.
         */
        fun mapCpCode(cpCode: String): String {
                return when (cpCode) {
                        "qqMusic" -> "xiaowei"
                        "kuGou" -> "kugou"
                        "netEaseCloud" -> "wangyiyun"
                        "ximalaya" -> "ximalaya"
                        "dedao" -> "dedao"
                        else -> cpCode
                }
        }

        suspend fun getCpImportPopup(cpCode: String): Any? {
                try {
                        val musicCollectApi = ApiManager.getInstance().getService(MusicCollectApi::class.java)
                        val result = musicCollectApi.getCpImportPopup(mapCpCode(cpCode))

                        if (result.code == 0) {
                                // requireNonNull throws when data is null, and the catch below
                                // turns that into a null result.
                                return java.util.Objects.requireNonNull(result.data)
                        }
                } catch (e: Exception) {
                        // 忽略错误
                }
                return null
        }
}
