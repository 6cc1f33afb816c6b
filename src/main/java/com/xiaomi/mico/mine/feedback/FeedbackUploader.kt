package com.xiaomi.mico.mine.feedback

import android.app.Activity
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.ThirdPartyResponse

interface FeedbackUploader {

    fun getTag(): ThirdPartyResponse.Tag?

    fun uploadFeedback(
        activity: Activity,
        content: String,
        imgs: List<String>,
        email: String,
        withLog: Boolean,
        micoToken: Long,
        micoId: Admin.Mico?,
        microId: Long,
        routerId: Int,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit
    )

    fun uploadFeedbackForDevice(
        activity: Activity,
        content: String,
        imgs: List<String>,
        email: String,
        withLog: Boolean,
        micoToken: Long,
        did: String?,
        microId: Long,
        routerId: Int,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit
    )

    fun openFeedback(
        activity: Activity,
        did: String?
    )

    fun reset()

    /**
     * One process-wide slot that reads null until register runs; each register replaces the
     * previous uploader.
     */
    companion object {
        // Volatile so a registration on one thread is seen by readers on other threads.
        @Volatile
        var uploader: FeedbackUploader? = null
            private set

        fun register(uploader: FeedbackUploader) {
            this.uploader = uploader
        }
    }
}
