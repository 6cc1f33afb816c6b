package com.xiaomi.mico.api.music

interface IAlarmRingAudioBridge {
    /**
     * Reports the outcome of resolvePlayableUrl. The default implementation always reports through
     * onFailure.
     */
    interface Callback {
        fun onSuccess(url: String)

        fun onFailure(throwable: Throwable)
    }

    /**
     * Resolve a URL suitable for alarm ring playback.
     *
     * By default the device id is ignored and the two-argument overload is used.
     */
    fun resolvePlayableUrl(
        deviceId: String,
        playUrl: String,
        callback: Callback
    ) {
        // Implementations that need the target device must override this overload, because the
        // default drops deviceId.
        resolvePlayableUrl(playUrl, callback)
    }

    /**
     * Overload for implementations that do not depend on the target device.
     */
    fun resolvePlayableUrl(
        playUrl: String,
        callback: Callback
    )

    /**
     * Optional URL rewrite. Returns null by default.
     */
    fun proxyUrl(playUrl: String): String? = null

    companion object {
        const val KEY = "com.xiaomi.mico.api.music.IAlarmRingAudioBridge"
    }
}
