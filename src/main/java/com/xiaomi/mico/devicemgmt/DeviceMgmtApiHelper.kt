/*
 * Wraps remote device calls as suspend functions. Volume reads and writes go through ubus-style
 * calls, each addressed by a device id, a service name and a method name. Renaming instead bridges
 * a listener-based manager call into a coroutine. requestMediaVolume is the only non-suspend entry
 * point: it launches in the owner's lifecycleScope, so the request is cancelled with that owner,
 * and it passes on just the volume field of the player status.
 */
package com.xiaomi.mico.devicemgmt

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.diagnostics.LogChannels
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.PlayerStatus
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.suspendUbus
import com.xiaomi.mico.api.result.suspendUbusNoResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Helper for device management API operations.
 */
object DeviceMgmtApiHelper {

    suspend fun getAlarmVolume(did: String): ApiResult<RemoteResponse.AlarmVolumeResponse> {
        return suspendUbus(
            did,
            "alarm",
            "alarm_get_volume",
            emptyMap(),
            RemoteResponse.AlarmVolumeResponse::class.java,
        )
    }

    suspend fun getPlayerStatus(did: String): ApiResult<PlayerStatus> {
        return suspendUbus(
            did,
            "mediaplayer",
            "player_get_play_status",
            emptyMap(),
            PlayerStatus::class.java,
        )
    }

    /**
     * Get media/player volume. Calls onResult with the volume if request succeeds; logs on failure.
     *
     * @param owner lifecycle owner (e.g. fragment) for coroutine scope
     * @param deviceId device id
     * @param onResult called with (volume: Int) on success only
     */
    @JvmStatic
    fun requestMediaVolume(owner: LifecycleOwner, deviceId: String, onResult: (Int) -> Unit) {
        // An empty device id returns at once, with no request and no callback.
        if (deviceId.isEmpty()) return
        owner.lifecycleScope.launch {
            val result = getPlayerStatus(deviceId)
            if (result is ApiResult.Success) {
                // This runs inside lifecycleScope, which dispatches on the main thread, so the
                // callback can touch UI directly.
                onResult(result.data.volume)
            }
            if (result is ApiResult.Error) {
                LogChannels.deviceLogger.warn("requestMediaVolume failed: %s", result.message)
            }
        }
    }

    /**
     * Besides the volume, this sends a fixed media tag and isPreview set to 0, while
     * setPlayerVolume sends no preview flag.
     */
    suspend fun setAlarmVolume(did: String, volume: Int) =
        suspendUbusNoResult(
            did,
            "alarm",
            "alarm_set_volume",
            mapOf("volume" to volume, "media" to "app_android", "isPreview" to 0),
        )

    suspend fun setPlayerVolume(did: String, volume: Int) =
        suspendUbusNoResult(
            did,
            "mediaplayer",
            "player_set_volume",
            mapOf("volume" to volume, "media" to "app_android"),
        )

    suspend fun renameDevice(did: String, newName: String): Boolean {
        // Suspends until RenameListener resumes it, with true on success or false on failure. No
        // cancellation handler is registered, so a cancelled caller simply stops waiting.
        return suspendCancellableCoroutine { c ->
            val listener = RenameListener(did, newName, c)
            MicoFactory.getMicoManager().renameMicoByDeviceId(did, newName, listener)
        }
    }
}
