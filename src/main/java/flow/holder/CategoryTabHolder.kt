/*
 * Shows a horizontally scrolling row of category tabs above the holder's nested RecyclerView and
 * keeps the two in step. onItemBound rebuilds the tabs from the bound item's children only when
 * their titles change. onAttached gives the list a horizontal layout manager and wires both
 * directions: scrolling the list selects the tab whose view covers startOffset, and selecting a
 * tab scrolls the list and, for clicks, sends an item_click stat. A local scrollSyncEnabled flag,
 * shared by the scroll listener and the tab callback, stops a scroll started by a tab selection
 * from selecting tabs on its own.
 */
package flow.holder

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account2.MicoServices
import app.flow.holder.NestedViewHolder
import app.flow.holder.FlowBaseViewHolder
import com.angcyo.tablayout.DslTabLayout
import com.xiaomi.mico.api.dialog.INetworkGuideInterceptor
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.util.DensityUtils
import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.flow.ui.support.findActivity
import com.xiaomi.mico.flow.ui.widget.NestedRecyclerView
import com.xiaomi.mico.music.R
import com.xiaomi.smarthome.component.VelvaVioRouter

/** 分类选择tab（横向滑动） */
class CategoryTabHolder(itemView: View) : NestedViewHolder(itemView) {
    private val tabLayout by lazy { itemView.findViewById<DslTabLayout>(R.id.tab_category) }
    /**
     * Created once and reused by onAttached; initialPrefetchItemCount 3 lets RecyclerView prefetch
     * three items when this row is nested inside another scrolling list.
     */
    private val horizontalLayoutManager by lazy {
        LinearLayoutManager(
            itemView.context,
            RecyclerView.HORIZONTAL,
            false
        ).apply { initialPrefetchItemCount = 3 }
    }
    /**
     * Titles of the last built tabs; null means no tabs are built, so the next non-empty bind
     * always rebuilds.
     */
    private var titles: List<String?>? = null
    // 布局类型，取自首个分类的第一个子项
    private var layoutType = 0

    override fun onItemBound(item: FlowItem, position: Int) {
        if (item.items.isNullOrEmpty()) {
            titles = null
            tabLayout.removeAllViews()
            tabLayout.visibility = View.GONE
            return
        }

        tabLayout.visibility = View.VISIBLE

        // 更新内容
        val items = item.items
        val titles = items.map { it.title }
        // List equality compares titles element by element, so a bind whose children changed other
        // fields but kept the same titles leaves the existing tab views untouched.
        if (this.titles != titles) {
            this.titles = titles
            tabLayout.removeAllViews()

            for ((index, data) in item.items.withIndex()) {
                // layoutType is only filled while it is 0, and nothing here resets it. It
                // therefore takes the first non-zero itemWidth met across categories in order,
                // keeps it for later binds, and through startOffset changes which tab scrolling
                // selects.
                if (layoutType == 0) {
                    layoutType = data.items?.firstOrNull()?.layoutInfo?.itemWidth ?: 0
                }
                val textView = LayoutInflater
                    .from(itemView.context)
                    .inflate(R.layout.custom_category_tab, tabLayout, false) as TextView
                // 设置左右间距
                val params = DslTabLayout.LayoutParams(textView.layoutParams)
                    .apply {
                        // Each tab gets 6 dp on both sides, plus 10 dp more at the row's outer
                        // ends: with three tabs the start/end margins are 16/6, 6/6 and 6/16 dp,
                        // and a single tab gets 16/16.
                        val startAdd = if (index == 0) 10 else 0
                        val endAdd = if (index == item.items.lastIndex) 10 else 0
                        marginStart = DensityUtils.dp2px(itemView.context, startAdd + 6F)
                        marginEnd = DensityUtils.dp2px(itemView.context, endAdd + 6F)
                    }
                textView.layoutParams = params
                textView.text = data.title
                tabLayout.addView(textView)
            }
        }
    }

    override val spanCount: Int
        get() = 0

    override fun onAttached() {
        super.onAttached()
        var scrollSyncEnabled = true

        (recyclerView as? NestedRecyclerView)?.keepTouchAtHorizontalBoundary = true
        recyclerView.setItemViewCacheSize(5)
        recyclerView.layoutManager = horizontalLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!scrollSyncEnabled) return
                // Skip while the list is empty or nothing is laid out yet, since the
                // visible-position lookups then return -1.
                if (horizontalLayoutManager.itemCount == 0) return
                val visibleItemFirst = horizontalLayoutManager.findFirstVisibleItemPosition()
                val visibleItemLast = horizontalLayoutManager.findLastVisibleItemPosition()
                if (visibleItemFirst == -1 || visibleItemLast == -1) return

