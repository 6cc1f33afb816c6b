/*
 * Lists the user's devices for the usage-help screen, followed by one fixed footer row. The
 * activity pushes whole lists through submitItems, which copies them into the adapter's own list
 * and redraws every row. Each tap on a device row passes that row's item back through the
 * onItemClick callback given at construction. Positions below the item count become device rows
 * inflated from EmptyDevicesBinding, and the single position after them becomes a TextView footer
 * built in code that shows the mine_usage_help_service_line string.
 */
package com.xiaomi.mico.mine.usagehelp

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.EmptyDevicesBinding
import app.resources.ColorResources
import app.resources.SizeResources
import com.xiaomi.mico.mine.MineStrings

internal class UsageHelpAdapter(
    private val onItemClick: (UsageHelpDeviceItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<UsageHelpDeviceItem>()

    fun submitItems(newItems: List<UsageHelpDeviceItem>) {
        items.clear()
        items.addAll(newItems)
        // Every row is rebound, including the footer position.
        notifyDataSetChanged()
    }

    /**
     * One extra position holds the footer, so an empty list still shows one row; with 3 items,
     * positions 0 to 2 are devices and position 3 is the footer.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position < items.size) VIEW_TYPE_ITEM else VIEW_TYPE_FOOTER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_FOOTER) {
            val tv = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                gravity = android.view.Gravity.CENTER
                val pad = parent.context.resources.getDimensionPixelSize(SizeResources.gap_16)
                setPadding(0, pad, 0, pad)
                setTextColor(ContextCompat.getColor(parent.context, ColorResources.color_text_muted))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.context.resources.getDimension(SizeResources.font_size_14))
                setText(MineStrings.mine_usage_help_service_line)
            }
            FooterViewHolder(tv)
        } else {
            val binding = EmptyDevicesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            ItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer's text is set when the footer is created, so only device rows need binding.
        if (holder is ItemViewHolder) {
            holder.bind(items[position])
        }
    }

    inner class ItemViewHolder(
        private val binding: EmptyDevicesBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: UsageHelpDeviceItem) {
            binding.deviceName.text = item.displayName
            // The icon is cleared first, so it stays empty when hardwareType is null.
            binding.deviceIcon.setImageDrawable(null)
            item.hardwareType?.setImageSmall(binding.deviceIcon)

            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows.
            binding.root.setOnClickListener {
                onItemClick(item)
            }
        }
    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_FOOTER = 1
    }
}
