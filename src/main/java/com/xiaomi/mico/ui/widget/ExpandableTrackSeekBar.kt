/*
 * Draws a custom seek bar in place of the standard thumb and progress drawables: a rounded
 * background track, a progress bar rounded on its left side, and a round cap at the progress end.
 * Once a touch moves sideways past the touch slop, the bar enters a drag state. Entering or
 * leaving that state animates the track thickness and progress colour over 250 ms and tells the
 * registered listener. Colours and widths start from theme resources and can be replaced by XML
 * attributes or the public setters. The measured height reserves room for the pressed width, so
 * expanding never clips the bar.
 */
package com.xiaomi.mico.ui.widget

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.animation.PathInterpolator
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import app.resources.ColorResources
import com.xiaomi.mico.music.TabLayoutStyleables
import kotlin.math.abs
import kotlin.math.ceil

class ExpandableTrackSeekBar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

  /**
   * Called only when the drag state actually flips: true once a move passes the touch slop, false
   * on release or cancel.
   */
  interface OnDragStateChangeListener {
    fun onDragStateChanged(isDragging: Boolean)
  }

  //region Attributes
  private val density = resources.displayMetrics.density

  @ColorInt
  private var trackColor: Int = 0

  @ColorInt
  private var progressColor: Int = 0

  @ColorInt
  private var progressPressedColor: Int = 0

  /**
   * When null, the end cap is drawn in the current progress colour as part of the progress shape;
   * any other value draws it as a separate circle in that colour.
   */
  @ColorInt
  private var thumbColor: Int? = null

  private var normalTrackWidth: Float = 0f

  private var pressedTrackWidth: Float = 0f
  //endregion

  //region Drawing primitives
  private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)

  private val trackRect = RectF()
  private val trackPath = Path()
  /**
   * Four x/y radius pairs in the order top-left, top-right, bottom-right, bottom-left, as
   * Path.addRoundRect expects; reused every frame so drawing allocates nothing.
   */
  private val cornerRadii = FloatArray(8)
  //endregion

  //region Animation & State
  private var currentTrackWidth: Float = 0f

  /**
   * The width and colour actually drawn; while an animation runs they trail the target values.
   */
  @ColorInt
  private var currentProgressColor: Int = 0

  private val interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)

  /**
   * Cancelled before a new animation starts, so two animations never write the current width and
   * colour at the same time.
   */
  private var runningAnimator: AnimatorSet? = null

  private var touchStartX = 0f
  /**
   * Stays false for a plain tap; only a horizontal move beyond the touch slop sets it.
   */
  private var dragActive: Boolean = false
  //endregion

  //region Communication
  private var dragStateListener: OnDragStateChangeListener? = null
  //endregion

  private var touchSlop: Int = 0

  init {
    with(context) {
      trackColor = ContextCompat.getColor(this, ColorResources.white_alpha_14)
      progressColor = ContextCompat.getColor(this, ColorResources.white_alpha_60)
      progressPressedColor = ContextCompat.getColor(this, ColorResources.white)
    }

    // Default sizes are 12 dp and 20 dp; at density 3 these are 36 px and 60 px.
    normalTrackWidth = 12f * density
    pressedTrackWidth = 20f * density
    currentTrackWidth = normalTrackWidth
    currentProgressColor = progressColor
    touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    attrs?.let { readAttributes(it) }

    // Assigned again because readAttributes may have replaced the normal width and the progress
    // colour.
    currentTrackWidth = normalTrackWidth
    currentProgressColor = progressColor

    // With no thumb or progress drawable, only onDraw paints; zero horizontal padding lets the
    // track span the full width.
    thumb = null
    progressDrawable = null
    setPadding(0, paddingTop, 0, paddingBottom)
  }

  private fun readAttributes(attrs: AttributeSet) {
    context.obtainStyledAttributes(attrs, TabLayoutStyleables.ExpandableTrackSeekBar, 0, 0).apply {
      normalTrackWidth = getDimension(TabLayoutStyleables.ExpandableTrackSeekBar_etsbNormalTrackWidth, normalTrackWidth)
      pressedTrackWidth = getDimension(TabLayoutStyleables.ExpandableTrackSeekBar_etsbPressedTrackWidth, pressedTrackWidth)
      trackColor = getColor(TabLayoutStyleables.ExpandableTrackSeekBar_etsbTrackColor, trackColor)
      progressColor = getColor(TabLayoutStyleables.ExpandableTrackSeekBar_etsbProgressColor, progressColor)
      progressPressedColor = getColor(
        TabLayoutStyleables.ExpandableTrackSeekBar_etsbProgressPressedColor,
        progressPressedColor
      )
      val thumbColorRes = TabLayoutStyleables.ExpandableTrackSeekBar_etsbThumbColor
      if (hasValue(thumbColorRes)) {
        // Set only when the attribute is present, so thumbColor stays null otherwise.
        thumbColor = getColor(thumbColorRes, progressColor)
      }
      recycle()
    }
  }

  //region Public API
  fun setOnDragStateChangeListener(listener: OnDragStateChangeListener?) {
    dragStateListener = listener
  }

  fun setThumbColor(@ColorInt color: Int?) {
    thumbColor = color
    invalidate()
  }

  fun setProgressColors(@ColorInt normalColor: Int, @ColorInt pressedColor: Int) {
    progressColor = normalColor
    progressPressedColor = pressedColor
    // While an animation runs, it keeps the target it captured at start; only an idle bar switches
    // straight to the new colour.
    if (runningAnimator?.isRunning != true) {
      currentProgressColor = if (dragActive) progressPressedColor else progressColor
    }
    invalidate()
  }

  fun setTrackWidths(normalPx: Float, pressedPx: Float) {
    normalTrackWidth = normalPx
    pressedTrackWidth = pressedPx
    if (runningAnimator?.isRunning != true) {
      currentTrackWidth = if (dragActive) pressedTrackWidth else normalTrackWidth
    }
    // Layout is requested because the measured height depends on pressedTrackWidth.
    requestLayout()
    invalidate()
  }
  //endregion

  private fun animateTrackState(isDragging: Boolean) {
    runningAnimator?.cancel()

    // The animation starts from the current values, so reversing mid-animation continues smoothly
    // from where the bar is now.
    val targetWidth = if (isDragging) pressedTrackWidth else normalTrackWidth
    val targetColor = if (isDragging) progressPressedColor else progressColor

    val widthAnimator = ValueAnimator.ofFloat(currentTrackWidth, targetWidth).apply {
      addUpdateListener {
        currentTrackWidth = it.animatedValue as Float
        invalidate()
      }
    }

    val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), currentProgressColor, targetColor).apply {
      addUpdateListener {
        currentProgressColor = it.animatedValue as Int
        invalidate()
      }
    }

    runningAnimator = AnimatorSet().apply {
      duration = 250L
      interpolator = this@ExpandableTrackSeekBar.interpolator
      playTogether(widthAnimator, colorAnimator)
    }.also { it.start() }
  }

  private fun setDragActive(active: Boolean) {
    if (dragActive != active) {
      dragActive = active
      animateTrackState(active)
      dragStateListener?.onDragStateChanged(active)
    }
  }

  override fun onDetachedFromWindow() {
    // Cancelling stops the update listeners from invalidating a view that is no longer attached.
    runningAnimator?.cancel()
    runningAnimator = null
    super.onDetachedFromWindow()
  }

  override fun onDraw(canvas: Canvas) {
    val trackLength = (width - paddingLeft - paddingRight).toFloat()
    if (trackLength <= 0f) {
      return
    }

    val startX = paddingLeft.toFloat()
    val centerY =
      paddingTop + (height - paddingTop - paddingBottom) / 2f
    val radius = currentTrackWidth / 2f
    val top = centerY - radius
    val bottom = centerY + radius

    // Full-length background track
    trackRect.set(startX, top, startX + trackLength, bottom)
    trackPaint.color = trackColor
    canvas.drawRoundRect(trackRect, radius, radius, trackPaint)

    // A max of zero is treated as 1 to avoid dividing by zero, and the fraction is clamped to
    // between 0 and 1.
    val maxValue = if (max > 0) max else 1
    val progressFraction = (progress.toFloat() / maxValue.toFloat()).coerceIn(0f, 1f)
    // This is the centre of the end cap, ranging from startX+radius to startX+trackLength-radius
    // so the cap stays inside the track. Example: trackLength 300, width 36 (radius 18), progress
    // 50 of 100 gives 18 + 0.5 × 264 = 150 with startX 0.
    val progressEndX = startX + radius + progressFraction * (trackLength - currentTrackWidth).coerceAtLeast(0f)

    val rightColorInt = thumbColor

    // Progress part is rounded only on its left side
    cornerRadii[0] = radius; cornerRadii[1] = radius
    cornerRadii[2] = 0f; cornerRadii[3] = 0f
    cornerRadii[4] = 0f; cornerRadii[5] = 0f
    cornerRadii[6] = radius; cornerRadii[7] = radius

    // The rectangle ends at the cap centre; its square right edge is covered by the cap circle.
    trackRect.set(startX, top, progressEndX, bottom)

    // With no separate thumb colour, or one equal to the progress colour, the rectangle and circle
    // are joined into one path and filled once; otherwise the circle is painted on top in its own
    // colour.
    if (rightColorInt == null || rightColorInt == currentProgressColor) {
      trackPath.reset()
      trackPath.addRoundRect(trackRect, cornerRadii, Path.Direction.CW)
      trackPath.addCircle(progressEndX, centerY, radius, Path.Direction.CW)
      trackPaint.color = currentProgressColor
      canvas.drawPath(trackPath, trackPaint)
    } else {
      trackPath.reset()
      trackPath.addRoundRect(trackRect, cornerRadii, Path.Direction.CW)
      trackPaint.color = currentProgressColor
      canvas.drawPath(trackPath, trackPaint)

      trackPaint.color = rightColorInt
      canvas.drawCircle(progressEndX, centerY, radius, trackPaint)
    }

  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // The height is sized for the pressed width, so expanding needs no relayout. Example: 20 dp at
    // density 2.75 gives ceil(55) = 55 px plus padding; resolveSize still applies the parent's
    // constraint.
    val desiredHeight = ceil(pressedTrackWidth).toInt() + paddingTop + paddingBottom
    val measuredHeight =
      resolveSize(desiredHeight, heightMeasureSpec)

    setMeasuredDimension(measuredWidth, measuredHeight)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    return when (event.actionMasked) {
      android.view.MotionEvent.ACTION_DOWN -> {
        // The down position is the reference for the slop check in ACTION_MOVE.
        touchStartX = event.x
        super.onTouchEvent(event)
      }

      android.view.MotionEvent.ACTION_MOVE -> {
        // Only horizontal distance counts, so a mostly vertical gesture never expands the bar.
        if (!dragActive && abs(event.x - touchStartX) > touchSlop) {
          setDragActive(true)
        }
        // Every event still goes to the SeekBar itself, so progress tracking and its change
        // callbacks keep working.
        super.onTouchEvent(event)
      }

      android.view.MotionEvent.ACTION_UP,
      android.view.MotionEvent.ACTION_CANCEL -> {
        // The bar collapses on both release and cancel, so an intercepted gesture does not leave
        // it expanded.
        if (dragActive) {
          setDragActive(false)
        }
        super.onTouchEvent(event)
      }

      else -> super.onTouchEvent(event)
    }
  }
}
