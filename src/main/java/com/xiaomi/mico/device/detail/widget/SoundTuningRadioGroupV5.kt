/*
 * A FrameLayout that shows sound effect items in a three-column vertical grid and keeps at most
 * one of them selected. initData wraps the items in an Adapter with a starting index. A cell click
 * passes a 500 ms throttle, then the registered OnCheckedChangeListener gets the item, its index
 * and a postAction callback that redraws the grid. deferSelectionUntilPostAction decides whether
 * the selection moves before the listener runs or only once it calls postAction. updateItemValue,
 * selectItem and resetItemCheck reach the same adapter through the RecyclerView and return early
 * until initData has installed one.
 */
package com.xiaomi.mico.device.detail.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mico.device.detail.AppResources
import com.xiaomi.mico.device.detail.DetailTheme
import app.resources.ColorResources

class SoundTuningRadioGroupV5 : FrameLayout {
    private val mRecyclerView: NestedRecyclerView
    private var mListener: OnCheckedChangeListener? = null
    private var selectedTextColor: Int

    constructor(context: Context) : this(context, null, -1, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1, 0)

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {

        // Default highlight colour; onBindViewHolder reads it on every bind, so
        // setSelectedTextColor only shows on cells bound after the change.
        selectedTextColor = context.getColor(ColorResources.color_text_system)
        // Inflating with this view as root attaches the layout here, which is why findViewById on
        // the next line can find the RecyclerView.
        LayoutInflater.from(context).inflate(AppResources.layout.dd_sound_tuning_radiogroup_v5, this)
        mRecyclerView = findViewById(AppResources.Id.sound_tuning_recyclerView)

        // 设置3列网格布局
        val gridLayoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)

        val spacing = 8.dpToPx(context)

