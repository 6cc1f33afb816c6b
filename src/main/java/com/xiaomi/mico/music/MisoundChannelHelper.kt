/*
 * Reads and checks the saved second-level selection for the misound_music tab, kept in
 * UserPreference. Index lookups fall back to 0 when the tab is not misound_music, nothing is
 * saved, or the saved code is not among subChannels. Writes go through setSavedChannel, which
 * drops codes resolvePlatform cannot resolve.
 */
package com.xiaomi.mico.music

import com.xiaomi.mico.api.model.MusicChannel.Chan
import com.xiaomi.mico.common.application.UserPreference
import kotlin.ranges.coerceAtLeast

/**
 * misound_music 分类的二级选择辅助类。
 * 负责保存的二级选择解析和持久化。
 */
object MisoundChannelHelper {

    /** 判断是否为 misound_music 分类。 */
    private fun isMisoundChannel(chan: Chan): Boolean {
        return ChannelManagerV4
            .matchesTabCode(chan.code, "misound_music")
    }

    /** 保存的二级选择（无则为 null）。 */
    fun getSavedChannelCode(): String? {
        // An empty stored string counts as no selection.
        val code = UserPreference.getMusicSubTabSelectedCp()!!
        return code.takeIf { it.isNotEmpty() }
    }

    /** 解析 misound_music 分类的二级索引，非 misound 分类返回 0。 */
    fun findSubChannelIndex(parent: Chan, savedCode: String?): Int {
        if (!isMisoundChannel(parent)) return 0
        if (savedCode != null) {
            val index = ChannelManagerV4.indexOfChannel(parent.subChannels, savedCode)
            // A code absent from subChannels gives a negative index, which is raised to 0 so the
            // first sub-channel is used.
            return index.coerceAtLeast(0)
        }
        return 0
    }

    fun getChannelIndex(parent: Chan): Int {
        return findSubChannelIndex(parent, getSavedChannelCode())
    }

    /** 判断 misound_music 分类是否需要展示二级选择。 */
    fun needsChannelSelection(parent: Chan): Boolean {
        return isMissingSavedChannel(parent, getSavedChannelCode())
    }

    /** 判断 misound_music 分类是否缺少保存的二级选择（需要展示选择器）。 */
    fun isMissingSavedChannel(parent: Chan, savedCode: String?): Boolean {
        if (!isMisoundChannel(parent)) return false
        // Any non-null saved code counts, even one not present in this parent's subChannels.
        if (savedCode != null) return false
        return true
    }

    /** 保存二级选择。只接受 ChannelManagerV4 能解析的 code。 */
    fun setSavedChannel(code: String) {
        // 无法解析的 code 不写入
        if (ChannelManagerV4.resolvePlatform(code) == null) return
        UserPreference.setMusicSubTabSelectedCp(code)
    }
}
