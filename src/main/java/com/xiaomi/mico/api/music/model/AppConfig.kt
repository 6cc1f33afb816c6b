/*
 * Holds app settings whose string and integer switches getters turn into booleans, 0/1 flags and a
 * URL list. Every field has a default, so a partly filled instance still answers each getter, and
 * build makes a new instance from a second config part.
 */
package com.xiaomi.mico.api.music.model

import androidx.annotation.Keep

@Keep
data class AppConfig(
    val sugSwitch: String = "0",
    val displaySwitch: String = "0",
    val mibiPayType: Int = 0,
    val qqPricePageUrl: String? = null,
    val miAudioPricePageUrl: String? = null,
    val h5PreheatUrl: String? = null,

    val supportHalfScreenCpList: ArrayList<String>? = arrayListOf(),
    val memberInfo: MemberInfo? = null,
    val collectHalfScreenSwitch: Int = 0, // 收藏夹半屏内容开关（0:全屏，1:半屏）
    val contentSecondaryPageCoverStyle: Int = 0,
    val changeSourcePopupIntervalHours: Int = 24, // 换源弹框展示间隔（小时）
    val thirdPartyCpConfig: ThirdPartyCpConfig? = null
) {
    /**
     * Only the exact string "1" turns this on; "0", blank or any other value reads as off.
     */
    val isSearchSugEnabled: Boolean
        get() = sugSwitch == "1"

    val isShowKaishu: Boolean
        get() {
            return displaySwitch == "1"
        }

    /**
     * For a mibiPayType of 0 or 1 exactly one of mibiSDKEnabled and mibiWAPEnabled holds; any
     * other value makes both false.
     */
    val mibiSDKEnabled: Boolean
        get() = mibiPayType == 0

    val mibiWAPEnabled: Boolean
        get() = mibiPayType == 1

    /**
     * A null list answers false rather than throwing.
     */
    fun isCPSupportHalfScreen(cpCode: String) = supportHalfScreenCpList?.contains(cpCode) ?: false

    fun isShowPopInCollectionPage(): Boolean {
        return collectHalfScreenSwitch == 1
    }

    /**
     * Gives 1 for a non-blank URL and 0 otherwise; null, empty and whitespace-only all give 0.
     */
    val h5MiAudioPricePageFlag: Int
        get() = if (miAudioPricePageUrl.isNullOrBlank()) 0 else 1

    val h5QqPricePageFlag: Int
        get() = if (qqPricePageUrl.isNullOrBlank()) 0 else 1

    /**
     * Keeps the comma-split pieces of h5PreheatUrl in order, repeats included, then appends each
     * price URL not yet present; for example "a,b" with qq "b" and miAudio "c" gives [a, b, c].
     */
    fun getH5PreheatUrlArr(): List<String> {
        val h5PreheatUrlArr: MutableList<String> = ArrayList()
        if (!h5PreheatUrl.isNullOrBlank()) {
            // Pieces are not trimmed, so "a, b" yields " b", which does not match a price URL "b".
            val urlArr: Array<String> = h5PreheatUrl.split(",").toTypedArray()
            if (urlArr.isNotEmpty()) {
                h5PreheatUrlArr.addAll(urlArr)
            }
        }
        if (!qqPricePageUrl.isNullOrBlank() && !h5PreheatUrlArr.contains(qqPricePageUrl)) {
            h5PreheatUrlArr.add(qqPricePageUrl)
        }
        if (!miAudioPricePageUrl.isNullOrBlank() && !h5PreheatUrlArr.contains(miAudioPricePageUrl)) {
            h5PreheatUrlArr.add(miAudioPricePageUrl)
        }
        return h5PreheatUrlArr
    }

    companion object {
        @JvmStatic
        fun build(appConfig: AppConfig, appConfigPart2: AppConfigPart2): AppConfig {
            return with(appConfig) {
                AppConfig(
                    sugSwitch = appConfigPart2.sugSwitch,
                    displaySwitch = appConfigPart2.displaySwitch,
                    mibiPayType = appConfigPart2.mibiPayType,
                    qqPricePageUrl = appConfigPart2.qqPricePageUrl,
                    miAudioPricePageUrl = appConfigPart2.miAudioPricePageUrl,
                    h5PreheatUrl = appConfigPart2.h5PreheatUrl,
                    supportHalfScreenCpList = appConfigPart2.supportHalfScreenCpList,
                    memberInfo = appConfigPart2.memberInfo,
                    collectHalfScreenSwitch = appConfigPart2.collectHalfScreenSwitch,
                    contentSecondaryPageCoverStyle = appConfigPart2.contentSecondaryPageCoverStyle,
                    changeSourcePopupIntervalHours = appConfigPart2.changeSourcePopupIntervalHours,
                    thirdPartyCpConfig = appConfigPart2.thirdPartyCpConfig,
                )
            }
        }
    }
}
