/*
 * A bottom sheet dialog that shows or dismisses only when its context unwraps to a live activity,
 * and it opens fully expanded. On each setContentView it clears the sheet container's background
 * and applies the constructor's marginRect to the content view. It also turns off navigation-bar
 * contrast enforcement on API 29 and later and requests light-appearance navigation bars. The
 * applyInsets flag only decides whether the given view's bottom padding is reset to zero first.
 * The margins and window styling apply either way.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xiaomi.mico.common.util.ViewUtil

/**
 * The four sides of marginRect become the content view's margins, in pixels. The default empty
 * Rect gives zero margins.
 */
open class MarginBottomSheetDialog(
    context: Context,
    themeResId: Int = 2132017538,
    
    private val marginRect: Rect = Rect(),
    
    private val applyInsets: Boolean = true
) : BottomSheetDialog(context, themeResId) {
companion object {}

    /**
     * This constructor is for callers with only a context; applyInsets keeps its default of true.
     */
    constructor(context: Context) : this(context, 2132017538, Rect())

    private fun applyWindowInsets() {
        val dialogWindow = window
        if (dialogWindow != null) {
            // isNavigationBarContrastEnforced exists only from API 29 (Q), so the call is
            // version-guarded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                dialogWindow.isNavigationBarContrastEnforced = false
            }
            WindowInsetsControllerCompat(dialogWindow, dialogWindow.decorView).isAppearanceLightNavigationBars = true
        }
        findViewById<View>(R.id.container)?.setBackgroundColor(Color.TRANSPARENT)
        // If the content view's params are not MarginLayoutParams, a new match-width, wrap-height
        // set replaces them, and any other settings on the old params are lost.
        findViewById<View>(android.R.id.content)?.let { contentView ->
            val margins = (contentView.layoutParams as? ViewGroup.MarginLayoutParams)
                ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            margins.setMargins(marginRect.left, marginRect.top, marginRect.right, marginRect.bottom)
            contentView.layoutParams = margins
        }
    }

    override fun dismiss() {
        // Only one ContextWrapper layer is unwrapped. If the result is not an Activity,
        // super.dismiss is never called and the dialog stays open.
        var baseContext = context
        if (baseContext is ContextWrapper) {
            baseContext = baseContext.baseContext
        }
        if (isShowing && baseContext is Activity) {
            val activity = (baseContext as Activity)
            // A finishing or destroyed activity makes this return without calling super.dismiss.
            if (activity.isFinishing || activity.isDestroyed) return
            val focusedView = window?.currentFocus
            if (focusedView != null) {
                // This hides the soft keyboard for the focused view's window before dismissing.
                val imm = focusedView.context.getSystemService("input_method") as? InputMethodManager
                imm?.hideSoftInputFromWindow(focusedView.windowToken, 0)
            }
            super.dismiss()
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        if (applyInsets) {
            // The bottom padding is reset before the margins are set. applyWindowInsets runs
            // whether or not applyInsets is true.
            ViewUtil.setBottomPadding(view, 0)
        }
        applyWindowInsets()
    }

    override fun show() {
        var resolvedContext = context
        if (resolvedContext is ContextWrapper) {
            resolvedContext = resolvedContext.baseContext
        }
        if (resolvedContext is Activity) {
            val activity = resolvedContext
            if (activity.isFinishing || activity.isDestroyed) return
            super.show()
            // The sheet is forced fully open right after showing, rather than left at its peek
            // height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
