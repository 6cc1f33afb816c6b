/*
 * Before the title is bound, copies the item's layout info onto the title view: height, gravity,
 * line limit and end ellipsizing. Each property is written only when it differs from the view's
 * current value. Nothing changes when the item, its layout info or the title view is null. Open so
 * other holders, such as the daily recommend holder, can extend the binding.
 */
package flow.holder2

import android.text.TextUtils
import android.view.View
import app.flow.holder.FlowItemViewHolder
import com.xiaomi.mico.flow.model.FlowItem

open class TitleHolder(itemView: View) : FlowItemViewHolder(itemView) {

    override fun onBeforeBindTitle() {
        (item as FlowItem?)?.layoutInfo?.let { layout ->
            tvTitle?.let { title ->
                if (title.layoutParams.height != layout.titleHeight) {
                    title.layoutParams.height = layout.titleHeight
                }
                if (layout.gravity != title.gravity) {
                    title.gravity = layout.gravity
                }
                // maxLines comes from layout.titleLineCount and is applied only when that value is
                // positive. Otherwise the current maxLines is kept.
                if (layout.titleLineCount > 0 && title.maxLines != layout.titleLineCount) {
                    title.maxLines = layout.titleLineCount
                }
                // Always forced to END, so text over the line limit ends in an ellipsis.
                if (title.ellipsize != TextUtils.TruncateAt.END) {
                    title.ellipsize = TextUtils.TruncateAt.END
                }
            }
        }
    }
}
