/*
 * Holds one provider's account binding and user profile, and derives membership flags and expiry
 * dates from vipDetail. Bind fields and profile fields are filled separately by setBindInfo and
 * setUserInfo. Each returns a new instance that copies the other group unchanged, so the two calls
 * can be chained in either order. Derived properties are recomputed on every read by filtering
 * vipDetail on type strings, and a null vipDetail yields "" or false.
 */
package com.xiaomi.mico.api.music.model

import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max

@Keep
data class CpAccountInfo(
    val providerName: String,
    val state: String? = null,
    val openId: String? = null,
    val lastBindTime: Long? = null,
    val bindExpireAt: Long? = null,
    val nickName: String? = null,
    val headImgUrl: String? = null,
    val memberLevel: String? = null,
    val vipDetail: List<CpVipDetail>? = null,
    val lightState: String? = null,
    val darkState: String? = null
) {
    // 酷狗Vip到期时间(suVip、voicebox)
    val KGVipExpireTime: String
        get() = vipDetail?.let { vipDetail ->
            formatLatestEnd(vipDetail.filter { listOf("suVip", "voicebox").contains(it.type) })
        } ?: ""

    // 网易singleVip到期时间
    val NeSingleVipExpireTime: String
        get() = vipDetail?.let { vipDetail ->
            formatLatestEnd(vipDetail.filter { it.type == "singleVip" })
        } ?: ""

    // 网易redVip到期时间
    val NeRedVipExpireTime: String
        get() = vipDetail?.let { vipDetail ->
            formatLatestEnd(vipDetail.filter { it.type == "redVip" })
        } ?: ""

    // 网易redVipPlus到期时间
    val NeRedVipPlusExpireTime: String
        get() = vipDetail?.let { vipDetail ->
            formatLatestEnd(vipDetail.filter { it.type == "redVipPlus" })
        } ?: ""

    // 酷狗是否开通任一Vip
    val isKGVipOpened: Boolean
        get() = vipDetail?.let { vipDetail ->
            vipDetail.filter { listOf("suVip", "voicebox").contains(it.type) }.any { it.isVip == 1 }
        } ?: false

    // 网易是否开通singleVip
    val isNESingleVip: Boolean
        get() = vipDetail?.let { vipDetail ->
            vipDetail.filter { it.type == "singleVip" }.any { it.isVip == 1 }
        } ?: false

    // 网易是否开通redVip
    val isNERedVip: Boolean
        get() = vipDetail?.let { vipDetail ->
            vipDetail.filter { it.type == "redVip" }.any { it.isVip == 1 }
        } ?: false

    // 网易是否开通redVipPlus
    val isNERedVipPlus: Boolean
        get() = vipDetail?.let { vipDetail ->
            vipDetail.filter { it.type == "redVipPlus" }.any { it.isVip == 1 }
        } ?: false

    // 业务方面是否绑定有效
    val isAccountValid: Boolean
        get() = STATE_ACCOUNT_BINDED == state

    /**
     * Uses the same exact, case-sensitive match as isAccountValid, but on lightState; a null
     * lightState gives false.
     */
    val isLightAccountValid: Boolean
        get() = STATE_ACCOUNT_BINDED == lightState

    val isDarkAccountValid: Boolean
        get() = STATE_ACCOUNT_BINDED == darkState

    /**
     * Returns a copy whose state, openId, bind times, lightState and darkState come from bindInfo;
     * the receiver stays unchanged because every property is a val.
     */
    fun setBindInfo(bindInfo: CpBindInfo): CpAccountInfo {
        return CpAccountInfo(
            providerName = providerName,
            state = bindInfo.state,
            openId = bindInfo.openId,
            lastBindTime = bindInfo.lastBindTime,
            bindExpireAt = bindInfo.bindExpireAt,
            nickName = nickName,
            headImgUrl = headImgUrl,
            memberLevel = memberLevel,
            vipDetail = vipDetail,
            lightState = bindInfo.lightState,
            darkState = bindInfo.darkState
        )
    }

    /**
     * Returns a copy whose profile fields and vipDetail come from userInfo, so every VIP flag and
     * expiry string follows the new vipDetail.
     */
    fun setUserInfo(userInfo: CpUserInfo): CpAccountInfo {
        return CpAccountInfo(
            providerName = providerName,
            state = state,
            openId = openId,
            lastBindTime = lastBindTime,
            bindExpireAt = bindExpireAt,
            nickName = userInfo.nickName,
            headImgUrl = userInfo.headImgUrl,
            memberLevel = userInfo.memberLevel,
            vipDetail = userInfo.vipDetail,
            lightState = lightState,
            darkState = darkState
        )
    }

    // 取最晚的到期时间并格式化为日期
    private fun formatLatestEnd(details: List<CpVipDetail>): String {
        // Starting at 0 means an empty list formats epoch 0 rather than "", and negative end times
        // never win.
        var endTime = 0L
        details.forEach { endTime = max(endTime, it.vipEndTime) }
        // DateFormat reads the Long as epoch milliseconds in the default time zone, e.g. end times
        // 1000 and 5000 keep 5000 and format that.
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(endTime)
    }

    companion object {
        /**
         * This is the only state value counted as a valid binding, matched exactly.
         */
        const val STATE_ACCOUNT_BINDED = "binded"
    }
}
