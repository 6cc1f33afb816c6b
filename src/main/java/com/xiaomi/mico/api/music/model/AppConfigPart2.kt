/*
 * Holds a second group of app settings with defaults and derives simple checks from them: a merged
 * URL list for preheating, 0/1 flags for the price pages, and booleans decoded from codes.
 */
package com.xiaomi.mico.api.music.model

import androidx.annotation.Keep

@Keep
data class AppConfigPart2(
    val sugSwitch: String = "0",
    val displaySwitch: String = "0",
    val mibiPayType: Int = 0,
    val qqPricePageUrl: String? = null,
    val miAudioPricePageUrl: String? = null,
    val h5PreheatUrl: String? = null,
    val supportHalfScreenCpList: ArrayList<String>? = ArrayList(),
    val memberInfo: MemberInfo? = null,
    val collectHalfScreenSwitch: Int = 0,
    val contentSecondaryPageCoverStyle: Int = 0,
    val changeSourcePopupIntervalHours: Int = 24,
    val thirdPartyCpConfig: ThirdPartyCpConfig? = null,
) {
    /**
     * Splits on commas without trimming or dropping blank entries, then appends each non-blank
     * price page URL only if it is absent; "a,b" with qq "b" and miAudio "c" gives [a, b, c].
     */
    fun getH5PreheatUrlArr(): List<String> {
        val ret = emptyList<String>().toMutableList()
        if (h5PreheatUrl != null && !h5PreheatUrl.isBlank()) {
            val split = h5PreheatUrl.split(",").toTypedArray()
            if (split.isNotEmpty()) {
                ret.addAll(split)
            }
        }

        if (qqPricePageUrl != null && !qqPricePageUrl.isBlank() && !ret.contains(qqPricePageUrl)) {
            ret.add(qqPricePageUrl)
        }

        if (miAudioPricePageUrl != null && !miAudioPricePageUrl.isBlank() && !ret.contains(miAudioPricePageUrl)) {
            ret.add(miAudioPricePageUrl)
        }
        return ret
    }

    val h5QqPricePageFlag: Int
        get() = if (qqPricePageUrl != null && !qqPricePageUrl.isBlank()) 1 else 0

    val h5MiAudioPricePageFlag: Int
        get() = if (miAudioPricePageUrl != null && !miAudioPricePageUrl.isBlank()) 1 else 0

    /**
     * A mibiPayType of 0 enables the SDK path and 1 the WAP path; any other value enables neither.
     */
    fun getMibiSDKEnabled() = mibiPayType == 0

    fun getMibiWAPEnabled() = mibiPayType == 1

    /**
     * Switch strings enable only on exactly "1", so the default "0" keeps them off.
     */
    fun isSearchSugEnabled() = sugSwitch == "1"

    fun isShowKaishu() = displaySwitch == "1"
}
