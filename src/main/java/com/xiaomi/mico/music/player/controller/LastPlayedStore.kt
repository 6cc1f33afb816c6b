/*
 * Keeps one last-played record per device ID as Gson JSON in MMKV; saves overwrite it, and get
 * drops records over 30 days old or unparsable, returning null.
 */
package com.xiaomi.mico.music.player.controller

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.util.concurrent.TimeUnit

/**
 * 持久化设备的上次播放信息，超过有效期的记录在读取时被清除。
 */
object LastPlayedStore {

    data class LastPlayedInfo(
        val audioId: Long,
        val title: String,
        val artistName: String,
        val coverUrl: String,
        val timestamp: Long,
        val isVip: Boolean = false,
        val cpOrigin: String? = null,
    )

    private const val MMKV_ID = "last_played"
    /**
     * Thirty days, 2,592,000,000 ms; get compares each record's age against it.
     */
    private val EXPIRY_MS = TimeUnit.DAYS.toMillis(30)

    private val mmkv: MMKV by lazy { MMKV.mmkvWithID(MMKV_ID) }
    private val gson = Gson()

    fun save(deviceId: String, info: LastPlayedInfo) {
        mmkv.encode(deviceId, gson.toJson(info))
    }

    fun get(deviceId: String): LastPlayedInfo? {
        val json = mmkv.decodeString(deviceId, null) ?: return null
        return try {
            val info = gson.fromJson(json, LastPlayedInfo::class.java)
            // Strict comparison: a record exactly 30 days old is still returned, one a millisecond
            // older is deleted.
            if (System.currentTimeMillis() - info.timestamp > EXPIRY_MS) {
                mmkv.removeValueForKey(deviceId)
                null
            } else {
                info
            }
        } catch (e: Exception) {
            // Bad JSON is removed so it does not fail again on every later read.
            mmkv.removeValueForKey(deviceId)
            null
        }
    }

    fun clear(deviceId: String) {
        mmkv.removeValueForKey(deviceId)
    }

    /**
     * Stamps the record with the current time, so expiry counts from this call.
     */
    fun saveFromMetadata(deviceId: String, metadata: SongMetadata) {
        save(deviceId, LastPlayedInfo(
            audioId = metadata.audioId,
            title = metadata.title,
            artistName = metadata.artistName,
            coverUrl = metadata.coverUrl,
            timestamp = System.currentTimeMillis(),
            isVip = metadata.isVip,
            cpOrigin = metadata.cpOrigin,
        ))
    }
}
