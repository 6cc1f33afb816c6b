/*
 * Builds a vertical favorites header from three parts: a first-layer TabLayout, a horizontally
 * scrolling row of second-layer chips, and a toolbar row with import, create and manage icons.
 * Selecting a first tab rebuilds the chips from the current bind status. The chip set and
 * selection then decide which toolbar icons are visible. Two suppression flags let setup and
 * programmatic selection change tabs without firing the host callbacks. A host calls setupForMusic
 * or setupForRadio to create the tabs, and the current tab keys, together with the bind status,
 * feed the tracking key from tabKey.
 */
package com.xiaomi.mico.collect.widget

import app.res2.Dimens
import app.res2.StringResources
import app.resources.ColorResources
import app.stats.TrackReporter
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.xiaomi.mico.collect.BindStatusRepository
import com.xiaomi.mico.common.util.ClickUtil
import com.xiaomi.mico.music.DrawableRes
import com.xiaomi.mico.music.IdRes
import com.xiaomi.mico.music.LayoutRes
import com.xiaomi.mico.ui.widget.CustomTabLayout
import kotlin.math.max

/**
 * 收藏页公共组件，封装一层标签 + 二层 chip + 工具图标交互逻辑。
 * 音乐和电台分别通过 setupForMusic / setupForRadio 初始化。
 */
