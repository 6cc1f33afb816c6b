/*
 * Describes an image by its url, optional tap target and design size, and scales that size to the
 * screen using ItemLayoutConfig.screenWidthRatio.
 */
package com.xiaomi.mico.flow.model

import androidx.annotation.Keep
import com.xiaomi.mico.flow.ui.ItemLayoutConfig

@Keep
data class Image(
    val url: String = "",
    val target: Target? = null,
    val width: Int = 0,
    val height: Int = 0,
) {

    @delegate:Transient
    val realWidth: Int by lazy {
        (width * ItemLayoutConfig.screenWidthRatio).toInt()
    }

    @delegate:Transient
    val realHeight:  Int by lazy {
        (height * ItemLayoutConfig.screenWidthRatio).toInt()
    }

    /**
     * Compares only the four declared fields and leaves out the scaled sizes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Image) return false

        if (url != other.url) return false
        if (target != other.target) return false
        if (width != other.width) return false

        return height == other.height
    }

    override fun hashCode(): Int {
        return 31 * (31 * (31 * this.url.hashCode() + (target?.hashCode() ?: 0)) + width.hashCode()) + height.hashCode()
    }

}
