/*
 * Converts provider codes between a vendor spelling and an app spelling, and lists the known app
 * codes.
 */
package com.xiaomi.mico.account

object CpCodeMapper {

    @JvmStatic
    fun normalizeCpCode(vendorCpCode: String?): String {
        // Null or unrecognized input returns an empty string, while "ximalaya" maps to itself.
        return when (vendorCpCode) {
            "xiaowei" -> "qqMusic"
            "wangyiyun" -> "netEaseCloud"
            "kugou" -> "kuGou"
            "ximalaya" -> "ximalaya"
            else -> ""
        }
    }

    @JvmStatic
    fun toVendorCpCode(cpCode: String): String {
        // Both spellings are accepted, so "kuGou" and "kugou" both return "kugou".
        return when (cpCode) {
            "xiaowei", "qqMusic" -> "xiaowei"
            "wangyiyun", "netEaseCloud" -> "wangyiyun"
            "kugou", "kuGou" -> "kugou"
            "ximalaya" -> "ximalaya"
            else -> ""
        }
    }

    @JvmStatic
    fun getSupportedCpCodes(): List<String> {
        return listOf("qqMusic", "netEaseCloud", "kuGou")
    }

    @JvmStatic
    fun getAllCpCodes(): List<String> {
        // "dedao" has no mapping in either conversion, so both return an empty string for it.
        return listOf("qqMusic", "netEaseCloud", "kuGou", "ximalaya", "dedao")
    }
}
