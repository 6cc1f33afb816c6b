/*
 * Exposes a speaker and a page's device id, either of which may be null.
 */
package com.xiaomi.mico.base.device

import com.xiaomi.mico.api.model.Admin

interface DeviceInfoProvider2 {
    val mico: Admin.Mico?

    val pageDeviceId: String?
}
