/*
 * Shows a flat list of group headers and tags handed over whole through setItems, and reports a
 * tag tap as its pair of indices. For tags, getItemViewType reads the shared
 * FeedbackUtils.feedbackContext, so the tag whose indices match it gets the selected layout.
 * onCreateViewHolder maps each view type to a layout and holder, and onBindViewHolder routes by
 * holder class. More items must not be passed in.
 */
package app.tags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mico.R
import feedback.FeedbackUtils

class SearchAdapter(
    private val onTagClick: (Int, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced wholesale by setItems; every other method reads rows from here by adapter position.
     */
    private val items = mutableListOf<ListItem>()

    fun setItems(newItems: List<ListItem>) {
        items.clear()
        items.addAll(newItems)
        // Refreshes every row, which also asks for view types again, so a changed selection in the
        // feedback context shows only after a call like this.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is ListItem.Header -> 0
            is ListItem.TagItem -> {
                // Read on every call rather than cached; when the context is null both indices
                // fall back to -1, so only a tag with indices -1 and -1 would count as selected.
                val contextRuleSet = FeedbackUtils.feedbackContext
                val wideTagIndex = contextRuleSet?.wideTagIndex ?: -1
                val tagIndex = contextRuleSet?.tagIndex ?: -1
                // Type 3 marks the selected tag: context indices (2, 4) make only TagItem(2, 4,
                // ...) use the selected layout.
                if (item.wideIndex == wideTagIndex && item.tagIndex == tagIndex) 3
                else 1
            }

            is ListItem.More -> throw IllegalStateException("Search adapter should not contain More items")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.ta3_item_tag_search_header, parent, false)
            )

            3 -> TagViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.ta3_item_tag_search_result_selected, parent, false)
            )

            else -> WideTagViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.ta3_item_tag_search_result, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is ListItem.Header -> (holder as HeaderViewHolder).bind(item)
            is ListItem.TagItem -> {
                // Type 3 yields TagViewHolder and other tag types yield WideTagViewHolder; both
                // bind the same way, so this check only casts to the right class.
                if (holder is WideTagViewHolder) holder.bind(item)
                else if (holder is TagViewHolder) holder.bind(item)
            }

            is ListItem.More -> {}
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tagTitle)
        fun bind(item: ListItem.Header) {
            titleView.text = item.title
        }
    }

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.tagText)
        fun bind(item: ListItem.TagItem) {
            textView.text = item.tag.tagContent
            itemView.setOnClickListener {
                onTagClick(item.wideIndex, item.tagIndex)
            }
        }
    }

    inner class WideTagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.tagText)
        fun bind(item: ListItem.TagItem) {
            textView.text = item.tag.tagContent
            itemView.setOnClickListener {
                onTagClick(item.wideIndex, item.tagIndex)
            }
        }
    }
}
