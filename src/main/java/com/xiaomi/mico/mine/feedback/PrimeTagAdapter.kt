/*
 * Lists PrimeTag problem categories, each row showing a title, a description and a divider.
 * Through ListAdapter, submitted lists are compared with the diff callback to work out changed
 * rows. A click reports the row's adapter position to the listener set with
 * setOnItemClickListener.
 */
package com.xiaomi.mico.mine.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.mine.ProblemCategoryBinding
import com.xiaomi.mico.api.model.ThirdPartyResponse.PrimeTag

/**
 * 故障分类问题的列表
 */
class PrimeTagAdapter : ListAdapter<PrimeTag, PrimeTagAdapter.PrimeTagViewHolder>(PrimeTagDiffCallback()) {

    /**
     * Until a listener is set, clicks are ignored.
     */
    private var clickListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrimeTagViewHolder {
        val binding = ProblemCategoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PrimeTagViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PrimeTagViewHolder, position: Int) {
        val item = getItem(position)
        // Every row except the last shows a divider: with three items, positions 0 and 1 show one
        // and position 2 hides it.
        holder.bindItem(item, position < itemCount - 1)
    }

    /**
     * 设置列表项点击监听器，回调点击项的位置
     */
    fun setOnItemClickListener(listener: (Int) -> Unit) {
        clickListener = listener
    }

    /**
     * 列表项的视图持有者
     * 负责管理单个列表项的视图和状态
     */
    inner class PrimeTagViewHolder(private val binding: ProblemCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // 设置列表项的点击事件监听器
            binding.root.setOnClickListener {
                // The position is read when the click happens, so it matches the row's current
                // place. RecyclerView.NO_POSITION is passed on as it is.
                clickListener?.invoke(bindingAdapterPosition)
            }
        }

        /**
         * 绑定标签项数据
         * 除最后一项外显示分割线
         */
        fun bindItem(item: PrimeTag, showDivider: Boolean) {
            binding.titleText.text = item.primeTag
            // A null description is shown as empty text.
            binding.descriptionText.text = item.description ?: ""

            binding.divider.visibility = if (showDivider) View.VISIBLE else View.GONE

        }
    }

    /**
     * 标签项差异比较回调
     */
    class PrimeTagDiffCallback : DiffUtil.ItemCallback<PrimeTag>() {
        /**
         * Two entries count as the same item only when they are equal as whole objects. Their
         * contents count as the same when primeTag matches.
         */
        override fun areItemsTheSame(oldItem: PrimeTag, newItem: PrimeTag): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: PrimeTag, newItem: PrimeTag): Boolean =
            oldItem.primeTag == newItem.primeTag
    }
}
