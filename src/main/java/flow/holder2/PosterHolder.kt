/*
 * Loads a flow item's poster url into an ImageView, with the default flow drawable as placeholder
 * and error image and with animation off. A null image or empty url shows that drawable at once
 * and logs the image, so the view drops any earlier poster.
 */
package flow.holder2

import android.view.View
import android.widget.ImageView
import app.flow.holder.FlowItemViewHolder
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.flow.model.Image
import com.xiaomi.mico.music.DrawableRes

class PosterHolder(itemView: View) : FlowItemViewHolder(itemView) {

    override fun loadPoster(ivPoster: ImageView, image: Image?) {
        if (image == null || image.url.isEmpty()) {
            ivPoster.setImageResource(DrawableRes.bg_flow_default)
            loggerOf().log("loadPoster image is null or url is empty with image $image")
            return
        }
        GlideUtils.loadImage(
            GlideUtils.ImageRequest()
                .setUrl(image.url)
                .setPlaceholder(DrawableRes.bg_flow_default)
                .setError(DrawableRes.bg_flow_default)
                .disableAnimation()
                .setTarget(ivPoster))
    }
}
