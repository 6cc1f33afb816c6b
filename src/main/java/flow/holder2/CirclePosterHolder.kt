/*
 * Loads a flow poster into an ImageView and clips it to an oval. A null image or an empty url
 * shows the default circle drawable directly; otherwise the url goes to GlideUtils with that same
 * drawable as placeholder and error image and with animation off. The clipping is installed once
 * per holder behind a flag, and the provider builds the oval from the view's size each time the
 * outline is requested.
 */
package flow.holder2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import app.flow.holder.FlowItemViewHolder
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.flow.model.Image
import com.xiaomi.mico.music.DrawableRes

class CirclePosterHolder(itemView: View) : FlowItemViewHolder(itemView) {
    /**
     * Set by the first setupPosterRounding call, so every later call returns at once.
     */
    private var outlineApplied = false

    /**
     * Shows the default circle when image is null or its url is empty, so ivPoster does not keep
     * whatever it showed before.
     */
    override fun loadPoster(ivPoster: ImageView, image: Image?) {
        if (image != null) {
            if (image.url.isEmpty()) {
                ivPoster.setImageResource(DrawableRes.bg_flow_circle_default)
                return
            }
            GlideUtils.loadImage(
                GlideUtils.ImageRequest()
                    .setUrl(image.url)
                    .setPlaceholder(DrawableRes.bg_flow_circle_default)
                    .setError(DrawableRes.bg_flow_circle_default)
                    .disableAnimation()
                    .setTarget(ivPoster)
                    .setOriginalSize(true))
        } else {
            ivPoster.setImageResource(DrawableRes.bg_flow_circle_default)
        }
    }

    override fun setupPosterRounding(poster: ImageView, radius: Int) {
        if (outlineApplied) return
        outlineApplied = true
        poster.clipToOutline = true
        poster.outlineProvider = CircleOutlineProvider()
        // Makes the view ask the new provider for its outline now rather than at its next size
        // change.
        poster.invalidateOutline()
    }

    private class CircleOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Before layout the size is 0 and no oval is set; a 120x120 view gets setOval(0, 0,
            // 120, 120), a circle, while a 160x90 view would get an ellipse.
            if (view.width > 0 && view.height > 0) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
    }
}
