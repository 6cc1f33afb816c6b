/*
 * Builds a card-style slider from XML attributes by wrapping a SeekBar in either a vertical layout
 * with an optional icon-and-title header or a horizontal row with text labels on each side.
 * Construction reads the attributes into fields and locals first, then draws the card background,
 * then builds one of the two layouts, which creates the SeekBar. Only after that are the range,
 * progress, colours and listener applied. Afterwards the public setters adjust the text, colours,
 * enabled state and corner shape, and SliderChangeListener receives every SeekBar event with this
 * view as its source.
 */
package com.xiaomi.mico.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import miuix.androidbasewidget.widget.SeekBar
import styles.StyleRes
import app.resources.ColorResources as ColorRes
import app.resources.SizeResources as DimenRes
import app.resources.FontWeightResources as IntegerRes
/**
 * A card-style slider whose layout is chosen once, at construction, by the track type. Header
 * views exist only in the standard layout and label views only in the stepped one, so the setters
 * for the other layout do nothing.
 */
class SliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class TrackType(private val value: Int) {
        CONTINUOUS(0), STEPPED(1), CENTER_DRAG(2), CENTER_OFFSET(3);

        fun getValue(): Int = value

        companion object {
            /**
             * Any unknown attribute value falls back to CONTINUOUS, so a bad XML value still
             * yields a working slider. For example, 7 maps to CONTINUOUS.
             */
            fun fromValue(value: Int): TrackType = entries.find { it.getValue() == value } ?: CONTINUOUS
        }
    }

    enum class Position(private val value: Int) {
        SINGLE(0), TOP(1), MIDDLE(2), BOTTOM(3);

        fun getValue(): Int = value

        companion object {
            /**
             * Unknown values fall back to SINGLE, which gives a card with all four corners
             * rounded.
             */
            fun fromValue(value: Int): Position = entries.find { it.getValue() == value } ?: SINGLE
        }
    }

    private var trackType: TrackType = TrackType.CONTINUOUS
    private var position: Position = Position.SINGLE

    /**
     * Either build method assigns this during init, so it is set before any public member can run.
     */
    private lateinit var seekBar: SeekBar
    private var headerLayout: LinearLayout? = null
    private var headerIcon: ImageView? = null
    private var headerTitle: TextView? = null
    private var leftLabel: TextView? = null
    private var rightLabel: TextView? = null

    /**
     * In stepped mode this becomes the SeekBar max, so a value of 10 gives positions 0 through 10.
     */
    private var stepCount = 10
    private var listener: SliderChangeListener? = null

    private var enabled = true
    /**
     * Resolved before the init block runs, so it serves as the fallback when the XML gives no
     * sliderAccentColor.
     */
    private var accentColor: Int = ContextCompat.getColor(context, ColorRes.color_bg_accent_system)
    /**
     * A value of 0 means the radius_20 dimension is used in createBackground.
     */
    private var cornerRadius: Float = 0f

    interface SliderChangeListener {
        /**
         * Forwarded unchanged from the SeekBar. fromUser is true only for touch-driven changes.
         */
        fun onProgressChanged2(sliderView: SliderView, progress: Int, fromUser: Boolean)
        fun onStartTracking(sliderView: SliderView)
        fun onStopTracking(sliderView: SliderView)
    }

    var max: Int
        get() = seekBar.max
        set(value) {seekBar.max = value}
    /**
     * Below API 26 the setter does nothing and the getter always reports 0, so callers see a range
     * that starts at 0 there.
     */
    var min: Int
        get() {return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) seekBar.min else 0}
        set(value) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                seekBar.min = value
            }
        }
    var progress: Int
        get() = seekBar.progress
        set(value) {
            // Writes only when the value differs, so assigning the current progress does not touch
            // the SeekBar.
            if (seekBar.progress != value){
                seekBar.progress = value
            }
        }

    /**
     * Order matters here: createBackground reads position and cornerRadius, so attributes must be
     * read first. The SeekBar only exists once a build method has run.
     */
    init {
        var showCardBackground = true
        var showHeader = false
        var headerIconRes = 0
        var headerIconTint = 0
        var headerTitleText: String? = null
        // Left at 0 when the attribute is missing, and buildStandardLayout then uses font_size_28.
        var headerTextSize = 0f
        var labelLeftText: String? = null
        var labelRightText: String? = null
        var initialProgress = 0
        var initialMax = 100
        var initialMin = 0

        if (attrs != null) {
            // The typed array must be recycled once read, which happens below after the last
            // attribute is taken.
            val a = context.obtainStyledAttributes(attrs, StyleableIds.SliderView)

            trackType = TrackType.fromValue(a.getInt(StyleableIds.SliderView_sliderTrackType, 0))
            position = Position.fromValue(a.getInt(StyleableIds.SliderView_sliderPosition, 0))
            showHeader = a.getBoolean(StyleableIds.SliderView_sliderShowHeader, false)
            headerIconRes = a.getResourceId(StyleableIds.SliderView_sliderHeaderIcon, 0)
            headerIconTint = a.getColor(StyleableIds.SliderView_sliderHeaderIconTint, 0)
            headerTitleText = a.getString(StyleableIds.SliderView_sliderHeaderTitle)
            headerTextSize = a.getDimension(StyleableIds.SliderView_sliderHeaderTextSize, 0f)
            labelLeftText = a.getString(StyleableIds.SliderView_sliderLabelLeft)
            labelRightText = a.getString(StyleableIds.SliderView_sliderLabelRight)
            initialProgress = a.getInt(StyleableIds.SliderView_sliderProgress, 0)
            initialMax = a.getInt(StyleableIds.SliderView_sliderMax, 100)
            initialMin = a.getInt(StyleableIds.SliderView_sliderMin, 0)
            stepCount = a.getInt(StyleableIds.SliderView_sliderStepCount, 10)
            accentColor = a.getColor(StyleableIds.SliderView_sliderAccentColor, accentColor)
            enabled = a.getBoolean(StyleableIds.SliderView_sliderEnabled, true)
            showCardBackground = a.getBoolean(StyleableIds.SliderView_sliderShowCard, true)
            cornerRadius = a.getDimension(StyleableIds.SliderView_sliderCornerRadius, 0f)

            a.recycle()
        }

        // Padding is applied only with the card, so a slider without the card has no inner gap.
        if (showCardBackground) {
            val bg = createBackground()
            background = bg
            val padding = resources.getDimensionPixelSize(DimenRes.gap_16)
            setPadding(padding, padding, padding, padding)
        }

        when (trackType) {
            TrackType.STEPPED -> {
                buildSteppedLayout(labelLeftText, labelRightText)
            }
            else -> {
                buildStandardLayout(showHeader, headerIconRes, headerIconTint, headerTitleText, headerTextSize)
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            seekBar.min = initialMin
        }

        // Stepped tracks ignore sliderMax and use stepCount, so the range is set by the step
        // count. With min 0 and stepCount 10, progress runs 0 to 10.
        seekBar.max = if (trackType == TrackType.STEPPED) stepCount else initialMax
        seekBar.progress = initialProgress

        // Must come after max and min are set, because the CENTER_OFFSET balance point is computed
        // from the final range.
        setupSeekBarListener()
        // Runs after the listener setup so that the disabled colours replace the enabled ones just
        // set there.
        updateSeekBarColors()
    }

    /**
     * GradientDrawable reads cornerRadii as x/y pairs for top-left, top-right, bottom-right and
     * bottom-left. TOP therefore rounds only the upper corners and BOTTOM only the lower ones, so
     * stacked cards join flush.
     */
    private fun createBackground(): GradientDrawable {
        val radius = if (cornerRadius > 0) cornerRadius
        else resources.getDimensionPixelSize(DimenRes.radius_20).toFloat()

        val radii = when (position) {
            Position.SINGLE -> floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            Position.TOP -> floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            Position.MIDDLE -> floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
            Position.BOTTOM -> floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius)
        }

        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = radii
            setColor(ContextCompat.getColor(context, ColorRes.color_bg_card))
        }
    }

    /**
     * The header row is added above the SeekBar in a vertical container, and only when showHeader
     * is true. The title is created whenever the header is shown, while the icon is created only
     * for a non-zero resource.
     */
    private fun buildStandardLayout(
        showHeader: Boolean,
        headerIconRes: Int,
        headerIconTint: Int,
        headerTitleText: String?,
        headerTextSize: Float
    ) {
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }

        if (showHeader) {
            val gap12 = resources.getDimensionPixelSize(DimenRes.gap_12)
            headerLayout = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).also { it.bottomMargin = gap12 }
            }

            if (headerIconRes != 0) {
                val iconSize = resources.getDimensionPixelSize(DimenResources.slider_icon_size)
                headerIcon = ImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(iconSize, iconSize).also {
                        it.marginEnd = gap12
                    }
                    setImageResource(headerIconRes)
                    // A tint of 0 means no tint was set, so the icon keeps its own colours.
                    if (headerIconTint != 0) {
                        setColorFilter(headerIconTint)
                    }
                }
                headerLayout!!.addView(headerIcon)
            }

            headerTitle = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                val defaultTextSize = resources.getDimension(DimenRes.font_size_28)
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    if (headerTextSize > 0) headerTextSize else defaultTextSize)
                setTextColor(ContextCompat.getColor(context, ColorRes.color_text_primary))
                includeFontPadding = false
                val fontWeightMedium = resources.getInteger(IntegerRes.font_weight_medium)
                // API 28 and above can request the numeric medium weight. Older versions fall back
                // to the medium sans-serif family.
                typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Typeface.create(Typeface.DEFAULT, fontWeightMedium, false)
                } else {
                    Typeface.create("sans-serif-medium", Typeface.NORMAL)
                }
                // A missing title becomes empty text, so the header row keeps its title view even
                // when the title is blank.
                text = headerTitleText ?: ""
            }
            headerLayout!!.addView(headerTitle)

            container.addView(headerLayout)
        }

        seekBar = createSeekBar()
        val trackHeight = resources.getDimensionPixelSize(DimenResources.slider_track_height)
        seekBar.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            trackHeight
        )
        container.addView(seekBar)

        addView(container)
    }

    /**
     * The labels take their natural width and the SeekBar fills the space between them, because
     * its width is 0 with weight 1. Row height comes from a fixed dimension, not from the content.
     */
    private fun buildSteppedLayout(labelLeftText: String?, labelRightText: String?) {
        val rowHeight = resources.getDimensionPixelSize(DimenResources.slider_stepped_row_height)
        val gap12 = resources.getDimensionPixelSize(DimenRes.gap_12)

        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                rowHeight
            )
        }

        leftLabel = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { it.marginEnd = gap12 }
            val defaultTextSize = resources.getDimension(DimenRes.font_size_14)
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX,defaultTextSize)
            setTextColor(ContextCompat.getColor(context, ColorRes.color_text_tertiary))
            includeFontPadding = false
            text = labelLeftText ?: ""
        }
        row.addView(leftLabel)

        seekBar = createSeekBar()
        val trackHeight = resources.getDimensionPixelSize(DimenResources.slider_track_height)
        seekBar.layoutParams = LinearLayout.LayoutParams(
            0,
            trackHeight,
            1f
        )
        row.addView(seekBar)

        val fontWeightMedium = resources.getInteger(IntegerRes.font_weight_medium)
        rightLabel = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { it.marginStart = gap12 }
            val defaultTextSize = resources.getDimension(DimenRes.font_size_28)
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX,defaultTextSize)
            setTextColor(ContextCompat.getColor(context, ColorRes.color_text_tertiary))
            includeFontPadding = false
            typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface.create(Typeface.DEFAULT, fontWeightMedium, false)
            } else {
                Typeface.create("sans-serif-medium", Typeface.NORMAL)
            }
            text = labelRightText ?: ""
        }
        row.addView(rightLabel)

        addView(row)
    }

    /**
     * Stepped sliders are inflated from a layout resource, with the parent passed only for layout
     * params and not attached. Other track types get a SeekBar themed through a
     * ContextThemeWrapper.
     */
    private fun createSeekBar(): SeekBar {
        return if (trackType == TrackType.STEPPED) {
            val inflater = LayoutInflater.from(context)
            inflater.inflate(LayoutRes.widget_slider_seekbar_stepped, this, false) as SeekBar
        } else {
            val styledContext = ContextThemeWrapper(context, StyleRes.Widget_SeekBar_Thumb_DayNight)
            SeekBar(styledContext)
        }
    }

    /**
     * Sets the initial enabled colours, configures the centre mode for the track type and installs
     * the bridge to SliderChangeListener. Each track colour is paired with a 40% alpha variant.
     */
    private fun setupSeekBarListener() {
        val trackBg = ContextCompat.getColor(context, ColorRes.color_bg_card_low)
        val accentTrack = applyAlpha(accentColor, 0.4f)
        val bgTrack = applyAlpha(trackBg, 0.4f)
        seekBar.setForegroundPrimaryColor(accentColor, accentTrack)
        seekBar.setBackgroundPrimaryColor(trackBg, bgTrack)

        when (trackType) {
            TrackType.CENTER_DRAG -> seekBar.setMiddleEnabled(true)
            TrackType.CENTER_OFFSET -> {
                // With min 0 and max 100 the balance sits at 50, and with min 10 and max 20 at 15.
                // Integer division rounds down, so max 7 gives 3. The value is computed once here
                // and does not follow later range changes.
                seekBar.setBalanceEnabled(true)
                // Balance point sits at the middle of the range
                seekBar.setBalanceProgress(
                    (seekBar.max + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) seekBar.min else 0) / 2)
            }
            else -> seekBar.setMiddleEnabled(false)
        }

        // Reads the listener field on every event, so a listener set or cleared later takes effect
        // without reinstalling this callback.
        seekBar.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(sb: android.widget.SeekBar, progress: Int, fromUser: Boolean) {
                listener?.onProgressChanged2(this@SliderView, progress, fromUser)
            }

            override fun onStartTrackingTouch(sb: android.widget.SeekBar) {
                listener?.onStartTracking(this@SliderView)
            }

            override fun onStopTrackingTouch(sb: android.widget.SeekBar) {
                listener?.onStopTracking(this@SliderView)
            }
        })
    }

    /**
     * When enabled, it only syncs the SeekBar's enabled flag and leaves the colours from
     * setupSeekBarListener in place.
     */
    private fun updateSeekBarColors() {
        seekBar.isEnabled = enabled
        if (!enabled) {
            val disabledColor = applyAlpha(accentColor, 0.3f)
            seekBar.setForegroundPrimaryColor(disabledColor, disabledColor)
        }
    }

    /**
     * Scales the existing alpha rather than replacing it, and keeps the RGB values. An opaque
     * colour (alpha 255) at 0.4 gives 102, and at 0.3 gives 76 because toInt truncates 76.5.
     */
    private fun applyAlpha(color: Int, alpha: Float): Int {
        val a = Color.alpha(color)
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        val newAlpha = (a * alpha).toInt()
        return Color.argb(newAlpha, r, g, b)
    }

    /**
     * Updates only the foreground track, leaving the background track colours unchanged.
     */
    fun setAccentColor(color: Int) {
        accentColor = color
        val track = applyAlpha(color, 0.4f)
        if (enabled) seekBar.setForegroundPrimaryColor(color, track)
        else updateSeekBarColors()
    }

    fun setSliderEnabled(value: Boolean) {
        // Returning early on an unchanged value avoids recomputing and reapplying colours.
        if (this.enabled == value) return
        this.enabled = value
        seekBar.isEnabled = value
        // Re-enabling restores both the foreground and background tracks. The accent track here
        // uses the same 0.4 alpha as setupSeekBarListener.
        if (value) {
            val trackBg = ContextCompat.getColor(context, ColorRes.color_bg_card_low)
            val accentTrack = applyAlpha(accentColor, 0.4f)
            val bgTrack = applyAlpha(trackBg, 0.4f)
            seekBar.setForegroundPrimaryColor(accentColor, accentTrack)
            seekBar.setBackgroundPrimaryColor(trackBg, bgTrack)
        } else {
            // Disabled state uses one faded accent colour for both foreground values, so the track
            // and its variant look the same.
            val disabledColor = applyAlpha(accentColor, 0.3f)
            seekBar.setForegroundPrimaryColor(disabledColor, disabledColor)
        }
    }

    fun setHeaderTitle(text: CharSequence?) {
        headerTitle?.text = text ?: ""
    }

    fun setHeaderIcon(res: Int) {
        // Has an effect only when the header was built with a non-zero icon resource. Otherwise
        // headerIcon is null and the call does nothing.
        headerIcon?.setImageResource(res)
    }

    fun setHeaderVisible(visible: Boolean) {
        // GONE removes the header from layout, so the card shrinks to the SeekBar's height.
        headerLayout?.visibility = if (visible) VISIBLE else GONE
    }

    fun setLeftLabel(text: CharSequence?) {
        leftLabel?.text = text ?: ""
    }

    fun setRightLabel(text: CharSequence?) {
        rightLabel?.text = text ?: ""
    }

    fun setPosition(pos: Position) {
        position = pos
        // Builds a new card drawable whether or not a card was shown at inflation. Padding is not
        // changed here.
        background = createBackground()
    }

    fun setOnSliderChangeListener(l: SliderChangeListener?) {
        // Passing null stops all callbacks, because each forwarder uses a safe call.
        listener = l
    }

    companion object
}
