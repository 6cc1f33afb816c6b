/*
 * Runs the Wi-Fi credential step of device provisioning. It first makes sure Wi-Fi is on and
 * location permission is granted, then lets the view model load its data once while the user picks
 * or types a network and password. The intent flags are read in initViews and passed on in
 * initViewModel, so initViews must run first for the view model to see them. initViewModel starts
 * checkWifiEnabled, which either continues at once or shows an enable dialog. When that dialog is
 * shown, the flow resumes through the wifiEnabledFlow observer or the onResume recheck, steered by
 * the wifiEnabled, waitingForWifiEnable, needRecheckWifi and initDataCalled flags. Observers on
 * view-model flows update the SSID label, password field, selection dialog and Connect button, and
 * ProvisioningSuccess or ProvisioningCancel events close the page.
 */
package com.xiaomi.mico.provisioning

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.os.Bundle
import android.view.Gravity
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import app.diagnostics.LogChannels
import app.provisioning.binding.ConfigWifiBinding
import app.resources.ColorResources
import app.res2.Dimens
import eventbus.EventBus
import app.router.uri.openUriWithParams
import com.xiaomi.mico.api.model.event.ProvisioningCancel
import com.xiaomi.mico.api.model.event.ProvisioningSuccess
import com.xiaomi.mico.base.BaseVMActivity
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import com.xiaomi.mico.provisioning.util.ProvisioningUtil
import com.xiaomi.mico.provisioning.view.ManualWifiDialog
import com.xiaomi.mico.provisioning.view.SelectWifiDialog
import com.xiaomi.mico.provisioning.vm.ConfigWifiViewModel
import com.xiaomi.mico.utils.setVisible
import com.xiaomi.mico.widget.TextInputView
import com.xiaomi.mico.widget.setTitleOnly
import com.xiaomi.mico.widget.addTextActionRes
import com.xiaomi.smarthome.router.annotation.RouterUri
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import miuix.appcompat.app.ActionBar

/**
 * Opened by router path; the extras key_is_dongle, show_switch_account and key_from_dongle_manager
 * default to false when absent.
 */
@RouterUri(path = ["mico://provisioning/config_wifi"])
class ConfigWifiActivity : BaseVMActivity<ConfigWifiBinding, ConfigWifiViewModel>() {

    /**
     * Kept so that flow observers and permission callbacks can push the list, loading and
     * permission state into the open dialog; it stays null until the dialog is first shown or
     * restored in onCreate.
     */
    private var selectWifiDialog: SelectWifiDialog? = null
    /**
     * Set in initViews from the first bound device; it is false when there is no bound device, so
     * the hint stays hidden and the dialog is told that all bands are allowed.
     */
    private var deviceSupports24GhzOnly = false
    private var isDongle = false // 记录是否从dongle来的参数
    private var showSwitchAccount = false // 记录是否显示切换账号按钮的参数
    private var fromDongleManager = false // 记录是否从设备管理过来
    /**
     * Non-null only between registration and unregistering; registerLocationSwitchReceiver returns
     * early while it is set, so the receiver is never registered twice.
     */
    private var locationSwitchReceiver: BroadcastReceiver? = null
    /**
     * Guards viewModel.initData, which can be reached from checkWifiEnabled, the wifiEnabledFlow
     * observer and the location-switch broadcast, so that it runs at most once.
     */
    private var initDataCalled = false // 记录是否已经调用过initData，避免重复调用
    private var wifiEnabled = false // WiFi状态flag，记录WiFi是否已开启
    /**
     * True while the enable dialog is pending; the wifiEnabledFlow observer continues the flow
     * only while this is set and wifiEnabled is still false.
     */
    private var waitingForWifiEnable = false // 是否正在等待WiFi开启
    /**
     * Set by the enable dialog's onEnabled callback and consumed, then cleared, by
     * checkWifiAfterSettings on the next onResume.
     */
    private var needRecheckWifi = false // 从系统设置页返回后是否需要再次校验WiFi
    /**
     * With the "< 1" check in checkWifiAfterSettings, the enable guide is shown again at most once
     * after returning from settings.
     */
    private var wifiGuideRetryCount = 0 // 从设置页返回再次提示的次数，避免死循环

