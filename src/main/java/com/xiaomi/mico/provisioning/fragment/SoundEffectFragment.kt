package com.xiaomi.mico.provisioning.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import common.CommonColors
import app.provisioning.binding.SoundEffectBinding
import app.diagnostics.LogChannels
import com.xiaomi.mico.provisioning.ProvisioningStringIds
import com.xiaomi.mico.provisioning.vm.ConfigDeviceViewModel
import com.xiaomi.mico.provisioning.vm.SoundEffectViewModel
import com.xiaomi.mico.utils.setDebouncedClickListener
import kotlinx.coroutines.launch
import app.resources.ColorResources as ThemeColors
class SoundEffectFragment : BaseConfigStepFragment<SoundEffectBinding, SoundEffectViewModel>() {

    override fun getConfigStep(): ConfigDeviceViewModel.ConfigStep = ConfigDeviceViewModel.ConfigStep.SOUND_EFFECT

    private val viewModel: SoundEffectViewModel by viewModels<SoundEffectViewModel>()

    override fun getViewModel(): SoundEffectViewModel = viewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SoundEffectBinding =
        SoundEffectBinding.inflate(inflater, container, false)

    override fun initObserve() {
        lifecycleScope.launch {
            viewModel.isM03A.collect { isM03A ->
                LogChannels.deviceLogger.log("SoundEffectFragment isM03A: $isM03A")
                // Only the true case changes the texts; false leaves the layout's default strings.
                if (isM03A) {
                    binding.effectTitlePower.setText(ProvisioningStringIds.provisioning_sound_effect_power_m03a)
                    binding.effectDescPower.setText(ProvisioningStringIds.provisioning_sound_effect_power_desc_m03a)
                    binding.effectTitleBalance.setText(ProvisioningStringIds.provisioning_sound_effect_balance_m03a)
                }
            }
        }

        lifecycleScope.launch {
            // Each emission restyles all three rows, so exactly one row is highlighted; a value
            // outside 0..2 leaves every row unselected.
            viewModel.effectStatus.collect { selected ->
                LogChannels.deviceLogger.log("SoundEffectFragment selectedEffect: $selected")
                // Effect indices: 0 = power, 1 = balance, 2 = pure
                updateItemStyle(selected == 0, binding.effectItemPower, binding.effectCheckPower, binding.effectTitlePower, binding.effectDescPower)
                updateItemStyle(selected == 1, binding.effectItemBalance, binding.effectCheckBalance, binding.effectTitleBalance, binding.effectDescBalance)
                updateItemStyle(selected == 2, binding.effectItemPure, binding.effectCheckPure, binding.effectTitlePure, binding.effectDescPure)
            }
        }

        lifecycleScope.launch {
            viewModel.confirmEvent.collect {
                LogChannels.deviceLogger.log("SoundEffectFragment completeEvent received")
                // Each confirm event submits this step; confirmation is routed through the view
                // model rather than submitted directly from the click.
                submitCurrentStep()
            }
        }
    }

    override fun initViewModel() {
        // The base setup runs before the view model is initialized.
        super.initViewModel()
        LogChannels.deviceLogger.log("SoundEffectFragment initViewModel")
        viewModel.initialize()
    }

    override fun initViews() {
        LogChannels.deviceLogger.log("SoundEffectFragment initViews")

        binding.effectItemPower.setDebouncedClickListener {
            LogChannels.deviceLogger.log("SoundEffectFragment effectItemPower clicked")
            // These indices must match the ones compared in the selectedEffect observer: 0 power,
            // 1 balance, 2 pure.
            viewModel.selectEffect(0)
        }
        binding.effectItemBalance.setDebouncedClickListener {
            LogChannels.deviceLogger.log("SoundEffectFragment effectItemBalance clicked")
            viewModel.selectEffect(1)
        }
        binding.effectItemPure.setDebouncedClickListener {
            LogChannels.deviceLogger.log("SoundEffectFragment effectItemPure clicked")
            viewModel.selectEffect(2)
        }

        binding.confirmButton.setDebouncedClickListener {
            LogChannels.deviceLogger.log("SoundEffectFragment btnConfirm clicked")
            viewModel.confirm()
        }
    }

    private fun updateItemStyle(
        isSelected: Boolean,
        item: View,
        checkIcon: ImageView,
        title: TextView,
        desc: TextView
    ) {
        // Without a context (fragment detached) the colors cannot be resolved, so restyling is
        // skipped and the rows keep their previous look.
        val ctx = context ?: return
        if (isSelected) {
            item.setBackgroundColor(ContextCompat.getColor(ctx, ThemeColors.purple_500_alpha_15))
            checkIcon.visibility = View.VISIBLE
            title.setTextColor(ContextCompat.getColor(ctx, ThemeColors.purple_500))
            desc.setTextColor(ContextCompat.getColor(ctx, ThemeColors.purple_500))
        } else {
            item.setBackgroundColor(ContextCompat.getColor(ctx, CommonColors.color_0F000000))
            // INVISIBLE rather than GONE keeps the check icon's space, so the row layout does not
            // shift when the selection moves.
            checkIcon.visibility = View.INVISIBLE
            title.setTextColor(ContextCompat.getColor(ctx, ThemeColors.black))
            desc.setTextColor(ContextCompat.getColor(ctx, CommonColors.common_gray))
        }
    }

    /**
     * The companion is the step's registration entry; its name is the fixed TAG and each call
     * returns a fresh fragment.
     */
    companion object : ProvisioningStep {
        private val TAG = "SoundEffectFragment"

        override fun getName(): String = TAG

        override fun newInstance(): SoundEffectFragment = SoundEffectFragment()
    }
}
