/*
 * Shows a horizontal strip of offer cards fed by MineOpViewModel's state flow, and reports
 * exposure and click statistics for those cards. onViewCreated sets up the RecyclerView and
 * collects state. Each non-loading state replaces the adapter's list and schedules an exposure
 * pass; another pass runs whenever scrolling comes to rest. Reported card ids go into a
 * companion-level set, so a card is reported once until the fragment is hidden or stopped. Each
 * bound card splits its clicks by touch height between a main target and a sub target.
 */
package com.xiaomi.mico.opbar

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stats2.StatsReporter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.xiaomi.mico.R
import logging.Logger3
import mico.schema.SchemaRouter
import strings.StringUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.text.DecimalFormat

class MineOpFragmentView : Fragment() {

    private lateinit var recyclerView: RecyclerView
    /**
     * Scoped to this fragment, so the state survives view recreation while the fragment lives.
     */
    private val viewModel: MineOpViewModel by viewModels()
    /**
     * Created with the fragment, not the view, so it is reattached to each new RecyclerView; its
     * list changes only when a new state arrives.
     */
    private val adapter = MineOpAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.layout_xiaoai_round_2_op_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView =
            view.findViewById<RecyclerView>(R.id.stream_op_rv).apply {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                adapter = this@MineOpFragmentView.adapter
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // Reporting only once scrolling settles keeps cards that were merely
                        // passed over during a fling from counting as exposed.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            reportVisibleExposure()
                        }
                    }
                })
            }
        
        viewLifecycleOwner.lifecycleScope.launch {
            // Loading states are skipped, so the strip keeps showing its previous items while a
            // reload is in progress.
            viewModel.getState().collectLatest { state ->
                if (state.loading) return@collectLatest
                // The items setter calls notifyDataSetChanged, but the new children are not laid
                // out yet, so the exposure pass is deferred with post instead of running here.
                adapter.items = state.ops
                // 列表更新后立即补报一次曝光
                recyclerView.post { reportVisibleExposure() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume; whether a request is actually made is decided inside the view
        // model.
        viewModel.fetchMineOpIfUsable()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Clearing the set lets every card be reported again the next time the fragment is
            // shown.
            exposedIds.clear()
        }
    }

    override fun onStop() {
        super.onStop()
        Logger3.tag(TAG).w("onStop")
        // Same reset as when hidden, so returning from another screen counts as a fresh exposure
        // session.
        exposedIds.clear()
    }

    /**
     * Reports each laid-out card that is at least 75% horizontally inside the list. Example with a
     * list width of 1000: a child from -50 to 250 (width 300) clips to 0..250, giving 250/300 ≈
     * 0.83, so it is reported; a child from -100 to 200 clips to 0..200, giving 0.67, so it is
     * not.
     */
    private fun reportVisibleExposure() {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // Both positions are NO_POSITION when the list has no children, for example before the
        // first data arrives.
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) return

        val parentRight = recyclerView.width

        val currentItems = adapter.items
        for (index in first..last) {
            // Positions without an attached view are skipped rather than guessed at.
            val child = layoutManager.findViewByPosition(index) ?: continue
            val childLeft = child.left
            val childRight = child.right
            val childWidth = child.width

            val visibleLeft = maxOf(childLeft, 0)
            val visibleRight = minOf(childRight, parentRight)
            val visibleWidth = (visibleRight - visibleLeft).coerceAtLeast(0)
            val ratio = visibleWidth.toFloat() / childWidth
            // The size check guards against layout positions that belong to an older, longer list
            // than the current items.
            if (ratio >= 0.75f && index < currentItems.size) {
                val op = currentItems[index]
                // 使用 op.id 去重
                if (!exposedIds.contains(op.id)) {
                    // One exposure per id sends two events, one for the main card code and one for
                    // the sub card code.
                    exposedIds.add(op.id)
                    StatsReporter.showBarItem(op.mainCardCode, op.cardName)
                    StatsReporter.showBarItem(op.subCardCode, op.sub_text)
                }
            }
        }
    }

    private inner class MineOpAdapter : RecyclerView.Adapter<MineOpAdapter.MineOpViewHolder>() {
        var items: List<MineOpModel> = emptyList()
            set(value) {
                field = value
                // Every assignment rebinds all holders; no diffing is done.
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: MineOpViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineOpViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.op_item_card, parent, false)
            return MineOpViewHolder(view)
        }

        inner class MineOpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val iconView: ImageView = itemView.findViewById(R.id.content_icon_iv)
            private val priceSymbolView: TextView = itemView.findViewById(R.id.tv_price_symbol)
            private val priceView: TextView = itemView.findViewById(R.id.tv_price)
            private val unitView: TextView = itemView.findViewById(R.id.tv_unit)
            private val tagView: TextView = itemView.findViewById(R.id.tv_tag)
            private val btnContainer: FrameLayout = itemView.findViewById(R.id.btn)
            private val btnIcon: ImageView = itemView.findViewById(R.id.btn_icon)
            private val btnText: TextView = itemView.findViewById(R.id.btn_tv)
            private val subTextView: TextView = itemView.findViewById(R.id.tv_sub_text)
            private val chevronView: ImageView = itemView.findViewById(R.id.iv_chevron)

            /**
             * "#.##" keeps at most two decimals and drops trailing zeros: 1990 becomes "19.9",
             * 2000 becomes "20", and 1999 becomes "19.99".
             */
            private val priceFormat = DecimalFormat("#.##")

            fun bind(model: MineOpModel) {
                val context = itemView.context

                // 1) 图标
                iconView.setImageDrawable(null)
                // The image is cleared first so that a recycled holder never shows the previous
                // card's image while loading or when bg_img is null.
                model.bg_img?.let {
                    Glide.with(context)
                        .load(it)
                        .apply(imageOptions)
                        .into(iconView)
                }

                // 2) 价格（分 -> 元）
                val priceColor = FlowViewHolder.priceColor(model)
                // With no price, the symbol, the price and the unit all render empty, but they
                // still take the price colour.
                priceSymbolView.text = if (model.price == null) "" else "¥"
                priceSymbolView.setTextColor(priceColor)

                // Price is stored in fen and shown in yuan: 1990 / 100 = 19.9, which is shown as
                // "19.9".
                priceView.text = model.price?.let { (it / 100f).let(priceFormat::format) } ?: ""
                priceView.setTextColor(priceColor)

                // 3) 单位
                val unitText = model.unit.takeUnless { StringUtils.isBlank(it) }?.let { "/$it" }
                // A blank unit produces empty text; otherwise a slash is prepended, for example
                // "kg" becomes "/kg".
                unitView.text = unitText ?: ""
                unitView.setTextColor(priceColor)

                // 4) 标签
                if (!StringUtils.isBlank(model.tag_text)) {
                    tagView.visibility = View.VISIBLE
                    tagView.text = model.tag_text
                    tagView.setTextColor(FlowViewHolder.tagTextColor(model))
                    tagView.background = GradientDrawable().apply {
                        setColor(FlowViewHolder.tagBackgroundColor(model))
                        // A 3dp corner radius, converted to pixels for the current screen density.
                        cornerRadius = dp(3).toFloat()
                    }
                } else {
                    tagView.visibility = View.GONE
                }

                // 5) 按钮（可选）
                if (!StringUtils.isBlank(model.btn_text)) {
                    btnContainer.visibility = View.VISIBLE
                    // Cleared before the optional load for the same recycling reason as the main
                    // icon.
                    btnIcon.setImageDrawable(null)
                    model.btn_img?.let { data ->
                        Glide.with(context)
                            .load(data)
                            .apply(imageOptions)
                            .into(btnIcon)
                    }
                    btnText.text = model.btn_text
                } else {
                    btnContainer.visibility = View.GONE
                }

                // 6) 副标题/箭头
                subTextView.text = model.sub_text
                subTextView.setTextColor(FlowViewHolder.defaultColor())
                chevronView.setColorFilter(FlowViewHolder.defaultColor())

                // 7) 点击/触摸逻辑
                itemView.setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        // Stores the press height on the view itself, keyed by R.id.iv_chevron.
                        // Returning false lets the click listener still receive the tap.
                        v.setTag(R.id.iv_chevron, event.y)
                    }
                    false
                }
                itemView.setOnClickListener { v ->
                    val y = (v.getTag(R.id.iv_chevron) as? Float) ?: 0f
                    // Example: with a view height of 200, a tap at y=120 gives 0.6, which is the
                    // main target; y=150 gives 0.75, which is the sub target. A missing tag counts
                    // as y=0, so the tap goes to the main target.
                    val isMain = y / v.height < 0.7f
                    if (isMain) {
                        SchemaRouter.handleSchema(context, model.main_target)
                        StatsReporter.clickBarItem(model.mainCardCode, model.cardName)
                    } else {
                        SchemaRouter.handleSchema(context, model.sub_target)
                        StatsReporter.clickBarItem(model.subCardCode, model.sub_text)
                    }
                }
            }

            private fun dp(value: Int): Int {
                val density = itemView.context.resources.displayMetrics.density
                // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5
                // gives 4.5 + 0.5 = 5.
                return (value * density + 0.5f).toInt()
            }
        }
    }

    companion object {
        const val TAG = "MineOpFragmentView"
        // 会话级去重：隐藏或停止时清空
        private val exposedIds = HashSet<Long>()
        /**
         * Shared by all holders: automatic disk caching and no crossfade animation when images
         * arrive.
         */
        private val imageOptions: RequestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .dontAnimate()
    }
}
