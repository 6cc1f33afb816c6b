/*
 * Shows WideTag problem entries in a RecyclerView and reports taps by position. setItems replaces
 * the list and redraws every row. The click listener is read at tap time, so it can be set before
 * or after the items.
 */
package com.xiaomi.mico.mine.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mico.api.model.ThirdPartyResponse
import app.binding.mine.ProblemItemBinding

class FeedbackTagAdapter : RecyclerView.Adapter<FeedbackTagAdapter.ViewHolder>() {

    private var items: List<ThirdPartyResponse.WideTag> = emptyList()
    private var clickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The flag is true for every row except the final one, so the divider appears between rows
        // and is hidden below the last.
        holder.bind(item, position < items.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ProblemItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    fun setClickListener(listener: (Int) -> Unit) {
        clickListener = listener
    }

    fun setItems(newItems: List<ThirdPartyResponse.WideTag>) {
        this.items = newItems
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: ProblemItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Passes bindingAdapterPosition, which is NO_POSITION (-1) when the holder is no
            // longer bound to this adapter.
            binding.root.setOnClickListener {
                clickListener?.invoke(bindingAdapterPosition)
            }
        }

        fun bind(item: ThirdPartyResponse.WideTag, isLast: Boolean) {
            binding.titleText.setText(item.wideTag)
            binding.divider.visibility = if (isLast) View.VISIBLE else View.GONE
        }
    }

}
