/*
 * Wraps an integer Bluetooth connect code with a boolean view.
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep

@Keep
data class BluetoothStatusResponse(val connect: Int = 0) {
    /**
     * True only when connect is 1; the default 0 and any other code give false.
     */
    val isEnabled: Boolean
        get() = connect == 1
}
