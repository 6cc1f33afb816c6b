/*
 * Provides a base bottom-sheet dialog fragment: it inflates a shared frame with a drag handle, a
 * navigation bar with left and right buttons, a title, a subtitle and a content container, then
 * inflates the subclass layout into that container. The theme is set in onCreate, the dialog gets
 * a show listener, the optional night-mode inflater is chosen, and views are bound in
 * onViewCreated. When the dialog shows, applyBottomSheetConfig sets drag and height on the
 * BottomSheetBehavior. computePanelMaxHeight caches its result in resolvedPanelMaxHeightPx, which
 * getSheetHeightPx and panelMaxHeightPx read afterwards. The public setters change the bound views
 * and do nothing before onViewCreated.
 */
package com.xiaomi.mico.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.resources.ColorResources
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.math.max

abstract class BaseBottomSheet : StyledBottomSheetFragment() {

    companion object {
        private const val TAG = "BaseBottomSheet"
    }

    /**
     * These references stay null until onViewCreated binds them, so every setter uses safe calls
     * and quietly does nothing if called earlier.
     */
    private var dragHandle: View? = null
    private var navBar: FrameLayout? = null
    private var btnLeft: View? = null
    private var btnRight: View? = null
    private var ivLeftIcon: ImageView? = null
    private var ivRightIcon: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvSubtitle: TextView? = null
    private var contentContainer: FrameLayout? = null
    private var contentView: View? = null
    /** 右按钮点击防抖间隔（ms）。子类可覆写。默认 500ms。 */
    protected open fun getRightButtonDebounceInterval(): Long = 500L

    /**
     * 基类已解析好的最大面板高度（px）。在 [applyBottomSheetConfig] 里经 [computePanelMaxHeight]
     * 计算并缓存，供子类复用。
     */
    private var resolvedPanelMaxHeightPx: Int = 0


    open fun getTitleText(): CharSequence? = null
    open fun getSubtitleText(): CharSequence? = null
    open fun isSheetHeightWrapContent(): Boolean = false
    open fun isSheetDraggable(): Boolean = true
    abstract fun getContentLayoutId(): Int
    /** 默认空实现，子类可覆写以初始化内容视图。 */
    open fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {

    }

    /**
     * Before the first show the cache is 0, so this falls back to the display height;
     * applyBottomSheetConfig clamps whatever this returns to between 1 and the computed cap.
     */
    open fun getSheetHeightPx(): Int {
        if (resolvedPanelMaxHeightPx > 0) {
            return resolvedPanelMaxHeightPx
        }
        return resources.displayMetrics.heightPixels
    }

    open fun onLeftButtonClick() {
        dismiss()
    }

    open fun onRightButtonClick() {}

    /**
     * 是否强制以深色模式渲染弹层内容。默认 `false`。
     */
    protected open val isDarkSheet: Boolean get() = false

    /**
     * 子类可覆写以返回自定义主题资源 ID。默认使用全局样式。
     */
    protected open fun getDialogThemeResId(): Int = StyleResources.Widget_BottomSheetDialog

