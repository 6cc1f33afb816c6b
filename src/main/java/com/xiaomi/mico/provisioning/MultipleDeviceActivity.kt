/*
 * Shows a list of devices the user can select for provisioning, then passes the chosen ones on to
 * the Wi-Fi configuration route. The view model's device flow refills a list that the RecyclerView
 * adapter holds by reference. Its selected-count flow enables the add button only when at least
 * one item is chosen. Row clicks ask the view model to toggle selection by position, and the add
 * button stores the selection in ProvisioningManager before opening the config route. A
 * ProvisioningStart event from the event bus closes the screen.
 */
package com.xiaomi.mico.provisioning

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.content.ContextCompat
import app.diagnostics.LogChannels
import eventbus.EventBus
import app.provisioning.binding.MultipleDeviceBinding
import app.resources.ColorResources
import app.router.uri.openUriInContextForResult
import com.xiaomi.mico.api.model.event.ProvisioningStart
import com.xiaomi.mico.base.BaseVMActivity
import com.xiaomi.mico.provisioning.model.SelectableDeviceItem
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import com.xiaomi.mico.provisioning.vm.MultipleDeviceViewModel
import com.xiaomi.smarthome.router.annotation.RouterUri
import kotlinx.coroutines.launch
import miuix.appcompat.app.ActionBar
import provisioning.adapter.SelectableDeviceAdapter

/**
 * Multiple device selection screen with RecyclerView adapter.
 * Displays toggleable device list via ViewModel flows.
 */
@RouterUri(path = ["mico://provisioning/multiple_device"])
class MultipleDeviceActivity : BaseVMActivity<MultipleDeviceBinding, MultipleDeviceViewModel>() {

    private val viewModelLazy: Lazy<MultipleDeviceViewModel> = viewModels()
    override val viewModel: MultipleDeviceViewModel get() = viewModelLazy.value
    override val showActionBar: Boolean get() = true

    /**
     * The adapter shares this list by reference, so it is cleared and refilled in place rather
     * than replaced, and the adapter always sees the current items.
     */
    private val deviceList: MutableList<SelectableDeviceItem> = mutableListOf()
    private var adapter: SelectableDeviceAdapter? = null

    override fun getNavigationBarColor(): Int = ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        actionBar.setTitle(getString(ProvisioningStringIds.provisioning_multiple_device_title))
        actionBar.setSubtitle(getString(ProvisioningStringIds.provisioning_multiple_device_subtitle))
        actionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)))
    }

    override fun initObserve() {
        lifecycleScope.launch {
            // Collected in lifecycleScope without repeatOnLifecycle, so updates keep arriving
            // until the scope ends. If items arrive while the adapter is still null, the list is
            // filled anyway and is shown once the adapter is attached.
            viewModel.deviceItemsFlow.collect { devices ->
                LogChannels.deviceLogger.log("MultipleDevice: deviceList updated, size=${devices.size}")
                deviceList.clear()
                deviceList.addAll(devices)
                adapter?.notifyDataSetChanged()
            }
        }
        lifecycleScope.launch {
            viewModel.selectedCountFlow.collect { count ->
                LogChannels.deviceLogger.log("MultipleDevice: selectedCount changed, count=$count")
                // For example, a count of 0 disables the button, and a count of 2 enables it.
                binding?.btnAdd?.isEnabled = count > 0
            }
        }
        lifecycleScope.launch {
            // CREATED keeps this collection active while the activity is stopped in the
            // background. A start event therefore finishes this screen even when another screen is
            // on top.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus.observe(ProvisioningStart::class.java).collect {
                    LogChannels.deviceLogger.log("MultipleDevice: received ProvisioningStart event, finishing")
                    finish()
                }
            }
        }
    }

    override fun initViewModel() {
        viewModel.loadDevices()
    }

    override fun createBinding(): MultipleDeviceBinding = MultipleDeviceBinding.inflate(layoutInflater)

    override fun initViews(binding: MultipleDeviceBinding) {
        // Only the position is passed on, and the view model toggles by index. Positions must
        // therefore match the order of deviceList as last copied from the flow.
        adapter = SelectableDeviceAdapter(deviceList) { _, position -> onDeviceClick(position) }
        binding.rvDeviceList.layoutManager = LinearLayoutManager(this@MultipleDeviceActivity)
        binding.rvDeviceList.adapter = adapter
        binding.btnAdd.setOnClickListener { onAddClick(it) }
    }

    private fun onDeviceClick(position: Int) {
        LogChannels.deviceLogger.log("MultipleDevice: click device at position=$position, toggle selection")
        viewModel.toggleDevice(position)
    }

    private fun onAddClick(view: View) {
        val selected = viewModel.getSelectedDevices()
        LogChannels.deviceLogger.log("MultipleDevice: click add button, selectedCount=${selected.size}, navigate to ConfigWifiActivity")
        // The selection is stored before the route opens, so it is already in place when the next
        // screen starts.
        ProvisioningManager.setBindDevices(selected)
        openUriInContextForResult(this, "mico://provisioning/config_wifi")
    }
}
