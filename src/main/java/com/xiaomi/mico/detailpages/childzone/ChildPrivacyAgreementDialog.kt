/*
 * Gates child-mode features behind a per-user privacy agreement stored in DetailPagesMmkvStore.
 * isAgreed reads the stored flag for the current account, and showIfNeeded shows the dialog only
 * when that flag is missing. The dialog can be closed only through its two buttons. Confirming
 * requires the checkbox, then saves the flag, tells the device navigator and runs onConfirm.
 */
package com.xiaomi.mico.detailpages.childzone

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.res2.Dimens
import app.res2.StringResources
import app.binding.PrivacyAgreementDialogBinding
import app.diagnostics.LogChannels
import theme.DialogUtils
import app.resources.SizeResources
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.detailpages.common.DetailPagesMmkvStore
import kotlin.math.min

object ChildPrivacyAgreementDialog {
    fun isAgreed(): Boolean {
        val userId = MicoFactory.getAccountManager().getUserId()
        return DetailPagesMmkvStore.isChildPrivacyAgreed(userId)
    }

    /**
     * Returns true whenever no agreement is stored, even if show returns early because the
     * activity is closing.
     */
    fun showIfNeeded(
        activity: FragmentActivity,
        onConfirm: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ): Boolean {
        if (isAgreed()) return false
        show(activity, onConfirm, onCancel)
        return true
    }

    fun show(activity: FragmentActivity, onConfirm: (() -> Unit)?, onCancel: (() -> Unit)?) {
        // A finishing or destroyed activity cannot host the dialog, so nothing is shown and
        // neither callback runs.
        if (activity.isFinishing || activity.isDestroyed) return

        val binding = PrivacyAgreementDialogBinding.inflate(LayoutInflater.from(activity))
        val dialog = AlertDialog.Builder(DialogUtils.getThemedContext(activity)).create()
        dialog.setCanceledOnTouchOutside(false)
        // Back is consumed with a toast and outside touches are ignored, so only the cancel and
        // confirm buttons close the dialog.
        dialog.setOnKeyListener { _dialog, keyCode, _event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Toast.makeText(activity, StringResources.privacy_cancle_toast_str, Toast.LENGTH_SHORT).show()
                return@setOnKeyListener true
            }
            false
        }

        // Tapping anywhere on the privacy row flips the checkbox.
        binding.layoutPrivacy.setOnClickListener {
            binding.checkPrivacy.isChecked = !binding.checkPrivacy.isChecked
        }
        binding.tvPrivacyLink.setOnClickListener {
            MicoFactory.getDeviceNavigator().startChildPrivacyPolicy(activity)
        }
        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
            onCancel?.invoke()
        }
        binding.btnConfirm.setOnClickListener {
            // If the box is unchecked, nothing is saved and the dialog stays open.
            if (!binding.checkPrivacy.isChecked) {
                Toast.makeText(activity, StringResources.login_ck_agree, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val userId = MicoFactory.getAccountManager().getUserId()
            // The flag is saved under the current user id, the same key isAgreed reads, so later
            // calls to showIfNeeded for this user return false.
            DetailPagesMmkvStore.saveChildPrivacyAgreed(userId)
            MicoFactory.getDeviceNavigator().onChildPrivacyAgreed(activity)
            dialog.dismiss()
            onConfirm?.invoke()
        }

        dialog.show()
        // The content view and the window settings below are applied after show(). A null window
        // leaves the default layout in place.
        dialog.setContentView(binding.root)

        val window = dialog.window
        if (window == null) {
            LogChannels.deviceLogger.error("[DetailPages] ChildPrivacyAgreementDialog: dialog window is null")
            return
        }
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setDimAmount(DialogUtils.resolveDimAmount(activity, 0.2f))
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Width is the screen minus gap_32 on each side, capped at size_328dp. For example, a 1080
        // px screen with gap_32 at 96 px allows 888 px, and the smaller of that and size_328dp
        // wins.
        val maxWidth = activity.resources.displayMetrics.widthPixels - activity.resources.getDimensionPixelSize(SizeResources.gap_32) * 2
        val width = min(maxWidth, activity.resources.getDimensionPixelSize(Dimens.size_328dp))
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        lp.width = width
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }
}
