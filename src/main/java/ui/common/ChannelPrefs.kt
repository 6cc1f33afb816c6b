/*
 * Holds one observable Boolean per music channel, each seeded once from stored user preferences,
 * and answers whether a channel code is enabled.
 */
package ui.common

import androidx.lifecycle.MutableLiveData
import com.xiaomi.mico.common.application.UserPreference

object ChannelPrefs {
    /**
     * Each LiveData is created on first access, so it reads the preference only then; later
     * preference changes reach it only through setValue.
     */
    val qqMusicData by lazy { createQqMusicData() }
    val wyMusicData by lazy { createWyMusicData() }
    val kgMusicData by lazy { createKgMusicData() }

    private fun createKgMusicData(): MutableLiveData<Boolean> {
        return MutableLiveData(UserPreference.isKgMusicRecommend())
    }

    private fun createWyMusicData(): MutableLiveData<Boolean> {
        return MutableLiveData(UserPreference.isNeMusicRecommend())
    }

    private fun createQqMusicData(): MutableLiveData<Boolean> {
        return MutableLiveData(UserPreference.isQqMusicRecommend())
    }

    /**
     * Any code other than the three listed counts as enabled, while a listed channel whose
     * LiveData holds null counts as disabled.
     */
    fun isChannelEnabled(channelCode: String): Boolean {
        return when (channelCode) {
            "misound_qqmusic2" -> {
                qqMusicData.value ?: false
            }
            "misound_wymusic2" -> {
                wyMusicData.value ?: false
            }
            "misound_kgmusic2" -> {
                kgMusicData.value ?: false
            }
            else -> {
                true
            }
        }
    }
}
