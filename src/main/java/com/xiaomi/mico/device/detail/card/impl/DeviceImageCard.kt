/*
 * Shows the device picture in a detail card, picking one of two layouts from the device's hardware
 * type name. onCreateView inflates the card and keeps its ImageView in ivDevice, which onBindView
 * then sizes and fills, so binding needs onCreateView to have run and mico to be set. Hardware
 * names OH1M and OH1P get a fixed-height, wide, center-cropped image from
 * WirelessDeviceImageResolver, and the card gets negative side margins so it reaches past the
 * parent's padding. Every other type gets a square FIT_CENTER image.
 */
package com.xiaomi.mico.device.detail.card.impl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.device.WirelessDeviceImageResolver
import com.xiaomi.mico.device.detail.AppResources
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.model.DeviceDetailType
import java.util.Locale

/**
 * 展示 Mico 设备图片
 */
class DeviceImageCard : DeviceDetailCard() {

    override val cardId: String = "device_image"
    override val order: Int = 200
    override val supportedTypes: Set<DeviceDetailType>? = null

    /**
     * Set in onCreateView; while null, onBindView does no image work.
     */
    private var ivDevice: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(
            AppResources.layout.card_device_image,
            parent,
            false,
        )
        ivDevice = view.findViewById(AppResources.Id.iv_device)
        return view
    }

    override fun onBindView(view: View) {
        // Without a bound device there is nothing to choose an image from, so the view stays as
        // inflated.
        val mico = mico ?: return
        val density = view.context.resources.displayMetrics.density
        ivDevice?.let { iv ->
            // OH1M/OH1P: wide image, center-cropped and stretched past the card's horizontal bounds
            val hwType = mico.hardwareType
            // Locale.ROOT keeps the comparison independent of the device language; a null hardware
            // type gives null and takes the normal branch.
            val hwName = hwType?.name?.uppercase(Locale.ROOT)
            val isAyaProMini = hwName == "OH1M"
            val isAyaPro = hwName == "OH1P"
            if (isAyaProMini || isAyaPro) {
                // 16 dp in pixels, e.g. 32 at density 2, used as the negative margin on each side.
                val paddingPx = (16f * density).toInt()
                // Posted so the parent lookup runs later; view.parent is null until the view is
                // added, and the margin change would then be skipped.
                view.post {
                    val parent = view.parent as? ViewGroup
                    // Let this card draw beyond the parent's padding via negative horizontal margins.
                    (parent as? ViewGroup)?.clipToPadding = false
                    (parent as? ViewGroup)?.clipChildren = false
                    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                        lp.marginStart = -paddingPx
                        lp.marginEnd = -paddingPx
                        view.layoutParams = lp
                    }
                }
                val lp = iv.layoutParams as? ViewGroup.MarginLayoutParams
                // Example at density 2: height is 224 * 2 = 448 px and width is 448 * 2.5 = 1120
                // px, and CENTER_CROP trims whatever does not fit.
                val heightPx = (IMAGE_HEIGHT_DP * density).toInt()
                lp?.height = heightPx
                lp?.width = (heightPx * IMAGE_SOURCE_RATIO).toInt()
                iv.layoutParams = lp
                // Turned off so the fixed width and height set above are kept instead of following
                // the drawable's aspect ratio.
                iv.adjustViewBounds = false
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                iv.setPadding(0, 0, 0, 0)
                val drawableId = WirelessDeviceImageResolver.resolve(mico)
                // If the resolver gives null, the ImageView keeps whatever image it already had.
                drawableId?.let { iv.setImageResource(it) }
                (view as? ViewGroup)?.setPadding(0, 0, 0, 0)
            } else {
                val lp = iv.layoutParams as? ViewGroup.MarginLayoutParams
                // Square box, e.g. 400 x 400 px at density 2.
                lp?.width = (NORMAL_IMAGE_SIZE_DP * density).toInt()
                lp?.height = (NORMAL_IMAGE_SIZE_DP * density).toInt()
                iv.layoutParams = lp
                iv.scaleType = ImageView.ScaleType.FIT_CENTER
                // setImageBig is skipped when the hardware type is null.
                mico.hardwareType?.setImageBig(iv)
                (view as? ViewGroup)?.setPadding(0, 0, 0, 0)
            }
        }
    }

    override fun onDetach() {
    }

    companion object {
        private const val NORMAL_IMAGE_SIZE_DP = 200f
        private const val IMAGE_SOURCE_RATIO   = 2.5f
        private const val IMAGE_HEIGHT_DP      = 224f // 图片区域高度
    }
}
