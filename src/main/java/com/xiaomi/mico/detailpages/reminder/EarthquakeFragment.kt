/*
 * Shows a device's earthquake reminder settings, where the user can turn reminders on or off and
 * pick the listening address. initViews wires the switch and the address row. initViewModel binds
 * the device, loads its config and collects four view-model flows that drive the switch, the
 * address row, toasts and navigation. Turning reminders off needs a confirmation dialog. The
 * address row opens an address-selection URI under request code 1001, and onActivityResult saves
 * the chosen location and reloads the config. updateSwitchUI detaches the switch listener while it
 * sets the state, so changes driven by the flows do not loop back into onSwitchChanged.
 */
package com.xiaomi.mico.detailpages.reminder

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.EarthquakeFragmentBinding
import app.diagnostics.LogChannels
import app.res2.StringResources
import app.resid.StringIds
import app.router.uri.openUriFromFragment
import com.xiaomi.mico.api.model.ThirdPartyResponse
import com.xiaomi.mico.detailpages.common.DetailPageFragment
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.widget.showAlertDialog
import kotlinx.coroutines.launch

/**
 * 地震提醒设置页面
 */
class EarthquakeFragment : DetailPageFragment<EarthquakeFragmentBinding, EarthquakeViewModel>() {

    /**
     * Without this rename, the property getter would compile to getViewModel() and clash with the
     * overridden getViewModel() below.
     */
    @get:JvmName("earthquakeViewModel")
    val viewModel: EarthquakeViewModel by viewModels()
    override fun getViewModel(): EarthquakeViewModel = viewModel
    private var address: String = ""

    companion object {
        fun newInstance(deviceId: String): EarthquakeFragment {
            return EarthquakeFragment().apply {
                // The device id travels in the fragment arguments built by
                // DetailPageFragment.createArgs rather than in a constructor, so it survives
                // fragment recreation.
                arguments = DetailPageFragment.createArgs(deviceId)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EarthquakeFragmentBinding {
        // attachToParent is false because the fragment manager attaches the returned view itself.
        return EarthquakeFragmentBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        LogChannels.detailPages.info("[DetailPages] EarthquakeFragment: initViews")
        super.initViews()

        // 地震开关
        binding.switchEarthquake.setOnCheckedChangeListener { _, isChecked ->
            LogChannels.detailPages.info("[DetailPages] EarthquakeFragment: switch toggled isChecked=$isChecked")
            onSwitchChanged(isChecked)
        }

        // 修改收听地址
        binding.layoutAddress.setOnClickListener {
            LogChannels.detailPages.info("[DetailPages] EarthquakeFragment: modify address clicked")
            onModifyAddressClick()
        }
    }

    override fun initViewModel() {
        // Only the first six characters of the device id go to the log.
        LogChannels.detailPages.info("[DetailPages] EarthquakeFragment: initViewModel deviceId=${deviceId?.take(6)}")
        super.initViewModel()

        // 设置当前设备
        viewModel.init(deviceId)
        // init must run before loadConfig so that the config is loaded for this fragment's device.
        viewModel.loadConfig()

        // 监听启用状态变化
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted state updates the switch without firing its listener, and shows or
            // hides the address row to match.
            viewModel.enabledFlow.collect { enabled ->
                updateSwitchUI(enabled)
                updateAddressVisibility(enabled)
            }
        }

        // 监听地址变化，没有则显示“未设置”
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.locationFlow.collect { addr ->
                // 保存地址值
                address = addr
                // 如果 addr 为空则显示“未设置”，否则显示具体地址
                binding.tvAddress.text = if (addr.isNullOrEmpty()) {
                    // Both null and empty addresses show the "not set" placeholder.
                    getString(StringResources.setting_not_set)
                } else {
                    addr
                }
            }
        }

        // 监听消息变化，显示 toast
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.messageFlow.collect { resId ->
                getSafeActivity()?.let { ToastUtil.showToastWithContextText(it, getString(resId)) }
            }
        }

        // 需要打开收听地址设置
        viewLifecycleOwner.lifecycleScope.launch {
            // The emitted value is ignored; every emission opens the address-selection page.
            viewModel.locationErrorFlow.collect { _ ->
                navigateToLocationSetting()
            }
        }
    }

