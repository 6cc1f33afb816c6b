/*
 * Renders a mixed feedback-entry list with two view types: group titles use a text layout, and
 * device and fixed entries share an icon layout. submitItems replaces the whole list and redraws
 * every row. Icon rows send a click to onItemClick with the item that was bound; title rows set no
 * click handler.
 */
package com.xiaomi.mico.mine.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.FeedbackEntryBinding
import bindings.GroupTitleBinding
import app.res2.Dimens

/**
 * 反馈入口列表适配器，根据 FeedbackEntryItem 渲染分组标题、设备或固定入口。
 */
class FeedbackEntryAdapter(
    private val onItemClick: (FeedbackEntryItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_TEXT = 0
        private const val VIEW_TYPE_ICON = 1
    }

    private val items = ArrayList<FeedbackEntryItem>()

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a group title maps to the icon type, which the casts in
        // onBindViewHolder rely on.
        return when (items[position]) {
            is FeedbackEntryItem.GroupTitleItem -> VIEW_TYPE_TEXT
            else -> VIEW_TYPE_ICON
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_TEXT) {
            val binding = GroupTitleBinding.inflate(inflater, parent, false)
            TextEntryViewHolder(binding)
        } else {
            val binding = FeedbackEntryBinding.inflate(inflater, parent, false)
            IconEntryViewHolder(binding)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast holds because getItemViewType picked the holder type from the same item at
        // this position.
        when (val item = items[position]) {
            is FeedbackEntryItem.GroupTitleItem -> (holder as TextEntryViewHolder).bindText(item)
            is FeedbackEntryItem.DeviceItem -> (holder as IconEntryViewHolder).bindEntry(item)
            is FeedbackEntryItem.FixedItem -> (holder as IconEntryViewHolder).bindOption(item)
        }
    }

    /**
     * 更新列表数据
     */
    fun submitItems(newItems: List<FeedbackEntryItem>) {
        // The elements are copied into the adapter's own list, so changing the caller's list later
        // does not affect the rows. notifyDataSetChanged then rebinds every row.
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * 文字型条目（分组标题）。
     */
    inner class TextEntryViewHolder(
        private val binding: GroupTitleBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindText(item: FeedbackEntryItem.GroupTitleItem) {
            binding.text.setText(item.titleRes)
        }
    }

    /**
     * 图标/标题型条目，可承载设备与其他选项。
     */
    inner class IconEntryViewHolder(
        private val binding: FeedbackEntryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * When hardwareType is null the icon is cleared, so a recycled row does not keep the
         * previous device's image.
         */
        fun bindEntry(item: FeedbackEntryItem.DeviceItem) {
            setIconSize(Dimens.size_52dp)
            binding.title.text = item.displayName
            val hardwareType = item.hardwareType
            if (hardwareType != null) hardwareType.setImageSmall(binding.icon) else binding.icon.setImageDrawable(null)
            // The listener is set again on every bind so it captures the item now shown in this
            // row.
            binding.root.setOnClickListener { onItemClick(item) }
        }

        fun bindOption(item: FeedbackEntryItem.FixedItem) {
            setIconSize(Dimens.size_52dp)
            binding.title.setText(item.titleRes)
            binding.icon.setImageResource(item.iconRes)
            binding.root.setOnClickListener { onItemClick(item) }
        }

        /**
         * The dimension resource is turned into pixels and used for both width and height.
         * Assigning the changed layoutParams back makes the icon lay out again at that size.
         */
        private fun setIconSize(dimenRes: Int) {
            val size = binding.root.resources.getDimensionPixelSize(dimenRes)
            binding.icon.layoutParams = binding.icon.layoutParams.apply {
                width = size
                height = size
            }
        }
    }
}
