/*
 * Feedback contract: a callback-based new-reply check and an upload of a retry-success log for one
 * Admin.Mico.
 */
package com.xiaomi.mico.api.feedback

import android.content.Context
import com.xiaomi.mico.api.model.Admin

interface IFeedbackManager {

    /**
     * The default answers false synchronously, on the caller's thread.
     */
    fun loadHasNewFeedbackReply(context: Context, callback: (Boolean) -> Unit) {
        callback.invoke(false)
    }

    fun uploadNetRetrySuccessLog(context: Context, mico: Admin.Mico, isRTos: Boolean,
            uploadLogCallback: UploadLogCallback)

    companion object {
        const val KEY = "com.xiaomi.mico.api.IFeedbackManager"
    }
}