        // With three spans, adapter position n sits in column n % 3 of row n / 3.
        mRecyclerView.layoutManager = gridLayoutManager
    }

    fun setSelectedTextColor(color: Int) {
        selectedTextColor = color
    }

    /**
     * 更新单个音效的值
     * @param type 音效类型
     * @param value 新的值数组
     */
    fun updateItemValue(type: EffectType, value: IntArray) {
        // Only the first item with a matching type is replaced, and an unknown type is ignored;
        // the array is copied so later changes by the caller do not reach the list.
        val adapter = mRecyclerView.adapter as? Adapter ?: return
        val position = adapter.dataList.indexOfFirst { it.type == type }
        if (position >= 0) {
            // A new list is built instead of editing in place, so the list handed to initData
            // stays untouched.
            adapter.dataList =
                adapter.dataList.toMutableList().apply {
                    set(
                        position,
                        adapter.dataList[position].copy(value = value.copyOf())
                    )
                }
            // Rebinds just this one cell, not the whole grid.
            adapter.notifyItemChanged(position)
        }
    }

    fun initData(
        vale: List<SoundRadioItem>,
        initIndex: Int,
        deferSelectionUntilPostAction: Boolean = false,
        allowSelectedItemClick: Boolean = false,
    ) {
        // An empty list returns early and leaves any earlier adapter and selection showing.
        if (vale.isEmpty()) {
            return
        }

        // 保存 adapter 引用，供点击回调中读取数据
        lateinit var adapter: Adapter
        // lateinit lets the click lambda name the adapter it belongs to; it reads dataList at
        // click time, so it sees items swapped in by updateItemValue.
        adapter =
            Adapter(
                vale,
                deferSelectionUntilPostAction,
                allowSelectedItemClick,
            ) { index, postAction ->
                mListener?.onCheckedChanged(adapter.dataList[index], index, postAction)
            }
        // An index outside the list, such as -1, or 3 for three items, starts with nothing
        // selected.
        if (initIndex >= 0 && initIndex < vale.size) {
            adapter.setSelectedPosition(initIndex)
        } else {
            adapter.resetSelectedPosition()
        }

        mRecyclerView.adapter = adapter

    }

    fun resetItemCheck() {
        val adapter = mRecyclerView.adapter as? Adapter ?: return
        // Clears the highlight without calling the listener.
        adapter.resetSelectedPosition()
        adapter.notifyDataSetChanged()
    }

    fun selectItem(type: EffectType) {
        val adapter = mRecyclerView.adapter as? Adapter ?: return
        val index = adapter.dataList.indexOfFirst { it.type == type }
        if (index < 0) {
            return
        }

        // Selects in code only; the listener is not called.
        adapter.setSelectedPosition(index)
        adapter.notifyDataSetChanged()
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        mListener = listener
    }

    interface OnCheckedChangeListener {

        /**
         * The listener must call postAction for the grid to redraw, and in deferred mode for the
         * selection to move at all.
         */
        fun onCheckedChanged(item: SoundRadioItem, index: Int, postAction: () -> Unit)
    }

    /**
     * Each effect carries a numeric code from 0 to 8; fromInt and fromName return null when
     * nothing matches, and fromName needs the exact, case-sensitive constant name.
     */
    enum class EffectType(val type: Int) {
        balance(0), bw(1), bose(2), focal(3), harman(4), monitor(5), custom(6), bass(7), clear(8);

        companion object {
            fun fromInt(value: Int): EffectType? {
                return values().find { it.type == value }
            }

            fun fromName(value: String): EffectType? {
                return values().find { it.name == value }
            }
        }
    }

    data class SoundRadioItem(
        val type: EffectType,
        val value: IntArray,
        val name: String,
        val iconRes: Int,
        val desResId: Int
    )

    inner class Adapter(
        var dataList: List<SoundRadioItem>,
        private val deferSelectionUntilPostAction: Boolean,
        private val allowSelectedItemClick: Boolean,
        val onItemClick: (Int, () -> Unit) -> Unit
    ) : RecyclerView.Adapter<Adapter.ViewHolder>() {
        /**
         * -1 means nothing is selected.
         */
        val selectedPosition get() = _selectedPosition

        private var _selectedPosition = -1

        fun resetSelectedPosition() {
            _selectedPosition = -1
        }

        fun setSelectedPosition(position: Int) {
            // An out-of-range position is ignored and the previous selection is kept.
            if (position in dataList.indices) {
                _selectedPosition = position
            }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val flIconContainer: FrameLayout =
                itemView.findViewById(AppResources.Id.fl_sound_icon_container)
            val ivIconBG: View = itemView.findViewById(AppResources.Id.view_sound_icon_bg)
            val ivIcon: ImageView = itemView.findViewById(AppResources.Id.iv_sound_icon)
            val tvName: TextView = itemView.findViewById(AppResources.Id.tv_sound_name)

            init {
                // Taps within 500 ms of the last accepted tap on this cell are dropped.
                itemView.throttleClick(500) {
                    val position = bindingAdapterPosition
                    if (position == RecyclerView.NO_POSITION) return@throttleClick
                    if (position < 0 || position >= dataList.size) {
                        return@throttleClick
                    }
                    // Tapping the cell that is already selected does nothing unless
                    // allowSelectedItemClick is set.
                    if (selectedPosition == position && !allowSelectedItemClick) {
                        return@throttleClick
                    }

                    val selectCurrentItem = {
                        _selectedPosition = position
                        notifyDataSetChanged()
                    }
                    // In deferred mode the selection and redraw happen only when the listener
                    // calls postAction; if it never does, the old cell stays highlighted.
                    if (deferSelectionUntilPostAction) {
                        onItemClick.invoke(position) {
                            selectCurrentItem()
                        }
                    } else {
                        // Here the index moves at once, but the cells are only redrawn when
                        // postAction runs.
                        _selectedPosition = position
                        onItemClick.invoke(position) {
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = dataList[position]
            holder.tvName.text = item.name

            // The selected cell gets the custom colour for icon and text plus the overlay
            // background; every other cell gets the theme's tertiary text colour.
            val isSelected = position == selectedPosition
            holder.itemView.isSelected = isSelected

            // 获取主题颜色
            val defaultTextColor = ContextCompat.getColor(
                holder.itemView.context,
                DetailTheme.textTertiaryColor
            )

            // 加载图标
            holder.ivIcon.setImageResource(item.iconRes)

            // 动态设置图标颜色
            if (isSelected) {
                // 选中状态：使用自定义颜色
                holder.ivIcon.setColorFilter(selectedTextColor, PorterDuff.Mode.SRC_IN)
                holder.ivIconBG.setBackgroundResource(AppResources.drawable.shape_sound_effect_selected_overlay)
            } else {
                // 未选中状态：使用默认文字颜色
                holder.ivIcon.setColorFilter(defaultTextColor, PorterDuff.Mode.SRC_IN)
                // Resource 0 clears a selected overlay left over from a recycled view.
                holder.ivIconBG.setBackgroundResource(0)
            }

            // 设置文字颜色
            val textColor = if (isSelected) {
                selectedTextColor
            } else {
                defaultTextColor
            }
            holder.tvName.setTextColor(textColor)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    AppResources.layout.layout_item_setting_sound_tuning_combination_v5,
                    parent,
                    false
                )
            return ViewHolder(view)
        }


    }


    /**
     * 网格间距装饰器
     */
    inner class SpaceItemDecoration(var space: Int) :
        RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // Cells in columns 0 and 1 get a right gap of space, and the third column gets none;
            // for example, position 4 falls in column 1.
            val column = position % 3 // 3列网格
            // 除了最后一列，其他列都设置右边距
            if (column != 2) {
                outRect.right = space
            } else {
                outRect.right = 0
            }
            outRect.left = 0 // 划出区域左对齐

            // 垂直方向：行间距

            outRect.top = 0
            // Every row except the last gets a bottom gap of twice space.
            if (!isInLastRow(parent.adapter?.itemCount ?: 0, position)) {
                outRect.bottom = space * 2
            }
        }

        private fun isInLastRow(totalItemCount: Int, position: Int): Boolean {
            // 空列表或无效位置直接返回 false
            if (totalItemCount <= 0 || position >= totalItemCount || position < 0) {
                return false
            }

            // 计算总行数：向上取整
            val totalRows = (totalItemCount + 2) / 3

            // 当前 position 所在的行索引（从 0 开始）
            val currentRowIndex = position / 3

            // 最后一行的索引 = 总行数 - 1
            val lastRowIndex = totalRows - 1

            return currentRowIndex == lastRowIndex
        }
    }

    companion object {
        private var soundEqTip = "" // 音效调整文本
    }
}
