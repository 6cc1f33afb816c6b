package com.xiaomi.mico.provisioning.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.diagnostics.LogChannels
import app.provisioning.binding.ConfigCompleteBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.xiaomi.mico.provisioning.ConfigDeviceActivity
import com.xiaomi.mico.provisioning.vm.ConfigCompleteViewModel
import com.xiaomi.mico.provisioning.vm.ConfigDeviceViewModel
import com.xiaomi.mico.utils.setDebouncedClickListener
import kotlinx.coroutines.launch
import provisioning.adapter.FragmentPageAdapter

/**
 * 配网完成页面。
 */
class ConfigCompleteFragment : BaseConfigStepFragment<ConfigCompleteBinding, ConfigCompleteViewModel>() {

    override fun getConfigStep(): ConfigDeviceViewModel.ConfigStep =
        ConfigDeviceViewModel.ConfigStep.COMPLETE

    private val viewModel: ConfigCompleteViewModel by viewModels()
    override fun getViewModel(): ConfigCompleteViewModel = viewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ConfigCompleteBinding {
        return ConfigCompleteBinding.inflate(inflater, container, false)
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Position 0 is the completion page and later positions are tip pages; the activity
            // restyles itself per position.
            LogChannels.deviceLogger.log("ConfigCompleteFragment page selected: $position")
            (getSafeActivity() as? ConfigDeviceActivity)?.applyCompleteStyle(position)
        }
    }

    override fun initViews() {
        LogChannels.deviceLogger.log("ConfigCompleteFragment initViews")

        // Page order: index 0 is the completion page, then one TipFragment per intro page in list
        // order. With no intro pages only one page exists and the tabs are hidden.
        val pages = ArrayList<Fragment>()

        val (privacyTipResId, completeBtnTextResId) = viewModel.getCompleteDescription()

        // 第一页：完成页
        pages.add(ProvisioningCompleteFragment.newInstance(completeBtnTextResId))

        // A resource id of 0 means there is no privacy tip, so the whole tip layout is hidden.
        if (privacyTipResId != 0) {
            binding.privacyTipText.setText(privacyTipResId)
            binding.privacyTipLayout.visibility = View.VISIBLE
        } else {
            binding.privacyTipLayout.visibility = View.GONE
        }

        // 后续页面：TipFragment（从 ViewModel 获取介绍页列表）
        val introPages = viewModel.getIntroPages()
        for (page in introPages) {
            pages.add(TipFragment.newInstance(page.titleResId, page.descResId, page.imageResId))
        }

        LogChannels.deviceLogger.log("ConfigCompleteFragment pages count: ${pages.size}")

        val pageAdapter = FragmentPageAdapter(this, pages)
        binding.viewPager.adapter = pageAdapter
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)

        // 如果页面数量 > 1，设置 TabLayout
        if (pages.size > 1) {
            // The configure lambda sets nothing, so tabs serve only as page indicators.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ ->
            }.attach()
        } else {
            // 隐藏 TabLayout
            binding.tabLayout.visibility = View.GONE
        }

        // 完成按钮
        binding.completeButton.setDebouncedClickListener {
            LogChannels.deviceLogger.log("ConfigCompleteFragment btnComplete clicked")
            viewModel.confirm()
        }
    }

    override fun initObserve() {
        // Collected in the fragment's lifecycleScope, so collection lasts until the fragment
        // itself is destroyed.
        lifecycleScope.launch {
            viewModel.eventFlow.collect {
                LogChannels.deviceLogger.log("ConfigCompleteFragment completeEvent received")
                submitCurrentStep()
            }
        }
    }

    override fun onDestroyView() {
        // The callback is a field that outlives the view, so it is detached from this pager before
        // the view is torn down.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroyView()
    }

    companion object : ProvisioningStep {
        private const val TAG = "ConfigCompleteFragment"

        override fun newInstance(): ConfigCompleteFragment = ConfigCompleteFragment()

        override fun getName(): String = TAG
    }
}
