package com.xiaomi.mico.api.music

/**
 * Default fallback for alarm ring audio URL access.
 *
 * The device-aware overload uses the interface default and delegates to the two-argument
 * overload, which always reports failure.
 */
object DefaultAlarmRingAudioBridge : IAlarmRingAudioBridge {
    /**
     * Calls back synchronously on the caller's thread, always with onFailure and never onSuccess;
     * proxyUrl keeps its null default.
     */
    override fun resolvePlayableUrl(
        playUrl: String,
        callback: IAlarmRingAudioBridge.Callback
    ) {
        callback.onFailure(IllegalStateException("Alarm ring audio bridge is unavailable"))
    }
}
