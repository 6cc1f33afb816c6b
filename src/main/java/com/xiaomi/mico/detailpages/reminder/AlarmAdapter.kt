/*
 * Shows alarm items in a RecyclerView list and wires each row's switch, click and long click to
 * the constructor callbacks. Submitted lists are diffed by id for identity and by AlarmItem's
 * equals for content. Every bind replaces the row's listeners, so each callback receives the item
 * the row currently shows. The subtitle joins the repeat text and the event, and falls back to a
 * default string.
 */
package com.xiaomi.mico.detailpages.reminder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mico.detailpages.model.AlarmItem
import com.xiaomi.mico.detailpages.model.formatRepeatStr
import app.binding.AlarmItemBinding
import app.diagnostics.LogChannels
import app.res2.StringResources

/**
 * 定时器列表 Adapter。
 *
 * @param onSwitchToggle 开关切换回调
 * @param onItemClick 点击条目回调，可为空
 * @param onItemLongClick 长按条目回调
 */
class AlarmAdapter(
    private val onSwitchToggle: (AlarmItem, Boolean) -> Unit,
    private val onItemClick: ((AlarmItem) -> Unit)?,
    private val onItemLongClick: (AlarmItem) -> Unit
) : ListAdapter<AlarmItem, AlarmAdapter.AlarmViewHolder>(AlarmDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmViewHolder {
        val binding = AlarmItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AlarmViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AlarmViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class AlarmViewHolder(
        private val binding: AlarmItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AlarmItem) {
            binding.switchItem.setTitle(item.time)
            binding.switchItem.setDescription(buildSubtitle(item))
            // Detaching the listener first means the listener from the row's previous item, which
            // holds that old item, is not attached while the checked state is set for the new
            // item.
            binding.switchItem.setOnCheckedChangeListener(null)
            binding.switchItem.setChecked(item.isEnabled)

            binding.switchItem.setOnCheckedChangeListener { _, isChecked ->
                LogChannels.deviceLogger.log("[DetailPages] AlarmAdapter: switch toggled id=${item.id.take(6)} isChecked=$isChecked")
                onSwitchToggle(item, isChecked)
            }

            // The row is re-enabled on every bind, so no disabled state set elsewhere survives
            // recycling.
            binding.switchItem.setItemEnabled(true)

            itemView.setOnClickListener {
                LogChannels.deviceLogger.log("[DetailPages] AlarmAdapter: item clicked id=${item.id.take(6)}")
                // A null onItemClick makes a tap only log and do nothing else.
                onItemClick?.invoke(item)
            }

            itemView.setOnLongClickListener {
                LogChannels.deviceLogger.log("[DetailPages] AlarmAdapter: item long clicked id=${item.id.take(6)}")
                onItemLongClick.invoke(item)
                // Returning true consumes the long press, so the click listener does not also fire
                // for the same gesture.
                true
            }
        }

        /**
         * Example: repeat "Daily" and event "Meeting" give "Daily · Meeting". If only one part is
         * non-blank, it appears alone. If both are null or blank, the default subtitle string is
         * used.
         */
        private fun buildSubtitle(item: AlarmItem): String {
            val parts = mutableListOf<String>()
            val repeat = item.formatRepeatStr(itemView.context)
            if (!repeat.isNullOrBlank()) parts.add(repeat)
            if (!item.event.isNullOrBlank()) parts.add(item.event)
            return parts.joinToString(" · ").ifEmpty { itemView.context.getString(StringResources.alarm_item_default_subtitle) }
        }
    }

    private class AlarmDiffCallback : DiffUtil.ItemCallback<AlarmItem>() {
        override fun areItemsTheSame(oldItem: AlarmItem, newItem: AlarmItem): Boolean =
            oldItem.id == newItem.id

        /**
         * Any field change in AlarmItem, such as isEnabled or time, makes the row rebind.
         */
        override fun areContentsTheSame(oldItem: AlarmItem, newItem: AlarmItem): Boolean =
            oldItem == newItem
    }
}
