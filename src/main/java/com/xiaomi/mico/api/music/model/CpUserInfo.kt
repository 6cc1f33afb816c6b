/*
 * Profile of the user on a bound cloud service, with an optional list of CpVipDetail entries.
 */
package com.xiaomi.mico.api.music.model

import androidx.annotation.Keep

@Keep
data class CpUserInfo(
    val providerName: String,// 绑定云服务名
    val nickName: String?, // 用户昵称
    val headImgUrl: String?, // 用户头像地址
    val memberLevel: String?, // 会员等级
    val vipDetail: List<CpVipDetail>?
)
