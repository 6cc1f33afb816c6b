/*
 * A debug screen whose list rows each change one property of the miuix action bar and confirm the
 * change with a toast. onCreate requests an overlay action bar before the base class runs, fills
 * the RecyclerView with TestItem rows through ItemAdapter, and registers the list as the
 * coordinated scroll view. It then applies the default style through resetActionBar. The only
 * state the actions share is transitionListener, which ties the end view's floating effect to the
 * overlay mask; attachEndView replaces it, while clearEndView, cancelEndView, resetActionBar and
 * onDestroy remove it from the action bar and set it to null.
 */
package com.xiaomi.mico.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res2.DrawableIds
import app.resources.ColorResources
import app.window.DimenUtils
import com.xiaomi.mico.widget.addIconAction
import com.xiaomi.mico.widget.addTextAction
import com.xiaomi.mico.widget.setTitleOnly
import floating.FloatingEffects
import miuix.appcompat.app.ActionBar
import miuix.appcompat.app.ActionBarTransitionListener

class MiuixActionBarTestActivity : NightModeTestActivity() {

    override val showActionBar: Boolean = true

    /**
     * Built lazily, so the row lambdas, which capture this activity, are created only when
     * onCreate first hands the list to the adapter.
     */
    private val items: List<TestItem> by lazy { createTestItems() }

    private lateinit var recyclerView: RecyclerView

    /**
     * The one listener registered by attachEndView, kept so later actions can remove it; null
     * whenever none is registered.
     */
    private var transitionListener: ActionBarTransitionListener? = null

    private val title = "MiuixActionBar"

    override val useCustomTheme = true

    private val subtitle = "点击下方列表切换样式"

    /**
     * One list row: ItemAdapter shows the title, and a click runs the action through invokeItem.
     */
    data class TestItem(
        val title: String,
        val action: () -> Unit
    )

    /**
     * 跟随滑动的悬浮动效监听器。
     */
    private class OverlayTransitionListener(
        private val view: View,
        private val nightMode: Boolean
    ) : ActionBarTransitionListener {
        /**
         * The resize and expand callbacks are left empty, so only changes in the overlay mask
         * affect the view.
         */
        override fun onActionBarResizing(state: Int, progressToExpand: Float, progressToCollapse: Int) {}
        override fun onExpandStateChanged(state: Int) {}
        override fun onOverlayMaskStateChanged(maskActive: Boolean) {
            // An active mask turns floating off and a cleared mask turns it back on, with
            // animation; nightMode was fixed when the listener was built, so a later theme switch
            // is not picked up.
            FloatingEffects.setFloatingStateAnimated(view, !maskActive, nightMode, true)
        }
    }

