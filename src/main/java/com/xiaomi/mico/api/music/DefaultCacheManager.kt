/*
 * Satisfies the cache interface with empty answers: each lookup returns null whatever cp code or
 * arguments are passed.
 */
package com.xiaomi.mico.api.music

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.xiaomi.mico.api.music.model.CpBindCheckConfig
import com.xiaomi.mico.api.music.model.CpBindGuide
import com.xiaomi.mico.api.music.model.MusicPopupInfo
import com.xiaomi.mico.api.music.model.MusicVIPBarInfo

/**
 * Fallback cache manager returning empty values.
 */
object DefaultCacheManager : ICacheManager {
    /**
     * Builds a new MutableLiveData on every call with no value set, so separate callers never
     * share an instance and observers are never notified.
     */
    override fun getCurrentCpName(cpCode: String): LiveData<Any?> = MutableLiveData()

    override fun getVIPBarInfo(cpCode: String): MusicVIPBarInfo? = null

    override fun getMusicPopupInfo(cpCode: String): MusicPopupInfo? = null

    override fun getGuideName(cpCode: String): CpBindGuide? = null

    override fun getBindCheckConfig(checkTime: String, style: String, pCode: String): CpBindCheckConfig? = null
}
