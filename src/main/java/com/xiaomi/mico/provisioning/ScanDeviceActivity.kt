/*
 * Shows nearby devices found by a scan in a horizontal list and a two-column grid of manually
 * addable devices, and routes each tap to a provisioning page or a web page. ViewModel flows drive
 * the screen: scan results fill the list and switch a looping scanning animation, permission state
 * starts or stops a spinning refresh icon, and loading state swaps tip texts and may show a Wi-Fi
 * switch guide. Receivers registered in initViewModel are unregistered in onDestroy, while onStop
 * and onResume pause, restore and recheck state. A provisioning success event closes the page.
 */
package com.xiaomi.mico.provisioning

import app.window.DimenUtils
import provisioning.adapter.ManualDeviceAdapter
import adapter.ScanDeviceAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieDrawable
import com.xiaomi.mico.api.model.event.ProvisioningSuccess
import com.xiaomi.mico.base.BaseVMActivity
import com.xiaomi.mico.provisioning.model.ManualDeviceItem
import com.xiaomi.mico.provisioning.model.ScanDeviceItem
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import com.xiaomi.mico.provisioning.util.ProvisioningUtil
import com.xiaomi.mico.provisioning.util.WifiSwitchGuide
import com.xiaomi.mico.provisioning.view.GridSpacingItemDecoration
import com.xiaomi.mico.provisioning.vm.ScanDeviceViewModel
import com.xiaomi.mico.utils.hide
import com.xiaomi.mico.utils.setDebouncedClickListener
import com.xiaomi.mico.utils.show
import com.xiaomi.smarthome.router.annotation.RouterUri
import app.provisioning.binding.ScanDeviceBinding
import app.diagnostics.LogChannels
import eventbus.EventBus
import kotlinx.coroutines.launch
import android.widget.PopupMenu
import app.res2.DrawableIds
import app.router.uri.openUriForResult

@RouterUri(path = ["mico://provisioning/scan_device"])
class ScanDeviceActivity : BaseVMActivity<ScanDeviceBinding, ScanDeviceViewModel>() {
    override val viewModel: ScanDeviceViewModel by viewModels()

    override fun createBinding(): ScanDeviceBinding {
        return ScanDeviceBinding.inflate(layoutInflater)
    }

    /**
     * Both adapters are built over scanItems and manualDevices, which the collectors clear and
     * refill in place, so the adapters only see new data after notifyDataSetChanged.
     */
    private var deviceAdapter: ScanDeviceAdapter? = null
    private var manualAdapter: ManualDeviceAdapter? = null
    /**
     * Set in onStop and cleared at the end of onResume, so permissions are rechecked only when
     * returning from the background, not on the first resume.
     */
    private var wasStopped = false
    /**
     * Created in initViews and cancelled and nulled in onDestroy; startRefreshAnimation returns
     * early while it is null.
     */
    private var refreshAnimator: ObjectAnimator? = null

    // Data lists
    private val scanItems = mutableListOf<ScanDeviceItem>()
    private val manualDevices = mutableListOf<ManualDeviceItem>()

    override fun getNavigationBarColor(): Int {
        return ContextCompat.getColor(this, res.R.color.page_background_color)
    }

