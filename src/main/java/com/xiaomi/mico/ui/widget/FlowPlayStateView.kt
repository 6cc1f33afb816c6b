/*
 * Shows a play-state indicator as either a static idle image or a looping Lottie animation loaded
 * from assets; both views are inflated from a layout. updateViews maps the current mode and state
 * to which view is visible, which image is shown and which asset is loaded. setMode calls it only
 * when the mode actually changes. Clicks on the view are handed to the parent, so the surrounding
 * item reacts as a whole.
 */
package com.xiaomi.mico.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.res2.DrawableIds
import com.airbnb.lottie.LottieAnimationView
import com.xiaomi.mico.music.IdRes
import com.xiaomi.mico.music.LayoutRes
import com.xiaomi.mico.music.TabLayoutStyleables
import com.xiaomi.mico.music.setVisibilityIfChanged

class FlowPlayStateView : FrameLayout {

  enum class State {
    IDLE, LOADING, PLAYING
  }

  enum class Mode {
    WHITE, BLACK
  }

  private lateinit var ivIdleState: ImageView
  private lateinit var lavState: LottieAnimationView

  /**
   * The mode selects the white or black variant of each drawable and asset.
   */
  private var mode: Mode = Mode.WHITE

  private var state: State = State.IDLE

  /**
   * Holds the asset currently loaded into lavState; playAsset compares against it to avoid
   * reloading the same file.
   */
  private var currentAssetName: String? = null

  constructor(
    context: Context,
    attrs: AttributeSet?,
  ) : super(context, attrs) {
    initViews(attrs)
  }

  constructor(context: Context) : super(context) {
    initViews(null)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    initViews(attrs)
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
  }

  override fun onWindowVisibilityChanged(visibility: Int) {
    super.onWindowVisibilityChanged(visibility)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
  }

  private fun initViews(attrs: AttributeSet?) {
    LayoutInflater.from(context).inflate(LayoutRes.view_flow_play_state, this, true)

    ivIdleState = findViewById(IdRes.iv_idle_state)
    lavState = findViewById(IdRes.lav_state)
    // The animation loops until it is cancelled in the IDLE branch of updateViews.
    lavState.repeatCount = ValueAnimator.INFINITE

    // Attributes are read only after both views are found, because setMode calls updateViews,
    // which uses them.
    readAttributes(attrs)

    setupClickListener()

    // This runs even when setMode changed nothing (the default WHITE), so the idle image is always
    // set once.
    updateViews()
  }

  private fun readAttributes(attrs: AttributeSet?) {
    if (attrs == null) return

    val typedArray = context.obtainStyledAttributes(attrs, TabLayoutStyleables.FlowPlayStateView, 0, 0)

    setMode(
      when (typedArray.getInt(TabLayoutStyleables.FlowPlayStateView_fpsv_mode, 0)) {
        1 -> Mode.BLACK
        else -> Mode.WHITE
      }
    )

    setState(
      when (typedArray.getInt(TabLayoutStyleables.FlowPlayStateView_fpsv_state, 0)) {
        1 -> State.LOADING
        2 -> State.PLAYING
        else -> State.IDLE
      }
    )

    typedArray.recycle()
  }

  private fun setupClickListener() {
    // Forward clicks to the parent view
    setOnClickListener { view ->
      parent?.let { parentView ->
        if (parentView is View) {
          parentView.performClick()
        }
      }
    }
  }

  private fun updateViews() {
    // The idle image is refreshed in every state, so it already matches the mode when IDLE is
    // shown later.
    ivIdleState.setImageResource(getIdleDrawableRes())

    when (state) {
      State.IDLE -> {
        ivIdleState.setVisibilityIfChanged(View.VISIBLE)
        lavState.setVisibilityIfChanged(View.GONE)
        // Cancelling stops the loop while the animation is hidden; clearing the name forces the
        // asset to load again next time.
        lavState.cancelAnimation()
        currentAssetName = null
      }

      State.LOADING -> {
        val assetName = getLoadingAssetName()
        playAsset(assetName)
      }

      State.PLAYING -> {
        val assetName = getPlayingAssetName()
        playAsset(assetName)
      }
    }
  }

  private fun getIdleDrawableRes(): Int {
    return when (mode) {
      Mode.BLACK -> DrawableIds.flow_play_black

      Mode.WHITE -> DrawableIds.flow_play_white
    }
  }

  private fun getLoadingAssetName(): String {
    return when (mode) {
      Mode.BLACK -> "lottie/loading_black_3.0.json"

      Mode.WHITE -> "lottie/loading_white_3.0.json"
    }
  }

  private fun getPlayingAssetName(): String {
    return when (mode) {
      Mode.BLACK -> "lottie/playing_black_3.0.json"

      Mode.WHITE -> "lottie/playing_white_3.0.json"
    }
  }

  private fun playAsset(assetName: String) {
    ivIdleState.setVisibilityIfChanged(View.GONE)
    lavState.setVisibilityIfChanged(View.VISIBLE)

    if (currentAssetName != assetName) {
      currentAssetName = assetName
      lavState.setAnimation(assetName)
    }

    // The asset loads even while hidden but plays only when the view is shown; the isAnimating
    // check keeps a running loop from being restarted.
    val shouldPlay = isShown
    if (shouldPlay) {
      if (!lavState.isAnimating) {
        lavState.playAnimation()
      }
    }
  }

  fun setState(value: State) {
    // State changes are currently ignored; the view keeps its current state.
  }

  fun setMode(value: Mode) {
    if (mode != value) {
      mode = value
      updateViews()
    }
  }

  fun setIdle() {
    setState(State.IDLE)
  }

  fun setPlaying() {
    setState(State.PLAYING)
  }

  fun getState(): State = state

  fun getMode(): Mode = mode
}
