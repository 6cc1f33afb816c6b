/*
 * Shows a dimmed guide that highlights an anchor view and places a text bubble with an arrow above
 * or below it, either inline over a host ViewGroup or inside a full-screen AlertDialog. All three
 * entry points inflate the same overlay layout and fade it in. After a post, they call
 * layoutBubble, which sets the highlight rectangle, the bubble's gravity and margins, and then, on
 * a further post, shifts the visible arrow toward a target X. The dialog path bumps the shared
 * token and posts to the anchor, so only the latest request shows, and it holds the dialog weakly
 * in dialogRef. Each path guards its callbacks with a local interactionHandled flag, so a guide
 * ends at most once.
 */
package com.xiaomi.mico.collect.guide

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.xiaomi.mico.music.ColorRes
import com.xiaomi.mico.music.DimenRes
import com.xiaomi.mico.music.IdRes
import com.xiaomi.mico.music.LayoutRes
import com.xiaomi.mico.music.StyleRes
import java.lang.ref.WeakReference
import app.res2.Dimens
import app.stats.TrackReporter

/**
 * 聚光灯引导显示帮助类。
 * 支持两种展示模式：
 * - [showSpotlight]：内联覆盖层，添加到 host ViewGroup
 * - [showGuide]：AlertDialog 模式
 */
object SpotlightGuideHelper {

    /**
     * ABOVE puts the bubble over the highlight with the down arrow shown; BELOW puts it under the
     * highlight with the up arrow shown.
     */
    enum class BubblePosition {
        ABOVE,
        BELOW
    }

