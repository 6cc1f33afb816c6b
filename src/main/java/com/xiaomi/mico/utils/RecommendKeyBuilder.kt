package com.xiaomi.mico.utils

import account2.MicoServices
import com.xiaomi.mico.api.MicoFactory
import ui.common.ChannelPrefs

object RecommendKeyBuilder {

    /**
     * 构建推荐 Key
     *
     * 格式：userId_code_status_cpIds
     *
     * - userId: 用户 ID
     * - code: 推荐类型 Code
     * - status: 推荐开关
     * - cpIds: 已授权 CP 集合
     */
    fun buildRecommendKey(
        code: String,
        recommendEnabled: Boolean?
    ): String {
        // An explicit flag wins; null falls back to the stored channel setting for code.
        val isRecommendOn = recommendEnabled ?: ChannelPrefs.isChannelEnabled(code)

        // Fields are joined with '_' and CP ids within the last field with ','. A null user id
        // gives an empty first field.
        return listOf(
            // 用户 ID（可能为 null）
            MicoFactory.getLoginManager().userId.orEmpty(),

            // 推荐类型 Code
            code.withSuffix("2"),

            // 推荐状态（on/off）
            if (isRecommendOn) "recommend_on" else "recommend_off",

            // 授权 CP 列表拼接
            getAuthorizedCpList()
        ).joinToString("_")
    }

    /**
     * 获取授权的 CP 音乐来源列表并拼接
     */
    private fun getAuthorizedCpList(): String {
        // Only CPs with valid authorization are listed, so the key changes when authorization
        // changes.
        return MicoServices.cpAccountBridge.musicCpList().filter { cpId ->
            MicoServices.cpAccountBridge.isAuthValid(cpId)
        }.sorted().joinToString(separator = ",")
    }

    /** The code with the key version's suffix, once: "daily" gives "daily2", "daily2" stays. */
    private fun String.withSuffix(suffix: String): String = if (endsWith(suffix)) this else this + suffix
}
