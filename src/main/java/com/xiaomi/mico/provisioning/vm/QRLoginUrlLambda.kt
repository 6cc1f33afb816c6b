package com.xiaomi.mico.provisioning.vm

import com.xiaomi.accountsdk.account.XMPassport
import com.xiaomi.mico.api.ApiConstants

/**
 * Builds the QR login URL for MICO_SID with the other three arguments null.
 */
internal inline fun qrLoginUrlLambda() =
    XMPassport.getQRLoginUrl(ApiConstants.MICO_SID, null, null, null)
