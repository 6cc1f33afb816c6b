/*
 * Describes a supported camera device. Construction checks the model against a fixed list and
 * throws IllegalArgumentException for any other model; otherwise it sets mSupportMISS. Audio is
 * always reported at a 16000 Hz sample rate. sOpusModels is public and holds one model, which also
 * appears in the supported list.
 */
package com.xiaomi.smarthome.camera.mico

import camera.util.AppLogger
import com.velvavio.camera.CameraDevice
import com.xiaomi.smarthome.device.api.DeviceStat

class MiCoCameraDevice(deviceStat: DeviceStat) : CameraDevice(deviceStat) {
    companion object {
        private val sMiCoModels = arrayOf(
                "xiaomi.wifispeaker.x10a",
                "xiaomi.wifispeaker.x6a",
                "xiaomi.wifispeaker.x8f",
                "xiaomi.wifispeaker.oh27",
                "xiaomi.wifispeaker.oh8",
                "xiaomi.wifispeaker.oh11"
        )
        val sOpusModels = arrayOf(
                "xiaomi.wifispeaker.oh8"
        )
    }

    init {
        if (!AppLogger.contains(sMiCoModels, deviceStat.model)) {
            throw IllegalArgumentException("nonsupport model")
        }
        mSupportMISS = true
    }

    override fun getAudioSampleRate(): Int {
        return 16000;
    }
}
