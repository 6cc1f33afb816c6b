/*
 * Describes one manual help entry; getUrl derives the link from series on each call.
 */
package com.xiaomi.mico.provisioning.model

import androidx.annotation.DrawableRes
import com.xiaomi.mico.provisioning.util.ProvisioningUtil

data class ManualDeviceItem(@DrawableRes val icon: Int, val title: String, val series: ProvisioningUtil.ManualSeries) {
    fun getUrl() = ProvisioningUtil.getHelpUrl(series)
}
