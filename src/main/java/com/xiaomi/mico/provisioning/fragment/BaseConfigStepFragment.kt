/*
 * Base class for the provisioning step fragments. Each subclass names its step. submitCurrentStep
 * reports that step to the ConfigDeviceViewModel, which belongs to the host activity, so every
 * step shares one instance.
 */
package com.xiaomi.mico.provisioning.fragment

import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.xiaomi.mico.base.BaseVMFragment
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.provisioning.vm.ConfigDeviceViewModel

/**
 * 配网流程中的步骤 Fragment 基类
 * 提供公共逻辑：
 * 1. 共享 ConfigDeviceViewModel
 * 2. 提交步骤完成
 */
abstract class BaseConfigStepFragment<VB : ViewBinding, VM: BaseViewModel> : BaseVMFragment<VB, VM>() {

    // 共享 ConfigDeviceViewModel
    protected val configViewModel: ConfigDeviceViewModel by activityViewModels()


    /**
     * 子类返回当前步骤
     */
    abstract fun getConfigStep(): ConfigDeviceViewModel.ConfigStep

    /**
     * 提交当前步骤完成
     */
    fun submitCurrentStep() {
        // The activity-scoped view model needs an attached activity, so call this only while the
        // fragment is attached.
        configViewModel.onStepComplete(getConfigStep())
    }

}
