/*
 * One device menu entry: title and icon resource ids, visibility defaulting to true, and a click
 * action given a Context.
 */
package com.xiaomi.mico.device.menu

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class DeviceMenuItem(@param:StringRes val titleResId: Int,
                          @param:DrawableRes val iconResId: Int,
                          val visible: Boolean = true,
                          val onClick: (Context) -> Unit)
