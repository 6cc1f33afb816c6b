/*
 * RecyclerView adapter that shows SandboxEntry items as rows with a folder or file icon, name, a
 * size line and, for folders only, an arrow. The caller replaces the whole list through
 * setEntries, and clicks and long clicks go back through the two constructor callbacks. Folder
 * counts and sizes may be null while unknown and then show a placeholder.
 */
package com.xiaomi.mico.debug.sandbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mico.debug.DebugDrawableIds as DrawableRes
import com.xiaomi.mico.debug.DebugViewIds
import com.xiaomi.mico.debug.DebugLayoutIds
import java.text.DecimalFormat

class SandboxEntryAdapter(
    private val onClick: (SandboxEntry) -> Unit,
    private val onLongClick: (View, SandboxEntry) -> Boolean
) : RecyclerView.Adapter<SandboxEntryAdapter.EntryViewHolder>() {

    /**
     * The list is only ever swapped whole, never changed in place, so positions hold until the
     * next setEntries.
     */
    private var entries: List<SandboxEntry> = emptyList()

    fun setEntries(newEntries: List<SandboxEntry>) {
        entries = newEntries
        // The whole list is redrawn because no diff is worked out between the old and new lists.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(DebugLayoutIds.debug_item_sandbox_entry, parent, false)
        return EntryViewHolder(view)
    }

    override fun getItemCount(): Int = entries.size

    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
        holder.bind(entries[position])
    }

    inner class EntryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon: ImageView = view.findViewById(DebugViewIds.iv_sandbox_entry_icon)
        private val name: TextView = view.findViewById(DebugViewIds.tv_sandbox_entry_name)
        private val detail: TextView = view.findViewById(DebugViewIds.tv_sandbox_entry_detail)
        private val arrow: ImageView = view.findViewById(DebugViewIds.iv_sandbox_entry_arrow)

        fun bind(entry: SandboxEntry) {
            icon.setImageResource(
                if (entry.isDirectory) DrawableRes.debug_ic_sandbox_folder
                else DrawableRes.debug_ic_sandbox_file
            )
            name.text = entry.name

            // A directory with a null childCount or size shows 计算中 in its place, otherwise e.g. 12
            // 项 · 3.5 MB; a file with a null size shows 0 B.
            val primaryInfo = if (entry.isDirectory) {
                val count = entry.childCount?.toString() ?: "计算中"
                val size = entry.byteSize?.let { formatSize(it) } ?: "计算中"
                "$count 项 · $size"
            } else {
                formatSize(entry.byteSize ?: 0L)
            }
            detail.text = primaryInfo

            arrow.isVisible = entry.isDirectory
            // The listeners are set again on every bind, so a recycled row reports the entry it
            // shows now.
            itemView.setOnClickListener { onClick(entry) }
            itemView.setOnLongClickListener {
                onLongClick(itemView, entry)
            }
        }
    }

    private fun formatSize(size: Long): String {
        // Sizes below 1024, negative ones included, are shown as raw bytes; e.g. 1536 gives 1.5
        // KB, and 5,000,000 becomes 4882.8 then 4.77, shown as 4.8 MB.
        if (size < 1024) return "$size B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = size.toDouble()
        var unitIndex = -1
        // size is at least 1024 here, so the loop runs at least once and unitIndex is never -1
        // when read; values past TB stay in TB.
        while (value >= 1024 && unitIndex < units.lastIndex) {
            value /= 1024
            unitIndex++
        }
        return "${DecimalFormat("0.#").format(value)} ${units[unitIndex]}"
    }
}