    /**
     * 子类可覆写以自定义标题（如颜色、字号、行数等）。
     */
    protected open fun configureTitleView(titleView: TextView) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, or the theme would
        // not apply to it.
        setStyle(STYLE_NORMAL, getDialogThemeResId())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Configuration waits for the show event, when the design_bottom_sheet view can be found
        // and root window insets can be read for the height cap.
        dialog.setOnShowListener { dialogInterface ->
            applyBottomSheetConfig(dialogInterface)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.widget_base_bottom_sheet, container, false)
    }

    private var darkSheetContext: Context? = null

    /**
     * When a dark sheet is requested and the current configuration is not already night mode, this
     * returns an inflater whose context overrides uiMode; otherwise darkSheetContext stays null
     * and sheetContext falls back to requireContext.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseInflater = super.onGetLayoutInflater(savedInstanceState)
        if (!isDarkSheet) return baseInflater
        // 强制所有子类 inflate 出来的布局跟随 Dark 模式，无需逐个处理子布局
        val ctx = baseInflater.context
        val cfg = Configuration(ctx.resources.configuration)
        if ((cfg.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            return baseInflater
        }
        // Only the night bits change: the night mask is cleared and then UI_MODE_NIGHT_YES is
        // OR-ed in, so a NIGHT_NO value becomes NIGHT_YES and the other uiMode bits are kept.
        cfg.uiMode = (cfg.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_YES
        return baseInflater.cloneInContext(
            ContextThemeWrapper(ctx, 0).also { it.applyOverrideConfiguration(cfg) }
        ).also { darkSheetContext = it.context }
    }

    /**
     * 子类使用此方法代替 [requireContext] 来创建子视图，
     * 确保所有子视图自动跟随 Dark 模式，无需逐个处理。
     */
    protected fun sheetContext(): Context = darkSheetContext ?: requireContext()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bottom system-bar inset is applied as padding so the sheet content sits above the
        // navigation bar.
        applyInsetsPadding(view)
        dragHandle = view.findViewById(IdRes.dragHandle)
        navBar = view.findViewById(IdRes.navigationBar)
        btnLeft = view.findViewById(IdRes.btnLeft)
        btnRight = view.findViewById(IdRes.btnRight)
        ivLeftIcon = view.findViewById(IdRes.ivLeftIcon)
        ivRightIcon = view.findViewById(IdRes.ivRightIcon)
        tvTitle = view.findViewById(IdRes.tvTitle)
        tvSubtitle = view.findViewById(IdRes.tvSubtitle)
        contentContainer = view.findViewById(IdRes.contentContainer)

        // In wrap-content mode both the root and the container switch to WRAP_CONTENT, and the
        // weight is zeroed so the container does not stretch to fill a LinearLayout parent.
        if (isSheetHeightWrapContent()) {
            view.layoutParams = view.layoutParams?.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            contentContainer?.let {
                it.layoutParams = it.layoutParams?.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    if (this is LinearLayout.LayoutParams) {
                        weight = 0f
                    }
                }
            }
        }

        val titleText = getTitleText()
        val tvTitleNow = tvTitle
        // The title is shown only when the subclass supplies text and the view exists;
        // configureTitleView runs after the text is set so a subclass can restyle the final view.
        if (titleText != null && tvTitleNow != null) {
            tvTitleNow.text = titleText
            configureTitleView(tvTitleNow)
            tvTitleNow.visibility = View.VISIBLE
        } else {
            tvTitleNow?.visibility = View.GONE
        }

        val subtitleText = getSubtitleText()
        val tvSubtitleNow = tvSubtitle
        if (subtitleText != null && tvSubtitleNow != null) {
            tvSubtitleNow.text = subtitleText
            tvSubtitleNow.visibility = View.VISIBLE
        } else {
            tvSubtitleNow?.visibility = View.GONE
        }

        // The color is resolved against the view's own context, so it follows that context's night
        // setting.
        val iconTint = ContextCompat.getColor(view.context, ColorResources.color_text_primary)
        tintDrawable(ivLeftIcon, iconTint)
        tintDrawable(ivRightIcon, iconTint)

        btnLeft?.setOnClickListener { onLeftButtonClick() }
        // Only the right button is debounced, using the overridable interval of 500 ms by default;
        // the left button reacts to every click.
        btnRight?.setDebouncedClickListener(getRightButtonDebounceInterval()) { onRightButtonClick() }

        // 将子类提供的内容布局添加到容器中
        val contentLayoutId = getContentLayoutId()
        // The content uses sheetContext so it picks up the dark override. It inflates against the
        // container for layout params without attaching, and is added explicitly on the next line.
        contentView = LayoutInflater.from(sheetContext()).inflate(
            contentLayoutId,
            contentContainer,
            false
        )
        contentContainer?.addView(contentView)

        // The subclass hook runs only after the content view has been added to the container.
        contentView?.let { onContentViewCreated(it, savedInstanceState) }
    }


    /** 配置底部弹层的拖拽行为、高度与背景。 */
    protected fun applyBottomSheetConfig(dialogInterface: DialogInterface) {
        // The show callback can arrive after the fragment is detached; it also stops if the dialog
        // is not a BottomSheetDialog or has no sheet view.
        if (!isAdded) return
        val dialog = dialogInterface as? BottomSheetDialog ?: return
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // This call also fills resolvedPanelMaxHeightPx, so getSheetHeightPx below already sees
        // the cached cap.
        val maxH = computePanelMaxHeight(bottomSheet)
        
        behavior.isFitToContents = true
        // With skipCollapsed, dragging the sheet down skips the collapsed state and goes straight
        // to hidden.
        behavior.skipCollapsed = true
        behavior.isDraggable = isSheetDraggable()

        val lp = bottomSheet.layoutParams
        // Wrap mode caps the height with maxHeight and uses an automatic peek. Fixed mode sets
        // max, peek and layout height to one clamped value: with a cap of 2300, a request of 3000
        // becomes 2300 and a request of 0 becomes 1.
        if (isSheetHeightWrapContent()) {
            behavior.maxHeight = maxH
            behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            val targetHeight = getSheetHeightPx().coerceIn(1, maxH)
            behavior.maxHeight = targetHeight
            behavior.peekHeight = targetHeight
            lp.height = targetHeight
        }
        bottomSheet.layoutParams = lp

        // The sheet container is made transparent so the background comes from the inflated frame
        // layout.
        bottomSheet.setBackgroundResource(android.R.color.transparent)
        // The sheet opens fully expanded instead of at the peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * 面板可用的最大高度（px）：[resolvedPanelMaxHeightPx]，否则为 Activity 高度。
     */
    protected fun panelMaxHeightPx(): Int =
        if (resolvedPanelMaxHeightPx > 0) resolvedPanelMaxHeightPx else resources.displayMetrics.heightPixels

    /**
     * The cap is max(app area, real screen height minus status-bar inset), floored at 1. For
     * example, an app area of 2200, a real height of 2400 and a status bar of 100 give max(2200,
     * 2300) = 2300.
     */
    private fun computePanelMaxHeight(sheet: View): Int {
        val appAreaPx = resources.displayMetrics.heightPixels

        val statusBarInsetPx = ViewCompat.getRootWindowInsets(sheet)
            ?.getInsets(WindowInsetsCompat.Type.statusBars())
            ?.top ?: 0

        val windowHeightPx = realScreenHeightPx()

        val cap = max(appAreaPx, windowHeightPx - statusBarInsetPx).coerceAtLeast(1)

        resolvedPanelMaxHeightPx = cap
        Log.d(
            TAG,
            "panelMaxHeight: ${this.javaClass.simpleName}, appArea=$appAreaPx, realScreen=$windowHeightPx, statusBarInset=$statusBarInsetPx, cap=$cap"
        )
        return cap
    }

    /**
     * 物理屏高度（px），供 [computePanelMaxHeight] 减去状态栏后取 max 扩展上限。
     */
    protected open fun realScreenHeightPx(): Int {
        // Without an attached context this falls back to the display metrics. API 30 and above use
        // maximumWindowMetrics; older versions read the deprecated real display metrics.
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            ?: return resources.displayMetrics.heightPixels
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.maximumWindowMetrics.bounds.height()
        } else {
            val dm = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getRealMetrics(dm)
            dm.heightPixels
        }
    }

    fun setLeftButtonIcon(@DrawableRes iconRes: Int) {
        ivLeftIcon?.setImageResource(iconRes)
    }

    fun setRightButtonIcon(@DrawableRes iconRes: Int) {
        ivRightIcon?.setImageResource(iconRes)
    }

    fun setLeftButtonVisible(visible: Boolean) {
        // 使用 INVISIBLE 而非 GONE，保留布局空间。
        btnLeft?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setRightButtonVisible(visible: Boolean) {
        btnRight?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * GONE removes the handle's space, so the nav bar's top margin is swapped to the matching
     * dimension at the same time.
     */
    fun setDragHandleVisible(visible: Boolean) {
        dragHandle?.visibility = if (visible) View.VISIBLE else View.GONE
        // 根据是否显示拖拽条选择导航栏顶部间距（px）。
        (navBar?.layoutParams as? LinearLayout.LayoutParams)?.let { lp ->
            val targetMarginPx = resources.getDimensionPixelSize(
                if (visible) DimenRes.widget_sheet_nav_bar_top_gap_with_handle
                else DimenRes.widget_sheet_nav_bar_top_gap,
            )
            // The layout params are reassigned only when the margin actually changes, which avoids
            // an extra layout request.
            if (lp.topMargin != targetMarginPx) {
                lp.topMargin = targetMarginPx
                navBar?.layoutParams = lp
            }
        }
    }

    fun setLeftButtonEnabled(enabled: Boolean) {
        btnLeft?.isEnabled = enabled
        // The clickable container is disabled and its icon is dimmed to 40 % alpha; 1f restores
        // it.
        ivLeftIcon?.alpha = if (enabled) 1f else 0.4f
    }

    fun setRightButtonEnabled(enabled: Boolean) {
        btnRight?.isEnabled = enabled
        ivRightIcon?.alpha = if (enabled) 1f else 0.4f
    }

    /**
     * Unlike onViewCreated, this always shows the title and does not call configureTitleView
     * again.
     */
    fun setTitleText(title: CharSequence) {
        tvTitle?.text = title
        tvTitle?.visibility = View.VISIBLE
    }

    /**
     * A null subtitle is stored as an empty string, and both null and empty hide the view.
     */
    fun setSubtitleText(subtitle: CharSequence?) {
        tvSubtitle?.text = subtitle ?: ""
        tvSubtitle?.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun applyInsetsPadding(view: View) {
        // Bottom padding is replaced on each dispatch instead of being added, so repeated inset
        // passes do not accumulate; the insets are returned unconsumed so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBars.bottom)
            insets
        }
        // This asks the framework to dispatch insets now, so the padding applies even if the view
        // is already attached.
        ViewCompat.requestApplyInsets(view)
    }
}
