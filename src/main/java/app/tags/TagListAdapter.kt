/*
 * Builds a grouped, collapsible tag list from the shared FeedbackUtils.feedbackContext: each prime
 * tag becomes a header followed by its wide tags, keeping only those listed in the context's
 * current wide tags. query, excludedTag and selectedIndex filter and expand groups, but only
 * rebuildItems applies them, so callers set the query or exclusion and then rebuild;
 * toggleSelection rebuilds by itself. Tag taps report the group index and the position in the
 * group, and more taps report the group index, leaving the response to the caller.
 */
package app.tags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mico.R
import com.xiaomi.mico.api.model.ThirdPartyResponse
import feedback.FeedbackUtils

class TagListAdapter(
    private val onTagClick: (Int, Int) -> Unit,
    private val onMoreClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Compared whole after normalizeText, so only a group whose title equals it is kept, not one
     * that merely contains it; null keeps every group.
     */
    private var query: String? = null
    /**
     * A group whose normalized title equals this is left out; null excludes nothing.
     */
    private var excludedTag: String? = null
    private val items = mutableListOf<ListItem>()
    /**
     * Prime index of the one expanded group, or -1 when all groups are collapsed.
     */
    private var selectedIndex = -1

    fun rebuildItems() {
        items.clear()
        val contextRuleSet = FeedbackUtils.feedbackContext
        val primeTags = contextRuleSet?.primeTags.orEmpty()
        val currentWideTags = contextRuleSet?.currentWideTags.orEmpty()
        // Ids from the context's current wide tags; any wide tag outside this set is dropped from
        // every group.
        val allowedWideTagIds = currentWideTags.map { it.wideTagId }.toHashSet()

        primeTags.forEachIndexed { primeIndex, primeTag ->
            val title = FeedbackUtils.normalizeText(primeTag.primeTag)
            val currentQuery = query
            if (currentQuery != null && title != FeedbackUtils.normalizeText(currentQuery)) return@forEachIndexed
            val currentExcluded = excludedTag
            if (currentExcluded != null && title == FeedbackUtils.normalizeText(currentExcluded)) return@forEachIndexed

            // Uses the index in primeTags, so it still matches after earlier groups are filtered
            // out.
            val expanded = primeIndex == selectedIndex

            val allWideTags = primeTag.wideTagList.orEmpty()
            // The tag index given to each TagItem below is its position in this filtered list, not
            // in wideTagList.
            val wideTags = allWideTags.filter { it.wideTagId in allowedWideTagIds }
            // A group with no allowed tags adds nothing, not even its header.
            if (wideTags.isEmpty()) return@forEachIndexed

            // The shown title is the raw primeTag text, while the filters above compare normalized
            // text.
            items.add(
                ListItem.Header(
                    primeIndex,
                    primeTag.primeTag.orEmpty(),
                    expanded
                )
            )

            // Groups with more than six tags get a "more" toggle; collapsed they show the first five
            val hasMore = wideTags.size > 6
            // Eight allowed tags give a header, five tags and a More row when collapsed, and a
            // header, eight tags and More when expanded; six give a header and six tags with no
            // More.
            if (hasMore) {
                if (expanded) {
                    wideTags.forEachIndexed { wideIndex, wideTag ->
                        items.add(
                            ListItem.TagItem(
                                primeIndex,
                                wideIndex,
                                ThirdPartyResponse.Tag().apply {
                                    tagContent = wideTag.wideTag
                                    tagId = wideTag.wideTagId
                                })
                        )
                    }
                    items.add(ListItem.More(primeIndex))
                } else {
                    // Indexing up to 4 cannot overrun, as this branch only runs with at least
                    // seven tags.
                    for (wideIndex in 0 until 5) {
                        val wideTag = wideTags[wideIndex]
                        items.add(
                            ListItem.TagItem(
                                primeIndex,
                                wideIndex,
                                ThirdPartyResponse.Tag().apply {
                                    tagContent = wideTag.wideTag
                                    tagId = wideTag.wideTagId
                                })
                        )
                    }
                    items.add(ListItem.More(primeIndex))
                }
            } else {
                wideTags.forEachIndexed { wideIndex, wideTag ->
                    items.add(
                        ListItem.TagItem(
                            primeIndex,
                            wideIndex,
                            ThirdPartyResponse.Tag().apply {
                                tagContent = wideTag.wideTag
                                tagId = wideTag.wideTagId
                            })
                    )
                }
            }
        }
        // A full refresh, which also makes each MoreViewHolder read selectedIndex again.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is ListItem.Header -> 0
            is ListItem.TagItem -> {
                // Selection comes from the context, matched by group index and in-group index; a
                // null context gives -1 for both, which no built row carries since its indices
                // start at 0.
                val contextRuleSet = FeedbackUtils.feedbackContext
                val wideTagIndex = contextRuleSet?.wideTagIndex ?: -1
                val tagIndex = contextRuleSet?.tagIndex ?: -1
                if (item.wideIndex == wideTagIndex && item.tagIndex == tagIndex) 3
                else 1
            }

            is ListItem.More -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.ta3_item_tag_search_header, parent, false)
            )

            2 -> MoreViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.ta3_item_tag_more, parent, false)
            )

            // Type 3 uses WideTagViewHolder with the selected layout and type 1 uses
            // TagViewHolder; both bind alike.
            3 -> WideTagViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.ta3_item_tag_search_result_selected, parent, false)
            )

            else -> TagViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.ta3_item_tag_search_result, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is ListItem.Header -> (holder as HeaderViewHolder).bind(item)
            is ListItem.TagItem -> {
                if (holder is TagViewHolder) holder.bind(item)
                else if (holder is WideTagViewHolder) holder.bind(item)
            }

            is ListItem.More -> (holder as MoreViewHolder).bind(item)
        }
    }

    /**
     * Takes effect only on the next rebuildItems.
     */
    fun setQuery(query: String?) {
        this.query = query
    }

    fun toggleSelection(index: Int) {
        // Choosing the expanded group again collapses it; choosing another expands that one alone,
        // since only one index is kept.
        val newIndex = if (selectedIndex == index) -1 else index
        selectedIndex = newIndex
        rebuildItems()
    }

    fun setExcludedTag(excluded: String?) {
        this.excludedTag = excluded
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tagTitle)
        fun bind(item: ListItem.Header) {
            titleView.text = item.title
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

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.tagText)
        fun bind(item: ListItem.TagItem) {
            textView.text = item.tag.tagContent
            itemView.setOnClickListener {
                onTagClick(item.wideIndex, item.tagIndex)
            }
        }
    }

    /**
     * Looks up its views on each bind; the label and arrow follow selectedIndex, so they flip once
     * toggleSelection rebuilds the list.
     */
    inner class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ListItem.More) {
            val moreText = itemView.findViewById<TextView>(R.id.moreText)
            val moreIcon = itemView.findViewById<ImageView>(R.id.moreIcon)
            val expanded = selectedIndex == item.wideIndex
            moreText.text = moreText.context.getString(
                if (expanded) R.string.feedback_collapse else R.string.feedback_expand
            )
            moreIcon.setImageResource(if (expanded) R.drawable.ta3_selector_arrow_up else R.drawable.ta3_selector_arrow_down)
            itemView.setOnClickListener {
                onMoreClick(item.wideIndex)
            }
        }
    }
}
