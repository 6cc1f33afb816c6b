package com.xiaomi.mico.device.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import callback.ValueCallback

/**
 * visible defaults to true, so an item shows unless it is hidden explicitly.
 */
data class DeviceMenuItem(@param:StringRes val titleResId: Int,
                          @param:DrawableRes val iconResId: Int,
                          val visible: Boolean = true,
                          val onClick: ValueCallback<*>)
