package com.xiaomi.mico.provisioning.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.provisioning.binding.ContinuousConversationBinding
import app.diagnostics.LogChannels
import com.xiaomi.mico.provisioning.ProvisioningStringIds
import com.xiaomi.mico.provisioning.util.BindStatTracker
import com.xiaomi.mico.provisioning.vm.ConfigDeviceViewModel
import com.xiaomi.mico.provisioning.vm.ContinuousConversationViewModel
import com.xiaomi.mico.utils.setDebouncedClickListener
import kotlinx.coroutines.launch

class ContinuousConversationFragment :
    BaseConfigStepFragment<ContinuousConversationBinding, ContinuousConversationViewModel>() {

    override fun getConfigStep(): ConfigDeviceViewModel.ConfigStep =
        ConfigDeviceViewModel.ConfigStep.CONTINUOUS_CONVERSATION

    /**
     * Scoped to this fragment, so its state goes away when the fragment is removed. getViewModel
     * hands this same instance to the base class.
     */
    private val viewModel: ContinuousConversationViewModel by viewModels()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ContinuousConversationBinding {
        return ContinuousConversationBinding.inflate(inflater, container, false)
    }

    override fun getViewModel(): ContinuousConversationViewModel {
        return viewModel
    }

    override fun initObserve() {
        // The collector lives in the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed. Each launch adds another collector, and each collector submits on
        // every event.
        lifecycleScope.launch {
            // Every emission marks this step as complete
            viewModel.events.collect {
                LogChannels.deviceLogger.log("ContinuousConversationFragment completeEvent received")
                submitCurrentStep()
            }
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        LogChannels.deviceLogger.log("ContinuousConversationFragment initViewModel")
        viewModel.init()
    }

    override fun initViews() {
        LogChannels.deviceLogger.log("ContinuousConversationFragment initViews")
        BindStatTracker.recordContinuousDialogShow(configViewModel.getDeviceId(), configViewModel.sessionId)
        showDescription()
        // Debounced clicks keep a quick double tap from recording the open statistic twice and
        // setting the status twice.
        binding.confirmButton.setDebouncedClickListener {
            LogChannels.deviceLogger.log("ContinuousConversationFragment btnConfirm clicked")
            BindStatTracker.recordContinuousDialogClickOpen(
                configViewModel.getDeviceId(), configViewModel.sessionId
            )
            viewModel.setConversationStatus(true)
        }
        binding.skipButton.setDebouncedClickListener {
            LogChannels.deviceLogger.log("ContinuousConversationFragment btnSkip clicked")
            BindStatTracker.recordContinuousDialogClickSkip(
                configViewModel.getDeviceId(), configViewModel.sessionId
            )
            viewModel.skip()
        }
    }

    private fun showDescription() {
        binding.conversationDesc.setText(
            ProvisioningStringIds.provisioning_continuous_conversation_desc
        )
    }

    /**
     * The companion serves as this step's ProvisioningStep entry. newInstance returns a new
     * fragment on every call.
     */
    companion object : ProvisioningStep {
        private val TAG = "ContinuousConversationFragment"

        override fun getName(): String = TAG

        override fun newInstance(): ContinuousConversationFragment = ContinuousConversationFragment()
    }
}
