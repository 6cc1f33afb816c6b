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
import app.ui.binding.CreateFailedBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xiaomi.mico.utils.performDebouncedClick
import com.xiaomi.mico.widget.StyledBottomSheetFragment
import theme.ThemeHelper
import theme.DialogUtils

/**
 * Shown when creation fails.
 *
 * Layout: title, tips, cancel and retry buttons;
 * not cancelable via touch outside.
 */
class CreateFailedBottomDialog : StyledBottomSheetFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: CreateFailedBinding? = null
    private val binding: CreateFailedBinding get() = _binding!!

    /** Listener invoked when the user taps "Retry". */
    private var retryListener: (() -> Unit)? = null

    /** Listener invoked when the user taps "Cancel". */
    private var cancelListener: (() -> Unit)? = null

    companion object {
        /**
         * Create a new instance.
         */
        fun newInstance(): CreateFailedBottomDialog = CreateFailedBottomDialog()
    }

    /**
     * Set listener for the "Retry" button.
     */
    fun setRetryListener(listener: () -> Unit) {
        // Held only in this field, not in the arguments, so a fragment the system recreates has no
        // listeners and the buttons just dismiss.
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
        // Has to run before onCreateDialog builds the dialog, which is why it is applied in
        // onCreate.
        setStyle(STYLE_NORMAL, StyleIds.BottomDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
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
        _binding = CreateFailedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // The sheet container can only be found once the dialog has its content. Making it
        // transparent lets the root's rounded top corners show through.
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

        LogChannels.wirelessLogger.info("CreateFailedBottomDialog shown")

        // Cancel button
        binding.btnCancel.performDebouncedClick(action = ::onCancelClicked)

        // Retry button
        binding.btnRetry.performDebouncedClick(action = ::onRetryClicked)
    }

    /** Cancel clicked: invoke cancel listener and dismiss. */
    private fun onCancelClicked(view: View) {
        LogChannels.wirelessLogger.info("CreateFailedBottomDialog cancel clicked")
        // The listener runs before dismiss, while the dialog is still attached; with no listener
        // set the dialog still closes.
        cancelListener?.invoke()
        dismiss()
    }

    /** Retry clicked: invoke retry listener and dismiss. */
    private fun onRetryClicked(view: View) {
        LogChannels.wirelessLogger.info("CreateFailedBottomDialog retry clicked")
        retryListener?.invoke()
        dismiss()
    }

    /**
     * Apply dark card theme — no-op unless the theme is enabled.
     */
    private fun applyTheme() {
        // When the theme is disabled, the layout's own colors and backgrounds stay untouched.
        if (!ThemeHelper.isCustomTheme()) return
        val ctx = requireContext()
        val primaryText = ContextCompat.getColor(ctx, ThemeHelper.primaryTextColorRes())
        val secondaryText = ContextCompat.getColor(ctx, ThemeHelper.secondaryTextColorRes())
        val outlineColor = ContextCompat.getColor(ctx, ThemeHelper.buttonColorRes())
        val density = ctx.resources.displayMetrics.density

        binding.root.background = GradientDrawable().apply {
            setColor(android.graphics.Color.parseColor("#1A1A1A"))
            // Radii come in x,y pairs ordered top-left, top-right, bottom-right, bottom-left, so
            // only the top two corners are rounded. At density 3.0, 32dp becomes 96px.
            cornerRadii = floatArrayOf(32f, 32f, 32f, 32f, 0f, 0f, 0f, 0f).map { it * density }.toFloatArray()
        }
        binding.tvTitle.setTextColor(primaryText)
        binding.tvTipHeader.setTextColor(secondaryText)
        binding.tvTip1.setTextColor(secondaryText)
        binding.tvTip2.setTextColor(secondaryText)
        binding.tvTip3.setTextColor(secondaryText)
        binding.tvTip4.setTextColor(secondaryText)
        binding.btnCancel.setTextColor(primaryText)
        binding.btnCancel.background = GradientDrawable().apply {
            // A 16dp radius; at density 2.0 this is 32px.
            setColor(outlineColor); cornerRadius = 16f * density
        }
        binding.btnRetry.background = GradientDrawable().apply {
            // Retry keeps its layout text color; only its fill is replaced.
            setColor(ContextCompat.getColor(ctx, ColorResources.purple_500)); cornerRadius = 16f * density
        }
    }
}
