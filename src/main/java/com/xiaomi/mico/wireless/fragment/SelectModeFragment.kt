/*
 * Shows the first step of the combination flow: stereo and surround cards whose colors and icons
 * follow the light or dark variant of colorTheme. setupViews styles the views and wires both
 * action buttons. Each tap logs, sends an event to flowViewModel and plays a short press animation
 * on its card. observeViewModel collects uiState only while the view is at least STARTED, and
 * writes a one-time log when step 0 is reached. The binding exists only between onCreateView and
 * onDestroyView, so every method that touches views must run inside that window.
 */
package com.xiaomi.mico.wireless.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.FragmentSelectModeBinding
import com.xiaomi.mico.utils.setDebouncedClickListener
import com.xiaomi.mico.wireless.mvi.CombinationFlowUiEvent
import com.xiaomi.mico.wireless.mvi.CombinationMode
import app.diagnostics.LogChannels
import kotlinx.coroutines.launch
import app.res.DrawableRes
import app.resources.ColorResources

/**
 * 选择模式步骤。
 *
 * 展示立体声和环绕的入口按钮，用户点击后向 ViewModel 发送对应事件。
 */
class SelectModeFragment : BaseCombinationFlowFragment() {

    /**
     * Non-null only while the view exists; the getter's !! throws if it is read before
     * onCreateView or after onDestroyView.
     */
    private var _binding: FragmentSelectModeBinding? = null
    private val binding get() = _binding!!

    /**
     * Lives on the fragment, not the view, and is never reset, so the step-entry log fires once
     * per fragment instance even when the view is recreated or collection restarts and re-delivers
     * the current state.
     */
    private var hasLoggedStepEntry = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSelectModeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from the latest
            // state on return, which is why the log below needs the flag.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flowViewModel.uiState.collect { state ->
                    if (state.currentStep == 0 && !hasLoggedStepEntry) {
                        hasLoggedStepEntry = true
                        LogChannels.wirelessLogger.info(
                            "SelectModeFragment step entered, mode=${state.combinationMode}, " +
                                "editMode=${state.isEditMode}",
                        )
                    }
                    // Runs on every emission, including repeats of the same mode.
                    onModeSelected(state.combinationMode)
                }
            }
        }
    }

    override fun setupViews() {
        applyTheme()
        binding.btnStereoAction.setDebouncedClickListener { selectMode(CombinationMode.Stereo, binding.cardStereo) }
        binding.btnSurroundAction.setDebouncedClickListener { selectMode(CombinationMode.Surround, binding.cardSurround) }
    }

    private fun applyTheme() {
        val context = requireContext()
        binding.root.setBackgroundColor(ContextCompat.getColor(context, colorTheme.backgroundColor))

        val buttonColor = ColorResources.color_bg_card
        val buttonBgColor = ContextCompat.getColor(context, buttonColor)
        // Converts 16 dp to pixels; at density 3.0 the radius is 48 px.
        val buttonRadius = 16 * resources.displayMetrics.density
        val buttonDrawable = GradientDrawable().apply {
            setColor(buttonBgColor)
            cornerRadius = buttonRadius
        }

        binding.ivStereoIcon.setImageResource(
            if (colorTheme.isDark) DrawableRes.combination_stereo_group_dark
            else DrawableRes.combination_stereo_group,
        )
        // Dark theme uses translucent white cards; light theme reuses the button color for the
        // card.
        binding.cardStereo.setCardBackgroundColor(ContextCompat.getColor(context, if (colorTheme.isDark) ColorResources.white_alpha_08 else buttonColor))
        binding.tvStereoTitle.setTextColor(ContextCompat.getColor(context, colorTheme.primaryTextColor))
        binding.tvStereoDesc.setTextColor(ContextCompat.getColor(context, colorTheme.secondaryTextColor))
        // The same drawable instance also backs the surround button.
        binding.btnStereoAction.setBackground(buttonDrawable)
        binding.btnStereoAction.setTextColor(ContextCompat.getColor(context, colorTheme.primaryTextColor))

        binding.ivSurroundIcon.setImageResource(
            if (colorTheme.isDark) DrawableRes.combination_surround_group_dark
            else DrawableRes.combination_surround_group,
        )
        binding.cardSurround.setCardBackgroundColor(ContextCompat.getColor(context, if (colorTheme.isDark) ColorResources.white_alpha_08 else buttonColor))
        binding.tvSurroundTitle.setTextColor(ContextCompat.getColor(context, colorTheme.primaryTextColor))
        binding.tvSurroundDesc.setTextColor(ContextCompat.getColor(context, colorTheme.secondaryTextColor))
        binding.btnSurroundAction.setBackground(buttonDrawable)
        binding.btnSurroundAction.setTextColor(ContextCompat.getColor(context, colorTheme.primaryTextColor))
    }

    private fun selectMode(mode: CombinationMode, card: CardView) {
        LogChannels.wirelessLogger.info("SelectModeFragment mode selected, mode=$mode")
        // Stereo maps to Confirm and Surround to SkipStep; the event is sent before the animation
        // starts, so it does not wait for the 200 ms press effect.
        flowViewModel.onEvent(
            when (mode) {
                CombinationMode.Stereo -> CombinationFlowUiEvent.Confirm
                CombinationMode.Surround -> CombinationFlowUiEvent.SkipStep
            },
        )
        // Shrinks the card to 98% over 100 ms, then the end action restores full size over another
        // 100 ms.
        card.animate().scaleX(0.98f).scaleY(0.98f).setDuration(100).withEndAction {
            resetCardScale(card)
        }.start()
    }

    private fun resetCardScale(card: CardView) {
        card.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
    }

    private fun onModeSelected(selectedMode: CombinationMode) {
        // 这里不主动触发跳转或流程分发
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after super lets the destroyed view hierarchy be released while the
        // fragment itself may live on.
        _binding = null
    }
}
