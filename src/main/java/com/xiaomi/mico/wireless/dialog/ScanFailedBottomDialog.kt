package com.xiaomi.mico.wireless.dialog

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.diagnostics.LogChannels
import app.res.StyleIds
import app.resources.ColorResources
import app.ui.binding.ScanFailedBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xiaomi.mico.utils.performDebouncedClick
import com.xiaomi.mico.widget.StyledBottomSheetFragment
import theme.ThemeHelper
import theme.DialogUtils

/**
 * Shown when scanning fails.
 *
 * Layout: title, tips, cancel and retry buttons;
 * not cancelable via touch outside.
 */
class ScanFailedBottomDialog : StyledBottomSheetFragment() {

    private var _binding: ScanFailedBinding? = null
    /**
     * Non-null only while the view exists; it is set in onCreateView and nulled in onDestroyView.
     */
    private val binding: ScanFailedBinding get() = _binding!!

    /** Listener invoked when the user taps "Retry". */
    private var retryListener: (() -> Unit)? = null

    /** Listener invoked when the user taps "Cancel". */
    private var cancelListener: (() -> Unit)? = null

    companion object {
        /**
         * Create a new instance.
         */
        fun newInstance(): ScanFailedBottomDialog = ScanFailedBottomDialog()
    }

    /**
     * Set listener for the "Retry" button.
     */
    fun setRetryListener(listener: () -> Unit) {
        // Not saved with the fragment, so after system recreation both listeners are null and taps
        // only dismiss.
        retryListener = listener
    }

    /**
     * Set listener for the "Cancel" button.
     */
    fun setCancelListener(listener: () -> Unit) {
        cancelListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be in place before onCreateDialog runs, so it is set here.
        setStyle(STYLE_NORMAL, StyleIds.BottomDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // If the dialog has no window yet, the dim amount is skipped.
        dialog.window?.setDimAmount(DialogUtils.getDimAmount(requireContext()))
        // Prevent closing on touch outside
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ScanFailedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        // This happens here rather than in onCreateDialog because the container view exists only
        // after the dialog has its content.
        super.onStart()
        // Set transparent background on bottom sheet container
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // Apply dark card theme (only when theme is enabled; no-op otherwise)
        applyTheme()

        LogChannels.wirelessLogger.info("ScanFailedBottomDialog shown")

        // Cancel button
        binding.btnCancel.performDebouncedClick(action = ::onCancelClicked)

        // Retry button
        binding.btnRetry.performDebouncedClick(action = ::onRetryClicked)
    }

    /** Cancel clicked: invoke cancel listener and dismiss. */
    private fun onCancelClicked(view: View) {
        LogChannels.wirelessLogger.info("ScanFailedBottomDialog cancel clicked")
        // Cancel runs the callback first and dismisses afterwards, even when no callback was set.
        cancelListener?.invoke()
        dismiss()
    }

    /** Retry clicked: invoke retry listener and dismiss. */
    private fun onRetryClicked(view: View) {
        LogChannels.wirelessLogger.info("ScanFailedBottomDialog retry clicked")
        retryListener?.invoke()
        dismiss()
    }

    /**
     * Apply dark card theme — no-op unless the theme is enabled.
     */
    private fun applyTheme() {
        // Returning early keeps the colors defined in the layout.
        if (!ThemeHelper.isCustomTheme()) return
        val ctx = requireContext()
        val primaryText = ContextCompat.getColor(ctx, ThemeHelper.primaryTextColorRes())
        val secondaryText = ContextCompat.getColor(ctx, ThemeHelper.secondaryTextColorRes())
        val outlineColor = ContextCompat.getColor(ctx, ThemeHelper.buttonColorRes())
        val density = ctx.resources.displayMetrics.density

        // Dark card background with top rounded corners
        binding.root.background = GradientDrawable().apply {
            setColor(android.graphics.Color.parseColor("#1A1A1A"))
            // Eight values, an x,y pair per corner starting top-left and going clockwise. Top
            // corners get 32dp (64px at density 2.0) and bottom corners stay square.
            cornerRadii = floatArrayOf(32f, 32f, 32f, 32f, 0f, 0f, 0f, 0f).map { it * density }.toFloatArray()
        }
        binding.tvTitle.setTextColor(primaryText)
        // This layout has three tip lines and no tip header.
        binding.tvTip1.setTextColor(secondaryText)
        binding.tvTip2.setTextColor(secondaryText)
        binding.tvTip3.setTextColor(secondaryText)
        // Cancel
        binding.btnCancel.setTextColor(primaryText)
        binding.btnCancel.background = GradientDrawable().apply {
            // The corner radius is scaled from dp to px; 16dp is 48px at density 3.0.
            setColor(outlineColor); cornerRadius = 16f * density
        }
        // Retry
        binding.btnRetry.background = GradientDrawable().apply {
            // Only the fill changes; the retry text color comes from the layout.
            setColor(ContextCompat.getColor(ctx, ColorResources.purple_500)); cornerRadius = 16f * density
        }
    }
}