    /**
     * 跳转到地址选择页面
     */
    private fun navigateToLocationSetting() {
        try {
            val params = mutableMapOf<String, Any>(
                "deviceId" to deviceId,
                "custome_title" to getString(StringResources.setting_mico_address),
                "custome_permission" to StringResources.permission_privacy_hint_mico_location
            )
            // If the view model has a valid POI, it is passed along so the selection page starts
            // with it.
            viewModel.getValidPoi()?.let {
                params["SELECTED_ADDRESS"] = it
            }
            openUriFromFragment(
                "mico://common/address_selection",
                params,
                1001 // 请求码
            )
        } catch (e: Exception) {
            // Any exception while building the parameters or opening the URI is logged and shown
            // as a generic error toast, so the fragment does not crash.
            LogChannels.detailPages.error("[DetailPages] EarthquakeFragment: navigateToLocationSetting failed", e)
            getSafeActivity()?.let { ToastUtil.showToastResIdWithContext(it, StringResources.common_error_hint) }
        }
    }

    /**
     * 修改收听地址点击
     */
    private fun onModifyAddressClick() {
        LogChannels.detailPages.info("[DetailPages] EarthquakeFragment: onModifyAddressClick")
        navigateToLocationSetting()
    }

    /**
     * Activity结果回调
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1001 -> {
                // A cancelled or failed result leaves the config untouched.
                if (resultCode == Activity.RESULT_OK) {
                    // The safe cast yields null when the extra is missing or has another type.
                    val poi = data?.getSerializableExtra("SELECTED_ADDRESS") as? ThirdPartyResponse.POIResponse
                    LogChannels.detailPages.info("[DetailPages] EarthquakeFragment: onActivityResult poi=${poi?.name}")
                    if (poi != null) {
                        // Falls back to an empty string when the device or its hardware type is
                        // absent.
                        val clientId = mico?.hardwareType?.aiClientId ?: ""
                        // The config reloads only in the save callback, so the UI shows the stored
                        // location rather than a stale one.
                        viewModel.setDeviceLocation(clientId, poi) {
                            viewModel.loadConfig()
                        }
                    } else {
                        // The config also reloads on an OK result without a POI.
                        viewModel.loadConfig()
                    }
                }
            }
        }
    }

    /**
     * 地震开关变化
     */
    private fun onSwitchChanged(enabled: Boolean) {
        LogChannels.detailPages.info("[DetailPages] EarthquakeFragment: onSwitchChanged enabled=$enabled")
        if (enabled) {
            // Enabling takes effect at once; disabling waits for confirmation.
            viewModel.setEnabled(true)
        } else {
            // 关闭时显示确认对话框
            LogChannels.detailPages.info("[DetailPages] EarthquakeFragment: showing disable confirm dialog")
            val activity = getSafeActivity()
            if (activity != null) {
                activity.showAlertDialog(
                    title = getString(StringIds.tip_title),
                    message = getString(StringIds.earthquake_disable_confirm_msg),
                    positiveText = getString(StringIds.tip_confirm),
                    positiveBlock = { viewModel.setEnabled(false) },
                    negativeText = getString(StringResources.common_cancel),
                    negativeBlock = {
                        // 取消时恢复开关状态
                        updateSwitchUI(true)
                    }
                )
            } else {
                // With no activity there is no dialog to show, so reminders are disabled without
                // confirmation.
                viewModel.setEnabled(false)
            }
        }
    }

    /**
     * 根据开关状态更新地址可见度
     */
    private fun updateAddressVisibility(enabled: Boolean) {
        LogChannels.detailPages.info("[DetailPages] EarthquakeFragment: updateAddressVisibility enabled=$enabled")
        binding.dividerAddress.visibility = if (enabled) View.VISIBLE else View.GONE
        // The divider and the address row always share the same visibility.
        binding.layoutAddress.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * 更新开关UI
     */
    private fun updateSwitchUI(enabled: Boolean) {
        LogChannels.detailPages.info("[DetailPages] EarthquakeFragment: updateSwitchUI enabled=$enabled")
        // 先移除监听器，设置状态后再加回来
        binding.switchEarthquake.setOnCheckedChangeListener(null)
        binding.switchEarthquake.setChecked(enabled)
        // The re-attached listener calls onSwitchChanged directly, without the toggle log line
        // that the listener from initViews writes.
        binding.switchEarthquake.setOnCheckedChangeListener { _, isChecked ->
            onSwitchChanged(isChecked)
        }
    }

}