    override val viewModel: ConfigWifiViewModel by viewModels()

    override fun createBinding(): ConfigWifiBinding = ConfigWifiBinding.inflate(layoutInflater)

    override val showActionBar: Boolean = true

    override fun getNavigationBarColor(): Int {
        return ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)
    }

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)

        // Set the title
        actionBar.setTitleOnly(getString(ProvisioningStringIds.provisioning_config_wifi_title))

        // Use the same background color as the page
        val backgroundColor = ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)
        actionBar.setBackgroundDrawable(ColorDrawable(backgroundColor))


        // 添加反馈问题按钮到 actionBar
        val errorFeedbackButton = actionBar.addTextActionRes(
            ProvisioningStringIds.provisioning_config_wifi_report_error,
            ColorResources.color_text_primary
        ) {
            viewModel.showDeviceFeedback(this)
        }

        // 设置按钮的固定尺寸和布局参数
        errorFeedbackButton?.apply {
            // 设置字体大小
            textSize = 17f

            // 设置居中对齐
            gravity = Gravity.CENTER

            // 设置最小宽度和高度
            minWidth = resources.getDimensionPixelSize(Dimens.size_75dp)
            minHeight = resources.getDimensionPixelSize(Dimens.size_44dp)
        }

    }

    override fun initViews(binding: ConfigWifiBinding) {
        // Setup window insets for proper layout
        applyWindowInsets(binding)

        // A null intent leaves all three flags false.
        intent?.apply {
            isDongle = getBooleanExtra("key_is_dongle", false)
            showSwitchAccount = getBooleanExtra("show_switch_account", false)
            fromDongleManager = getBooleanExtra("key_from_dongle_manager", false)
            LogChannels.deviceLogger.info("ConfigWifiActivity isDongle: $isDongle")
            LogChannels.deviceLogger.info("ConfigWifiActivity showSwitchAccount: $showSwitchAccount")
            LogChannels.deviceLogger.info("ConfigWifiActivity fromDongleManager: $fromDongleManager")
        }

        // Check if device only supports 2.4GHz
        val bindDevice = ProvisioningManager.getBindDevices().firstOrNull()
        // Example: a device whose supports5GHz() returns false gives true here; an empty bind list
        // gives false.
        deviceSupports24GhzOnly = bindDevice?.let { !it.supports5GHz() } ?: false
        LogChannels.deviceLogger.info("Device only supports 2.4GHz WiFi: $deviceSupports24GhzOnly")

        // Show/hide hint text based on device capability
        binding.tvWifiHint.setVisible(deviceSupports24GhzOnly)

        // Setup password input listener
        binding.passwordLayout.setOnTextChangeListener(object : TextInputView.TextChangeListener {
            override fun onTextChanged(view: TextInputView, text: String) {
                // Each keystroke is forwarded to the view model, and its passwordFlow emission
                // then re-evaluates the Connect button.
                viewModel.inputPassword(text)
            }
        })

        // 监听选择Wifi
        binding.tvSelectWifi.setOnClickListener { onSelectWifiClick() }

        // Connect button
        binding.btnConnect.setOnClickListener {
            viewModel.connectWifi(this)
        }

        // 帮助
        binding.layoutHelp.setOnClickListener {
            openUriWithParams(
                "mico://web/common_web", mapOf(
                    "common_web_url" to ProvisioningUtil.getWifiHelpUrl(),
                    "fullscreen" to false,
                )
            )
        }

        // Initial button state
        updateConfirmButtonIfBound()
    }

    override fun initObserve() {
        // Observe selected SSID
        lifecycleScope.launch {
            // A new SSID clears the password field, so a password typed for the previous network
            // is not kept, and the button is then re-checked.
            viewModel.ssidStateFlow.collect { ssidState ->
                binding?.tvWifiName?.text = ssidState
                binding?.passwordLayout?.setText("")
                updateConfirmButton()
            }
        }

        // Observe passwordFlow for validation
        lifecycleScope.launch {
            viewModel
                .passwordFlow
                .collect {
                    updateConfirmButtonIfBound()
                    updateConfirmButton() // Update button state based on password validation
                }
        }

        // Observe password clear flow
        lifecycleScope.launch {
            viewModel.passwordClearFlow.collect { password ->
                binding?.passwordLayout?.setText(password)
                updateConfirmButtonIfBound()
                updateConfirmButton()
            }
        }

        // Observe WiFi list flow
        lifecycleScope.launch {
            // Results are also stored in ProvisioningManager, where they outlive this page; the
            // dialog is updated only if one has been created.
            viewModel.wifiListFlow.collect { result ->
                ProvisioningManager.setWifiScanResults(result)
                selectWifiDialog?.updateWifiList(result)
            }
        }

        // Observe whether a password is needed
        lifecycleScope.launch {
            // Hides the field for networks that need no password; updateConfirmButton reads the
            // same flow's value to skip the length rule.
            viewModel.needPasswordStateFlow.collect { needPassword ->
                binding?.passwordLayout?.setVisible(needPassword)
                updateConfirmButton()
            }
        }

        // Observe selectWifiLoading flow
        lifecycleScope.launch {
            viewModel.bleBusyStateFlow.collect { isLoading ->
                selectWifiDialog?.setLoading(isLoading)
            }
        }

        // Observe WiFi enabled state
        lifecycleScope.launch {
            // A repeated true emission, or one that arrives before the enable dialog was needed,
            // does nothing because of the three-part check below.
            viewModel.wifiEnabledFlow.collect { isEnabled ->
                // 只有在等待开启期间且之前未开启过时，才触发流程
                if (isEnabled && waitingForWifiEnable && !wifiEnabled) {
                    wifiEnabled = true
                    waitingForWifiEnable = false
                    LogChannels.deviceLogger.info("ConfigWifi: WiFi enabled, continue provisioning flow")

                    // 页面处于前台后延迟500ms，再继续初始化流程
                    lifecycle.withResumed {
                        lifecycleScope.launch {
                            delay(500)
                            callInitDataWithLocation()
                        }
                    }
                }
            }
        }

        // Observe WiFi selection dialog event
        lifecycleScope.launch {
            // Events are collected only while the page is at least STARTED;
            // showWifiSelectionDialog still checks finishing and saved state itself.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.wifiSelectionFlow.collect {
                    LogChannels.deviceLogger.info("Received showWifiSelectionDialogEvent, show WiFi selection dialog")
                    showWifiSelectionDialog()
                }
            }
        }

        lifecycleScope.launch {
            // Success or cancel events posted elsewhere in provisioning close this page;
            // collection stops once the lifecycle drops below CREATED.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus.observe(ProvisioningSuccess::class.java).collect { finish() }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus.observe(ProvisioningCancel::class.java).collect { finish() }
            }
        }
    }

    override fun initViewModel() {
        // Uses the flags read from the intent in initViews.
        viewModel.setScanParams(isDongle, showSwitchAccount, fromDongleManager)

        //  注册wifi状态观察
        viewModel.registerWifiStateReceiver(this)

        registerLocationSwitchReceiver()

        // 启动流程时先检查WiFi是否开启
        checkWifiEnabled()
    }

    private fun onSelectWifiClick() {
        showWifiSelectionDialog()
    }

    /**
     * Returns without showing anything while the activity is finishing or destroyed, when fragment
     * state is already saved, or when the dialog is already up.
     */
    private fun showWifiSelectionDialog() {
        // 校验Activity状态，避免在Activity销毁或正在销毁时弹窗
        if (isFinishing || isDestroyed) {
            LogChannels.deviceLogger.warn("showWifiSelectionDialog skipped: activity finishing/destroyed")
            return
        }

        // 校验FragmentManager状态，避免 state already saved 崩溃
        if (supportFragmentManager.isStateSaved) {
            LogChannels.deviceLogger.warn("showWifiSelectionDialog skipped: fragment state already saved")
            return
        }

        // 检查弹窗是否已经在显示
        if (selectWifiDialog?.isDialogShowing() == true) {
            LogChannels.deviceLogger.info("WiFi selection dialog is already shown")
            return
        }

        // 传递loading状态和设备频段支持信息给dialog
        val isLoading = viewModel.bleBusyStateFlow.value
        // Passes the current BLE busy value because the dialog may be created mid-load; later
        // changes reach it through the bleBusyStateFlow observer.
        val newDialog = SelectWifiDialog.newInstance(isLoading, deviceSupports24GhzOnly)
        bindSelectWifiDialog(newDialog)

        // 保存对话框实例
        selectWifiDialog = newDialog
        // The permission request that follows has no onGranted action, so it only switches the
        // dialog's no-permission state.
        newDialog.showDialog(supportFragmentManager)

        // 弹出Wi-Fi列表后确保定位权限和开关
        requestLocationPermission()
    }

    /**
     * Manual entry first needs location permission; on denial only the dialog is flagged and the
     * Wi-Fi list is not requested.
     */
    private fun onManualWifiRequested() {
        requestLocationPermission {
            startManualWifiInput()
        }
    }

    private fun startManualWifiInput() {
        viewModel.getWifiList(this)
    }

    private fun showManualWifiDialog() {
        val dialog = ManualWifiDialog.newInstance()
        bindManualWifiDialog(dialog)
        dialog.showDialog(supportFragmentManager)
    }

    /**
     * Closing the selection dialog opens the manual dialog, and choosing an item passes it to the
     * view model.
     */
    private fun bindSelectWifiDialog(dialog: SelectWifiDialog) {
        dialog.setOnWifiSelectedListener { wifiItem ->
            viewModel.selectWifi(wifiItem)
        }
        dialog.setOnManualClickListener { onManualWifiRequested() }
        dialog.setOnCloseListener {
            showManualWifiDialog()
        }
    }

    private fun bindManualWifiDialog(dialog: ManualWifiDialog) {
        dialog.setOnConfirmListener { ssid, password ->
            viewModel.connectWifi(this, ssid, password)
        }
        // Cancelling manual entry shows the selection dialog again, but only if an instance is
        // held.
        dialog.setOnCancelCallback {
            selectWifiDialog?.showDialog(supportFragmentManager)
        }
    }


    /**
     * 校验WiFi是否开启，如果没开则显示提醒弹窗
     */
    private fun checkWifiEnabled() {
        // 如果已经开启过，直接继续流程
        if (wifiEnabled) {
            // Wi-Fi was already confirmed on, so only the location step remains before initData.
            ensureLocationThenInitData()
            return
        }

        // 校验WiFi状态
        val isEnabled = viewModel.isWifiEnabled(this)
        if (isEnabled) {
            LogChannels.deviceLogger.info("ConfigWifi: WiFi is already enabled, proceed")
            wifiEnabled = true
            ensureLocationThenInitData()
        } else {
            LogChannels.deviceLogger.info("ConfigWifi: WiFi is not enabled, show reminder dialog")
            // Set before the dialog is shown so that the wifiEnabledFlow observer can continue
            // once Wi-Fi turns on.
            waitingForWifiEnable = true
            showWifiEnableDialog()
        }
    }

    private fun ensureLocationThenInitData() {
        requestLocationPermission {
            initData()
        }
    }

    /**
     * On grant, the dialog's no-permission flag is cleared before the optional callback runs; on
     * denial the dialog is flagged and the callback is never run.
     */
    private fun requestLocationPermission(onGranted: (() -> Unit)? = null) {
        ProvisioningUtil.requestLocationPermission(
            activity = this,
            onGranted = {
                selectWifiDialog?.setNoPermission(false)
                onGranted?.invoke()
            },
            onDenied = {
                LogChannels.deviceLogger.info("Location permission denied, show no permission in dialog")
                selectWifiDialog?.setNoPermission(true)
            },
        )
    }

    /**
     * 只执行一次ViewModel的数据初始化。
     */
    private fun initData() {
        // The flag is set before the call, so re-entrant or later calls become no-ops.
        if (initDataCalled) {
            LogChannels.deviceLogger.info("initData already called, skip")
            return
        }

        initDataCalled = true
        viewModel.initData(this)
    }

    private fun registerLocationSwitchReceiver() {
        if (locationSwitchReceiver != null) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Any other action is ignored; only the GPS provider is consulted below.
                if (intent?.action != LocationManager.PROVIDERS_CHANGED_ACTION) return
                val locationManager =
                    getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                        ?: return
                val gpsEnabled =
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                LogChannels.deviceLogger.info("ConfigWifi: Location providers changed, enabled=$gpsEnabled")
                // Launched in lifecycleScope, so the work is cancelled if the activity is
                // destroyed.
                lifecycleScope.launch {
                    if (gpsEnabled) {
                        // Turning GPS on retries permission and then initData, which does nothing
                        // if it already ran; turning it off only flags the dialog.
                        requestLocationPermission {
                            callInitData()
                        }
                    } else {
                        selectWifiDialog?.setNoPermission(true)
                    }
                }
            }
        }
        registerReceiver(
            receiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION),
        )
        locationSwitchReceiver = receiver
        LogChannels.deviceLogger.info("ConfigWifi: Registered location switch receiver")
    }

    private fun unregisterLocationSwitchReceiver() {
        try {
            // Errors from unregistering are logged, and the field is always cleared so that a
            // later registration can proceed.
            locationSwitchReceiver?.let { unregisterReceiver(it) }
        } catch (e: Exception) {
            LogChannels.deviceLogger.error("Error unregistering location switch receiver", e)
        } finally {
            locationSwitchReceiver = null
        }
    }

    /**
     * Runs initData from a coroutine in lifecycleScope instead of inline in the caller.
     */
    private fun callInitData() {
        lifecycleScope.launch {
            callInitDataInternal()
        }
    }

    private fun callInitDataInternal() {
        initData()
    }

    /**
     * 显示WiFi开启提醒弹窗
     */
    private fun showWifiEnableDialog() {
        if (isFinishing || isDestroyed) return

        // The returned value tells whether a dialog appeared. Cancelling it closes the page, and
        // choosing to enable it sets needRecheckWifi so that onResume checks again.
        val dialogShown = ProvisioningUtil.ensureBluetoothEnabled(
            activity = this,
            onDenied = {
                LogChannels.deviceLogger.info("ConfigWifi: User cancelled wifi enable dialog, finish")
                finish()
            },
            onEnabled = {
                // 用户去设置页，等待返回时重新校验
                needRecheckWifi = true
            },
        )

        // With a dialog shown, the flow waits for its callbacks, the wifiEnabledFlow observer or
        // onResume.
        if (dialogShown) return

        // 已开启则继续流程
        if (isFinishing || isDestroyed) return
        // If no dialog was shown and Wi-Fi is still off, nothing more happens here and
        // waitingForWifiEnable stays true.
        if (viewModel.isWifiEnabled(this)) {
            LogChannels.deviceLogger.info("ConfigWifi: WiFi already enabled when showing dialog, proceed")
            wifiEnabled = true
            waitingForWifiEnable = false
            ensureLocationThenInitData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 页面恢复时，复用已存在的弹窗并重新绑定监听，避免回调丢失
        if (savedInstanceState != null) {
            // After recreation, fragments found under these tags and of the expected type get
            // their listeners bound again, and the selection dialog is stored so that observers
            // reach it.
            supportFragmentManager.findFragmentByTag("SelectWifiDialog")?.let { fragment ->
                if (fragment is SelectWifiDialog) {
                    selectWifiDialog = fragment
                    bindSelectWifiDialog(fragment)
                }
            }
            supportFragmentManager.findFragmentByTag("ManualWifiDialog")?.let { fragment ->
                if (fragment is ManualWifiDialog) {
                    bindManualWifiDialog(fragment)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both receivers registered in initViewModel are released here.
        viewModel.unregisterWifiStateReceiver(this)
        unregisterLocationSwitchReceiver()
    }

    override fun onResume() {
        super.onResume()
        // 从系统设置返回时再次校验WiFi
        checkWifiAfterSettings()
    }

    /**
     * Example: the first return from settings with Wi-Fi still off raises the count from 0 to 1
     * and shows the guide again; a second such return only logs. If Wi-Fi is now on, this method
     * only clears the flag and leaves continuation to the wifiEnabledFlow observer.
     */
    private fun checkWifiAfterSettings() {
        if (!needRecheckWifi) return

        // 如果WiFi已经开启，直接结束校验
        if (!wifiEnabled && waitingForWifiEnable) {
            val isEnabled = viewModel.isWifiEnabled(this)
            if (isEnabled) {
                needRecheckWifi = false
                return
            }
            needRecheckWifi = false
            if (wifiGuideRetryCount < 1) {
                wifiGuideRetryCount++
                LogChannels.deviceLogger.info(
                    "ConfigWifi: wifi still disabled after settings, show guide again, retry=$wifiGuideRetryCount"
                )
                showWifiEnableDialog()
            } else {
                LogChannels.deviceLogger.info("ConfigWifi: wifi guide retry limit reached, stop prompting")
            }
        }
        // Reached when not waiting or already enabled; the flag is cleared on every path.
        needRecheckWifi = false
    }


    /**
     * Same steps as ensureLocationThenInitData; used by the wifiEnabledFlow observer.
     */
    private fun callInitDataWithLocation() {
        requestLocationPermission {
            initData()
        }

    }

    /**
     * Enabled only for a non-empty SSID that is not the placeholder string, and, when a password
     * is needed, one of at least 8 characters. Example: "1234567" keeps the button disabled,
     * "12345678" enables it, and an open network ignores the field.
     */
    private fun updateConfirmButton() {
        binding?.let { b ->
            val hasSsid = !b.tvWifiName.text.isNullOrEmpty()
            val defaultSsid = getString(ProvisioningStringIds.provisioning_config_wifi_name_default)
            val isValidSsid = b.tvWifiName.text.toString().isNotEmpty() &&
                    b.tvWifiName.text.toString() != defaultSsid
            val passwordValid = !viewModel
                .needPasswordStateFlow
                .value || b.passwordLayout.text.length >= 8
            b.btnConnect.isEnabled = hasSsid && isValidSsid && passwordValid
        }
    }

    private fun updateConfirmButtonIfBound() {
        if (binding != null) updateConfirmButton()
    }

    /**
     * The padding is captured once before the listener, so repeated inset passes do not add up.
     */
    private fun applyWindowInsets(binding: ConfigWifiBinding) {
        val scrollView = binding.scrollView
        val originalBottomPadding = scrollView.paddingBottom

        ViewCompat.setOnApplyWindowInsetsListener(scrollView) { v, insets ->
            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val systemBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom

            // Example: original padding 40, IME bottom 900 and system bar 120 give 40 + 780 = 820;
            // when the IME is hidden, the padding returns to 40.
            val bottomPadding =
                originalBottomPadding + if (imeVisible) maxOf(0, imeBottom - systemBottom) else 0
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottomPadding)

            if (imeVisible) {
                // Posted so that the scroll runs after the new padding has been laid out.
                scrollView.post { scrollView.scrollToBottom() }
            }
            insets
        }

        // Triggers an initial inset pass so that the listener runs without waiting for a later
        // change.
        ViewCompat.requestApplyInsets(scrollView)
    }

    private fun NestedScrollView.scrollToBottom() {
        // FOCUS_DOWN scrolls to the end of the content.
        fullScroll(NestedScrollView.FOCUS_DOWN)
    }
    
}
