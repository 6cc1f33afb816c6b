/*
 * Shows a plain list of tags as stacked rows and reports a tap by the row's position. setTags
 * replaces the whole list and rebinds it, and onBindViewHolder picks a background from where the
 * row sits, so the first, middle, last and lone rows get their own shapes.
 */
package app.tags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mico.R
import com.xiaomi.mico.api.model.ThirdPartyResponse

class TagAdapter2(
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<TagAdapter2.TagViewHolder>() {
    private val tags = mutableListOf<ThirdPartyResponse.Tag>()

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.textView)

        // The position is captured at bind time; setTags rebinds every row, so it stays current
        // while the list changes only through setTags.
        fun bind(tag: ThirdPartyResponse.Tag, position: Int) {
            textView.text = tag.tagContent
            itemView.setOnClickListener {
                onItemClick(position)
            }
        }
    }

    override fun getItemCount(): Int = tags.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ta3_item_tag2, parent, false)
        return TagViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bind(tags[position], position)
        val lastPosition = itemCount - 1
        // With three tags the rows get top, middle and bottom backgrounds; with two, top and
        // bottom; a lone tag gets the single background.
        val backgroundResId = if (itemCount > 1) {
            if (position == 0) R.drawable.ta3_bg_tag_top else if (position == lastPosition) R.drawable.ta3_bg_tag_bottom else R.drawable.ta3_bg_tag_middle
        } else {
            R.drawable.ta3_bg_tag_single
        }
        holder.itemView.background =
            ContextCompat.getDrawable(holder.itemView.context, backgroundResId)
    }

    fun setTags(tags: List<ThirdPartyResponse.Tag>) {
        this.tags.clear()
        this.tags.addAll(tags)
        notifyDataSetChanged()
    }
}
