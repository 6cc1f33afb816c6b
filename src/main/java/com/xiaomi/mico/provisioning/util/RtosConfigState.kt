/*
 * Mutable holder for the combo binder, the QR login info and an attempt count, which default to
 * null and zero.
 */
package com.xiaomi.mico.provisioning.util

import com.xiaomi.accountsdk.account.data.QRLoginUrlInfo
import com.xiaomi.smarthome.combo.ComboBinder

data class RtosConfigState(
    var comboBinder: ComboBinder? = null,
    var qrLoginUrl: QRLoginUrlInfo? = null,
    var tryTimes: Int = 0
)
