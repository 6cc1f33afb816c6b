/*
 * Declares per-cp lookups for cached music config, each keyed by a cp code string except the bind
 * check config, which takes three strings.
 */
package com.xiaomi.mico.api.music

import androidx.lifecycle.LiveData

import com.xiaomi.mico.api.music.model.CpBindCheckConfig
import com.xiaomi.mico.api.music.model.CpBindGuide
import com.xiaomi.mico.api.music.model.MusicPopupInfo
import com.xiaomi.mico.api.music.model.MusicVIPBarInfo

/**
 * Bridge for music cache/config access.
 */
interface ICacheManager {
    /**
     * Returns a star-projected LiveData, so callers read its value only as Any? and must cast.
     */
    fun getCurrentCpName(cpCode: String): LiveData<*>

    fun getVIPBarInfo(cpCode: String): MusicVIPBarInfo?

    fun getMusicPopupInfo(cpCode: String): MusicPopupInfo?

    fun getGuideName(cpCode: String): CpBindGuide?

    fun getBindCheckConfig(checkTime: String, style: String, pCode: String): CpBindCheckConfig?

    companion object {
        const val KEY: String = "com.xiaomi.mico.api.music.ICacheManager"
    }
}
