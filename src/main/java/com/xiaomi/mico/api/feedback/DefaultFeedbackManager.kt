/*
 * No-op IFeedbackManager: uploadNetRetrySuccessLog calls neither onSuccess nor onFailure.
 */
package com.xiaomi.mico.api.feedback

import android.content.Context
import com.xiaomi.mico.api.model.Admin

object DefaultFeedbackManager : IFeedbackManager {

    override fun uploadNetRetrySuccessLog(context: Context, mico: Admin.Mico,
            isRTos: Boolean, uploadLogCallback: UploadLogCallback) {
    }
}
