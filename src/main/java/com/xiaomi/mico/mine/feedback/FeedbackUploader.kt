/*
 * Process-wide hook for sending feedback, held in a volatile companion slot that register
 * overwrites. Callers choose an upload variant by how the target device is identified. They learn
 * the outcome only through the onSuccess or onFailed callbacks.
 */
package com.xiaomi.mico.mine.feedback

import android.app.Activity
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.ThirdPartyResponse

interface FeedbackUploader {

    val tag: ThirdPartyResponse.Tag?

    fun uploadFeedback(
        context: Activity,
        content: String,
        imagePaths: List<String>,
        contact: String,
        isUploadLog: Boolean,
        requestId: Long,
        mico: Admin.Mico?,
        selectedWideTagId: Long,
        tab: Int,
        onSuccess: () -> Unit,
        onFailed: (Throwable) -> Unit
    )

    /**
     * Takes the same inputs as uploadFeedback, but the device is given as a nullable address
     * string rather than an Admin.Mico.
     */
    fun uploadFeedbackForDevice(
        context: Activity,
        content: String,
        imagePaths: List<String>,
        contact: String,
        isUploadLog: Boolean,
        requestId: Long,
        deviceAddress: String?,
        selectedWideTagId: Long,
        tab: Int,
        onSuccess: () -> Unit,
        onFailed: (Throwable) -> Unit
    )

    fun openFeedback(
        context: Activity,
        deviceAddress: String?
    )

    fun reset()

    companion object {
        @Volatile
        var uploader: FeedbackUploader? = null
            private set

        fun register(uploader: FeedbackUploader) {
            this.uploader = uploader
        }
    }
}