    /**
     * 内联聚光灯引导（addView 覆盖层）。
     * 返回创建的根视图（调用方可保存引用以便外部移除），失败返回 null。
     */
    fun showSpotlight(
        host: ViewGroup,
        activity: Activity,
        anchorView: View,
        message: CharSequence,
        bubblePosition: BubblePosition,
        dialogTrackType: String,
        highlightClickTrackAction: String,
        onHighlightClick: () -> Unit,
        onDismiss: () -> Unit = {},
        horizontalPaddingPx: Float = 0f,
        targetCenterXInBubble: Float? = null,
        horizontalMarginPx: Float? = null,
        verticalOffsetPx: Float = 0f,
        bubbleAlignment: Int = 0,
        bubbleSideMarginPx: Float = 0f,
        traceId: String? = null,
        spid: String? = null,
        isFromSetting: Boolean = false,
        traceIdFromDialog: Boolean = false,
        spotlightPaddingPx: Float = 0f,
        showTrackOnInflate: Boolean = true,
        entranceAnimation: Boolean = false,
    ): View? {
        // Nothing is inflated when the activity is going away, the anchor is detached or it has
        // zero width, because the layout reads the anchor's screen position and size.
        if (activity.isFinishing || activity.isDestroyed || !anchorView.isAttachedToWindow || anchorView.width <= 0) return null

        val overlayView = View.inflate(activity, LayoutRes.view_spotlight_guide_overlay, null)
        val overlayRoot = overlayView.findViewById<View>(IdRes.guide_overlay_root)
        val spotlight = overlayView.findViewById<SpotlightGuideView>(IdRes.spotlight_view)
        val bubbleContainer = overlayView.findViewById<LinearLayout>(IdRes.guide_bubble_container)
        val bubbleText = overlayView.findViewById<TextView>(IdRes.guide_bubble_text)
        val arrowUp = overlayView.findViewById<ImageView>(IdRes.guide_arrow_up)
        val arrowDown = overlayView.findViewById<ImageView>(IdRes.guide_arrow_down)

        bubbleText.text = message
        setBubbleShadow(bubbleText)

        // 根据气泡位置显示对应箭头
        setArrowVisibility(bubblePosition, arrowUp, arrowDown)

        // In the layoutBubble call below, this value plus verticalOffsetPx becomes the padding
        // added to every side of the highlight, while horizontalPaddingPx becomes the extra growth
        // of its bottom edge only. For example, a 24px dimension with verticalOffsetPx 6 grows the
        // rectangle by 30px on each side.
        val defaultGapPx = activity.resources.getDimension(Dimens.size_v3_8dp)
        // This value is the vertical gap between the highlight and the bubble, and it also enters
        // the fit check that may flip the bubble above.
        val horizontalMarginPxFinal =
            horizontalMarginPx ?: activity.resources.getDimension(Dimens.size_v3_16dp)

        // 由 Spotlight 层内部监听触摸，并处理高亮区域点击 / 区域外点击逻辑
        var interactionHandled = false
        // The fade-out takes 150ms, and more ACTION_UP events can arrive during it, so the flag
        // keeps tracking and the callbacks from running twice. A highlight tap tracks, then calls
        // onHighlightClick, then onDismiss, in that order.
        val onFinished: () -> Unit = {
            if (!interactionHandled) {
                interactionHandled = true
                if (showTrackOnInflate) {
                    TrackReporter.trackDialogClick(dialogTrackType, highlightClickTrackAction, traceId, spid)
                }
                onHighlightClick()
                onDismiss()
                fadeOutAndRemove(overlayView)
            }
        }
        // A tap outside the highlight counts as a highlight click unless isFromSetting is set. In
        // that case, it tracks "skip" and calls only onDismiss. The lambda always reports the
        // touch as handled.
        val onTouchUp: (Float, Float) -> Boolean = { x, y ->
            if (spotlight.isTouchInHighlight(x, y)) {
                onFinished()
            } else if (isFromSetting) {
                // 区域外点击只关闭引导，不回调 onHighlightClick
                if (!interactionHandled) {
                    interactionHandled = true
                    if (showTrackOnInflate) {
                        TrackReporter.trackDialogClick(dialogTrackType, "skip", traceId, spid)
                    }
                    onDismiss()
                    fadeOutAndRemove(overlayView)
                }
            } else {
                onFinished()
            }
            true
        }
        // The listener consumes every event, so views beneath the overlay get no touches while it
        // is shown. Raw coordinates are screen coordinates, which is what isTouchInHighlight is
        // given.
        spotlight.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) onTouchUp(event.rawX, event.rawY)
            true
        }
        // The overlay is added before the show event is tracked and before any layout, and it
        // covers the whole host.
        host.addView(overlayView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))

        if (showTrackOnInflate) {
            TrackReporter.trackDialogShow(dialogTrackType, traceId, spid)
        }

        // The fade-in runs while the bubble layout waits for the post below. The root becomes
        // VISIBLE only once the layout is done.
        overlayRoot.alpha = 0f
        overlayRoot.animate().alpha(1f).setDuration(150).start()

        // Posting lets the host lay out the overlay first, so getLocationOnScreen returns real
        // positions. The guard skips layout when the overlay was already removed, for example
        // after a quick tap.
        overlayRoot.post {
            if (!overlayView.isAttachedToWindow) return@post
            var effectivePosition = bubblePosition
            // 下方空间不足时改为在上方显示
            if (entranceAnimation && bubblePosition == BubblePosition.BELOW) {
                // The bubble flips above only when entranceAnimation is set and BELOW was asked
                // for. For example, an anchor at y 2000 with height 100, a gap of 48 and a bubble
                // 200px tall ends at 2348, which exceeds a 2340px display, so ABOVE is used and
                // the arrows are swapped.
                bubbleContainer.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val anchorLocation = IntArray(2)
                anchorView.getLocationOnScreen(anchorLocation)
                if (anchorLocation[1] + anchorView.height + horizontalMarginPxFinal + bubbleContainer.measuredHeight
                    > activity.resources.displayMetrics.heightPixels
                ) {
                    effectivePosition = BubblePosition.ABOVE
                    setArrowVisibility(effectivePosition, arrowUp, arrowDown)
                }
            }
            // The gap is sent as bubbleGapPx, and the padding values are crossed over as described
            // above. traceIdFromDialog selects the highlight's hintMode.
            layoutBubble(
                anchorView, spotlight, bubbleContainer, arrowUp, arrowDown, effectivePosition,
                bubbleGapPx = horizontalMarginPxFinal,
                horizontalPaddingPx = defaultGapPx + verticalOffsetPx,
                verticalOffsetPx = horizontalPaddingPx,
                targetCenterXInBubble = targetCenterXInBubble,
                bubbleAlignment = bubbleAlignment,
                bubbleSideMarginPx = bubbleSideMarginPx,
                spotlightPaddingPx = spotlightPaddingPx,
                hintMode = traceIdFromDialog
            )
            overlayRoot.visibility = View.VISIBLE
        }
        // This is the outer inflated view, the same one fadeOutAndRemove removes, so a caller
        // holding it can remove the guide itself.
        return overlayView
    }

    /**
     * Inline guide added to [host], like [showSpotlight]. The bubble sits bubbleOffsetY from the
     * highlight and is moved sideways by bubbleOffsetX; bubbleGravity aligns it (-1 left, 1 right,
     * else centred). A tap on the highlight calls onHighlightClick, then onDismiss. A touch outside
     * it ends the guide (onDismiss only) when dismissOnOutsideTouch is set, and reaches the views
     * beneath when passTouchThrough is set. Nothing is tracked when dialogTrackType is empty.
     * Returns null when nothing was shown.
     */
    fun showGuideInHost(
        host: ViewGroup,
        activity: Activity,
        anchorView: View,
        message: CharSequence,
        bubblePosition: BubblePosition,
        dialogTrackType: String,
        highlightClickTrackAction: String,
        onHighlightClick: () -> Unit,
        onDismiss: () -> Unit = {},
        bubbleOffsetY: Float = 0f,
        bubbleOffsetX: Float = 0f,
        bubbleGravity: Int = 0,
        roundedHighlight: Boolean = false,
        passTouchThrough: Boolean = false,
        highlightCornerRadius: Float = 0f,
        showArrow: Boolean = true,
        dismissOnOutsideTouch: Boolean = false,
        statVersion: String? = null,
        statPage: String? = null,
    ): View? {
        if (activity.isFinishing || activity.isDestroyed || !anchorView.isAttachedToWindow || anchorView.width <= 0) return null

        val overlayView = View.inflate(activity, LayoutRes.view_spotlight_guide_overlay, null)
        val overlayRoot = overlayView.findViewById<View>(IdRes.guide_overlay_root)
        val spotlight = overlayView.findViewById<SpotlightGuideView>(IdRes.spotlight_view)
        val bubbleContainer = overlayView.findViewById<LinearLayout>(IdRes.guide_bubble_container)
        val bubbleText = overlayView.findViewById<TextView>(IdRes.guide_bubble_text)
        val arrowUp = overlayView.findViewById<ImageView>(IdRes.guide_arrow_up)
        val arrowDown = overlayView.findViewById<ImageView>(IdRes.guide_arrow_down)

        bubbleText.text = message
        setBubbleShadow(bubbleText)
        setArrowVisibility(bubblePosition, arrowUp, arrowDown)
        // Both arrows are hidden after the position is applied. layoutBubble still computes a
        // translation for the hidden arrow.
        if (!showArrow) {
            arrowUp.visibility = View.GONE
            arrowDown.visibility = View.GONE
        }

        val tracked = dialogTrackType.isNotEmpty()
        var interactionHandled = false
        // Only a highlight tap tracks a click and calls onHighlightClick. Both paths call
        // onDismiss and fade out, and the flag allows this once.
        val onFinished: (Boolean) -> Unit = { clicked ->
            if (!interactionHandled) {
                interactionHandled = true
                if (clicked) {
                    if (tracked) {
                        TrackReporter.trackDialogClick(dialogTrackType, highlightClickTrackAction, statVersion, statPage)
                    }
                    onHighlightClick()
                }
                onDismiss()
                fadeOutAndRemove(overlayView)
            }
        }
        // Inside the highlight, every event is consumed and ACTION_UP ends the guide. Outside,
        // ACTION_DOWN can end it. Returning false when passTouchThrough is set leaves the event
        // unconsumed by this listener, so it can reach the views below. Later events of that
        // gesture then do not come back here.
        spotlight.setOnTouchListener { _, event ->
            if (spotlight.isTouchInHighlight(event.rawX, event.rawY)) {
                if (event.action == MotionEvent.ACTION_UP) onFinished(true)
                true
            } else {
                if (event.action == MotionEvent.ACTION_DOWN && dismissOnOutsideTouch) onFinished(false)
                !passTouchThrough
            }
        }
        host.addView(overlayView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
        if (tracked) {
            TrackReporter.trackDialogShow(dialogTrackType, statVersion, statPage)
        }

        overlayRoot.alpha = 0f
        overlayRoot.animate().alpha(1f).setDuration(150).start()
        // The bubble offset serves as the gap, a fixed dimension pads the highlight,
        // highlightCornerRadius is passed as spotlightPaddingPx, and roundedHighlight selects
        // hintMode.
        overlayRoot.post {
            if (!overlayView.isAttachedToWindow) return@post
            layoutBubble(
                anchorView, spotlight, bubbleContainer, arrowUp, arrowDown, bubblePosition,
                bubbleGapPx = bubbleOffsetY,
                horizontalPaddingPx = activity.resources.getDimension(Dimens.size_v3_8dp),
                verticalOffsetPx = 0f,
                targetCenterXInBubble = null,
                bubbleAlignment = bubbleGravity,
                bubbleSideMarginPx = 0f,
                spotlightPaddingPx = highlightCornerRadius,
                hintMode = roundedHighlight
            )
            // This shift is set before the arrow's screen position is read in layoutBubble's later
            // post, so the arrow offset already accounts for it and still lines up with the
            // target.
            bubbleContainer.translationX = bubbleOffsetX
            overlayRoot.visibility = View.VISIBLE
        }
        return overlayView
    }

    /**
     * AlertDialog 模式聚光灯引导。
     */
    fun showGuide(
        activity: Activity,
        anchorView: View,
        message: CharSequence,
        bubblePosition: BubblePosition,
        dialogTrackType: String,
        highlightClickTrackAction: String,
        onHighlightClick: () -> Unit,
        onDismiss: () -> Unit,
        horizontalPaddingPx: Float,
        targetCenterXInBubble: Float?,
        horizontalMarginPx: Float?,
        verticalOffsetPx: Float,
        bubbleAlignment: Int,
        bubbleSideMarginPx: Float,
        traceId: String?,
        spid: String?
    ) {
        // When the activity is going away, any earlier dialog is dismissed and onDismiss is
        // reported at once, with no post.
        if (activity.isFinishing || activity.isDestroyed) {
            dialogRef?.get()?.dismiss()
            dialogRef = null
            onDismiss()
            return
        }

        // Only one dialog exists at a time. Dismissing the old one fires only its dismiss
        // listener, not its cancel listener, so the replaced guide's callbacks do not run.
        dialogRef?.get()?.dismiss()
        dialogRef = null

        // Each call takes a new token that the posted task compares. For example, two calls in one
        // frame get tokens 3 and 4, and the first post then sees 4 and returns without doing
        // anything.
        val currentToken = ++token
        anchorView.post {
            showIfCurrent(
                currentToken, activity, onDismiss, anchorView, message, bubblePosition,
                dialogTrackType, highlightClickTrackAction, onHighlightClick,
                horizontalPaddingPx, targetCenterXInBubble, horizontalMarginPx, verticalOffsetPx,
                bubbleAlignment, bubbleSideMarginPx, traceId, spid
            )
        }
    }

    /**
     * The reference is weak, so this singleton does not keep a dialog, and with it its activity,
     * alive.
     */
    private var dialogRef: WeakReference<AlertDialog>? = null
    /**
     * The token is incremented by showGuide and read by showIfCurrent, and only the newest value
     * may show a dialog.
     */
    private var token: Int = 0

    /**
     * The view fades over 150ms and is then removed from whatever parent it has at that moment.
     * Nothing is removed if it is already detached.
     */
    private fun fadeOutAndRemove(view: View) {
        view.animate().alpha(0f).setDuration(150).withEndAction {
            (view.parent as? ViewGroup)?.removeView(view)
        }.start()
    }

    private fun showIfCurrent(
        expectedToken: Int,
        activity: Activity,
        onDismiss: () -> Unit,
        anchorView: View,
        message: CharSequence,
        bubblePosition: BubblePosition,
        dialogTrackType: String,
        highlightClickTrackAction: String,
        onHighlightClick: () -> Unit,
        horizontalPaddingPx: Float,
        targetCenterXInBubble: Float?,
        horizontalMarginPx: Float?,
        verticalOffsetPx: Float,
        bubbleAlignment: Int,
        bubbleSideMarginPx: Float,
        traceId: String?,
        spid: String?
    ) {
        // A superseded request returns silently, without calling onDismiss.
        if (expectedToken != token) return

        // The activity and anchor are checked again because they can change between the post and
        // its run. onDismiss tells the caller that nothing was shown.
        if (activity.isFinishing || activity.isDestroyed) {
            onDismiss()
            return
        }
        if (!anchorView.isAttachedToWindow || anchorView.width <= 0) {
            onDismiss()
            return
        }
        showSpotlightDialog(
            activity, anchorView, message, bubblePosition, dialogTrackType, highlightClickTrackAction,
            onHighlightClick, onDismiss,
            horizontalPaddingPx, targetCenterXInBubble, horizontalMarginPx, verticalOffsetPx,
            bubbleAlignment, bubbleSideMarginPx, traceId, spid
        )
    }

    private fun showSpotlightDialog(
        activity: Activity,
        anchorView: View,
        message: CharSequence,
        position: BubblePosition,
        dialogTrackType: String,
        highlightClickTrackAction: String,
        onHighlightClick: () -> Unit,
        onDismiss: () -> Unit,
        horizontalPaddingPx: Float,
        targetCenterXInBubble: Float?,
        horizontalMarginPx: Float?,
        verticalOffsetPx: Float,
        bubbleAlignment: Int,
        bubbleSideMarginPx: Float,
        traceId: String?,
        spid: String?
    ) {
        val contentView = View.inflate(activity, LayoutRes.view_spotlight_guide_overlay, null)
        val overlayRoot = contentView.findViewById<View>(IdRes.guide_overlay_root)
        val spotlightView = contentView.findViewById<SpotlightGuideView>(IdRes.spotlight_view)
        val bubbleContainer = contentView.findViewById<LinearLayout>(IdRes.guide_bubble_container)
        val guideTextView = contentView.findViewById<TextView>(IdRes.guide_bubble_text)
        val arrowUp = contentView.findViewById<ImageView>(IdRes.guide_arrow_up)
        val arrowDown = contentView.findViewById<ImageView>(IdRes.guide_arrow_down)

        guideTextView.text = message
        setBubbleShadow(guideTextView)
        // This applies the same arrow choice as setArrowVisibility.
        when (position) {
            BubblePosition.ABOVE -> {
                // 标题向上：箭头在标题下方，箭头指向下
                arrowUp.visibility = View.GONE
                arrowDown.visibility = View.VISIBLE
            }
            BubblePosition.BELOW -> {
                // 标题向下：箭头在标题上方，箭头指向上
                arrowUp.visibility = View.VISIBLE
                arrowDown.visibility = View.GONE
            }
        }

        val defaultGapPx = activity.resources.getDimension(Dimens.size_v3_8dp)
        val horizontalMarginPxFinal = horizontalMarginPx
            ?: activity.resources.getDimension(Dimens.size_v3_16dp)

        // A cancelable dialog lets back or an outside cancel reach the cancel listener, which ends
        // the guide through onDismissOnce.
        val dialog = AlertDialog.Builder(activity, StyleRes.SpotlightGuideDialog)
            .setView(contentView)
            .setCancelable(true)
            .create()

        var interactionHandled = false

        // Every ending in dialog mode, whether a touch or a cancel, tracks "skip" and then calls
        // both onHighlightClick and onDismiss. dialogRef is cleared only while it still points at
        // this dialog, so a newer guide's reference survives.
        val onDismissOnce: () -> Unit = {
            if (!interactionHandled) {
                interactionHandled = true

                TrackReporter.trackDialogClick(dialogTrackType, "skip", traceId, spid)
                onHighlightClick()
                onDismiss()
                dialogRef?.get()?.let { if (it == dialog) dialogRef = null }
                dialog.dismiss()
            }
        }

        dialog.setOnCancelListener { onDismissOnce() }
        // This clears the reference on any dismissal, including one made by a later showGuide
        // call.
        dialog.setOnDismissListener {
            dialogRef?.get()?.let { if (it == dialog) dialogRef = null }
        }

        // Every ACTION_UP anywhere on the spotlight ends the guide, because this mode does no
        // highlight hit test.
        spotlightView.setOnTouchListener { _, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP) {
                onDismissOnce()
            }
            true
        }

        // The window is configured before show and again after the decor view is posted, so the
        // full-screen, undimmed settings hold once the window is on screen.
        configureWindow(dialog)
        // The reference is stored before show, so a dismiss during show still finds and clears it.
        dialogRef = WeakReference(dialog)
        dialog.show()
        dialog.window?.decorView?.post {
            configureWindow(dialog)
        }

        TrackReporter.trackDialogShow(dialogTrackType, traceId, spid)

        // The bubble is laid out after the dialog content has been measured. The helper skips the
        // layout if the dialog was closed in the meantime.
        overlayRoot.post {
            layoutBubbleIfShowing(
                dialog, anchorView, spotlightView, bubbleContainer, arrowUp, arrowDown,
                position, defaultGapPx, horizontalPaddingPx, verticalOffsetPx,
                targetCenterXInBubble, horizontalMarginPxFinal, bubbleAlignment, bubbleSideMarginPx, overlayRoot
            )
        }
    }

    /**
     * 根据气泡位置显示对应箭头。
     */
    private fun setArrowVisibility(pos: BubblePosition, arrowUp: ImageView, arrowDown: ImageView) {
        // The arrow on the side facing the highlight is shown, and the other is set to GONE.
        when (pos) {
            BubblePosition.ABOVE -> { arrowUp.visibility = View.GONE; arrowDown.visibility = View.VISIBLE }
            BubblePosition.BELOW -> { arrowUp.visibility = View.VISIBLE; arrowDown.visibility = View.GONE }
        }
    }

    private fun layoutBubbleIfShowing(
        dialog: AlertDialog,
        anchorView: View,
        spotlightView: SpotlightGuideView,
        bubbleContainer: LinearLayout,
        arrowUp: ImageView,
        arrowDown: ImageView,
        position: BubblePosition,
        defaultGapPx: Float,
        horizontalPaddingPx: Float,
        verticalOffsetPx: Float,
        targetCenterXInBubble: Float?,
        horizontalMarginPx: Float,
        bubbleAlignment: Int,
        bubbleSideMarginPx: Float,
        root: View
    ) {
        // The dialog may have been dismissed before this post runs, and then nothing is laid out.
        if (!dialog.isShowing) return
        // The arguments are crossed over the same way as in showSpotlight, but the spotlight
        // padding is fixed at 0 and hintMode is off in dialog mode.
        layoutBubble(
            anchorView, spotlightView, bubbleContainer, arrowUp, arrowDown, position,
            bubbleGapPx = horizontalMarginPx,
            horizontalPaddingPx = defaultGapPx + verticalOffsetPx,
            verticalOffsetPx = horizontalPaddingPx,
            targetCenterXInBubble = targetCenterXInBubble,
            bubbleAlignment = bubbleAlignment,
            bubbleSideMarginPx = bubbleSideMarginPx,
            spotlightPaddingPx = 0f,
            hintMode = false
        )
        root.visibility = View.VISIBLE
    }

    /**
     * 为气泡文本设置投影高度及投影颜色。
     */
    private fun setBubbleShadow(bubbleText: TextView) {
        // Both elevation and translationZ get the dimension, so the view's Z, and with it the
        // shadow depth, is twice its value.
        val elevation = bubbleText.resources.getDimension(DimenRes.guide_bubble_shadow_elevation)
        bubbleText.elevation = elevation
        bubbleText.translationZ = elevation
        // Shadow colors can only be set on API 28 and above, so older devices keep the default
        // shadow color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val shadowColor = bubbleText.context.getColor(ColorRes.guide_bubble_shadow)
            bubbleText.outlineSpotShadowColor = shadowColor
            bubbleText.outlineAmbientShadowColor = shadowColor
        }
    }

    /**
     * Makes the dialog window a transparent, edge-to-edge, full-screen surface without the system
     * dim behind it, so the overlay's own drawing shows over the activity.
     */
    private fun configureWindow(dialog: AlertDialog) {
        val window = dialog.window ?: return
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        window.addFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // 0x33000000 is black with alpha 0x33, a light translucent tint behind the system bars.
        window.statusBarColor = 0x33000000
        window.navigationBarColor = 0x33000000
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }

        // 状态栏与导航栏使用浅色图标
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = false
        insetsController.isAppearanceLightNavigationBars = false

        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            // The short-edges cutout mode lets the window extend into the cutout area, so screen
            // coordinates inside the dialog match those of the anchor.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
    }

    /**
     * Positions everything in the spotlight view's local coordinates. Anchor and spotlight screen
     * positions give the highlight rectangle, the bubble gets a top margin and gravity from it,
     * and the visible arrow is shifted after the next layout pass.
     */
    private fun layoutBubble(
        anchorView: View,
        spotlightView: SpotlightGuideView,
        bubbleContainer: LinearLayout,
        arrowUp: ImageView,
        arrowDown: ImageView,
        position: BubblePosition,
        bubbleGapPx: Float,
        horizontalPaddingPx: Float,
        verticalOffsetPx: Float,
        targetCenterXInBubble: Float?,
        bubbleAlignment: Int,
        bubbleSideMarginPx: Float,
        spotlightPaddingPx: Float,
        hintMode: Boolean
    ) {
        val anchorLocation = IntArray(2)
        val spotlightLocation = IntArray(2)
        anchorView.getLocationOnScreen(anchorLocation)
        spotlightView.getLocationOnScreen(spotlightLocation)

        // The rectangle is the anchor's screen box minus the spotlight's screen origin, grown by
        // horizontalPaddingPx on every side, with the bottom also grown by verticalOffsetPx. For
        // example, an anchor at (100,500) of size 200x80, a spotlight at (0,60), padding 24 and
        // offset 10 give 76, 416, 324, 614.
        val left = (anchorLocation[0] - spotlightLocation[0]).toFloat() - horizontalPaddingPx
        val top = (anchorLocation[1] - spotlightLocation[1]).toFloat() - horizontalPaddingPx
        val right = (anchorLocation[0] + anchorView.width - spotlightLocation[0]).toFloat() + horizontalPaddingPx
        val bottom = (anchorLocation[1] + anchorView.height - spotlightLocation[1]).toFloat() + horizontalPaddingPx + verticalOffsetPx
        spotlightView.setHighlightRect(left, top, right, bottom, hintMode, spotlightPaddingPx)

        // 计算气泡容器 Y 位置（只改容器位置，箭头独立处理）
        bubbleContainer.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val containerHeight = bubbleContainer.measuredHeight
        val containerLayoutParams = bubbleContainer.layoutParams as FrameLayout.LayoutParams
        val containerTopMargin = when (position) {
            // Continuing the example with a 150px bubble and a gap of 48, ABOVE gives
            // 416-150-48=218 and BELOW gives 614+48=662. A negative result is clamped to 0.
            BubblePosition.ABOVE -> (top - containerHeight - bubbleGapPx).toInt().coerceAtLeast(0)
            BubblePosition.BELOW -> (bottom + bubbleGapPx).toInt().coerceAtLeast(0)
        }

        // 水平对齐：-1 靠左，1 靠右，其余居中；靠边时使用对应一侧的边距
        containerLayoutParams.gravity = when (bubbleAlignment) {
            -1 -> Gravity.LEFT
            1 -> Gravity.RIGHT
            else -> Gravity.CENTER_HORIZONTAL
        } or Gravity.TOP
        // Side margins are reset on every call. A side margin applies only for left or right
        // alignment with a non-zero value, and centred bubbles ignore it.
        containerLayoutParams.leftMargin = 0
        containerLayoutParams.rightMargin = 0
        if (bubbleAlignment != 0 && bubbleSideMarginPx != 0f) {
            when (bubbleAlignment) {
                -1 -> containerLayoutParams.leftMargin = bubbleSideMarginPx.toInt()
                1 -> containerLayoutParams.rightMargin = bubbleSideMarginPx.toInt()
            }
        }
        // Assigning layoutParams again requests a new layout, so the new margin and gravity take
        // effect.
        containerLayoutParams.topMargin = containerTopMargin
        bubbleContainer.layoutParams = containerLayoutParams

        // 箭头先复位，再通过 translationX 对齐目标
        arrowUp.translationX = 0f
        // The reset matters because getLocationOnScreen includes the arrow's own translation, so
        // an old shift would skew the next reading.
        arrowDown.translationX = 0f

        // 箭头对齐的目标 X，默认为高亮区域水平中心
        val targetCenterX = targetCenterXInBubble
            ?: ((right + left) / 2f)

        // The target X is in spotlight-local coordinates, and a caller's targetCenterXInBubble
        // must use the same space. In the example, the default is (76+324)/2=200.
        val spotlightLeftScreen = spotlightLocation[0]
        // Posting waits for the new margins to be laid out before the arrow's screen position is
        // read.
        bubbleContainer.post {
            when (position) {
                BubblePosition.ABOVE -> setArrowTranslation(arrowDown, spotlightLeftScreen, targetCenterX)
                BubblePosition.BELOW -> setArrowTranslation(arrowUp, spotlightLeftScreen, targetCenterX)
            }
        }
    }

    /**
     * Computes the arrow's centre relative to the spotlight's left edge and shifts the arrow by
     * its distance to the target. For example, an arrow at screen x 300 that is 40px wide, with
     * the spotlight at 0, has its centre at 320, and a target of 200 gives a translation of -120.
     */
    private fun setArrowTranslation(arrow: ImageView, spotlightLeftScreen: Int, targetCenterX: Float) {
        val loc = IntArray(2)
        arrow.getLocationOnScreen(loc)
        // Before layout the width is 0, so the measured width is used instead. If both are 0, the
        // half width is 0 and the arrow's left edge is aligned.
        val arrowWidth = if (arrow.width > 0) arrow.width else arrow.measuredWidth
        val halfW = if (arrowWidth <= 0) 0f else arrowWidth / 2f
        arrow.translationX = targetCenterX - (loc[0] - spotlightLeftScreen + halfW)
    }

}
