/*
 * Handles the result of a play-sound request for one device by logging it and closing the model's
 * progress dialog.
 */
package com.xiaomi.mico.provisioning.vm

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.bean.MicoResponse

class PlaySoundListener internal constructor(
    private val deviceId: String,
    private val model: DeviceInfoViewModel,
) : ApiRequest.Listener<MicoResponse.NullInfo> {
    override fun onSuccess(info: MicoResponse.NullInfo?) {
        LogChannels.deviceLogger.info("playDeviceSound success: deviceId=$deviceId")
        // The dialog is dismissed on both outcomes, so a failed request does not leave it showing.
        model.dismissProgressDialog()
    }

    override fun onFailure(error: ApiError?) {
        LogChannels.deviceLogger.error("playDeviceSound failed: deviceId=$deviceId, error=${error?.message}")
        model.dismissProgressDialog()
    }
}
