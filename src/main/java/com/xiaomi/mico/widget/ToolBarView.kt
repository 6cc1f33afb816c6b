/*
 * Builds a horizontal toolbar of up to five icon-and-label items over a vertical gradient overlay
 * that fades from transparent at the top to the overlay colour at the bottom. The init block reads
 * the overlay attributes, creates the item row and inserts the overlay behind it, and setItems
 * rebuilds the row through populateItems and createItemView. While the view is attached,
 * updateOverlayAlpha decides how the overlay shows. If the device reports material and blur as
 * both supported and enabled, it applies a material background to the toolbar and hides the
 * gradient; otherwise it shows the gradient fully. A content observer on the material_style secure
 * setting reruns that check whenever the setting changes; it is registered on attach and removed
 * on detach.
 */
package com.xiaomi.mico.widget

import android.content.Context
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.resources.ColorResources
import app.resources.FontWeightResources
import app.resources.SizeResources
import app.style.ShadowToken
import app.window.DeviceUtils
import window.MaterialStyle

import miuix.theme.token.MaterialToken
import miuix.theme.token.a_2

/**
 * 带渐变遮罩层的工具栏
 */
class ToolBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds at most five entries, because setItems keeps only the first five it is given;
     * populateItems turns each entry into a view.
     */
    private val items = mutableListOf<ToolBarItem>()
    private val itemContainer: LinearLayout
    private val overlayView: View

    /**
     * Default overlay colour. An XML attribute in init or setOverlayColor can replace it, and its
     * alpha and RGB are split apart when the gradient is built.
     */
    private var overlayColor: Int = ContextCompat.getColor(context, ColorResources.color_bg_canvas_low)
    private var overlayVisible = true

    /**
     * Non-null only while an observer is registered, so registration is skipped when one exists
     * and unregistering does nothing when none does.
     */
    private var settingsObserver: ContentObserver? = null

    init {

        // Turning clipping off lets children, such as the elevated icon circles and their shadows,
        // draw beyond their own bounds and this view's padding.
        clipChildren = false
        clipToPadding = false

        // When there are no attributes, as when the view is built in code, overlayVisible stays
        // true and overlayColor keeps its default.
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, StyleableResources.ToolBarView)
            overlayVisible = ta.getBoolean(StyleableResources.ToolBarView_toolBarShowOverlay, true)
            overlayColor = ta.getColor(StyleableResources.ToolBarView_toolBarOverlayColor, overlayColor)
            ta.recycle()
        }

        val padH = resources.getDimensionPixelSize(SizeResources.gap_24)
        val padTop = resources.getDimensionPixelSize(SizeResources.gap_20)
        val padBottom = resources.getDimensionPixelSize(SizeResources.gap_24)

        itemContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            layoutParams = LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            )
            setPadding(padH, padTop, padH, padBottom)
            clipChildren = false
            clipToPadding = false
        }
        addView(itemContainer)

        overlayView = View(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0)
            background = createOverlayDrawable()
            visibility = if (overlayVisible) VISIBLE else GONE
        }
        // Index 0 puts the overlay first among the children, so it draws behind the item row. Its
        // zero height is not final, because onLayout stretches it over the whole toolbar.
        addView(overlayView, 0)
    }

    private fun applyMaterialTheme() {
        // Any mode other than night-yes, including an undefined night mode, counts as light.
        val isLight = (resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
        val motion = if (isLight) a_2.q else a_2.s
        val spec = MaterialToken.b_2(10, "mico-toolbar", if (isLight) "light" else "dark")
            .i(motion)
            .j(30, 60)
            .a()
        // If create returns null or gives no background style, nothing is applied.
        MaterialStyle.create(spec)?.backgroundStyle()?.let { style ->
            DeviceUtils.applyBackground(this, style)
        }
    }

    private fun applyMaterialSurface(v: View) {
        // Without material support the icon circle keeps only its plain elevation. Any failure
        // while applying the shadow is swallowed, so item creation continues.
        if (!DeviceUtils.isMaterialSupported()) {
            return
        }
        try {
            val shadow = ShadowToken.DEFAULT
            val isLight = (resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
            // Light mode uses the token's blur radius and dark mode a fixed radius of 20; the
            // other shadow values come from the token in both modes.
            val radius = if (isLight) shadow.blurRadius else 20
            DeviceUtils.applyShadow(
                v, null,
                MaterialStyle.ShadowConfig(shadow.color, shadow.offsetX, shadow.offsetY, radius, shadow.alpha)
            )
        } catch (_: Exception) {
        }
    }

    private fun updateOverlayAlpha() {
        // A hidden overlay is left alone; setOverlayVisible calls back in here after showing it
        // again.
        if (overlayView.visibility != VISIBLE) return
        val materialEnabled = try {
            DeviceUtils.isMaterialSupported() && DeviceUtils.isMaterialEnabled(context) &&
                    DeviceUtils.isBlurSupported() && DeviceUtils.isBlurEnabled(context)
        } catch (_: Exception) {
            false
        }
        // Alpha 0 makes the gradient invisible once the material background style has been applied
        // to the toolbar itself. If applying it throws, or any check fails or throws, the gradient
        // stays fully opaque at 255.
        if (materialEnabled) {
            try {
                applyMaterialTheme()
                overlayView.background.alpha = 0
            } catch (_: Exception) {
                overlayView.background.alpha = 255
            }
        } else {
            overlayView.background.alpha = 255
        }
    }

    /**
     * 渐变背景绘制：透明 -> 渐变 -> 不透明
     */
    private fun createOverlayDrawable(): PaintDrawable {
        val alpha = Color.alpha(overlayColor)
        val rgb = overlayColor and 0x00FFFFFF

        val point0 = 0.0f    // 顶部透明
        val point30 = 0.15f
        val point50 = 0.26f
        val point100 = 0.48f

        // Worked example with an opaque colour (alpha 255): the stops give alphas 0, 127, 204, 249
        // and 255 at 0, 15, 26, 48 and 100 percent of the height, so the lower half is almost
        // solid. Both arrays must have the same length, because LinearGradient pairs each colour
        // with one position.
        val alphaStops = floatArrayOf(0.0f, 0.5f, 0.8f, 0.98f, 1.0f)
        val positions = floatArrayOf(point0, point30, point50, point100, 1.0f)

        return PaintDrawable().apply {
            shape = RectShape()
            shaderFactory = object : ShapeDrawable.ShaderFactory() {
                // The shader is rebuilt on each size change, so the gradient always spans the
                // drawable's full height. CLAMP extends the end colours past the ends.
                override fun resize(width: Int, height: Int): Shader {
                    val colors = IntArray(alphaStops.size) { i ->
                        val a = (alpha * alphaStops[i]).toInt()
                        (a shl 24) or rgb
                    }
                    return LinearGradient(
                        0f, 0f, 0f, height.toFloat(),
                        colors,
                        positions,
                        Shader.TileMode.CLAMP
                    )
                }
            }
        }
    }

    private fun dpToPx(dp: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 44 dp at density
        // 2.625 is 115.5 + 0.5, which gives 116 px.
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun populateItems() {
        // Clearing first keeps repeated setItems calls from stacking old views.
        itemContainer.removeAllViews()
        val gap = resources.getDimensionPixelSize(SizeResources.gap_4)
        items.forEachIndexed { index, item ->
            val itemView = createItemView(item)
            // Each item gets a fixed 64 x 76 dp cell. Only items after the first get the start
            // margin, so the gap falls between cells and not at the row's edge.
            val params = LinearLayout.LayoutParams(dpToPx(64), dpToPx(76)).apply {
                if (index > 0) marginStart = gap
            }
            itemContainer.addView(itemView, params)
        }
    }

    private fun createItemView(item: ToolBarItem): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(0, dpToPx(4), 0, dpToPx(4))
            clipChildren = false
            clipToPadding = false

            val iconContainer = FrameLayout(context).apply {
                layoutParams = LinearLayout.LayoutParams(dpToPx(44), dpToPx(44))
                // The pressed entry must come before the empty state set. A StateListDrawable uses
                // the first entry that matches, and an empty set matches every state.
                background = StateListDrawable().apply {
                    addState(
                        intArrayOf(android.R.attr.state_pressed),
                        GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(ContextCompat.getColor(context, ColorResources.color_bg_hover))
                        })
                    addState(
                        intArrayOf(), GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(ContextCompat.getColor(context, ColorResources.color_bg_canvas))
                        })
                }
                // Takes its pressed state from the item layout, so a press anywhere on the item
                // shows the hover circle.
                isDuplicateParentStateEnabled = true
                elevation = resources.getDimensionPixelSize(SizeResources.gap_2).toFloat()
                applyMaterialSurface(this)
            }

            val iconView = ImageView(context).apply {
                layoutParams = FrameLayout.LayoutParams(dpToPx(24), dpToPx(24)).apply {
                    gravity = Gravity.CENTER
                }
                setImageResource(item.iconRes)
                item.iconTint?.let { setColorFilter(it) }
                // Disabled items are dimmed to 30 percent here and on the label, and they get no
                // click listener below.
                alpha = if (item.enabled) 1.0f else 0.3f
            }
            iconContainer.addView(iconView)
            addView(iconContainer)

            val labelText = TextView(context).apply {
                val fontWeightMedium = resources.getInteger(FontWeightResources.font_weight_medium)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(16)
                ).apply {
                    topMargin = resources.getDimensionPixelSize(SizeResources.gap_8)
                }
                text = item.title
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(SizeResources.font_size_11))
                setTextColor(ContextCompat.getColor(context, ColorResources.color_text_primary))
                gravity = Gravity.CENTER
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                includeFontPadding = false
                // From API 28 the medium weight comes as a number from resources; earlier versions
                // fall back to the sans-serif-medium family.
                typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Typeface.create(Typeface.DEFAULT, fontWeightMedium, false)
                } else {
                    Typeface.create("sans-serif-medium", Typeface.NORMAL)
                }
                alpha = if (item.enabled) 1.0f else 0.3f
            }
            addView(labelText)

            // The listener is attached only to enabled items that have a callback, and the
            // callback receives the item's layout view.
            if (item.enabled && item.onClick != null) {
                setDebouncedClickListener {
                    item.onClick?.invoke(this)
                }
            }
        }
    }

    private fun registerSettingsObserver() {
        // The null check stops a second observer from being registered while one is already
        // active.
        if (settingsObserver != null) return
        try {
            if (DeviceUtils.isMaterialSupported()) {
                // A Handler with no arguments binds to the current thread's looper. Attach runs on
                // the UI thread, so onChange and the view updates it triggers run there too.
                val handler = Handler()
                val observer = object : ContentObserver(handler) {
                    override fun onChange(selfChange: Boolean) {
                        updateOverlayAlpha()
                    }
                }
                context.contentResolver.registerContentObserver(
                    Settings.Secure.getUriFor("material_style"), false, observer
                )
                // Stored only after registration succeeds. If registration throws, the field stays
                // null and the next attach tries again.
                settingsObserver = observer
            }
        } catch (_: Exception) {
        }
    }

    private fun unregisterSettingsObserver() {
        settingsObserver?.let {
            try {
                context.contentResolver.unregisterContentObserver(it)
            } catch (_: Exception) {
            }
            // Cleared even when unregistering throws, so a later attach registers afresh.
            settingsObserver = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-evaluated on every attach, because the setting may have changed while the view was
        // detached and no observer was listening.
        updateOverlayAlpha()
        registerSettingsObserver()
    }

    override fun onDetachedFromWindow() {
        // Unregistering here stops the resolver from holding this view and calling
        // updateOverlayAlpha after it has left the window.
        unregisterSettingsObserver()
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Replaces the zero height from init, so the overlay covers the whole toolbar, padding
        // included, in local coordinates.
        if (overlayView.visibility == VISIBLE) {
            overlayView.layout(0, 0, right - left, bottom - top)
        }
    }

    fun setItems(items: List<ToolBarItem>) {
        this.items.clear()
        // A list longer than five is cut to its first five, and an empty list leaves an empty row.
        this.items.addAll(items.take(5))
        populateItems()
    }

    fun setOverlayColor(color: Int) {
        overlayColor = color
        // A new drawable is needed because the shader factory captured the old colour's alpha and
        // RGB. The new drawable starts fully opaque, so the alpha check runs again; when the view
        // is detached, onAttachedToWindow does this later.
        overlayView.background = createOverlayDrawable()
        if (isAttachedToWindow) updateOverlayAlpha()
    }

    fun setOverlayVisible(visible: Boolean) {
        overlayVisible = visible
        // GONE also removes the overlay from layout, and onLayout then skips it.
        overlayView.visibility = if (visible) VISIBLE else GONE
        if (isAttachedToWindow) updateOverlayAlpha()
    }

    companion object
}