class FavCollectionView
/**
 * Generates the Context, AttributeSet and style constructors so the view can be built from code or
 * inflated from XML.
 */
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    // 当前一级标签：self_playlist / collected_playlist / collected_album
    var currentFirstTab: String = ""
        // Written only inside the class, by first-tab selection and the setup methods; it stays
        // empty until a setup call runs.
        private set
    // 当前二级标签：all / xiaomi_speaker / qq / netease / kugou / ximalaya
    var currentSecondTab: String = ""
        // Reset to "all" whenever a chip rebuild cannot keep the previous key or no chips are
        // shown.
        private set

    /** 一级或二级标签变化回调；仅在对应的单独回调未设置时调用。 */
    var onTabChanged: ((firstTab: String, secondTab: String) -> Unit)? = null

    /** 工具条按钮点击回调。 */
    var onImportClick: (() -> Unit)? = null
    var onCreateClick: (() -> Unit)? = null
    var onEditClick: (() -> Unit)? = null

    /** 一级标签切换回调；设置后不再调用 onTabChanged。 */
    var onFirstTabSelected: ((firstTab: String) -> Unit)? = null
    /** 二级标签切换回调；设置后不再调用 onTabChanged。 */
    var onSecondTabChanged: ((secondTab: String) -> Unit)? = null
    // The Show callbacks receive the tabKey tracking key each time toolbar visibility is
    // recomputed; each Click callback fires before the matching parameterless toolbar callback.
    var onImportIconShow: ((tabKey: String) -> Unit)? = null
    var onImportIconClick: ((tabKey: String) -> Unit)? = null
    var onCreateIconShow: ((tabKey: String) -> Unit)? = null
    var onCreateIconClick: ((tabKey: String) -> Unit)? = null
    var onManageShow: ((tabKey: String) -> Unit)? = null
    var onManageClick: ((tabKey: String) -> Unit)? = null
    // These receive the display label from firstTabLabel or secondTabLabel, not the tag key.
    var onTabShow: ((name: String) -> Unit)? = null
    var onTabClick: ((name: String) -> Unit)? = null

    /** 标记是否处于音乐模式 */
    private var isMusicMode = true
    /** 二级 chip 重建或静默切换期间置位，屏蔽 chip 选中事件。 */
    private var suppressSecondTabEvents = false
    /** 静默切换一级标签期间置位，屏蔽点击与切换回调。 */
    private var suppressFirstTabEvents = false

    /** 头部工具行：导入图标 */
    val importIconView: View
    /** 头部工具行：新建按钮 */
    val createIconView: View
    /** 头部工具行：编辑/管理按钮 */
    val manageIconView: View

    /** 头部工具行所在容器 */
    private val toolbarRow: View
    private val firstLayerTabs: TabLayout
    private val chipTabs: CustomTabLayout

    init {
        orientation = VERTICAL

        // Inflated with attachToRoot set to true, so root is this view and the children are looked
        // up beneath it.
        val root = LayoutInflater.from(context).inflate(
            LayoutRes.view_fav_collection, this, true)

        toolbarRow = root.findViewById(IdRes.toolbar_row)
        firstLayerTabs = root.findViewById(IdRes.tab_first_layer)
        chipTabs = root.findViewById<CustomTabLayout>(IdRes.tab_chips).apply {
            lockScroll()
        }

        importIconView = root.findViewById<ImageView>(IdRes.iv_import_icon)
        createIconView = root.findViewById<ImageView>(IdRes.iv_create)
        manageIconView = root.findViewById<ImageView>(IdRes.iv_edit)
        importIconView.setOnClickListener { view ->
            onImportIconClick?.invoke(tabKey())
            onImportClick?.invoke()
        }
        createIconView.setOnClickListener { view ->
            onCreateIconClick?.invoke(tabKey())
            onCreateClick?.invoke()
        }
        manageIconView.setOnClickListener { view ->
            if (!ClickUtil.isQuickClick()) {
                onManageClick?.invoke(tabKey())
                onEditClick?.invoke()
            }
        }

        firstLayerTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // State, styles and chips update before the suppression check, so silent
                // selections still refresh the UI and only the host callbacks are skipped.
                currentFirstTab = tab.tag as? String ?: ""
                updateFirstTabStyles()
                refreshSecondTabs()
                if (suppressFirstTabEvents) return
                onTabClick?.invoke(firstTabLabel(currentFirstTab))
                // 优先调用单独的一级回调，未设置时回退到 onTabChanged。
                onFirstTabSelected?.invoke(currentFirstTab)
                    ?: onTabChanged?.invoke(currentFirstTab, currentSecondTab)
            }
            // Tapping the already selected tab again fires no callback.
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        chipTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a String tag are ignored. While suppressed, it returns before
                // changing state because the callers set currentSecondTab and restyle the chips
                // themselves.
                val secondTab = tab.tag as? String ?: return
                if (suppressSecondTabEvents) return
                currentSecondTab = secondTab
                updateSecondTabStyles()
                updateToolbarIcons()
                onTabClick?.invoke(secondTabLabel(secondTab))
                // 优先调用单独的二级回调，未设置时回退到 onTabChanged。
                onSecondTabChanged?.invoke(currentSecondTab)
                    ?: onTabChanged?.invoke(currentFirstTab, currentSecondTab)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /** 将选中的 chip 滚动到可见范围内；尚未完成 layout 时等下一次 layout 后再滚动。 */
    private fun scrollSelectedTabIntoView() {
        // Computes the smallest horizontal scroll that brings the selected chip fully inside the
        // padded viewport.
        fun scrollToSelected() {
            // Child 0 of a TabLayout is its tab strip, whose width sets the scrollable range.
            val slidingTabStrip = chipTabs.getChildAt(0) ?: return
            val selectedTab = chipTabs.getTabAt(chipTabs.selectedTabPosition) ?: return
            val selectedView = selectedTab.view ?: return
            val stripViewportWidth = chipTabs.width - chipTabs.paddingLeft - chipTabs.paddingRight
            val maxScrollX = max(0, slidingTabStrip.width - stripViewportWidth)
            // Clamping keeps the starting point within the range even if scrollX no longer fits
            // the strip width.
            var targetScrollX = chipTabs.scrollX.coerceIn(0, maxScrollX)
            // Example: viewport 300, scrollX 0, chip spanning 280 to 400; the right check gives
            // 100, and the left check keeps it since 280 is not below 100, so the strip scrolls by
            // 100. For a chip wider than the viewport, the left check runs last and aligns its
            // left edge.
            if (selectedView.right > targetScrollX + stripViewportWidth) {
                targetScrollX = selectedView.right - stripViewportWidth
            }
            if (selectedView.left < targetScrollX) {
                targetScrollX = selectedView.left
            }
            // An already visible chip causes no scroll call.
            if (targetScrollX != chipTabs.scrollX) {
                chipTabs.smoothScrollBy(targetScrollX - chipTabs.scrollX, 0)
            }
        }

        // Before layout, widths are zero or stale, so the measurement waits for the next layout
        // pass.
        if (!chipTabs.isLaidOut || chipTabs.isLayoutRequested) {
            chipTabs.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removed first so that later layouts of the chip row do not scroll it again.
                    v.removeOnLayoutChangeListener(this)
                    scrollToSelected()
                }
            })
            return
        }

        scrollToSelected()
    }

    // Rebuilds the chips from the mode, the first tab and a single read of the bind status,
    // keeping the previous chip when it still exists; later bind changes show only after another
    // rebuild such as reloadSecondTabs.
    private fun refreshSecondTabs() {
        // 二级 tab 重建期间挂起事件，避免 select 触发重复回调。
        suppressSecondTabEvents = true
        chipTabs.removeAllTabs()
        val status = BindStatusRepository.status.value
        val tabList = mutableListOf<Pair<String, String>>()
        // Saved so the earlier choice can survive the rebuild.
        val preservedSecondTab = currentSecondTab

        if (isMusicMode) {
            val isSelfPlaylist = currentFirstTab == "self_playlist"
            // In music mode, self_playlist always gets chips even with nothing bound, while other
            // first tabs show chips only when some service is bound. Example: collected_playlist
            // with only qqBound yields the chips all and qq.
            if (status.isAnyBound() || isSelfPlaylist) {
                tabList.add(context.getString(StringResources.fav_tab_all_playlist) to "all")
                if (isSelfPlaylist) {
                    tabList.add(context.getString(StringResources.fav_chip_xiaomi_speaker) to "xiaomi_speaker")
                }
                if (status.qqBound) {
                    tabList.add(context.getString(StringResources.fav_chip_qq_music) to "qq")
                }
                if (status.neBound) {
                    tabList.add(context.getString(StringResources.fav_chip_netease_music) to "netease")
                }
                if (status.kgBound) {
                    tabList.add(context.getString(StringResources.fav_chip_kugou_music) to "kugou")
                }
            }
        } else {
            // Radio mode shows all, plus the ximalaya chip only when checkXmBound also passes.
            if (status.isXmBound()) {
                tabList.add(context.getString(StringResources.fav_tab_all_album) to "all")
                if (status.checkXmBound()) {
                    tabList.add(context.getString(StringResources.fav_chip_ximalaya) to "ximalaya")
                }
            }
        }

        if (tabList.isNotEmpty()) {
            chipTabs.setVisibility(VISIBLE)
            // Example: "xiaomi_speaker" exists only under self_playlist, so switching to
            // collected_playlist turns it into "all".
            currentSecondTab = preservedSecondTab.takeIf { it in tabList.map { pair -> pair.second } } ?: "all"

            tabList.forEach { (label, tag) ->
                val tab = chipTabs.newTab()
                    .setCustomView(createChipView(label))
                    .setTag(tag)
                // Added unselected so that selection happens once, below, on the preserved key.
                chipTabs.addTab(tab, false)
            }

            val targetIndex = (0 until chipTabs.tabCount).find {
                chipTabs.getTabAt(it)?.tag == currentSecondTab
            }
            // Runs while events are suppressed, so the listener returns early and no callback
            // fires.
            targetIndex?.let { chipTabs.getTabAt(it)?.select() }
            updateSecondTabStyles()
        } else {
            chipTabs.setVisibility(GONE)
            // Gives tabKey and the toolbar rules a defined key even when no chips are shown.
            currentSecondTab = "all"
        }
        suppressSecondTabEvents = false
        updateToolbarIcons()
    }

    // Sets icon visibility from the mode and the current keys, then fires the Show callbacks and
    // requests a relayout.
    private fun updateToolbarIcons() {
        if (isMusicMode) {
            importIconView.setVisibility(VISIBLE)
            // Manage shows only on self_playlist, and create also needs the all or xiaomi_speaker
            // chip. For example, self_playlist with qq hides create but keeps manage.
            manageIconView.setVisibility(if (currentFirstTab == "self_playlist") VISIBLE else GONE)
            val showCreate = currentFirstTab == "self_playlist" &&
                (currentSecondTab == "all" || currentSecondTab == "xiaomi_speaker")
            createIconView.setVisibility(if (showCreate) VISIBLE else GONE)
            // Both of these fire on every recompute whatever the icon visibility; onManageShow
            // fires only when create is shown.
            onImportIconShow?.invoke(tabKey())
            onCreateIconShow?.invoke(tabKey())
            if (showCreate) {
                onManageShow?.invoke(tabKey())
            }
        } else {
            val status = BindStatusRepository.status.value
            // In radio mode the icon visibility is fixed, and the status flag can only skip the
            // import Show callback.
            val showImport = !status.skipImportIconShow
            importIconView.setVisibility(VISIBLE)
            createIconView.setVisibility(GONE)
            manageIconView.setVisibility(VISIBLE)
            if (showImport) {
                onImportIconShow?.invoke(tabKey())
            }
            onManageShow?.invoke(tabKey())
        }
        // 图标显隐切换后重新 layout
        refreshLayout()
    }

    /**
     * 让工具行和一级标签容器重新 layout，并重绘本 View。
     */
    private fun refreshLayout() {
        toolbarRow.requestLayout()
        firstLayerTabs.requestLayout()
        invalidate()
    }

    // The selected tab gets dark text with fake bold on the default typeface, and the others get
    // light text; tabs whose custom view is not a TextView are left untouched.
    private fun updateFirstTabStyles() {
        val activeColor = context.getColor(ColorResources.black_alpha_80)
        val inactiveColor = context.getColor(ColorResources.black_alpha_30)

        for (i in 0 until firstLayerTabs.tabCount) {
            val tab = firstLayerTabs.getTabAt(i) ?: continue
            val textView = tab.customView as? TextView ?: continue
            if (tab.isSelected) {
                textView.setTextColor(activeColor)
                textView.setTypeface(Typeface.DEFAULT)
                textView.getPaint().setFakeBoldText(true)
            } else {
                textView.setTextColor(inactiveColor)
                textView.setTypeface(Typeface.DEFAULT)
                textView.getPaint().setFakeBoldText(false)
            }
        }
        // 样式变化后重新 layout
        refreshLayout()
    }

    // Styles each chip from its own selection and its left neighbour's, then scrolls the selected
    // chip into view.
    private fun updateSecondTabStyles() {
        val activeColor = context.getColor(ColorResources.black_alpha_80)
        val inactiveColor = context.getColor(ColorResources.black_alpha_30)

        for (i in 0 until chipTabs.tabCount) {
            val tab = chipTabs.getTabAt(i) ?: continue
            val textView = tab.customView as? TextView ?: continue
            val isSelected = tab.isSelected
            val prevTab = if (i > 0) chipTabs.getTabAt(i - 1) else null
            val prevIsSelected = prevTab?.isSelected ?: false
            if (isSelected) {
                textView.setBackgroundResource(DrawableRes.bg_chip_selected_l)
                textView.setTextColor(activeColor)
                textView.setTypeface(Typeface.create("mipro-demibold", Typeface.BOLD))
            } else {
                textView.setBackgroundResource(DrawableRes.bg_chip_unselected_l)
                textView.setTextColor(inactiveColor)
                textView.setTypeface(Typeface.DEFAULT)
            }
            // 选中项及紧随其后的一项保留左内边距，其余项左内边距为 0
            val hPad = resources.getDimensionPixelSize(Dimens.size_v3_16dp)
            val vPad = resources.getDimensionPixelSize(Dimens.size_v3_8dp)
            // Example: chips all, qq, netease with qq selected give left paddings of 0, the 16dp
            // size and the 16dp size.
            val leftPad = if (isSelected || prevIsSelected) hPad else 0
            textView.setPadding(leftPad, vPad, hPad, vPad)
        }
        scrollSelectedTabIntoView()
    }

    private fun addFirstTab(textRes: Int, tag: String) {
        val view = LayoutInflater.from(context).inflate(
            LayoutRes.fav_collection_custom_tab, firstLayerTabs, false) as TextView
        view.setText(textRes)
        val tab = firstLayerTabs.newTab().setCustomView(view).setTag(tag)
        // Set because TabLayout auto-selects the first tab added to an empty layout, which would
        // otherwise report a click.
        suppressFirstTabEvents = true
        firstLayerTabs.addTab(tab)
        suppressFirstTabEvents = false
    }

    /**
     * 将 secondTab key 映射为用户可读的中文文本。
     * "all" 在音乐模式下显示"全部歌单"，在电台模式下显示"全部专辑"。
     * 未知 key 原样返回。
     */
    private fun secondTabLabel(secondTab: String): String = when (secondTab) {
        "all" -> if (isMusicMode) "全部歌单" else "全部专辑"
        "xiaomi_speaker" -> "小米音箱"
        "qq" -> "QQ音乐"
        "netease" -> "网易云音乐"
        "kugou" -> "酷狗音乐"
        "ximalaya" -> "喜马拉雅"
        else -> secondTab
    }

    /**
     * 将 firstTab key 映射为用户可读的中文文本。
     */
    private fun firstTabLabel(firstTab: String): String = when (firstTab) {
        "self_playlist" -> "自建歌单"
        "collected_playlist" -> "收藏歌单"
        "collected_album" -> "全部专辑"
        else -> firstTab
    }

    // Chips are plain TextViews made in code; updateSecondTabStyles later overwrites their
    // padding, background and typeface.
    private fun createChipView(label: String): TextView {
        val hPadding = resources.getDimensionPixelSize(Dimens.size_v3_16dp)
        val vPadding = resources.getDimensionPixelSize(Dimens.size_v3_8dp)
        return TextView(context).apply {
            setText(label)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(Dimens.size_v3_14sp))
            gravity = android.view.Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            setPadding(hPadding, vPadding, hPadding, vPadding)
        }
    }

    private fun tabKey(): String {
        val status = BindStatusRepository.status.value
        // Bound means any service in music mode and the isXmBound check in radio mode.
        val isBind = if (isMusicMode) status.isAnyBound() else status.isXmBound()
        return TrackReporter.formatTabTitle(currentFirstTab, currentSecondTab, isBind)
    }

    /** 外部调用：重新加载二级chip */
    fun reloadSecondTabs() {
        refreshSecondTabs()
    }

    /** 通过 post 延后重新 layout */
    fun relayoutLater() {
        // Posted to the view's message queue, so the relayout runs after the current call stack
        // returns.
        post { refreshLayout() }
    }

    fun selectFirstTab(firstTab: String) {
        // Nothing happens when the tab is already current or no tab carries this tag.
        if (currentFirstTab == firstTab) return
        for (i in 0 until firstLayerTabs.tabCount) {
            val tab = firstLayerTabs.getTabAt(i) ?: continue
            if (tab.tag == firstTab) {
                // 静默切换，不触发点击与切换回调。
                suppressFirstTabEvents = true
                // The listener updates currentFirstTab and rebuilds the chips itself.
                tab.select()
                suppressFirstTabEvents = false
                return
            }
        }
    }

    /**
     * 外部调用：静默切换二级chip（不触发点击与切换回调）。
     */
    fun selectSecondTab(secondTab: String) {
        if (currentSecondTab == secondTab) return
        // Set even when no chip has this key, in which case nothing is selected until the next
        // rebuild falls back to "all".
        currentSecondTab = secondTab
        suppressSecondTabEvents = true
        for (i in 0 until chipTabs.tabCount) {
            val tab = chipTabs.getTabAt(i)
            if (tab?.tag == secondTab) {
                chipTabs.getTabAt(i)?.select()
                break
            }
        }
        suppressSecondTabEvents = false
        updateSecondTabStyles()
        updateToolbarIcons()
    }

    fun setupForMusic() {
        isMusicMode = true
        // Clearing first lets the first added tab be auto-selected in the empty layout.
        firstLayerTabs.removeAllTabs()
        firstLayerTabs.setPadding(0, 0, 0, 0)
        addFirstTab(StringResources.fav_tab_self_playlist, "self_playlist")
        addFirstTab(StringResources.fav_tab_collected_playlist, "collected_playlist")
        // Set again after adding so that styles and chips reflect the final tab set.
        currentFirstTab = "self_playlist"
        updateFirstTabStyles()
        refreshSecondTabs()
    }

    fun setupForRadio() {
        isMusicMode = false
        firstLayerTabs.removeAllTabs()
        firstLayerTabs.setPadding(0, 0, 0, 0)
        // Radio mode has a single first tab, so the first layer offers no switching.
        addFirstTab(StringResources.fav_tab_collected_album, "collected_album")
        currentFirstTab = "collected_album"
        updateFirstTabStyles()
        refreshSecondTabs()
    }

    /**
     * 通过 onTabShow 通知当前一级 tab 名称，有二级 chip 时再通知二级 tab 名称。
     */
    fun notifyTabShown() {
        onTabShow?.invoke(firstTabLabel(currentFirstTab))
        // The empty check covers the time before any setup call, when the key is still empty.
        if (chipTabs.tabCount > 0 && currentSecondTab.isNotEmpty()) {
            onTabShow?.invoke(secondTabLabel(currentSecondTab))
        }
    }
}
