/*
 * Bottom sheet dialog fragment that, while started, checks the dialog's decor view before each
 * draw and clears its light system bar appearance whenever the host activity's insets controller
 * isAppearanceLightStatusBars is false. onCreateDialog gives the dialog the app's dialog look (DialogUtils.setup). onStart
 * registers one pre-draw listener and onStop removes it, and the listener and decor view are kept
 * in fields so the two calls pair up.
 */
package com.xiaomi.mico.widget

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import theme.DialogUtils

open class BottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Non-null exactly while a listener is registered, which also prevents adding a second one.
     */
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    private var dialogDecorView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        DialogUtils.setup(dialog)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        attachPreDrawListener()
    }

    override fun onStop() {
        detachPreDrawListener()
        super.onStop()
    }

    private fun attachPreDrawListener() {
        if (preDrawListener != null) return
        // If the dialog, either window or the activity is missing, nothing is registered
        // and onStop has nothing to remove.
        val dialog = dialog as? BottomSheetDialog ?: return
        val dialogWindow = dialog.window ?: return
        val dialogDecorView = dialogWindow.decorView
        val dialogInsetsController = WindowCompat.getInsetsController(dialogWindow, dialogDecorView)
        val activity = activity ?: return
        val activityWindow = activity.window ?: return
        val activityInsetsController = WindowCompat.getInsetsController(activityWindow, activityWindow.decorView)
        this.dialogDecorView = dialogDecorView
        val listener = ViewTreeObserver.OnPreDrawListener {
            if (!activityInsetsController.isAppearanceLightStatusBars) {
                resetAppearance(dialogInsetsController, dialogDecorView)
            }
            // Returning true lets the draw go ahead. The check reruns before every frame, so light
            // appearance set elsewhere is cleared again.
            true
        }
        dialogDecorView.viewTreeObserver.addOnPreDrawListener(listener)
        preDrawListener = listener
        // Applied once right away so the state is already correct before the first pre-draw pass.
        if (!activityInsetsController.isAppearanceLightStatusBars) {
            resetAppearance(dialogInsetsController, dialogDecorView)
        }
    }

    private fun detachPreDrawListener() {
        val listener = preDrawListener ?: return
        // A dead ViewTreeObserver throws when a listener is removed, so removal is skipped once it
        // is no longer alive. The fields are cleared either way.
        dialogDecorView?.viewTreeObserver?.takeIf { it.isAlive }?.removeOnPreDrawListener(listener)
        preDrawListener = null
        dialogDecorView = null
    }

    private fun resetAppearance(insetsController: WindowInsetsControllerCompat, decorView: View) {
        // Each setter runs only when its paired getter returns true, so a controller already in
        // the wanted state gets no call.
        if (insetsController.isAppearanceLightStatusBars) {
            insetsController.isAppearanceLightStatusBars = false
        }
        if (insetsController.isAppearanceLightNavigationBars) {
            insetsController.isAppearanceLightNavigationBars = false
        }
        clearLightSystemUiFlags(decorView)
    }

    private fun clearLightSystemUiFlags(decorView: View) {
        val systemUiVisibility = decorView.systemUiVisibility
        // Masks out both light flags and keeps every other bit, so 0x2110 becomes 0x100. The write
        // is skipped when nothing changed.
        val newUi = systemUiVisibility and
            (View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR).inv()
        if (newUi != systemUiVisibility) {
            decorView.systemUiVisibility = newUi
        }
    }
}