                // 设置选中
                if (visibleItemFirst == visibleItemLast) {
                    tabLayout.setCurrentItem(visibleItemFirst)
                } else {
                    // With several items visible, selects the first one whose on-screen bounds
                    // span the x position startOffset, unless it is already current. A position
                    // with no view leaves the Rect at zero, which matches only when startOffset is
                    // 0.
                    for (index in visibleItemFirst..visibleItemLast) {
                        val rect = Rect()
                        horizontalLayoutManager.findViewByPosition(index)?.getGlobalVisibleRect(rect)
                        if (rect.left <= startOffset && startOffset <= rect.right && tabLayout.currentItemIndex != index) {
                            tabLayout.setCurrentItem(index)
                            return
                        }
                    }
                }
            }
        })

        // onSelectItemView yields true only for a click made by the user while
        // shouldInterceptNetworkGuide returns true; that check may start the network guide flow as
        // a side effect.
        tabLayout.configTabLayoutConfig {
            // 拦截
            onSelectItemView = { _, _, fromUser, fromClick ->
                fromClick && fromUser && shouldInterceptNetworkGuide()
            }
            // 选中
            onSelectIndexChange = { index, selectList, fromUser, fromClick ->
                // 如果是用户点击引起的选中
                if (fromClick && !fromUser) {
                    // Sync is switched off before jumping the chosen category to the start edge
                    // and switched back on in a posted runnable, so the onScrolled calls caused by
                    // this jump cannot select a different tab.
                    scrollSyncEnabled = false
                    horizontalLayoutManager.scrollToPositionWithOffset(selectList[0].toInt(), 0)
                    recyclerView.post { scrollSyncEnabled = true }
                }

                if (index != -1) {
                    // index is the previously selected tab, or -1 when there was none; its view
                    // loses the selected state before the first entry of selectList is marked.
                    tabLayout[index].isSelected = false
                }
                val targetIndex = selectList[0].toInt()
                tabLayout[targetIndex].isSelected = true

                if (fromClick) {
                    // 统计
                    val cardParam = HashMap<String, Any?>()
                    // Walks from this holder up the parentHolder chain while each holder's item is
                    // a FlowItem, joining ids with underscores innermost first: ids a then b give
                    // card_id a_b.
                    var data: FlowBaseViewHolder? = this@CategoryTabHolder
                    while (data != null) {
                        val dataItem = data.item as? FlowItem ?: break
                        if (data.parentHolder == null) cardParam["card_position"] =
                            data.bindingAdapterPosition + 1
                        cardParam["card_id"] =
                            cardParam["card_id"]?.let { cardId -> "${cardId}_${dataItem.id}" } ?: dataItem.id
                        data = data.parentHolder
                    }
                    cardParam["click_location"] = "Item"
                    cardParam["card_position"] = bindingAdapterPosition + 1
                    (item as? FlowItem)?.let {
                        // The clicked category's id is appended last, so the example becomes
                        // a_b_c, and its stat params are then merged over the collected values.
                        val targetItem = it.items?.get(selectList[0].toInt())
                        if (targetItem != null) {
                            cardParam["operation_type"] = targetItem.statOperationType()
                            cardParam["card_id"] =
                                cardParam["card_id"]?.let { cardId -> "${cardId}_${targetItem.id}" }
                                    ?: targetItem.id
                            cardParam.putAll(targetItem.statParams)
                        }
                    }
                    // Entries whose value is an empty string are dropped before tracking.
                    @Suppress("UNCHECKED_CAST")
                    MicoServices.statsManager.track(
                        StatKey.item_click,
                        addContentNavParams = true,
                        attributes = cardParam.filterValues { it != "" } as Map<String, Any>
                    )
                }
            }
        }
    }

    /**
     * Read once on first use and then cached for the holder's lifetime.
     */
    private val screenWidth by lazy {
        itemView.context.resources.displayMetrics.widthPixels
    }
    private val threeQuarterWidth by lazy { (0.75f * screenWidth).toInt() }
    /**
     * Evaluated on each read, so it follows later changes to layoutType. On a 1080 px screen this
     * is 810 while layoutType is 0, and 270 otherwise.
     */
    private val startOffset: Int
        get() = if (layoutType > 0) {
            screenWidth - threeQuarterWidth
        } else {
            threeQuarterWidth
        }
    /**
     * Returns false when the context has no activity or the interceptor service is not found;
     * otherwise returns the result of the service's intercept call.
     */
    private fun shouldInterceptNetworkGuide(): Boolean {
        val activity = itemView.context.findActivity() ?: return false
        // 触发去联网流程
        return VelvaVioRouter
            .getService(
                INetworkGuideInterceptor::class.java,
                "com.xiaomi.mico.api.dialog.INetworkGuideInterceptor"
            )?.intercept(activity) ?: false
    }
}