    override fun needFitsNavigationBar() = false

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        // Runs after the base setup and removes the background drawable, so no background of the
        // bar's own is drawn over the overlaid content.
        actionBar.setBackgroundDrawable(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate and setContentView, because Android rejects window
        // feature requests once content has been added; overlay mode lets the list scroll under
        // the bar.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debug_activity_actionbar_test)

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MiuixActionBarTestActivity)
            adapter = ItemAdapter(items) { item -> invokeItem(item) }
        }
        // Paired with unregisterCoordinateScrollView in onDestroy.
        registerCoordinateScrollView(recyclerView)

        // Applies the same defaults that the reset row restores, so the screen starts in a known
        // state.
        resetActionBar()
    }

    override fun onDestroy() {
        unregisterCoordinateScrollView(recyclerView)
        // Removed before super.onDestroy so the action bar no longer holds the end view through
        // the listener; resetFloating then clears the floating effect on any end view that
        // remains.
        transitionListener?.let { listener ->
            appCompatActionBar?.removeActionBarTransitionListener(listener)
        }
        transitionListener = null
        appCompatActionBar?.endView?.let { FloatingEffects.resetFloating(it) }
        super.onDestroy()
    }

    private fun invokeItem(item: TestItem) {
        item.action.invoke()
    }

    /**
     * Each row's lambda calls one helper below; the list order is the display order, and the
     * numbers in the titles are the ones the "22/23" hints refer to.
     */
    private fun createTestItems(): List<TestItem> = listOf(
        // 0. setTitle
        TestItem("【基础】1. 设置 title") {
            applyTitle()
        },
        // 1. setSubtitle
        TestItem("【基础】2. 设置 subtitle") {
            applySubtitle()
        },

        // 2. setSingleLineTitle：单行 + isResizable=false
        TestItem("【基础】3. setSingleLineTitle（单行 + 固定折叠）") {
            setSingleLineTitle()
        },

        // 3. STATE_COLLAPSE
        TestItem("【基础】4. STATE_COLLAPSE 小标题") {
            // The raw ints 0, 1 and 2 are the collapse, medium and expand states, as labelled by
            // stateName.
            setExpandState(0)
        },
        // 4. STATE_MEDIUM（alpha07）
        TestItem("【基础】5. STATE_MEDIUM 中标题（alpha07+）") {
            setExpandState(1)
        },
        // 5. STATE_EXPAND
        TestItem("【基础】6. STATE_EXPAND 大标题") {
            setExpandState(2)
        },
        // 6. setExpandState with animate=true
        TestItem("【基础】7. setExpandState(EXPAND, animate=true)") {
            expandAnimated()
        },

        // 7. isResizable = true
        TestItem("【Resize】8. isResizable = true（随滚动切换）") {
            setResizable(true)
        },
        // 8. isResizable = false
        TestItem("【Resize】9. isResizable = false（固定）") {
            setResizable(false)
        },

        // 9. setActionButtonFloatingState = AUTO
        TestItem("【悬浮按钮】10. FloatingState = AUTO") {
            // -1, 1 and 0 are the AUTO, ON and OFF values labelled in
            // setActionButtonFloatingState.
            setActionButtonFloatingState(-1)
        },
        // 10. setActionButtonFloatingState = ON
        TestItem("【悬浮按钮】11. FloatingState = ON（强制悬浮）") {
            setActionButtonFloatingState(1)
        },
        // 11. setActionButtonFloatingState = OFF
        TestItem("【悬浮按钮】12. FloatingState = OFF（强制普通）") {
            setActionButtonFloatingState(0)
        },

        // 12. setMaskColor = 白色
        TestItem("【遮罩】13. maskColor = 白色") {
            setMaskColor(android.graphics.Color.WHITE)
        },
        // 13. setMaskColor = 浅蓝
        TestItem("【遮罩】14. maskColor = 浅蓝") {
            setMaskColor(0xFFE8F0FE.toInt())
        },
        // 14. setMaskColor = 透明（不显示遮罩）
        TestItem("【遮罩】15. maskColor = 透明（禁用）") {
            setMaskColor(android.graphics.Color.TRANSPARENT)
        },
        // 15. setMaskExtraHeight = 40dp
        TestItem("【遮罩】16. maskExtraHeight = 40dp") {
            // Passed through as a dp count; no conversion happens here.
            setMaskExtraHeight(40f)
        },
        // 16. setMaskExtraHeight = 0dp
        TestItem("【遮罩】17. maskExtraHeight = 0dp") {
            setMaskExtraHeight(0f)
        },

        // 17. setContentFadeEnabled true
        TestItem("【渐隐】18. setContentFadeEnabled(true)") {
            setContentFadeEnabled(true)
        },
        // 18. setContentFadeEnabled false
        TestItem("【渐隐】19. setContentFadeEnabled(false)") {
            setContentFadeEnabled(false)
        },

        // 19. setAdsorptionToNoOverlay true
        TestItem("【吸附】20. setAdsorptionToNoOverlay(true)") {
            setAdsorptionToNoOverlay(true)
        },
        // 20. setAdsorptionToNoOverlay false
        TestItem("【吸附】21. setAdsorptionToNoOverlay(false)") {
            setAdsorptionToNoOverlay(false)
        },

        // 21. setRightText
        TestItem("【按钮】22. 右侧文字 setRightText [编辑]") {
            setRightText()
        },
        // 22. setRightButton
        TestItem("【按钮】23. 右侧图标 setRightButton") {
            setRightButton()
        },
        // 23. 清除 endView（同步移除跟随监听器）
        TestItem("【按钮】24. 清除右侧 endView") {
            clearEndView()
        },
        // 24. 跟随滚动自动切换悬浮
        TestItem("【按钮悬浮】25. 跟随滑动自动切换（需先设置右侧按钮）") {
            attachEndView()
        },
        // 25. 强制开启悬浮（无动画）
        TestItem("【按钮悬浮】26. 强制开启（无动画）") {
            setFloatingState(true)
        },
        // 26. 取消悬浮（带消失动画）+ 清除监听器
        TestItem("【按钮悬浮】27. 取消悬浮 / 清除动画") {
            cancelEndView()
        },

        // 27. ActionBar.hide()
        TestItem("【显隐】28. ActionBar.hide()") {
            hideActionBar()
        },
        // 28. ActionBar.show()
        TestItem("【显隐】29. ActionBar.show()") {
            showActionBarNow()
        },
        // 29. reset
        TestItem("【重置】30. 恢复默认样式") {
            resetActionBar()
        },
    )

    private fun applyTitle() {
        appCompatActionBar?.setTitle("新标题 Hello MIUIX")
        showToast("已设置 title")
    }

    private fun applySubtitle() {
        appCompatActionBar?.setSubtitle("新副标题 SubTitle")
        showToast("已设置 subtitle")
    }

    private fun setSingleLineTitle() {
        appCompatActionBar.setTitleOnly("单行标题（固定折叠、isResizable=false）")
        showToast("setSingleLineTitle")
    }

    private fun setExpandState(state: Int) {
        appCompatActionBar?.setExpandState(state)
        // stateName turns, for example, 2 into "STATE_EXPAND"; any other value is shown as its
        // plain number.
        showToast("expandState = ${stateName(state)}")
    }

    private fun expandAnimated() {
        appCompatActionBar?.setExpandState(2, true)
        showToast("setExpandState(EXPAND, animate=true)")
    }

    private fun setResizable(resizable: Boolean) {
        appCompatActionBar?.setResizable(resizable)
        showToast("isResizable = $resizable")
    }

    private fun setActionButtonFloatingState(state: Int) {
        appCompatActionBar?.setActionButtonFloatingState(state)
        // An unknown value falls back to its number, so 5 is shown as "5".
        val stateLabel = when (state) {
            -1 -> "AUTO"
            0 -> "OFF"
            1 -> "ON"
            else -> "$state"
        }
        showToast("setActionButtonFloatingState = $stateLabel")
    }

    private fun setMaskColor(color: Int) {
        appCompatActionBar?.setMaskColor(color)
        // "%08X" prints all eight hex digits, alpha included, so Color.WHITE shows as #FFFFFFFF
        // and Color.TRANSPARENT as #00000000.
        showToast("setMaskColor = #${"%08X".format(color)}")
    }

    private fun setMaskExtraHeight(dp: Float) {
        appCompatActionBar?.setMaskExtraHeight(dp)
        showToast("setMaskExtraHeight = ${dp}dp")
    }

    private fun setContentFadeEnabled(enabled: Boolean) {
        appCompatActionBar?.setContentFadeEnabled(enabled)
        showToast("setContentFadeEnabled = $enabled")
    }

    private fun setAdsorptionToNoOverlay(enabled: Boolean) {
        appCompatActionBar?.setAdsorptionToNoOverlay(enabled)
        showToast("setAdsorptionToNoOverlay = $enabled")
    }

    private fun setRightText() {
        // The click only shows a toast, and no transition listener is added, so the floating
        // effect follows scrolling only after attachEndView.
        appCompatActionBar.addTextAction("编辑", ColorResources.color_text_primary) {
            showToast("点击了右侧 [编辑]")
        }
    }

    private fun setRightButton() {
        appCompatActionBar.addIconAction(
            DrawableIds.mico_miuix_action_icon_back_light,
            { onRightIconClicked(it) }
        )
    }

    private fun onRightIconClicked(view: ImageView) {
        showToast("点击了右侧图标按钮")
    }

    private fun clearEndView() {
        // The listener still points at the dropped view, which is why it is removed right after.
        appCompatActionBar?.setEndView(null)
        // 清除按钮时同步移除跟随监听器
        transitionListener?.let { appCompatActionBar?.removeActionBarTransitionListener(it) }
        transitionListener = null
        showToast("已清除 endView")
    }

    private fun attachEndView() {
        // The property is read once into locals, so the null checks and the calls after them all
        // use the same action bar and view.
        val actionBar = appCompatActionBar
        val safeView = actionBar?.endView
        if (actionBar != null && safeView != null) {
            // 先移除旧监听器，避免重复注册
            transitionListener?.let { actionBar.removeActionBarTransitionListener(it) }
            // Night mode is read once here and fixed inside the listener.
            val nightMode = DimenUtils.isNightMode(safeView.context)
            val listener = OverlayTransitionListener(safeView, nightMode)
            actionBar.addActionBarTransitionListener(listener)
            transitionListener = listener
            showToast("已绑定 endView 悬浮跟随滑动，请上下滑动列表观察")
        } else {
            showToast("请先执行【按钮】22/23 设置 endView")
        }
    }

    private fun setFloatingState(floating: Boolean) {
        // Changes floating directly without a listener; if a listener is registered, the next mask
        // change will set floating again.
        val safeView = appCompatActionBar?.endView
        if (safeView == null) {
            showToast("请先执行【按钮】22/23 设置 endView")
            return
        }
        val nightMode = DimenUtils.isNightMode(safeView.context)
        FloatingEffects.setFloatingState(safeView, floating, nightMode, true)
        showToast("setFloatingState = $floating")
    }

    private fun cancelEndView() {
        val safeView = appCompatActionBar?.endView
        if (safeView == null) {
            showToast("请先执行【按钮】22/23 设置 endView")
            return
        }
        val nightMode = DimenUtils.isNightMode(safeView.context)
        // Turns floating off with animation. The listener is removed afterwards so that a later
        // mask change cannot turn floating back on.
        FloatingEffects.setFloatingStateAnimated(safeView, false, nightMode, true)
        // 同步清除跟随监听器
        transitionListener?.let { appCompatActionBar?.removeActionBarTransitionListener(it) }
        transitionListener = null
        showToast("已取消 endView 悬浮")
    }

    private fun hideActionBar() {
        appCompatActionBar?.hide()
        showToast("ActionBar hidden")
    }

    private fun showActionBarNow() {
        appCompatActionBar?.show()
        showToast("ActionBar shown")
    }

    private fun resetActionBar() {
        // Removed before setEndView(null) below, so no callback is left that still refers to the
        // dropped view.
        transitionListener?.let { appCompatActionBar?.removeActionBarTransitionListener(it) }
        transitionListener = null
        // Every property is set explicitly, so after any mix of rows the bar returns to one state:
        // shown, expanded, resizable, no end view, AUTO floating, white mask with 20dp extra
        // height, content fade and adsorption off.
        appCompatActionBar?.apply {
            show()
            setExpandState(2)
            setResizable(true)
            setEndView(null)
            // Qualified with this@ because, inside apply, a bare title or subtitle would resolve
            // to the action bar's own properties.
            setTitle(this@MiuixActionBarTestActivity.title)
            setSubtitle(this@MiuixActionBarTestActivity.subtitle)
            setActionButtonFloatingState(-1)
            setMaskColor(0xFFFFFFFF.toInt())
            setMaskExtraHeight(20f)
            setContentFadeEnabled(false)
            setAdsorptionToNoOverlay(false)
        }
    }

    /**
     * Every helper reports through this short toast, with the message shown exactly as passed.
     */
    private fun showToast(msg: String) =
        android.widget.Toast.makeText(this, msg, android.widget.Toast.LENGTH_SHORT).show()

    private fun stateName(state: Int) = when (state) {
        0 -> "STATE_COLLAPSE"
        1 -> "STATE_MEDIUM"
        2 -> "STATE_EXPAND"
        else -> "$state"
    }

    /**
     * Keeps no state besides the list and the click callback; each adapter position indexes
     * straight into items.
     */
    class ItemAdapter(
        private val items: List<TestItem>,
        private val onItemClick: (TestItem) -> Unit,
    ) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

        class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val titleView: TextView = view.findViewById(R.id.tvTestItem)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.debug_item_test, parent, false)
            return ItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]
            holder.titleView.text = item.title
            // Set again on every bind because holders are recycled across positions, so the
            // listener always captures the item now shown.
            holder.itemView.setOnClickListener { onItemClick(item) }
        }

        /**
         * Matches the size of the fixed list, which never changes after construction.
         */
        override fun getItemCount() = items.size
    }
}
