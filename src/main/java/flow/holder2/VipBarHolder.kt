/*
 * Binds a VIP promotion bar: sizes the item view from layout info, loads background, icon and
 * button images by url, sets head and tail texts with their colours plus the button text, and
 * wires bar and close clicks to the holder's click listener. The background image is clipped once
 * per holder to a rounded rectangle whose radius comes from a dimension resource. A null item
 * leaves every view as it was. A bar click calls onItemClick with the holder; the close button
 * calls onCardClick with the item and a time 72 hours ahead.
 */
package flow.holder2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import app.flow.holder.FlowBaseViewHolder
import app.res2.Dimens
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.music.IdRes
import com.xiaomi.mico.utils.setLayoutSize
import com.xiaomi.mico.utils.setTextColorIfChanged
import com.xiaomi.mico.utils.setTextIfChanged
import playlist.display.BaseItem

class VipBarHolder(itemView: View) : FlowBaseViewHolder(itemView) {
    /**
     * Set on the first applyOutline call so the provider is installed only once per holder.
     */
    private var outlineApplied = false
    /**
     * All views are looked up lazily on first use and then cached for the holder's lifetime.
     */
    val bgImage: ImageView by lazy { findBgImage(itemView) }
    val iconImage: ImageView by lazy { findIcon(itemView) }
    val titleText: TextView by lazy { findTitle(itemView) }
    val subTitleText: TextView by lazy { findSubTitle(itemView) }
    val buttonBg: ImageView by lazy { findButtonBg(itemView) }
    val buttonText: TextView by lazy { findButtonText(itemView) }
    val closeButton: ImageView by lazy { findCloseButton(itemView) }

    override fun bindItem(item: BaseItem?) {
        // The argument's static type is FlowItem?, so Kotlin picks the more specific overload
        // below and this call does not recurse.
        bindItem(item as FlowItem?)
    }

    fun bindItem(item: FlowItem?) {
        super.bindItem(item)
        if (item != null) {
            val vipBarInfo = item.vipBarInfo
            itemView.apply {
                item.layoutInfo?.let {
                    // Only when layout info exists; otherwise the item view keeps its current
                    // size.
                    setLayoutSize(it.itemWidth, it.itemHeight)
                }
                // Passes the holder rather than the item, so the handler sees whatever the holder
                // is bound to at click time.
                setOnClickListener { onBarClick(this@VipBarHolder) }
            }
            // Runs on every bind, but only the first call does any work.
            applyOutline()
            GlideUtils.loadImage(
                GlideUtils.ImageRequest()
                    .setUrl(vipBarInfo.barBottom)
                    .disableAnimation()
                    .setTarget(bgImage))
            GlideUtils.loadUrlSimple(vipBarInfo.icon, iconImage)
            titleText.apply {
                setTextIfChanged(vipBarInfo.headText)
                setTextColorIfChanged(vipBarInfo.headTextColor)
            }
            subTitleText.apply {
                setTextIfChanged(vipBarInfo.tailText)
                setTextColorIfChanged(vipBarInfo.tailTextColor)
            }
            buttonText.setTextIfChanged(vipBarInfo.btnText)
            GlideUtils.loadUrlSimple(vipBarInfo.btnBottom, buttonBg)
            // Set again on each bind so the lambda always captures the item currently bound.
            closeButton.setOnClickListener { onCloseButtonClick(this, item) }
        }
    }

    private fun applyOutline() {
        if (outlineApplied) return
        outlineApplied = true
        bgImage.apply {
            clipToOutline = true
            outlineProvider = RoundedOutlineProvider()
        }
    }

    companion object {
        private fun findBgImage(view: View): ImageView {
            return view.findViewById(IdRes.iv_bottom)
        }

        private fun findButtonBg(view: View) =
            view.findViewById<ImageView>(IdRes.buttonBg)

        private fun findButtonText(view: View) =
            view.findViewById<TextView>(IdRes.buttonText)

        private fun findCloseButton(view: View) =
            view.findViewById<ImageView>(IdRes.btn_close)

        private fun findIcon(view: View) =
            view.findViewById<ImageView>(IdRes.iv_icon)

        private fun findSubTitle(view: View) =
            view.findViewById<TextView>(IdRes.tv_sub_title)

        private fun findTitle(view: View) =
            view.findViewById<TextView>(IdRes.tv_title)

        private fun onCloseButtonClick(holder: VipBarHolder, item: FlowItem) {
            // timestamp 72 hours from now
            holder.clickListener?.onCardClick(item, System.currentTimeMillis() + 72 * 60 * 60 * 1000)
        }

        private fun onBarClick(holder: VipBarHolder) {
            holder.clickListener?.onItemClick(holder)
        }
    }

    class RoundedOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Before layout the size is 0 and the outline is left unset.
            if (view.width <= 0 || view.height <= 0) return
            // Read from resources each time, already converted to pixels for the device's density.
            val cornerRadius = view.resources.getDimensionPixelSize(Dimens.size_v3_12dp)
            outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
        }
    }
}