    override fun initViews(binding: ScanDeviceBinding) {
        // Pads the root by the status bar height so the content starts below the status bar.
        binding.root.setPadding(0, DimenUtils.getStatusBarHeight(this), 0, 0)
        binding.ivBack.setDebouncedClickListener { finish() }

        // Setup Menu button click listener
        binding.ivMenu.setDebouncedClickListener {
            showPopupMenu(it)
        }

        // Setup refresh button animation
        // Note: animation only starts when permissions are granted (updateScanningState)
        refreshAnimator = ObjectAnimator.ofFloat(binding.ivScanRefresh, "rotation", 0f, 360f).apply {
            // One full turn per second, repeated until cancel; the linear interpolator keeps the
            // speed constant across loop boundaries.
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }

        // Setup Scan Device RecyclerView
        deviceAdapter = ScanDeviceAdapter(scanItems) { item ->
            when (item) {
                is ScanDeviceItem.MultiDeviceHeader -> {
                    LogChannels.deviceLogger.info("Click multi-device header, navigate to MultipleDeviceActivity")
                    // The header hands over the whole wireless device list, while a single device
                    // item below hands over only that device before opening its route.
                    ProvisioningManager.setBindDevices(viewModel.getWirelessDeviceInfoList())
                    openUriForResult("mico://provisioning/multiple_device")
                }

                is ScanDeviceItem.DeviceItem -> {
                    val device = item.deviceInfo
                    LogChannels.deviceLogger.info("Click device: ${device.name2}, navigate to ConfigWifiActivity")
                    ProvisioningManager.setBindDevice(device)
                    openUriForResult("mico://provisioning/config_wifi")
                }
            }
        }

        binding.rvScanDeviceList.apply {
            layoutManager = LinearLayoutManager(
                this@ScanDeviceActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = deviceAdapter
        }

        // Setup Manual Add RecyclerView with GridLayoutManager (2 columns)
        manualAdapter = ManualDeviceAdapter(manualDevices) { device, position ->
            LogChannels.deviceLogger.info("Click manual add device: ${device.title}, navigate to web url: ${device.getUrl()}")
            // Every manual entry opens the same web route; only the URL comes from the tapped
            // device, and the title is always the manual-add title.
            openUriForResult(
                "mico://web/common_web", mapOf(
                    "common_web_title" to resources.getString(ProvisioningStringIds.provisioning_scan_device_manual_title),
                    "common_web_url" to device.getUrl(),
                    "fullscreen" to false, "dark_mode" to false
                )
            )
        }
        binding.rvManualDeviceList.apply {
            // The span count of 2 must match the first argument of GridSpacingItemDecoration
            // below, or the spacing will not line up with the columns.
            layoutManager = GridLayoutManager(this@ScanDeviceActivity, 2)
            adapter = manualAdapter
        }

        // Add item decoration for spacing
        val horizontalSpacing = binding.rvManualDeviceList.resources.getDimensionPixelSize(
            res.R.dimen.size_8dp
        )
        val verticalSpacing = binding.rvManualDeviceList.resources.getDimensionPixelSize(
            res.R.dimen.size_16dp
        )
        binding.rvManualDeviceList.addItemDecoration(
            GridSpacingItemDecoration(2, horizontalSpacing, verticalSpacing, false)
        )
    }

    override fun initObserve() {
        // Observe scan results
        lifecycleScope.launch {
            // Each emission replaces the whole list; no diffing is done, so the adapter redraws
            // every item.
            viewModel.scanResults.collect { items ->
                scanItems.clear()
                scanItems.addAll(items)
                deviceAdapter?.notifyDataSetChanged()
                // Update subtitle based on scan results
                binding?.tvSubtitle?.let { subtitleText ->
                    if (items.isEmpty()) {
                        subtitleText.setText(ProvisioningStringIds.provisioning_scan_device_list_desc)
                    } else {
                        // Count only the device items
                        val totalCount = items.count { it is ScanDeviceItem.DeviceItem }
                        subtitleText.text =
                            getString(ProvisioningStringIds.provisioning_scan_device_list_found, totalCount)
                    }
                }
                // An empty result shows the scanning panel and restarts the looping Lottie
                // animation; any non-empty result hides the panel and cancels it.
                if (items.isEmpty()) {
                    binding?.llScanning?.show()
                    binding?.rvScanDeviceList?.hide()
                    binding?.lottieScanning?.apply {
                        setAnimation(ProvisioningStrings.provisioning_scanning)
                        // INFINITE keeps the animation looping until cancelAnimation runs in the
                        // non-empty branch.
                        repeatCount = LottieDrawable.INFINITE
                        playAnimation()
                    }
                } else {
                    binding?.llScanning?.hide()
                    binding?.rvScanDeviceList?.show()
                    binding?.lottieScanning?.cancelAnimation()
                }
            }
        }

        // Observe manual devices
        lifecycleScope.launch {
            viewModel.manualDevices.collect { items ->
                manualDevices.clear()
                manualDevices.addAll(items)
                manualAdapter?.notifyDataSetChanged()
            }
        }

        // Observe permissions status changes
        lifecycleScope.launch {
            // The permission state drives the refresh icon: granted spins it, denied stops it and
            // hides it.
            viewModel.permissionsGranted.collect { isGranted ->
                updateScanningState(isGranted)
            }
        }

        // Observe Loading state to update tips
        lifecycleScope.launch {
            // While loading, the subtitle and refresh tips are shown and the Wi-Fi guide is tried;
            // otherwise the subtitle is hidden and the no-permission tips are shown.
            viewModel.loading.collect { isLoading ->
                if (isLoading) {
                    binding?.tvSubtitle?.show()
                    binding?.scanningTips?.setText(ProvisioningStringIds.provisioning_scan_device_list_refresh_tips)
                    promptWifiSwitchIfNeeded()
                } else {
                    binding?.tvSubtitle?.hide()
                    binding?.scanningTips?.setText(ProvisioningStringIds.provisioning_scan_device_list_no_permission_tips)
                }
            }
        }

        // Observe WiFi enabled state changes
        lifecycleScope.launch {
            // Seeding with the current state drops an initial emission that matches it. For
            // example, starting false, emitting false is ignored, true triggers one refresh, and a
            // second true is ignored.
            var lastWifiEnabled = viewModel.isWifiEnabled(this@ScanDeviceActivity)
            viewModel.wifiEnabledFlow.collect { enabled ->
                // Discard duplicate values and only trigger on change
                if (enabled == lastWifiEnabled) return@collect
                lastWifiEnabled = enabled
                // Turning Wi-Fi off only updates lastWifiEnabled and triggers nothing.
                if (!enabled) return@collect

                // Execute only when the lifecycle status is RESUMED,
                // and the suspend coroutine will wait until the condition is met
                withResumed {
                    // Only refresh WiFi list when WiFi switch is enabled
                    LogChannels.deviceLogger.info("WiFi enabled, refresh WiFi list by mobile")
                    viewModel.refreshWifiListByMobile(this@ScanDeviceActivity)
                }
            }
        }

        // Close this page once provisioning succeeds
        lifecycleScope.launch {
            // Collecting while at least CREATED keeps the subscription alive while the page is
            // stopped, so a success event arriving in the background still finishes it.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus.observe(ProvisioningSuccess::class.java).collect {
                    finish()
                }
            }
        }
    }

    /**
     * Both receivers are registered here and unregistered in onDestroy; the permission check runs
     * after they are registered.
     */
    override fun initViewModel() {
        // Register switch state receiver
        viewModel.registerSwitchStateReceiver(this)

        // Register WiFi state receiver
        viewModel.registerWifiStateReceiver(this)

        // Check permissions
        viewModel.checkPermissions(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the animator and dropping the reference lets later start calls return early
        // instead of animating a destroyed view.
        refreshAnimator?.cancel()
        refreshAnimator = null
        // Unregister WiFi state receiver
        viewModel.unregisterWifiStateReceiver(this)
        // Unregister switch state receiver
        viewModel.unregisterSwitchStateReceiver(this)
    }

    override fun onResume() {
        super.onResume()
        // onStop stopped the refresh animation, and the permission collector only reacts to new
        // values, so the current value is applied again here.
        updateScanningState(viewModel.permissionsGranted.value)
        // Resume scanning animation if it is currently visible
        if (binding?.llScanning?.visibility == View.VISIBLE) {
            // Matches pauseAnimation in onStop; resuming only when the scanning panel is visible
            // avoids restarting a hidden animation.
            binding?.lottieScanning?.resumeAnimation()
        }
        // Check permissions again only if we were previously stopped
        if (wasStopped) {
            LogChannels.deviceLogger.info("onResume: resume from background, recheck permissions")
            viewModel.checkPermissions(this)
        }
        wasStopped = false

        // A guide skipped while the page was not started is retried here if loading is still true.
        if (viewModel.loading.value) {
            promptWifiSwitchIfNeeded()
        }
    }

    override fun onStop() {
        super.onStop()
        // stopRefreshAnimation(false) keeps the icon visible while only stopping the rotation;
        // onResume restarts it if permission is still granted.
        wasStopped = true
        // Pause scanning animation
        binding?.lottieScanning?.pauseAnimation()
        // Stop refresh animation while in background
        stopRefreshAnimation(false)
    }

    /**
     * Shows the WiFi switch guide unless it was already handled.
     * Skipped while the activity is not started or the location switch is off.
     */
    private fun promptWifiSwitchIfNeeded() {
        // The guide needs a live, started activity, so it returns early when finishing, destroyed
        // or below STARTED; a skipped call is retried by a later loading emission or resume.
        if (isFinishing || isDestroyed) {
            LogChannels.deviceLogger.warn("promptWifiSwitchIfNeeded skipped: activity finishing/destroyed")
            return
        }
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            LogChannels.deviceLogger.info("promptWifiSwitchIfNeeded skipped: activity not started")
            return
        }
        
        // markRefreshed runs only when the guide is shown. Otherwise the guide
        // is attempted again on the next loading emission or resume.
        if (!viewModel.isRefreshed) {
            if (!ProvisioningUtil.isLocationEnabled(this)) {
                LogChannels.deviceLogger.info("Location switch off, skip wifi switch guide")
                return
            }
            
            // viewModel.markRefreshed runs only when showSwitchGuide reports true, so a guide that
            // is not shown leaves isRefreshed false.
            if (WifiSwitchGuide.showSwitchGuide(this, null, null)) {
                viewModel.markRefreshed()
            }
        }
    }

    private fun showPopupMenu(anchorView: View) {
        val popupMenu = PopupMenu(this, anchorView)
        // The item IDs 1 and 2 passed to add must match the branches of the click listener; the
        // order arguments 0 and 1 put the QR entry first.
        popupMenu.menu.add(
            0,
            1,
            0,
            ProvisioningStringIds.provisioning_scan_device_scan_qr_code
        ).setIcon(DrawableIds.icon_pop_menu_qr_code)
        popupMenu.menu
            .add(0, 2, 1, ProvisioningStringIds.provisioning_scan_device_common_questions)
            .setIcon(DrawableIds.icon_pop_menu_common_question)
        // Returning true marks the click as handled; any other ID returns false.
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                1 -> {
                    // Scan Device Setup - navigate to QR scan auth
                    openQrScanAuth()
                    true
                }

                2 -> {
                    // Common Questions - open the FAQ web page
                    openCommonQuestions()
                    true
                }

                else -> false
            }
        }
        popupMenu.show()
    }

    private fun openQrScanAuth() {
        openUriForResult("mico://provisioning/qr_scan_auth")
    }

    private fun openCommonQuestions() {
        // Opens the shared web route with the FAQ title and the URL from
        // ProvisioningUtil.getHelpFaqUrl.
        openUriForResult(
            "mico://web/common_web", mapOf(
                "common_web_title" to getResources().getString(
                    ProvisioningStringIds.provisioning_scan_device_common_questions
                ),
                "common_web_url" to ProvisioningUtil.getHelpFaqUrl(),
                "fullscreen" to false, "dark_mode" to false
            )
        )
    }

    /**
     * Start refresh button rotation animation
     */
    private fun startRefreshAnimation() {
        binding?.run {
            ivScanRefresh.show()
            // The icon is shown even when no animator exists; this return leaves the whole method,
            // not just the run block.
            val animator = refreshAnimator ?: return
            // Cancelling and zeroing the rotation before start makes every call restart the spin
            // from 0 degrees instead of continuing a running one.
            if (animator.isStarted) {
                animator.cancel()
            }
            ivScanRefresh.rotation = 0f
            animator.start()
        }
    }

    /**
     * Stop refresh button rotation animation and reset rotation
     */
    private fun stopRefreshAnimation(hideRefreshIcon: Boolean) {
        binding?.run {
            // Rotation is reset to 0 so the icon never freezes at a partial angle; hideRefreshIcon
            // is true only when permission is denied.
            refreshAnimator?.cancel()
            ivScanRefresh.rotation = 0f
            if (hideRefreshIcon) {
                ivScanRefresh.hide()
            }
        }
    }

    /**
     * Despite the parameter name, every caller passes the permission state, so true means
     * permission is granted.
     */
    private fun updateScanningState(isScanning: Boolean) {
        if (isScanning) {
            startRefreshAnimation()
        } else {
            stopRefreshAnimation(true)
        }
    }

    companion object
}
